package com.fenvozo.auth

import com.fenvozo.base.result.Result

/**
 * Delegates the login result straight to the unlink handler.
 */
internal class LoginResultCallback2(private val loginHandler: UnlinkResultCallback) : (Result) -> Unit {
    override fun invoke(loginRet: Result) {
        loginHandler.invoke(loginRet)
    }
}
