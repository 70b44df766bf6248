/*
 * Sends events, user identity and script logs to Firebase Analytics and Crashlytics. onCreate
 * stores the FirebaseAnalytics instance and sets a static flag. Every log method returns at once
 * while the flag is false, so earlier calls are dropped, not queued. Each accepted call posts its
 * work to the UI thread of the running Cocos2d-x activity. There, JSON input becomes a Bundle
 * through jsonToBundle or, for purchases, is mapped onto the standard purchase event parameters.
 */
package kr.ixralio.epic7;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class SuperFirebaseAnalytics {

    /**
     * Read on the calling thread before any work is posted, and set only by onCreate.
     */
    static boolean bInitialized = false;
    
    private static FirebaseAnalytics mFirebaseAnalytics;
    static FirebaseAnalytics getFirebaseAnalytics() { return mFirebaseAnalytics; }
    
    public void onCreate(Activity act) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(act);
        bInitialized = true;
    }
    
    /**
     * Package-level wrapper that logEvent's runnable uses to reach the private converter.
     */
    static Bundle toBundle(String json_string) {
        return jsonToBundle(json_string);
    }
    
    @Keep
    private static Bundle jsonToBundle(String json_string)
    {
        // Malformed JSON throws in the JSONObject constructor, so the caller gets this empty
        // bundle and the event is still logged, with no parameters.
        Bundle bundle = new Bundle();
        try {
            JSONObject json_data = new JSONObject(json_string);
            Iterator<String> it = json_data.keys();
            while (it.hasNext()) {
                String k = it.next();
                Object v = json_data.get(k);
                // Only String, Integer, Double and Boolean values are copied. A Long (a number too
                // big for int), a nested object or array, or JSON null is skipped. Example:
                // {"lvl":3,"x":1.5,"tags":[1]} gives lvl as int 3 and x as double 1.5, and drops
                // tags.
                if (v instanceof String) { bundle.putString(k, (String) v); }
                else if (v instanceof Integer) { bundle.putInt(k, (int) v); }
                else if (v instanceof Double) { bundle.putDouble(k, (double) v); }
                else if (v instanceof Boolean) { bundle.putBoolean(k, (boolean) v); }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bundle;
    }
    
    @Keep
    public void logEvent(String event_type, String json_string)
    {
        if (bInitialized == false) { return; }
        // The Firebase call runs on the activity's UI thread, and the runnable captures the
        // parameters, so they must stay effectively final.
        Activity act = (Activity) Cocos2dxActivity.getContext();
        act.runOnUiThread(new Runnable() {            
            public void run() {
                Bundle bundle = toBundle(json_string);
                mFirebaseAnalytics.logEvent(event_type, bundle);
            }
        });
    }
    
    @Keep
    public void logLogin(@NonNull String user_id, @NonNull String user_name, @NonNull String user_region)
    {
        if (bInitialized == false) { return; }
        Activity act = (Activity) Cocos2dxActivity.getContext();
        act.runOnUiThread(new Runnable() {            
            public void run() {
                // Crashlytics and Analytics both receive the id, plus name and region under the
                // same key names.
                FirebaseCrashlytics.getInstance().setUserId(user_id);
                FirebaseCrashlytics.getInstance().setCustomKey("name", user_name);
                FirebaseCrashlytics.getInstance().setCustomKey("region", user_region);
                mFirebaseAnalytics.setUserId(user_id);
                mFirebaseAnalytics.setUserProperty("name", user_name);
                mFirebaseAnalytics.setUserProperty("region", user_region);
            }
        });
    }
    
    @Keep
    public void logLuaPrint(@NonNull String msg) {
        if (bInitialized == false) { return; }
        Activity act = (Activity) Cocos2dxActivity.getContext();
        act.runOnUiThread(new Runnable() {            
            public void run() {
                // Both print and log.e messages from SuperAnalytics end up here, already prefixed.
                FirebaseCrashlytics.getInstance().log(msg);
            }
        });
    }
    
    @Keep
    public void logLuaTraceback(@NonNull String stack_trace) {
        if (bInitialized == false) { return; }
        Activity act = (Activity) Cocos2dxActivity.getContext();
        act.runOnUiThread(new Runnable() {            
            public void run() {
                Bundle bundle = new Bundle();
                // The whole trace is sent as one string parameter of a custom lua_traceback event.
                bundle.putString("lua_stack", stack_trace);
                mFirebaseAnalytics.logEvent("lua_traceback", bundle);
            }
        });
    }
    
    @Keep
    public void logPurchase(@NonNull String json_string)
    {
        if (bInitialized == false) { return; }
        Activity act = (Activity) Cocos2dxActivity.getContext();
        act.runOnUiThread(new Runnable() {            
            public void run() {
                try {
                    JSONObject json_data = new JSONObject(json_string);
                    // Missing keys fall back to defaults: no price gives 0.0, missing strings give
                    // empty text, and a missing success flag counts as true. Example:
                    // {"price":1.99,"currency_code":"USD"} logs value 1.99 and currency USD, empty
                    // transaction_id, item_id and affiliation, and success true.
                    double _price = json_data.optDouble("price", 0.0);
                    String _currency_code = json_data.optString("currency_code", "");
                    String _item_id = json_data.optString("item_id", "");
                    String _order_id = json_data.optString("order_id", "");
                    String _market_store = json_data.optString("market_store", "");
                    boolean _success = json_data.optBoolean("success", true);
                    Bundle bundle = new Bundle();
                    // Input keys are renamed to the standard purchase parameters: price becomes
                    // value, currency_code becomes currency, order_id becomes transaction_id and
                    // market_store becomes affiliation.
                    bundle.putDouble("value", _price);
                    bundle.putString("currency", _currency_code);
                    bundle.putString("transaction_id", _order_id);
                    bundle.putString("item_id", _item_id);
                    bundle.putString("affiliation", _market_store);
                    bundle.putBoolean("success", _success);
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
