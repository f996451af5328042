/*
 * Builds the scratch-card screen on top of GameData's shared arrays and balance. Composition deals
 * the card once and lays out a luck row and a 5×5 grid, each under its own ScratchHolder cover.
 * Each cover sets its own Boolean state, and the two states together key one LaunchedEffect. That
 * effect pays the matching cells, saves the balance and shows a toast. The help overlay depends
 * only on isHelpShow, which the top bar's button sets.
 */
package com.example.scratchgame

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlin.random.Random

/**
 * The scratch card. Each call deals a fresh card into GameData. Once both covers are scratched
 * off, the coins of every result whose picture is among the luck pictures are added to the
 * balance, saved under "coin" and shown.
 */
@Composable
fun Game() {
    val context = LocalContext.current
    // 发牌: 三个幸运图案和25个结果
    remember {
        // remember runs this block only on the first composition, so recompositions keep the dealt
        // card; a fresh composition deals a new one.
        for (i in GameData.luckNumbers.indices) {
            // nextInt(MAX_VALUE) gives 0 to MAX_VALUE-1, so adding 1 yields 1 to MAX_VALUE. Two
            // luck pictures can repeat, and matching uses `in`, so a repeat never pays a cell
            // twice: with luck [3, 3, 7], a cell of value 3 pays once.
            GameData.luckNumbers[i] = Random.nextInt(GameData.MAX_VALUE) + 1
        }
        // The grid below reads indexes 0 to 24, so results must hold at least 25 entries.
        for (i in GameData.results.indices) {
            GameData.results[i] = GameData.Lottery.createRandom()
        }
    }
    val isHelpShow = remember { mutableStateOf(false) }
    val isLuckComplete = remember { mutableStateOf(false) }
    val isResultComplete = remember { mutableStateOf(false) }
    // This is recomputed on every recomposition and stays false until both covers have reported
    // completion.
    val isAllComplete = isLuckComplete.value && isResultComplete.value

    // 两块都刮开后结算一次
    LaunchedEffect(isAllComplete) {
        // The effect restarts whenever the key changes, including its first run with false, which
        // must not pay. Once both states are true they are never set back here, so the payout
        // happens once per dealt card.
        if (!isAllComplete) return@LaunchedEffect
        // With luck [2, 5, 9] and cells (5, 100), (9, 20), (5, 10) and (4, 300), win is 100 + 20 +
        // 10 = 130.
        val win = GameData.results.filter { it.value in GameData.luckNumbers }.sumOf { it.coin }
        // The top bar's Text reads this same state, so it recomposes to show the new balance.
        GameData.mCoin.intValue += win
        // The balance is saved under "coin" in the "ScratchGame" preferences, the same place the
        // home screen's tests read it from.
        usePreference(context.getSharedPreferences("ScratchGame", Context.MODE_PRIVATE)) {
            putInt("coin", GameData.mCoin.intValue)
        }
        (context as Activity).toast(if (win > 0) "恭喜获得${win}喵喵币!" else "很遗憾, 没有中奖")
    }

    // Because the help dialog is drawn last in this Box, it sits above the whole column.
    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF2575FC))) {
        Column(modifier = Modifier.fillMaxSize().padding(10.dp)) {
            // 顶部信息栏
            Row(
                modifier = Modifier.fillMaxWidth().drawBehind(GameTopWidgetDraw),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "🐱 喵喵币 : ${GameData.mCoin.intValue}",
                    color = Color(0xFFFF9800), fontSize = 20.sp, maxLines = 1
                )
                TextButton(onClick = { isHelpShow.value = true }) {
                    Text(text = "帮助", color = Color.White, fontWeight = FontWeight.Bold)
                }
            }

            // 幸运图案区域
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .background(Color(0xFF7E57C2), RoundedCornerShape(12.dp))
                    .drawBehind(ShowWidgetDraw)
                    .padding(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = "幸运图案", color = Color.White, fontWeight = FontWeight.Bold)
                // ScratchHolder receives the MutableState itself rather than its value, which is
                // how finishing this cover reaches isAllComplete.
                ScratchHolder(
                    modifier = Modifier.fillMaxWidth().height(80.dp),
                    isComplete = isLuckComplete,
                    limit = GameData.LUCK_LIMIT,
                    radiusPercent = GameData.LUCK_RADIUS_PERCENT
                ) {
                    Row(modifier = Modifier.fillMaxSize()) {
                        // Each image has weight 1f, so the luck pictures share the row's width
                        // equally.
                        GameData.luckNumbers.forEach { value ->
                            AsyncImage(
                                model = GameData.catMap[value], contentDescription = null,
                                modifier = Modifier.weight(1f).fillMaxHeight()
                            )
                        }
                    }
                }
            }

            // 结果区域: 5×5, 图案下方是喵喵币数量
            ScratchHolder(
                modifier = Modifier.fillMaxWidth().weight(1f).background(Color.White),
                isComplete = isResultComplete,
                limit = GameData.RESULT_LIMIT,
                radiusPercent = GameData.RESULT_RADIUS_PERCENT
            ) {
                Column(modifier = Modifier.fillMaxSize()) {
                    for (row in 0 until 5) {
                        // Giving each of the five rows weight 1f splits the white area's height
                        // evenly.
                        Row(modifier = Modifier.fillMaxWidth().weight(1f)) {
                            for (column in 0 until 5) {
                                // Cells are indexed row by row: row 2, column 3 reads results[13].
                                val lottery = GameData.results[row * 5 + column]
                                Column(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxHeight()
                                        .drawBehind(LotteryWidgetDraw)
                                        .padding(2.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    AsyncImage(
                                        model = GameData.catMap[lottery.value],
                                        contentDescription = null,
                                        modifier = Modifier.weight(1f)
                                    )
                                    // Every cell shows its coin value, matched or not; only a
                                    // match with a luck picture pays it.
                                    Text(text = "${lottery.coin}", color = Color(0xFF333333), fontSize = 11.sp)
                                }
                            }
                        }
                    }
                }
            }
        }

        if (isHelpShow.value) {
            // The close action wraps the same isHelpShow state that the Help button sets.
            SetUtil.HelpDialogContent(GameData.HELP_MESSAGE, GameHideHelpAction(isHelpShow))
        }
    }
}
