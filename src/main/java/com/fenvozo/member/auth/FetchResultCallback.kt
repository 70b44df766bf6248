/*
 * Adapts a one-argument result listener: each result is traced at INFO level with a callback tag,
 * then delivered to the listener on the UI thread through ResultDispatcher2.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal class FetchResultCallback(
    private val listener: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        Logger.trace(LogLevel.INFO, "MemberOperation.fetch", logTagList(LogTag.CALLBACK), mapOf("result" to result.toJSONObject()))
        ThreadHelper.runOnUiThread(ResultDispatcher2(listener, result))
    }
}
