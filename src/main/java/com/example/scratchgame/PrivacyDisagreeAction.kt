/*
 * Handles refusal of the privacy terms: it shows a long toast on the activity, then runs the
 * dismiss callback.
 */
package com.example.scratchgame

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

class PrivacyDisagreeAction(private val activity: AppCompatActivity, private val onDismiss: () -> Unit): () -> Unit {
    override fun invoke() {
        Toast.makeText(activity, "不同意则无法正常游戏!", Toast.LENGTH_LONG).show()
        onDismiss()
    }
}
