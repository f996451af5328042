/*
 * Draws two translucent decorative circles, pink and indigo at alpha 51 of 255, with radii taken
 * from the canvas's shorter side.
 */
package com.example.scratchgame

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal object GameTopWidgetDraw : Function1<DrawScope, Unit> {
    override fun invoke(canvas: DrawScope) {
        val color1 = Color(alpha = 51, red = 255, green = 64, blue = 129)
        val color2 = Color(alpha = 51, red = 63, green = 81, blue = 181)
        // On a 400x200 canvas this circle has radius 80 centred at (80,100), and the second has
        // radius 60 at (320,60).
        canvas.drawCircle(
            color = color1,
            radius = canvas.size.minDimension * 0.4f,
            center = Offset(canvas.size.width * 0.2f, canvas.size.height * 0.5f)
        )
        canvas.drawCircle(
            color = color2,
            radius = canvas.size.minDimension * 0.3f,
            center = Offset(canvas.size.width * 0.8f, canvas.size.height * 0.3f)
        )
    }
}
