/*
 * Stand-in for Facebook's login and Graph API, which no machine here can reach. The Facebook login
 * library runs for real; answer(...) gives the reply of its login screen (FacebookActivity, which
 * would ask Facebook's app or site): a signed-in access token made from the request (its app id
 * and read permissions) for the user USER_ID, or for the account the user names at the console
 * (stubs.android.Device.answerSignIn; its user id is made from it). The shadow answers the
 * library's Graph requests locally instead of over the network: "me" and "me/ids_for_business"
 * from the request's token, every other path (the library's own settings and events) with an
 * empty object.
 */
package stubs.signin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class FacebookService {
    /** The Facebook user signed in on the device. */
    public static final String USER_ID = "100000000000042";

    private FacebookService() {
    }

    /** The login screen's reply to the library's login request: a token for the requested app and permissions. */
    public static Intent answer(Intent request) {
        return answerAs(request, USER_ID);
    }

    /** The reply when the user signs in as this account (an email or phone number). */
    public static Intent answer(Intent request, String account) {
        return answerAs(request, String.valueOf(100_000_000_000_000L + Math.abs((long) account.hashCode())));
    }

    private static Intent answerAs(Intent request, String userId) {
        Bundle extras = request.getBundleExtra(LoginFragment.REQUEST_KEY);
        LoginClient.Request loginRequest = extras.getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("fb-token-" + loginRequest.getApplicationId() + "-" + userId,
                loginRequest.getApplicationId(), userId, loginRequest.getPermissions(), null, null,
                AccessTokenSource.WEB_VIEW, new Date(System.currentTimeMillis() + 3_600_000L), new Date(), null);
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.Companion.createTokenResult(loginRequest, token));
    }

    static JSONObject graphAnswer(GraphRequest request) throws Exception {
        AccessToken token = request.getAccessToken();
        String path = request.getGraphPath();
        // the profile request carries its token as a parameter
        String tokenString = token != null ? token.getToken() : request.getParameters().getString("access_token");
        if (path == null || tokenString == null || !tokenString.startsWith("fb-token-")) return new JSONObject();
        // the token names its user: fb-token-<app id>-<user id>
        String userId = tokenString.substring(tokenString.lastIndexOf('-') + 1);
        if (path.equals("me")) return new JSONObject().put("id", userId).put("name", "Player");
        if (path.equals("me/ids_for_business") && token != null) {
            JSONObject id = new JSONObject().put("id", token.getUserId())
                    .put("app", new JSONObject().put("id", token.getApplicationId()));
            return new JSONObject().put("data", new JSONArray().put(id));
        }
        return new JSONObject();
    }

    @Implements(className = "com.facebook.GraphRequest$Companion")
    public static class ShadowGraphRequestCompanion {
        @Implementation
        protected List<GraphResponse> executeBatchAndWait(GraphRequestBatch batch) throws Exception {
            List<GraphResponse> responses = new ArrayList<>();
            for (GraphRequest request : batch) {
                JSONObject json = graphAnswer(request);
                responses.add(new GraphResponse(request, null, json.toString(), json));
            }
            Runnable callbacks = () -> {
                for (int i = 0; i < batch.size(); i++) {
                    GraphRequest.Callback callback = batch.get(i).getCallback();
                    if (callback != null) callback.onCompleted(responses.get(i));
                }
                for (GraphRequestBatch.Callback callback : batch.getCallbacks()) callback.onBatchCompleted(batch);
            };
            Handler handler = batch.getCallbackHandler();
            if (handler != null) handler.post(callbacks);
            else callbacks.run();
            return Collections.unmodifiableList(responses);
        }
    }
}
