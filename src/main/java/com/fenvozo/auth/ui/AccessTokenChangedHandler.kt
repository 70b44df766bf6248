package com.fenvozo.auth.ui

import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.base.result.Result

/**
 * After device management: a verified device ends the login with the current token, otherwise the
 * login is canceled.
 */
internal class AccessTokenChangedHandler(
    private val callback: (Result, AccessToken?) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        if (AuthUI.verifiedDevice()) {
            callback(Result.successResult, Auth.getAccessToken())
        } else {
            callback(Result.canceledResult, null)
        }
    }
}
