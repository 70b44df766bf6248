/*
 * Stores a loaded resource map in IAP.iapResourceMap only when the load succeeded; a failure
 * leaves the previous map in place.
 */
package com.fenvozo.iap

import com.fenvozo.base.result.Result
import com.fenvozo.iap.internal.IAP

internal object ResourceMapCallback : Function2<Result, Map<String, String>, Unit> {

    override fun invoke(result: Result, resourceMap: Map<String, String>) {
        if (result.isSuccessful)
            IAP.iapResourceMap = resourceMap
    }
}
