/*
 * Wraps each result in a ManageDevicesAction and passes it to the activity's setCallbackAndFinish.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class AuthResultCallback(private val activity: AuthUIActivity) : (Result) -> Unit {

    override fun invoke(result: Result) {
        activity.setCallbackAndFinish(ManageDevicesAction(result))
    }
}
