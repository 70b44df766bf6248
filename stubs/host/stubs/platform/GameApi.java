/*
 * Stand-in for the game servers that the game facade (com.fenvozo.game) calls, part of the
 * platform server stand-in: a member's character list (GET /mmember/v2/character/member_no/{no}),
 * leaving the game (POST /mmember/v2/unregister) and whether the game offers an offerwall
 * (POST /ads/v1/ExistOfferwall, on the game_config onstove_api_url it sets to this server).
 * Characters and offerwalls are kept in memory; the answers use the member server's
 * {return_code, return_message} form.
 */
package stubs.platform;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public final class GameApi {
    /** Characters by member number: {character_no, world_id, ...}. */
    public final Map<Long, List<JSONObject>> characters = new ConcurrentHashMap<>();
    /** The services (service_id) that have an offerwall. */
    public final Set<String> offerwalls = ConcurrentHashMap.newKeySet();
    /** The bodies of the game withdrawals received, in order. */
    public final List<JSONObject> unregisters = new CopyOnWriteArrayList<>();

    private final PlatformServer server;

    GameApi(PlatformServer server) {
        this.server = server;
        server.constants.extra.put("game_config", new JSONObject(Map.of("onstove_api_url", server.baseUrl())));
        server.route("GET", "/mmember/v2/character/member_no/(\\d+)", this::characterList);
        server.route("POST", "/mmember/v2/unregister", this::unregister);
        server.route("POST", "/ads/v1/ExistOfferwall", this::existOfferwall);
    }

    /** Gives the member a character in a world. */
    public void addCharacter(long memberNumber, long characterNo, String worldId) throws Exception {
        characters.computeIfAbsent(memberNumber, k -> new CopyOnWriteArrayList<>())
                .add(new JSONObject().put("character_no", characterNo).put("world_id", worldId));
    }

    private PlatformServer.Reply characterList(PlatformServer.Call call) throws Exception {
        AuthApi.Member member = server.auth.bearer(call);
        long number = Long.parseLong(call.groups.get(0));
        if (member == null || member.number != number) return PlatformServer.Reply.member(40103, "invalid token");
        String world = call.query.get("world_id");
        JSONArray list = new JSONArray();
        for (JSONObject c : characters.getOrDefault(number, List.of())) {
            if (world == null || world.equals(c.optString("world_id"))) list.put(c);
        }
        return PlatformServer.Reply.ok(PlatformServer.Reply.memberBody(0, "").put("character_info_list", list));
    }

    private PlatformServer.Reply unregister(PlatformServer.Call call) throws Exception {
        AuthApi.Member member = server.auth.bearer(call);
        JSONObject body = call.json();
        if (member == null || member.number != body.optLong("member_no")) return PlatformServer.Reply.member(40103, "invalid token");
        unregisters.add(body);
        characters.remove(member.number);
        member.gameWithdrawDt = System.currentTimeMillis();
        return PlatformServer.Reply.member(0, "");
    }

    private PlatformServer.Reply existOfferwall(PlatformServer.Call call) throws Exception {
        JSONObject body = call.json();
        if (body.optString("device_id").isEmpty()) return PlatformServer.Reply.member(400, "device_id missing");
        boolean exists = offerwalls.contains(body.optString("service_id"));
        return PlatformServer.Reply.ok(PlatformServer.Reply.memberBody(0, "").put("context", new JSONObject().put("offerwall_exist", exists)));
    }
}
