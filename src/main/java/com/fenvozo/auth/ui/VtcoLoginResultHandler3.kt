package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.base.result.Result

/**
 * [VtcoLoginResultHandler3] hides the progress and invokes the callback.
 *
 * @property fragment the fragment
 * @property callback the callback
 */
internal class VtcoLoginResultHandler3(private val fragment: VTCOLoginFragment, private val callback: (Result) -> Unit) : Function1<Result, Unit> {
    override fun invoke(result: Result) {
        fragment.setProgressVisibility(View.GONE)
        // Any success becomes Result.successResult; failures pass through unchanged, after the
        // progress is hidden.
        if (result.isSuccessful) {
            callback.invoke(Result.successResult)
        } else {
            callback.invoke(result)
        }
    }
}
