/*
 * Shows the dialog's body string as dark-grey, scrollable text in a column, using the theme's
 * large body style with a 22 sp line height.
 */
package com.example.scratchgame

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun ColumnScope.PrivacyDialogContentText(
    scrollState: ScrollState,
    content: String
) {
    // Padding comes before verticalScroll, so the 20 dp inset stays fixed outside the scrolled
    // text, and the caller's scrollState holds the scroll position.
    Text(
        text = content,
        modifier = Modifier
            .padding(20.dp)
            .verticalScroll(scrollState),
        color = Color(0xFF444444),
        style = MaterialTheme.typography.bodyLarge.copy(lineHeight = 22.sp)
    )
}
