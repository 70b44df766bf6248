/*
 * Callback for a token fetch made while handling an intent. It always traces the result and token.
 * Only when the result succeeded does it call Gateway.notificationsRead with the stored push id,
 * the notification ids and the token, which may still be null.
 */
package com.fenvozo.push.firebase

import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

class NotificationsReadCallback(
    private val firebase: Firebase,
    private val pushId: String,
    private val notificationIds: String,
) : Function2<Result, String?, Unit> {

    override fun invoke(result: Result, token: String?) {
        Logger.trace(
            level = LogLevel.INFO,
            name = firebase.tag + ".handleIntent",
            tags = logTagList(LogTag.CALLBACK),
            data = mapOf(
                "result" to result.toJSONObject(),
                "token" to token,
            ),
        )

        // A failed result stops here after the trace, so no read report is sent.
        if (result.isSuccessful) {
            Gateway.notificationsRead(pushId, notificationIds, token)
        }
    }
}
