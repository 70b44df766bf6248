/*
 * Forwards a result and map to the listener, first storing the map on the provider when the result
 * succeeded; on failure the provider's map is kept.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Provider

import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class LinkFragmentMapResultHandler(private val mProvider: Provider, private val mListener: (Result, Map<String, String>) -> Unit) : Lambda<Unit>(2), (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        if (result.isSuccessful) {
            mProvider.map = map
        }
        mListener.invoke(result, map)
    }

}
