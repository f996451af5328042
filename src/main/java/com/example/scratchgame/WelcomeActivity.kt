package com.example.scratchgame

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import com.example.scratchgame.GameData.mCoin

class WelcomeActivity(override val name:String="ScratchGame"):
    BaseCheckPrivacyActivity() {

    override fun showPrivacyDialog(){
        // Agreeing or declining only flips isAgreePrivacy.
        SetUtil.showPrivacyDialog(this,{setIsAgreePrivacy(true)},{setIsAgreePrivacy(false)})
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate for it to apply to this activity.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar)
        // This loads the saved balance into shared state. 1000 coins is the default when nothing
        // has been stored yet.
        mCoin.intValue = getSharedPreferences(name, MODE_PRIVATE).getInt("coin",1000)

        super.onCreate(savedInstanceState)

        val composeView = ComposeView(this).apply {
            setContent {
                val context = LocalContext.current

                // 主界面内容
                SetUtil.GameHomeScreen(
                    onStartGame = {
                        getIsAgreePrivacy()
                        if(mCoin.intValue>=100) {
                            // A game costs 100 coins, so a balance of 1000 leaves 900. The new
                            // balance is saved before GameActivity starts.
                            mCoin.intValue -= 100
                            // This writes to "ScratchGame", while loading reads from name. The two
                            // match only with the default name.
                            context.getSharedPreferences("ScratchGame", MODE_PRIVATE)
                                .edit().apply { putInt("coin", mCoin.intValue);apply() }
                            context.startActivity(
                                Intent(context, GameActivity::class.java)
                            )

                        }else{
                            (context as AppCompatActivity).toast("开始游戏需要花费100猫猫币!")
                        }

                    },
                    onShowHelp = { SetUtil.showHelpDialog(context as AppCompatActivity) },
                    onShowPrivacy = {
                        SetUtil.showPrivacyDialog(context as AppCompatActivity,{setIsAgreePrivacy(true)},{setIsAgreePrivacy(false)})

                    }
                )

            }

        }




        setContentView(composeView)
    }
}
