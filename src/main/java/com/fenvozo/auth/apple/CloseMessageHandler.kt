/*
 * Turns the page's close message into the activity's result callback and finishes the activity.
 * Success is accepted only when code and state are both present and the state equals
 * AppleProvider.pendingState.
 */
package com.fenvozo.auth.apple

import android.util.Base64
import org.json.JSONObject

internal class CloseMessageHandler(private val activity: AppleLoginActivity) : (String, String?) -> Unit {

    override fun invoke(result: String, parameter: String?) {
        // Other actions, or a null parameter, are ignored and leave the screen open.
        if (result == JavaScriptInterface.Close && parameter != null) {
            val json = JSONObject(parameter)
            val resultCode = json.optString("code")
            val resultState = json.optString("state")
            val token = json.optString("id_token")
            val expectedState = AppleProvider.pendingState
            if (resultCode.isNotEmpty() && resultState.isNotEmpty() && resultState == expectedState) {
                // Takes the middle segment of the id token; an empty token splits into one part,
                // so userId becomes empty.
                val payload = token.split(".").getOrNull(1)
                val claims = payload?.let { String(Base64.decode(it, Base64.URL_SAFE), Charsets.UTF_8) }
                val userId = claims?.let { JSONObject(it).optString("sub") }.orEmpty()
                activity.resultCallback = SuccessLoginCallback(userId, token)
                activity.finish()
            } else {
                val error = json.optString("error")
                activity.resultCallback = if (error == "user_cancelled_authorize") {
                    UserCancelCallback
                } else {
                    ServerErrorCallback(error)
                }
                activity.finish()
            }
        }
    }
}
