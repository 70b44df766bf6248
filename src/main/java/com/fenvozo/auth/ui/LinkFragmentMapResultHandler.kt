package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class LinkFragmentMapResultHandler(private val mProvider: OnViewCreatedProvider, private val mListener: (Result, Map<*, *>) -> Unit) : Lambda<Unit>(2), (Result, Map<*, *>) -> Unit {
    override fun invoke(result: Result, map: Map<*, *>) {
        if (result.isSuccessful) {
            mProvider.map = map
        }
        mListener.invoke(result, map)
    }

}
