/*
 * Draws two faint white circles at alpha 51 of 255, one toward the top left and one toward the
 * bottom right, with radii and centres proportional to the canvas size.
 */
package com.example.scratchgame

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object ShowWidgetDraw : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        val color = Color(alpha = 51, red = 255, green = 255, blue = 255)
        // On a 300x500 canvas this circle has radius 30 centred at (60,150).
        canvas.drawCircle(
            color = color,
            radius = canvas.size.minDimension * 0.1f,
            center = Offset(canvas.size.width * 0.2f, canvas.size.height * 0.3f)
        )

        // At the same size the radius is 24, giving a smaller circle at (240,350).
        canvas.drawCircle(
            color = color,
            radius = canvas.size.minDimension * 0.08f,
            center = Offset(canvas.size.width * 0.8f, canvas.size.height * 0.7f)
        )
    }
}
