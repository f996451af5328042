package com.example.scratchgame

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 상황 설명 다이얼로그 닫기 suspend 함수
 * @param isClickDismiss 클릭해서 다이얼로그를 닫을 것인지 확인하는 참조 객체
 * @param scale 크기 애니메이션 참조 객체
 * @param onDismiss 다이얼로그 닫는 함수
 */
internal suspend fun dismissHelpDialog(
    isClickDismiss: MutableState<Boolean>,
    scale: Animatable<Float, AnimationVector1D>,
    onDismiss: () -> Unit
) {
    // 클릭했을 시
    if (isClickDismiss.value) {
        // 350밀리 초 동안 0으로 축소
        scale.animateTo(
            targetValue = 0f,
            animationSpec = tween(350),
        )

        // Main에서 onDismiss 작동
        withContext(Dispatchers.Main) {
            // animateTo suspends until the shrink finishes, so onDismiss runs only after the
            // dialog reaches scale 0. Without a click, nothing happens.
            onDismiss()
        }
    }
}
