/*
 * Pops the back stack when the manager's state is not saved, then reports success and the user
 * info to the optional callback.
 */
package com.fenvozo.view

import androidx.fragment.app.Fragment
import com.fenvozo.base.result.Result

class FragmentPopCallback(
    private val fragment: Fragment,
    private val callback: ((result: Result, userInfo: Map<String, String>) -> Unit)?
) : (Boolean, Map<String, String>) -> Unit {

    override fun invoke(socialUsed: Boolean, userInfo: Map<String, String>) {
        val mgr = fragment.requireActivity().supportFragmentManager
        // Popping after state is saved would throw IllegalStateException, so the pop is skipped
        // instead.
        if (!mgr.isStateSaved) {
            mgr.popBackStack()
        }
        // Runs whether or not popBackStack was called.
        callback?.invoke(Result.successResult, userInfo)
    }
}
