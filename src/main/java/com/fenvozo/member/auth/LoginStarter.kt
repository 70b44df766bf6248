/*
 * Starts a provider login only when both service constants are set; otherwise it reports a
 * configuration error straight to the callback, with no token or tag.
 */
package com.fenvozo.member.auth

import android.app.Activity
import com.fenvozo.base.constants.Constants

internal class LoginStarter(
    private val activity: Activity,
    private val callback: LoginCompleteCallback,
    private val provider: Provider
) : () -> Unit {
    override fun invoke() {
        // Server API 호출에 필요한 값 확인
        val marketGameId = Constants.get("market_game_id", "")
        val serviceId = Constants.get("service_id", "")
        // Both constants default to an empty string, so a missing key also takes this error
        // branch.
        if (marketGameId.isEmpty() || serviceId.isEmpty()) {
            val message = "check constants server : client_id and service_id are null or empty"
            val result = Auth.getAuthConfigurationErrorResult(message)
            callback.invoke(result, null, null)

        } else {
            val loginCallback = ProviderLoginCallback(activity, callback, provider)
            provider.login(activity, loginCallback)
        }
    }
}
