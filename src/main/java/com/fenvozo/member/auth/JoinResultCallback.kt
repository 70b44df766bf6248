/*
 * Stores the access token when a join succeeds, then passes the result, token and tag on to
 * RegisterCallback.
 */
package com.fenvozo.member.auth

import android.app.Activity
import com.fenvozo.base.result.Result

internal class JoinResultCallback(
    private val activity: Activity,
    private val callback: RegisterCallback,
    private val tag: String?
) : Function2<Result, AccessToken?, Unit> {

    override fun invoke(joinResult: Result, accessToken: AccessToken?) {
        if (joinResult.isSuccessful) {
            val context = activity.applicationContext
            // A successful result is expected to carry a token; a null one makes !! throw before
            // the callback runs.
            Auth.setAccessToken(context, accessToken!!)
        }
        callback.invoke(joinResult, accessToken, tag)
    }
}
