/*
 * Stand-in for Google's sign-in service (Google Play services), which no machine here has, as
 * Robolectric shadows of the Play services calls that reach it: Play services count as present
 * when the package manager knows the package com.google.android.gms; the client's sign-out ends at
 * once; its sign-in intent asks this service, and answer(...) gives the service's reply, a
 * signed-in account made from the request (its client id goes into the ID token), EMAIL's or the
 * one the user names at the console (stubs.android.Device.answerSignIn). A sign-in
 * screen left without that reply (RESULT_CANCELED, no data) reads as the user's cancel (12501).
 */
package stubs.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public final class GoogleSignInService {
    /** The Google account signed in on the device. */
    public static final String EMAIL = stubs.platform.ProvidersApi.GOOGLE_EMAIL;

    static final String ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String CLIENT_ID = "client_id";
    static final String ID_TOKEN = "id_token";

    private GoogleSignInService() {
    }

    /** The service's reply to a sign-in intent: the signed-in account with an ID token for the client. */
    public static Intent answer(Intent request) throws Exception {
        return answer(request, EMAIL);
    }

    /** The reply when the user signs in as this Google account (an email). */
    public static Intent answer(Intent request, String email) throws Exception {
        String clientId = request.getStringExtra(CLIENT_ID);
        JSONObject claims = new JSONObject().put("aud", clientId).put("sub", subjectOf(email)).put("email", email);
        return new Intent().putExtra(ID_TOKEN, stubs.platform.ProvidersApi.unsignedIdToken(claims));
    }

    /** Whether the intent opens the sign-in screen. */
    public static boolean isSignIn(Intent intent) {
        return ACTION.equals(intent.getAction());
    }

    static String subjectOf(String email) {
        return String.valueOf(Math.abs((long) email.hashCode()));
    }

    @Implements(GoogleApiAvailability.class)
    public static class ShadowGoogleApiAvailability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            try {
                context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
                return ConnectionResult.SUCCESS;
            } catch (PackageManager.NameNotFoundException e) {
                return ConnectionResult.SERVICE_MISSING;
            }
        }

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return isGooglePlayServicesAvailable(context);
        }
    }

    /** The client's connection to the service: none is made. */
    @Implements(GoogleApi.class)
    public static class ShadowGoogleApi {
        @Implementation
        protected void __constructor__(Activity activity, Api<?> api, Api.ApiOptions options, GoogleApi.Settings settings) {
        }

        @Implementation
        protected void __constructor__(Context context, Api<?> api, Api.ApiOptions options, GoogleApi.Settings settings) {
        }
    }

    @Implements(GoogleSignInClient.class)
    public static class ShadowGoogleSignInClient extends ShadowGoogleApi {
        private GoogleSignInOptions options;

        @Implementation
        protected void __constructor__(Activity activity, GoogleSignInOptions options) {
            this.options = options;
        }

        @Implementation
        protected Task<Void> signOut() {
            return Tasks.forResult(null);
        }

        @Implementation
        protected Intent getSignInIntent() {
            return new Intent(ACTION).setPackage("com.google.android.gms").putExtra(CLIENT_ID, options.getServerClientId());
        }
    }

    @Implements(GoogleSignIn.class)
    public static class ShadowGoogleSignIn {
        @Implementation
        protected static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) throws Exception {
            String idToken = data == null ? null : data.getStringExtra(ID_TOKEN);
            if (idToken == null) return Tasks.forException(new ApiException(new Status(12501)));
            JSONObject claims = new JSONObject(new String(Base64.decode(idToken.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
            GoogleSignInAccount account = ReflectionHelpers.callConstructor(GoogleSignInAccount.class,
                    ClassParameter.from(int.class, 3),
                    ClassParameter.from(String.class, claims.getString("sub")),
                    ClassParameter.from(String.class, idToken),
                    ClassParameter.from(String.class, claims.getString("email")),
                    ClassParameter.from(String.class, null),
                    ClassParameter.from(Uri.class, null),
                    ClassParameter.from(String.class, null),
                    ClassParameter.from(long.class, System.currentTimeMillis() / 1000 + 3600),
                    ClassParameter.from(String.class, claims.getString("sub")),
                    ClassParameter.from(java.util.List.class, new ArrayList<>()),
                    ClassParameter.from(String.class, null),
                    ClassParameter.from(String.class, null));
            return Tasks.forResult(account);
        }
    }
}
