/*
 * Part of the backend stand-in (stubs/server): the game page: details, gifts, favourites, reviews, channels, downloads and the app update.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import static standin.State.str;

final class GamePageEndpoints {

    private GamePageEndpoints() {
    }

    static void register(StandInServer server, State state) {
        // AgentGameBean (a GET without encode: plain): the game and the channels it can be had from.
        server.on("stat/getgameagent", r -> gameAgents(state, r));
        // AddMyGameBean: keep or drop a game (by its channel's appid) in the user's games.
        server.on("member/addfavogame", r -> addFavourite(state, r));
        server.on("member/delfavogame", r -> deleteFavourite(state, r));
    }

    static Reply gameAgents(State state, Request r) {
        JsonObject game = state.find("games", "gameid", r.get("gameid"));
        if (game == null) {
            return Reply.fail("游戏不存在");
        }
        boolean android = !"2".equals(r.get("fromtype"));
        JsonArray downlist = new JsonArray();
        if (game.has("agents") && game.get("agents").isJsonArray()) {
            for (JsonElement e : game.getAsJsonArray("agents")) {
                JsonObject agent = e.getAsJsonObject();
                if (str(agent, android ? "down" : "iosdown").isEmpty()) {
                    continue;
                }
                JsonObject row = State.copy(agent, "appid", "agent", "gameid", "down", "rate", "firstrate", "agenticon",
                        "agentcolor", "agentname", "partner_rate", "channelgame", "channelgame_url");
                row.addProperty("agentid", str(agent, "agent"));
                row.addProperty("min_rate", str(agent, "firstrate"));
                row.addProperty("gamename", str(game, "name"));
                row.addProperty("micon", str(game, "micon"));
                row.addProperty("publicity", str(game, "publicity"));
                downlist.add(row);
            }
        }
        JsonObject d = new JsonObject();
        d.add("gameinfo", State.copy(game, "gameid", "name", "type", "typename", "micon", "image", "publicity",
                "description", "developer", "versions", "adsize", "downloads", "star_mean", "ad_min_rate", "ios_min_rate"));
        d.add("downlist", downlist);
        return Reply.ok(d);
    }

    static Reply addFavourite(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject[] channel = RechargeEndpoints.channel(state, r.get("appid"));
        if (channel == null) {
            return Reply.fail("游戏不存在");
        }
        removeFavourite(state, str(user, "username"), str(channel[0], "gameid"));
        JsonObject f = new JsonObject();
        f.addProperty("username", str(user, "username"));
        f.addProperty("gameid", str(channel[0], "gameid"));
        f.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        f.addProperty("appid", r.get("appid"));
        state.list("gamefavo").add(f);
        return Reply.ok(new JsonObject(), "添加成功");
    }

    static Reply deleteFavourite(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject[] channel = RechargeEndpoints.channel(state, r.get("appid"));
        if (channel == null || !removeFavourite(state, str(user, "username"), str(channel[0], "gameid"))) {
            return Reply.fail("该游戏不在我的游戏中");
        }
        return Reply.ok(new JsonObject(), "删除成功");
    }

    /** Drops the user's entry for the game; true when there was one. */
    static boolean removeFavourite(State state, String username, String gameid) {
        boolean removed = false;
        for (Iterator<JsonElement> it = state.list("gamefavo").iterator(); it.hasNext(); ) {
            JsonObject f = it.next().getAsJsonObject();
            if (username.equals(str(f, "username")) && gameid.equals(str(f, "gameid"))) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}
