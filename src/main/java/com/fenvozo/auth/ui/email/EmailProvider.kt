package com.fenvozo.auth.ui.email

import android.app.Activity
import androidx.annotation.Keep
import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.AuthUI
import com.fenvozo.base.result.Result

/**
 * The email account provider. Its login makes no call of its own: the email screens sign the
 * account in through Email.login and leave the answer (user_id, password and the token result) in
 * map, which this hands on to Auth.
 */
@Keep
open class EmailProvider : Provider {
    @get:Keep override val providerType: Int get() = AuthUI.PROVIDER_TYPE_EMAIL

    @get:Keep override val providerCode: String get() = AuthUI.PROVIDER_CODE_EMAIL

    @Keep
    override var map: Map<String, String> = mapOf()

    @Keep
    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        listener(Result.successResult, map)
    }
}
