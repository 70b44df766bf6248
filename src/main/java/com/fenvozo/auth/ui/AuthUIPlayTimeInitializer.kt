/*
 * Sets the AuthUI play time messages using the wrapped initializer's context, and first loads
 * AuthUI resources in the current language only when a constant flag allows it. The activity
 * argument is unused.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.content.Context
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.resources.Resources

/**
 * Loads the AuthUI resources if enabled and sets the play time messages.
 */
class AuthUIPlayTimeInitializer(private val initializer: AuthUIInitializer) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        // This throws if the initializer has no context yet, so the context must be set before
        // invocation.
        val context: Context = initializer.context!!

        if (Constants.get("enable_loading_resources", false)) {
            Resources().load(context, "AuthUI", "2.9.1", Localization.getLanguageString(context), resourceMapOnSuccessHandler)
        }
        // This runs whether or not resource loading was enabled.
        Auth.setPlayTimeMessage(
            firstTimeMessage = Utils.getString(
                context,
                "stove_auth_ui_play_time_entry_msg"
            ),
            timeMessage = Utils.getString(
                context,
                "stove_auth_ui_play_time_interval_msg"
            ),
        )
    }
}
