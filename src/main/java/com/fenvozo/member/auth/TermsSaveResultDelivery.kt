/*
 * Holds a callback and one result, and calls the callback with that result when run;
 * TermsSaveCallback posts it to the UI thread.
 */
package com.fenvozo.member.auth

import com.fenvozo.base.result.ResultCallback
import com.fenvozo.base.result.Result

internal class TermsSaveResultDelivery(private val callback: ResultCallback, private val result: Result) : () -> Unit {
    override fun invoke() {
        callback.invoke(result)
    }
}
