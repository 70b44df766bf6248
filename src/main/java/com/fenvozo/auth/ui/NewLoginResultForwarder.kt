package com.fenvozo.auth.ui

import android.view.View
import com.fenvozo.base.result.Result

/**
 * This class is used to forward the result of a new login request to the original callback.
 *
 * @param fragment The fragment that initiated the new login request.
 * @param callback The original callback to forward the result to.
 */
class NewLoginResultForwarder(
    private val fragment: NewLoginFragment,
    private val callback: (Result) -> Unit
) : (Result) -> Unit {

    /**
     * Called when the new login request is completed.
     *
     * @param result The result of the new login request.
     */
    override fun invoke(result: Result) {
        // Set the progress visibility to GONE.
        fragment.setProgressVisibility(View.GONE)

        if (result.isSuccessful) {
            // Forward the successful result to the original callback.
            callback.invoke(Result.successResult)
        } else {
            // Forward the failed result to the original callback.
            callback.invoke(result)
        }
    }
}
