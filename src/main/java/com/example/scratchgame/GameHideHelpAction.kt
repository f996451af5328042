/*
 * Callable that hides help by clearing the shared Compose state flag.
 */
package com.example.scratchgame

import androidx.compose.runtime.MutableState

internal class GameHideHelpAction(private val isHelpShow: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        isHelpShow.value = false
    }
}
