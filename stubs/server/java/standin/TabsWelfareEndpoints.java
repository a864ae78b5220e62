/*
 * Part of the backend stand-in (stubs/server): what the 福利 tab (WelfareFragment) and the 充值 tab
 * (RechargeCenterFragment) call on showing: the welfare page (entry icons, banners, games with gifts,
 * vouchers with the user's claims, points goods, the user's header), the points centre (level and
 * goods), the recharge index (hot recharge games with their cheapest channel, recharge notices) and
 * the user's games.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.State.str;
import static standin.State.num;
import static standin.State.now;

final class TabsWelfareEndpoints {

    static final int HOT_GIFT_GAMES = 6;
    static final int HOT_VOUCHERS = 5;
    static final int HOT_GOODS = 4;
    static final int HOT_PAY_GAMES = 9;
    static final int PAY_NOTICES = 5;

    private TabsWelfareEndpoints() {
    }

    static void register(StandInServer server, State state) {
        // WelfareBean through the Retrofit converter: data an object, every number as text.
        server.on("welfare/index", r -> welfare(state, r));
        // IntegralPersonInfoBean (WelfareFragment through Retrofit, VipRightActivity decodes it itself).
        server.on("pointcenter/index", r -> pointCenter(state, r));
        // RechargeCenterBean, a GET without encode: the plain envelope.
        server.on("index/payindex", r -> payIndex(state, r));
        // MyGameListBean: data.gamefavo, the user's games with the channel each was kept under.
        server.on("member/gamefavo", r -> gameFavo(state, r));
    }

    static Reply welfare(State state, Request r) {
        long now = now();
        JsonObject user = r.user();
        JsonObject d = new JsonObject();
        if (user != null) {
            String nickname = str(user, "nickname");
            d.addProperty("username", nickname.isEmpty() ? str(user, "username") : nickname);
            d.addProperty("face", str(user, "face"));
            d.addProperty("canbuynum", str(user, "canbuynum").isEmpty() ? "0" : str(user, "canbuynum"));
            d.addProperty("points", str(user, "point"));
            long monthtime = (long) num(user, "monthtime");
            d.addProperty("ismonthvip", monthtime > now ? "1" : "0");
            d.addProperty("monthtime", String.valueOf(monthtime));
            d.addProperty("is_receive_vipvoucher", monthVoucherToday(state, str(user, "username")) ? "1" : "0");
        }

        List<JsonObject> icons = new ArrayList<>();
        for (JsonObject icon : items(state, "welfareicons")) {
            if ("1".equals(str(icon, "status"))) {
                icons.add(icon);
            }
        }
        icons.sort(Comparator.comparingDouble(o -> num(o, "sort")));
        JsonArray iconRows = new JsonArray();
        for (JsonObject icon : icons) {
            iconRows.add(State.copy(icon, "cn_name", "imgurl", "caruoseltype"));
        }
        d.add("indexicon", wrap(iconRows));

        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject banner : items(state, "welfarebanners")) {
            if (num(banner, "start_time") <= now && num(banner, "end_time") > now) {
                banners.add(banner);
            }
        }
        banners.sort(Comparator.comparingDouble(o -> num(o, "sort")));
        JsonArray bannerRows = new JsonArray();
        for (JsonObject banner : banners) {
            bannerRows.add(State.copy(banner, "cn_name", "caruoseltype", "adurl", "imgurl", "img_width", "img_height"));
        }
        d.add("indexactivity", wrap(bannerRows));

        d.add("hotgamelist", giftGames(state, now));
        d.add("gamevoucherlist", hotVouchers(state, user, now));

        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject good : items(state, "pointgoods")) {
            if ("1".equals(str(good, "hot")) && num(good, "stock") > 0) {
                goods.add(good);
            }
        }
        goods.sort(Comparator.comparingDouble(o -> num(o, "points_price")));
        d.add("goodslist", goodRows(goods, HOT_GOODS));
        return Reply.ok(d);
    }

    /** Games whose gifts are open and still have codes, the most gifts first, each with its gift count. */
    static JsonArray giftGames(State state, long now) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject gift : items(state, "gifts")) {
            boolean open = num(gift, "starttime") <= now && num(gift, "endtime") > now;
            boolean left = gift.has("codes") && gift.get("codes").isJsonArray() && gift.getAsJsonArray("codes").size() > 0;
            if (open && left) {
                counts.merge(str(gift, "gameid"), 1, Integer::sum);
            }
        }
        List<JsonObject> games = new ArrayList<>();
        for (String gameid : counts.keySet()) {
            JsonObject game = state.find("games", "gameid", gameid);
            if (game != null) {
                games.add(game);
            }
        }
        games.sort(Comparator.<JsonObject>comparingInt(g -> counts.get(str(g, "gameid"))).reversed()
                .thenComparing(Comparator.<JsonObject>comparingDouble(g -> num(g, "paycount")).reversed()));
        JsonArray rows = new JsonArray();
        for (JsonObject game : games.subList(0, Math.min(HOT_GIFT_GAMES, games.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("gameid", str(game, "gameid"));
            row.addProperty("gamename", str(game, "name"));
            row.addProperty("micon", str(game, "micon"));
            row.addProperty("gift_num", String.valueOf(counts.get(str(game, "gameid"))));
            rows.add(row);
        }
        return rows;
    }

    /** Hot vouchers that are valid now and in stock, the biggest first; isget "1" for those the user holds. */
    static JsonArray hotVouchers(State state, JsonObject user, long now) {
        List<JsonObject> vouchers = new ArrayList<>();
        for (JsonObject v : items(state, "vouchers")) {
            if ("1".equals(str(v, "hot")) && num(v, "start_time") <= now && num(v, "end_time") > now && num(v, "stock") > 0) {
                vouchers.add(v);
            }
        }
        vouchers.sort(Comparator.<JsonObject>comparingDouble(v -> num(v, "price")).reversed());
        String username = user == null ? null : str(user, "username");
        JsonArray rows = new JsonArray();
        for (JsonObject v : vouchers.subList(0, Math.min(HOT_VOUCHERS, vouchers.size()))) {
            JsonObject row = State.copy(v, "id", "gameid", "title", "price", "limit", "start_time", "end_time");
            boolean held = false;
            for (JsonObject claim : items(state, "uservouchers")) {
                if (str(claim, "username").equals(username) && str(claim, "voucherid").equals(str(v, "id"))) {
                    held = true;
                }
            }
            row.addProperty("isget", held ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    /** The user's points level (from the points earned) and every points good in stock, by level then price. */
    static Reply pointCenter(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        double earned = user.has("common_points") ? num(user, "common_points") : num(user, "point");
        List<JsonObject> levels = items(state, "pointlevels");
        levels.sort(Comparator.comparingDouble(l -> num(l, "min_point")));
        JsonObject level = null;
        JsonObject next = null;
        for (JsonObject l : levels) {
            if (num(l, "min_point") <= earned) {
                level = l;
            } else if (next == null) {
                next = l;
            }
        }
        JsonObject levelinfo = new JsonObject();
        levelinfo.addProperty("level", level == null ? "0" : str(level, "level"));
        levelinfo.addProperty("level_name", level == null ? "" : str(level, "level_name"));
        JsonObject target = next != null ? next : level;
        levelinfo.addProperty("need_point", target == null ? "0" : String.valueOf((long) num(target, "min_point")));
        levelinfo.addProperty("common_points", String.valueOf((long) earned));
        levelinfo.addProperty("points", str(user, "point"));

        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject good : items(state, "pointgoods")) {
            if (num(good, "stock") > 0) {
                goods.add(good);
            }
        }
        goods.sort(Comparator.<JsonObject>comparingDouble(g -> num(g, "min_level")).thenComparingDouble(g -> num(g, "points_price")));
        JsonObject d = new JsonObject();
        d.add("levelinfo", levelinfo);
        d.add("goodslist", goodRows(goods, goods.size()));
        return Reply.ok(d);
    }

    /**
     * The recharge index: the most recharged games that have a channel for the asking device
     * (fromtype 1 Android: a channel with an APK; otherwise one with an iOS link), each shown with its
     * cheapest first-recharge channel; and the recharge notices still running, pinned first, newest next.
     */
    static Reply payIndex(State state, Request r) {
        long now = now();
        boolean android = "1".equals(r.get("fromtype").isEmpty() ? "1" : r.get("fromtype"));
        List<JsonObject> games = items(state, "games");
        games.sort(Comparator.<JsonObject>comparingDouble(g -> num(g, "paycount")).reversed());
        JsonArray hot = new JsonArray();
        for (JsonObject game : games) {
            if (hot.size() == HOT_PAY_GAMES) {
                break;
            }
            JsonObject best = null;
            if (game.has("agents") && game.get("agents").isJsonArray()) {
                for (JsonElement e : game.getAsJsonArray("agents")) {
                    JsonObject agent = e.getAsJsonObject();
                    if (str(agent, android ? "down" : "iosdown").isEmpty()) {
                        continue;
                    }
                    if (best == null || num(agent, "firstrate") < num(best, "firstrate")) {
                        best = agent;
                    }
                }
            }
            if (best == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("gameid", str(game, "gameid"));
            row.addProperty("gamename", str(game, "name"));
            row.addProperty("top", String.valueOf(hot.size() + 1));
            row.addProperty("publicity", str(game, "publicity"));
            row.addProperty("micon", str(game, "micon"));
            row.addProperty("down", str(best, "down"));
            row.addProperty("iosdown", str(best, "iosdown"));
            for (String field : new String[]{"firstrate", "rate", "partner_rate", "appid", "agentname", "agentcolor"}) {
                row.addProperty(field, str(best, field));
            }
            row.addProperty("agentid", str(best, "agent"));
            row.addProperty("ad_min_rate", str(best, "firstrate"));
            hot.add(row);
        }

        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject n : items(state, "notices")) {
            if ("pay".equals(str(n, "type")) && (num(n, "end_time") == 0 || num(n, "end_time") > now)) {
                notices.add(n);
            }
        }
        notices.sort(Comparator.<JsonObject>comparingDouble(n -> num(n, "top")).reversed()
                .thenComparing(Comparator.<JsonObject>comparingDouble(n -> num(n, "create_time")).reversed()));
        JsonArray noticeRows = new JsonArray();
        for (JsonObject n : notices.subList(0, Math.min(PAY_NOTICES, notices.size()))) {
            noticeRows.add(State.copy(n, "micon", "title", "id", "create_time", "type", "top", "end_time"));
        }

        JsonObject d = new JsonObject();
        d.add("hotpaygame", hot);
        d.add("payindexnotice", noticeRows);
        return Reply.ok(d);
    }

    static Reply gameFavo(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject d = new JsonObject();
        d.add("gamefavo", PersonEndpoints.favourites(state, str(user, "username")));
        return Reply.ok(d);
    }

    /** True when the user has had the month-card member's voucher today. */
    static boolean monthVoucherToday(State state, String username) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        for (JsonObject log : items(state, "monthvoucherlogs")) {
            if (username.equals(str(log, "username")) && str(log, "time").startsWith(today)) {
                return true;
            }
        }
        return false;
    }

    static JsonArray goodRows(List<JsonObject> goods, int max) {
        JsonArray rows = new JsonArray();
        for (JsonObject good : goods.subList(0, Math.min(max, goods.size()))) {
            rows.add(State.copy(good, "good_id", "goods_title", "goods_icon", "min_level", "points_price", "onice_buy"));
        }
        return rows;
    }

    static JsonObject wrap(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("data", rows);
        return o;
    }

    static List<JsonObject> items(State state, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

}
