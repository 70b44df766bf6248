package com.fenvozo.iap.google

import com.fenvozo.auth.Auth

/**
 * Completes initialize with Auth's unauthorized result.
 */
class NotifyInitializeUnauthorized(private val handler: HandleInitializeResult) : () -> Unit {
    override fun invoke() {
        handler.invoke(Auth.unauthorizedErrorResult)
    }
}
