/*
 * Converts a network completion into a Result plus the character info array for the caller's
 * callback. A failed transport Result is passed through unchanged with an empty array. Otherwise
 * the body is parsed as JSON. A return_code of 0 yields success with character_info_list, and any
 * other code yields a server error built from return_code and return_message.
 */
package com.fenvozo.game.epicseven

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CharacterInfoListHandler constructor(private val callback: (Result, JSONArray) -> Unit) :
    (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body))
                when (val returnCode = json.getInt("return_code")) {
                    0 -> {
                        val character_info_list = json.getJSONArray("character_info_list")
                        callback.invoke(Result.successResult, character_info_list)
                    }

                    else -> {
                        val returnMessage = json.getString("return_message")
                        callback.invoke(
                            Result.makeServerErrorResult(returnCode, returnMessage),
                            JSONArray()
                        )
                    }
                }
            } catch (e: JSONException) {
                // A malformed body or a missing key lands here. Unlike the other branches, the
                // callback then runs later on the UI thread rather than directly.
                ThreadHelper.runOnUiThread(CharacterListErrorCallback(callback, e))
            }
        } else {
            callback.invoke(result, JSONArray())
        }
    }
}
