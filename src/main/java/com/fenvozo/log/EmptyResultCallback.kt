package com.fenvozo.log

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

// Callback that ignores the request outcome
object EmptyResultCallback : (Result, Response?) -> Unit {
    /**
     * Both arguments are ignored, so failure results pass without any trace.
     */
    override fun invoke(result: Result, response: Response?) {}
}
