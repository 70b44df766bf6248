/*
 * Holds a result and a map and passes both, unchanged, to the callback each time it is invoked.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class DeferredResultMapRunnable(private val result: Result, private val map: Map<String, String>, private val callback: (Result, Map<String, String>) -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        callback.invoke(result, map)
    }
}
