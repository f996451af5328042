package com.example.scratchgame

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class RewardTest {
    // Runs the main looper until the polling thread's ad has loaded and played.
    private fun awaitAd() {
        // Polls up to 100 times at 50 ms, about 5 s, and returns as soon as isRewarded is false;
        // otherwise it falls through silently and leaves the assertions to fail.
        repeat(100) {
            if (!Reward.isRewarded) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun rewardedAdSetsTheFlagOfItsTypeOnly() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

        Reward.reward(activity, 2)
        awaitAd()
        assertEquals("奖励已发放!", ShadowToast.getTextOfLatestToast())
        assertTrue(Reward.isTest2)
        assertFalse(Reward.isRewarded)

        Reward.isTest2 = false
        // Type 5 must leave all four flags false.
        Reward.reward(activity, 5)
        awaitAd()
        assertFalse(Reward.isRewarded)
        assertFalse(Reward.isTest1 || Reward.isTest2 || Reward.isTest3 || Reward.isTest4)
    }

    @Test
    fun noAdLoadsOnceTheScreenIsGone() {
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        // The activity is destroyed before the request, so the ad must not load.
        controller.destroy()
        Reward.isTest2 = false

        Reward.reward(controller.get(), 2)
        // Waiting 500 ms and then idling gives any posted load time to run before the flag is
        // checked.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(Reward.isTest2)
    }
}
