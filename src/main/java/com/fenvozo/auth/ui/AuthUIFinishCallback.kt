/*
 * Finishes the activity with a LoginCallbackTask holding the result and access token; the third
 * argument, the result map, is ignored.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.AccessToken
import com.fenvozo.base.result.Result

class AuthUIFinishCallback(private val activity: AuthUIActivity) : (Result, AccessToken?, Map<String, Any?>) -> Unit {
    override fun invoke(result: Result, accessToken: AccessToken?, resultMap: Map<String, Any?>) {
        activity.setCallbackAndFinish(LoginCallbackTask(result, accessToken))
    }
}
