package com.example.scratchgame

/**
 * Zero-argument callable that does nothing, for slots that require an action.
 */
internal object GameNoOpAction: Function0<Unit> {
    override fun invoke() {}
}
