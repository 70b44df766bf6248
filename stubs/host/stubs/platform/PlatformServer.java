/*
 * Stand-in for the platform's own servers (constants, sign-in, member, terms, billing, push,
 * popups, coupons, logs), which no machine here can reach. A plain HTTP server on a free
 * 127.0.0.1 port, started by the tests and by the start command; each module's endpoints are
 * answered by an Api class in this package from what the request carries, with state kept in
 * memory. The code reaches it through the stored "constants_url" setting that Constants reads.
 */
package stubs.platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;

public final class PlatformServer {

    /** One request as the server received it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String body;
        public List<String> groups = Collections.emptyList();

        Call(String method, String path, Map<String, String> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /** The body as JSON, or an empty object when it is not a JSON object. */
        public JSONObject json() {
            try {
                return new JSONObject(body);
            } catch (Exception e) {
                return new JSONObject();
            }
        }

        /** The body as form fields (application/x-www-form-urlencoded). */
        public Map<String, String> form() {
            return parseQuery(body);
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }
    }

    /** An answer: HTTP status and a body (JSON text or plain text). */
    public static final class Reply {
        public final int status;
        public final String body;

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Reply ok(JSONObject json) {
            return new Reply(200, json.toString());
        }

        /** The platform's answer: {code: 0, message: "", value}. */
        public static Reply value(Object value) throws Exception {
            return ok(new JSONObject().put("code", 0).put("message", "").put("value", value));
        }

        /** The member server's form {return_code, return_message}, to which an answer may add fields. */
        public static JSONObject memberBody(int code, String message) throws Exception {
            return new JSONObject().put("return_code", code).put("return_message", message);
        }

        /** The member server's answer: {return_code, return_message}. */
        public static Reply member(int code, String message) throws Exception {
            return ok(memberBody(code, message));
        }

        /** {code: 0, message: "OK"}, to which an answer may add its value. */
        public static JSONObject okBody() throws Exception {
            return new JSONObject().put("code", 0).put("message", "OK");
        }

        /** An error in the platform's form: HTTP status with {code, message}. */
        public static Reply error(int status, int code, String message) {
            JSONObject json = new JSONObject();
            try {
                json.put("code", code).put("message", message);
            } catch (Exception ignored) {
                // the keys are literal
            }
            return new Reply(status, json.toString());
        }
    }

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    /** Every request received, in order. */
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    /** A status to answer every request with instead of its handler, or 0. */
    public volatile int failWith;
    /** When set, failWith answers only the requests whose path matches this regex, with no body (as a gateway refuses them). */
    public volatile String failOnly;
    /** The app's package, which pointAppAt learns (an app update's store link names it). */
    private volatile String appPackage = "";
    public final ConstantsApi constants;
    public final LogApi log;
    public final AuthApi auth;
    public final ViewApi view;
    public final IapApi iap;
    public final ProvidersApi providers;
    public final PushApi push;
    public final GameApi game;
    public final EmailApi email;

    public PlatformServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::dispatch);
        constants = new ConstantsApi(this);
        log = new LogApi(this);
        email = new EmailApi(this);
        auth = new AuthApi(this);
        view = new ViewApi(this);
        iap = new IapApi(this);
        providers = new ProvidersApi(this);
        push = new PushApi(this);
        game = new GameApi(this);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Points the app at this server: stores the "constants_url" setting the way Constants keeps
     * its constants (encrypted shared preferences), so that Constants.init asks this server.
     */
    public void pointAppAt(android.content.Context context) throws Exception {
        android.content.SharedPreferences prefs = context.getSharedPreferences(
                com.fenvozo.base.constants.Constants.SharedPreferencesName, android.content.Context.MODE_PRIVATE);
        com.fenvozo.base.sharedPrefrences.StoveSharedPrefrencesKt.put(prefs, context, "constants",
                new JSONObject().put("constants_url", baseUrl()).toString());
        appPackage = context.getPackageName();
    }

    /**
     * The console's "server" line (README, "help"): sets a state of this stand-in that otherwise
     * only tests set, or reads its mailbox. "The member" is the one signed in last. Returns what to
     * print.
     */
    public String command(List<String> args) throws Exception {
        String what = args.isEmpty() ? "" : args.get(0);
        String arg = args.size() > 1 ? args.get(1) : "";
        boolean off = arg.equals("off");
        AuthApi.Member member = auth.lastSignedIn;
        long now = System.currentTimeMillis();
        switch (what) {
            case "maintenance":
                constants.gameNotice = off ? null : new JSONObject().put("notice_title", "Server maintenance")
                        .put("notice_start_dt", now).put("notice_end_dt", now + 2 * 3_600_000L)
                        .put("notice_message", "The servers are being maintained.").put("notice_url", baseUrl() + "/notice");
                return "maintenance " + (off ? "off" : "on") + " (answered at initialize)";
            case "update":
                if (!off && !arg.equals("enforce") && !arg.equals("recommend")) break;
                constants.gameUpdate = off ? null : new JSONObject().put("update_type", arg.toUpperCase() + "_UPDATE")
                        .put("update_version", "99.0.0").put("update_url", "market://details?id=" + appPackage);
                return "app update " + arg + " (answered at initialize)";
            case "member":
                if (member == null) return "no member has signed in yet";
                if (!List.of("active", "dormant", "withdrawing", "expired", "sanctioned").contains(arg)) break;
                member.status = arg;
                if (arg.equals("withdrawing") && member.withdrawRequestDt == null) member.withdrawRequestDt = now;
                return "member " + member.number + " is " + arg;
            case "gamewithdraw":
                if (member == null) return "no member has signed in yet";
                member.gameWithdrawDt = off ? null : now + 7 * 86_400_000L;
                return "member " + member.number + (off ? " has no pending game withdrawal" : " has a pending game withdrawal");
            case "captcha":
                auth.captchaRequired = email.askCaptcha = !off;
                return "captcha " + (off ? "off" : "required at sign-in and email sign-in");
            case "fail":
                if (off) {
                    failWith = 0;
                    failOnly = null;
                    return "no failure";
                }
                failOnly = args.size() > 2 ? args.get(2) : ".*";
                failWith = Integer.parseInt(arg);
                return "answering " + arg + " with no body to " + failOnly;
            case "constant":
                if (args.size() < 3) break;
                Object value;
                try {
                    value = new org.json.JSONTokener(args.get(2)).nextValue();
                } catch (Exception e) {
                    value = args.get(2);
                }
                constants.extra.put(arg, value);
                return "constant " + arg + " = " + value + " (answered at initialize)";
            case "character":
                if (member == null) return "no member has signed in yet";
                if (args.size() < 3) break;
                game.addCharacter(member.number, Long.parseLong(arg), args.get(2));
                return "member " + member.number + " has character " + arg + " in world " + args.get(2);
            case "voided":
                String product = arg.isEmpty() ? "gem_100" : arg;
                iap.voided.add(new JSONObject().put("tid", String.valueOf(now)).put("market_product_id", product));
                return "a voided purchase of " + product;
            case "mail":
                if (arg.isEmpty()) {
                    List<String> mails = email.mails();
                    return mails.isEmpty() ? "no mail" : String.join("\n", mails);
                }
                if (!email.sessions.containsKey(arg)) return "no mail " + arg;
                email.confirm(arg);
                return "followed the link of " + arg;
            case "logs":
                return log.received();
            default:
                break;
        }
        return "server maintenance|update|member|gamewithdraw|captcha|fail|constant|character|voided|mail|logs (\"help\")";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a handler for a method ("*" for any) and a path pattern (regex, whole path). */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    /** Answers a method and path pattern with this handler before the module's own (tests set it). */
    public void override(String method, String pathRegex, Handler handler) {
        routes.add(0, new Route(method, Pattern.compile(pathRegex), handler));
    }

    /** The requests whose path matches the regex. */
    public List<Call> callsTo(String pathRegex) {
        List<Call> found = new ArrayList<>();
        for (Call c : calls) {
            if (c.path.matches(pathRegex)) found.add(c);
        }
        return found;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
            Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    parseQuery(exchange.getRequestURI().getRawQuery()), headers, body);
            calls.add(call);
            boolean fail = failWith != 0 && (failOnly == null || call.path.matches(failOnly));
            if (fail && failOnly != null) reply = new Reply(failWith, "");
            else reply = fail ? Reply.error(failWith, failWith, "failure set by the stand-in") : answer(call);
        } catch (Exception e) {
            reply = Reply.error(500, 500, String.valueOf(e));
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        // an empty error is sent chunked: with no body at all the client finds no error stream to read
        exchange.sendResponseHeaders(reply.status, bytes.length > 0 ? bytes.length : reply.status >= 400 ? 0 : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply answer(Call call) throws Exception {
        for (Route route : routes) {
            if (!route.method.equals("*") && !route.method.equalsIgnoreCase(call.method)) continue;
            Matcher m = route.path.matcher(call.path);
            if (!m.matches()) continue;
            List<String> groups = new ArrayList<>();
            for (int i = 1; i <= m.groupCount(); i++) groups.add(m.group(i));
            call.groups = groups;
            return route.handler.handle(call);
        }
        return Reply.error(404, 404, "no stand-in for " + call.method + " " + call.path);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
