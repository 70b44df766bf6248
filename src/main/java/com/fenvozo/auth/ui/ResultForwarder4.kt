package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

/**
 * Closes a captcha error alert (49701-49703) by handing the caller the captcha error itself, so it
 * can load the captcha again.
 */
internal class ResultForwarder4(
    private val listener: (Result) -> Unit,
    private val result: Result
) : (Result) -> Unit {
    override fun invoke(dismissResult: Result) {
        listener(result)
    }
}
