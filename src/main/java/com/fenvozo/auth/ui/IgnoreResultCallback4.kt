/*
 * No-op result callback; CaptchaRegisterHandler passes it to OperationUI on failure.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal object IgnoreResultCallback4 : (Result) -> Unit {
    override fun invoke(result: Result) {
    }
}
