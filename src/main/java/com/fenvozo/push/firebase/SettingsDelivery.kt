/*
 * Holds a settings result and replays it into the listener when invoked, so the call can be posted
 * to another thread as a task.
 */
package com.fenvozo.push.firebase

import com.fenvozo.base.result.Result
import com.fenvozo.push.PushSettings

class SettingsDelivery(
    private val listener: (Result, PushSettings?) -> Unit,
    private val result: Result,
    private val settings: PushSettings?,
) : Function0<Unit> {

    override fun invoke() {
        listener.invoke(result, settings)
    }
}
