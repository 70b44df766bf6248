/*
 * Reads the "type" extra from the activity intent and falls back to "uiLogin" when it is absent.
 */
package com.fenvozo.auth.ui

internal class LoginTypeProvider(private val activity: AuthUIActivity) : Function0<String> {
    override fun invoke(): String {
        return activity.intent.getStringExtra("type") ?: "uiLogin"
    }
}
