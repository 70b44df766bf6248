package com.fenvozo.auth.ui

import android.app.Activity
import com.fenvozo.auth.Provider
import com.fenvozo.base.result.Result

/**
 * The web sign-in of VTCO builds: the page hands back an authorization code, which VTCOLoginFragment
 * puts in map under "code" for Auth to exchange.
 */
class VTCOProvider : Provider {
    override val providerType: Int get() = AuthUI.PROVIDER_TYPE_VTCO

    override val providerCode: String get() = "VTCO"

    override var map: Map<String, String> = mapOf()

    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        listener(Result.successResult, map)
    }
}
