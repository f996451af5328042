package com.example.scratchgame

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zh.pocket.ads.reward_video.RewardVideoAD
import com.zh.pocket.ads.reward_video.RewardVideoADListener
import com.zh.pocket.error.ADError

/**
 * Holds one shared reward request flag plus four unlock flags, one per reward type, readable from
 * anywhere in the app.
 */
object Reward {
    /**
     * Volatile because the background polling loop reads it while the ad listener's onADLoaded
     * callback writes it.
     */
    @Volatile
    var isRewarded = false
    /**
     * Each isTestN flag is only ever set to true here, by onReward with the matching type; nothing
     * in this object resets them.
     */
    var isTest1 = false
    var isTest2 = false
    var isTest3 = false
    var isTest4 = false
    /**
     * type picks which flag onReward sets, 1 to 4; any other value still plays the ad but unlocks
     * nothing.
     */
    fun reward(activity: AppCompatActivity,type:Int) {
        // Set before the thread starts so the polling loop runs; only onADLoaded clears it, which
        // ends the loop, as the activity's destroy also does.
        isRewarded = true
        Toast.makeText(activity, "请耐心等待广告加载~~", Toast.LENGTH_SHORT).show()
        Thread {
            // Guards the loop so only one RewardVideoAD is created and loaded per attempt; for
            // example, a load that fails flips it back to false, so on the pass after the next 100
            // ms sleep a fresh ad object is built.
            var isTry = false
            // Polls until an ad has loaded or the activity is destroyed; a failed load clears isTry
            // so the next pass retries.
            while (isRewarded && !activity.isDestroyed) {
                Thread.sleep(100)
                if (!isTry) {
                    isTry = true
                    var rewardVideoAD = RewardVideoAD(activity, "YOUR_REWARD_AD_ID")
                    rewardVideoAD.setRewardVideoADListener(object : RewardVideoADListener {
                        override fun onADLoaded() {
                            isTry = true
                            // Clearing isRewarded here is what lets the polling thread leave its
                            // loop at the next condition check.
                            isRewarded = false
                            rewardVideoAD.showAD()
                        }

                        override fun onADExposure() {
                            isTry = true
                        }

                        override fun onADClicked() {

                        }

                        override fun onReward() {
                            Toast.makeText(activity, "奖励已发放!", Toast.LENGTH_SHORT).show()
                            when (type) {
                                1 -> isTest1 = true
                                2 -> isTest2 = true
                                3 -> isTest3 = true
                                4 -> isTest4 = true
                            }

                        }

                        override fun onADClosed() {
                        }

                        override fun onSuccess() {
                            isTry = true
                        }

                        override fun onFailed(error: ADError?) {
                            Toast.makeText(activity, "广告未正确加载, 可能是网络波动, 请重试.", Toast.LENGTH_SHORT)
                                .show()
                            isTry = false
                        }

                        override fun onVideoCached() {
                            isTry = true
                        }

                        override fun onADShow() {
                            isTry = true
                        }

                        override fun onSkippedVideo() {

                        }

                        override fun onVideoComplete() {

                        }

                    })
                    // The loop keeps sleeping after this call; the listener callbacks drive all
                    // further state changes.
                    rewardVideoAD.loadAD()
                }
            }
        }.start()
    }
}
