package com.fenvozo.push.firebase

import android.content.Context

internal class LocalizationChangeCallback(
    private val firebase: Firebase,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Unlike AuthChangeCallback, a logged-out state does nothing here.
        if (!firebase.isLogout()) {
            firebase.fetchTokenAndRegisterPush(context)
        }
    }
}
