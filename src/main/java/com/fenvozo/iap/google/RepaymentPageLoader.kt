/*
 * Turns the stored callback name, argument and extra value into a script through
 * JavaScriptInterface and loads it into the web view. If the binding or its web view is null, the
 * call does nothing.
 */
package com.fenvozo.iap.google

import com.fenvozo.iap.internal.JavaScriptInterface

/**
 * Runs the JavaScript callback in the repayment web view.
 */
class RepaymentPageLoader(
    private val repaymentActivity: RepaymentActivity,
    private val callbackName: String?,
    private val callbackArg: String?,
    private val callbackExtra: String?
): () -> Unit {

    override fun invoke() {
        val script = JavaScriptInterface
            .makeJavascriptCallback(callbackName, callbackArg, callbackExtra)
        repaymentActivity.binding?.webView?.loadUrl(script)
    }
}
