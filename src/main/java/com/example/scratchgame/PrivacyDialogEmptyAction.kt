package com.example.scratchgame

/**
 * Do-nothing callback; invoking it has no effect.
 */
private val emptyUnitLambda: () -> Unit = {}
