/*
 * A callable object that sets the agree flag to true each time it is invoked.
 */
package com.example.scratchgame

import androidx.compose.runtime.MutableState

internal class PrivacyDialogSetAgreed(
    private val isClickAgree: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isClickAgree.value = true
    }
}
