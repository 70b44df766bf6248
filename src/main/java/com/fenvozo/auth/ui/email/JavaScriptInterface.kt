/*
 * Bridges script running in a WebView to the app. Each call from the page enters through invoke,
 * which logs it and queues a JavaScriptActionHandler on the UI thread with the action name,
 * arguments and callback id. The internal getters build JSONObject replies from SDK values, the
 * signed-in user's game profile, device data and the configured providers, and isLink turns off
 * the extra login options. makeJavascriptCallback builds the javascript: URL that calls
 * StoveJSBridge.callback, escaping the id and result so they stay inside single-quoted literals.
 */
package com.fenvozo.auth.ui.email

import android.app.Activity
import android.content.Context
import android.os.Build
import android.webkit.JavascriptInterface

import androidx.annotation.Keep

import com.fenvozo.auth.Auth
import com.fenvozo.auth.SdkInfo
import com.fenvozo.auth.StoveAppProvider
import com.fenvozo.auth.ui.AuthUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.util.Utils
import com.fenvozo.log.CommonLog

import org.json.JSONException
import org.json.JSONObject

/**
 * WebView JavaScriptInterface
 */
class JavaScriptInterface(
    val activity: Activity,
    val isLink: Boolean = false,
    val listener: (String, String?) -> Unit
) {
    /**
     * Methods marked with JavascriptInterface run on the WebView's bridge thread rather than the
     * main thread, so this method only logs and then hands the work to the UI thread.
     */
    @JavascriptInterface
    @Keep
    fun invoke(action: String, args: String?, callbackId: String?) {
        // The trace name carries the action, for example
        // AuthUI.Email.JavaScriptInterface.getValue, and the data map keeps the raw arguments and
        // callback id.
        Logger.trace(
            name = "AuthUI.Email.JavaScriptInterface.$action",
            tags = logTagList(LogTag.WEBVIEW),
            data = mapOf("action" to action, "parameter" to args, "callback_id" to callbackId)
        )
        ThreadHelper.runOnUiThread(
            JavaScriptActionHandler(
                action,
                this,
                args,
                callbackId
            )
        )
    }

    // Guest and STOVE app login are only offered when not linking an account
    internal fun getAdditionalLoginOptions(): JSONObject {
        val providers = AuthUI.providers
        // Provider type 100 counts only when StoveAppProvider also reports it as installed, while
        // type 0 needs no further check.
        val stoveAppLoginAvailable = providers.any { it.providerType == 100 } &&
            StoveAppProvider.isInstalled(activity)
        val guestLoginAvailable = providers.any { it.providerType == 0 }
        val guestLoginEnabled = !isLink && guestLoginAvailable
        val stoveAppLoginEnabled = !isLink && stoveAppLoginAvailable
        val json = JSONObject()
        json.putIgnoreException("guestLoginEnabled", guestLoginEnabled)
        json.putIgnoreException("stoveAppLoginEnabled", stoveAppLoginEnabled)
        return json
    }

    internal fun getAllStoveValueInternal(context: Context): JSONObject {
        return SdkInfo.getAllValue(context) ?: JSONObject()
    }

    internal fun getDeviceInfo(): JSONObject {
        val json = JSONObject()
        // The result is nested: market_game_id sits at the top level, and the device fields go
        // under device_info, for example
        // {"market_game_id":"...","device_info":{"os_name":"android",...}}.
        json.putIgnoreException("market_game_id", Constants.get("market_game_id", ""))
        val deviceInfo = JSONObject()
        deviceInfo.putIgnoreException("device_id", Utils.getDeviceId(activity))
        deviceInfo.putIgnoreException("os_name", "android")
        // Only adid is taken from the log device info, and optString gives an empty string when
        // that key is absent.
        deviceInfo.putIgnoreException("adid", CommonLog.makeDeviceInfo().optString("adid"))
        deviceInfo.putIgnoreException("runningPlatformType", Utils.getRunningPlatformType(activity))
        deviceInfo.putIgnoreException("device_name", Build.MODEL)
        json.putIgnoreException("device_info", deviceInfo)
        return json
    }

    internal fun getStoveValueInternal(context: Context, key: String?): JSONObject {
        return SdkInfo.getValue(context, key) ?: JSONObject()
    }

    // Looks up a game profile property, falling back to the given default value
    internal fun getValueInternal(params: String?): JSONObject {
        val result = JSONObject()
        // Null params become "{}", so a missing key then fails getString and yields 39002, the
        // same as malformed JSON.
        return try {
            val json = JSONObject(params ?: "{}")
            val key = json.getString("key")
            val properties = Auth.getAccessToken()?.user?.gameProfile?.properties ?: JSONObject()
            // A profile property wins over the default. For {"key":"level","default":1} with no
            // level property, value is 1 and return_code is 0. A missing default makes opt return
            // null, which leads to 39403.
            val value = if (properties.has(key)) properties.get(key) else json.opt("default")
            if (value == null) {
                result.put("return_code", 39403)
                result.put("return_message", "Not Exist Key")
            } else {
                result.put("return_code", 0)
                result.put("return_message", "Success")
                result.put("key", key)
                result.put("value", value)
            }
        } catch (e: JSONException) {
            result.put("return_code", 39002)
            result.put("return_message", "Invalid Params")
        }
    }

    /**
     * Reports a fixed version string, not one read from build data.
     */
    internal fun getVersion(): JSONObject {
        val json = JSONObject()
        json.putIgnoreException("SDK-Version", "2.9.1")
        return json
    }

    /**
     * Keep stops shrinking tools from renaming or removing these names.
     */
    @Keep
    companion object {
        @Keep
        const val INTERFACE_NAME = "_StoveJSBridge"

        @Keep
        const val ACTION_CLOSE_WEB_VIEW = "closeWebview"

        @Keep
        const val ACTION_ADD_LOG_EVENT = "addLogEvent"

        @Keep
        const val ACTION_GET_VALUE = "getValue"

        @Keep
        const val ACTION_GET_STOVE_VALUE = "getStoveValue"

        @Keep
        const val ACTION_GET_ALL_STOVE_VALUE = "getAllStoveValue"

        @Keep
        const val ACTION_CAPTCHA_VALIDATED = "captchaValidated"

        @Keep
        const val ACTION_GET_VERSION = "getVersion"

        @Keep
        const val ACTION_GET_DEVICE_INFO = "getDeviceInfo"

        @Keep
        const val ACTION_ADDITIONAL_LOGIN_OPTIONS = "additionalLoginOptions"

        @Keep
        const val ACTION_SET_DEVICE_VERIFIED = "setDeviceVerified"

        @Keep
        const val ACTION_SEND_RESULT_TERMS_INFO = "sendResultTermsInfo"

        @Keep
        const val ACTION_CLOSE_COMMUNITY = "closeCommunity"

        /**
         * Every value is turned into text with toString, so nested objects become their JSON text.
         * Input that is not a JSON object gives an empty map instead of throwing.
         */
        fun getDataMap(args: String): Map<String, String> {
            return try {
                val json = JSONObject(args)
                json.keys().asSequence()
                    .associateWith { json.get(it).toString() }
            } catch (e: Exception) {
                e.printStackTrace()
                emptyMap()
            }
        }

        // Login 동작 체크
        const val PARAMS_KEY_TRANSFER_X_ACCOUNT = "transferXAccount"

        // 공용 Params
        const val PARAMS_VALUE_SUCCESS = "success"

        // Received Data
        const val RECEIVED_DATA = "receivedData"

        // Sending Data
        const val ACTION_SENDING_DATA_TO_CLIENT = "sendingDataToClient"

        fun makeJavascriptCallback(
            callbackId: String?,
            result: String?,
            error: String?
        ): String {
            // error is inserted without quotes or escaping, so it must already be a JavaScript
            // expression such as null. The callback id and result are wrapped in single quotes.
            return "javascript:StoveJSBridge.callback('${escapeJsString(callbackId)}', $error, '${escapeJsString(result)}')"
        }

        private fun escapeJsString(value: String?): String {
            // Null becomes the text null, which inside the quotes reaches the page as the string
            // 'null', not a null value.
            if (value == null) return "null"
            val sb = StringBuilder(value.length)
            for (c in value) {
                when (c) {
                    '\\' -> sb.append("\\\\")
                    '\'' -> sb.append("\\'")
                    '"' -> sb.append("\\\"")
                    '\n' -> sb.append("\\n")
                    '\r' -> sb.append("\\r")
                    else -> if (c < ' ' || c == '\u2028' || c == '\u2029' || c == '<' || c == '>' || c == '%') {
                        sb.append(String.format("\\u%04x", c.code))
                    } else {
                        sb.append(c)
                    }
                }
            }
            return sb.toString()
        }
    }
}
