/*
 * Turns a three-argument login outcome into an activity finish that later reports the result and
 * token; userData is dropped.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.AccessToken
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class AuthUIActivityCallbackHandler(private val mActivity: AuthUIActivity) : Lambda<Unit>(3), (Result, AccessToken?, Map<*, *>) -> Unit {

    override fun invoke(result: Result, token: AccessToken?, userData: Map<*, *>) {
        // LoginCallbackAction wraps AuthUI.loginCallback, so the activity decides when it runs.
        mActivity.setCallbackAndFinish(LoginCallbackAction(result, token))
    }
}
