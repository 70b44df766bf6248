/*
 * Declares what a login provider supplies: a numeric type, a code, a string map, and an
 * asynchronous login that reports a result with a string map.
 */
package com.fenvozo.member.auth

import android.app.Activity
import androidx.annotation.Keep
import com.fenvozo.base.result.Result

@Keep
interface Provider {

    @Keep
    companion object {
        @Keep
        const val TokenKey = "token"

        @Keep
        const val UserIdKey = "user_id"

        @Keep
        const val PasswordKey = "password"
    }

    val providerType: Int

    val providerCode: String

    var map: Map<String, String>

    @Keep
    fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit)
}
