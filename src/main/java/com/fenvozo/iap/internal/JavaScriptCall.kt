/*
 * Carries one action requested from JavaScript and answers it through the interface's listener
 * when invoked. Lookup actions are resolved here and wrapped by makeJavascriptCallback with the
 * callback id. Purchase, webview, support and log actions are forwarded with the raw param for the
 * listener to handle.
 */
package com.fenvozo.iap.internal

internal class JavaScriptCall(
    private val action: String,
    private val javaScriptInterface: JavaScriptInterface,
    private val param: String?,
    private val callbackId: String?,
) : () -> Unit {
    override fun invoke() {
        // An action name that matches no branch is dropped, so the listener is not called and the
        // script gets no answer.
        when (action) {
            "getValue" -> {
                val returnData = javaScriptInterface.getValueInternal(param)
                javaScriptInterface.listener.invoke(action, JavaScriptInterface.makeJavascriptCallback(callbackId, returnData.toString(), null), callbackId)
            }
            "getVersion" -> {
                javaScriptInterface.listener.invoke(action, JavaScriptInterface.makeJavascriptCallback(callbackId, javaScriptInterface.getVersion().toString(), null), callbackId)
            }
            "getDeviceInfo" -> {
                javaScriptInterface.listener.invoke(action, JavaScriptInterface.makeJavascriptCallback(callbackId, javaScriptInterface.getDeviceInfo().toString(), null), callbackId)
            }
            "getStoveValue" -> {
                val returnData = javaScriptInterface.getStoveValueInternal(javaScriptInterface.context, param)
                // returnData may be null; the null-safe toString then passes null as the callback
                // data.
                javaScriptInterface.listener.invoke(action, JavaScriptInterface.makeJavascriptCallback(callbackId, returnData?.toString(), null), callbackId)
            }
            "getAllStoveValue" -> {
                val returnData = javaScriptInterface.getAllStoveValueInternal(javaScriptInterface.context)
                javaScriptInterface.listener.invoke(action, JavaScriptInterface.makeJavascriptCallback(callbackId, returnData?.toString(), null), callbackId)
            }
            "getVoidedPurchases", "getProducts", "startPurchase", "closeWebview", "customerSupport", "addLogEvent" -> {
                javaScriptInterface.listener.invoke(action, param, callbackId)
            }
        }
    }
}
