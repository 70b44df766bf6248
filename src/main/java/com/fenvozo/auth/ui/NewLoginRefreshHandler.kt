/*
 * Closes the login screen after a refresh and reports to the listener. Success passes the shared
 * success result with the current access token; failure passes the original result with no token.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Auth
import com.fenvozo.base.result.Result

class NewLoginRefreshHandler(
    val fragment: NewLoginFragment
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        val result = p0 as Result
        if (result.isSuccessful) {
            fragment.popBackStack()
            fragment.listener?.invoke(Result.successResult, Auth.accessToken,
                emptyMap<String, Any>())
        } else {
            fragment.popBackStack()
            fragment.listener?.invoke(result, null, emptyMap<String, Any>())
        }
    }
}
