/*
 * Part of the backend stand-in (stubs/server): what the search screens call: the hot searches
 * (libao/hotgiftsearchname: games and gifts most searched, from the search log), the game search
 * (stat/gamesearch, and stat/gameRechargesearch of the older search screen), the recharge-game
 * search (gamesearch/search, and mibpay/gameRechargesearch of the old recharge form: one row per
 * game and channel), the gift search (libao/giftgamesearch)
 * and the search log a tapped result is recorded in (stat/addsearchlog).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static standin.State.str;
import static standin.State.num;
import static standin.State.toArray;

final class SearchEndpoints {

    /** Hot lists hold eight names at most. */
    static final int HOT = 8;

    private SearchEndpoints() {
    }

    static void register(StandInServer server, State state) {
        server.on("libao/hotgiftsearchname", r -> hotSearch(state));
        server.on("stat/gamesearch", r -> gameSearch(state, r));
        server.on("stat/gameRechargesearch", r -> oldGameSearch(state, r));
        server.on("gamesearch/search", r -> rechargeSearch(state, r));
        // The old recharge form's game search (RechangeSearchActivity): the same rows.
        server.on("mibpay/gameRechargesearch", r -> rechargeSearch(state, r));
        server.on("libao/giftgamesearch", r -> giftSearch(state, r));
        server.on("stat/addsearchlog", r -> addSearchLog(state, r));
    }

    /** Games and gifts most searched (search log), then most downloaded; the first of each is the box's hint. */
    static Reply hotSearch(State state) {
        JsonArray hotGames = new JsonArray();
        for (JsonObject g : byHot(state, state.list("games"))) {
            if (hotGames.size() == HOT) {
                break;
            }
            JsonObject row = new JsonObject();
            row.addProperty("gamename", str(g, "name"));
            row.addProperty("gameid", str(g, "gameid"));
            row.addProperty("imgurl", str(g, "micon"));
            hotGames.add(row);
        }
        List<JsonObject> withGifts = new ArrayList<>();
        for (JsonElement e : state.list("games")) {
            if (runningGifts(state, str(e.getAsJsonObject(), "gameid")) > 0) {
                withGifts.add(e.getAsJsonObject());
            }
        }
        JsonArray hotGifts = new JsonArray();
        for (JsonObject g : byHot(state, toArray(withGifts))) {
            if (hotGifts.size() == HOT) {
                break;
            }
            JsonObject row = new JsonObject();
            row.addProperty("gamename", str(g, "name"));
            row.addProperty("gameid", str(g, "gameid"));
            row.addProperty("imgurl", str(g, "micon"));
            row.addProperty("gift_num", String.valueOf(runningGifts(state, str(g, "gameid"))));
            hotGifts.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("topgamesearch", hotGames.size() > 0 ? str(hotGames.get(0).getAsJsonObject(), "gamename") : "");
        data.addProperty("topgiftsearch", hotGifts.size() > 0 ? str(hotGifts.get(0).getAsJsonObject(), "gamename") : "");
        data.add("hotgamesearch", hotGames);
        data.add("hotgiftsearch", hotGifts);
        return Reply.ok(data);
    }

    /** Games whose name (or one of whose labels) holds the words; none: no data block. */
    static Reply gameSearch(State state, Request r) {
        String words = r.get("searchname").trim();
        JsonArray rows = new JsonArray();
        for (JsonObject g : matches(state, words, true)) {
            rows.add(State.copy(g, "gameid", "name", "micon", "ad_min_rate", "adsize", "downloads", "label", "bigimage"));
        }
        if (rows.size() == 0) {
            return Reply.ok(new JsonArray());
        }
        JsonObject data = new JsonObject();
        data.add("gamelist", rows);
        return Reply.ok(data);
    }

    /** The older search screen's game search: always a gamelist, empty for empty words. */
    static Reply oldGameSearch(State state, Request r) {
        String words = r.get("searchname").trim();
        JsonArray rows = new JsonArray();
        for (JsonObject g : matches(state, words, false)) {
            rows.add(State.copy(g, "gameid", "name", "micon", "publicity", "typename", "adsize", "ad_min_rate", "downloads"));
        }
        JsonObject data = new JsonObject();
        data.add("gamelist", rows);
        return Reply.ok(data);
    }

    /** Games to recharge: one row per game and channel, most recharged games first, cheapest channel first. */
    static Reply rechargeSearch(State state, Request r) {
        String words = r.get("searchname").trim();
        List<JsonObject> games = matches(state, words, false);
        games.sort(Comparator.comparingDouble((JsonObject g) -> num(g, "paycount")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject g : games) {
            List<JsonObject> agents = new ArrayList<>();
            if (g.has("agents")) {
                for (JsonElement a : g.getAsJsonArray("agents")) {
                    agents.add(a.getAsJsonObject());
                }
            }
            agents.sort(Comparator.comparingDouble((JsonObject a) -> num(a, "firstrate")));
            for (JsonObject a : agents) {
                JsonObject row = State.copy(a, "gameid", "firstrate", "rate", "partner_rate", "appid", "agentcolor", "agentname");
                row.addProperty("gamename", str(g, "name"));
                row.addProperty("micon", str(g, "micon"));
                row.addProperty("publicity", str(g, "publicity"));
                rows.add(row);
            }
        }
        if (rows.size() == 0) {
            return Reply.ok(new JsonArray());
        }
        JsonObject data = new JsonObject();
        data.add("gamelist", rows);
        return Reply.ok(data);
    }

    /** Games with gifts still running whose name holds the words; empty words find none. */
    static Reply giftSearch(State state, Request r) {
        String words = r.get("searchname").trim();
        JsonArray rows = new JsonArray();
        for (JsonObject g : matches(state, words, false)) {
            int gifts = runningGifts(state, str(g, "gameid"));
            if (gifts > 0) {
                JsonObject row = State.copy(g, "gameid", "micon");
                row.addProperty("gamename", str(g, "name"));
                row.addProperty("gift_num", String.valueOf(gifts));
                rows.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("gamegiftlist", rows);
        return Reply.ok(data);
    }

    /** Records a search that led to a game; the hot lists count these. */
    static Reply addSearchLog(State state, Request r) {
        String words = r.get("searchname").trim();
        String gameid = r.get("gameid").trim();
        if (gameid.isEmpty()) {
            JsonObject game = state.find("games", "name", words);
            gameid = game == null ? "" : str(game, "gameid");
        }
        if (words.isEmpty() && gameid.isEmpty()) {
            return Reply.fail("搜索内容不能为空");
        }
        JsonObject log = new JsonObject();
        log.addProperty("id", state.newId());
        log.addProperty("searchname", words);
        log.addProperty("gameid", gameid);
        JsonObject user = r.user();
        log.addProperty("username", user == null ? "" : str(user, "username"));
        log.addProperty("time", System.currentTimeMillis() / 1000);
        state.list("searchlogs").add(log);
        return Reply.ok(new JsonObject());
    }

    /**
     * Games whose name holds the words (any case), or, with labels, one of whose labels is them:
     * the name itself first, then names that start with it, then the most downloaded. Empty words
     * find none.
     */
    static List<JsonObject> matches(State state, String words, boolean labels) {
        List<JsonObject> out = new ArrayList<>();
        if (words.isEmpty()) {
            return out;
        }
        String w = words.toLowerCase(Locale.ROOT);
        for (JsonElement e : state.list("games")) {
            JsonObject g = e.getAsJsonObject();
            boolean hit = str(g, "name").toLowerCase(Locale.ROOT).contains(w);
            if (!hit && labels && g.has("label")) {
                for (JsonElement l : g.getAsJsonArray("label")) {
                    hit |= words.equals(str(l.getAsJsonObject(), "name"));
                }
            }
            if (hit) {
                out.add(g);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject g) -> rank(str(g, "name").toLowerCase(Locale.ROOT), w))
                .thenComparing(Comparator.comparingDouble((JsonObject g) -> num(g, "downloads")).reversed()));
        return out;
    }

    private static int rank(String name, String words) {
        return name.equals(words) ? 0 : name.startsWith(words) ? 1 : name.contains(words) ? 2 : 3;
    }

    /** The games, most searched first (search log by game), then most downloaded. */
    static List<JsonObject> byHot(State state, JsonArray games) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : games) {
            out.add(e.getAsJsonObject());
        }
        out.sort(Comparator.comparingInt((JsonObject g) -> searches(state, g)).reversed()
                .thenComparing(Comparator.comparingDouble((JsonObject g) -> num(g, "downloads")).reversed()));
        return out;
    }

    static int searches(State state, JsonObject game) {
        int n = 0;
        for (JsonElement e : state.list("searchlogs")) {
            JsonObject log = e.getAsJsonObject();
            if (str(game, "gameid").equals(str(log, "gameid"))
                    || (str(log, "gameid").isEmpty() && str(game, "name").equals(str(log, "searchname")))) {
                n++;
            }
        }
        return n;
    }

    /** Gifts of the game that have not ended yet. */
    static int runningGifts(State state, String gameid) {
        long now = System.currentTimeMillis() / 1000;
        int n = 0;
        for (JsonElement e : state.list("gifts")) {
            JsonObject gift = e.getAsJsonObject();
            if (gameid.equals(str(gift, "gameid")) && num(gift, "endtime") > now) {
                n++;
            }
        }
        return n;
    }

}
