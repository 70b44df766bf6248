/*
 * Closes the VTCO login fragment in every case and then notifies the listener. On success it sends
 * Result.successResult with the current Auth access token; on failure it sends the original result
 * with a null token.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Auth
import com.fenvozo.base.result.Result

/**
 * [VtcoRefreshResultCallback] handles result by calling UIListener or completing fragment
 *
 */
internal class VtcoRefreshResultCallback(private val fragment: VTCOLoginFragment) : Function1<Result, Unit> {
    override fun invoke(result: Result) {
        if (result.isSuccessful) {
            fragment.popBackStack()
            fragment.listener?.invoke(Result.successResult, Auth.getAccessToken(), mapOf())
        } else {
            fragment.popBackStack()
            fragment.listener?.invoke(result, null, mapOf())
        }
    }
}
