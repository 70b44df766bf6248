package com.fenvozo.member.auth

import com.fenvozo.base.result.Result

internal object AuthErrorNotifier : () -> Unit {
    /**
     * This only notifies. Unlike CountdownUpdateRunnable, it leaves play time and stage unchanged, and
     * it does nothing with no listener.
     */
    override fun invoke() {
        val listener = Auth.playTimeListener
        if (listener != null) {
            listener(Result(Auth.Domain, 0, Auth.firstPlayTimeMessage))
        }
    }
}
