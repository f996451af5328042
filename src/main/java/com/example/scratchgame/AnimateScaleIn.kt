package com.example.scratchgame

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * 애니메이션 시작 suspend 함수
 * @param scale 크기 객체
 */
internal suspend fun animateScaleIn(scale: Animatable<Float, AnimationVector1D>) {
    // 500밀리 초 동안 1로 크기 증가
    scale.animateTo(
        targetValue = 1f,
        animationSpec = tween(500)
    )
}
