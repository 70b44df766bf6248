package com.fenvozo.view

import com.fenvozo.base.result.Result

internal class DeliverResultAction(val listener: (Result, Map<String, Any?>) -> Unit, val result: Result, val data: Map<String, Any?>) :
    () -> Unit {
    override fun invoke() {
        listener.invoke(result, data)
    }
}
