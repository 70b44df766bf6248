/*
 * Forwards a (Result, link type) pair to the activity's setCallbackAndFinish as a lambda that
 * later passes both values to AuthUI.linkCallback.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class AuthUIFinishCallbackTwo(
    private val activity: AuthUIActivity,
) : (Result, String?) -> Unit {

    override fun invoke(result: Result, linkType: String?) {
        activity.setCallbackAndFinish {
            AuthUI.linkCallback(result, linkType)
        }
    }
}
