/*
 * Turns a token-exchange result into a browser launch and reports to OpenExternalBrowserHandler. A
 * failed result is forwarded as is; a null or empty code, an unresolvable intent or any exception
 * reports canceledResult; only a started activity reports successResult.
 */
package com.fenvozo.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result

internal class TokenExchangeHandler(
    private val openBrowserHandler: OpenExternalBrowserHandler,
    private val redirectUrl: String,
    private val activity: Activity
) : (Result, String?) -> Unit {
    override fun invoke(result: Result, code: String?) {
        if (result.isSuccessful) {
            if (code.isNullOrEmpty()) {
                openBrowserHandler.invoke(Result.canceledResult)
            } else {
                val encodeCode = Uri.encode(code)
                val encodeRedirect = Uri.encode(redirectUrl)
                // The second argument is the fallback for accounts_gateway_url, chosen by
                // service_region with its own fallback global: only the exact value vn selects the
                // regional host.
                val baseUrl = Constants.get<String>("accounts_gateway_url", if (Constants.get<String>("service_region", "global") == "vn") {
                    "https://accounts.gateway-vn.example"
                } else {
                    "https://accounts.gateway.example"
                })
                val url = "$baseUrl/auth/token-exchange?state=$encodeCode&redirect_url=$encodeRedirect"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    if (intent.resolveActivity(activity.packageManager) == null) {
                        openBrowserHandler.invoke(Result.canceledResult)
                    } else {
                        activity.startActivity(intent)
                        openBrowserHandler.invoke(Result.successResult)
                    }
                } catch (e: Exception) {
                    openBrowserHandler.invoke(Result.canceledResult)
                }
            }
        } else {
            openBrowserHandler.invoke(result)
        }
    }
}
