package com.fenvozo.view

import androidx.fragment.app.Fragment
import com.fenvozo.base.result.Result

/**
 * The Boolean argument is not read; every pop reports success.
 */
class FragmentPopCallback(
    private val fragment: Fragment,
    private val callback: ((result: Result, userInfo: Map<String, Any>) -> Unit)?
) : (Boolean, Map<String, Any>) -> Unit {

    override fun invoke(socialUsed: Boolean, userInfo: Map<String, Any>) {
        val mgr = fragment.requireActivity().supportFragmentManager
        if (!mgr.O0()) {
            mgr.W0()
        }
        // Runs whether or not W0 was called.
        callback?.invoke(Result.successResult, userInfo)
    }
}
