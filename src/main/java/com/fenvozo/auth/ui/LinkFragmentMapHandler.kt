package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.guid.MakeLinkListProvider
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class LinkFragmentMapHandler(private val mProvider: MakeLinkListProvider, private val mListener: (Result, Map<*, *>) -> Unit) : Lambda<Unit>(2), (Result, Map<*, *>) -> Unit {
    override fun invoke(result: Result, userData: Map<*, *>) {
        if (result.isSuccessful) {
            mProvider.map = userData
        }
        mListener.invoke(result, userData)
    }
}
