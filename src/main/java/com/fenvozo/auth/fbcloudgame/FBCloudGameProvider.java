/*
 * Implements the Provider login for code "FB", type 2. login answers at once with success when the
 * map already holds entries. Otherwise it schedules a task through ThreadHelper that calls the
 * cloud gaming a_2.b with configurable retries and timeout, then passes the outcome with this
 * provider and the listener to b_2. requestBusinessIds is separate from login and reports only
 * through its callback.
 */
package com.fenvozo.auth.fbcloudgame;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.facebook.FacebookException;
import com.facebook.h0_2;
import com.facebook.i0_2;
import com.fenvozo.auth.Provider;
import com.fenvozo.base.constants.Constants;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;

import ha.l_2;
import ha.p_2;

import ia.m_2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import x9.r_2;

import y9.c0_2;

public final class FBCloudGameProvider implements Provider {
    public static final Companion Companion = new Companion();

    @Keep
    public static final String Domain = "com.fenvozo.auth.fbcloudgame";
    @Keep
    public static final int InitializeError = 30901;
    public static final int ExpiredTokenError = 30902;
    @Keep
    private Map<String, String> map;

    public FBCloudGameProvider() {
        Map<String, String> emptyMap;
        emptyMap = c0_2.e();
        map = emptyMap;
    }

    @Override
    @Keep
    public String getProviderCode() {
        return "FB";
    }

    @Override
    @Keep
    public int getProviderType() {
        return 2;
    }

    @Override
    public Map<String, String> getMap() {
        return map;
    }

    @Override
    public void setMap(Map<String, String> map) {
        ia.l_2.f(map, "<set-?>");
        this.map = map;
    }

    @Override
    public void login(Activity activity, p_2<? super Result, ? super Map<String, String>, r_2> listener) {
        Result result;
        ia.l_2.f(activity, "activity");
        ia.l_2.f(listener, "listener");

        // With a filled map the listener is invoked directly on the calling thread, with the
        // success result and the current map.
        if (!getMap().isEmpty()) {
            result = Result.Companion.getSuccessResult();
            listener.invoke(result, getMap());
            return;
        }

        final class InitializeTask extends m_2 implements ha.a_2 {
            InitializeTask() {
                super(0);
            }

            @Override
            public Object invoke() {
                FBCloudGameProvider fBCloudGameProvider = FBCloudGameProvider.this;
                Constants constants = Constants.INSTANCE;
                // Both settings fall back to their defaults when configured as negative. Zero is
                // accepted, and a limit of 0 still allows one attempt.
                int max_retry_try_limit = constants.get("fb_init_retry_max_limit_count", 3);
                if (max_retry_try_limit < 0) {
                    max_retry_try_limit = 3;
                }
                int current_retry_try_limit = 0;
                boolean initializeSuccessed = false;

                // The limit counts retries, not attempts. With the default of 3 the loop can run
                // with counters 0, 1, 2 and 3, four attempts, before giving up.
                while (!initializeSuccessed && current_retry_try_limit <= max_retry_try_limit) {
                    try {
                        int initializeTimeout = constants.get("fb_init_timeout_sec", 5);
                        if (initializeTimeout < 0) {
                            initializeTimeout = 5;
                        }
                        com.facebook.gamingservices.cloudgaming.a_2.b(activity.getApplicationContext(), initializeTimeout);

                        // SDK 초기화 과정 후에 AccessToken 이 없다면 실패한 케이스
                        if (com.facebook.a_2.l.e() != null) {
                            initializeSuccessed = true;
                        } else {
                            current_retry_try_limit++;
                        }
                    } catch (FacebookException initializeException) {
                        // A FacebookException counts as one failed attempt, the same as a missing
                        // token. Any other exception leaves the loop and the task.
                        current_retry_try_limit++;
                    }
                }

                // On failure the result carries this class's Domain and InitializeError code. b_2
                // is invoked once per run of the task, only after the loop ends.
                Result result = initializeSuccessed ? Result.Companion.getSuccessResult() : new Result(Domain, InitializeError, "InitializeError", null, 8, null);
                new b_2(fBCloudGameProvider, listener).invoke(result);
                return r_2.a;
            }
        }

        ThreadHelper.INSTANCE.runOnDefaultThread(new InitializeTask());
    }

    /**
     * Sends "me/ids_for_business" with GET and fields "id, app", and turns the response into an
     * array of {fb_id, app_id} objects. For example, data [{"id":"1","app":{"id":"9"}}] gives
     * [{"fb_id":"1","app_id":"9"}].
     */
    public final void requestBusinessIds(com.facebook.a_2 accessToken, l_2<? super JSONArray, r_2> callback) {
        String fields;
        Bundle bundle = new Bundle();
        fields = "id, app";
        bundle.putString("fields", fields);

        // Request IDs
        com.facebook.c0_2 request = new com.facebook.c0_2(accessToken, "me/ids_for_business", bundle, i0_2.GET,
            (h0_2 response) -> {
            JSONObject mainJson;
            JSONArray dataJsonArray;
            JSONArray resultJsonArray;
            JSONArray fallbackArray;

            // A response without a JSON body yields an empty array, so the callback is invoked on
            // every path.
            mainJson = response.d();
            if (mainJson != null) {
                try {
                    resultJsonArray = new JSONArray();
                    dataJsonArray = mainJson.getJSONArray("data");
                    int length = dataJsonArray.length();

                    for(int i = 0; i < length; ++i) {
                        JSONObject data = dataJsonArray.getJSONObject(i);
                        String currentID = data.getString("id");
                        String fbAppId = data.getJSONObject("app").getString("id");

                        JSONObject idToAppIdJson = new JSONObject();
                        idToAppIdJson.put("fb_id", currentID);
                        idToAppIdJson.put("app_id", fbAppId);
                        resultJsonArray.put(idToAppIdJson);
                    }

                    callback.invoke(resultJsonArray);
                    return;
                } catch (JSONException ignore) {
                    // A missing or mistyped key discards the entries already converted and reports
                    // an empty array instead of a partial one.
                    fallbackArray = new JSONArray();
                    callback.invoke(fallbackArray);
                    return;
                }
            }

            fallbackArray = new JSONArray();
            callback.invoke(fallbackArray);
        }, null, 32, null);

        request.l();
    }

    public static final class Companion {
    }
}
