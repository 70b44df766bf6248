/*
 * Holds a Result and, when run, passes it to AuthUI.manageDevicesCallback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ManageDevicesAction(
    private val result: Result
) : () -> Unit {

    override fun invoke() {
        AuthUI.manageDevicesCallback(result)
    }
}
