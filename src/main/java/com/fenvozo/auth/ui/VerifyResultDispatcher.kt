/*
 * Converts a provider-code string into the boolean verified flag that EmailVerifiedHandler
 * expects.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class VerifyResultDispatcher(
    private val providerCode: String?,
    private val verifyHandler: EmailVerifiedHandler,
    private val result: Result
) : () -> Unit {

    override fun invoke() {
        // A null code or any code lacking "success" gives false. The code itself is always
        // forwarded as null.
        if (providerCode?.contains("success") == true) {
            verifyHandler.invoke(result, true, null)
        } else {
            verifyHandler.invoke(result, false, null)
        }
    }
}
