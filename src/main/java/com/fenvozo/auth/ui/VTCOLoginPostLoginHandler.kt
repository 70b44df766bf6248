/*
 * After a login step, continues post-login handling with the held token on success. On failure it
 * pops the fragment and reports the result to the listener with no token and an empty map.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.AccessToken
import com.fenvozo.base.result.Result
import kotlin.jvm.internal.Lambda

class VTCOLoginPostLoginHandler(private val mFragment: VTCOLoginFragment, private val mToken: AccessToken?) : Lambda<Unit>(1), (Result) -> Unit {
    override fun invoke(result: Result) {

        if (result.isSuccessful) {
            mFragment.handlePostLogin(mToken)
        } else {
            mFragment.popBackStack()
            mFragment.listener?.invoke(result, null, emptyMap<String, String>())
        }
    }

}
