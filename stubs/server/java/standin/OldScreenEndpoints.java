/*
 * Part of the backend stand-in (stubs/server): what the older versions of current screens call beyond the current ones:
 * the old home (index/index: carousel, new and hot games), the old notice list (index/noticelist) and the old game
 * page's open servers (stat/gamestat).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.State.num;
import static standin.State.str;
import static standin.State.toArray;

final class OldScreenEndpoints {

    /** The old home shows six games a row; notices and open servers come ten to a page. */
    static final int ROW = 6;
    static final int PAGE = 10;

    private OldScreenEndpoints() {
    }

    static void register(StandInServer server, State state) {
        server.on("index/index", r -> home(state));
        server.on("index/noticelist", r -> notices(state, r));
        server.on("stat/gamestat", r -> gameServers(state, r));
    }

    /** Shuffling: the banners, the newest games and the hot games (plain: OkHttpUtils.get). */
    static Reply home(State state) {
        JsonObject d = new JsonObject();
        JsonArray carousel = new JsonArray();
        for (JsonElement e : state.list("findbanners")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject c = State.copy(b, "imgurl", "caruoseltype", "adurl");
            c.addProperty("titlename", str(b, "cn_name"));
            carousel.add(c);
        }
        d.add("carousel", carousel);
        List<JsonObject> games = TabsFindEndpoints.games(state);
        games.sort(Comparator.comparingDouble((JsonObject g) -> num(g, "create_time")).reversed());
        d.add("newgame", tiles(games));
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject g : games) {
            if (num(g, "hot") > 0) {
                hot.add(g);
            }
        }
        hot.sort(Comparator.comparingDouble(g -> num(g, "hot")));
        d.add("hotgame", tiles(hot));
        d.addProperty("hotsearch", hot.isEmpty() ? "" : str(hot.get(0), "name"));
        return Reply.ok(d).plain();
    }

    static JsonArray tiles(List<JsonObject> games) {
        JsonArray rows = new JsonArray();
        for (JsonObject g : games.subList(0, Math.min(ROW, games.size()))) {
            JsonObject t = State.copy(g, "name", "typename");
            t.addProperty("game_id", str(g, "gameid"));
            t.addProperty("imgurl", str(g, "micon"));
            rows.add(t);
        }
        return rows;
    }

    /** NoticeListBean: the notices, those on top first, then the newest, one page (plain: HttpRequest.get). */
    static Reply notices(State state, Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : state.list("notices")) {
            all.add(e.getAsJsonObject());
        }
        all.sort(Comparator.comparingDouble((JsonObject n) -> num(n, "top")).reversed()
                .thenComparing(Comparator.comparingDouble((JsonObject n) -> num(n, "create_time")).reversed()));
        JsonArray rows = new JsonArray();
        for (JsonElement e : State.page(toArray(all), Math.max(1, r.getInt("page", 1)), PAGE)) {
            rows.add(State.copy(e.getAsJsonObject(), "id", "title", "content", "create_time", "typename"));
        }
        JsonObject d = new JsonObject();
        d.add("noticelist", rows);
        return Reply.ok(d).plain();
    }

    /** GameDopenList: the game's coming open servers, the soonest first, one page (plain: OkHttpUtils.get). */
    static Reply gameServers(State state, Request r) {
        String gameid = r.get("gameid");
        if (state.find("games", "gameid", gameid) == null) {
            return Reply.fail("游戏不存在").plain();
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : TabsFindEndpoints.openServers(state)) {
            JsonObject s = e.getAsJsonObject();
            if (gameid.equals(str(s, "gameid"))) {
                rows.add(State.copy(s, "gameid", "sername", "sertime"));
            }
        }
        JsonObject d = new JsonObject();
        d.add("gamelist", State.page(rows, Math.max(1, r.getInt("page", 1)), PAGE));
        return Reply.ok(d).plain();
    }
}
