/*
 * Sets the play-time entry and interval messages on Auth from localized strings, optionally
 * refreshing UI resources for the current language first.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.resources.Resources

class PlayTimeInitializer(private val initializer: AuthUIInitializer) : () -> Unit {
    override operator fun invoke() {
        // Throws if the initializer has no context yet, so this must run only after one is
        // attached.
        val context = initializer.context!!

        // Defaults to false, so the resource update is skipped unless the constant is configured.
        val enableLoadingResource = Constants.get("enable_loading_resources", false)
        if (enableLoadingResource) {
            Resources().update(context, "AuthUI", "2.9.1",
                Localization.getLanguageString(context), AuthUIResourceMapSetter)
        }

        val entryMsg = Utils.getString(context, "stove_auth_ui_play_time_entry_msg")
        val intervalMsg = Utils.getString(context, "stove_auth_ui_play_time_interval_msg")
        Auth.setPlayTimeMessage(entryMsg, intervalMsg)
    }
}
