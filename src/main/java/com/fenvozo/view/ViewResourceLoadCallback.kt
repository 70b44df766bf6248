/*
 * When the enable_loading_resources constant is true, loads the View resources for the context's
 * language and hands the result to ViewUiResourceMapUpdater. The initializer's context must be set
 * by then, or !! throws.
 */
package com.fenvozo.view

import android.app.Activity
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.resources.Resources

/**
 * Load view resources
 */
internal class ViewResourceLoadCallback(private val initializer: ViewInitializer) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        val enableLoadingResources = Constants.get("enable_loading_resources", false)
        if (enableLoadingResources) {
            val context = initializer.context!!
            Resources().load(context, "View", "2.9.0", Localization.getLanguageString(context), ViewUiResourceMapUpdater)
        }
    }
}
