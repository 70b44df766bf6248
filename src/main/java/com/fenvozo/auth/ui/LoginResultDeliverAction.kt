/*
 * Binds a login result and its possibly null access token to a listener so the pair can be
 * delivered later as a no-argument task.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.AccessToken
import com.fenvozo.base.result.Result

internal class LoginResultDeliverAction(
    private val listener: (Result, AccessToken?) -> Unit,
    private val result: Result,
    private val accessToken: AccessToken?
) : () -> Unit {

    override fun invoke() {
        listener.invoke(result, accessToken)
    }
}
