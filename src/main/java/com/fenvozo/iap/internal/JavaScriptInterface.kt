/*
 * Bridges a WebView page to the SDK. The object is registered under InterfaceName, and page script
 * calls invoke with an action name, a JSON argument string and a callback id. invoke logs the call
 * and then posts a JavaScriptCall to the UI thread. The internal helpers build the JSON replies
 * for individual actions, and makeJavascriptCallback wraps a reply in a javascript: URL that calls
 * StoveJSBridge.callback in the page. The constructor's listener is only stored here.
 */
package com.fenvozo.iap.internal

import android.content.Context
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.fenvozo.auth.Auth
import com.fenvozo.auth.SdkInfo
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

@Keep
internal class JavaScriptInterface(
    internal val context: Context,
    val listener: (String, String?, String?) -> Unit
) {
  @Keep
  companion object {
    @Keep
    const val InterfaceName = "_StoveJSBridge"

    @Keep
    const val AddLogEvent = "addLogEvent"

    @Keep
    const val GetVoidedPurchases = "getVoidedPurchases"

    @Keep
    const val StartPurchase = "startPurchase"

    @Keep
    const val CloseWebView = "closeWebview"

    @Keep
    const val GetProducts = "getProducts"

    @Keep
    const val GetDeviceInfo = "getDeviceInfo"

    @Keep
    const val CustomerSupport = "customerSupport"

    @Keep
    const val GetVersion = "getVersion"

    @Keep
    const val GetAllStoveValue = "getAllStoveValue"

    @Keep
    const val GetStoveValue = "getStoveValue"

    @Keep
    const val GetValue = "getValue"

    /**
     * Example: id "7", error "null" and result "{}" give javascript:StoveJSBridge.callback("7",
     * null, "{}"). The error text is spliced in unquoted, so it must already be a valid script
     * expression, while the id and result become quoted string literals. A null id is sent as the
     * string "null".
     */
    @Keep
    fun makeJavascriptCallback(
        callbackId: String?,
        result: String?,
        error: String?
    ): String = "javascript:StoveJSBridge.callback(${JSONObject.quote(callbackId.toString())}, $error, ${JSONObject.quote(result)})"
  }

  internal fun getAllStoveValueInternal(context: Context): JSONObject? = SdkInfo.getAllValue(context)

  /**
   * Nests the device fields under device_info and leaves market_game_id at the top level.
   */
  internal fun getDeviceInfo(): JSONObject {
    val result = JSONObject()

    result.putIgnoreException("market_game_id", Constants.get("market_game_id", ""))

    val deviceInfo = JSONObject()
    deviceInfo.putIgnoreException("device_id", Utils.getDeviceId(context))
    deviceInfo.putIgnoreException("os_name", "android")
    deviceInfo.putIgnoreException("adid", CommonLog.makeDeviceInfo().optString("adid"))
    deviceInfo.putIgnoreException("runningPlatformType", Utils.getRunningPlatformType(context))
    result.putIgnoreException("device_info", deviceInfo)

    return result
  }

  internal fun getStoveValueInternal(context: Context, parameter: String?): JSONObject? {
    return SdkInfo.getValue(context, parameter)
  }

  /**
   * Expects a parameter such as {"key":"vip","default":0}. The key is looked up in the signed-in
   * user's game profile properties, with the given default as the fallback, so a profile without
   * vip returns code 0 and value 0. A missing key with no default gives 39403. A missing "key"
   * field or unparsable JSON gives 39002.
   */
  internal fun getValueInternal(parameter: String?): JSONObject {
    val result = JSONObject()

    return try {
      val properties = JSONObject(parameter ?: "{}")
      val key = properties.getString("key")

      val value = (Auth.getAccessToken()?.user?.gameProfile?.properties ?: JSONObject()).run {
        if (has(key)) {
          get(key)
        } else {
          properties.opt("default")
        }
      }

      if (value == null) {
        result.put("return_code", 39403)
        result.put("return_message", "Not Exist Key")
      } else {
        result.put("return_code", 0)
        result.put("return_message", "Success")
        result.put("key", key)
        result.put("value", value)
      }

      result
    } catch (ex: JSONException) {
      result.put("return_code", 39002)
      result.put("return_message", "Invalid Params")

      result
    }
  }

  internal fun getVersion(): JSONObject {
    val result = JSONObject()
    result.putIgnoreException("SDK-Version", "2.9.0")
    return result
  }

  /**
   * The annotation lets the WebView expose this method to page script. Such calls arrive off the
   * UI thread, so the work is posted to the UI thread after logging.
   */
  @JavascriptInterface
  @Keep
  fun invoke(action: String, args: String?, callbackId: String?) {
    Logger.trace(
        name = "${IAP.ModuleName}.JavaScriptInterface.$action",
        tags = logTagList(LogTag.WEBVIEW),
        data = mapOf(
            "action" to action,
            "parameter" to args,
            "callback_id" to callbackId
        )
    )

    ThreadHelper.runOnUiThread(JavaScriptCall(action, this, args, callbackId))
  }
}
