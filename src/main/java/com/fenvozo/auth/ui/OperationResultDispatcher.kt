/*
 * Delivers an operation result to the pending OperationUI callback on the UI thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.logTagList
import com.fenvozo.base.result.Result

internal object OperationResultDispatcher : Function1<Result, Unit> {

    override fun invoke(result: Result) {
        OperationUI.callback?.let { callback ->
            OperationUI.callback = null

            Logger.trace(
                name = "OperationUI.getCallbackFun",
                tags = logTagList("handleResultListener"),
                data = mapOf("result" to result.toJSONObject())
            )

            ThreadHelper.runOnUiThread(ResultDispatchAction(callback, result))
        }
    }
}
