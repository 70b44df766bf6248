/*
 * Hands the activity's result code to GPGProvider.callbackFun through the activity's
 * setCallbackAndFinish.
 */
package com.fenvozo.auth.googleplaygames

internal class GPGActivityCallback(private val activity: GPGActivity) : (Int) -> Unit {
    override fun invoke(returnCode: Int) {
        activity.setCallbackAndFinish {
            GPGProvider.callbackFun.invoke(returnCode)
        }
    }
}
