/*
 * Forwards only the getAppleIdResult action, as close, and drops every other action.
 */
package com.fenvozo.auth.apple

internal class JsActionCallback(
    private val action: String,
    private val jsInterface: JavaScriptInterface,
    private val parameter: String?
) : () -> Unit {

    override fun invoke() {
        if (action == "getAppleIdResult") {
            jsInterface.listener("close", parameter)
        }
    }
}
