/*
 * A deferred action that, when run, passes its stored result to OperationUI.callbackFun as read at
 * that moment.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result

class CallbackInvoker(private val result: Result) : () -> Unit {
    override fun invoke() {
        OperationUI.callbackFun.invoke(result)
    }
}
