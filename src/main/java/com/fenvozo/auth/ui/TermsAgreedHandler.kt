/*
 * Continues after the terms-of-service step; the terms list itself is never read. On success, it
 * delivers Auth.accessToken, unless the device_setup_exemption constant is false and AuthUI
 * reports an unverified device. In that case, it first goes through device management, with
 * AccessTokenChangedHandler wrapping the callback. EmailUI.closeAllResult becomes a cancel, and
 * other failures pass through, both with a null token.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import android.app.Activity
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result

class TermsAgreedHandler(
    private val activity: Activity,
    private val callback: (Result, AccessToken?) -> Unit
) : (Result, List<TermsOfServiceData>) -> Unit
{
    override fun invoke(termResult: Result, terms: List<TermsOfServiceData>) {
        if (termResult.isSuccessful) {
            val isDeviceSetupExemption = Constants.get("device_setup_exemption", false)
            if (!isDeviceSetupExemption && !AuthUI.verifiedDevice()) {
                AuthUI.manageDevices(activity, AccessTokenChangedHandler(callback))
            } else {
                callback.invoke(Result.successResult, Auth.accessToken)
            }
        } else if (termResult == EmailUI.closeAllResult) {
            callback.invoke(Result.canceledResult, null)
        } else {
            callback.invoke(termResult, null)
        }
    }
}
