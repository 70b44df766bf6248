/*
 * Runs one JavaScript bridge call chosen by its method name and reports the outcome through
 * jsInterface.listener, passing the method name and callbackId along.
 */
package com.fenvozo.view

internal class JavascriptMethodHandler(
    private val methodName: String,
    private val jsInterface: StoveJavaScriptInterface,
    private val payload: String?,
    private val callbackId: String?,
) : () -> Unit {
    override fun invoke() {
        // Five names compute a value on jsInterface and wrap it with makeJavascriptCallback under
        // the callbackId; the four close, refresh and send names at the end pass the raw payload
        // straight to the listener. Names outside these nine match no branch, so the listener is
        // never called.
        when (methodName) {
            "getStoveValue" -> {
                // A null lookup result stays null here because of the safe call, so the callback
                // wraps a null value rather than the text "null".
                jsInterface.listener(
                    methodName,
                    StoveJavaScriptInterface.makeJavascriptCallback(
                        callbackId,
                        jsInterface.getStoveValueInternal(
                            jsInterface.context,
                            payload
                        )?.toString(),
                        null
                    ),
                    callbackId
                )
            }

            "getAllStoveValue" -> {
                // Ignores payload; only the context is used for this lookup.
                jsInterface.listener(
                    methodName,
                    StoveJavaScriptInterface.makeJavascriptCallback(
                        callbackId,
                        jsInterface.getAllStoveValueInternal(
                            jsInterface.context
                        )?.toString(),
                        null
                    ),
                    callbackId
                )
            }

            "getValue" -> {
                // Called without a safe call, so the wrapped value is always a non-null string,
                // unlike the first two branches.
                jsInterface.listener(
                    methodName,
                    StoveJavaScriptInterface.makeJavascriptCallback(
                        callbackId,
                        jsInterface.getValueInternal(
                            payload
                        ).toString(),
                        null
                    ),
                    callbackId
                )
            }

            "getDeviceInfo" -> {
                jsInterface.listener(
                    methodName,
                    StoveJavaScriptInterface.makeJavascriptCallback(
                        callbackId,
                        jsInterface.getDeviceInfo().toString(),
                        null
                    ),
                    callbackId
                )
            }

            "getVersion" -> {
                jsInterface.listener(
                    methodName,
                    StoveJavaScriptInterface.makeJavascriptCallback(
                        callbackId,
                        jsInterface.getVersion().toString(),
                        null
                    ),
                    callbackId
                )
            }

            "closeCommunity",
            "closeWebview",
            "refreshToken",
            "sendingDataToClient" -> jsInterface.listener(methodName, payload, callbackId)
        }
    }
}
