/*
 * Posts a ResultCallbackInvoker through ThreadHelper so that each result reaches the host callback
 * on the UI thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

class UiThreadResultHandler(
    private val host: ManageDevicesResultCallback
) : (Result) -> Unit {

    override fun invoke(result: Result) {
        ThreadHelper.runOnUiThread(ResultCallbackInvoker(host, result))
    }
}
