/*
 * Stand-in for the platform's log services, part of the platform server stand-in: the platform
 * (action) log batch, the game log batch, the play-time report (set-game-log), the SDK crash log
 * (policy target and NDJSON batch), the latency map and the geolocation probes. Each keeps what it
 * receives and answers from what is sent.
 */
package stubs.platform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONObject;

public final class LogApi {
    /** Platform logs received at /multiline/std_stove, one object per log. */
    public final List<JSONObject> platformLogs = new CopyOnWriteArrayList<>();
    /** Game logs received at {game_log_url}/{service_id}, one object per log. */
    public final List<JSONObject> gameLogs = new CopyOnWriteArrayList<>();
    /** Play-time reports: the form fields plus "authorization". */
    public final List<Map<String, String>> playTimes = new CopyOnWriteArrayList<>();
    /** Crash-log policy requests, as sent. */
    public final List<JSONObject> policyRequests = new CopyOnWriteArrayList<>();
    /** Crash logs received in NDJSON batches, one object per line. */
    public final List<JSONObject> crashLogs = new CopyOnWriteArrayList<>();
    /** Geolocation beacons: their query parameters. */
    public final List<Map<String, String>> beacons = new CopyOnWriteArrayList<>();
    /** How many of the next platform / game log batches to refuse (tests set these). */
    public final AtomicInteger refusePlatformBatches = new AtomicInteger();
    public final AtomicInteger refuseGameBatches = new AtomicInteger();
    /** What the crash-log policy answers as value.target. */
    public volatile boolean target = true;

    LogApi(PlatformServer server) {
        // The game log and the latency map have hosts of their own on the platform; here they
        // are paths of this server.
        server.constants.extra.put("game_log_url", server.baseUrl() + "/game-log");
        server.constants.extra.put("latency_map_url", server.baseUrl() + "/latency-map");
        server.route("POST", "/multiline/std_stove", this::platformLog);
        server.route("POST", "/game-log/([^/]+)", this::gameLog);
        server.route("POST", "/gamelog/v2.0/setgamelog", this::playTime);
        server.route("POST", "/crash-log/v2.0/log/target", this::policy);
        server.route("POST", "/crash-log/v2.0/log", this::crashLog);
        server.route("GET", "/latency-map", call -> afterAWhile(new JSONObject().put("platform", "stand-in").put("region", "local")));
        server.route("GET", "/ngds-probe(/.*)?", call -> afterAWhile(new JSONObject().put("code", 0)));
        server.route("GET", "/ngds/v1.1/geolocation", this::beacon);
    }

    /** What the log services received, for the console's "server logs". */
    public String received() {
        List<String> actions = new ArrayList<>();
        for (JSONObject log : platformLogs) {
            JSONObject action = log.optJSONObject("action_info");
            actions.add(action == null ? log.optString("log_source_type") : action.optString("action_type"));
        }
        List<String> probes = new ArrayList<>();
        for (Map<String, String> b : beacons) probes.add(b.get("endpoint") + " idx " + b.get("idx") + " ttfb " + b.get("ttfb"));
        return "platform logs " + actions + "\ngame logs " + gameLogs.size() + "\nlatency beacons " + probes;
    }

    /** The latency endpoints answer after a few milliseconds, as a far host would, so the timings are not 0. */
    private static PlatformServer.Reply afterAWhile(JSONObject answer) throws InterruptedException {
        Thread.sleep(5);
        return PlatformServer.Reply.ok(answer);
    }

    private static JSONArray array(String body) {
        try {
            return new JSONArray(body);
        } catch (Exception e) {
            return null;
        }
    }

    private static void addAll(JSONArray logs, List<JSONObject> into) throws Exception {
        for (int i = 0; i < logs.length(); i++) into.add(logs.getJSONObject(i));
    }

    private static boolean refuse(AtomicInteger count) {
        return count.getAndUpdate(n -> Math.max(0, n - 1)) > 0;
    }

    /** Answers {"result":200} for a JSON array of log objects, else {"result":400}. */
    private PlatformServer.Reply platformLog(PlatformServer.Call call) throws Exception {
        JSONArray logs = array(call.body);
        if (logs == null || logs.length() == 0) return PlatformServer.Reply.ok(new JSONObject().put("result", 400));
        if (refuse(refusePlatformBatches)) return PlatformServer.Reply.ok(new JSONObject().put("result", 500));
        addAll(logs, platformLogs);
        return PlatformServer.Reply.ok(new JSONObject().put("result", 200));
    }

    /** Answers code 0 for a JSON array of log objects carrying the service id of the path. */
    private PlatformServer.Reply gameLog(PlatformServer.Call call) throws Exception {
        JSONArray logs = array(call.body);
        if (logs == null || logs.length() == 0) {
            return PlatformServer.Reply.ok(new JSONObject().put("code", 400).put("message", "a JSON array of logs is expected"));
        }
        if (refuse(refuseGameBatches)) {
            return PlatformServer.Reply.ok(new JSONObject().put("code", 500).put("message", "refused by the stand-in"));
        }
        String serviceId = call.groups.get(0);
        for (int i = 0; i < logs.length(); i++) {
            if (!serviceId.equals(logs.getJSONObject(i).optString("app_id"))) {
                return PlatformServer.Reply.ok(new JSONObject().put("code", 400).put("message", "app_id differs from the path"));
            }
        }
        addAll(logs, gameLogs);
        return PlatformServer.Reply.ok(new JSONObject().put("code", 0));
    }

    /** Needs a bearer token and a play_time; keeps the form fields. */
    private PlatformServer.Reply playTime(PlatformServer.Call call) throws Exception {
        String authorization = call.header("Authorization");
        if (authorization == null || !authorization.toLowerCase().startsWith("bearer ")) {
            return PlatformServer.Reply.error(401, 40101, "no token");
        }
        Map<String, String> form = call.form();
        if (!form.containsKey("play_time")) return PlatformServer.Reply.error(400, 400, "play_time missing");
        form.put("authorization", authorization);
        playTimes.add(form);
        return PlatformServer.Reply.ok(new JSONObject().put("code", 0));
    }

    private PlatformServer.Reply policy(PlatformServer.Call call) throws Exception {
        JSONObject request = call.json();
        if (!request.has("conditions")) return PlatformServer.Reply.error(400, 400, "conditions missing");
        policyRequests.add(request);
        return PlatformServer.Reply.ok(new JSONObject().put("code", 0).put("value", new JSONObject().put("target", target)));
    }

    /** One JSON object a line; a line that is not one refuses the batch. */
    private PlatformServer.Reply crashLog(PlatformServer.Call call) throws Exception {
        List<JSONObject> lines = new java.util.ArrayList<>();
        for (String line : call.body.split("\n")) {
            try {
                lines.add(new JSONObject(line));
            } catch (Exception e) {
                return PlatformServer.Reply.error(400, 400, "not NDJSON");
            }
        }
        crashLogs.addAll(lines);
        return PlatformServer.Reply.ok(new JSONObject().put("code", 0));
    }

    private PlatformServer.Reply beacon(PlatformServer.Call call) throws Exception {
        if (!call.query.containsKey("endpoint")) return PlatformServer.Reply.error(400, 400, "endpoint missing");
        beacons.add(call.query);
        return PlatformServer.Reply.ok(new JSONObject().put("code", 0));
    }
}
