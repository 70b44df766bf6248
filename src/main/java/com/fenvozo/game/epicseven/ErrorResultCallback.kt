/*
 * Defers reporting a JSON parsing failure to a result-only callback as server error -1 with the
 * exception text.
 */
package com.fenvozo.game.epicseven

import com.fenvozo.base.result.Result
import org.json.JSONException

class ErrorResultCallback(
    private val callback: (Result) -> Unit,
    private val error: JSONException
) : () -> Unit {
    override fun invoke(): Unit =
        callback.invoke(Result.makeServerErrorResult(-1, error.toString()))
}
