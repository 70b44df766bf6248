/*
 * Stand-in for the LINE sign-in screen (the LINE SDK and app are absent here): it signs in at once
 * an account made from the request, the channel id, and answers its user id and access token.
 * Leaving it before that (RESULT_CANCELED, no data) is the user's cancel.
 */
package com.linecorp.linesdk.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class LineSignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val channelId = intent.getStringExtra(LineLoginApi.ChannelIdKey).orEmpty()
        val data = Intent()
            .putExtra(LineLoginApi.UserIdKey, "U$channelId")
            .putExtra(LineLoginApi.AccessTokenKey, "line-token-$channelId-${System.currentTimeMillis()}")
        setResult(RESULT_OK, data)
        finish()
    }
}
