package com.fenvozo.auth

/**
 * Sends the first play-time message to the listener, if one is set.
 */
internal object SendAuthMessageAction : () -> Unit {
    override fun invoke() {
        Auth.playTimeListener?.invoke(
            mapOf(
                "message" to Auth.firstPlayTimeMessage
            )
        )
    }
}
