/*
 * Static entry points pass login, purchase, level and custom events to bd.a_2, each posted to the
 * UI thread of the running Cocos2d-x activity. Login stores the user number and region in static
 * fields. Every later level or custom event reads them through the getters inside its runnable and
 * adds them as user_number and region pairs. Events sent before Login carry empty strings for
 * both.
 */
package kr.ixralio.epic7;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SuperSingular
{
    /**
     * Empty until Login runs. It is read when each runnable executes, not when the event is
     * requested.
     */
    private static String userNumber = "";
    private static String region = "";

    static String getRegion() { return region; }
    static String getUserNumber() { return userNumber; }
   
    public static void Login(final String userId, final String userNumber, final String region) {
        Log.d("singular", "Login: " + userId + ", UserNumber: " + userNumber + ", UserRegion: " + region);
        // The class name is needed because the parameters shadow these fields. These stores happen
        // on the calling thread, before the runnable is posted.
        SuperSingular.userNumber = userNumber;
        SuperSingular.region = region;
        AppActivity act = (AppActivity) Cocos2dxActivity.getContext();
        act.runOnUiThread(new Runnable() {
            public void run() {
            // This call on the user id comes before the login event in the same runnable.
            bd.a_2.h(userId);

            // The event name is followed by alternating key and value strings. The returned
            // Boolean is only logged.
            Boolean sent = bd.a_2.b("login", "user_number", SuperSingular.getUserNumber(), "region", SuperSingular.getRegion());
            Log.d("singular", "Login success: " + sent);
            }
        });
    }
    
    public static void Purchase(final String sku, final float price, final String currency, final String transactionId) {
        Log.d("singular", "Purchase: " + sku + ", " + currency + ", " + transactionId);
        AppActivity act = (AppActivity) Cocos2dxActivity.getContext();
        act.runOnUiThread(new Runnable() {
            public void run() {
                // price appears in two positions, next to the fixed values IAP and 1. Unlike the
                // other calls, this one carries no user_number or region.
                bd.a_2.g(sku, price, currency, transactionId, "IAP", 1, price);
            }
        });
    }
    
    public static void LevelAchieved(final String level) {
        Log.d("singular", "LevelAchieved: " + level);
        AppActivity act = (AppActivity) Cocos2dxActivity.getContext();
        act.runOnUiThread(new Runnable() {
            public void run() {
                // The level pair comes before user_number and region, whereas CustomEvent places
                // the stored fields first.
                bd.a_2.b("level_achieved", "level", level, "user_number", SuperSingular.getUserNumber(), "region", SuperSingular.getRegion());
            }
        });
    }
  
    /**
     * Each CustomEvent overload adds zero to five key/value pairs after user_number and region.
     * Example: after Login with number 12 and region eu, CustomEvent("quest","id","7") passes
     * quest, user_number, 12, region, eu, id, 7.
     */
    public static void CustomEvent(final String eventId) {
        Log.d("singular", "Custom event ID: " + eventId + ", user_number: " + userNumber + ", region: " + region);
        AppActivity act = (AppActivity) Cocos2dxActivity.getContext();
        act.runOnUiThread(new Runnable() {
            public void run() {
            bd.a_2.b(eventId, "user_number", SuperSingular.getUserNumber(), "region", SuperSingular.getRegion());
            }
        });
    }
  
    public static void CustomEvent(final String eventId, final String key, final String value) {
        Log.d("singular", "Custom event ID: " + eventId + ", user_number: " + userNumber + ", region: " + region + ", " + key + ": " + value);
        // The second line, under another tag, repeats the event without the stored user fields.
        Log.d("super singular", "Custom event ID: " + eventId + ", key: " + key + ", value: " + value);
        AppActivity act = (AppActivity) Cocos2dxActivity.getContext();
        act.runOnUiThread(new Runnable() {
            public void run() {
            bd.a_2.b(eventId, "user_number", SuperSingular.getUserNumber(), "region", SuperSingular.getRegion(), key, value);
            }
        });
    }
  
    public static void CustomEvent(final String eventId, final String key1, final String value1, final String key2, final String value2) {
        Log.d("singular", "Custom event ID: " + eventId + ", user_number: " + userNumber + ", region: " + region + ", " + key1 + ": " + value1 + ", " + key2 + ": " + value2);
        AppActivity act = (AppActivity) Cocos2dxActivity.getContext();
        act.runOnUiThread(new Runnable() {
            public void run() {
            bd.a_2.b(eventId, "user_number", SuperSingular.getUserNumber(), "region", SuperSingular.getRegion(), key1, value1, key2, value2);
            }
        });
    }
  
    /**
     * Same layout as above; the pairs keep the order they were given in.
     */
    public static void CustomEvent(final String eventId, final String key1, final String value1, final String key2, final String value2, final String key3, final String value3) {
        Log.d("singular", "Custom event ID: " + eventId + ", user_number: " + userNumber + ", region: " + region + ", " + key1 + ": " + value1 + ", " + key2 + ": " + value2 + ", " + key3 + ": " + value3);
        AppActivity act = (AppActivity) Cocos2dxActivity.getContext();
        act.runOnUiThread(new Runnable() {
            public void run() {
            bd.a_2.b(eventId, "user_number", SuperSingular.getUserNumber(), "region", SuperSingular.getRegion(), key1, value1, key2, value2, key3, value3);
            }
        });
    }
      
    public static void CustomEvent(final String eventId, final String key1, final String value1, final String key2, final String value2, final String key3, final String value3, final String key4, final String value4) {
        Log.d("singular", "Custom event ID: " + eventId + ", user_number: " + userNumber + ", region: " + region + ", " + key1 + ": " + value1 + ", " + key2 + ": " + value2 + ", " + key3 + ": " + value3 + ", " + key4 + ": " + value4);
        AppActivity act = (AppActivity) Cocos2dxActivity.getContext();
        act.runOnUiThread(new Runnable() {
            public void run() {
            bd.a_2.b(eventId, "user_number", SuperSingular.getUserNumber(), "region", SuperSingular.getRegion(), key1, value1, key2, value2, key3, value3, key4, value4);
            }
        });
    }
  
    /**
     * Five pairs is the largest overload, since each arity is written out separately.
     */
    public static void CustomEvent(final String eventId, final String key1, final String value1, final String key2, final String value2, final String key3, final String value3, final String key4, final String value4, final String key5, final String value5) {
        Log.d("singular", "Custom event ID: " + eventId + ", user_number: " + userNumber + ", region: " + region + ", " + key1 + ": " + value1 + ", " + key2 + ": " + value2 + ", " + key3 + ": " + value3 + ", " + key4 + ": " + value4 + ", " + key5 + ": " + value5);
        AppActivity act = (AppActivity) Cocos2dxActivity.getContext();
        act.runOnUiThread(new Runnable() {
            public void run() {
            bd.a_2.b(eventId, "user_number", SuperSingular.getUserNumber(), "region", SuperSingular.getRegion(), key1, value1, key2, value2, key3, value3, key4, value4, key5, value5);
            }
        });
    }
}
