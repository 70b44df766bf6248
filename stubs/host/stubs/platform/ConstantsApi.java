/*
 * Stand-in for the platform's constants service (GET /ssg/access/clients/sdk/{version}/{package}),
 * part of the platform server stand-in: it answers the categories and gds that Constants.init
 * merges, with every base URL pointing back at this server; service_region, set in extra, is
 * answered where Constants reads it.
 */
package stubs.platform;

import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ConstantsApi {
    /** Base-URL constants that the modules read; each points at the stand-in. */
    static final String[] URL_KEYS = {
        "constants_url", "gateway_url", "mega_gateway_url", "auth_sign_url", "log_url", "game_log_url",
        "ngds_gateway_url", "latency_map_url", "resources_url", "accounts_gateway_url",
        "accounts_gateway_vn_url", "device_management_url", "stove_inquiry_url", "stove_login_web_url",
        "switch_account_url", "verify_identification_url", "web_captcha_url", "withdrawal_vn_url",
        "community_url", "coupon_url", "inquiry_url", "terms_url"
    };

    /**
     * version_android: the SDKs whose versions the SDK version log reports, as a JSON list of
     * {name, className, propertyName} (a public static String field), here libraries of this build.
     */
    static final JSONArray SDK_VERSIONS = new JSONArray()
            .put(new JSONObject(Map.of("name", "Billing", "className", "com.android.billingclient.BuildConfig", "propertyName", "VERSION_NAME")))
            .put(new JSONObject(Map.of("name", "FirebaseMessaging", "className", "com.google.firebase.messaging.BuildConfig", "propertyName", "VERSION_NAME")))
            .put(new JSONObject(Map.of("name", "FirebaseCrashlytics", "className", "com.google.firebase.crashlytics.BuildConfig", "propertyName", "VERSION_NAME")));

    /** Constants added to (or replacing) the answer, e.g. enable_guid; tests and the console set them. */
    public final Map<String, Object> extra = new LinkedHashMap<>();
    /** exchanges.game_notice_info.value.game_update / game_notice, when set. */
    public volatile JSONObject gameUpdate;
    public volatile JSONObject gameNotice;

    private final PlatformServer server;

    ConstantsApi(PlatformServer server) {
        this.server = server;
        server.route("GET", "/ssg/access/clients/sdk/([^/]+)/([^/]+)", this::constants);
    }

    private PlatformServer.Reply constants(PlatformServer.Call call) throws Exception {
        String packageName = call.groups.get(1);
        String nation = call.query.getOrDefault("device_nation", "KR");

        JSONObject urls = new JSONObject();
        for (String key : URL_KEYS) urls.put(key, server.baseUrl());
        // the latency probes' endpoints: a JSON list of URLs, here one of this server (LogApi)
        urls.put("platform_ngds_map_url", new JSONArray().put(server.baseUrl() + "/ngds-probe").toString());
        JSONObject service = new JSONObject()
                .put("service_id", packageName)
                .put("market_game_id", packageName)
                .put("version_android", SDK_VERSIONS.toString())
                .put("game_log_batch_size", 10)
                .put("nation", nation)
                .put("lang", call.query.getOrDefault("client_lang", "en"))
                .put("timezone", "UTC")
                .put("utc_offset", 0);
        for (Map.Entry<String, Object> e : extra.entrySet()) service.put(e.getKey(), e.getValue());

        JSONObject value = new JSONObject()
                .put("categories", new JSONObject().put("urls", urls).put("service", service))
                .put("gds", new JSONObject().put("nation", nation).put("regulation", nation))
                .put("ip", "127.0.0.1")
                .put("service_region", extra.getOrDefault("service_region", "global"));
        JSONObject answer = new JSONObject().put("value", value);
        if (gameUpdate != null || gameNotice != null) {
            JSONObject notice = new JSONObject();
            if (gameUpdate != null) notice.put("game_update", gameUpdate);
            if (gameNotice != null) notice.put("game_notice", gameNotice);
            answer.put("exchanges", new JSONObject().put("game_notice_info", new JSONObject().put("value", notice)));
        }
        return PlatformServer.Reply.ok(answer);
    }
}
