/*
 * Supplies a do-nothing callback for dialog actions that need no handling.
 */
package com.example.scratchgame

internal val PrivacyDialogNoOp: () -> Unit = {}
