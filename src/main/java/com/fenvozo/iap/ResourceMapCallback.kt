package com.fenvozo.iap

import com.fenvozo.base.result.Result
import com.fenvozo.iap.internal.IAP
import kotlin.jvm.functions.Function2

internal object ResourceMapCallback : Function2<Result, Map<String, Any?>, Unit> {

    override fun invoke(result: Result, resourceMap: Map<String, Any?>) {
        // A failed load leaves the current resource map untouched.
        if (result.isSuccessful)
            IAP.setIapResourceMap(resourceMap)
    }
}
