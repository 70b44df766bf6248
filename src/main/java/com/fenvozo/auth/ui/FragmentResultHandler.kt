/*
 * Maps a numeric return code to the next step. Code 3 opens the stored url in AuthUI's web view,
 * with the caller's callback wrapped in SuccessResultAdapter3. Any other code reports success
 * straight to the callback.
 */
package com.fenvozo.auth.ui

import androidx.fragment.app.FragmentManager
import com.fenvozo.base.result.Result

internal class FragmentResultHandler(
    private val fragmentManager: FragmentManager,
    private val url: String,
    private val callback: (Result) -> Unit
) : Function1<Number, Unit> {

    override fun invoke(p1: Number) {
        val returnCode = p1.toInt()
        if (returnCode == 3) {
            AuthUI.startWebView(
                fragmentManager = fragmentManager,
                transactionId = "",
                url = url,
                listener = SuccessResultAdapter3(callback)
            )
        } else {
            callback(Result.successResult)
        }
    }
}
