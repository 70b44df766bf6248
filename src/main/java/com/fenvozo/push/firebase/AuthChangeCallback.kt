/*
 * On an auth change, clears the stored push registration when logged out; otherwise fetches a
 * token and registers push again.
 */
package com.fenvozo.push.firebase

import android.content.Context

internal class AuthChangeCallback(
    private val firebase: Firebase,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        if (firebase.isLogout()) {
            firebase.removeRegisteredPushData(context)
        } else {
            firebase.fetchTokenAndRegisterPush(context)
        }
    }
}
