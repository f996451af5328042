@file:JvmName("WelcomeActivityKt")

package com.example.scratchgame

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Color
import android.graphics.Outline
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * This overlays a message on the content root for delay ms, then removes it and runs callback. It
 * must be called on a thread with a looper.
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
        clipToOutline = true
        setOutlineProvider(object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                if (view == null || outline == null) return


                // 计算圆角参数
                val width = view.width
                val height = view.height
                // The radius is half the width, so a 400px-wide box gets radius 200.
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
        // Padding is about 6.3% of the screen width and 1.7% of its height, truncated: on
        // 1080x2340 that gives 68px and 39px.
        setPadding(
            (screenWidth*0.063).toInt(), (screenHeight*0.017).toInt(),
            (screenWidth*0.063).toInt(), (screenHeight*0.017).toInt()
        )
    }

    // 组装视图层级
    customLayout.addView(textView)
    rootContainer.addView(customLayout)

    // 初始化影子句柄
    val shadowHandler = ShadowHandler(this)

    // 动画歩骤1, 弹窗从0放大到原始尺寸
    val duration = (delay / 23)
    val interpolatorDuration=ValueAnimator.ofFloat(0f,1f).apply {
        this.duration = duration
        repeatCount = 0
        interpolator = LinearInterpolator()
        addUpdateListener { valueAnimator ->
            customLayout.apply {
                customLayout.scaleX = valueAnimator.animatedValue as Float
                customLayout.scaleY = valueAnimator.animatedValue as Float
            }
        }
    }

    // 动画歩骤2, 该段代码给添加了透明度的动画效果
    val  alphaAnimator = ValueAnimator.ofFloat(1f, 1f, 0f).apply {
        this.duration = delay // 总时长
        repeatCount = 0
        // 使用加速插值器
        interpolator = AccelerateInterpolator()

        addUpdateListener { valueAnimator ->
            customLayout.apply {
                // 应用透明度到所有元素
                customLayout.alpha = valueAnimator.animatedValue as Float

            }
        }
    }

    interpolatorDuration.start()
    alphaAnimator.start()
    // 到时后停止动画、移除视图并回调
    shadowHandler.processMessage(
        delay = delay,
        callback = {
            interpolatorDuration.cancel()
            alphaAnimator.cancel()
            rootContainer.removeView(customLayout)
            callback?.invoke()
        }
    )
}
