/*
 * Moves a result-and-map callback onto the UI thread by wrapping the arguments in
 * MapResultCallbackRunnable, so the listener never runs on the calling thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class MapResultCallbackHandler(private val mListener: (Result, Map<String, String>) -> Unit) : Lambda<Unit>(2), (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        ThreadHelper.runOnUiThread(MapResultCallbackRunnable(result, map, mListener))
    }
}
