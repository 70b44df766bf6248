/*
 * Exposes one JavaScript entry point, invoke, which a WebView page calls with an action name, an
 * argument string and a callback id. Each call is logged, then wrapped in an InvokeAction and
 * handed to ThreadHelper.runOnUiThread, so the bridge method returns at once. Every result leaves
 * through the listener as two strings. Close, terms and log actions forward the page's raw args
 * under a constant key. Value lookups build a JSON reply and forward it under Load as a
 * javascript: URL built by makeJavascriptCallback. Unknown actions do nothing.
 */
package com.fenvozo.auth.ui.email;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.auth.GameProfile;
import com.fenvozo.auth.SdkInfo;
import com.fenvozo.auth.User;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.log.model.LogLevel;

import ha.a_2;
import ha.p_2;

import ia.g_2;
import ia.l_2;
import ia.m_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

import x9.r_2;

public final class WebViewJavaScriptInterface {

    @Keep
    public static final String InterfaceName = "_StoveJSBridge";

    /**
     * Close, SendResultTermsInfo, AddLogEvent and Load are passed as the listener's first
     * argument. SendResultTermsInfo and AddLogEvent are also compile-time constants, so the switch
     * can use them as action labels.
     */
    @Keep
    public static final String Close = "close";

    @Keep
    public static final String SendResultTermsInfo = "sendResultTermsInfo";

    @Keep
    public static final String AddLogEvent = "addLogEvent";

    @Keep
    public static final String Load = "load";

    public static final Companion companion = new Companion(null);

    public final Activity activity;
    /**
     * Receives each outcome as a key and a payload: the raw args for forwarded actions, or a
     * javascript: URL string for Load.
     */
    public final p_2<String, String, r_2> listener;

    @Keep
    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(g_2 marker) {
            this();
        }

        /**
         * Backslashes are escaped before quotes, because escaping quotes first would let the
         * second replace double the backslash just added; for example a'b\c becomes a\'b\\c. The
         * status is inserted without quotes, so a null status produces the literal null as the
         * second argument.
         */
        public final String makeJavascriptCallback(String callbackId, String jsonString, String status) {
            // Escape so the JSON text survives unchanged inside a single-quoted JavaScript string
            String escapedJson = jsonString == null ? null : jsonString.replace("\\", "\\\\").replace("'", "\\'");
            String escapedId = callbackId == null ? null : callbackId.replace("\\", "\\\\").replace("'", "\\'");
            return "javascript:StoveJSBridge.callback('" + escapedId + "', " + status + ", '" + escapedJson + "')";
        }

    }

    public WebViewJavaScriptInterface(Activity activity, p_2<? super String, ? super String, r_2> listener) {
        l_2.f(activity, "activity");
        l_2.f(listener, "listener");
        this.activity = activity;
        this.listener = (p_2<String, String, r_2>) listener;
    }

    /**
     * The WebView calls this on its JavaScript bridge thread, not the main thread. Only logging
     * happens here; the action itself is deferred through runOnUiThread.
     */
    @JavascriptInterface
    @Keep
    public final void invoke(String action, String args, String callbackId) {
        l_2.f(action, "action");
        Logger.INSTANCE.trace(LogLevel.DEBUG, "invoke(), action(" + action + ") args(" + args + ") callbackId(" + callbackId + ")",
                Collections.emptyList(), Collections.emptyMap(), null);

        ThreadHelper.INSTANCE.runOnUiThread(new InvokeAction(action, this, args, callbackId));
    }

    /**
     * Captures one bridge call so it can run later on another thread. Its invoke returns r_2.a
     * once the action has been handled.
     */
    private static final class InvokeAction extends m_2 implements a_2 {
        private final String action;
        private final WebViewJavaScriptInterface webViewInterface;
        private final String args;
        private final String callbackId;

        public InvokeAction(String action, WebViewJavaScriptInterface webViewInterface, String args, String callbackId) {
            super(0);
            this.action = action;
            this.webViewInterface = webViewInterface;
            this.args = args;
            this.callbackId = callbackId;
        }

        @Override 
        public Object invoke() {
            try {
                // Matching is exact and case-sensitive. An action with no matching case skips the
                // switch and still returns normally.
                switch (action) {
                    // Both close actions forward the same Close key with the page's args.
                    case "closeWebview":
                    case "closeCommunity":
                        webViewInterface.listener.invoke(Close, args);
                        break;
                    case SendResultTermsInfo:
                        webViewInterface.listener.invoke(SendResultTermsInfo, args);
                        break;
                    case "getAllStoveValue":
                        // String.valueOf turns a null result into the text null instead of
                        // throwing.
                        JSONObject allResult = SdkInfo.getAllValue(webViewInterface.activity);
                        webViewInterface.listener.invoke(Load, companion.makeJavascriptCallback(callbackId, String.valueOf(allResult), null));
                        break;
                    case "getStoveValue":
                        JSONObject result = SdkInfo.getValue(webViewInterface.activity, args);
                        // A null lookup result passes null as the JSON, which the callback builder
                        // writes as null inside the quotes.
                        webViewInterface.listener.invoke(Load, companion.makeJavascriptCallback(callbackId, result != null ? result.toString() : null, null));
                        break;
                    case AddLogEvent:
                        webViewInterface.listener.invoke(AddLogEvent, args);
                        break;
                    // Looks up one key in the current user's game profile properties, falling back
                    // to the request's default. It replies through Load with a return_code and a
                    // return_message.
                    case "getValue": {
                        WebViewJavaScriptInterface webViewJavaScriptInterface = webViewInterface;
                        String str = this.args;
                        Object opt = null;

                        JSONObject jSONObject = new JSONObject();
                        try {
                            // Null args are parsed as an empty object, so getString("key") throws
                            // and the reply carries 39002 with Invalid Params; malformed JSON and
                            // a missing key end the same way.
                            JSONObject inputValue = new JSONObject(str == null ? "{}" : str);
                            final String key = inputValue.getString("key");
                            // If the token, user, profile or properties is missing, properties
                            // becomes an empty object, so only the default can supply a value.
                            AccessToken accessToken = Auth.getAccessToken();
                            User user = accessToken != null ? accessToken.getUser() : null;
                            GameProfile gameProfile = user != null ? user.getGameProfile() : null;
                            JSONObject properties = gameProfile != null ? gameProfile.getProperties() : null;
                            if (properties == null) {
                                properties = new JSONObject();
                            }

                            // A key present in the profile wins over the default. For example,
                            // properties {"lang":"ko"} with input {"key":"lang","default":"en"}
                            // gives value ko, while an absent key with no default leaves opt null
                            // and gives 39403.
                            opt = !properties.has(key) ? inputValue.opt("default") : properties.get(key);
                            if (opt == null) {
                                jSONObject.put("return_code", 39403);
                                jSONObject.put("return_message", "Not Exist Key");
                            } else {
                                jSONObject.put("return_code", 0);
                                jSONObject.put("return_message", "Success");
                                jSONObject.put("key", key);
                                jSONObject.put("value", opt);
                            }
                        } catch (JSONException e) {
                            jSONObject.put("return_code", 39002);
                            jSONObject.put("return_message", "Invalid Params");
                        }
                        webViewJavaScriptInterface.listener.invoke(Load, WebViewJavaScriptInterface.companion.makeJavascriptCallback(this.callbackId, jSONObject.toString(), null));
                        break;
                    }
                }
                return r_2.a;
            } catch (Throwable thrown) {
                // Checked exceptions propagate unchanged, as in Kotlin
                throw sneakyThrow(thrown);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
