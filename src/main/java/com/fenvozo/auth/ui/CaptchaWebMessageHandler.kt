/*
 * Dispatches messages from the captcha page to CaptchaWebFragment. closeWebview cancels and
 * captchaValidated succeeds: both pop the fragment and notify its listener. addLogEvent becomes a
 * tracked event, and a group of value and info queries makes the WebView load the payload. Unknown
 * message types are ignored.
 */
package com.fenvozo.auth.ui

import android.webkit.WebView
import com.fenvozo.auth.ui.captcha.CaptchaWebFragment
import com.fenvozo.base.result.Result
import org.json.JSONObject

/**
 * Handles messages from the captcha WebView.
 */
class CaptchaWebMessageHandler(
    private val fragment: CaptchaWebFragment,
    private val webView: WebView?,
) : Function2<String, String?, Unit> {
    override fun invoke(
        messageType: String,
        payload: String?,
    ) {
        // True only for the five query types; for them the payload is loaded as a URL below, and
        // every other branch returns false.
        val shouldReloadWebView: Boolean =
            when (messageType) {
                "getAllStoveValue",
                "getStoveValue",
                "getDeviceInfo",
                "getVersion",
                "getValue",
                -> true

                "closeWebview" -> {
                    // Pops first, then reports canceledResult with a null second argument, if a
                    // listener is set.
                    fragment.popBackStackIfPossible()
                    fragment.listener?.invoke(
                        Result.canceledResult,
                        null,
                    )
                    false
                }

                "addLogEvent" -> {
                    payload?.let {
                        // A payload that is not valid JSON makes the JSONObject constructor throw
                        // here. A missing event_name becomes an empty string through optString,
                        // and a missing action_param becomes a new empty object.
                        val json = JSONObject(it)
                        fragment.trackEvent(
                            json.optString("event_name"),
                            json.optJSONObject("action_param") ?: JSONObject(),
                        )
                    }
                    false
                }

                "captchaValidated" -> {
                    // With a null payload nothing happens: the fragment stays and the listener is
                    // not called. Otherwise the payload travels to the listener beside
                    // successResult.
                    payload?.let {
                        fragment.popBackStackIfPossible()
                        fragment.listener?.invoke(
                            Result.successResult,
                            it,
                        )
                    }
                    false
                }

                else -> false
            }

        // A query message with a null payload, or a handler built without a WebView, is silently
        // dropped.
        if (shouldReloadWebView && webView != null && payload != null) {
            webView.loadUrl(payload)
        }
    }
}
