/*
 * Guest login provider with type 0 and code "SG". Its login needs no UI or network and calls the
 * listener at once with success and empty user_id and password values.
 */
package com.fenvozo.member.auth

import android.app.Activity
import androidx.annotation.Keep
import com.fenvozo.base.result.Result

internal open class GuestProvider @Keep constructor() : Provider {

    @get:Keep
    override val providerType: Int
        get() = 0

    @get:Keep
    override val providerCode: String
        get() = "SG"

    @Keep
    override var map: Map<String, String> = emptyMap()

    @Keep
    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        listener.invoke(
            Result.successResult,
            mapOf("user_id" to "", "password" to "")
        )
    }
}
