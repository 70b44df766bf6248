/*
 * Turns a numeric callback into a success report. The number's value never reaches resultListener,
 * which always gets Result.successResult.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class SuccessResultAdapter2(private val resultListener: SuccessResultNotifier2) : Function1<Number, Unit> {
    override fun invoke(number: Number) {
        number.toInt()
        resultListener.invoke(Result.successResult)
    }
}
