/*
 * Passes the unchanged result on together with firebase.makeRegisteredPushData built from the raw
 * registered-push JSON and the timestamp given at construction.
 */
package com.fenvozo.push.firebase

import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class RecipientsCallback(
    private val callback: RegistrationCheckCallback,
    private val firebase: Firebase,
    private val timestamp: Long,
) : Function2<Result, JSONObject, Unit> {

    override fun invoke(result: Result, registeredPushData: JSONObject) {
        callback(result, firebase.makeRegisteredPushData(timestamp, registeredPushData))
    }
}
