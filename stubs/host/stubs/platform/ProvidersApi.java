/*
 * Stand-in for the services behind the sign-in providers, part of the platform server stand-in:
 * the Steam login page request (POST /sim/oauth/code, gateway_url), the Google Play Games recall
 * links (POST /sign/v1.0/gpg/link and GET /sign/v1.0/gpg/link/list/{service_id}/{session},
 * auth_sign_url), the authorization codes that the store app obtains for its signed-in member,
 * and Google's OAuth code exchange for the web sign-in (POST /google/oauth2/token, reached through
 * the google_token_url constant). The sign-in endpoint (AuthApi) asks it for the member behind a
 * Play Games recall token or a store-app code.
 */
package stubs.platform;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ProvidersApi {
    /** The Google account that Google's sign-in pages sign in. */
    public static final String GOOGLE_EMAIL = "player@gmail.example";

    /** Recall session id to the recall tokens linked under it. */
    private final Map<String, List<String>> recallSessions = new ConcurrentHashMap<>();
    /** Recall token to member number. */
    private final Map<String, Long> recallTokens = new ConcurrentHashMap<>();
    /** Store-app authorization code to {member number, PKCE challenge}. */
    private final Map<String, Object[]> storeAppCodes = new ConcurrentHashMap<>();
    private final AtomicInteger next = new AtomicInteger(1);
    private final PlatformServer server;

    ProvidersApi(PlatformServer server) {
        this.server = server;
        server.route("POST", "/sim/oauth/code", this::steamLoginUrl);
        server.route("POST", "/sign/v1\\.0/gpg/link", this::gpgLink);
        server.route("GET", "/sign/v1\\.0/gpg/link/list/([^/]+)/([^/]+)", this::gpgLinkList);
        server.route("POST", "/google/oauth2/token", this::googleToken);
    }

    /** The store app, signed in as the member, asks for a code for the SDK's PKCE challenge (the tempcode). */
    public String storeAppAuthorize(long memberNumber, String tempcode) {
        String code = "sa-code-" + next.getAndIncrement();
        storeAppCodes.put(code, new Object[] {memberNumber, tempcode});
        return code;
    }

    /** The member a Play Games recall token or a store-app code (with its PKCE verifier) signs in, or null. */
    Long memberNumber(String providerCode, JSONObject providerData) throws Exception {
        if (providerData == null) return null;
        if ("GPG".equals(providerCode)) return recallTokens.get(providerData.optString("recall_token"));
        if ("SA".equals(providerCode)) {
            Object[] entry = storeAppCodes.remove(providerData.optString("authorization_code"));
            if (entry == null) return null;
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(providerData.optString("code_verifier").getBytes(StandardCharsets.US_ASCII));
            String challenge = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return challenge.equals(entry[1]) ? (Long) entry[0] : null;
        }
        return null;
    }

    private PlatformServer.Reply steamLoginUrl(PlatformServer.Call call) throws Exception {
        JSONObject body = call.json();
        if (!"STEAM".equals(body.optString("sns_type"))) return PlatformServer.Reply.error(200, 40000, "unknown sns_type");
        String popup = server.baseUrl() + "/sim/oauth/popup?sns_type=STEAM&callback_url="
                + java.net.URLEncoder.encode(body.optString("callback_url"), "UTF-8");
        return PlatformServer.Reply.value(new JSONObject().put("popup_url", popup));
    }

    private PlatformServer.Reply gpgLink(PlatformServer.Call call) throws Exception {
        AuthApi.Member member = server.auth.bearer(call);
        if (member == null) return PlatformServer.Reply.error(200, 40103, "invalid token");
        String session = call.json().optString("recall_session_id");
        if (session.isEmpty()) return PlatformServer.Reply.error(200, 40000, "recall_session_id missing");
        String token = "recall-" + member.number + "-" + next.getAndIncrement();
        recallTokens.put(token, member.number);
        recallSessions.computeIfAbsent(session, s -> new CopyOnWriteArrayList<>()).add(token);
        return PlatformServer.Reply.value(new JSONObject().put("recall_token", token));
    }

    private PlatformServer.Reply gpgLinkList(PlatformServer.Call call) throws Exception {
        JSONArray accounts = new JSONArray();
        for (String token : recallSessions.getOrDefault(call.groups.get(1), List.of())) {
            accounts.put(new JSONObject().put("recall_token", token).put("member_no", recallTokens.get(token)));
        }
        return PlatformServer.Reply.value(accounts);
    }

    private PlatformServer.Reply googleToken(PlatformServer.Call call) throws Exception {
        Map<String, String> form = call.form();
        if (!"authorization_code".equals(form.get("grant_type")) || form.getOrDefault("code", "").isEmpty()
                || form.getOrDefault("client_secret", "").isEmpty()) {
            return new PlatformServer.Reply(400, new JSONObject().put("error", "invalid_grant").toString());
        }
        JSONObject claims = new JSONObject().put("aud", form.get("client_id")).put("email", GOOGLE_EMAIL);
        return PlatformServer.Reply.ok(new JSONObject().put("access_token", "ya-" + form.get("code"))
                .put("id_token", unsignedIdToken(claims)).put("token_type", "Bearer").put("expires_in", 3600));
    }

    /** A Google ID token with these claims, unsigned (alg none), as the stand-ins issue it. */
    public static String unsignedIdToken(JSONObject claims) {
        return base64("{\"alg\":\"none\"}") + "." + base64(claims.toString()) + ".";
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
