/*
 * Runs one named action received through the JavaScript interface, as a no-argument function, and
 * reports to the interface's listener under the same action name. Query actions call the matching
 * getter on the interface, wrap its text with makeJavascriptCallback under callbackId, and pass
 * that wrapped string on. "sendingDataToClient" and any unlisted action forward the raw data with
 * no callback wrapper, so callbackId is not used for them.
 */
package com.fenvozo.auth.ui.email

internal class JavaScriptActionHandler(
    private val action: String, private val jsInterface: JavaScriptInterface, private val data: String?, private val callbackId: String?
) : () -> Unit {
    override fun invoke() {
        // The listener is read once per invoke, so every branch reports to the same instance.
        val listener = jsInterface.listener
        when (action) {
            "getAllStoveValue" -> {
                // The value goes through a string template, so a null result reaches the callback
                // as the text "null".
                listener.invoke(
                    action,
                    JavaScriptInterface.makeJavascriptCallback(callbackId, "${jsInterface.getAllStoveValueInternal(
                        jsInterface.activity)}", null)
                )
            }
            "getStoveValue" -> {
                // data is the lookup argument here; a null result uses ?.toString(), so the
                // callback gets a null payload rather than the text "null".
                val json = jsInterface.getStoveValueInternal(jsInterface.activity, data)
                listener.invoke(action, JavaScriptInterface.makeJavascriptCallback(callbackId, json?.toString(), null))
            }
            "getDeviceInfo" -> {
                listener.invoke(
                    action,
                    JavaScriptInterface.makeJavascriptCallback(callbackId, jsInterface.getDeviceInfo().toString(), null)
                )
            }
            "additionalLoginOptions" -> {
                listener.invoke(
                    action,
                    JavaScriptInterface.makeJavascriptCallback(callbackId, jsInterface.getAdditionalLoginOptions().toString(), null)
                )
            }
            "getVersion" -> {
                listener.invoke(
                    action,
                    JavaScriptInterface.makeJavascriptCallback(callbackId, jsInterface.getVersion().toString(), null)
                )
            }
            "sendingDataToClient" -> {
                // No callback wrapper is built, so the page gets no reply keyed by callbackId for
                // this action.
                listener.invoke(action, data)
            }
            "getValue" -> {
                listener.invoke(
                    action,
                    JavaScriptInterface.makeJavascriptCallback(callbackId, jsInterface.getValueInternal(data).toString(), null)
                )
            }
            else -> {
                // Unlisted actions take the same raw path as sendingDataToClient.
                listener.invoke(action, data)
            }
        }
    }
}
