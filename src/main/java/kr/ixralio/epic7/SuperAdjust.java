/*
 * Forwards game-side analytics calls to the Adjust SDK, tagging each event with the user_id and
 * user_number last set through SetUserID. Each event method logs on the caller's thread, then
 * posts a Runnable to the activity's UI thread that builds an AdjustEvent, adds callback
 * parameters and tracks it. Purchase also attaches revenue, currency and order ID. The CustomEvent
 * overloads differ only in how many key/value pairs (zero to five) they add after the two user
 * fields.
 */
package kr.ixralio.epic7;

import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SuperAdjust {

    /**
     * Shared by every event method and written only by SetUserID. Both start empty, so events sent
     * before SetUserID carry empty user_id and user_number values.
     */
    private static String user_id = "";
    private static String user_number = "";

    // 이벤트 1개
    static public void CustomEvent(final String eventId) {
        // Logging happens before the handoff, so this line appears even though the event itself is
        // built later on the UI thread.
        Log.d("super adjust", "Custom event ID: " + eventId);

        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The Runnable reads SuperAdjust.user_id and user_number when it runs, not when it
                // is posted, so a SetUserID call in between changes the values this event sends.
                AdjustEvent adjustEvent = new AdjustEvent(eventId);
                adjustEvent.addCallbackParameter("user_id", SuperAdjust.user_id);
                adjustEvent.addCallbackParameter("user_number", SuperAdjust.user_number);
                Adjust.trackEvent(adjustEvent);
            }
        });
    }

    // 구매 이벤트용 별도
    public static void Purchase(final String eventId, final String currency_code, final float price, final String item_id, final String order_id)
    {
        // The float price is logged as is; the same float goes unchanged to setRevenue below.
        Log.d("super adjust", "Purchase: event_id " + eventId + ", currency_code "+ currency_code+ ", price " + price + ", item_id " + item_id + ", order_id " + order_id);

        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdjustEvent adjustEvent = new AdjustEvent(eventId);
                adjustEvent.addCallbackParameter("user_id", SuperAdjust.user_id);
                adjustEvent.addCallbackParameter("user_number", SuperAdjust.user_number);

                // 매출 금액과 주문 ID 설정
                adjustEvent.setRevenue(price, currency_code);
                // order_id is used twice: once as the event's order ID here and once as a callback
                // parameter below, so the same value appears in both places.
                adjustEvent.setOrderId(order_id);

                // callback 중에는 param 으로는 이것만 하도록 한다.
                adjustEvent.addCallbackParameter("item_id", item_id);
                // With the two user fields, a purchase event carries four callback parameters:
                // user_id, user_number, item_id and order_id.
                adjustEvent.addCallbackParameter("order_id", order_id);

                Adjust.trackEvent(adjustEvent);
            }
        });
    }

    /**
     * Plain static writes with no thread handoff: the caller's thread writes while UI-thread
     * Runnables read, so the new values reach only events whose Runnables have not yet run.
     */
    public static void SetUserID(String user_id, String user_number)
    {
        SuperAdjust.user_id = user_id;
        SuperAdjust.user_number = user_number;

        // Only user_id is logged; user_number is stored but not printed.
        Log.d("super adjust", "Set User ID: " + SuperAdjust.user_id);
    }

    // 이벤트 1개 + 파라미터 2개
    static public void CustomEvent(final String eventId, final String key, final String value)
    {
        // Builds an event with three callback parameters: the two user fields, then key=value.
        Log.d("super adjust", "Custom event ID: " + eventId + ", key: " + key + ", value: " + value);

        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AdjustEvent adjustEvent = new AdjustEvent(eventId);
                adjustEvent.addCallbackParameter("user_id", SuperAdjust.user_id);
                adjustEvent.addCallbackParameter("user_number", SuperAdjust.user_number);
                // The caller's pair is added after user_id and user_number.
                adjustEvent.addCallbackParameter(key, value);
                Adjust.trackEvent(adjustEvent);
            }
        });
    }

    // 이벤트1개 + 파라미터 4개
    static public void CustomEvent(final String eventId, final String key, final String value, final String key2, final String value2)
    {
        // The log shows only the first pair; key2 and value2 are sent but not logged.
        Log.d("super adjust", "Custom event ID: " + eventId + ", kev y: " + key + ", value: " + value);

        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // For example, CustomEvent("e", "k", "v", "k2", "v2") tracks event "e" with four
                // callback parameters: user_id, user_number, k=v and k2=v2.
                AdjustEvent adjustEvent = new AdjustEvent(eventId);
                adjustEvent.addCallbackParameter("user_id", SuperAdjust.user_id);
                adjustEvent.addCallbackParameter("user_number", SuperAdjust.user_number);
                adjustEvent.addCallbackParameter(key, value);
                adjustEvent.addCallbackParameter(key2, value2);
                Adjust.trackEvent(adjustEvent);
            }
        });
    }

    // 이벤트1개 + 파라미터 6개
    static public void CustomEvent(final String eventId, final String key, final String value, final String key2, final String value2, final String key3, final String value3)
    {
        // As in the smaller overloads, only the first pair is logged; the second and third pairs
        // are sent without being logged.
        Log.d("super adjust", "Custom event ID: " + eventId + ", key: " + key + ", value: " + value);

        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AdjustEvent adjustEvent = new AdjustEvent(eventId);
                adjustEvent.addCallbackParameter("user_id", SuperAdjust.user_id);
                adjustEvent.addCallbackParameter("user_number", SuperAdjust.user_number);
                // The pairs are added in argument order after the two user fields, for five
                // parameters in all.
                adjustEvent.addCallbackParameter(key, value);
                adjustEvent.addCallbackParameter(key2, value2);
                adjustEvent.addCallbackParameter(key3, value3);
                Adjust.trackEvent(adjustEvent);
            }
        });
    }

    // 이벤트1개 + 파라미터 8개
    static public void CustomEvent(final String eventId, final String key, final String value, final String key2, final String value2,
                                   final String key3, final String value3, final String key4, final String value4)
    {
        // Only key and value appear in the log; pairs two to four are sent but not logged.
        Log.d("super adjust", "Custom event ID: " + eventId + ", key: " + key + ", value: " + value);

        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // This overload yields six callback parameters: the two user fields plus four
                // caller pairs.
                AdjustEvent adjustEvent = new AdjustEvent(eventId);
                adjustEvent.addCallbackParameter("user_id", SuperAdjust.user_id);
                adjustEvent.addCallbackParameter("user_number", SuperAdjust.user_number);
                adjustEvent.addCallbackParameter(key, value);
                adjustEvent.addCallbackParameter(key2, value2);
                adjustEvent.addCallbackParameter(key3, value3);
                adjustEvent.addCallbackParameter(key4, value4);
                Adjust.trackEvent(adjustEvent);
            }
        });
    }

    // 이벤트1개 + 파라미터 10개
    static public void CustomEvent(final String eventId, final String key, final String value, final String key2, final String value2,
                                   final String key3, final String value3, final String key4, final String value4, final String key5, final String value5)
    {
        // Only the first pair is logged; this largest overload sends five caller pairs.
        Log.d("super adjust", "Custom event ID: " + eventId + ", key: " + key + ", value: " + value);

        ((AppActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The resulting event carries seven callback parameters: user_id, user_number,
                // then key through key5 in order.
                AdjustEvent adjustEvent = new AdjustEvent(eventId);
                adjustEvent.addCallbackParameter("user_id", SuperAdjust.user_id);
                adjustEvent.addCallbackParameter("user_number", SuperAdjust.user_number);
                adjustEvent.addCallbackParameter(key, value);
                adjustEvent.addCallbackParameter(key2, value2);
                adjustEvent.addCallbackParameter(key3, value3);
                adjustEvent.addCallbackParameter(key4, value4);
                adjustEvent.addCallbackParameter(key5, value5);
                Adjust.trackEvent(adjustEvent);
            }
        });
    }

}
