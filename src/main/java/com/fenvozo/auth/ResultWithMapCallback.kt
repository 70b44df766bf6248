/*
 * Bridges a lookup that returns a map back to a result callback; the JSON argument it passes is
 * always null.
 */
package com.fenvozo.auth

import org.json.JSONObject
import com.fenvozo.base.result.Result

internal class ResultWithMapCallback(
    private val callback: (Result, JSONObject?) -> Unit,
    private val result: Result
) : (Map<String, String>?) -> Unit {

    override fun invoke(map: Map<String, String>?) {
        // A non-null map replaces userInfo on a copy of the stored result; a null map forwards the
        // original result untouched.
        if (map != null) {
            callback.invoke(result.copy(userInfo = map), null)
        } else {
            callback.invoke(result, null)
        }
    }
}
