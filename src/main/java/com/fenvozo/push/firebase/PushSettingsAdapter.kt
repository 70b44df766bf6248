/*
 * Forwards each result and the possibly null settings unchanged to the wrapped
 * PushSettingsCallback.
 */
package com.fenvozo.push.firebase

import com.fenvozo.base.result.Result
import com.fenvozo.push.PushSettings

class PushSettingsAdapter(
    private val callback: PushSettingsCallback,
) : Function2<Result, PushSettings?, Unit> {

    override fun invoke(result: Result, settings: PushSettings?) {
        callback.invoke(result, settings)
    }
}
