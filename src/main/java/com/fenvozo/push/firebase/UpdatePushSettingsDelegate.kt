/*
 * Passed to Gateway.update so the gateway's reply reaches UpdatePushSettingsCallback, where
 * logging and the UI-thread hand-off happen.
 */
package com.fenvozo.push.firebase

import com.fenvozo.base.result.Result
import com.fenvozo.push.PushSettings

/**
 * Forwards the update reply unchanged to UpdatePushSettingsCallback.
 */
internal class UpdatePushSettingsDelegate(
    private val handler: UpdatePushSettingsCallback
) : (Result, PushSettings?) -> Unit {
    override fun invoke(result: Result, settings: PushSettings?) {
        handler.invoke(result, settings)
    }
}
