/*
 * Handles the outcome of a push settings fetch in three steps. It traces the result and the
 * settings JSON (null when settings are null), calls firebase.addLogEvent with type
 * Push.fetchPushSettings, and then posts SettingsDelivery. The listener therefore runs on the UI
 * thread with the same result and settings, and it must accept null settings.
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

class PushSettingsCallback(
    private val firebase: Firebase,
    private val context: Context,
    private val listener: (Result, PushSettings?) -> Unit,
) : Function2<Result, PushSettings?, Unit> {

    override fun invoke(result: Result, settings: PushSettings?) {
        Logger.trace(
            level = LogLevel.INFO,
            name = "${firebase.tag}.fetchPushSettings",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf(
                "result" to result.toJSONObject(),
                "settings" to settings?.toJSONObject(),
            ),
        )

        firebase.addLogEvent(
            context = context,
            type = "Push.fetchPushSettings",
            result = result,
        )

        ThreadHelper.runOnUiThread(SettingsDelivery(listener, result, settings))
    }
}
