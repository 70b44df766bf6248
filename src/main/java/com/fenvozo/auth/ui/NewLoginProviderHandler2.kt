/*
 * Handles choosing a provider in NewLoginFragment, where the LoginHistory argument is never read.
 * After the same view log and click trace as a plain click, it branches on the provider type. A
 * GuestProvider with a stored token is restored and refreshed; without one, the guest notice is
 * shown. EmailProvider goes through EmailUI.login. StoveAppProvider logs in only when the app is
 * installed and otherwise shows the install guide. Any other provider logs in directly.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.GuestProvider
import com.fenvozo.auth.LoginHistory
import com.fenvozo.auth.Provider
import com.fenvozo.auth.StoveAppProvider
import com.fenvozo.auth.ui.email.EmailProvider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.log.model.LogLevel
import com.fenvozo.base.log.model.LogTag
import com.fenvozo.base.log.model.logTagList
import org.json.JSONObject

class NewLoginProviderHandler2(private val fragment: NewLoginFragment) : Function2<Provider, LoginHistory?, Unit> {
    override fun invoke(provider: Provider, history: LoginHistory?) {
        // Reset on every call; only the installed StoveAppProvider branch sets it back to true.
        fragment.pendingFlag = false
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
        if (provider is GuestProvider) {
            // The stored string must be JSON or the constructor throws. Its token field is
            // overwritten with an empty string before an AccessToken is built from the object.
            val tokenString = provider.map["token"]
            if (tokenString != null) {
                val tokenJson = JSONObject(tokenString)
                putIgnoreException(tokenJson, "token", "")
                val token = AccessToken(tokenJson)
                Auth.setAccessToken(fragment.attachedContext, token)
                // The return skips the guest notice. If Auth.accessToken is null after being set,
                // no refresh runs and NewLoginRefreshHandler is never called.
                Auth.accessToken?.refresh(fragment.attachedContext, NewLoginRefreshHandler(fragment))
                return
            }
            // Without a stored token, the map is emptied before the guest notice is shown.
            provider.map = mapOf()
            fragment.showGuestLoginNotice(provider)
        }else if (provider is EmailProvider) {
            // The email login result is handled by NewLoginProviderHandler, built with the same
            // fragment and provider.
            EmailUI.login(
                fragment,
                NewLoginProviderHandler(
                    fragment,
                    provider
                )
            )
        }else if (provider is StoveAppProvider) {
            if (StoveAppProvider.isInstalled(fragment.attachedContext)) {
                // Clears the member provider and this provider's map, and raises pendingFlag
                // before logging in.
                Auth.memberStoveAppProvider = null
                provider.map = mapOf()
                fragment.pendingFlag = true
                fragment.loginWithProvider(provider)
                return
            }
            // Reached only when the app is not installed.
            fragment.showStoveAppInstallGuide(provider)
        } else {
            fragment.loginWithProvider(provider)
        }

    }
}
