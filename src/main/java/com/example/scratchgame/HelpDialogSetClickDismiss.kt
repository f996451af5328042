package com.example.scratchgame

import androidx.compose.runtime.MutableState

/**
 * 다이얼로그 클릭해서 닫기 함수
 */
internal fun helpDialogSetClickDismiss(isClickDismiss: MutableState<Boolean>): (() -> Unit) {
    // dismissHelpDialog shrinks and closes the dialog only once this flag is true.
    return {
        // true로 참조 변경
        isClickDismiss.value = true
    }
}
