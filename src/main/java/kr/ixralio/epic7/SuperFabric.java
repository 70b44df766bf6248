/*
 * Sends crash-reporting data to Firebase Crashlytics and events to Firebase Analytics for the
 * game. Every static method does nothing until the instance method onCreate stores the analytics
 * instance and sets fabric_enable. Enabled calls post their work to the activity's UI thread. User
 * ID, the custom "name" key and log lines go to Crashlytics, while custom, Lua-error and purchase
 * events go to Analytics as Bundles.
 */
package kr.ixralio.epic7;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.cocos2dx.lib.Cocos2dxActivity;

@Keep
public class SuperFabric {

    /**
     * Package-private and false by default. It is set to true only in onCreate and never reset.
     */
    static boolean fabric_enable;

    @Keep
    public static void TestFabricCrash() {
        // The exception is thrown on the caller's thread, not posted, and only after onCreate has
        // run.
        if(fabric_enable) {
            throw new RuntimeException("Test Crash");
        }
    }

    @Keep
    public void onCreate(Activity callerActivity) {
        // The analytics instance is stored before the flag is set, so a method that passes the
        // flag check finds mFirebaseAnalytics already assigned.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(callerActivity);
        fabric_enable = true;
    }

    @Keep
    public static void SetFabricUserIdentifier(final String userId) {
        if (!fabric_enable) {
            return;
        }

        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
        FirebaseCrashlytics.getInstance().setUserId(userId);
            }
        });
    }

    @Keep
    public static void SetFabricUserName(final String name) {
        if (!fabric_enable) {
            return;
        }

        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The name goes in as a Crashlytics custom key called "name", separate from the
                // user ID set above.
                FirebaseCrashlytics.getInstance().setCustomKey("name", name);
            }
        });
    }

    /**
     * Assigned only in onCreate and read by every Analytics logging method below.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    @Keep
    public static void AnswersCustomLog(final String eventName, final String log1, final String log2, final String log3) {
        if (!fabric_enable) {
            return;
        }

        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("log_1", log1);
                bundle.putString("log_2", log2);
                bundle.putString("log_3", log3);
                // eventName is passed straight through as the Analytics event name, with the three
                // strings under the keys log_1 to log_3.
                mFirebaseAnalytics.logEvent(eventName, bundle);
            }
        });
    }

    @Keep
    public static void AnswersLuaErrorLog(final String errorLog) {
        if (!fabric_enable) {
            return;
        }

        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("error_log", errorLog);
                // This shares the event name "lua_error_log" with AnswersLuaTraceback; the two
                // differ only in their parameter keys.
                mFirebaseAnalytics.logEvent("lua_error_log", bundle);
            }
        });
    }

    @Keep
    public static void AnswersLuaTraceback(final String infoLine, final String reportMsg) {
        if (!fabric_enable) {
            return;
        }

        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("info_line", infoLine);
                bundle.putString("report_msg", reportMsg);
                mFirebaseAnalytics.logEvent("lua_error_log", bundle);
            }
        });
    }

    @Keep
    public static void AnswersPurchase(final String currency, final float price, final String itemName, final String itemCategory) {
        if (!fabric_enable) {
            return;
        }

        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // The float is widened to double, so 0.99f is stored as 0.9900000095367432.
                bundle.putDouble("price", price);
                bundle.putString("currency", currency);
                bundle.putString("item_name", itemName);
                bundle.putString("item_category", itemCategory);
                // item_id repeats itemName, and success is always true.
                bundle.putString("item_id", itemName);
                bundle.putBoolean("success", true);
                mFirebaseAnalytics.logEvent("purchase", bundle);
            }
        });
    }

    @Keep
    public static void AddLog(final String msg) {
        if (!fabric_enable) {
            return;
        }

        ((AppActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each message gets the fixed prefix "E/TAG: " before it goes to Crashlytics.
                FirebaseCrashlytics.getInstance().log("E/TAG: " + msg);
            }
        });
    }
}
