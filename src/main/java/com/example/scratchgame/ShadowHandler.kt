/*
 * Posts delayed callbacks on the looper of the constructing thread, but only if the weakly held
 * context is still reachable when the post is requested.
 */
package com.example.scratchgame

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * Looper.myLooper()!! throws if the constructing thread has no looper, so construct this on a
 * looper thread.
 */
class ShadowHandler(context: Context) : Handler(Looper.myLooper()!!) {
    private val mContext = WeakReference(context)

    // 仅在上下文仍存活时延迟执行回调
    fun processMessage(delay:Long, callback: () -> Unit) {
        if (mContext.get() != null) {
            postDelayed({ callback() }, delay)
        }
    }
}
