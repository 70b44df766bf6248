/*
 * Stand-in for the platform's web-view services, part of the platform server stand-in: the popup
 * gateway (GET /popup-gw/v2.0/mashup-popups for the OPENING, MANUAL and EVENT_NEWS triggers), the
 * SSO key for the external browser (POST /sim/auth/sso/key) and coupon use
 * (POST /coupon/v4.0/game/coupon/use). Popups and coupons are kept in memory; tests and the console
 * change them. Popup pages point back at this server.
 */
package stubs.platform;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ViewApi {
    /** Popups answered for the OPENING trigger, in order. */
    public final List<JSONObject> opening = new CopyOnWriteArrayList<>();
    /** Popups answered for the MANUAL trigger, by resource_key. */
    public final Map<String, List<JSONObject>> manual = new ConcurrentHashMap<>();
    /** Popups answered for the EVENT_NEWS trigger. */
    public final List<JSONObject> news = new CopyOnWriteArrayList<>();
    /** Coupon numbers and whether each has been used. */
    public final Map<String, Boolean> coupons = new ConcurrentHashMap<>();
    /** The SSO key issued last, or null. */
    public volatile String lastSsoKey;

    private final PlatformServer server;
    private final AtomicInteger keys = new AtomicInteger();

    ViewApi(PlatformServer server) {
        this.server = server;
        try {
            opening.add(popup(101, true, 1));
            opening.add(popup(102, false, 0));
            manual.put("1", new CopyOnWriteArrayList<>(List.of(popup(201, false, 0))));
            news.add(popup(301, false, 0));
        } catch (Exception ignored) {
            // the keys are literal
        }
        coupons.put("STOVE-2024", false);
        server.route("GET", "/popup-gw/v2\\.0/mashup-popups", this::popups);
        server.route("POST", "/sim/auth/sso/key", this::ssoKey);
        server.route("POST", "/coupon/v4\\.0/game/coupon/use", this::useCoupon);
    }

    /** The page address of popup [id] on this server. */
    public String pageUrl(int id) {
        return server.baseUrl() + "/pages/popup/" + id;
    }

    /**
     * A popup as the gateway sends it: navigation bar with every button, the template-1 close
     * button and, when [disallowed], a "don't show again" button for [days] days (0 = never).
     */
    public JSONObject popup(int id, boolean disallowed, int days) throws Exception {
        JSONObject visible = new JSONObject()
                .put("navigation_bar", true).put("back_button", true).put("forward_button", true)
                .put("refresh_button", true).put("home_button", true)
                .put("disallowed_button", disallowed).put("close_button", true);
        JSONObject ui = new JSONObject()
                .put("visible", visible)
                .put("disallowed_day", days)
                .put("close_button_image", new JSONObject().put("type", 1));
        return new JSONObject()
                .put("url", pageUrl(id))
                .put("id", id)
                .put("control", new JSONObject().put("ui", ui));
    }

    private PlatformServer.Reply popups(PlatformServer.Call call) throws Exception {
        String trigger = call.query.getOrDefault("mashup_trigger_type", "");
        List<JSONObject> found;
        switch (trigger) {
            case "OPENING":
                found = opening;
                break;
            case "MANUAL":
                found = manual.getOrDefault(call.query.getOrDefault("resource_key", ""), List.of());
                break;
            case "EVENT_NEWS":
                found = news;
                break;
            default:
                return PlatformServer.Reply.error(400, 400, "unknown trigger " + trigger);
        }
        return PlatformServer.Reply.ok(PlatformServer.Reply.okBody().put("value", new JSONArray(found)));
    }

    private PlatformServer.Reply ssoKey(PlatformServer.Call call) throws Exception {
        if (call.json().optString("access_token").isEmpty()) {
            return PlatformServer.Reply.error(200, -5000, "invalid access token");
        }
        String key = "sso-" + keys.incrementAndGet();
        lastSsoKey = key;
        return PlatformServer.Reply.ok(PlatformServer.Reply.okBody().put("value", key));
    }

    private PlatformServer.Reply useCoupon(PlatformServer.Call call) throws Exception {
        String number = call.json().optString("coupon_no");
        Boolean used = coupons.get(number);
        if (used == null) {
            return PlatformServer.Reply.error(200, 40401, "no such coupon");
        }
        if (used) {
            return PlatformServer.Reply.error(200, 40901, "coupon already used");
        }
        coupons.put(number, true);
        return PlatformServer.Reply.ok(PlatformServer.Reply.okBody());
    }
}
