/*
 * When the `enable_loading_resources` constant is true, loads the "IAP" resource set for the
 * initializer's context in the device language. The outcome goes to ResourceMapCallback; when the
 * constant is false, nothing happens.
 */
package com.fenvozo.iap

import android.app.Activity
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.resources.Resources

internal class ResourceLoadAction(private val initializer: IAPInitializer) :
    (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        if (Constants.get("enable_loading_resources", false)) {
            // The initializer's context must be set before this runs, or the `!!` throws.
            val context = initializer.context!!
            val resources = Resources()
            resources.load(
                context,
                "IAP",
                "2.9.0",
                Localization.getLanguageString(context),
                ResourceMapCallback
            )
        }
    }
}
