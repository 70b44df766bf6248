/*
 * Stand-in for the platform's email-account endpoints, part of the platform server stand-in:
 * sign-up with a password (POST /mauth/v5/member, join_type 1), email sign-in (provider SM on
 * /sign/v2.1/mobile|game/signin, the game form sends the password's SHA-256), the verification
 * session and its status (/auth-secure/v1.0/email/session[/status]), the certified email
 * (/mauth/v3/certified_email/member_no/{n}), find password (/mmember/v3/password/reset), change
 * password (PUT /mmember/v2.0/password) and sign-out of every session (/sign/v1.0/user/signout).
 * Accounts, sessions and sent mails are kept in memory (mails() is the mailbox that the console
 * lists); members and tokens are AuthApi's. Other providers' sign-ins and joins are handed on to
 * AuthApi.
 */
package stubs.platform;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

public final class EmailApi {
    /** One email account of a member. */
    public static final class Account {
        public volatile String password;
        public volatile long memberNumber;
        public volatile boolean verified;

        Account(String password, long memberNumber) {
            this.password = password;
            this.memberNumber = memberNumber;
        }
    }

    /** A verification mail: its link confirms the member's email, or moves the account to email. */
    public static final class Session {
        public final long memberNumber;
        public final String email;
        public final String useType;
        public volatile boolean confirmed;

        Session(long memberNumber, String email, String useType) {
            this.memberNumber = memberNumber;
            this.email = email;
            this.useType = useType;
        }
    }

    /** Accounts by email. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Addresses a find-password mail went to, in order. */
    public final List<String> resetMails = new CopyOnWriteArrayList<>();
    /** Members signed out of every session, in order. */
    public final List<Long> signedOut = new CopyOnWriteArrayList<>();
    /** When set, an email sign-in without a Captcha-Token (or with an empty one) is asked for a captcha (49700). */
    public volatile boolean askCaptcha;
    private int nextSession = 1;

    private final PlatformServer server;

    EmailApi(PlatformServer server) {
        this.server = server;
        server.route("POST", "/mauth/v5/member", this::join);
        server.route("POST", "/sign/v2\\.1/(game|mobile)/signin", this::signIn);
        server.route("POST", "/auth-secure/v1\\.0/email/session", this::session);
        server.route("GET", "/auth-secure/v1\\.0/email/session/status", this::status);
        server.route("GET", "/mauth/v3/certified_email/member_no/(\\d+)", this::certifiedEmail);
        server.route("POST", "/mmember/v3/password/reset", this::findPassword);
        server.route("PUT", "/mmember/v2\\.0/password", this::changePassword);
        server.route("POST", "/sign/v1\\.0/user/signout", this::signOut);
    }

    /** Follows the link of a verification mail, as the member does in the mail app. */
    public void confirm(String session) {
        Session s = sessions.get(session);
        Account account = accountOf(s.memberNumber);
        if ("USER_ID_UPDATE".equals(s.useType)) {
            String old = emailOf(s.memberNumber);
            accounts.remove(old);
            accounts.put(s.email, account);
            for (String[] p : server.auth.members.get(s.memberNumber).providers) {
                if (p[0].equals("SM")) p[1] = s.email;
            }
        }
        account.verified = true;
        s.confirmed = true;
    }

    /** A link took the accounts of a member that a join had just made over to another member. */
    void moveAccounts(long from, long to) {
        for (Account account : accounts.values()) {
            if (account.memberNumber == from) account.memberNumber = to;
        }
    }

    /** The mailbox: the verification mails (by session, which "confirm" follows), then the password mails. */
    public List<String> mails() {
        List<String> mails = new ArrayList<>();
        List<String> ids = new ArrayList<>(sessions.keySet());
        ids.sort(Comparator.comparingInt(id -> Integer.parseInt(id.substring("session-".length()))));
        for (String id : ids) {
            Session s = sessions.get(id);
            mails.add(id + " to " + s.email + ": verify (" + s.useType + ")" + (s.confirmed ? ", link followed" : ""));
        }
        for (String to : resetMails) mails.add("to " + to + ": reset your password");
        return mails;
    }

    private PlatformServer.Reply join(PlatformServer.Call call) throws Exception {
        JSONObject body = call.json();
        String email = body.optString("member_id");
        PlatformServer.Reply reply = server.auth.join(call);
        if (body.optInt("join_type") != 1 || accounts.containsKey(email)) return reply;
        JSONObject json = new JSONObject(reply.body);
        if (json.optInt("return_code") == 0) accounts.put(email, new Account(body.optString("password"), json.getLong("member_no")));
        return reply;
    }

    private PlatformServer.Reply signIn(PlatformServer.Call call) throws Exception {
        JSONObject body = call.json();
        if (!"SM".equals(body.optString("provider_cd"))) return server.auth.signIn(call);
        JSONObject data = body.optJSONObject("provider_data");
        String email = data == null ? "" : data.optString("user_id");
        String password = data == null ? "" : data.optString("password");
        if (askCaptcha && AuthApi.captchaOf(call, body).isEmpty()) return PlatformServer.Reply.error(200, 49700, "captcha required");
        Account account = accounts.get(email);
        boolean hashed = "game".equals(call.groups.get(0));
        if (account == null || !password.equals(hashed ? sha256(account.password) : account.password)) {
            return PlatformServer.Reply.error(200, 41007, "check the email or password");
        }
        AuthApi.Member owner = server.auth.members.get(account.memberNumber);
        boolean fromJoin = owner.fromJoin;
        PlatformServer.Reply reply = server.auth.signed(owner, 1);
        // a link's sign-in (regist_flag 1) leaves an account that a join has just made free to move
        if ("1".equals(body.optString("regist_flag"))) owner.fromJoin = fromJoin;
        JSONObject json = new JSONObject(reply.body);
        JSONObject member = json.optJSONObject("value") == null ? null : json.getJSONObject("value").optJSONObject("member");
        if (member == null) return reply;
        member.put("email", email).put("email_verify_yn", account.verified ? "Y" : "N");
        return PlatformServer.Reply.ok(json);
    }

    private PlatformServer.Reply session(PlatformServer.Call call) throws Exception {
        AuthApi.Member member = server.auth.bearer(call);
        if (member == null) return PlatformServer.Reply.error(200, 40103, "invalid token");
        JSONObject body = call.json();
        String useType = body.optString("use_type");
        String email = "USER_ID_UPDATE".equals(useType) ? body.optString("email") : emailOf(member.number);
        if (email == null) return PlatformServer.Reply.error(200, 10102, "no email account");
        if ("EMAIL".equals(useType) && accounts.get(email).verified) return PlatformServer.Reply.error(200, 46007, "already verified");
        if ("USER_ID_UPDATE".equals(useType) && accounts.containsKey(email)) return PlatformServer.Reply.error(200, 43200, "email already used");
        String id;
        synchronized (this) {
            id = "session-" + nextSession++;
        }
        sessions.put(id, new Session(member.number, email, useType));
        return PlatformServer.Reply.value(new JSONObject().put("session", id));
    }

    private PlatformServer.Reply status(PlatformServer.Call call) throws Exception {
        Session s = sessions.get(call.query.getOrDefault("session", ""));
        if (s == null) return PlatformServer.Reply.error(200, 46207, "no such session");
        return PlatformServer.Reply.value(new JSONObject().put("status", s.confirmed ? "success" : "wait"));
    }

    private PlatformServer.Reply certifiedEmail(PlatformServer.Call call) throws Exception {
        AuthApi.Member member = server.auth.bearer(call);
        long number = Long.parseLong(call.groups.get(0));
        if (member == null || member.number != number) return PlatformServer.Reply.member(40103, "invalid token");
        String email = emailOf(number);
        return PlatformServer.Reply.ok(PlatformServer.Reply.memberBody(0, "")
                .put("certified_email", email != null && accounts.get(email).verified).put("email", email == null ? "" : email));
    }

    private PlatformServer.Reply findPassword(PlatformServer.Call call) throws Exception {
        AuthApi.Member member = server.auth.bearer(call);
        String email = member != null ? emailOf(member.number) : call.json().optString("email");
        if (email == null || !accounts.containsKey(email)) return PlatformServer.Reply.error(200, 10102, "unregistered email");
        resetMails.add(email);
        return PlatformServer.Reply.error(200, 0, "");
    }

    private PlatformServer.Reply changePassword(PlatformServer.Call call) throws Exception {
        AuthApi.Member member = server.auth.bearer(call);
        Account account = member == null ? null : accountOf(member.number);
        if (account == null) return PlatformServer.Reply.error(200, 40103, "invalid token");
        JSONObject body = call.json();
        if (!account.password.equals(body.optString("current_password"))) return PlatformServer.Reply.error(200, 10101, "wrong password");
        account.password = body.optString("password");
        return PlatformServer.Reply.error(200, 0, "");
    }

    private PlatformServer.Reply signOut(PlatformServer.Call call) throws Exception {
        AuthApi.Member member = server.auth.bearer(call);
        if (member == null) return PlatformServer.Reply.error(200, 40103, "invalid token");
        signedOut.add(member.number);
        return PlatformServer.Reply.error(200, 0, "");
    }

    private String emailOf(long memberNumber) {
        for (Map.Entry<String, Account> e : accounts.entrySet()) {
            if (e.getValue().memberNumber == memberNumber) return e.getKey();
        }
        return null;
    }

    private Account accountOf(long memberNumber) {
        String email = emailOf(memberNumber);
        return email == null ? null : accounts.get(email);
    }

    static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
