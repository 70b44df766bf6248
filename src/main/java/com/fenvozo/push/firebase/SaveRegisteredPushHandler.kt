/*
 * Handles the gateway's reply to a registration. On success, it stores the registered push data
 * built from the member number and request body. In every case, it forwards the result to
 * RegisterPushCallback.
 */
package com.fenvozo.push.firebase

import android.content.Context
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class SaveRegisteredPushHandler(
    private val firebase: Firebase,
    private val memberNo: Long,
    private val requestBody: JSONObject,
    private val context: Context,
    private val handler: RegisterPushCallback
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            val registeredData = firebase.makeRegisteredPushData(memberNo, requestBody)
            firebase.saveRegisteredPushData(context, registeredData)
        }
        handler.invoke(result)
    }
}
