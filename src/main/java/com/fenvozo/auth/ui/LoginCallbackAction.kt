/*
 * Holds a login result and optional token, and passes both to AuthUI.loginCallback when run.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.AccessToken
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class LoginCallbackAction(private val mResult: Result, private val mToken: AccessToken?) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        AuthUI.loginCallback(mResult, mToken)
    }
}
