/*
 * Runs the welcome screen and a custom toast. WelcomeActivity loads the saved coin balance into
 * GameData.mCoin, then shows a Compose home screen whose callbacks start a game for 100 coins,
 * open help, or reopen the privacy dialog, recording the choice through setIsAgreePrivacy. The
 * Activity.toast extension overlays a rounded message on the content view, scales it in, fades it
 * out, and removes it after the delay through ShadowHandler.
 */
package com.example.scratchgame

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import com.example.scratchgame.GameData.mCoin

class WelcomeActivity(override val name:String="ScratchGame"):
    BaseCheckPrivacyActivity() {

    /**
     * Agreeing stores true and dismissing stores false through the base class's privacy flag.
     */
    override fun showPrivacyDialog(){
        SetUtil.showPrivacyDialog(this,{setIsAgreePrivacy(true)},{setIsAgreePrivacy(false)})
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar)
        // The balance is set before super.onCreate runs; a missing key yields 1000 coins.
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
                            // Charges 100 and saves at once, e.g. 150 coins becomes 50; with 99
                            // coins only the else branch's toast appears.
                            mCoin.intValue -= 100
                            // The file name here is a literal equal to the default of name;
                            // apply() writes asynchronously.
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

/**
 * Shows message in a mostly opaque black pill centered over android.R.id.content for delay
 * milliseconds, then removes it and invokes callback if one is given.
 */
fun Activity.toast(message: String = "", delay: Long = 3000L, callback: (() -> Unit)? = null) {
    // 获取窗口根布局
    val decorView = window.decorView
    val rootContainer = decorView.findViewById<ViewGroup>(android.R.id.content)
    val screenWidth = resources.displayMetrics.widthPixels
    val screenHeight = resources.displayMetrics.heightPixels


    // 创建自定义布局容器
    val customLayout = FrameLayout(this).apply {
        // 设置背景样式（半透明圆角）
        setBackgroundColor(Color.argb(204, 0, 0, 0))
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
            setMargins(20, 20, 20, 20)
        }
        // Without this, the outline provider below would not clip the background to the rounded
        // shape.
        clipToOutline = true
        setOutlineProvider(object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view == null || outline == null) return


                // 计算圆角参数
                val width = view.width
                val height = view.height
                // The radius is half the width, so a 300 px wide toast gets a radius of 150.
                val cornerRadius = width*0.5f

                // 设置圆角裁剪区域
                outline.setRoundRect(
                    0, 0,
                    width, height,
                    cornerRadius
                )
            }

        })

    }

    // 创建文字视图
    val textView = AppCompatTextView(this).apply {
        text = message
        gravity = Gravity.CENTER
        setTextColor(Color.argb(237, 255, 255, 255))
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Padding scales with the screen: a 1080 x 2400 display gives 68 px horizontally and 40 px
        // vertically.
        setPadding(
            (screenWidth*0.063).toInt(), (screenHeight*0.017).toInt(),
            (screenWidth*0.063).toInt(), (screenHeight*0.017).toInt()
        )
    }

    // 组装视图层级
    customLayout.addView(textView)
    // Added to the content root, so the toast draws above existing content until the delayed
    // cleanup removes it.
    rootContainer.addView(customLayout)

    // 初始化影子句柄
    val shadowHandler = ShadowHandler(this)

    // 动画歩骤1, 弹窗从0放大到原始尺寸
    val scaleAnimator=ValueAnimator.ofFloat(0f,1f).apply {
        // This is Long integer division: the default 3000 ms gives a 130 ms pop-in.
        this.duration = delay / 23
        repeatCount = 0
        interpolator = LinearInterpolator()
        addUpdateListener { valueAnimator ->
            customLayout.scaleX = valueAnimator.animatedValue as Float
            customLayout.scaleY = valueAnimator.animatedValue as Float
        }
    }

    // 动画歩骤2, 该段代码给添加了透明度的动画效果
    val  alphaAnimator = ValueAnimator.ofFloat(1f, 1f, 0f).apply {
        this.duration = delay // 总时长
        repeatCount = 0
        // 使用加速插值器
        interpolator = AccelerateInterpolator()

        addUpdateListener { valueAnimator ->
            // 应用透明度到所有元素
            customLayout.alpha = valueAnimator.animatedValue as Float
        }
    }

    // Both animators run together, and the delayed cleanup cancels them, detaches the layout and
    // then fires callback.
    scaleAnimator.start()
    alphaAnimator.start()
    // 到时后停止动画、移除视图并回调
    shadowHandler.processMessage(
        delay = delay,
        callback = {
            scaleAnimator.cancel()
            alphaAnimator.cancel()
            rootContainer.removeView(customLayout)
            callback?.invoke()
        }
    )
}
