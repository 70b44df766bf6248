/*
 * Binds a settings callback to its result and its possibly null settings so it can run later as a
 * no-argument task.
 */
package com.fenvozo.push.firebase

import com.fenvozo.base.result.Result
import com.fenvozo.push.PushSettings

internal class InvokeSettingsCallback(
    private val callback: (Result, PushSettings?) -> Unit,
    private val result: Result,
    private val settings: PushSettings?
) : () -> Unit {
    override fun invoke() {
        callback(result, settings)
    }
}
