/*
 * Sends a third-party login outcome back into the login web page. On success, the provider code
 * and map become a JSON payload for the onThirdPartyResult JavaScript callback. A server error
 * from a StoveAppProvider goes to the fragment's handler, and every other failure goes to
 * OperationUI.
 */
package com.fenvozo.auth.ui

import android.webkit.WebView
import com.fenvozo.auth.Provider
import com.fenvozo.auth.StoveAppProvider
import com.fenvozo.auth.ui.email.JavaScriptInterface
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class ThirdPartyLoginCallback(
	private val webView: WebView?,
	private val provider: Provider,
	private val fragment: VTCOLoginFragment
) : (Result, Map<String, String>) -> Unit {
	override fun invoke(result: Result, map: Map<String, String>) {
		if (result.isSuccessful) {
			val payload =
				JSONObject().apply {
					put("provider", provider.providerCode)
					// Map entries are written after provider, so a map key named provider replaces
					// the code; for example, {id: a} gives {provider: code, id: a}.
					for ((key, value) in map) {
						put(key, value)
					}
				}
					.toString()

			val callback = JavaScriptInterface.makeJavascriptCallback("onThirdPartyResult", payload, null)
			// With a null webView the success payload is dropped; otherwise post runs loadUrl with
			// the script on the view's queue.
			webView?.post { loadJavascript(webView, callback) }
		}
		else if (result.isServerError && provider is StoveAppProvider) {
			fragment.handleStoveAppErrorResult(result, webView)
		}
		else {
			OperationUI.handleResult(fragment, result, NoOpResultConsumer)
		}
	}

	companion object {
		private fun loadJavascript(webView: WebView, script: String) {
			webView.loadUrl(script)
		}
	}
}
