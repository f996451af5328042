/*
 * Draws a grey scratch layer over composable content and lets drag gestures cut round holes in it.
 * Drag callbacks add circles to one remembered Path and bump a counter. The Canvas draw block
 * reads that counter, so it redraws after each change. Each redraw it measures the erased fraction
 * of the canvas and sets isComplete once that fraction passes limit. After that the layer is
 * removed. For the first 100 ms the content is replaced by a grey box.
 */
package com.example.scratchgame

import android.graphics.Region
import android.graphics.RegionIterator
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import kotlinx.coroutines.delay
import kotlin.math.max
import kotlin.math.sqrt

@Composable
fun ScratchHolder(
    modifier: Modifier = Modifier,
    isComplete: MutableState<Boolean> = remember { mutableStateOf(false) },
    limit: Float = 0.75f,
    radiusPercent: Float = 0.25f,
    content: @Composable () -> Unit,
) {
    var currentPosition by remember { mutableStateOf(Offset.Zero) }
    // The Path object is never reassigned; changing its contents does not cause recomposition, so
    // every change is paired with recomposeTrigger++.
    val holesPath by remember { mutableStateOf(Path()) }
    // Its only job is to make the Canvas draw block, which reads it, run again.
    var recomposeTrigger by remember { mutableIntStateOf(0) }
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current.density
    val radius by remember {
        // This is computed once because remember has no keys. For example, 400 × 0.25 gives 100 dp,
        // which is 100 × density pixels.
        mutableFloatStateOf(configuration.screenWidthDp * radiusPercent * density)
    }
    // Stays true until the effect below clears it after 100 ms, so the content is shown only from
    // then on.
    val delayControl = remember { mutableStateOf(true)}

    LaunchedEffect(Unit) {
        delay(100)
        delayControl.value = false
    }
    // The key is the state object, not its value, so this runs on first composition and when a
    // different state object is passed in. It clears the holes only if completion is already true
    // at that moment.
    LaunchedEffect(isComplete) {
        if(isComplete.value) {
            holesPath.rewind()
        }
    }

    Box(modifier = modifier) {
        if(!delayControl.value) {
            content()
        } else {
            Box(modifier = Modifier.fillMaxSize().background(Color(0xFF9E9E9E)))

        }

        // Once complete, the Canvas leaves composition, which removes both the grey layer and the
        // drag handling.
        if (!isComplete.value) {
            Canvas(modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    detectDragGestures(
                        onDragStart = { offset ->
                            currentPosition = offset
                            holesPath.addOval(Rect(currentPosition, radius))
                            recomposeTrigger++
                        },
                        onDragEnd = {
                            recomposeTrigger++
                        },
                        onDrag = { change, dragAmount ->
                            change.consume()
                            val newPosition = currentPosition + dragAmount
                            val distance = distance(currentPosition, newPosition)
                            if (distance > radius) {
                                // Circles are added along long drags so the stroke has no gaps.
                                // For example, a 250 px move with a 100 px radius gives steps = 2.
                                // The loop then adds one circle at t = 0.5, and the last circle is
                                // added at newPosition.
                                val steps = max(1, (distance / radius).toInt())
                                for (i in 1 until steps) {
                                    val t = i.toFloat() / steps
                                    val interpolated = Offset(
                                        currentPosition.x + (newPosition.x - currentPosition.x) * t,
                                        currentPosition.y + (newPosition.y - currentPosition.y) * t
                                    )
                                    holesPath.addOval(Rect(interpolated, radius))
                                }
                            }
                            holesPath.addOval(Rect(newPosition, radius))
                            currentPosition = newPosition
                            recomposeTrigger++
                        }
                    )
                }) {
                // Reading the state here subscribes the draw block, so each increment causes a
                // redraw.
                recomposeTrigger
                val erasedAreaRatio = estimateErasedAreaPrecise(holesPath, size)
                if (erasedAreaRatio > limit) {
                    isComplete.value = true
                }
                // op with this as the first operand makes the path the full canvas rectangle minus
                // the holes, so only the unscratched area is drawn grey.
                val clippedPath = Path().apply {
                    addRect(Rect(Offset.Zero, size), Path.Direction.Clockwise)
                    op(this, holesPath, PathOperation.Difference)
                }

                drawPath(path = clippedPath, color = Color(0xFF9E9E9E), style = Fill)
            }
        }
    }
}

// Helper function to calculate distance between two points
private fun distance(a: Offset, b: Offset): Float =
    sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y))

/**
 * The path is turned into a Region clipped to the canvas, so overlapping circles count once and
 * parts outside the bounds do not count. For example, 1,500,000 erased pixels on a 1000 × 2000
 * canvas gives 0.75, which does not pass a limit of 0.75.
 */
private fun estimateErasedAreaPrecise(path: Path, size: Size): Float {
    val areaTotal = size.width * size.height
    // A zero or negative size returns 0 instead of dividing by zero.
    if (areaTotal <= 0f) return 0f
    val region = Region()
    val clipRegion = Region(0, 0, size.width.toInt(), size.height.toInt())
    // use AndroidPath
    (path as? AndroidPath)?.let {
        region.setPath(it.internalPath, clipRegion)
    } ?: throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
    var areaErased = 0f
    val rect = android.graphics.Rect()
    val iterator = RegionIterator(region)
    while (iterator.next(rect)) {
        areaErased += rect.width() * rect.height()
    }
    return areaErased / areaTotal
}
