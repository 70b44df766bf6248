/*
 * Keep-annotated login provider contract that restates the member auth Provider's type, code, map
 * and login members. It also defines the shared key constants user_id, password and token.
 */
package com.fenvozo.auth

import android.app.Activity
import androidx.annotation.Keep
import com.fenvozo.base.result.Result

@Keep
interface Provider : com.fenvozo.member.auth.Provider {
    override val providerType: Int

    override val providerCode: String

    override var map: Map<String, String>

    @Keep
    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit)

    @Keep
    companion object {
        @Keep
        const val UserIdKey = "user_id"

        @Keep
        const val PasswordKey = "password"

        @Keep
        const val TokenKey = "token"
    }
}
