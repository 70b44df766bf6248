/*
 * Forwards a result and its terms list to listener unchanged, on whatever thread invokes it.
 */
package com.fenvozo.auth

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.result.Result

/**
 * 결과 + 리스트 콜백
 */
class ResultListCallback(private val listener: (Result, List<TermsOfServiceData>) -> Unit) : (Result, List<TermsOfServiceData>) -> Unit {
    override fun invoke(result: Result, list: List<TermsOfServiceData>) {
        listener(result, list)
    }
}
