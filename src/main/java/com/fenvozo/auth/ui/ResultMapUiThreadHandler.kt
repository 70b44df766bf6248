package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class ResultMapUiThreadHandler(private val mListener: (Result, Map<*, *>) -> Unit) : Lambda<Unit>(2), (Result, Map<*, *>) -> Unit {
    override fun invoke(result: Result, map: Map<*, *>) {
        ThreadHelper.runOnUiThread(ResultMapRunnable(result, map, mListener))
    }
}
