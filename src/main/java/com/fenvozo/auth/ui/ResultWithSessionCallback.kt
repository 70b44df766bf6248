/*
 * Deferred delivery that calls the callback with a copy of the stored result whose userInfo is set
 * to the stored map.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ResultWithSessionCallback(
    private val callback: (Result) -> Unit,
    private val result: Result,
    private val map: Map<String, String>?
) : () -> Unit {

    /**
     * The copy's userInfo is replaced outright, so a null map yields null userInfo.
     */
    override fun invoke() {
        callback(
            result.copy(
                userInfo = map
            )
        )
    }
}
