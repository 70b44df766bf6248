/*
 * Handles a tap on a login provider in NewLoginFragment: a view log, a DEBUG click trace with
 * providerCode, then login with that provider.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Provider
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList

class NewLoginProviderClickHandler(private val fragment: NewLoginFragment) : Function1<Provider, Unit> {
    override fun invoke(provider: Provider) {
        // A null event name skips only the view log; the trace and the login still happen.
        val eventName = fragment.getEventName(provider)
        if (eventName != null) {
            fragment.sendViewLog(eventName, provider)
        }
        Logger.trace(
            LogLevel.DEBUG,
            fragment.TAG,
            logTagList(LogTag.CLICK),
            mapOf("provider_code" to provider.providerCode)
        )
        fragment.loginWithProvider(provider)
    }
}
