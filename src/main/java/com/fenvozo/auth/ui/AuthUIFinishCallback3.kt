/*
 * Wraps a (Result, link type) callback: both values go unchanged into a LinkCallbackAction, which
 * is handed to the activity's setCallbackAndFinish.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class AuthUIFinishCallback3(
    private val activity: AuthUIActivity,
) : (Result, String?) -> Unit {

    override fun invoke(result: Result, linkType: String?) {
        activity.setCallbackAndFinish(
            LinkCallbackAction(result, linkType)
        )
    }
}
