/*
 * Part of the backend stand-in (stubs/server): the game page: details, gifts, favourites, reviews, channels, downloads and the app update.
 * Reviews (evaluates), their replies (evaluatereplies), likes (the usernames in each one's "zans") and
 * reports (evaluatereports) are kept in the state and listed back; a user reviews a game once. The
 * APK and update files are small placeholders served under files/.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.State.num;
import static standin.State.now;
import static standin.State.str;

final class GamePageEndpoints {

    /** Reviews a page of the review list shows (CommentGameFragment's LIMIT). */
    static final int REVIEW_PAGE = 20;
    /** Replies, and one user's reviews, a page shows. */
    static final int REPLY_PAGE = 10;
    /** Most-liked reviews shown above the list on its first page. */
    static final int HOT_REVIEWS = 3;

    private GamePageEndpoints() {
    }

    static void register(StandInServer server, State state) {
        server.on("stat/gameinfo", r -> gameInfo(state, r).plain());
        server.on("stat/getgameagent", r -> gameAgent(server, state, r).plain());
        server.on("libao/gamegiftlist", r -> gameGifts(state, r));
        server.on("member/addfavogame", r -> addFavourite(state, r));
        server.on("member/delfavogame", r -> deleteFavourite(state, r));
        server.on("evaluate/checkevaluate", r -> checkReview(state, r));
        server.on("evaluate/gameevaluate", r -> review(state, r));
        server.on("evaluate/evaluatelist", r -> reviews(state, r));
        server.on("evaluate/userevzanlist", r -> likes(state, r));
        server.on("evaluate/userzanev", r -> like(state, r, "evaluates", "ev_id"));
        server.on("evaluate/zanreplyvaluate", r -> like(state, r, "evaluatereplies", "er_id"));
        server.on("evaluate/replylist", r -> replies(state, r));
        server.on("evaluate/replyvaluate", r -> reply(state, r));
        server.on("evaluate/evaluatereport", r -> report(state, r));
        server.on("evaluate/userevaluatelist", r -> userReviews(state, r));
        server.on("evaluate/evaluateshare", r -> share(server, state, r));
        // The placeholder files: every channel's APK and the app update.
        List<String> files = new ArrayList<>();
        files.add(str(state.object("version"), "apkurl"));
        for (JsonElement g : state.list("games")) {
            if (g.getAsJsonObject().has("agents")) {
                for (JsonElement a : g.getAsJsonObject().getAsJsonArray("agents")) {
                    files.add(str(a.getAsJsonObject(), "down"));
                }
            }
        }
        for (String f : files) {
            if (f.startsWith("files/")) {
                server.on(f, r -> apk(f));
            }
        }
    }

    /** GameInfoBean: the game with its shots, labels, rating, reviews, gifts, servers, notices and vouchers. */
    static Reply gameInfo(State state, Request r) {
        JsonObject game = state.find("games", "gameid", r.get("gameid"));
        if (game == null) {
            return Reply.fail("游戏不存在");
        }
        String gameid = str(game, "gameid");
        // GameInfoBean, and the old game pages' models (gameid, image, goodsgame).
        JsonObject d = State.copy(game, "gameid", "name", "micon", "image", "publicity", "description", "developer",
                "typename", "versions", "downloads", "adsize", "ad_min_rate", "bigimage", "label", "vipdata");
        d.addProperty("size", str(game, "adsize"));
        d.addProperty("goodsgame", "0");
        d.addProperty("adxt", str(game, "adxt").isEmpty() ? "Android 4.0及以上" : str(game, "adxt"));
        List<JsonObject> reviews = gameReviews(state, gameid);
        JsonObject rating = rating(reviews);
        d.add("evaluatedata", rating);
        d.addProperty("star_mean", reviews.isEmpty() ? str(game, "star_mean") : str(rating, "star_mean"));
        JsonArray evlist = new JsonArray();
        for (JsonObject e : reviews.subList(0, Math.min(3, reviews.size()))) {
            evlist.add(reviewRow(state, e));
        }
        d.add("evlist", evlist);
        d.add("libaoinfo", giftRows(state, gameid, r.user(), 3));
        JsonArray servers = new JsonArray();
        for (JsonElement e : TabsFindEndpoints.openServers(state)) {
            if (gameid.equals(str(e.getAsJsonObject(), "gameid"))) {
                servers.add(State.copy(e.getAsJsonObject(), "sername", "sertime"));
            }
        }
        d.add("serverdata", servers);
        d.add("welfare", WelfareEndpoints.offerRows(state, gameid));
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement e : state.list("notices")) {
            JsonObject n = e.getAsJsonObject();
            if ("pay".equals(str(n, "type")) && (str(n, "gameid").isEmpty() || gameid.equals(str(n, "gameid")))) {
                notices.add(n);
            }
        }
        notices.sort(Comparator.<JsonObject>comparingDouble(n -> num(n, "top"))
                .thenComparingDouble(n -> num(n, "create_time")).reversed());
        JsonArray paynotice = new JsonArray();
        for (JsonObject n : notices.subList(0, Math.min(3, notices.size()))) {
            paynotice.add(State.copy(n, "id", "title", "micon", "create_time", "type", "top", "end_time"));
        }
        d.add("paynotice", paynotice);
        JsonArray vouchers = new JsonArray();
        long now = now();
        for (JsonElement e : state.list("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (gameid.equals(str(v, "gameid")) && num(v, "start_time") <= now && num(v, "end_time") > now
                    && num(v, "stock") > 0) {
                vouchers.add(State.copy(v, "limit", "price"));
            }
        }
        d.add("gamevoucherlist", vouchers);
        return Reply.ok(d);
    }

    /**
     * AgentGameBean (downlist) and the old game page's AgentS (agents): the game and its channels, each with
     * its rates and the full address of its APK.
     */
    static Reply gameAgent(StandInServer server, State state, Request r) {
        JsonObject game = state.find("games", "gameid", r.get("gameid"));
        if (game == null) {
            return Reply.fail("游戏不存在");
        }
        JsonObject d = new JsonObject();
        JsonObject info = State.copy(game, "gameid", "name", "type", "typename", "downloads", "micon", "image",
                "publicity", "description", "developer", "versions", "adsize", "ad_min_rate", "ios_min_rate",
                "star_mean", "bigimage");
        info.addProperty("size", str(game, "adsize"));
        d.add("gameinfo", info);
        JsonArray downlist = new JsonArray();
        if (game.has("agents")) {
            int order = 0;
            for (JsonElement e : game.getAsJsonArray("agents")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject row = State.copy(a, "appid", "agent", "gameid", "rate", "firstrate", "agentname",
                        "agenticon", "agentcolor", "channelgame", "channelgame_url", "partner_rate");
                row.addProperty("agentid", str(a, "agent"));
                row.addProperty("gamename", str(game, "name"));
                row.addProperty("publicity", str(game, "publicity"));
                row.addProperty("min_rate", str(a, "rate"));
                row.addProperty("agentorder", String.valueOf(++order));
                String down = str(a, "down");
                row.addProperty("down", down.startsWith("http") ? down : server.baseUrl() + down);
                downlist.add(row);
            }
        }
        d.add("downlist", downlist);
        d.add("agents", downlist);
        return Reply.ok(d);
    }

    /** GiftBean: all open gifts of the game, as the user sees them. */
    static Reply gameGifts(State state, Request r) {
        JsonObject d = new JsonObject();
        d.add("libaoinfo", giftRows(state, r.get("gameid"), r.user(), Integer.MAX_VALUE));
        return Reply.ok(d);
    }

    static JsonArray giftRows(State state, String gameid, JsonObject user, int max) {
        JsonArray rows = new JsonArray();
        for (JsonObject g : GiftEndpoints.openGifts(state)) {
            if (gameid.equals(str(g, "gameid")) && rows.size() < max) {
                rows.add(GiftEndpoints.giftRow(state, g, user));
            }
        }
        return rows;
    }

    /** Keeps a game's channel (appid) in the user's games. */
    static Reply addFavourite(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject game = gameOfApp(state, r.get("appid"));
        if (game == null) {
            return Reply.fail("游戏不存在");
        }
        if (favourite(state, str(user, "username"), r.get("appid")) != null) {
            return Reply.ok(new JsonObject(), "该游戏已在我的游戏中");
        }
        JsonObject f = new JsonObject();
        f.addProperty("username", str(user, "username"));
        f.addProperty("gameid", str(game, "gameid"));
        f.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        f.addProperty("appid", r.get("appid"));
        state.list("gamefavo").add(f);
        return Reply.ok(new JsonObject(), "添加成功");
    }

    static Reply deleteFavourite(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject f = favourite(state, str(user, "username"), r.get("appid"));
        if (f == null) {
            return Reply.fail("该游戏不在我的游戏中");
        }
        state.list("gamefavo").remove(f);
        return Reply.ok(new JsonObject(), "删除成功");
    }

    static JsonObject favourite(State state, String username, String appid) {
        for (JsonElement e : state.list("gamefavo")) {
            JsonObject f = e.getAsJsonObject();
            if (username.equals(str(f, "username")) && appid.equals(str(f, "appid"))) {
                return f;
            }
        }
        return null;
    }

    static JsonObject gameOfApp(State state, String appid) {
        for (JsonElement g : state.list("games")) {
            if (g.getAsJsonObject().has("agents")) {
                for (JsonElement a : g.getAsJsonObject().getAsJsonArray("agents")) {
                    if (appid.equals(str(a.getAsJsonObject(), "appid"))) {
                        return g.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The user's review of the game as data, or an empty data when there is none. */
    static Reply checkReview(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject mine = userReview(state, str(user, "username"), r.get("gameid"));
        return mine == null ? Reply.ok(new JsonArray(), "未评价") : Reply.ok(reviewRow(state, mine), "已评价");
    }

    /** A new review with its score: once per user and game. */
    static Reply review(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String gameid = r.get("gameid");
        if (state.find("games", "gameid", gameid) == null) {
            return Reply.fail("游戏不存在");
        }
        int scores = r.getInt("scores", 0);
        if (scores < 1 || scores > 5) {
            return Reply.fail("请给游戏打分");
        }
        if (r.get("ev_content").trim().isEmpty()) {
            return Reply.fail("评论不能为空");
        }
        if (userReview(state, str(user, "username"), gameid) != null) {
            return Reply.fail("您已经评价过该游戏");
        }
        JsonObject e = new JsonObject();
        e.addProperty("ev_id", state.newId());
        e.addProperty("gameid", gameid);
        e.addProperty("username", str(user, "username"));
        e.addProperty("scores", String.valueOf(scores));
        e.addProperty("ev_content", r.get("ev_content"));
        e.addProperty("ev_time", String.valueOf(now()));
        e.addProperty("fromtype", r.get("fromtype"));
        e.add("zans", new JsonArray());
        state.list("evaluates").add(e);
        return Reply.ok(new JsonArray(), "评价成功");
    }

    /** CommentBean: a page of the game's reviews, newest first; page 1 also has the most-liked ones. */
    static Reply reviews(State state, Request r) {
        String gameid = r.get("gameid");
        List<JsonObject> all = gameReviews(state, gameid);
        int page = Math.max(1, r.getInt("page", 1));
        JsonArray rows = new JsonArray();
        for (JsonObject e : all) {
            rows.add(reviewRow(state, e));
        }
        JsonArray hot = new JsonArray();
        if (page == 1) {
            List<JsonObject> liked = new ArrayList<>();
            for (JsonObject e : all) {
                if (zans(e).size() > 0) {
                    liked.add(e);
                }
            }
            liked.sort(Comparator.<JsonObject>comparingInt(e -> zans(e).size()).reversed());
            for (JsonObject e : liked.subList(0, Math.min(HOT_REVIEWS, liked.size()))) {
                hot.add(reviewRow(state, e));
            }
        }
        JsonObject rating = rating(all);
        JsonObject d = new JsonObject();
        d.add("page", pageInfo(all.size(), page, REVIEW_PAGE));
        d.add("gamedata", State.copy(rating, "star_one", "star_two", "star_three", "star_four", "star_five",
                "all_evaluate_num"));
        d.add("evlist", State.page(rows, page, REVIEW_PAGE));
        d.add("hotevlist", hot);
        return Reply.ok(d);
    }

    /** UserZanList: the reviews (userzan) and replies (usererzan) the user has liked. */
    static Reply likes(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String username = str(user, "username");
        JsonObject d = new JsonObject();
        d.add("userzan", liked(state, "evaluates", "ev_id", username));
        d.add("usererzan", liked(state, "evaluatereplies", "er_id", username));
        return Reply.ok(d);
    }

    static JsonArray liked(State state, String list, String idField, String username) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : state.list(list)) {
            if (zans(e.getAsJsonObject()).contains(new com.google.gson.JsonPrimitive(username))) {
                ids.add(str(e.getAsJsonObject(), idField));
            }
        }
        return ids;
    }

    /** A like of a review or a reply: once per user. */
    static Reply like(State state, Request r, String list, String idField) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject item = state.find(list, idField, r.get(idField));
        if (item == null) {
            return Reply.fail("评论不存在");
        }
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(str(user, "username"));
        if (zans(item).contains(me)) {
            return Reply.fail("你已经点赞过了");
        }
        zans(item).add(me);
        JsonObject d = new JsonObject();
        d.addProperty(idField, str(item, idField));
        return Reply.ok(d, "点赞成功");
    }

    /** UserToUserBean: the review (evinfo) and a page of its replies, oldest first. */
    static Reply replies(State state, Request r) {
        JsonObject e = state.find("evaluates", "ev_id", r.get("ev_id"));
        if (e == null) {
            return Reply.fail("评论不存在");
        }
        int page = Math.max(1, r.getInt("page", 1));
        JsonArray rows = new JsonArray();
        for (JsonObject rep : replyList(state, str(e, "ev_id"))) {
            JsonObject row = State.copy(rep, "er_id", "gameid", "er_content", "er_time");
            addUser(state, row, str(rep, "username"));
            row.addProperty("zan_num", String.valueOf(zans(rep).size()));
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("evinfo", State.copy(reviewRow(state, e), "ev_id", "gameid", "ev_content", "nickname", "ev_time",
                "zan_num", "scores", "face_url"));
        d.add("erlist", State.page(rows, page, REPLY_PAGE));
        d.add("page", pageInfo(rows.size(), page, REPLY_PAGE));
        return Reply.ok(d);
    }

    /** A reply to a review (or, with er_id, to one of its replies). */
    static Reply reply(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject e = state.find("evaluates", "ev_id", r.get("ev_id"));
        if (e == null) {
            return Reply.fail("评论不存在");
        }
        if (!r.get("er_id").isEmpty() && state.find("evaluatereplies", "er_id", r.get("er_id")) == null) {
            return Reply.fail("回复不存在");
        }
        if (r.get("er_content").trim().isEmpty()) {
            return Reply.fail("评论数据不能为空");
        }
        JsonObject rep = new JsonObject();
        rep.addProperty("er_id", state.newId());
        rep.addProperty("ev_id", str(e, "ev_id"));
        rep.addProperty("to_er_id", r.get("er_id"));
        rep.addProperty("gameid", str(e, "gameid"));
        rep.addProperty("username", str(user, "username"));
        rep.addProperty("er_content", r.get("er_content"));
        rep.addProperty("er_time", String.valueOf(now()));
        rep.add("zans", new JsonArray());
        state.list("evaluatereplies").add(rep);
        if (!str(e, "username").equals(str(user, "username"))) {
            // CommentMsgBean's row: who replied, what and when, to which review (ev_id, gameid, its author uid).
            JsonObject game = state.find("games", "gameid", str(e, "gameid"));
            JsonObject c = new JsonObject();
            c.addProperty("userface", str(user, "face"));
            c.addProperty("usernickname", str(user, "nickname").isEmpty() ? str(user, "username") : str(user, "nickname"));
            c.addProperty("reply_data", str(rep, "er_content"));
            c.addProperty("reply_time", str(rep, "er_time"));
            c.addProperty("ev_data", str(e, "ev_content"));
            c.addProperty("micon", str(game, "micon"));
            c.addProperty("gamename", str(game, "name"));
            c.addProperty("ev_id", str(e, "ev_id"));
            c.addProperty("gameid", str(e, "gameid"));
            c.addProperty("uid", str(e, "username"));
            MessageEndpoints.send(state, str(e, "username"), "evaluatenotice", "回复了你的点评", c);
        }
        return Reply.ok(new JsonArray(), "回复成功");
    }

    /** A report of a review (ev_id) or a reply (er_id): once per user. */
    static Reply report(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String field = r.get("er_id").isEmpty() ? "ev_id" : "er_id";
        String id = r.get(field);
        if (state.find("ev_id".equals(field) ? "evaluates" : "evaluatereplies", field, id) == null) {
            return Reply.fail("评论不存在");
        }
        for (JsonElement x : state.list("evaluatereports")) {
            JsonObject rep = x.getAsJsonObject();
            if (id.equals(str(rep, field)) && str(user, "username").equals(str(rep, "username"))) {
                return Reply.fail("您已经举报过了");
            }
        }
        JsonObject rep = new JsonObject();
        rep.addProperty(field, id);
        rep.addProperty("username", str(user, "username"));
        rep.addProperty("time", String.valueOf(now()));
        state.list("evaluatereports").add(rep);
        return Reply.ok(new JsonArray(), "举报成功");
    }

    /** MyCommentBean: a page of one user's (uid) reviews, newest first, each with its game. */
    static Reply userReviews(State state, Request r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement x : state.list("evaluates")) {
            if (r.get("uid").equals(str(x.getAsJsonObject(), "username"))) {
                mine.add(x.getAsJsonObject());
            }
        }
        mine.sort(Comparator.<JsonObject>comparingDouble(e -> num(e, "ev_time")).reversed());
        int page = Math.max(1, r.getInt("page", 1));
        if (mine.isEmpty()) {
            return Reply.ok(new JsonArray(), "暂无评价");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject e : mine) {
            JsonObject row = reviewRow(state, e);
            JsonObject game = state.find("games", "gameid", str(e, "gameid"));
            row.addProperty("gamename", str(game, "name"));
            row.addProperty("micon", str(game, "micon"));
            row.addProperty("all_evaluate_num", String.valueOf(gameReviews(state, str(e, "gameid")).size()));
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("page", pageInfo(rows.size(), page, REPLY_PAGE));
        d.add("evlist", State.page(rows, page, REPLY_PAGE));
        return Reply.ok(d);
    }

    /** CommentShareBean: the address of the share picture rendered for a review or a reply. */
    static Reply share(StandInServer server, State state, Request r) {
        if (r.user() == null) {
            return Reply.notLoggedIn();
        }
        String field = r.get("er_id").isEmpty() ? "ev_id" : "er_id";
        if (state.find("ev_id".equals(field) ? "evaluates" : "evaluatereplies", field, r.get(field)) == null) {
            return Reply.fail("评论不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("shareimg", server.baseUrl() + "images/share_" + field + "_" + r.get(field) + ".png");
        return Reply.ok(d);
    }

    /** The game's reviews, newest first. */
    static List<JsonObject> gameReviews(State state, String gameid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement x : state.list("evaluates")) {
            if (gameid.equals(str(x.getAsJsonObject(), "gameid"))) {
                out.add(x.getAsJsonObject());
            }
        }
        out.sort(Comparator.<JsonObject>comparingDouble(e -> num(e, "ev_time")).reversed());
        return out;
    }

    static JsonObject userReview(State state, String username, String gameid) {
        for (JsonObject e : gameReviews(state, gameid)) {
            if (username.equals(str(e, "username"))) {
                return e;
            }
        }
        return null;
    }

    static List<JsonObject> replyList(State state, String evId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement x : state.list("evaluatereplies")) {
            if (evId.equals(str(x.getAsJsonObject(), "ev_id"))) {
                out.add(x.getAsJsonObject());
            }
        }
        out.sort(Comparator.comparingDouble(e -> num(e, "er_time")));
        return out;
    }

    /** EvlistBean: the review with its author, likes and replies counted. */
    static JsonObject reviewRow(State state, JsonObject e) {
        JsonObject row = State.copy(e, "ev_id", "gameid", "scores", "ev_content", "ev_time");
        addUser(state, row, str(e, "username"));
        row.addProperty("zan_num", String.valueOf(zans(e).size()));
        row.addProperty("er_num", String.valueOf(replyList(state, str(e, "ev_id")).size()));
        return row;
    }

    static void addUser(State state, JsonObject row, String username) {
        JsonObject a = state.account(username);
        row.addProperty("uid", username);
        row.addProperty("nickname", str(a, "nickname").isEmpty() ? username : str(a, "nickname"));
        row.addProperty("face_url", str(a, "face"));
    }

    /** EvaluatedataBean: how many gave each score, the count and the mean. */
    static JsonObject rating(List<JsonObject> reviews) {
        int[] stars = new int[6];
        int sum = 0;
        for (JsonObject e : reviews) {
            int s = (int) Math.max(1, Math.min(5, num(e, "scores")));
            stars[s]++;
            sum += s;
        }
        JsonObject d = new JsonObject();
        String[] names = {"", "star_one", "star_two", "star_three", "star_four", "star_five"};
        for (int i = 1; i <= 5; i++) {
            d.addProperty(names[i], String.valueOf(stars[i]));
        }
        d.addProperty("all_evaluate_num", String.valueOf(reviews.size()));
        d.addProperty("star_all_num", reviews.size());
        d.addProperty("star_mean", reviews.isEmpty() ? "0.0"
                : String.format(java.util.Locale.ROOT, "%.1f", sum * 1.0 / reviews.size()));
        return d;
    }

    static JsonArray zans(JsonObject item) {
        if (!item.has("zans") || !item.get("zans").isJsonArray()) {
            item.add("zans", new JsonArray());
        }
        return item.getAsJsonArray("zans");
    }

    static JsonObject pageInfo(int count, int page, int size) {
        JsonObject p = new JsonObject();
        p.addProperty("total", Math.max(1, (count + size - 1) / size));
        p.addProperty("now", page);
        p.addProperty("allnum", count);
        return p;
    }

    /** A placeholder APK: 256 KB of bytes derived from its path. */
    static Reply apk(String path) {
        Reply r = new Reply();
        r.contentType = "application/vnd.android.package-archive";
        r.bytes = new byte[256 * 1024];
        for (int i = 0; i < r.bytes.length; i++) {
            r.bytes[i] = (byte) (path.hashCode() + i);
        }
        return r;
    }
}
