/*
 * Reads the "type" extra from the activity's intent, falling back to loadAlert when it is absent.
 */
package com.fenvozo.auth.googleplaygames

internal class IntentTypeReader(private val activity: GPGActivity) : () -> String? {
    override fun invoke(): String? {
        return activity.intent.getStringExtra("type") ?: "loadAlert"
    }
}
