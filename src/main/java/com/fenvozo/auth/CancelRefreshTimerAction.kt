/*
 * A stateless Action that stops the token refresh timer each time it is invoked.
 */
package com.fenvozo.auth

object CancelRefreshTimerAction : Action {
    override fun invoke() {
        Auth.cancelTokenRefreshTimer()
    }
}
