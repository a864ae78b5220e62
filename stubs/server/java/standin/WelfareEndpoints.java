/*
 * Part of the backend stand-in (stubs/server): vouchers, the month card and the game welfare applications.
 * Vouchers: the games' vouchers ("vouchers") and the common ones ("commonvouchers", gameid "0") are
 * claimed once per user out of their stock into "uservouchers" (status "0" unused, "1" used); every
 * list marks the ones the user holds. The month card (seed "monthcard") is bought from the balance
 * with the pay password (Alipay and WeChat orders are recorded unpaid) and gives its holder one
 * voucher a day ("monthvoucherlogs"). Game welfare offers ("gamewelfares") are applied for with the
 * form and pictures; the application ("welfareapplys") waits for review (status "1" pending, "2"
 * issued, "3" failed).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.State.num;
import static standin.State.now;
import static standin.State.str;

final class WelfareEndpoints {

    static final int PAGE_SIZE = 10;
    static final long DAY = 86400;

    private WelfareEndpoints() {
    }

    static void register(StandInServer server, State state) {
        // AllvoucherlistDataBean: data.allvoucherlist, rows as WelfareBean's game vouchers.
        server.on("welfare/allvoucherlist", r -> allVouchers(state, r));
        // DiKouQuanModel (OkHttpUtils.Post) and VoucherListBean (Retrofit): the game with its vouchers.
        server.on("stat/gamevoucherlist", r -> gameVouchers(state, r));
        // DeductionBean / DiKouQuanModel: data.commonvoucherlist.
        server.on("index/commonvoucherlist", r -> commonVouchers(state, r));
        // CommModel, and OkHttpUtils.Post's what 8 (empty data): the claim.
        server.on("mibpay/getvoucher", r -> claim(state, r));
        // UserDikouquan (OkHttpUtils.Post): data.voucherlist; none gives an empty reply (what 8).
        server.on("welfare/myvoucherlist", r -> myVouchers(state, r));
        // DiKouRule through OkHttpUtils.get: the plain envelope.
        server.on("stat/voucherrule", r -> rules(state));
        // AlPayGameReChargeBean / WxGameReChareBean.
        server.on("pay/monthvippay", r -> buyMonthCard(state, r));
        server.on("mibpay/getmonthvipvoucher", r -> monthVoucher(state, r));
        server.on("gamewelfare/gamewelfarelist", r -> offers(state, r));
        server.on("gamewelfare/welfareinfo", r -> offer(state, r));
        server.on("gamewelfare/getwelfare", r -> apply(state, r));
        server.on("gamewelfare/welfarelist", r -> applications(state, r));
        server.on("gamewelfare/orderDetail", r -> application(state, r));
    }

    // ---------------------------------------------------------------- vouchers

    /** Every game voucher valid now that is in stock or held by the user, the biggest first. */
    static Reply allVouchers(State state, Request r) {
        String username = username(r);
        List<JsonObject> vouchers = new ArrayList<>();
        for (JsonObject v : TabsWelfareEndpoints.items(state, "vouchers")) {
            if (offered(state, v, username)) {
                vouchers.add(v);
            }
        }
        vouchers.sort(Comparator.<JsonObject>comparingDouble(v -> num(v, "price")).reversed());
        JsonObject d = new JsonObject();
        d.add("allvoucherlist", rows(state, vouchers, username));
        return Reply.ok(d);
    }

    /** The game (its page fields) with its vouchers, the smallest first, and the common vouchers. */
    static Reply gameVouchers(State state, Request r) {
        JsonObject game = state.find("games", "gameid", r.get("gameid"));
        if (game == null) {
            return Reply.fail("游戏不存在");
        }
        String username = username(r);
        List<JsonObject> vouchers = new ArrayList<>();
        for (JsonObject v : TabsWelfareEndpoints.items(state, "vouchers")) {
            if (str(v, "gameid").equals(str(game, "gameid")) && offered(state, v, username)) {
                vouchers.add(v);
            }
        }
        vouchers.sort(Comparator.comparingDouble(v -> num(v, "price")));
        JsonObject d = State.copy(game, "gameid", "name", "type", "typename", "micon", "image", "publicity",
                "description", "developer", "versions", "adsize", "downloads", "star_mean", "ad_min_rate",
                "ios_min_rate", "bigimage");
        d.addProperty("goodsgame", str(game, "goodsgame").isEmpty() ? "0" : str(game, "goodsgame"));
        d.add("gamevoucherlist", rows(state, vouchers, username));
        d.add("commonvoucherlist", commonRows(state, username));
        return Reply.ok(d);
    }

    static Reply commonVouchers(State state, Request r) {
        JsonObject d = new JsonObject();
        d.add("commonvoucherlist", commonRows(state, username(r)));
        return Reply.ok(d);
    }

    /** Common vouchers valid now, in stock or held, the smallest first. */
    static JsonArray commonRows(State state, String username) {
        List<JsonObject> vouchers = new ArrayList<>();
        for (JsonObject v : TabsWelfareEndpoints.items(state, "commonvouchers")) {
            if (offered(state, v, username)) {
                vouchers.add(v);
            }
        }
        vouchers.sort(Comparator.comparingDouble(v -> num(v, "price")));
        return rows(state, vouchers, username);
    }

    /** One voucher for the user out of its stock, once per user. */
    static Reply claim(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String username = str(user, "username");
        JsonObject v = voucher(state, r.get("id"));
        long now = now();
        if (v == null) {
            return Reply.fail("抵扣券不存在");
        }
        if (num(v, "start_time") > now || num(v, "end_time") <= now) {
            return Reply.fail("抵扣券不在领取时间内");
        }
        synchronized (state) {
            if (held(state, username, str(v, "id"))) {
                return Reply.fail("您已领取过该抵扣券");
            }
            if (num(v, "stock") <= 0) {
                return Reply.fail("抵扣券已被领完");
            }
            v.addProperty("stock", (long) num(v, "stock") - 1);
            give(state, username, v, (long) num(v, "start_time"), (long) num(v, "end_time"));
        }
        return Reply.ok(new JsonArray(), "领取成功");
    }

    /** The user's vouchers, newest first: 1 usable, 2 used, 3 expired. */
    static Reply myVouchers(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        long now = now();
        JsonArray rows = new JsonArray();
        JsonArray mine = PersonEndpoints.mine(state, "uservouchers", str(user, "username"), null);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject uv = mine.get(i).getAsJsonObject();
            JsonObject v = voucher(state, str(uv, "voucherid"));
            JsonObject game = state.find("games", "gameid", str(uv, "gameid"));
            long end = uv.has("end_time") ? (long) num(uv, "end_time") : endOfDay(str(uv, "endtime"));
            JsonObject row = new JsonObject();
            row.addProperty("id", str(uv, "id"));
            row.addProperty("voucher_id", str(uv, "voucherid"));
            row.addProperty("title", uv.has("title") ? str(uv, "title") : str(v, "title"));
            row.addProperty("gamename", game == null ? "全部游戏通用" : str(game, "name"));
            row.addProperty("price", str(uv, "money"));
            row.addProperty("limit", uv.has("limit") ? str(uv, "limit") : str(v, "limit"));
            row.addProperty("start_time", uv.has("start_time") ? str(uv, "start_time") : str(v, "start_time"));
            row.addProperty("end_time", String.valueOf(end));
            row.addProperty("voucher_state", "1".equals(str(uv, "status")) ? "2" : end <= now ? "3" : "1");
            row.addProperty("desc", str(v, "desc"));
            rows.add(row);
        }
        if (rows.size() == 0) {
            return Reply.ok(new JsonArray(), "暂无抵扣券");
        }
        JsonObject d = new JsonObject();
        d.add("voucherlist", rows);
        return Reply.ok(d);
    }

    static Reply rules(State state) {
        JsonObject d = new JsonObject();
        d.add("voucherrule", state.list("voucherrule"));
        return Reply.ok(d).plain();
    }

    // ---------------------------------------------------------------- month card

    /**
     * Buys the month card: from the balance with the pay password (paid now, the card runs on from
     * its end or from today), or as an Alipay / WeChat order that stays unpaid.
     */
    static Reply buyMonthCard(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject card = state.object("monthcard");
        int number = r.getInt("number", 0);
        if (number < 1) {
            return Reply.fail("购买数量错误");
        }
        double total = num(card, "price") * number;
        double money;
        try {
            money = Double.parseDouble(r.get("money"));
        } catch (NumberFormatException e) {
            money = -1;
        }
        if (Math.abs(money - total) > 0.001) {
            return Reply.fail("支付金额错误");
        }
        String paytype = r.get("paytype");
        JsonObject order = new JsonObject();
        order.addProperty("id", state.newId());
        order.addProperty("username", str(user, "username"));
        order.addProperty("paytype", paytype);
        order.addProperty("money", String.format(Locale.ROOT, "%.2f", total));
        order.addProperty("number", String.valueOf(number));
        order.addProperty("create_time", String.valueOf(now()));
        JsonObject d = new JsonObject();
        d.addProperty("paytype", paytype);
        if ("moneypay".equals(paytype)) {
            synchronized (state) {
                if (!AccountEndpoints.payPasswordIs(user, r.get("paypasswd"))) {
                    return Reply.fail("paypasswderror");
                }
                double balance = num(user, "money");
                if (balance < total) {
                    return Reply.fail("米币余额不足");
                }
                user.addProperty("money", String.format(Locale.ROOT, "%.2f", balance - total));
                long from = Math.max(now(), (long) num(user, "monthtime"));
                user.addProperty("monthtime", String.valueOf(from + (long) num(card, "days") * DAY * number));
                user.addProperty("is_monthvip", "1");
                order.addProperty("status", "1");
                state.list("monthcardorders").add(order);
            }
            d.addProperty("urlcode", "");
            return Reply.ok(d, "购买成功");
        }
        if ("alipay".equals(paytype)) {
            order.addProperty("status", "0");
            state.list("monthcardorders").add(order);
            // The order string carries only app_id and biz_content, with a fixed app id and no
            // method, charset, timestamp, sign_type or sign; the order string that Alipay's app
            // payment takes is signed by the merchant and carries those fields, so the Alipay SDK
            // cannot start a real payment from this one.
            d.addProperty("urlcode", "app_id=standin&biz_content={\"out_trade_no\":\"MC" + str(order, "id")
                    + "\",\"total_amount\":\"" + str(order, "money") + "\",\"subject\":\"" + str(card, "name") + "\"}");
            return Reply.ok(d, "下单成功");
        }
        if ("wxpay".equals(paytype)) {
            order.addProperty("status", "0");
            state.list("monthcardorders").add(order);
            JsonObject urlcode = new JsonObject();
            urlcode.addProperty("appid", "wxstandin");
            urlcode.addProperty("partnerid", "standin");
            urlcode.addProperty("prepayid", "MC" + str(order, "id"));
            urlcode.addProperty("noncestr", str(order, "id"));
            urlcode.addProperty("timestamp", now());
            // The appid, partnerid and sign are fixed texts here, and the prepayid is made up
            // locally from the order id; WeChat Pay's app payment expects a prepayid issued by
            // WeChat Pay and a sign computed over these fields with the merchant key, so the
            // WeChat SDK cannot complete a payment with this object.
            urlcode.addProperty("sign", "unsigned");
            d.add("urlcode", urlcode);
            return Reply.ok(d, "下单成功");
        }
        return Reply.fail("支付方式错误");
    }

    /** The month-card holder's voucher, once a day. */
    static Reply monthVoucher(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String username = str(user, "username");
        long now = now();
        if (num(user, "monthtime") <= now) {
            return Reply.fail("您还不是月卡会员");
        }
        JsonObject template = state.object("monthcard").getAsJsonObject("voucher");
        synchronized (state) {
            if (TabsWelfareEndpoints.monthVoucherToday(state, username)) {
                return Reply.fail("今日抵扣券已领取");
            }
            JsonObject uv = give(state, username, template, now, now + (long) num(template, "days") * DAY);
            JsonObject log = new JsonObject();
            log.addProperty("username", username);
            log.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            log.addProperty("uservoucherid", str(uv, "id"));
            state.list("monthvoucherlogs").add(log);
        }
        return Reply.ok(new JsonObject(), "领取成功");
    }

    // ---------------------------------------------------------------- game welfare

    static Reply offers(State state, Request r) {
        JsonObject d = new JsonObject();
        d.add("welfareinfo", offerRows(state, r.get("gameid")));
        return Reply.ok(d);
    }

    /** The game's welfare offers that are on, in their order (also the game page's "welfare"). */
    static JsonArray offerRows(State state, String gameid) {
        List<JsonObject> offers = new ArrayList<>();
        for (JsonObject w : TabsWelfareEndpoints.items(state, "gamewelfares")) {
            if (str(w, "gameid").equals(gameid) && "1".equals(str(w, "status"))) {
                offers.add(w);
            }
        }
        offers.sort(Comparator.comparingDouble(w -> num(w, "sort")));
        JsonArray rows = new JsonArray();
        for (JsonObject w : offers) {
            rows.add(State.copy(w, "id", "weltitle", "welcontent", "sendtype", "chargelimit"));
        }
        return rows;
    }

    /** WelFareDetailsBean: the offer with its game and the game's versions (its channels). */
    static Reply offer(State state, Request r) {
        JsonObject w = state.find("gamewelfares", "id", r.get("welfareid"));
        if (w == null || !"1".equals(str(w, "status"))) {
            return Reply.fail("福利不存在");
        }
        JsonObject game = state.find("games", "gameid", str(w, "gameid"));
        JsonObject d = State.copy(w, "gameid", "begintime", "endtime", "isforever", "chargelimit", "sendcontent",
                "sendtype", "specontent", "welcontent", "timecontent");
        d.addProperty("gamename", str(game, "name"));
        d.addProperty("micon", str(game, "micon"));
        JsonArray appids = new JsonArray();
        for (JsonObject agent : agents(game)) {
            JsonObject a = new JsonObject();
            a.addProperty("appid", str(agent, "appid"));
            a.addProperty("name", str(game, "name") + "（" + str(agent, "agentname") + "）");
            appids.add(a);
        }
        d.add("appidlist", appids);
        return Reply.ok(d);
    }

    /** Stores an application for an offer that takes them (one pending at a time), with its pictures. */
    static Reply apply(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String username = str(user, "username");
        JsonObject w = state.find("gamewelfares", "id", r.get("welfareid"));
        long now = now();
        if (w == null || !"1".equals(str(w, "status"))) {
            return Reply.fail("福利不存在");
        }
        if (!"1".equals(str(w, "sendtype")) && !"2".equals(str(w, "sendtype"))) {
            return Reply.fail("该福利无需申请");
        }
        if (!"1".equals(str(w, "isforever")) && (num(w, "begintime") > now || num(w, "endtime") <= now)) {
            return Reply.fail("不在福利申请时间内");
        }
        JsonObject game = state.find("games", "gameid", str(w, "gameid"));
        boolean known = agents(game).isEmpty();
        for (JsonObject agent : agents(game)) {
            known |= str(agent, "appid").equals(r.get("appid"));
        }
        if (!known) {
            return Reply.fail("请选择游戏版本");
        }
        if (r.get("servername").trim().isEmpty()) {
            return Reply.fail("区服不能为空");
        }
        if (r.get("rolename").trim().isEmpty()) {
            return Reply.fail("角色名不能为空");
        }
        synchronized (state) {
            for (JsonObject a : TabsWelfareEndpoints.items(state, "welfareapplys")) {
                if (str(a, "username").equals(username) && str(a, "welfareid").equals(str(w, "id"))
                        && "1".equals(str(a, "status"))) {
                    return Reply.fail("您已申请过该福利，请等待审核");
                }
            }
            JsonObject a = new JsonObject();
            String id = state.newId();
            a.addProperty("id", id);
            a.addProperty("username", username);
            a.addProperty("welfareid", str(w, "id"));
            a.addProperty("gameid", str(w, "gameid"));
            a.addProperty("appid", r.get("appid"));
            a.addProperty("servername", r.get("servername").trim());
            a.addProperty("rolename", r.get("rolename").trim());
            a.addProperty("remark", r.get("beizhu").trim());
            a.addProperty("create_time", String.valueOf(now));
            a.addProperty("status", "1");
            a.addProperty("beizhu", "");
            a.add("libaoma", new JsonArray());
            JsonArray images = new JsonArray();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                if (f.getKey().startsWith("fileimages") && f.getValue().length > 0) {
                    JsonObject image = new JsonObject();
                    image.addProperty("path", "upload/welfare/" + id + "_" + (images.size() + 1) + ".png");
                    image.addProperty("size", f.getValue().length);
                    images.add(image);
                }
            }
            a.add("images", images);
            state.list("welfareapplys").add(a);
        }
        return Reply.ok(new JsonObject(), "申请成功，请等待审核");
    }

    /** One page of the user's applications, newest first; status "0" all, else that state. */
    static Reply applications(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String status = r.get("status");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject a : TabsWelfareEndpoints.items(state, "welfareapplys")) {
            if (str(a, "username").equals(str(user, "username"))
                    && (status.isEmpty() || "0".equals(status) || status.equals(str(a, "status")))) {
                mine.add(a);
            }
        }
        mine.sort(Comparator.<JsonObject>comparingDouble(a -> num(a, "create_time"))
                .thenComparingDouble(a -> num(a, "id")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject a : mine) {
            rows.add(applicationRow(state, a));
        }
        JsonObject d = new JsonObject();
        d.add("list", State.page(rows, Math.max(1, r.getInt("page", 1)), PAGE_SIZE));
        return Reply.ok(d);
    }

    static Reply application(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject a = state.find("welfareapplys", "id", r.get("id"));
        if (a == null || !str(a, "username").equals(str(user, "username"))) {
            return Reply.fail("申请记录不存在");
        }
        return Reply.ok(applicationRow(state, a));
    }

    static JsonObject applicationRow(State state, JsonObject a) {
        JsonObject w = state.find("gamewelfares", "id", str(a, "welfareid"));
        JsonObject game = state.find("games", "gameid", str(a, "gameid"));
        JsonObject row = State.copy(a, "id", "create_time", "status", "beizhu");
        row.addProperty("gamename", str(game, "name"));
        row.addProperty("micon", str(game, "micon"));
        row.addProperty("weltitle", str(w, "weltitle"));
        row.addProperty("sendtype", str(w, "sendtype"));
        row.add("libaoma", a.has("libaoma") ? a.get("libaoma") : new JsonArray());
        return row;
    }

    // ---------------------------------------------------------------- shared

    static String username(Request r) {
        JsonObject user = r.user();
        return user == null ? "" : str(user, "username");
    }

    static JsonObject voucher(State state, String id) {
        JsonObject v = state.find("vouchers", "id", id);
        return v != null ? v : state.find("commonvouchers", "id", id);
    }

    static boolean held(State state, String username, String voucherid) {
        for (JsonObject uv : TabsWelfareEndpoints.items(state, "uservouchers")) {
            if (str(uv, "username").equals(username) && str(uv, "voucherid").equals(voucherid)) {
                return true;
            }
        }
        return false;
    }

    /** Valid now, and in stock or already held by the user. */
    static boolean offered(State state, JsonObject v, String username) {
        long now = now();
        return num(v, "start_time") <= now && num(v, "end_time") > now
                && (num(v, "stock") > 0 || held(state, username, str(v, "id")));
    }

    static JsonArray rows(State state, List<JsonObject> vouchers, String username) {
        JsonArray rows = new JsonArray();
        for (JsonObject v : vouchers) {
            JsonObject row = State.copy(v, "id", "gameid", "title", "price", "limit", "start_time", "end_time", "desc");
            row.addProperty("isget", held(state, username, str(v, "id")) ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    /** Records a voucher of v's kind as the user's, valid from start to end (epoch seconds). */
    static JsonObject give(State state, String username, JsonObject v, long start, long end) {
        JsonObject uv = new JsonObject();
        uv.addProperty("id", state.newId());
        uv.addProperty("username", username);
        uv.addProperty("voucherid", str(v, "id"));
        uv.addProperty("gameid", str(v, "gameid").isEmpty() ? "0" : str(v, "gameid"));
        uv.addProperty("title", str(v, "title"));
        uv.addProperty("money", str(v, "price"));
        uv.addProperty("limit", str(v, "limit"));
        uv.addProperty("status", "0");
        uv.addProperty("start_time", String.valueOf(start));
        uv.addProperty("end_time", String.valueOf(end));
        uv.addProperty("endtime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(end * 1000)));
        state.list("uservouchers").add(uv);
        return uv;
    }

    /** The end of a "yyyy-MM-dd" day in epoch seconds (0 when it is not a date). */
    static long endOfDay(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime() / 1000 + DAY - 1;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static List<JsonObject> agents(JsonObject game) {
        List<JsonObject> out = new ArrayList<>();
        if (game != null && game.has("agents") && game.get("agents").isJsonArray()) {
            for (JsonElement e : game.getAsJsonArray("agents")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }
}
