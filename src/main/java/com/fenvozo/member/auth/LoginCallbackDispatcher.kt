package com.fenvozo.member.auth

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

/**
 * Central callback dispatcher
 * 로그인 요청을 한 곳 중 어디에서 응답이 오든 가장 먼저 응답이 온 곳을 제외한 응답은 무시한다.
 *
 * 1) StoveAppProvider.stoveAppResultInternal
 */
internal object LoginCallbackDispatcher : (Result, Map<String, String>) -> Unit {
    /**
     * Each field is cleared before it is used, so a second response finds null and is ignored.
     */
    override fun invoke(result: Result, map: Map<String, String>) {
        StoveAppProvider.loginErrorHandler?.let {
            StoveAppProvider.loginErrorHandler = null
            // This runs for every result, so the provider's map takes the given map, which is
            // empty on cancel or failure.
            it(map)
        }

        val listener = StoveAppProvider.loginListener
        if (listener != null) {
            StoveAppProvider.loginListener = null
            // The error handler runs on the calling thread, but the listener is always posted to
            // the UI thread.
            ThreadHelper.runOnUiThread(ResultDispatchTask(listener, result, map))
        }
    }
}
