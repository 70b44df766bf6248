/*
 * Routes captcha fetch and reload requests to one of two implementations, chosen by
 * Constants.enableGUID each time a method is called. When the flag is set, the call is traced and
 * a task runs on the default thread; that task wraps a callback around the caller's listener.
 * Otherwise the request goes to the member captcha implementation, with the listener wrapped in an
 * adapter. addLogEvent records a result as a log event that is not a custom action.
 */
package com.fenvozo.auth.captcha

import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.auth.CaptchaFetchCallback
import com.fenvozo.auth.CaptchaReloadCallback
import com.fenvozo.auth.CaptchaReloadTask
import com.fenvozo.auth.CaptchaResultCallback
import com.fenvozo.auth.CaptchaResultForwarder
import com.fenvozo.auth.FetchCaptchaTask
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject

object Captcha {

  @Keep @JvmStatic fun fetch(context: Context, listener: (Result, Any?, Any?) -> Unit) {
    if (com.fenvozo.base.constants.Constants.enableGUID) {
      Logger.trace(
          LogLevel.INFO,
          "Captcha.fetch",
          logTagList(LogTag.CALL),
          mapOf("context" to context),
      )
      ThreadHelper.runOnDefaultThread(
          FetchCaptchaTask(
              CaptchaFetchCallback(context, listener),
          ),
      )
    } else {
      com.fenvozo.member.auth.captcha.Captcha.fetch(
          context,
          CaptchaResultForwarder(listener),
      )
    }
  }

  @Keep @JvmStatic fun reload(context: Context, listener: (Result, Any?, Any?) -> Unit) {
    if (com.fenvozo.base.constants.Constants.enableGUID) {
      Logger.trace(
          LogLevel.INFO,
          "Captcha.reload",
          logTagList(LogTag.CALL),
          mapOf("context" to context),
      )
      ThreadHelper.runOnDefaultThread(
          CaptchaReloadTask(
              CaptchaReloadCallback(context, listener),
          ),
      )
    } else {
      // Unlike fetch, reload wraps the listener in CaptchaResultCallback instead of
      // CaptchaResultForwarder on the member path.
      com.fenvozo.member.auth.captcha.Captcha.reload(
          context,
          CaptchaResultCallback(listener),
      )
    }
  }

  internal fun addLogEvent(context: Context, name: String, result: Result) {
    val json = JSONObject()
    // The whole Result is nested as a JSON object under the single key result.
    json.putIgnoreException("result", result.toJSONObject())
    Log.add(context, LogEvent(name, parameters = json, isCustomAction = false))
  }
}
