/*
 * Parses a response listing the terms a member has disagreed with and hands the caller a result
 * plus one flat list of terms numbers. A failed request or a non-zero response code gives the
 * failing result with an empty list. A JSON error gives a server error with code -1.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class DisagreeTermsHandler(
    private val callback: Function2<Result, List<Int>, Unit>
) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback.invoke(
                result, emptyList()
            )
            return
        }
        try {
            val responseCode = JSONObject(String(response!!.body))
            val code = responseCode.getInt("code")
            val message = responseCode.getString("message")
            if (code != 0) {
                callback.invoke(
                    Result.makeServerErrorResult(
                        code,
                        message
                    ),
                    emptyList()
                )
                return
            }
            // For example, two entries with disagree_terms_nos [1, 3] and [3] yield [1, 3, 3].
            // Duplicates are kept, and the order follows the response.
            val list = responseCode.getJSONObject("value").getJSONArray("list")
            val results = ArrayList<Int>()
            // Collects the disagreed terms numbers of every entry into one list
            for (i in 0 until list.length()) {
                val disagreeList = list.getJSONObject(i).getJSONArray("disagree_terms_nos")
                for (j in 0 until disagreeList.length()) {
                    results.add(disagreeList.getInt(j))
                }
            }
            callback.invoke(Result.successResult, results)
        } catch (e: JSONException) {
            // Numbers collected before the error are dropped, so the caller gets an empty list,
            // never a partial one.
            callback.invoke(
                Result.makeServerErrorResult(
                    -1,
                    e.toString()
                ),
                emptyList()
            )
        }
    }
}
