/*
 * Shrinks the scale to zero over 350 ms, then calls the agree callback.
 */
package com.example.scratchgame

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun animateAndAgree(
    isClickAgree: MutableState<Boolean>,
    scale: Animatable<Float, AnimationVector1D>,
    onAgree: () -> Unit
) {
    // Does nothing unless the agree flag is already true.
    if (!isClickAgree.value) return
    scale.animateTo(0f, tween(durationMillis = 350))
    // Runs once the animation completes, on the main dispatcher.
    withContext(Dispatchers.Main) { onAgree() }
}
