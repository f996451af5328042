package com.example.scratchgame

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.cos
import kotlin.math.sin

/**
 * 배경 요소 그리기 함수
 */
internal val backgroundElementsDraw: (DrawScope.() -> Unit) = {
    // 너비
    val width = size.width
    // 높이
    val height = size.height

    // 배경 색상
    drawRect(
        brush = Brush.radialGradient(
            colors = listOf(
                Color(0xFFB7A1CE),
                Color(0xFF2575FC),
                Color(0xFFFFFFFF),
            ),
            center = center,
            // maxDimension을 사용하여 코너까지 닿게 함
            radius = size.maxDimension
        ),
    )

    // 요소 개수
    val numParticles = 100

    // 요소들 그리기 반복문
    for (i in 0..<numParticles) {
        // 초기 위치 (0.0 ~ 1.0)
        val xFactor = ((i * 137) % width.toInt()) / width
        // A height under 1px makes the Int remainder divide by zero and throw. For example, with
        // i=3 and height 500, 633 % 500 = 133, giving 0.266.
        val yFactor = ((i * 211) % height.toInt()) / height

        // 움직임 범위
        val radius = (i % 20 + 10).toFloat()

        // 회전 속도
        val speed = 0.01f + (i % 100) * 0.0002f

        // 빛의 크기
        val blurRadius = (i % 8 + 2).toFloat()

        // 위치 계산
        val x = xFactor * width
        val y = yFactor * height

        // 회전 운동 계산
        val angle = 2 * Math.PI.toFloat() * (i * 0.01f % 1.0f) * speed
        // The angle depends only on i, so particles do not move between frames. Speed tops out
        // near 0.03, which keeps the angle under about 0.19 rad.
        val offsetX = sin(angle) * radius
        val offsetY = cos(angle) * radius

        // Clamping pins particles near the edges onto the border instead of drawing them off the
        // canvas.
        val drawX = (x + offsetX).coerceIn(0f, width)
        val drawY = (y + offsetY).coerceIn(0f, height)

        val particleColor = when (i % 4) {
            // 구조물 컬러(R:255, G:107, B:53)
            0 -> Color(0xFFFF6B35).copy(alpha = (i % 10 + 20) / 100f)
            // 배경 컬러(R:79, G:195, B:247)
            1 -> Color(0xFF4FC3F7).copy(alpha = (i % 10 + 20) / 100f)
            // 하이라이트 컬러(R:174, G:213, B:129)
            2 -> Color(0xFFAED581).copy(alpha = (i % 10 + 20) / 100f)
            // 투명도 설정
            else -> Color.White.copy(alpha = (i % 15 + 10) / 100f)
        }

        // 빛의 입자 그리기
        drawCircle(
            color = particleColor,
            // 할당한 크기를 반지름으로 사용
            radius = blurRadius,
            center = Offset(drawX, drawY),
            blendMode = BlendMode.Plus
        )

        // 빛의 후광 효과
        if (i % 7 == 0) {
            // Every seventh particle (15 of the 100) gets a faint halo, drawn with the default
            // blend mode instead of Plus.
            drawCircle(
                color = particleColor.copy(alpha = 0.1f),
                radius = blurRadius * 3,
                center = Offset(drawX, drawY),
            )
        }
    }
}
