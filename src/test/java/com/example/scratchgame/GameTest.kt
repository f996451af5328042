/*
 * Plays a whole game through GameActivity by swiping every row of the screen and then forcing a
 * draw. It checks that the matching cells are paid into the shared balance and saved, and that a
 * second full scratch pays nothing more.
 */
package com.example.scratchgame

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * A whole game: the scratch estimate reads a Region, which needs NATIVE graphics.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameTest {
    @get:Rule
    val compose = createAndroidComposeRule<GameActivity>()

    // Drags across the whole screen in rows closer than the scratch radius, then draws the screen
    // as the display would: a cover measures what is scratched off when it is drawn.
    private fun scratchEverything() {
        compose.onRoot().performTouchInput {
            // Rows run at y = 5, 35, 65, and so on until the screen height, each swiping from x =
            // 25 to width − 25 over 300 ms.
            var y = 5f
            while (y < height) {
                swipe(Offset(25f, y), Offset(width - 25f, y), 300)
                y += 30f
            }
        }
        compose.runOnUiThread {
            val view = compose.activity.window.decorView
            // The bitmap only gives draw a target and is thrown away afterwards.
            view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        }
        compose.waitForIdle()
    }

    @Test
    fun scratchingBothCoversPaysTheMatchingCellsOnce() {
        // Waiting first lets the first composition deal the card before the test overwrites a
        // cell.
        compose.waitForIdle()
        // One cell surely matches, so a win that is never paid fails too.
        GameData.results[3] = GameData.Lottery(GameData.luckNumbers[1], 300)
        val before = GameData.mCoin.intValue
        // The expected win uses the same rule as Game's settlement and is computed before any
        // scratching.
        val win = GameData.results.filter { it.value in GameData.luckNumbers }.sumOf { it.coin }

        scratchEverything()
        assertEquals(before + win, GameData.mCoin.intValue)
        // With -1 as the default, a balance that was never saved fails the check.
        assertEquals(before + win, compose.activity.getSharedPreferences("ScratchGame", Context.MODE_PRIVATE).getInt("coin", -1))

        // Scratching again leaves both covers complete, so the settlement effect must not run a
        // second time.
        scratchEverything()
        assertEquals(before + win, GameData.mCoin.intValue)
    }
}
