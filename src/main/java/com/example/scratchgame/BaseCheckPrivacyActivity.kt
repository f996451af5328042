/*
 * Base activity that gates on a stored privacy-agreement flag. Subclasses supply the preferences
 * file name and the dialog. getIsAgreePrivacy shows that dialog while the flag is unset or false,
 * and setIsAgreePrivacy stores the answer through usePreference in the same file.
 */
package com.example.scratchgame

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseCheckPrivacyActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    protected fun getIsAgreePrivacy() {
        // A missing key reads as false, so a first launch shows the dialog.
        val sp = getSharedPreferences(name, MODE_PRIVATE)
        val isAgreePrivacy = sp.getBoolean("isAgreePrivacy", false)
        if (!isAgreePrivacy) {
            showPrivacyDialog()
        }
    }

    abstract val name: String

    abstract fun showPrivacyDialog()

    protected fun setIsAgreePrivacy(value: Boolean) {
        val sp = getSharedPreferences(name, MODE_PRIVATE)
        usePreference(sp) {
            putBoolean("isAgreePrivacy", value)
        }
    }
}

/**
 * Edits sp, runs block on the editor, then applies the edits.
 */
internal fun usePreference(sp: SharedPreferences, block: SharedPreferences.Editor.() -> Unit) {
    val editor = sp.edit()
    editor.block()
    editor.apply()
}
