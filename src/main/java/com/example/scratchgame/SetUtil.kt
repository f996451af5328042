/*
 * Builds the game's home screen in Jetpack Compose and two full-screen overlays, help and privacy,
 * that are attached as ComposeViews to the activity's content container. GameHomeScreen layers a
 * drawn background under a column of top bar, main content and bottom info, and forwards the
 * caller's lambdas to the help, privacy and start buttons. showHelpDialog and showPrivacyDialog
 * remove any earlier overlay with the same tag, then add a new full-size view as the last child,
 * which Android draws above the others. Each overlay keeps an Animatable that drives the card's
 * scale and the mask's alpha, plus a shouldDismiss flag that links the card's buttons to an effect
 * keyed on that flag.
 */
package com.example.scratchgame

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object SetUtil {

    /**
     * Takes no state of its own; the three lambdas pass through unchanged, help and privacy to
     * TopInfoBar and start to MainContent. With SpaceBetween on the column, the top bar sits at
     * the top, the bottom info at the bottom, and the main content takes the space between them.
     */
    @Composable
    fun GameHomeScreen(
        onStartGame: () -> Unit, onShowHelp: () -> Unit, onShowPrivacy: () -> Unit
    ) {
        // A Box draws later children over earlier ones, so the full-screen Canvas from
        // BackgroundElements stays behind the column that follows it.
        Box(
            modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
        ) {
            // 背景装饰
            BackgroundElements()

            // 主内容
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 10.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 顶部信息栏
                TopInfoBar(onShowHelp, onShowPrivacy)

                // 中间内容区域
                MainContent(onStartGame)

                // 底部信息
                BottomInfo()

            }


        }

    }

    /**
     * The Canvas fills whatever size the parent Box gives it and hands all drawing to
     * backgroundElementsDraw in its DrawScope; it has no click handling, so touches fall through
     * to the column above.
     */
    @Composable
    private fun BackgroundElements() {
        // 背景装饰元素
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            // 绘制装饰性背景元素
            backgroundElementsDraw()
        }
    }

    @Composable
    private fun TopInfoBar(
        onShowHelp: () -> Unit,
        onShowPrivacy: () -> Unit
    ) {
        // SpaceBetween puts the translucent card at the start and the button group at the end;
        // each 60dp IconButton shows a text label and calls the caller's lambda directly when
        // tapped.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 版本信息
            Card(
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color.White.copy(alpha = 0.2f)
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
            }

            // 功能按钮组
            Row(
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
            ) {
                // 帮助按钮
                IconButton(
                    onClick = onShowHelp, modifier = Modifier.size(60.dp)
                ) {
                    Text(text = "帮助", color = Color(0xFF1A237E), fontWeight = FontWeight.Bold)
                }
                // 隐私按钮
                IconButton(
                    onClick = onShowPrivacy, modifier = Modifier.size(60.dp)
                ) {
                    Text(text = "隐私", color = Color(0xFF1A237E), fontWeight = FontWeight.Bold)
                }
            }
        }
    }

    /**
     * Stacks the title, the subtitle, the start button and the coin line in a centred column; the
     * title puts an emoji in front of the app_name string resource.
     */
    @Composable
    private fun MainContent(onStartGame: () -> Unit) {
        // 主要内容区域
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // 游戏标题 - 突出显示
            Text(
                text = "🎮 ${stringResource(R.string.app_name)}",
                modifier = Modifier.padding(bottom = 8.dp),
                style = MaterialTheme.typography.displaySmall.copy(
                    color = Color.White, fontWeight = FontWeight.ExtraBold
                )
            )

            // 副标题
            Text(
                text = "Monster World",
                modifier = Modifier.padding(bottom = 40.dp),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = Color.White.copy(alpha = 0.8f),
                    fontWeight = FontWeight.Medium
                )
            )

            // 开始按钮
            Button(
                onClick = onStartGame, modifier = Modifier
                    .width(200.dp)
                    .height(60.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFFF6B35), contentColor = Color.White
                ), elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 8.dp, pressedElevation = 4.dp
                )
            ) {
                Text(text = "开始游戏", fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
            // 点击事件处理
            val interactionSource = remember { MutableInteractionSource() }

            // 整个区域都可点击的Box
            Box(
                modifier = Modifier
                    .height(40.dp)
                    .wrapContentWidth()
                    .clickable(
                        interactionSource = interactionSource, indication = null,
                        onClick = { GameNoOpAction() }
                    ), contentAlignment = Alignment.Center
            )
            {
                // The coin count is read from GameData.mCoin.intValue while composing, so the
                // number shown is whatever that value holds at the last composition. The
                // surrounding Box is clickable with indication set to null, so a tap shows no
                // ripple and only calls GameNoOpAction.
                Text(
                    text = "🐱 喵喵币 : ${GameData.mCoin.intValue}"
                    , modifier = Modifier.wrapContentSize()
                    , fontSize = 22.sp, maxLines = 1, style = TextStyle(color = Color(0xFFFF9800)) // 自定义颜色
                )

            }

        }

    }

    /**
     * The 16dp bottom padding keeps the button and the caption off the screen edge.
     */
    @Composable
    private fun BottomInfo() {
        // 底部信息区域
        Column(
            modifier = Modifier.padding(bottom = 16.dp), // 距离底部16dp
            verticalArrangement = Arrangement.Top, // 从顶部向下排列
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The label passes its own dark grey colour, which overrides the white contentColor,
            // so the text stays readable on the light grey container; a tap calls
            // bottomInfoCallback.
            Button(
                onClick = { bottomInfoCallback() },
                modifier = Modifier
                    .wrapContentSize()
                    .padding(3.dp), // 按钮外边距
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFF5F5F5),
                    contentColor = Color.White
                ),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 8.dp, pressedElevation = 4.dp
                )
            ) {
                // 按钮内容（可选：文字、图标等）
                Text(text = "更多游戏", color = Color(0xFF424242))
            }

            // 底部说明文字
            Text(
                text = "🎯 晨光游戏",
                modifier = Modifier.padding(bottom = 4.dp),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = Color.White.copy(alpha = 0.7f)
                )

            )

        }
    }

    // 辅助函数：添加展示帮助对话框的函数
    fun showHelpDialog(activity: AppCompatActivity) {
        // 获取根容器
        val rootContainer = activity.findViewById<ViewGroup>(android.R.id.content)

        // 检查是否已经存在帮助对话框，如果存在则先移除
        val existingDialog = rootContainer.findViewWithTag<View>("help_dialog")
        // findViewWithTag returns the first match, so removing it before adding a new view keeps
        // repeated calls from stacking help overlays on top of each other.
        if (existingDialog != null) {
            rootContainer.removeView(existingDialog)
        }

        // 创建新的ComposeView
        val composeView = ComposeView(activity).apply {
            // Setting the tag is what lets a later call of this function find and remove this
            // view.
            tag = "help_dialog"
            // MATCH_PARENT in both directions makes the overlay cover the whole content area, so
            // its mask receives every touch in that area.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            setContent {
                // Inside apply, this is the ComposeView itself; passing it lets the content remove
                // its own view from rootContainer when it is dismissed.
                showHelpDialogContent(rootContainer, this)
            }
        }

        // 添加到根容器末尾（确保显示在最上层）
        rootContainer.addView(composeView)
    }

    // The help overlay's content: its onDismiss takes the overlay off the container.
    @Composable
    private fun showHelpDialogContent(rootContainer: ViewGroup, composeView: ComposeView) {
        HelpDialogContent(GameData.HELP_MESSAGE) { rootContainer.removeView(composeView) }
    }

    // 帮助对话框卡片内容: 规则文字和关闭按钮
    @Composable
    private fun ColumnScope.helpDialogCardContent(
        scrollState: ScrollState,
        message: String,
        shouldDismiss: MutableState<Boolean>
    ) {
        // This is an extension on ColumnScope so the close button can use align(Alignment.End)
        // inside the card's column.
        HelpDialogMessage(scrollState, message)
        // helpDialogSetClickDismiss(shouldDismiss) runs during composition and its return value
        // becomes the click handler; it is not called again on each click.
        Button(
            onClick = helpDialogSetClickDismiss(shouldDismiss),
            modifier = Modifier
                .align(Alignment.End)
                .padding(end = 20.dp, bottom = 16.dp)
        ) {
            Text(text = "关闭")
        }
    }

    // 隐私对话框卡片内容: 标题, 协议文字, 不同意和同意按钮
    @Composable
    private fun ColumnScope.privacyDialogCardContent(
        title: String,
        scrollState: ScrollState,
        content: String,
        onDisagree: () -> Unit,
        shouldDismiss: MutableState<Boolean>
    ) {
        // Lays out the title, the scrollable agreement text from PrivacyDialogContentText and a
        // row with the two buttons pushed to opposite edges.
        Text(
            text = title,
            modifier = Modifier.padding(start = 20.dp, top = 20.dp),
            style = MaterialTheme.typography.titleLarge.copy(
                color = Color(0xFF222222), fontWeight = FontWeight.Bold
            )
        )
        PrivacyDialogContentText(scrollState, content)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The disagree button calls onDisagree directly and never touches shouldDismiss, so it
            // does not relaunch the effect keyed on that flag.
            Button(
                onClick = onDisagree,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFE0E0E0), contentColor = Color(0xFF424242)
                )
            ) {
                Text(text = "不同意")
            }
            // As with the help close button, PrivacyDialogSetAgreed(shouldDismiss) runs while
            // composing, and the lambda it returns is what handles the tap.
            Button(onClick = PrivacyDialogSetAgreed(shouldDismiss)) {
                Text(text = "同意")
            }
        }
    }

    /**
     * The interaction source, scroll state, Animatable and flag are all remembered, so they
     * survive recomposition. The mask and the card share one interaction source and both have
     * indication set to null. The card's own clickable takes taps on the card, so those taps never
     * reach the mask's onClick.
     */
    @Composable
    internal fun HelpDialogContent(
        message: String,
        onDismiss: () -> Unit
    ) {
        // 点击事件处理
        val interactionSource = remember { MutableInteractionSource() }

        // 滚动状态
        val scrollState = rememberScrollState()

        // 动画进度
        val animationValue = remember { Animatable(0f) }

        // 当对话框显示时启动动画
        LaunchedEffect(Unit) {
            // The Animatable starts at 0, so the card is drawn at scale 0 and the mask is fully
            // clear until this animation moves the value. copy(alpha = value / 2) replaces the
            // colour's own alpha: at 0.5 the mask alpha is 0.25, and at 1.0 it is 0.5.
            animateScaleIn(animationValue)
        }

        // 关闭对话框时的动画处理
        val shouldDismiss = remember { mutableStateOf(false) }

        // Keyed on the flag, so this block is relaunched every time shouldDismiss changes,
        // including once on first composition while it is still false. dismissHelpDialog
        // therefore runs with both values of the flag.
        LaunchedEffect(shouldDismiss.value) {
            // Apart from dismissHelpDialog itself, the only other code given this flag is the
            // close button's handler built in helpDialogCardContent; onDismiss here is the lambda
            // that removes the overlay's ComposeView.
            dismissHelpDialog(shouldDismiss, animationValue, onDismiss)
        }

        // 对话框背景遮罩（带淡入淡出动画）
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x66000000).copy(alpha = animationValue.value / 2))
                .padding(horizontal = 25.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null, onClick = { helpDialogEmptyCallback() }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // 对话框内容卡片
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.Center)
                    .scale(animationValue.value)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null, onClick = { helpDialogNestedEmptyCallback() }
                    ), // 防止点击内容区域时关闭对话框
                shape = RoundedCornerShape(24.dp), colors = CardDefaults.cardColors(
                    containerColor = Color(0xFFF8F9FA)
                ), elevation = CardDefaults.cardElevation(defaultElevation = 20.dp)
            ) {
                // Runs inside the card's ColumnScope, which helpDialogCardContent needs in order
                // to align its close button.
                helpDialogCardContent(scrollState, message, shouldDismiss)
            }
        }

    }

    /**
     * Follows the same structure as HelpDialogContent, with 20dp mask padding and corners, a title
     * that defaults to "隐私协议", and an agree and disagree pair in place of a single close button.
     */
    @Composable
    internal fun PrivacyDialogContent(
        title: String = "隐私协议",
        content: String,
        onAgree: () -> Unit,
        onDisagree: () -> Unit
    ) {
        // 点击事件处理
        val interactionSource = remember { MutableInteractionSource() }

        // 滚动状态
        val scrollState = rememberScrollState()

        // 动画进度
        val animationValue = remember { Animatable(0f) }

        // 当对话框显示时启动动画
        LaunchedEffect(Unit) {
            // The entrance animation starts from 0 in the same way as the help overlay, scaling
            // the card and fading in the mask.
            animateScaleIn(animationValue)
        }

        // 关闭对话框时的动画处理
        val shouldDismiss = remember { mutableStateOf(false) }

        // Keyed on the flag, so this block runs on first composition while the flag is still
        // false, and again on each change. This code does not remove the overlay's view itself;
        // onAgree is handed to animateAndAgree.
        LaunchedEffect(shouldDismiss.value) {
            animateAndAgree(shouldDismiss, animationValue, onAgree)
        }
        // 对话框背景遮罩（带淡入淡出动画）
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x66000000).copy(alpha = animationValue.value / 2))
                .padding(horizontal = 20.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null, onClick = { privacyDialogEmptyAction() }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // 对话框内容卡片
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.Center)
                    .scale(animationValue.value)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null, onClick = { PrivacyDialogNoOp() }
                    ), // 防止点击内容区域时关闭对话框
                shape = RoundedCornerShape(20.dp), colors = CardDefaults.cardColors(
                    containerColor = Color(0xFFF8F9FA)
                ), elevation = CardDefaults.cardElevation(defaultElevation = 20.dp)
            ) {
                // onDisagree is passed through untouched. shouldDismiss is the same MutableState
                // the effect above is keyed on.
                privacyDialogCardContent(
                    title,
                    scrollState,
                    content,
                    onDisagree,
                    shouldDismiss
                )
            }
        }

    }

    // 辅助函数：添加展示隐私对话框的函数
    fun showPrivacyDialog(
        activity: AppCompatActivity, onAgree: () -> Unit, onDismiss: () -> Unit
    ) {
        // 获取根容器
        val rootContainer = activity.findViewById<ViewGroup>(android.R.id.content)

        // 检查是否已经存在隐私对话框，如果存在则先移除
        val existingDialog = rootContainer.findViewWithTag<View>("privacy_dialog")
        // The tag differs from the help overlay's, so a help overlay and a privacy overlay can
        // both be present; whichever was added last is drawn on top.
        if (existingDialog != null) {
            rootContainer.removeView(existingDialog)
        }

        // 创建新的ComposeView
        val composeView = ComposeView(activity).apply {
            // Setting the tag is what lets the next call of showPrivacyDialog find and replace
            // this view.
            tag = "privacy_dialog"
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            setContent {
                // PrivacyDialogComposable(...) is called first and the composable it returns is
                // then invoked by the trailing (); it receives the container and this ComposeView,
                // along with the activity and both callbacks.
                PrivacyDialogComposable(rootContainer, this, onAgree, activity, onDismiss)()
            }
        }

        // 添加到根容器末尾（确保显示在最上层）
        rootContainer.addView(composeView)
    }

}
