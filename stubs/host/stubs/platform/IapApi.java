/*
 * Stand-in for the platform's billing servers, part of the platform server stand-in: the item
 * list (GET /billing-iapitem/v3.0/item/iap/{market}/{service}/list), purchase init
 * (POST /billing-iap/v4.0/init/{service}, answers a new numeric tid), receipt verify
 * (POST /billing-iap/v4.0/verify/{service}) and voided purchases
 * (GET /billing-iapitem/v3.0/item/iap/{service}/voidedlist). It answers from what is sent: a
 * signed-in caller, a product of the catalogue at init, and at verify a tid it issued whose product
 * is the one in the receipt. The repayment page's "eshop_url" constant points here too.
 */
package stubs.platform;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IapApi {
    /** The catalogue the item list answers; tests may change it. */
    public final List<JSONObject> items = new CopyOnWriteArrayList<>();
    /** What the voided list answers; empty unless a test adds to it. */
    public final List<JSONObject> voided = new CopyOnWriteArrayList<>();
    /** Init bodies by the tid answered. */
    public final Map<String, JSONObject> issued = new ConcurrentHashMap<>();
    /** The tids verified, in order. */
    public final List<String> verified = new CopyOnWriteArrayList<>();

    private final AtomicLong tids = new AtomicLong(20240000000L);

    IapApi(PlatformServer server) {
        items.add(item("gem_100", "GEM_100", "100 gems", "0.99"));
        items.add(item("gem_500", "GEM_500", "500 gems", "4.99"));
        server.constants.extra.put("eshop_url", server.baseUrl() + "/eshop/repayment");
        server.route("GET", "/billing-iapitem/v3.0/item/iap/([^/]+)/([^/]+)/list", this::list);
        server.route("POST", "/billing-iap/v4.0/init/([^/]+)", this::init);
        server.route("POST", "/billing-iap/v4.0/verify/([^/]+)", this::verify);
        server.route("GET", "/billing-iapitem/v3.0/item/iap/([^/]+)/voidedlist", this::voidedList);
    }

    /** One catalogue entry in the item list's form. */
    public static JSONObject item(String marketId, String productId, String name, String price) {
        try {
            return new JSONObject().put("market_product_id", marketId).put("subscript_yn", "N")
                    .put("product_id", productId).put("product_name", name).put("product_desc", name)
                    .put("price", price).put("currency", "USD").put("gift_yn", "N").put("limit_yn", "N");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static PlatformServer.Reply answer(int code, String message, Object data) throws Exception {
        JSONObject json = new JSONObject().put("code", code).put("message", message);
        if (data != null) json.put("data", data);
        return PlatformServer.Reply.ok(json);
    }

    private static boolean signedIn(PlatformServer.Call call) {
        String auth = call.header("Authorization");
        return auth != null && auth.startsWith("Bearer ") && !auth.equals("Bearer null");
    }

    private JSONObject itemByProductId(String productId) {
        for (JSONObject item : items) {
            if (item.optString("product_id").equals(productId)) return item;
        }
        return null;
    }

    private PlatformServer.Reply list(PlatformServer.Call call) throws Exception {
        return answer(0, "success", new JSONArray(items));
    }

    private PlatformServer.Reply init(PlatformServer.Call call) throws Exception {
        if (!signedIn(call)) return PlatformServer.Reply.error(401, 401, "no access token");
        JSONObject body = call.json();
        if (itemByProductId(body.optString("product_id")) == null) return answer(1, "unknown product", null);
        String tid = String.valueOf(tids.incrementAndGet());
        issued.put(tid, body);
        return answer(0, "success", new JSONObject().put("tid", tid).put("product_id", body.optString("product_id")));
    }

    private PlatformServer.Reply verify(PlatformServer.Call call) throws Exception {
        if (!signedIn(call)) return PlatformServer.Reply.error(401, 401, "no access token");
        JSONObject purchase = call.json().optJSONObject("purchase_data");
        String tid = purchase == null ? "" : purchase.optString("tid");
        JSONObject init = issued.get(tid);
        if (init == null) return answer(1, "unknown transaction", null);
        JSONObject receipt = new JSONObject(new String(
                Base64.decode(purchase.optString("market_receipt_data"), Base64.NO_WRAP), StandardCharsets.UTF_8));
        JSONObject item = itemByProductId(init.optString("product_id"));
        if (!item.optString("market_product_id").equals(receipt.optString("productId"))) {
            return answer(1, "receipt is for another product", null);
        }
        issued.remove(tid);
        verified.add(tid);
        JSONObject data = new JSONObject().put("tid", tid);
        if (init.has("service_order_id")) data.put("service_order_id", init.getString("service_order_id"));
        return answer(0, "success", data);
    }

    private PlatformServer.Reply voidedList(PlatformServer.Call call) throws Exception {
        if (!signedIn(call)) return PlatformServer.Reply.error(401, 401, "no access token");
        return answer(0, "success", new JSONArray(voided));
    }
}
