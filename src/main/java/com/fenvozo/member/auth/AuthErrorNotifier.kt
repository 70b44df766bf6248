package com.fenvozo.member.auth

internal object AuthErrorNotifier : () -> Unit {
    /**
     * This only notifies. Unlike AuthResetNotifier, it leaves play time and stage unchanged, and
     * it does nothing with no listener.
     */
    override fun invoke() {
        val listener = Auth.playTimeListener
        if (listener != null) {
            listener(mapOf("message" to Auth.firstPlayTimeMessage))
        }
    }
}
