/*
 * Captures a result, map and listener so the listener can be called later, as
 * MapResultCallbackHandler does on the UI thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class MapResultCallbackRunnable(private val mResult: Result, private val mMap: Map<String, String>, private val mListener: (Result, Map<String, String>) -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        mListener.invoke(mResult, mMap)
    }

}
