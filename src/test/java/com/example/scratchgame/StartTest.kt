/*
 * Launches whatever activity the manifest marks as launcher and checks that it is WelcomeActivity.
 * The test confirms it shows the title and a balance stored beforehand, then draws the decor view
 * into a bitmap and writes it out as a PNG.
 */
package com.example.scratchgame

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: launches the manifest's launcher activity as Android would and writes what it shows
 * to target/welcome.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launcherShowsTitleAndStoredBalance() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // commit writes synchronously, so the balance of 750 is stored before the activity reads
        // it.
        context.getSharedPreferences("ScratchGame", Context.MODE_PRIVATE).edit().putInt("coin", 750).commit()
        // The !! makes the test fail at once if the package has no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!

        ActivityScenario.launch<Activity>(intent).use { scenario ->
            compose.onNodeWithText("🎮 ${context.getString(R.string.app_name)}").assertExists()
            // The screen must show 750, the stored balance, rather than a starting default.
            compose.onNodeWithText("🐱 喵喵币 : 750").assertExists()
            scenario.onActivity { activity ->
                assertEquals(WelcomeActivity::class.java, activity.javaClass)
                val view = activity.window.decorView
                // The bitmap matches the decor view's size, so the PNG holds the full screen.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // The path is resolved against the working directory; FileOutputStream does not
                // create a missing target folder.
                File("target/welcome.png").outputStream().use {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            }
        }
    }
}
