/*
 * Cancel result stored when a back press closes the login screen.
 */
package com.fenvozo.auth.apple

import com.fenvozo.base.result.Result

internal object BackPressCancelCallback : () -> Unit {

    override fun invoke() = AppleProvider.loginResult(Result.canceledResult, emptyMap())
}
