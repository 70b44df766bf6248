/*
 * Closes the register fragment, then forwards the result and map to the fragment's listener when
 * one is set; a null listener means nothing is reported.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.guid.email.RegisterFragment
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class RegisterFragmentResultHandler(private val mFragment: RegisterFragment) : Lambda<Unit>(2), (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        mFragment.popBackStack()
        mFragment.listener?.invoke(result, map)
    }
}
