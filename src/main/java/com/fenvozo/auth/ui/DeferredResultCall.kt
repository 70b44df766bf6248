/*
 * Packs a result, its params and a callback into a no-argument function that delivers them when
 * invoked later.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class DeferredResultCall(private val result: Result, private val params: Map<String, String>, private val callback: (Result, Map<String, String>) -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke(result, params)
    }
}
