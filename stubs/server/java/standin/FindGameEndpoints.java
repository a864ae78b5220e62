/*
 * Part of the backend stand-in (stubs/server): the find-game screens opened from the 找游戏 tab: the
 * rankings (index/gametoplist), the games of one label (stat/labelgamelist), the open-server
 * schedule of today and tomorrow (stat/serverlist), the games of one typed section
 * (index/getoneindextypegame) and one news item with its game (index/recommendinfo). The game types
 * and their sorted lists are TabsFindEndpoints' stat/gamelist.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.State.num;
import static standin.State.str;

final class FindGameEndpoints {

    /** A full ranking holds twenty games; label lists come ten to a page. */
    static final int RANK = 20;
    static final int PAGE = 10;

    private FindGameEndpoints() {
    }

    static void register(StandInServer server, State state) {
        // GameRankFragment reads the body itself: the plain envelope.
        server.on("index/gametoplist", r -> rankings(state).plain());
        server.on("stat/labelgamelist", r -> labelGames(state, r));
        server.on("stat/serverlist", r -> serverList(state));
        // OkHttpUtils.get reads the plain envelope.
        server.on("index/getoneindextypegame", r -> sectionGames(state, r).plain());
        server.on("index/recommendinfo", r -> newsInfo(state, r));
    }

    /** Every ranking tab with its games, each with the game's first channel for the download button. */
    static Reply rankings(State state) {
        JsonArray topkey = new JsonArray();
        JsonObject topdata = new JsonObject();
        for (JsonElement e : state.list("ranktabs")) {
            JsonObject tab = e.getAsJsonObject();
            topkey.add(tab.deepCopy());
            JsonArray rows = TabsFindEndpoints.ranking(state, str(tab, "topkey"), RANK);
            for (JsonElement row : rows) {
                JsonObject g = state.find("games", "gameid", str(row.getAsJsonObject(), "gameid"));
                JsonArray agents = g.has("agents") ? g.getAsJsonArray("agents") : new JsonArray();
                if (agents.size() > 0) {
                    JsonObject a = agents.get(0).getAsJsonObject();
                    JsonObject out = row.getAsJsonObject();
                    out.add("agentid", a.get("agent"));
                    for (String f : new String[]{"appid", "agentcolor", "down", "agentname", "rate", "firstrate", "partner_rate"}) {
                        if (a.has(f)) {
                            out.add(f, a.get(f));
                        }
                    }
                }
            }
            topdata.add(str(tab, "topkey"), rows);
        }
        JsonObject data = new JsonObject();
        data.add("topkey", topkey);
        data.add("topdata", topdata);
        return Reply.ok(data);
    }

    /** The games carrying label labelid, most downloaded first, one page; an unknown label has none. */
    static Reply labelGames(State state, Request r) {
        String labelid = r.get("labelid");
        List<JsonObject> games = new ArrayList<>();
        for (JsonObject g : TabsFindEndpoints.games(state)) {
            if (g.has("label")) {
                for (JsonElement l : g.getAsJsonArray("label")) {
                    if (labelid.equals(str(l.getAsJsonObject(), "id"))) {
                        games.add(g);
                        break;
                    }
                }
            }
        }
        games.sort(Comparator.comparingDouble((JsonObject g) -> num(g, "downloads")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonElement e : State.page(State.toArray(games), r.getInt("page", 1), PAGE)) {
            rows.add(State.copy(e.getAsJsonObject(), "gameid", "name", "micon", "publicity", "downloads", "adsize",
                    "ad_min_rate"));
        }
        JsonObject data = new JsonObject();
        data.add("gamelabellist", rows);
        return Reply.ok(data);
    }

    /** The servers opening today (all of the day) and tomorrow, earliest first; sertime in seconds. */
    static Reply serverList(State state) {
        JsonObject data = new JsonObject();
        data.add("today_server", serversOn(state, 0));
        data.add("tommory_server", serversOn(state, 1));
        return Reply.ok(data);
    }

    static JsonArray serversOn(State state, int day) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.list("openservers")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject g = state.find("games", "gameid", str(s, "gameid"));
            if ((int) num(s, "day") != day || g == null) {
                continue;
            }
            long at = LocalDate.now().plusDays(day).atTime(LocalTime.parse(str(s, "time")))
                    .atZone(ZoneId.systemDefault()).toEpochSecond();
            JsonObject row = new JsonObject();
            row.addProperty("gameid", str(g, "gameid"));
            row.addProperty("gamename", str(g, "name"));
            row.addProperty("image", str(g, "micon"));
            row.addProperty("min_rate", str(g, "ad_min_rate"));
            row.addProperty("sername", str(s, "sername"));
            row.addProperty("sertime", String.valueOf(at));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(o -> num(o, "sertime")));
        return State.toArray(rows);
    }

    /** Every game of one typed section of the find-game feed (indextype = the section's id). */
    static Reply sectionGames(State state, Request r) {
        JsonObject section = state.find("indexsections", "id", r.get("indextype"));
        if (section == null || !section.has("gameids")) {
            return Reply.fail("该专区不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement id : section.getAsJsonArray("gameids")) {
            JsonObject g = state.find("games", "gameid", id.getAsString());
            if (g != null) {
                JsonObject row = State.copy(g, "gameid", "name", "typename", "adsize", "publicity", "micon");
                row.addProperty("rate", str(g, "ad_min_rate"));
                rows.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("datalist", rows);
        return Reply.ok(data);
    }

    /** One news item (id) with the game it is about. */
    static Reply newsInfo(State state, Request r) {
        JsonObject news = state.find("news", "id", r.get("id"));
        if (news == null) {
            return Reply.fail("该资讯不存在");
        }
        JsonObject data = State.copy(news, "title", "content", "create_time");
        JsonObject g = state.find("games", "gameid", str(news, "gameid"));
        if (g != null) {
            data.add("gameinfo", State.copy(g, "gameid", "name", "micon", "adsize", "downloads", "ad_min_rate", "label"));
        }
        return Reply.ok(data);
    }
}
