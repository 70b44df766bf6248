/*
 * Exposes one method, invoke, to page JavaScript under the name in InterfaceName, and holds
 * helpers that answer the page's queries for stove values, device info, game profile values and
 * the version. invoke runs on the WebView bridge thread, so it logs the call and posts the work to
 * the UI thread. Replies go back to the page as javascript: URLs built by makeJavascriptCallback.
 */
package com.fenvozo.view

import android.content.Context
import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.fenvozo.auth.Auth
import com.fenvozo.auth.SdkInfo
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.util.Utils
import com.fenvozo.log.CommonLog
import org.json.JSONException
import org.json.JSONObject

class StoveJavaScriptInterface(internal val context: Context, val listener: Function3<String, String?, String?, Unit>) {
    @Keep
    companion object {
        @Keep
        const val InterfaceName = "_StoveJSBridge"
        const val RefreshToken = "refreshToken"
        const val SendingDataToClient = "sendingDataToClient"
        const val CloseCommunity = "closeCommunity"
        const val CloseWebView = "closeWebview"

        const val GetAllStoveValue = "getAllStoveValue"
        const val GetStoveValue = "getStoveValue"
        const val GetDeviceInfo = "getDeviceInfo"
        const val GetVersion = "getVersion"
        const val GetValue = "getValue"

        /**
         * callbackId and result are quoted as string literals, but error goes in as raw
         * JavaScript, so a null error becomes the literal null. Example: id "7", result {"a":1}
         * and error null give javascript:StoveJSBridge.callback("7", null, "{\"a\":1}").
         */
        fun makeJavascriptCallback(callbackId: String?, result: String?, error: String?): String {
            return "javascript:StoveJSBridge.callback(${jsStringLiteral(callbackId)}, $error, ${jsStringLiteral(result)})"
        }

        /** A page's origin: its scheme, host and port. The bridge answers only pages on an origin their view loaded itself. */
        fun origin(url: String?): String {
            val uri = Uri.parse(url.orEmpty())
            return "${uri.scheme}://${uri.host}:${uri.port}"
        }

        private fun jsStringLiteral(value: String?): String {
            return JSONObject.quote(value.toString()).replace("%", "\\u0025")
        }
    }

    internal fun getAllStoveValueInternal(context: Context) = SdkInfo.getAllValue(context)

    internal fun getDeviceInfo(): JSONObject {
        val json = JSONObject()
        json.putIgnoreException("market_game_id", Constants.get("market_game_id", ""))
        val deviceInfo = JSONObject()
        deviceInfo.putIgnoreException("device_id", Utils.getDeviceId(context))
        deviceInfo.putIgnoreException("os_name", "android")
        deviceInfo.putIgnoreException("adid", CommonLog.makeDeviceInfo().optString("adid"))
        deviceInfo.putIgnoreException("runningPlatformType", Utils.getRunningPlatformType(context))
        json.putIgnoreException("device_info", deviceInfo)
        return json
    }

    internal fun getStoveValueInternal(context: Context, key: String?) = SdkInfo.getValue(context, key)

    // Looks up "key" in the game profile properties, falling back to "default" from the arguments
    internal fun getValueInternal(args: String?): JSONObject {
        val json = JSONObject()
        return try {
            val params = JSONObject(args ?: "{}")
            // Text that isn't a JSON object, or an object with no "key", throws here and ends in
            // the catch as 39002.
            val key = params.getString("key")
            val properties = Auth.accessToken?.user?.gameProfile?.properties ?: JSONObject()
            // A key present in the profile wins, even if its value is JSON null. Otherwise
            // "default" is used, and when that is also absent, opt gives null and the result is
            // 39403.
            val value = if (!properties.has(key)) params.opt("default") else properties.get(key)
            if (value == null) {
                json.put("return_code", 39403)
                json.put("return_message", "Not Exist Key")
            } else {
                json.put("return_code", 0)
                json.put("return_message", "Success")
                json.put("key", key)
                json.put("value", value)
            }
        } catch (e: JSONException) {
            json.put("return_code", 39002)
            json.put("return_message", "Invalid Params")
        }
    }

    internal fun getVersion(): JSONObject {
        val json = JSONObject()
        json.putIgnoreException("SDK-Version", "2.9.0")
        return json
    }

    @Keep
    @JavascriptInterface
    fun invoke(action: String, args: String?, callbackId: String?) {
        Logger.trace(LogLevel.DEBUG, "View.StoveJavaScriptInterface.$action", logTagList(LogTag.WEBVIEW), mapOf("action" to action, "parameter" to args, "callback_id" to callbackId))
        ThreadHelper.runOnUiThread(JavascriptMethodHandler(action, this, args, callbackId))
    }
}
