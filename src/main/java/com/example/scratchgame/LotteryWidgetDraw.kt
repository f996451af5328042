/*
 * Outlines the whole drawing area with a light blue rounded rectangle and a 2-pixel stroke.
 */
package com.example.scratchgame

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal object LotteryWidgetDraw : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        val color1 = Color(alpha = 255, red = 227, green = 242, blue = 253)
        // The dp-to-pixel conversion needs the DrawScope's density, hence canvas.run; at density 3
        // the corners are 30 pixels.
        val cornerRadiusSize = CornerRadius(x = canvas.run { 10.dp.toPx() })
        canvas.drawRoundRect(
            color = color1,
            topLeft = Offset.Zero,
            size = canvas.size,
            cornerRadius = cornerRadiusSize,
            style = Stroke(width = 2f)
        )
    }
}
