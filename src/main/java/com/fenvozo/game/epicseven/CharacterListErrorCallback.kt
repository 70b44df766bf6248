/*
 * Defers reporting a JSON parsing failure: when run, it gives the callback server error -1, the
 * exception text and an empty array.
 */
package com.fenvozo.game.epicseven

import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONException

class CharacterListErrorCallback(
    private val callback: (Result, JSONArray) -> Unit,
    private val error: JSONException
) : () -> Unit {
    override fun invoke(): Unit =
        callback.invoke(Result.makeServerErrorResult(-1, error.toString()), JSONArray())
}
