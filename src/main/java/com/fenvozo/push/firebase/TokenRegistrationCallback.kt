/*
 * On a successful token result, registers the token through firebase.registerPush and discards
 * that outcome via IgnoreResultCallback; failed results do nothing.
 */
package com.fenvozo.push.firebase

import android.content.Context
import com.fenvozo.base.result.Result

class TokenRegistrationCallback(
    private val firebase: Firebase,
    private val context: Context,
) : Function2<Result, String?, Unit> {

    override fun invoke(result: Result, token: String?) {
        // A successful result must carry a non-null token, because token!! throws on null.
        if (result.isSuccessful) {
            firebase.registerPush(context, token!!, IgnoreResultCallback)
        }
    }
}
