/*
 * Part of the backend stand-in (stubs/server): the game page: details, gifts, favourites, reviews, channels, downloads and the app update.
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
import static standin.State.now;

final class GamePageEndpoints {

    /** Reviews come twenty to a page. */
    static final int REVIEWS = 20;

    private GamePageEndpoints() {
    }

    static void register(StandInServer server, State state) {
        server.on("stat/gameinfo", r -> gameInfo(state, r));
        server.on("stat/getgameagent", r -> gameAgents(state, r));
        server.on("libao/gamegiftlist", r -> gameGifts(state, r));
        server.on("evaluate/checkevaluate", r -> checkReview(state, r));
        server.on("evaluate/gameevaluate", r -> review(state, r));
        server.on("evaluate/evaluatelist", r -> reviews(state, r));
        server.on("evaluate/userevzanlist", r -> likes(r));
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

    static JsonObject reviewOf(State state, String username, String gameid) {
        for (JsonElement e : state.list("evaluates")) {
            JsonObject ev = e.getAsJsonObject();
            if (username.equals(str(ev, "username")) && gameid.equals(str(ev, "gameid"))) {
                return ev;
            }
        }
        return null;
    }

    /** The user's review of the game, or no data when there is none. */
    static Reply checkReview(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject ev = reviewOf(state, str(user, "username"), r.get("gameid"));
        return Reply.ok(ev == null ? new JsonArray() : ev.deepCopy());
    }

    /** Stores the user's review of the game: one per user and game, with a text and a score of 1 to 5. */
    static Reply review(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String gameid = r.get("gameid");
        if (state.find("games", "gameid", gameid) == null) {
            return Reply.fail("游戏不存在");
        }
        if (r.get("ev_content").trim().isEmpty()) {
            return Reply.fail("评论不能为空");
        }
        int scores = r.getInt("scores", 0);
        if (scores < 1 || scores > 5) {
            return Reply.fail("请选择评分");
        }
        if (reviewOf(state, str(user, "username"), gameid) != null) {
            return Reply.fail("您已评论过该游戏");
        }
        JsonObject ev = new JsonObject();
        ev.addProperty("ev_id", state.newId());
        ev.addProperty("uid", str(user, "username"));
        ev.addProperty("username", str(user, "username"));
        ev.addProperty("gameid", gameid);
        ev.addProperty("scores", String.valueOf(scores));
        ev.addProperty("ev_content", r.get("ev_content").trim());
        ev.addProperty("nickname", str(user, "nickname"));
        ev.addProperty("face_url", str(user, "face"));
        ev.addProperty("ev_time", String.valueOf(now()));
        ev.addProperty("er_num", "0");
        ev.addProperty("zan_num", "0");
        ev.addProperty("fromtype", r.get("fromtype"));
        state.list("evaluates").add(ev);
        return Reply.ok(new JsonObject(), "评论成功");
    }

    /** CommentBean: the game's star counts and one page of its reviews, newest first; a page past the end has no data. */
    static Reply reviews(State state, Request r) {
        String gameid = r.get("gameid");
        List<JsonObject> all = new ArrayList<>();
        int[] stars = new int[6];
        for (JsonElement e : state.list("evaluates")) {
            JsonObject ev = e.getAsJsonObject();
            if (gameid.equals(str(ev, "gameid"))) {
                all.add(ev);
                stars[(int) Math.max(1, Math.min(5, num(ev, "scores")))]++;
            }
        }
        all.sort(Comparator.comparingDouble((JsonObject ev) -> num(ev, "ev_time")).reversed()
                .thenComparing(Comparator.comparingDouble((JsonObject ev) -> num(ev, "ev_id")).reversed()));
        int page = Math.max(1, r.getInt("page", 1));
        JsonArray rows = new JsonArray();
        for (JsonElement e : State.page(State.toArray(all), page, REVIEWS)) {
            JsonObject ev = e.getAsJsonObject().deepCopy();
            ev.remove("username");
            rows.add(ev);
        }
        if (rows.size() == 0) {
            return Reply.ok(new JsonArray());
        }
        JsonObject gamedata = new JsonObject();
        String[] names = {"", "star_one", "star_two", "star_three", "star_four", "star_five"};
        for (int i = 1; i <= 5; i++) {
            gamedata.addProperty(names[i], String.valueOf(stars[i]));
        }
        gamedata.addProperty("all_evaluate_num", String.valueOf(all.size()));
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("total", (all.size() + REVIEWS - 1) / REVIEWS);
        pageInfo.addProperty("now", page);
        JsonObject d = new JsonObject();
        d.add("gamedata", gamedata);
        d.add("evlist", rows);
        d.add("hotevlist", new JsonArray());
        d.add("page", pageInfo);
        return Reply.ok(d);
    }

    /** UserZanList: the reviews and replies the user liked (none are liked through these screens). */
    static Reply likes(Request r) {
        if (r.user() == null) {
            return Reply.notLoggedIn();
        }
        JsonObject d = new JsonObject();
        d.add("userzan", new JsonArray());
        d.add("usererzan", new JsonArray());
        return Reply.ok(d);
    }
}
