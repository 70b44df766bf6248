/*
 * Logs which sign-in choice a return code means, with code 1 as the Play Games login and any other
 * as the other-ID start, then forwards the code unchanged.
 */
package com.fenvozo.auth.googleplaygames

import android.content.Context

internal class SignInLogListener(private val context: Context, private val listener: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(returnCode: Int) {
        if (returnCode == 1) {
            GPGProvider.addLogEvent(context, "click.signin.playgoogle.login")
        } else {
            GPGProvider.addLogEvent(context, "click.signin.playgoogle.other.id.start")
        }
        listener(returnCode)
    }
}
