/*
 * Moves delivery onto the UI thread by running a MapResultDeliverAction built from the result, the
 * map and the listener.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

class ResultMapUiForwarder(private val listener: (result: Result, map: Map<String, String>) -> Unit) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        ThreadHelper.runOnUiThread(MapResultDeliverAction(result, map, listener))
    }
}
