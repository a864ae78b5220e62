/*
 * Part of the backend stand-in (stubs/server): what the 首页 and 找游戏 tabs call when they show: the
 * small-account market list (xcaccount/xcinfolist), the find-game page (gamesearch/index: banners,
 * open-server strip, hot games, rankings), its typed game sections (index/newindextypegamelist), the
 * recommended games after them (index/newgameagentlist), the game types and typed lists
 * (stat/gamelist) and the news tab (index/recommendlist).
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

import static standin.State.str;
import static standin.State.num;
import static standin.State.toArray;

final class TabsFindEndpoints {

    /** Listings, typed games and recommendations come ten to a page; typed sections three. */
    static final int PAGE = 10;
    static final int SECTIONS = 3;

    private TabsFindEndpoints() {
    }

    static void register(StandInServer server, State state) {
        server.on("xcaccount/xcinfolist", r -> xcinfolist(state, r));
        server.on("gamesearch/index", r -> findIndex(state));
        server.on("index/newindextypegamelist", r -> typeSections(state, r));
        server.on("index/newgameagentlist", r -> recommended(state, r));
        server.on("stat/gamelist", r -> gamelist(state, r));
        server.on("index/recommendlist", r -> news(state, r));
    }

    /**
     * Listings on sale (overdue orders expired first, as the trade endpoints do), filtered by game name,
     * sorted by sort (newest, price_desc, price_asc), one page.
     */
    static Reply xcinfolist(State state, Request r) {
        synchronized (state) {
            SmallTradeEndpoints.expireOrders(state);
        }
        String gamename = r.get("gamename").trim();
        String sort = r.get("sort");
        List<JsonObject> onSale = new ArrayList<>();
        for (JsonElement e : state.list("xcinfos")) {
            JsonObject x = e.getAsJsonObject();
            if ("1".equals(str(x, "xc_status")) && (gamename.isEmpty() || str(x, "gamename").contains(gamename)
                    || str(x, "title").contains(gamename))) {
                onSale.add(x);
            }
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(x -> num(x, "money"));
        if ("price_desc".equals(sort)) {
            onSale.sort(byPrice.reversed());
        } else if ("price_asc".equals(sort)) {
            onSale.sort(byPrice);
        } else {
            onSale.sort(Comparator.comparingDouble((JsonObject x) -> num(x, "create_time")).reversed());
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : State.page(toArray(onSale), r.getInt("page", 1), PAGE)) {
            rows.add(State.copy(e.getAsJsonObject(), "infoid", "title", "money", "gamename", "content", "mini_image"));
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        JsonObject user = r.user();
        if (user != null) {
            data.add("memdata", counters(state, str(user, "username")));
        }
        return Reply.ok(data);
    }

    /** The user's counters of the market: own listings on sale, sold, and bought. */
    static JsonObject counters(State state, String username) {
        int onSale = 0;
        int sold = 0;
        for (JsonElement e : state.list("xcinfos")) {
            JsonObject x = e.getAsJsonObject();
            if (username.equals(str(x, "username"))) {
                if ("1".equals(str(x, "xc_status"))) {
                    onSale++;
                } else if ("2".equals(str(x, "xc_status"))) {
                    sold++;
                }
            }
        }
        int bought = 0;
        for (JsonElement e : state.list("xcorders")) {
            JsonObject o = e.getAsJsonObject();
            if (username.equals(str(o, "buyer")) && "1".equals(str(o, "order_status"))) {
                bought++;
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("username", username);
        m.addProperty("xc_onsale", String.valueOf(onSale));
        m.addProperty("xc_soldout", String.valueOf(sold));
        m.addProperty("xc_buynum", String.valueOf(bought));
        return m;
    }

    /** The find-game page: banners, the coming open servers, hot games, rankings and the game types. */
    static Reply findIndex(State state) {
        JsonObject d = new JsonObject();
        JsonArray carousel = new JsonArray();
        for (JsonElement e : state.list("findbanners")) {
            carousel.add(e.deepCopy());
        }
        d.add("carousel", carousel);

        JsonObject serverlist = new JsonObject();
        serverlist.addProperty("indextype", "serverlist");
        serverlist.add("data", openServers(state));
        d.add("serverlist", serverlist);

        List<JsonObject> hot = new ArrayList<>();
        for (JsonElement e : state.list("games")) {
            if (num(e.getAsJsonObject(), "hot") > 0) {
                hot.add(e.getAsJsonObject());
            }
        }
        hot.sort(Comparator.comparingDouble(g -> num(g, "hot")));
        JsonArray hotRows = new JsonArray();
        for (JsonObject g : hot) {
            JsonObject h = State.copy(g, "name", "typename", "image", "publicity", "ad_min_rate", "ios_min_rate", "label");
            h.addProperty("game_id", str(g, "gameid"));
            h.addProperty("type", "game");
            h.addProperty("orderid", str(g, "hot"));
            hotRows.add(h);
        }
        JsonObject hotgame = new JsonObject();
        hotgame.addProperty("indextype", "hotgame");
        hotgame.add("data", hotRows);
        d.add("hotgame", hotgame);

        JsonObject toplist = new JsonObject();
        JsonArray topkey = new JsonArray();
        JsonObject topdata = new JsonObject();
        for (JsonElement e : state.list("ranktabs")) {
            JsonObject tab = e.getAsJsonObject();
            topkey.add(tab.deepCopy());
            topdata.add(str(tab, "topkey"), ranking(state, str(tab, "topkey")));
        }
        toplist.add("topkey", topkey);
        toplist.add("topdata", topdata);
        d.add("toplist", toplist);

        JsonArray typearr = new JsonArray();
        for (JsonElement e : state.list("gametypes")) {
            typearr.add(e.deepCopy());
        }
        d.add("typearr", typearr);
        if (state.data.has("indexalert") && state.object("indexalert").size() > 0) {
            d.add("indexalert", State.copy(state.object("indexalert"), "caruoseltype", "adurl", "cn_name", "imgurl"));
        }
        return Reply.ok(d);
    }

    /** Open servers from now on, earliest first; sertime in seconds, from the schedule's day and time. */
    static JsonArray openServers(State state) {
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.list("openservers")) {
            JsonObject s = e.getAsJsonObject();
            long at = LocalDate.now().plusDays((long) num(s, "day")).atTime(LocalTime.parse(str(s, "time")))
                    .atZone(ZoneId.systemDefault()).toEpochSecond();
            JsonObject g = state.find("games", "gameid", str(s, "gameid"));
            if (at < now || g == null) {
                continue;
            }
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
        return toArray(rows);
    }

    /** One ranking: most downloaded, most paid for, or newest games, five of them. */
    static JsonArray ranking(State state, String key) {
        return ranking(state, key, 5);
    }

    /** One ranking, its first count games. */
    static JsonArray ranking(State state, String key, int count) {
        List<JsonObject> games = games(state);
        if ("hotnewgame".equals(key)) {
            games.sort(Comparator.comparingDouble((JsonObject g) -> num(g, "create_time")).reversed());
        } else if ("hotpaygame".equals(key) || "appidhotpaygame".equals(key)) {
            games.sort(Comparator.comparingDouble((JsonObject g) -> num(g, "paycount")).reversed());
        } else {
            games.sort(Comparator.comparingDouble((JsonObject g) -> num(g, "downloads")).reversed());
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(count, games.size()); i++) {
            JsonObject g = games.get(i);
            JsonObject row = State.copy(g, "gameid", "micon", "star_mean", "adsize", "publicity", "ios_min_rate",
                    "ad_min_rate", "downloads", "label");
            row.addProperty("gamename", str(g, "name"));
            row.addProperty("top", String.valueOf(i + 1));
            out.add(row);
        }
        return out;
    }

    /**
     * One page of the typed sections, read raw by the caller: "请求成功" with the sections while there
     * are any; past the last page another message, which turns the app to the recommendations.
     */
    static Reply typeSections(State state, Request r) {
        JsonArray page = State.page(state.list("indexsections"), r.getInt("page", 1), SECTIONS);
        if (page.size() == 0) {
            return Reply.ok(new JsonObject(), "没有更多了").plain();
        }
        JsonArray sections = new JsonArray();
        for (JsonElement e : page) {
            JsonObject s = e.getAsJsonObject();
            JsonObject out = State.copy(s, "id", "indextype", "typename");
            if ("gamelist".equals(str(s, "indextype"))) {
                JsonArray rows = new JsonArray();
                for (JsonElement id : s.getAsJsonArray("gameids")) {
                    JsonObject g = state.find("games", "gameid", id.getAsString());
                    if (g != null) {
                        JsonObject row = State.copy(g, "gameid", "name", "micon", "publicity", "typename", "adsize",
                                "downloads", "label");
                        row.addProperty("rate", str(g, "ad_min_rate"));
                        rows.add(row);
                    }
                }
                out.add("data", rows);
            } else {
                out.add("data", s.get("data").deepCopy());
            }
            sections.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("indextypegamelist", sections);
        return Reply.ok(data, "请求成功").plain();
    }

    /** More recommended games after the typed sections, most downloaded first, with the page counter. */
    static Reply recommended(State state, Request r) {
        List<JsonObject> games = games(state);
        games.sort(Comparator.comparingDouble((JsonObject g) -> num(g, "downloads")).reversed());
        int now = Math.max(1, r.getInt("page", 1));
        JsonArray rows = new JsonArray();
        for (JsonElement e : State.page(toArray(games), now, PAGE)) {
            JsonObject g = e.getAsJsonObject();
            JsonObject row = State.copy(g, "gameid", "micon", "ad_min_rate", "publicity", "adsize", "typename", "downloads");
            row.addProperty("gamename", str(g, "name"));
            rows.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("now", now);
        page.addProperty("total", Math.max(1, (games.size() + PAGE - 1) / PAGE));
        JsonObject data = new JsonObject();
        data.add("gamelist", rows);
        data.add("page", page);
        return Reply.ok(data).plain();
    }

    /**
     * The game types, and the games of one type (type) or of all, sorted by sort_from (1 newest,
     * 2 lowest discount, 3 most downloaded), one page.
     */
    static Reply gamelist(State state, Request r) {
        String type = r.get("type");
        List<JsonObject> games = new ArrayList<>();
        for (JsonObject g : games(state)) {
            if (type.isEmpty() || type.equals(str(g, "type"))) {
                games.add(g);
            }
        }
        String sortFrom = r.get("sort_from");
        if ("2".equals(sortFrom)) {
            games.sort(Comparator.comparingDouble(g -> num(g, "ad_min_rate")));
        } else if ("3".equals(sortFrom)) {
            games.sort(Comparator.comparingDouble((JsonObject g) -> num(g, "downloads")).reversed());
        } else {
            games.sort(Comparator.comparingDouble((JsonObject g) -> num(g, "create_time")).reversed());
        }
        int now = Math.max(1, r.getInt("page", 1));
        JsonArray rows = new JsonArray();
        for (JsonElement e : State.page(toArray(games), now, PAGE)) {
            JsonObject g = e.getAsJsonObject();
            JsonObject row = State.copy(g, "gameid", "name", "adsize", "micon", "downloads", "publicity", "ad_min_rate",
                    "ios_min_rate", "typename", "type", "label");
            row.addProperty("game_from", "1");
            row.addProperty("link", "");
            rows.add(row);
        }
        JsonArray typearr = new JsonArray();
        for (JsonElement e : state.list("gametypes")) {
            typearr.add(State.copy(e.getAsJsonObject(), "id", "name"));
        }
        JsonObject page = new JsonObject();
        page.addProperty("now", now);
        page.addProperty("total", Math.max(1, (games.size() + PAGE - 1) / PAGE));
        JsonObject data = new JsonObject();
        data.add("typearr", typearr);
        data.add("gamelist", rows);
        data.add("page", page);
        return Reply.ok(data);
    }

    /** News, newest first, one page. */
    static Reply news(State state, Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : state.list("news")) {
            all.add(e.getAsJsonObject());
        }
        all.sort(Comparator.comparingDouble((JsonObject n) -> num(n, "create_time")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonElement e : State.page(toArray(all), r.getInt("page", 1), PAGE)) {
            rows.add(State.copy(e.getAsJsonObject(), "id", "title", "content", "image", "create_time"));
        }
        JsonObject data = new JsonObject();
        data.add("recommendlist", rows);
        return Reply.ok(data);
    }

    static List<JsonObject> games(State state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("games")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

}
