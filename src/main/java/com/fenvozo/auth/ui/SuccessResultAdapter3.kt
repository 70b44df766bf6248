package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class SuccessResultAdapter3(private val callback: Function1<Result, Unit>) : Function2<Result, Map<*, *>?, Unit> {

    /**
     * Reports success whatever the incoming result and map are.
     */
    override fun invoke(result: Result, map: Map<*, *>?) {
        callback.invoke(Result.successResult)
    }
}
