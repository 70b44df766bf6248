/*
 * Captures a result and terms list so TermsFetchCallback can post the listener call as a
 * no-argument task.
 */
package com.fenvozo.auth

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.result.Result

/**
 * 결과 + 리스트 콜백 (메인 스레드)
 */
class ResultListUiCallback(private val listener: (Result, List<TermsOfServiceData>) -> Unit, private val result: Result, private val list: List<TermsOfServiceData>) : () -> Unit {
    override fun invoke() {
        listener(result, list)
    }
}
