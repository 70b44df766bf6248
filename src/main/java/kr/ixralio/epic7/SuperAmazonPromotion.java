/*
 * Runs a login and logout flow against Amazon's auth library and reports each outcome as a JSON
 * string passed to the native callLuaFromJNI. login runs on the UI thread and creates
 * requestContext once, registering a listener on it. Every login call then issues a request
 * through b_2.a. If the listener's onSuccess fires, fetchUserProfile stores the token, email and
 * account in static fields and reports "ok" under onAmazonLogin. logout clears those fields, signs
 * out through b_2.f and reports under onAmazonLogout. Results are sent from the GL thread via
 * runOnGLThread.
 */
package kr.ixralio.epic7;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.workflow.a_2;

import k1.b_2;
import k1.c_2;
import k1.d_2;
import k1.e_2;
import k1.f_2;
import k1.g_2;
import k1.i_2;
import k1.j_2;

import org.cocos2dx.lib.Cocos2dxActivity;

@Keep
public class SuperAmazonPromotion {

    /**
     * Log tag for every message in this class.
     */
    private static String TAG = "amazon_promotion";

    /**
     * Set only when fetchUserProfile succeeds and cleared by logout. Any failure report carries
     * whatever values they held before.
     */
    private static String accessToken = "";
    private static String email = "";
    private static String account = "";

    /**
     * Assigned once in login and never reset, not even by logout. Being non-null means login has
     * run at least once, which fetchUserProfile, logout and onResume each check.
     */
    private static a_2 requestContext;

    /**
     * Without requestContext this returns without sending any login result. Its only caller is the
     * listener registered on that context.
     */
    private static void fetchUserProfile(final Activity activity, final String token) {
        if (null == requestContext)
            return;

        j_2.b(activity, new j1.a_2<j_2, AuthError>() {
            @Override
            public void onSuccess(j_2 response) {
                // The token comes from the authorize result. The two profile values come from
                // response.e() and response.g(), which may be null; the getters turn null into "".
                accessToken = token;
                email = response.e();
                account = response.g();

                sendLoginResult();
            }

            @Override
            public void a(AuthError error) {
                Log.d(TAG, "fetchUserProfile fail: " + error.toString());
                // On failure the fields are left as they were, so the report may carry empty
                // values or values from an earlier login.
                sendLoginResult("fail fetchUserProfile");
            }
        });
    }

    /**
     * The three getters return "" for null so sendLoginResult never inserts the text "null" for a
     * missing field.
     */
    public static String getAccessToken(){
        if(null==accessToken)
            return "";
        return accessToken;
    }

    public static String getAccount(){
        if(null==account)
            return "";
        return account;
    }

    public static String getEmail(){
        if(null==email)
            return "";
        return email;
    }

    /**
     * Can be called from any thread; all of the work is posted to the UI thread.
     */
    public static void login() {
        Log.d(TAG, "login");
        final AppActivity activity = (AppActivity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Setup and listener registration happen only on the first call. Later calls
                    // reuse the same context and listener.
                    if(null==requestContext) {
                        b_2.e(Cocos2dxActivity.getContext(),g_2.AUTO);
                        Log.d(TAG, b_2.c(Cocos2dxActivity.getContext()).toString());
                        requestContext = a_2.e(Cocos2dxActivity.getContext());
                        Log.d(TAG, requestContext.toString());

                        final c_2 authorizeListener = new c_2() {
                            /* Authorization was completed successfully. */
                            @Override
                            public void onSuccess(e_2 authorizeResult) {
                                Log.d(TAG, "success Authorize");
                                // The value from authorizeResult.b() is the token that
                                // fetchUserProfile stores once the profile call succeeds.
                                fetchUserProfile(activity, authorizeResult.b());
                            }

                            /* There was an error during the attempt to authorize the
                            application.         */
                            @Override
                            public void a(AuthError ae) {
                                Log.d(TAG, "fail Authorize: " + ae.toString());
                                // The error's text becomes the "result" field of the onAmazonLogin
                                // JSON.
                                sendLoginResult(ae.toString());
                            }

                            /* Authorization was cancelled before it could be completed. */
                            @Override
                            public void g(k1.a_2 cancellation) {
                                Log.d(TAG, "cancel Authorize" + cancellation.getDescription());
                                // Cancellation is reported as a result string starting with
                                // "cancel Authorize: ".
                                sendLoginResult("cancel Authorize: " + cancellation.getDescription());
                            }
                        };

                        // Registered once, so every later login's outcome arrives through this
                        // same listener.
                        requestContext.p(authorizeListener);
                    }

                    // Built on every call, including repeats, using "prime:benefit_status"
                    // together with f_2.a(); the outcome comes back through the listener, not this
                    // method.
                    d_2 scopes = new d_2.a_2(requestContext)
                            .a(f_2.a(), i_2.a("prime:benefit_status"))
                            .b();
                    b_2.a(scopes);
                } catch(Exception e) {
                    // A null exception message is concatenated as the text "null" in the JSON
                    // result.
                    sendLoginResult(e.getMessage());
                }
            }
        });
    }

    /**
     * The fields are cleared before the requestContext check, so even the "not login status" path
     * leaves them empty.
     */
    public static void logout() {
        final AppActivity activity = (AppActivity) Cocos2dxActivity.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "logout");
                accessToken = "";
                email = "";
                account = "";
                if(null==requestContext) {
                    sendLogoutResult("not login status");
                    return;
                }
                try {
                    // The outcome is reported from the callbacks below, not when b_2.f returns.
                    b_2.f(activity,new j1.a_2<Void, AuthError>() {
                        /* The sign-out completed. */
                        @Override
                        public void onSuccess(Void response) {
                            sendLogoutResult();
                        }

                        /* There was an error during the attempt to de-authorize the
                        application.         */
                        @Override
                        public void a(AuthError ae) {
                            // The AuthError text is only logged; the reported result is the fixed
                            // string "fail logout".
                            sendLogoutResult("fail logout");
                            Log.d(TAG, "Error clearing authorization state." + ae.toString());
                        }
                    });
                } catch(Exception e) {
                    sendLogoutResult(e.getMessage());
                }
            }
        });
    }

    private static void sendLoginResult() {
        sendLoginResult("ok");
    }

    private static void sendLogoutResult() {
        sendLogoutResult("ok");
    }

    /**
     * The JSON is built on the calling thread, so it captures the field values at call time. For
     * example, result "ok", token "t", email "" and account "a" give { "result": "ok",
     * "access_token": "t", "email": "", "account": "a" }.
     */
    private static void sendLoginResult(String result) {
        Log.d(TAG, "login " + result);
        final String json = "{ \"result\": \"" + result + "\", "
                + "\"access_token\": \"" + getAccessToken() + "\", "
                + "\"email\": \"" + getEmail() + "\", "
                + "\"account\": \"" + getAccount() + "\" "
                + "}";
        final String funcName = "onAmazonLogin";

        ((AppActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The handoff to runOnGLThread moves this native call off the UI thread where the
                // callbacks arrive.
                callLuaFromJNI(funcName, json);
            }
        });
    }

    private static void sendLogoutResult(String result) {
        Log.d(TAG, "logout " + result);
        // Logout results carry only the result field, for example { "result": "ok" }.
        final String json = "{ \"result\": \"" + result + "\" }";
        final String funcName = "onAmazonLogout";

        ((AppActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                callLuaFromJNI(funcName, json);
            }
        });
    }

    /**
     * Unlike the rest of the class this is an instance method. It forwards to requestContext.m()
     * only after login has created the context.
     */
    public void onResume() {
        if(null==requestContext) {
            return;
        }
        requestContext.m();
    }

    /**
     * Implemented in native code; calling it before that code is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void callLuaFromJNI(String funcName, final String data);
}
