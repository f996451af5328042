/*
 * Exercises WelcomeActivity through its Compose nodes and views. It checks that Start charges 100
 * coins, saves the balance and opens GameActivity, and that a low balance shows a timed overlay
 * instead. It also covers the help and privacy overlays, which are counted as tagged children of
 * the content frame.
 */
package com.example.scratchgame

import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The home screen's jobs: starting a game, the help dialog and the privacy dialog.
 */
@RunWith(AndroidJUnit4::class)
class WelcomeActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<WelcomeActivity>()

    private lateinit var activity: WelcomeActivity

    // compose.activity drains the main looper, delayed tasks too, so it is read once, up front.
    @Before
    fun readActivity() {
        activity = compose.activity
    }
    /**
     * The getter fetches the preferences on every read, so each assertion sees the current stored
     * values.
     */
    private val prefs get() = activity.getSharedPreferences("ScratchGame", Context.MODE_PRIVATE)
    private val content get() = activity.findViewById<ViewGroup>(android.R.id.content)

    /**
     * Counts only direct children of the content frame whose tag equals the given string.
     */
    private fun overlays(tag: String) = content.children.count { it.tag == tag }
    /**
     * The low-coin overlay is recognised by the text of its first child TextView; the as? casts
     * make any other child count as no match.
     */
    private fun toastOverlays() = content.children.count {
        ((it as? ViewGroup)?.getChildAt(0) as? TextView)?.text?.toString() == "开始游戏需要花费100猫猫币!"
    }

    @Test
    fun startPaysHundredCoinsSavesAndOpensGame() {
        compose.onNodeWithText("开始游戏").performClick()

        // 900 is the 1000 the screen starts with, less the 100 that Start charges.
        assertEquals(900, GameData.mCoin.intValue)
        assertEquals(900, prefs.getInt("coin", -1))
        assertEquals(GameActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        compose.onNodeWithText("🐱 喵喵币 : 900").assertExists()
    }

    @Test
    fun startWithTooFewCoinsShowsOverlayUntilItsDelay() {
        // 99 is one coin below the cost of a game.
        GameData.mCoin.intValue = 99
        compose.onNodeWithText("开始游戏").performClick()

        assertEquals(99, GameData.mCoin.intValue)
        // -1 shows that nothing was saved.
        assertEquals(-1, prefs.getInt("coin", -1))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(1, toastOverlays())
        // Advancing the looper clock by 3000 ms runs the overlay's delayed removal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertEquals(0, toastOverlays())
    }

    @Test
    fun helpShowsOneOverlayWithTheRulesAndCloses() {
        compose.onNodeWithText("帮助").performClick()
        // Calling showHelpDialog a second time checks that a repeated show does not stack another
        // overlay, since exactly one is expected next.
        compose.runOnUiThread { SetUtil.showHelpDialog(activity) }

        assertEquals(1, overlays("help_dialog"))
        // substring = true matches the phrase anywhere within the longer help message.
        compose.onNodeWithText("刮开覆盖膜", substring = true).assertExists()
        compose.onNodeWithText("关闭").performClick()
        compose.waitForIdle()
        assertEquals(0, overlays("help_dialog"))
    }

    @Test
    fun privacyAgreeStoresConsentAndClosesSoStartShowsNoDialog() {
        compose.onNodeWithText("隐私").performClick()
        compose.onNodeWithText("同意").performClick()
        compose.waitForIdle()

        // With false as the default, only a stored true passes.
        assertTrue(prefs.getBoolean("isAgreePrivacy", false))
        assertEquals(0, overlays("privacy_dialog"))
        compose.onNodeWithText("开始游戏").performClick()
        // Once consent is stored, Start must not bring the privacy dialog back.
        assertEquals(0, overlays("privacy_dialog"))
    }

    @Test
    fun privacyDisagreeWarnsStoresRefusalAndStays() {
        compose.onNodeWithText("开始游戏").performClick()
        assertEquals(1, overlays("privacy_dialog"))
        compose.onNodeWithText("不同意").performClick()
        compose.waitForIdle()

        assertEquals("不同意则无法正常游戏!", ShadowToast.getTextOfLatestToast())
        // With true as the default, only a stored false passes.
        assertFalse(prefs.getBoolean("isAgreePrivacy", true))
        // Refusing keeps the dialog on screen.
        assertEquals(1, overlays("privacy_dialog"))
    }
}
