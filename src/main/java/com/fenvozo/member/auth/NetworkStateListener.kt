package com.fenvozo.member.auth

/**
 * Called through NetworkObserver when a server answers that the token is no longer accepted
 * (codes 40103, 40104, 40303, 40304): the held token is dropped and its refresh stops, and
 * AuthObserver is told when a token was held.
 */
internal object NetworkStateListener : () -> Unit {
    override fun invoke() {
        val hadToken = Auth.getAccessToken() != null
        Auth.setAccessToken(null)
        Auth.cancelTokenRefreshTimer()
        if (hadToken) {
            AuthObserver.callback()
        }
    }
}
