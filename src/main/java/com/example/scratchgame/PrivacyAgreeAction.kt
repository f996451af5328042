/*
 * Acts as the privacy dialog's agree callback, a function object that removes the given
 * ComposeView from its container and then calls onAgree.
 */
package com.example.scratchgame

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView

/**
 * The overlay is taken off its container first, then onAgree runs.
 */
class PrivacyAgreeAction(private val container: ViewGroup, private val composeView: ComposeView, private val onAgree: () -> Unit): () -> Unit {
    override fun invoke() {
        container.removeView(composeView)
        onAgree()
    }
}
