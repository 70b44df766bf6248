/*
 * When the enable_loading_resources constant is true, updates the View resources for the context's
 * language through ViewUIResourceMapSetter. initializer.context must be set before invoke, or !!
 * throws.
 */
package com.fenvozo.view

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.resources.Resources

/**
 * download resources of view
 */
internal class ViewResourceUpdateTask(private val initializer: ViewInitializer) : Function0<Unit> {
    override fun invoke() {
        val enableLoadingResources = Constants.get("enable_loading_resources", false)
        if (enableLoadingResources) {
            val context = initializer.context!!
            Resources().update(context, "View", "2.9.0", Localization.getLanguageString(context), ViewUIResourceMapSetter)
        }
    }
}
