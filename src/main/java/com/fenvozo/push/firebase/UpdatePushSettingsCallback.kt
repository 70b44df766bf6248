/*
 * Completes a push settings update. It logs the result along with the settings the server
 * returned, records a Push.updatePushSettings event, and delivers the result to the caller on the
 * UI thread.
 */
package com.fenvozo.push.firebase

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result
import com.fenvozo.push.PushSettings

internal class UpdatePushSettingsCallback(
    private val firebase: Firebase, private val context: Context,
    private val settings: PushSettings,
    private val callback: (Result, PushSettings?) -> Unit
) : (Result, PushSettings?) -> Unit {
    override fun invoke(result: Result, updatedSettings: PushSettings?) {
        Logger.trace(LogLevel.INFO, "${firebase.tag}.updatePushSettings", logTagList(LogTag.CALLBACK),
            mapOf("result" to result.toJSONObject(), "push_settings" to updatedSettings?.toJSONObject()))
        // The log event uses the settings that were requested, while the caller receives the
        // updated ones, which may be null.
        firebase.addLogEvent(context, "Push.updatePushSettings",  result, settings)
        ThreadHelper.runOnUiThread(InvokeSettingsCallback(callback, result, updatedSettings))
    }
}
