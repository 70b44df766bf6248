/*
 * When `enable_loading_resources` is true, asks Resources to update the "IAP" resource set for the
 * initializer's context and language. ResourceMapSetter then stores the delivered map with no
 * Result check, unlike the load path.
 */
package com.fenvozo.iap

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.resources.Resources

internal class ResourceUpdateAction(private val initializer: IAPInitializer) : () -> Unit {

    override fun invoke() {
        if (Constants.get("enable_loading_resources", false)) {
            // The initializer's context must be non-null here, or the `!!` throws.
            val context = initializer.context!!
            val resources = Resources()
            resources.update(
                context,
                "IAP",
                "2.9.0",
                Localization.getLanguageString(context),
                ResourceMapSetter
            )
        }
    }
}
