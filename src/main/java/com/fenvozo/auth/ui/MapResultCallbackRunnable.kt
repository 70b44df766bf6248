package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class MapResultCallbackRunnable(private val mResult: Result, private val mMap: Map<*, *>, private val mListener: (Result, Map<*, *>) -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        mListener.invoke(mResult, mMap)
    }

}
