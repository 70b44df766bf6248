/*
 * Static entry points pass game analytics calls on to one shared SuperFirebaseAnalytics receiver.
 * The receiver drops every call until it is initialized, so this class's onCreate must run before
 * logging has any effect. logLogin also keeps the last user identity in static fields. logLuaEvent
 * sorts script messages by type.
 */
package kr.ixralio.epic7;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public class SuperAnalytics {
    
    /**
     * Created when the class loads and shared by every static method, but it logs nothing until
     * onCreate below has run.
     */
    private static SuperFirebaseAnalytics firebaseAnalytics = new SuperFirebaseAnalytics();
    
    private static String user_id = "";
    private static String user_name = "";
    private static String user_region = "";
    
    @Keep
    protected static void printLog(String log) {
    };
    
    private static String TAG = "Stove " + SuperAnalytics.class.getSimpleName();
    
    public void onCreate(Activity act) {
        firebaseAnalytics.onCreate(act);
    }
    
    @Keep
    public static void logEvent(@NonNull String event_type, @NonNull String json_string)
    {
        printLog("logEvent: " + event_type + ", " + json_string);
        firebaseAnalytics.logEvent(event_type, json_string);
    }
    
    @Keep
    public static void logLogin(@NonNull String user_id, @NonNull String user_name, @NonNull String user_region)
    {
        printLog("logLogin: " + user_id);
        // The class name is needed because the parameters shadow the static fields of the same
        // names.
        SuperAnalytics.user_id = user_id;
        SuperAnalytics.user_name = user_name;
        SuperAnalytics.user_region = user_region;
        firebaseAnalytics.logLogin(user_id, user_name, user_region);
    }
    
    @Keep
    public static void logPurchase(@NonNull String json_string)
    {
        printLog("logPurchase: " + json_string);
        firebaseAnalytics.logPurchase(json_string);
    }
    
    @Keep
    public static void logLuaEvent(@NonNull String event_type, @NonNull String event_msg) {
        // Only three types are acted on. print and log.e both go to the crash log with different
        // prefixes, traceback becomes its own event, and any other type is ignored. For example,
        // log.e with boom logs [Log.e] boom.
        if (event_type.equals("print")) {
            firebaseAnalytics.logLuaPrint("[LUA] " + event_msg);
        } else if (event_type.equals("log.e")) {
            firebaseAnalytics.logLuaPrint("[Log.e] " + event_msg);
        } else if (event_type.equals("traceback")) {
            firebaseAnalytics.logLuaTraceback(event_msg);
        }
    }

}
