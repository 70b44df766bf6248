/*
 * When run, looks up EmailUI's current callback listener, not one captured earlier, and passes it
 * the stored result and map.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result

internal class EmailCallbackInvoker2(
    private val result: Result,
    private val map: Map<String, String>
) : () -> Unit {

    override fun invoke() {
        EmailUI.callbackListener().invoke(result, map)
    }
}
