/*
 * Acts only when a result's userInfo equals AuthUI.sanctioned: it pops the fragment and passes the
 * result to its listener with an empty map. Any other result, or a null userInfo, is ignored.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

class VtcoLoginResultHandler4(
    private val fragment: VTCOLoginFragment
) : (Result) -> Unit {

    override fun invoke(result: Result) {
        val userInfo = result.userInfo
        if (userInfo != null) {
            if (userInfo == AuthUI.sanctioned) {
                fragment.popBackStack()
                fragment.listener?.invoke(result, null, mapOf())
            }
        }
    }
}
