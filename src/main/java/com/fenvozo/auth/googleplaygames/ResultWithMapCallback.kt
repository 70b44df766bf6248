/*
 * Forwards the stored result to callback, always with an empty map. When a map is supplied, it
 * replaces the result's userInfo.
 */
package com.fenvozo.auth.googleplaygames

import com.fenvozo.base.result.Result

class ResultWithMapCallback(
    private val callback: (Result, Map<String, String>) -> Unit,
    private val result: Result
) : (Map<String, String>?) -> Unit {
    override fun invoke(map: Map<String, String>?) {
        if (map != null) {
            callback(result.copy(userInfo = map), emptyMap())
        } else {
            callback(result, emptyMap())
        }
    }
}
