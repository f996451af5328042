/*
 * Renders a help message as dark gray body text with a 24sp line height, scrolled by a
 * caller-supplied state so the caller can control or observe its position.
 */
package com.example.scratchgame

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 상황 설명 메시지 컴포저블 함수
 * @param scrollState 스크롤 상태 객체
 * @param message 메시지 문자열
 */
@Composable
internal fun ColumnScope.HelpDialogMessage(
    scrollState: ScrollState,
    message: String,
) {
    // Padding comes before verticalScroll, so the 20dp inset stays fixed around the viewport and
    // only the text inside it scrolls.
    Text(
        text = message,
        style = MaterialTheme
            .typography
            .bodyLarge
            .copy(lineHeight = 24.sp),
        color = Color(0xFF444444),
        modifier = Modifier
            .padding(20.dp)
            .verticalScroll(scrollState),
    )
}
