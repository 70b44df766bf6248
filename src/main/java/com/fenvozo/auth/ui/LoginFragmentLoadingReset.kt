/*
 * On any result, clears the email LoginFragment's isCaptchaShown flag; the Result itself is never
 * read.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.LoginFragment
import com.fenvozo.base.result.Result

internal class LoginFragmentLoadingReset(
    private val fragment: LoginFragment,
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        fragment.isCaptchaShown = false
    }
}
