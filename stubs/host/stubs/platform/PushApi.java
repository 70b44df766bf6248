/*
 * Stand-in for the platform's push endpoints, part of the platform server stand-in: the registry
 * of push recipients (GET/PUT/DELETE /mobile-push/v1.0/recipients), the read notice of a tapped
 * notification (PUT /mobile-push/v1.0/notifications/read) and the member's push agreements
 * (GET/PUT /stove-terms/v3.0/agree/select). State is kept in memory.
 */
package stubs.platform;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PushApi {
    /** Registered recipients: the body of the last PUT, by the caller's authorization header. */
    public final Map<String, JSONObject> recipients = new ConcurrentHashMap<>();
    /** Push agreements (select_type PUSH / NIGHTPUSH to agree_yn) by authorization header, "" for none. */
    public final Map<String, Map<String, String>> agreements = new ConcurrentHashMap<>();
    /** The read notices received, in order. */
    public final List<JSONObject> reads = new CopyOnWriteArrayList<>();

    PushApi(PlatformServer server) {
        server.route("GET", "/mobile-push/v1.0/recipients", this::getRecipient);
        server.route("PUT", "/mobile-push/v1.0/recipients", this::putRecipient);
        server.route("DELETE", "/mobile-push/v1.0/recipients", this::deleteRecipient);
        server.route("PUT", "/mobile-push/v1.0/notifications/read", this::read);
        server.route("GET", "/stove-terms/v3.0/agree/select", this::getAgreements);
        server.route("PUT", "/stove-terms/v3.0/agree/select", this::putAgreements);
    }

    /** Whether some member has this push token registered. */
    public boolean isRegistered(String pushToken) {
        for (JSONObject body : recipients.values()) {
            if (pushToken.equals(body.optString("push_token"))) return true;
        }
        return false;
    }

    private PlatformServer.Reply getRecipient(PlatformServer.Call call) throws Exception {
        JSONObject body = recipients.get(String.valueOf(call.header("authorization")));
        return PlatformServer.Reply.ok(PlatformServer.Reply.okBody().put("value", body == null ? new JSONObject() : body));
    }

    private PlatformServer.Reply putRecipient(PlatformServer.Call call) throws Exception {
        String authorization = call.header("authorization");
        JSONObject body = call.json();
        if (authorization == null || authorization.trim().equalsIgnoreCase("bearer")) {
            return PlatformServer.Reply.error(401, 401, "no member token");
        }
        if (body.optString("push_token").isEmpty()) {
            return PlatformServer.Reply.error(400, 400, "push_token missing");
        }
        recipients.put(authorization, body);
        return PlatformServer.Reply.ok(PlatformServer.Reply.okBody());
    }

    private PlatformServer.Reply deleteRecipient(PlatformServer.Call call) throws Exception {
        String pushToken = call.query.getOrDefault("push_token", "");
        recipients.values().removeIf(body -> pushToken.equals(body.optString("push_token")));
        return PlatformServer.Reply.ok(PlatformServer.Reply.okBody());
    }

    private PlatformServer.Reply read(PlatformServer.Call call) throws Exception {
        reads.add(call.json());
        return PlatformServer.Reply.ok(PlatformServer.Reply.okBody());
    }

    private Map<String, String> agreementsOf(PlatformServer.Call call) {
        String authorization = call.header("authorization");
        return agreements.computeIfAbsent(authorization == null ? "" : authorization, k -> {
            Map<String, String> initial = new LinkedHashMap<>();
            initial.put("PUSH", "N");
            initial.put("NIGHTPUSH", "N");
            return initial;
        });
    }

    private PlatformServer.Reply answerAgreements(Map<String, String> selected) throws Exception {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> e : selected.entrySet()) {
            list.put(new JSONObject().put("select_type", e.getKey()).put("agree_yn", e.getValue()));
        }
        return PlatformServer.Reply.ok(PlatformServer.Reply.okBody().put("value", new JSONObject().put("select_list", list)));
    }

    private PlatformServer.Reply getAgreements(PlatformServer.Call call) throws Exception {
        return answerAgreements(agreementsOf(call));
    }

    private PlatformServer.Reply putAgreements(PlatformServer.Call call) throws Exception {
        Map<String, String> selected = agreementsOf(call);
        JSONArray list = call.json().optJSONArray("select_list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            selected.put(item.getString("select_type"), item.getString("agree_yn"));
        }
        return answerAgreements(selected);
    }
}
