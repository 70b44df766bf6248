/*
 * Stand-in for the platform's sign-in and member servers, part of the platform server stand-in:
 * sign-in (game/GUID and mobile/member forms), refresh, registration, link and unlink, withdrawal
 * and its cancel, dormant-account wakeup, game-withdraw check and cancel, terms contents and
 * agreement, the maintenance white-user check and the sanction message; and the terms page's part
 * (termsPage, the console's "terms" line). Members, tokens and answered terms are kept in memory;
 * each answer is built from what the request carries.
 */
package stubs.platform;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AuthApi {
    /** Provider code to account type, as the providers of the app name them. */
    static final Map<String, Integer> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("GUEST", 0);
        TYPES.put("SG", 0);
        TYPES.put("SM", 1);
        TYPES.put("FB", 2);
        TYPES.put("TW", 3);
        TYPES.put("NAVER", 6);
        TYPES.put("GP", 9);
        TYPES.put("APPLE", 12);
        TYPES.put("LINE", 13);
        TYPES.put("STEAM", 15);
        TYPES.put("VTCO", 16);
        TYPES.put("SA", 100);
        TYPES.put("GPG", 101);
    }

    /** One platform member. */
    public static final class Member {
        public final long number;
        public final boolean guest;
        /** The account type of the last sign-in. */
        public int accountType;
        /** Linked providers: {code, userId, "MAIN"|"SUB"}. */
        public final List<String[]> providers = new ArrayList<>();
        /** "active", "dormant", "withdrawing", "expired" or "sanctioned". */
        public volatile String status = "active";
        /** When the member asked to withdraw (epoch ms), or null. */
        public volatile Long withdrawRequestDt;
        /** A pending game withdrawal (epoch ms), or null. */
        public volatile Long gameWithdrawDt;
        /** Made by a join and not signed in since: a link may take its one account over. */
        public volatile boolean fromJoin;
        /** Agreed terms as "serviceId:number". */
        public final Set<String> agreedTerms = new HashSet<>();
        /** Optional terms the member declined when asked, as "serviceId:number": not asked again. */
        public final Set<String> declinedTerms = new HashSet<>();

        Member(long number, boolean guest) {
            this.number = number;
            this.guest = guest;
        }
    }

    public final Map<Long, Member> members = new ConcurrentHashMap<>();
    /** "type:userId" to member number. */
    private final Map<String, Long> credentials = new ConcurrentHashMap<>();
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Long> refreshTokens = new ConcurrentHashMap<>();
    /** Devices let in during maintenance. */
    public final Set<String> whiteDevices = ConcurrentHashMap.newKeySet();
    /** When set, a sign-in without a Captcha-Token is answered 49700 (captcha required). */
    public volatile boolean captchaRequired;
    /** The ban period (epoch ms) a sanctioned member's sign-in reports. */
    public volatile long banStartDt = 1_767_225_600_000L, banEndDt = 1_767_830_400_000L;
    /** The member a token was issued to last. */
    public volatile Member lastSignedIn;
    /** Token lifetime in milliseconds, as expires_in is read. */
    public volatile long expiresInMs = 3_600_000L;
    private long nextNumber = 1000;
    private int nextToken = 1;

    private final PlatformServer server;

    AuthApi(PlatformServer server) {
        this.server = server;
        // sign (auth_sign_url); sign-in and join are routed by EmailApi, which hands other providers on here
        server.route("POST", "/sign/v2\\.0/(game|mobile)/refresh", this::refresh);
        server.route("POST", "/sign/v2\\.0/game/user", this::registerGuid);
        server.route("POST", "/sign/v1\\.0/game/(link_member|link_channel)", this::linkGame);
        server.route("POST", "/sign/v1\\.0/game/del_channel", this::unlinkGame);
        // member (gateway_url)
        server.route("POST", "/mmember/(v4|v5)/link_account", this::linkAccount);
        server.route("POST", "/mmember/v2/platform/withdrawal", this::withdraw);
        server.route("POST", "/mmember/v2/unregister/cancel", this::cancelWithdrawal);
        server.route("POST", "/mauth/v2/wakeup", this::wakeup);
        server.route("GET", "/mauth/v4/restrict", this::restrict);
        server.route("POST", "/gc/v1\\.1/mobile/check/([^/]+)", this::checkGameWithdraw);
        server.route("DELETE", "/stove-terms/v3\\.0/withdraw/cancel", this::cancelGameWithdraw);
        // terms and maintenance (mega_gateway_url)
        server.route("GET", "/tos/v3\\.0/contents", this::termsContents);
        server.route("GET", "/stove-terms/v3\\.0/agree", this::termsState);
        server.route("POST", "/stove-terms/v3\\.0/agree", this::agreeTerms);
        server.route("GET", "/maintenance/v2\\.0/whiteuser/check", this::whiteUser);
    }

    /** The member a provider account belongs to, or null. */
    public Member memberOf(String providerCode, String userId) {
        Long number = credentials.get(TYPES.get(providerCode) + ":" + userId);
        return number == null ? null : members.get(number);
    }

    // region sign

    PlatformServer.Reply signIn(PlatformServer.Call call) throws Exception {
        JSONObject body = call.json();
        if (captchaRequired && captchaOf(call, body).isEmpty()) return PlatformServer.Reply.error(200, 49700, "captcha required");
        String code = body.optString("provider_cd");
        String userId = accountOf(code, body.optJSONObject("provider_data"), "user_id");
        Member member = memberOf(code, userId);
        // the member form signs a guest in again by its member number
        if (member == null && "SG".equals(code)) {
            Member byNumber = members.get(parseLong(userId));
            if (byNumber != null && byNumber.guest) member = byNumber;
        }
        // a Play Games recall token or a store-app code signs its member in as its own account
        Long number = member == null ? server.providers.memberNumber(code, body.optJSONObject("provider_data")) : null;
        if (number != null) return signed(members.get(number), members.get(number).accountType);
        if (member == null) return PlatformServer.Reply.error(200, 45006, "unregistered account");
        return signed(member, TYPES.get(code));
    }

    private PlatformServer.Reply refresh(PlatformServer.Call call) throws Exception {
        Long number = refreshTokens.get(call.json().optString("refresh_token"));
        if (number == null) return PlatformServer.Reply.error(200, 40103, "invalid refresh token");
        Member member = members.get(number);
        return signed(member, member.accountType);
    }

    private PlatformServer.Reply registerGuid(PlatformServer.Call call) throws Exception {
        JSONObject body = call.json();
        String code = body.optString("provider_cd");
        String userId = accountOf(code, body.getJSONObject("provider_data"), "user_id");
        Member member = memberOf(code, userId);
        if (member == null) member = create(TYPES.get(code), code, userId);
        agree(member, body.optJSONArray("terms_agree"));
        return signed(member, TYPES.get(code));
    }

    PlatformServer.Reply join(PlatformServer.Call call) throws Exception {
        JSONObject body = call.json();
        int type = body.optInt("join_type");
        String code = codeOf(type);
        String userId = accountOf(code, body, "member_id");
        if (credentials.containsKey(type + ":" + userId)) return PlatformServer.Reply.member(10124, "already a member");
        Member member = create(type, code, userId);
        agree(member, body.optJSONArray("terms_agree"));
        member.accountType = type;
        member.fromJoin = true;
        return PlatformServer.Reply.ok(accountInfo(member, userId));
    }

    private PlatformServer.Reply linkGame(PlatformServer.Call call) throws Exception {
        Member member = bearer(call);
        if (member == null) return PlatformServer.Reply.error(200, 40103, "invalid token");
        JSONObject body = call.json();
        String code = body.optString("provider_cd");
        String error = link(member, code, body.getJSONObject("provider_data").optString("user_id"));
        if (error != null) return PlatformServer.Reply.error(200, 45000, error);
        // a guest signs in as its first channel from now on; a member stays signed in as before
        return signed(member, "link_member".equals(call.groups.get(0)) ? TYPES.get(code) : member.accountType);
    }

    private PlatformServer.Reply unlinkGame(PlatformServer.Call call) throws Exception {
        Member member = bearer(call);
        if (member == null) return PlatformServer.Reply.error(200, 40103, "invalid token");
        JSONObject providerUser = call.json().getJSONObject("provider_user");
        String code = providerUser.optString("provider_cd");
        String userId = providerUser.optString("provider_user_id");
        if (!member.providers.removeIf(p -> p[0].equals(code) && p[1].equals(userId))) {
            return PlatformServer.Reply.error(200, 13004, "not linked");
        }
        credentials.remove(TYPES.get(code) + ":" + userId);
        return signed(member, member.providers.isEmpty() ? 0 : TYPES.get(member.providers.get(0)[0]));
    }

    // endregion

    // region member

    private PlatformServer.Reply linkAccount(PlatformServer.Call call) throws Exception {
        Member member = bearer(call);
        if (member == null) return PlatformServer.Reply.member(40103, "invalid token");
        JSONObject body = call.json();
        int type = body.optInt("account_type");
        String userId = body.optString("member_id");
        String error = link(member, codeOf(type), userId);
        if (error != null) return PlatformServer.Reply.member(45000, error);
        member.accountType = type;
        return PlatformServer.Reply.ok(accountInfo(member, userId));
    }

    private PlatformServer.Reply withdraw(PlatformServer.Call call) throws Exception {
        Member member = bearer(call);
        if (member == null) return PlatformServer.Reply.member(40103, "invalid token");
        member.status = "withdrawing";
        member.withdrawRequestDt = System.currentTimeMillis();
        return PlatformServer.Reply.member(0, "");
    }

    private PlatformServer.Reply cancelWithdrawal(PlatformServer.Call call) throws Exception {
        Member member = bearer(call);
        if (member == null) return PlatformServer.Reply.member(40103, "invalid token");
        if (!"withdrawing".equals(member.status)) return PlatformServer.Reply.member(10172, "no withdrawal to cancel");
        member.status = "active";
        member.withdrawRequestDt = null;
        return PlatformServer.Reply.member(0, "");
    }

    private PlatformServer.Reply wakeup(PlatformServer.Call call) throws Exception {
        Member member = bearer(call);
        if (member == null || member.number != call.json().optLong("member_no")) return PlatformServer.Reply.member(40103, "invalid token");
        member.status = "active";
        return PlatformServer.Reply.member(0, "");
    }

    private PlatformServer.Reply restrict(PlatformServer.Call call) throws Exception {
        JSONObject message = new JSONObject().put("message", "restricted (" + call.query.get("ban_cd") + ")");
        return PlatformServer.Reply.ok(PlatformServer.Reply.memberBody(0, "")
                .put("return_value", new JSONObject().put("message", message)));
    }

    private PlatformServer.Reply checkGameWithdraw(PlatformServer.Call call) throws Exception {
        Member member = bearer(call);
        if (member == null) return PlatformServer.Reply.error(200, 40103, "invalid token");
        Long dt = member.gameWithdrawDt;
        if (dt == null) return PlatformServer.Reply.value(new JSONObject());
        return PlatformServer.Reply.ok(new JSONObject().put("code", 406710).put("message", "game withdrawal pending")
                .put("value", new JSONObject().put("withdraw_dt", dt.longValue())));
    }

    private PlatformServer.Reply cancelGameWithdraw(PlatformServer.Call call) throws Exception {
        Member member = bearer(call);
        if (member == null) return PlatformServer.Reply.error(200, 40103, "invalid token");
        if (member.gameWithdrawDt == null) return PlatformServer.Reply.error(200, 70821, "no game withdrawal");
        member.gameWithdrawDt = null;
        return PlatformServer.Reply.value(new JSONObject());
    }

    // endregion

    // region terms and maintenance

    /** The terms of a service: number 1 required, number 2 the optional push notice. */
    private static JSONArray termsOf(String serviceId) throws Exception {
        return new JSONArray()
                .put(new JSONObject().put("title", "Terms of service " + serviceId).put("url", "about:blank")
                        .put("terms_type_id", "TERMS").put("terms_type_no", 1).put("agree_type", "MUST")
                        .put("sub_category", "TERMS").put("text", "").put("check_yn", "N"))
                .put(new JSONObject().put("title", "Push notices " + serviceId).put("url", "about:blank")
                        .put("terms_type_id", "PUSH").put("terms_type_no", 2).put("agree_type", "OPTION")
                        .put("sub_category", "PUSH").put("text", "").put("check_yn", "N"));
    }

    private PlatformServer.Reply termsContents(PlatformServer.Call call) throws Exception {
        JSONArray infos = new JSONArray();
        for (String id : call.query.getOrDefault("service_id", "").split(",")) {
            infos.put(new JSONObject().put("service_id", id).put("contents_list", termsOf(id)));
        }
        return PlatformServer.Reply.value(new JSONObject().put("service_infos", infos));
    }

    private PlatformServer.Reply termsState(PlatformServer.Call call) throws Exception {
        Member member = bearer(call);
        if (member == null) return PlatformServer.Reply.error(200, 40103, "invalid token");
        JSONArray list = new JSONArray();
        for (String id : call.query.getOrDefault("service_id", "").split(",")) {
            JSONArray disagreed = new JSONArray();
            JSONArray terms = termsOf(id);
            for (int i = 0; i < terms.length(); i++) {
                int no = terms.getJSONObject(i).getInt("terms_type_no");
                if (!member.agreedTerms.contains(id + ":" + no) && !member.declinedTerms.contains(id + ":" + no)) disagreed.put(no);
            }
            list.put(new JSONObject().put("service_id", id).put("disagree_terms_nos", disagreed));
        }
        return PlatformServer.Reply.value(new JSONObject().put("list", list));
    }

    private PlatformServer.Reply agreeTerms(PlatformServer.Call call) throws Exception {
        Member member = bearer(call);
        if (member == null) return PlatformServer.Reply.error(200, 40103, "invalid token");
        JSONArray infos = call.json().optJSONArray("service_infos");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONObject info = infos.getJSONObject(i);
            String id = info.getString("service_id");
            JSONArray terms = termsOf(id);
            JSONArray selects = info.optJSONArray("select_list");
            for (int t = 0; t < terms.length(); t++) {
                JSONObject term = terms.getJSONObject(t);
                boolean agreed = term.getString("agree_type").contains("MUST");
                for (int s = 0; selects != null && s < selects.length(); s++) {
                    JSONObject select = selects.getJSONObject(s);
                    if (select.optString("select_type").equals(term.getString("sub_category"))) {
                        agreed = "Y".equals(select.optString("agree_yn"));
                    }
                }
                answer(member, id + ":" + term.getInt("terms_type_no"), agreed);
            }
        }
        return PlatformServer.Reply.value(new JSONObject());
    }

    /**
     * The terms page's part (the console's "terms" line): the page lists the terms of the services
     * in its URL (only those of disagree_terms when it names them) and checks all of them or only
     * the required ones. For a signed-in member it posts the agreement to the terms server as the
     * page does; a sign-up page has no member yet (the app sends the terms with the registration).
     * Returns the result the page hands to the app's JavaScript bridge.
     */
    public String termsPage(String pageUrl, String accessToken, boolean all) throws Exception {
        Map<String, String> query = PlatformServer.parseQuery(java.net.URI.create(pageUrl).getRawQuery());
        List<String> shown = query.containsKey("disagree_terms") ? List.of(query.get("disagree_terms").split(",")) : null;
        Long number = "join".equals(query.get("type")) || accessToken == null ? null : accessTokens.get(accessToken);
        Member member = number == null ? null : members.get(number);
        JSONArray services = new JSONArray();
        for (String id : query.getOrDefault("service_id", "").split(",")) {
            JSONArray contents = new JSONArray();
            JSONArray terms = termsOf(id);
            for (int i = 0; i < terms.length(); i++) {
                JSONObject term = terms.getJSONObject(i);
                int no = term.getInt("terms_type_no");
                if (shown != null && !shown.contains(String.valueOf(no))) continue;
                boolean agreed = all || term.getString("agree_type").contains("MUST");
                contents.put(new JSONObject().put("terms_type_id", term.get("terms_type_id")).put("terms_type_no", no)
                        .put("agree_type", term.get("agree_type")).put("sub_category", term.get("sub_category"))
                        .put("check_yn", agreed ? "Y" : "N"));
                if (member != null) answer(member, id + ":" + no, agreed);
            }
            services.put(new JSONObject().put("service_id", id).put("contents_list", contents));
        }
        return new JSONObject().put("terms", services).toString();
    }

    private PlatformServer.Reply whiteUser(PlatformServer.Call call) throws Exception {
        return PlatformServer.Reply.value(new JSONObject().put("is_whiteuser", whiteDevices.contains(call.query.get("device_id"))));
    }

    // endregion

    // region state and answers

    private synchronized Member create(int type, String code, String userId) {
        Member member = new Member(nextNumber++, type == 0);
        member.accountType = type;
        if (type != 0) member.providers.add(new String[] {code, userId, "MAIN"});
        members.put(member.number, member);
        credentials.put(type + ":" + userId, member.number);
        return member;
    }

    /** Links a provider account to the member; an account that a join has only just made moves over. */
    private String link(Member member, String code, String userId) {
        String key = TYPES.get(code) + ":" + userId;
        Long owner = credentials.get(key);
        if (owner != null && owner != member.number) {
            Member other = members.get(owner);
            if (!other.fromJoin) return "already linked to another member";
            members.remove(owner);
            server.email.moveAccounts(owner, member.number);
        }
        if (owner == null || owner != member.number) {
            member.providers.add(new String[] {code, userId, member.providers.isEmpty() ? "MAIN" : "SUB"});
        }
        credentials.put(key, member.number);
        return null;
    }

    /** Records the member's answer to one term ("serviceId:number"). */
    private static void answer(Member member, String term, boolean agreed) {
        if (agreed) {
            member.agreedTerms.add(term);
            member.declinedTerms.remove(term);
        } else {
            member.agreedTerms.remove(term);
            member.declinedTerms.add(term);
        }
    }

    private static void agree(Member member, JSONArray termsAgree) throws Exception {
        for (int i = 0; termsAgree != null && i < termsAgree.length(); i++) {
            JSONObject entry = termsAgree.getJSONObject(i);
            JSONArray nos = entry.optJSONArray("terms_nos");
            for (int n = 0; nos != null && n < nos.length(); n++) {
                member.agreedTerms.add(entry.optString("service_id") + ":" + nos.getInt(n));
            }
        }
    }

    Member bearer(PlatformServer.Call call) {
        String header = call.header("authorization");
        if (header == null || !header.toLowerCase().startsWith("bearer ")) return null;
        Long number = accessTokens.get(header.substring(7).trim());
        return number == null ? null : members.get(number);
    }

    private synchronized String[] issue(Member member) {
        String access = "at-" + member.number + "-" + nextToken;
        String refresh = "rt-" + member.number + "-" + nextToken++;
        accessTokens.put(access, member.number);
        refreshTokens.put(refresh, member.number);
        lastSignedIn = member;
        return new String[] {access, refresh};
    }

    /** A sign answer, or the error the member's state calls for. */
    PlatformServer.Reply signed(Member member, int accountType) throws Exception {
        switch (member.status) {
            case "dormant":
                return PlatformServer.Reply.ok(new JSONObject().put("code", 44000).put("message", "dormant account")
                        .put("value", new JSONObject().put("member_no", String.valueOf(member.number))
                                .put("access_token", issue(member)[0])));
            case "withdrawing":
                // epoch milliseconds, as OperationUI reads them; the withdrawal is done 7 days after the request
                long requested = member.withdrawRequestDt != null ? member.withdrawRequestDt : System.currentTimeMillis();
                return PlatformServer.Reply.ok(new JSONObject().put("code", 44001).put("message", "withdrawal requested")
                        .put("value", new JSONObject().put("access_token", issue(member)[0])
                                .put("withdraw_dt", requested + 7 * 86_400_000L).put("withdraw_request_dt", requested)));
            case "expired":
                return PlatformServer.Reply.error(200, 44008, "guest account expired");
            case "sanctioned":
                return PlatformServer.Reply.ok(new JSONObject().put("code", 43104).put("message", "sanctioned")
                        .put("value", new JSONObject().put("RESTRICT", new JSONObject().put("banCd", "B01")
                                .put("banStartDt", banStartDt).put("banEndDt", banEndDt))));
            default:
                break;
        }
        member.accountType = accountType;
        member.fromJoin = false;
        String[] tokens = issue(member);
        JSONArray providers = new JSONArray();
        String loginUserId = null;
        for (String[] p : member.providers) {
            int type = TYPES.get(p[0]);
            providers.put(new JSONObject().put("provider_cd", p[0]).put("provider_user_id", p[1])
                    .put("account_type", type).put("provider_type", p[2]));
            if (type == accountType) loginUserId = p[1];
        }
        JSONObject memberJson = new JSONObject().put("member_no", member.number).put("account_type", accountType)
                .put("person_verify_yn", "N").put("country_cd", "KR").put("login_country_cd", "KR")
                .put("email_verify_yn", "N");
        if (loginUserId != null) memberJson.put("provider_user_id", loginUserId);
        return PlatformServer.Reply.value(new JSONObject().put("access_token", tokens[0]).put("expires_in", expiresInMs)
                .put("refresh_token", tokens[1])
                .put("user", new JSONObject().put("user_id", member.number).put("providers", providers))
                .put("member", memberJson));
    }

    /** The member server's token answer: {return_code, access_token, ..., account_info}. */
    private JSONObject accountInfo(Member member, String memberId) throws Exception {
        String[] tokens = issue(member);
        JSONObject info = new JSONObject().put("refresh_token", tokens[1]).put("member_no", member.number)
                .put("account_type", member.accountType).put("person_verify_yn", "N").put("country_cd", "KR")
                .put("login_country_cd", "KR").put("member_id", memberId).put("email_verify_yn", "N");
        return PlatformServer.Reply.memberBody(0, "").put("access_token", tokens[0])
                .put("expires_in", expiresInMs).put("refresh_token", tokens[1]).put("member_no", member.number)
                .put("account_info", info);
    }

    /** The Captcha-Token a sign-in carries: the member path sends it as a header, the GUID path in the body. */
    static String captchaOf(PlatformServer.Call call, JSONObject body) {
        return call.header("Captcha-Token") != null ? call.header("Captcha-Token") : body.optString("Captcha-Token");
    }

    /**
     * The provider account a sign-in's provider_data or a join's body names under userIdKey. VTCO
     * sends its login page's authorization code instead; the platform's code exchange is here
     * that the code names the VTC account: the same code is the same player.
     */
    private static String accountOf(String code, JSONObject data, String userIdKey) {
        if (data == null) return "";
        return data.optString("VTCO".equals(code) ? "code" : userIdKey);
    }

    private static String codeOf(int type) {
        for (Map.Entry<String, Integer> e : TYPES.entrySet()) {
            if (e.getValue() == type && type != 0) return e.getKey();
        }
        return "SG";
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // endregion
}
