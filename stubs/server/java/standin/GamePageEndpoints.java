/*
 * Part of the backend stand-in (stubs/server): the game page: details, gifts, favourites, reviews, channels, downloads and the app update.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.State.str;

final class GamePageEndpoints {

    private GamePageEndpoints() {
    }

    static void register(StandInServer server, State state) {
        server.on("stat/gameinfo", r -> gameInfo(state, r));
        server.on("stat/getgameagent", r -> gameAgents(state, r));
        server.on("libao/gamegiftlist", r -> gameGifts(state, r));
    }

    /** The game's page: GameInfoBean.data and the old page's GameDetails (plain for OkHttpUtils.get). */
    static Reply gameInfo(State state, Request r) {
        JsonObject g = state.find("games", "gameid", r.get("gameid"));
        if (g == null) {
            return Reply.fail("游戏不存在");
        }
        JsonObject d = State.copy(g, "gameid", "name", "micon", "image", "publicity", "description", "developer",
                "typename", "versions", "downloads", "adsize", "adxt", "ad_min_rate", "star_mean", "bigimage", "label");
        d.addProperty("size", str(g, "adsize"));
        d.addProperty("goodsgame", "0");
        d.add("vipdata", g.has("vipdata") ? g.get("vipdata") : new JsonArray());
        JsonObject ev = new JsonObject();
        for (String star : new String[]{"star_one", "star_two", "star_three", "star_four", "star_five"}) {
            ev.addProperty(star, "0");
        }
        ev.addProperty("star_all_num", 0);
        ev.addProperty("all_evaluate_num", "0");
        ev.addProperty("star_mean", str(g, "star_mean"));
        d.add("evaluatedata", ev);
        return Reply.ok(d);
    }

    /** The game's channels: AgentS (agents, gameinfo) and AgentGameBean (downlist, gameinfo). */
    static Reply gameAgents(State state, Request r) {
        JsonObject g = state.find("games", "gameid", r.get("gameid"));
        if (g == null) {
            return Reply.fail("游戏不存在");
        }
        JsonArray agents = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("agents")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("gamename", str(g, "name"));
            a.addProperty("publicity", str(g, "publicity"));
            agents.add(a);
        }
        JsonObject d = new JsonObject();
        d.add("gameinfo", State.copy(g, "gameid", "name", "micon", "image", "publicity", "typename", "downloads"));
        d.add("agents", agents);
        d.add("downlist", agents);
        return Reply.ok(d);
    }

    /** The game's open gifts as the user sees them (GiftBean / GameDetailsGift: libaoinfo). */
    static Reply gameGifts(State state, Request r) {
        String gameid = r.get("gameid");
        JsonArray rows = new JsonArray();
        for (JsonObject gift : GiftEndpoints.openGifts(state)) {
            if (gameid.equals(str(gift, "gameid"))) {
                rows.add(GiftEndpoints.giftRow(state, gift, r.user()));
            }
        }
        JsonObject d = new JsonObject();
        d.add("libaoinfo", rows);
        return Reply.ok(d);
    }
}
