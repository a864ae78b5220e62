/*
 * Part of the backend stand-in (stubs/server): the gift jobs: the gift centre and its sections
 * (games with gifts, hot, new and 淘号 gifts), a section's full list, my games' gifts, gift detail,
 * claiming a code out of a gift's pool (once per user per gift, recorded in giftlogs), 淘号 (a code
 * already given out, shown again), and my gifts (current, past, delete one, clear the past ones).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.State.str;
import static standin.State.now;

final class GiftEndpoints {

    /** Rows a gift-centre section shows; its "more" list shows them all. */
    static final int SECTION_ROWS = 3;
    static final int PAGE_SIZE = 10;

    private GiftEndpoints() {
    }

    static void register(StandInServer server, State state) {
        // OkHttpUtils.GiftPost: the whole envelope is GiftIndexModex, data = the sections.
        server.on("libao/giftcenter", r -> Reply.ok(centre(state, r.user())));
        server.on("libao/moregamegiftlist", r -> more(state, r));
        server.on("libao/getgamegiftsbygameids", r -> gamesByIds(state, r));
        server.on("libao/giftinfo", r -> info(state, r));
        server.on("libao/getgift", r -> claim(state, r));
        server.on("libao/getusedcode", r -> tao(state, r));
        server.on("libao/usergiftlist", r -> myGifts(state, r));
        server.on("libao/delgiftlog", r -> deleteLog(state, r));
        server.on("libao/delovergift", r -> clearPast(state, r));
    }

    /** The gift-centre sections in order: games with gifts, hot gifts, new gifts, 淘号 gifts. */
    static JsonArray centre(State state, JsonObject user) {
        JsonArray sections = new JsonArray();
        for (String key : new String[]{"hotgamelist", "hotgift", "newgift", "taohao"}) {
            JsonArray rows = sectionRows(state, key, user);
            JsonObject s = new JsonObject();
            s.addProperty("datakey", key);
            s.addProperty("name", sectionName(key));
            s.add("data", State.page(rows, 1, "hotgamelist".equals(key) ? rows.size() : SECTION_ROWS));
            sections.add(s);
        }
        return sections;
    }

    static String sectionName(String key) {
        switch (key) {
            case "hotgamelist":
                return "热门游戏";
            case "hotgift":
                return "热门礼包";
            case "newgift":
                return "最新礼包";
            default:
                return "淘号礼包";
        }
    }

    /** All rows of one section: games with open gifts, or the open gifts the section picks, sorted its way. */
    static JsonArray sectionRows(State state, String key, JsonObject user) {
        if ("hotgamelist".equals(key)) {
            return gameRows(state, null);
        }
        List<JsonObject> gifts = new ArrayList<>();
        for (JsonObject g : openGifts(state)) {
            boolean left = codes(g).size() > 0;
            if ("taohao".equals(key) ? !left : left) {
                gifts.add(g);
            }
        }
        if ("hotgift".equals(key)) {
            gifts.sort(Comparator.<JsonObject>comparingLong(g -> given(g)).reversed());
        } else if ("newgift".equals(key)) {
            gifts.sort(Comparator.<JsonObject>comparingLong(g -> num(g, "starttime")).reversed()
                    .thenComparing(Comparator.<JsonObject>comparingLong(g -> num(g, "infoid")).reversed()));
        } else if ("taohao".equals(key)) {
            gifts.sort(Comparator.<JsonObject>comparingLong(g -> num(g, "taotime")));
        } else {
            return new JsonArray();
        }
        JsonArray rows = new JsonArray();
        for (JsonObject g : gifts) {
            rows.add(giftRow(state, g, user));
        }
        return rows;
    }

    /** Games with open gifts (only those in gameids when given), the most gifts first. */
    static JsonArray gameRows(State state, List<String> gameids) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject g : openGifts(state)) {
            if (gameids == null || gameids.contains(str(g, "gameid"))) {
                counts.merge(str(g, "gameid"), 1, Integer::sum);
            }
        }
        List<String> ids = new ArrayList<>(counts.keySet());
        ids.sort(Comparator.<String>comparingInt(counts::get).reversed());
        JsonArray rows = new JsonArray();
        for (String id : ids) {
            JsonObject game = state.find("games", "gameid", id);
            if (game != null) {
                JsonObject row = new JsonObject();
                row.addProperty("gameid", id);
                row.addProperty("gamename", str(game, "name"));
                row.addProperty("micon", str(game, "micon"));
                row.addProperty("gift_num", String.valueOf(counts.get(id)));
                rows.add(row);
            }
        }
        return rows;
    }

    /** GiftMoreModel: one page of a section, datetype "games" for the games list. */
    static Reply more(State state, Request r) {
        String key = r.get("datakey");
        JsonArray rows = sectionRows(state, key, r.user());
        int page = Math.max(1, r.getInt("page", 1));
        JsonObject d = new JsonObject();
        d.add("datalist", State.page(rows, page, PAGE_SIZE));
        d.add("page", pageInfo(rows.size(), page));
        d.addProperty("datetype", "hotgamelist".equals(key) ? "games" : "gifts");
        d.addProperty("datakey", key);
        return Reply.ok(d);
    }

    /** GifthisGame: the user's local games that have open gifts; none gives an empty reply. */
    static Reply gamesByIds(State state, Request r) {
        List<String> ids = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.get("gameids")).getAsJsonArray()) {
                ids.add(e.getAsString());
            }
        } catch (RuntimeException e) {
            return Reply.fail("参数错误");
        }
        JsonArray rows = gameRows(state, ids);
        if (rows.size() == 0) {
            return Reply.ok(new JsonArray());
        }
        JsonObject d = new JsonObject();
        d.add("gamelist", rows);
        return Reply.ok(d);
    }

    /** GameDetailsGiftC: the gift as the user sees it, with its validity. */
    static Reply info(State state, Request r) {
        JsonObject gift = state.find("gifts", "infoid", r.get("infoid"));
        if (gift == null) {
            return Reply.fail("礼包不存在");
        }
        JsonObject d = giftRow(state, gift, r.user());
        d.addProperty("starttime", str(gift, "starttime"));
        d.addProperty("endtime", str(gift, "endtime"));
        return Reply.ok(d);
    }

    /** Takes a code out of the gift's pool for the user, once per user per gift; Giftcode. */
    static Reply claim(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String username = str(user, "username");
        JsonObject gift = state.find("gifts", "infoid", r.get("infoid"));
        long now = now();
        if (gift == null) {
            return Reply.fail("礼包不存在");
        }
        if (num(gift, "starttime") > now || num(gift, "endtime") <= now) {
            return Reply.fail("礼包不在领取时间内");
        }
        synchronized (state) {
            if (log(state, username, str(gift, "infoid")) != null) {
                return Reply.fail("您已领取过该礼包");
            }
            JsonArray codes = codes(gift);
            if (codes.size() == 0) {
                return Reply.fail("礼包已被领完");
            }
            String code = codes.remove(0).getAsString();
            if (codes.size() == 0) {
                // The pool is empty: 淘号 opens now.
                gift.addProperty("taotime", String.valueOf(now));
            }
            JsonObject log = new JsonObject();
            log.addProperty("id", state.newId());
            log.addProperty("username", username);
            log.addProperty("gameid", str(gift, "gameid"));
            log.addProperty("infoid", str(gift, "infoid"));
            log.addProperty("code", code);
            log.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now * 1000)));
            log.addProperty("taonum", "0");
            state.list("giftlogs").add(log);
            JsonObject d = new JsonObject();
            d.addProperty("code", code);
            d.addProperty("test_num", "0");
            return Reply.ok(d, "领取成功");
        }
    }

    /**
     * 淘号: once a gift's pool is empty and its 淘号 time has come, shows again the code given out to
     * someone else that was shown the fewest times; test_num is how often that code has been shown.
     */
    static Reply tao(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject gift = state.find("gifts", "infoid", r.get("infoid"));
        if (gift == null) {
            return Reply.fail("礼包不存在");
        }
        if (codes(gift).size() > 0) {
            return Reply.fail("礼包还可以领取，无需淘号");
        }
        if (str(gift, "taotime").isEmpty() || num(gift, "taotime") > now()) {
            return Reply.fail("淘号尚未开始");
        }
        synchronized (state) {
            JsonObject pick = null;
            for (JsonElement e : state.list("giftlogs")) {
                JsonObject l = e.getAsJsonObject();
                if (str(l, "infoid").equals(str(gift, "infoid")) && !str(l, "username").equals(str(user, "username"))
                        && (pick == null || num(l, "taonum") < num(pick, "taonum"))) {
                    pick = l;
                }
            }
            if (pick == null) {
                return Reply.fail("暂无可淘的激活码");
            }
            String times = String.valueOf(num(pick, "taonum") + 1);
            pick.addProperty("taonum", times);
            gift.addProperty("test_num", String.valueOf(num(gift, "test_num") + 1));
            JsonObject d = new JsonObject();
            d.addProperty("code", str(pick, "code"));
            d.addProperty("test_num", times);
            return Reply.ok(d);
        }
    }

    /** MyGiftBean.DataBean / MyGiftModel: the user's codes, current (gifttype 1) or past (2), newest first. */
    static Reply myGifts(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        boolean past = "2".equals(r.get("gifttype"));
        List<JsonObject> logs = new ArrayList<>();
        for (JsonElement e : state.list("giftlogs")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject gift = state.find("gifts", "infoid", str(l, "infoid"));
            if (str(l, "username").equals(str(user, "username")) && gift != null
                    && (num(gift, "endtime") <= now()) == past) {
                logs.add(l);
            }
        }
        logs.sort(Comparator.<JsonObject, String>comparing(l -> str(l, "time")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject l : logs) {
            JsonObject gift = state.find("gifts", "infoid", str(l, "infoid"));
            JsonObject game = state.find("games", "gameid", str(gift, "gameid"));
            JsonObject row = new JsonObject();
            row.addProperty("id", str(l, "id"));
            row.addProperty("title", str(gift, "title"));
            row.addProperty("code", str(l, "code"));
            row.addProperty("micon", game == null ? "" : str(game, "micon"));
            row.addProperty("start_time", str(gift, "starttime"));
            row.addProperty("end_time", str(gift, "endtime"));
            rows.add(row);
        }
        int page = Math.max(1, r.getInt("page", 1));
        JsonObject d = new JsonObject();
        d.add("giftlist", State.page(rows, page, PAGE_SIZE));
        d.add("page", pageInfo(rows.size(), page));
        return Reply.ok(d);
    }

    /** Deletes one of the user's own gift records. */
    static Reply deleteLog(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        synchronized (state) {
            for (Iterator<JsonElement> it = state.list("giftlogs").iterator(); it.hasNext(); ) {
                JsonObject l = it.next().getAsJsonObject();
                if (str(l, "id").equals(r.get("id")) && str(l, "username").equals(str(user, "username"))) {
                    it.remove();
                    return Reply.ok(new JsonObject(), "删除成功");
                }
            }
        }
        return Reply.fail("礼包记录不存在");
    }

    /** Deletes all of the user's records of gifts that have ended. */
    static Reply clearPast(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        int removed = 0;
        synchronized (state) {
            for (Iterator<JsonElement> it = state.list("giftlogs").iterator(); it.hasNext(); ) {
                JsonObject l = it.next().getAsJsonObject();
                JsonObject gift = state.find("gifts", "infoid", str(l, "infoid"));
                if (str(l, "username").equals(str(user, "username")) && gift != null && num(gift, "endtime") <= now()) {
                    it.remove();
                    removed++;
                }
            }
        }
        return removed == 0 ? Reply.fail("暂无过期礼包") : Reply.ok(new JsonObject(), "清空成功");
    }

    /** Giftdata: the gift with its game, what is left, and the user's own code if claimed. */
    static JsonObject giftRow(State state, JsonObject gift, JsonObject user) {
        JsonObject game = state.find("games", "gameid", str(gift, "gameid"));
        JsonObject mine = user == null ? null : log(state, str(user, "username"), str(gift, "infoid"));
        JsonObject row = new JsonObject();
        row.addProperty("infoid", str(gift, "infoid"));
        row.addProperty("gameid", str(gift, "gameid"));
        row.addProperty("gamename", game == null ? "" : str(game, "name"));
        row.addProperty("micon", game == null ? "" : str(game, "micon"));
        row.addProperty("title", str(gift, "title"));
        row.addProperty("content", str(gift, "content"));
        row.addProperty("total", str(gift, "total"));
        row.addProperty("get_num", String.valueOf(given(gift)));
        row.addProperty("get_status", codes(gift).size() > 0 ? "1" : "2");
        row.addProperty("isget", mine != null ? "1" : "0");
        row.addProperty("code", mine != null ? str(mine, "code") : "");
        row.addProperty("test_num", String.valueOf(num(gift, "test_num")));
        row.addProperty("finish_time", str(gift, "taotime"));
        return row;
    }

    static List<JsonObject> openGifts(State state) {
        long now = now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("gifts")) {
            JsonObject g = e.getAsJsonObject();
            if (num(g, "starttime") <= now && num(g, "endtime") > now) {
                out.add(g);
            }
        }
        return out;
    }

    static JsonObject log(State state, String username, String infoid) {
        for (JsonElement e : state.list("giftlogs")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "username").equals(username) && str(l, "infoid").equals(infoid)) {
                return l;
            }
        }
        return null;
    }

    static JsonArray codes(JsonObject gift) {
        if (!gift.has("codes") || !gift.get("codes").isJsonArray()) {
            gift.add("codes", new JsonArray());
        }
        return gift.getAsJsonArray("codes");
    }

    /** Codes given out: the total less what is left in the pool. */
    static long given(JsonObject gift) {
        return Math.max(0, num(gift, "total") - codes(gift).size());
    }

    static JsonObject pageInfo(int count, int page) {
        JsonObject p = new JsonObject();
        p.addProperty("total", Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE));
        p.addProperty("now", page);
        p.addProperty("allnum", count);
        return p;
    }

    static long num(JsonObject o, String field) {
        try {
            return Long.parseLong(str(o, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
