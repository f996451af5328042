/*
 * Builds the privacy dialog as a composable function object: when invoked, it passes the localized
 * privacy message to SetUtil.PrivacyDialogContent, sends agreement to PrivacyAgreeAction with the
 * container, compose view and callback, and sends disagreement to PrivacyDisagreeAction.
 */
package com.example.scratchgame

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource

class PrivacyDialogComposable(private val container: ViewGroup,private val composeView: ComposeView ,private val onAgree:()->Unit, private val activity: AppCompatActivity, private val onDismiss: () -> Unit): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SetUtil.PrivacyDialogContent(
            content = stringResource(R.string.privacy_message),
            onAgree = PrivacyAgreeAction( container, composeView,onAgree),
            onDisagree = PrivacyDisagreeAction(activity, onDismiss)
        )

    }
}
