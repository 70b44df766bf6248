package com.fenvozo.auth.ui

import android.webkit.WebView
import com.fenvozo.auth.Auth
import org.json.JSONObject

/**
 * A bridge between the web view and the fragment.
 *
 * @param fragment The fragment that this bridge is associated with.
 * @param webView The web view that this bridge is associated with.
 */
class SwitchAccountWebBridge(
    private val fragment: SwitchAccountFragment,
    private val webView: WebView?
) : (String, String?) -> Unit {

    /**
     * Handles a script call from the web view.
     *
     * @param scriptName The name of the script that was called.
     * @param parameters The parameters that were passed to the script.
     */
    override fun invoke(scriptName: String, parameters: String?) {
        when (scriptName) {
            "getStoveValue",
            "getAllStoveValue",
            "getDeviceInfo",
            "getVersion",
            "getValue" -> {
                // Load the URL that was passed in the parameters. If the web view is not null,
                // this will load the URL in the web view.
                if (webView != null && parameters != null) {
                    webView.loadUrl(parameters)
                }
            }
            // Close the web view or community.
            "closeWebview",
            "closeCommunity" -> {
                // Pop the back stack of the fragment.
                fragment.popBackStack()
                // Call the listener of the fragment.
                fragment.listener()
            }
            // Add a log event to the fragment.
            "addLogEvent" -> {
                if (parameters != null) {
                    // Parse the parameters as a JSON object.
                    val parameterJson = JSONObject(parameters)
                    // Get the event name from the JSON object.
                    val eventName = parameterJson.optString("event_name")
                    // Get the action parameters from the JSON object. If the action parameters
                    // are not present, an empty JSON object will be used.
                    val actionParameters = parameterJson.optJSONObject("action_param") ?: JSONObject()
                    // Add the log event to the fragment.
                    fragment.addLog(eventName, actionParameters)
                }
            }
            // Send data to the client.
            "sendingDataToClient" -> {
                if (parameters != null) {
                    // Check if the parameters are equal to the string "account_switch_completed".
                    if (parameters == "account_switch_completed") {
                        // Set the account switch completed flag to true.
                        SwitchAccountFragment.isSwitchAccountCompleted = true
                        // Logout the user.
                        Auth.logout(fragment.attachedContext)
                    }
                }
            }
        }
    }
}
