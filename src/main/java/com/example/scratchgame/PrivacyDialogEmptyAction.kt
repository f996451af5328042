/*
 * Holds a shared callback that does nothing, for actions needing no response.
 */
package com.example.scratchgame

internal val privacyDialogEmptyAction: () -> Unit = {}
