/*
 * Stand-in for the Naver login SDK's entry point (the Naver login SDK is served by no registry):
 * only the members that com.fenvozo.auth.naver calls. authenticate opens NidSignInActivity, the
 * stand-in's sign-in screen, which signs in an account made from the client id or reports the
 * user's cancel.
 */
package com.navercorp.nid

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.navercorp.nid.oauth.NidOAuthErrorCode
import com.navercorp.nid.oauth.OAuthLoginCallback

object NaverIdLoginSDK {
    var accessToken: String? = null
        private set
    var lastErrorCode: NidOAuthErrorCode = NidOAuthErrorCode.NONE
        private set
    var lastErrorDescription: String? = null
        private set

    internal var clientId = ""
        private set
    internal var userId: String? = null
        private set
    private var pendingCallback: OAuthLoginCallback? = null

    fun initialize(context: Context, clientId: String, clientSecret: String, clientName: String) {
        this.clientId = clientId
    }

    fun logout() {
        accessToken = null
        userId = null
    }

    fun authenticate(activity: Activity, callback: OAuthLoginCallback) {
        pendingCallback = callback
        activity.startActivity(Intent(activity, NidSignInActivity::class.java))
    }

    /** Called by the sign-in screen: signs in the account of this client, or reports the cancel. */
    internal fun finishSignIn(signedIn: Boolean) {
        val callback = pendingCallback ?: return
        pendingCallback = null
        if (signedIn) {
            userId = "naver-$clientId"
            accessToken = "naver-token-$clientId-${System.currentTimeMillis()}"
            lastErrorCode = NidOAuthErrorCode.NONE
            lastErrorDescription = null
            callback.onSuccess()
        } else {
            lastErrorCode = NidOAuthErrorCode.CLIENT_USER_CANCEL
            lastErrorDescription = "user_cancel"
            callback.onFailure(0, "user_cancel")
        }
    }
}
