/*
 * Full-screen activity that hosts the Compose Game; the no-action-bar theme is set before
 * super.onCreate so it is in place before the activity's views are created.
 */
package com.example.scratchgame

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView

class GameActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar)
        super.onCreate(savedInstanceState)
        val composeView = ComposeView(this)
        composeView.setContent { Game() }
        setContentView(composeView)
    }
}
