/*
 * Replaces IAP.iapResourceMap with any map it is given, without a result check.
 */
package com.fenvozo.iap

import com.fenvozo.iap.internal.IAP

internal object ResourceMapSetter : (Map<String, String>) -> Unit {

    override fun invoke(it: Map<String, String>) {
        IAP.iapResourceMap = it
    }
}
