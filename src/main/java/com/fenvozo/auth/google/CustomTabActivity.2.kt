package com.fenvozo.auth.google

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.annotation.Keep
import androidx.browser.customtabs.CustomTabsIntent

import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils

class CustomTabActivity : Activity() {

    private val logTag = "CustomTabActivity"
    private var stopped = false
    private var pendingAction: (() -> Unit)? = null

    @Keep
    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        val clientId = intent.getStringExtra(GoogleProvider.ClientIdKey) ?: ""
        val callbackUrl = intent.getStringExtra(GoogleProvider.CallbackUrlKey) ?: ""
        val action = intent.action
        val data = intent.data

        Logger.trace(
            LogLevel.DEBUG, "$logTag.onCreate",
            data = mapOf(
                "client_id" to clientId,
                "callback_url" to callbackUrl,
                "action" to action,
                "data" to data
            )
        )

        if (null != action && null != data) {
            if (Intent.ACTION_VIEW == action) {
                val error = data.getQueryParameter("error")
                if (null != error && 0 != error.length) {
                    pendingAction = {
                        GoogleProvider.loginResult(Result.canceledResult, mapOf())
                    }
                    return finish()
                }
                val code = data.getQueryParameter("code")
                if (null != code && 0 != code.length) {
                    pendingAction = {
                        GoogleProvider.loginResult(Result.successResult, mapOf("code" to code))
                    }
                    return finish()
                }
                pendingAction = {
                    GoogleProvider.loginResult(Result.canceledResult, mapOf())
                }
                return finish()
            }
            return
        }

        if (0 < clientId.length && 0 < callbackUrl.length) {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            val customTabsPackage = GoogleProvider.getCustomTabsPackage(applicationContext)
            if (null != customTabsPackage) {
                customTabsIntent.intent.setPackage(customTabsPackage)
            }

            val urlEncodedCallbackUrl = Utils.percentEncode(callbackUrl)
            val url = "${GoogleProvider.GoogleWebSignInUrl}?" +
                "scope=email&response_type=code&state=sdk-$packageName" +
                "&redirect_uri=$urlEncodedCallbackUrl&client_id=$clientId"

            Logger.trace(LogLevel.DEBUG, "$logTag.onCreate", data = mapOf("url" to url))

            customTabsIntent.launchUrl(this, Uri.parse(url))
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val action = pendingAction ?: return
        pendingAction = null
        action()
    }

    @Keep
    override fun onResume() {
        super.onResume()

        if (stopped) {
            pendingAction = {
                GoogleProvider.loginResult(Result.canceledResult, mapOf())
            }
            finish()
        }
    }

    @Keep
    override fun onStop() {
        super.onStop()

        stopped = true
    }

}
