/*
 * Part of the backend stand-in (stubs/server): small-account trading: listings, bound accounts, orders and payment.
 * The game SDK's accounts ("xcusers": a login, its password, and per game an xcsdkid with the small
 * accounts, 小号, it holds) can be bound to a platform user ("xcbinds", with the SDK password). A user
 * lists one of his 小号 ("xcinfos": 1 on sale, 10 in trade, 2 sold, 3 taken down); a buyer's order
 * ("xcorders": 10 waiting for payment, 1 paid, 0 cancelled) holds the listing while it waits. Paid
 * with the coin balance (pay password, balance), the money moves to the seller and the 小号 to the
 * account the buyer chose; Alipay and WeChat get an order string and stay unpaid.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static standin.State.num;
import static standin.State.now;
import static standin.State.str;

final class SmallTradeEndpoints {

    static final int PAGE = 10;
    /** An order waits this long for its payment (seconds). */
    static final long PAY_WINDOW = 1800;

    private SmallTradeEndpoints() {
    }

    static void register(StandInServer server, State state) {
        server.on("xcaccount/xcinfo", r -> info(state, r));
        server.on("xcaccount/sharexcinfo", r -> share(state, r));
        server.on("xcaccount/xcaccountlist", r -> boundList(state, r));
        server.on("xcaccount/bindxcaccount", r -> bind(state, r));
        server.on("xcaccount/cancelbind", r -> unbind(state, r));
        server.on("xcaccount/getusergame", r -> userGames(state, r));
        server.on("xcaccount/getgamexcidlist", r -> gameXcList(state, r));
        server.on("xcaccount/addxcgameinfo", r -> publish(state, r));
        server.on("xcaccount/buyxcinfo", r -> buy(state, r));
        server.on("xcaccount/payorder", r -> pay(state, r));
        server.on("xcaccount/cancelorder", r -> cancelOrder(state, r));
        server.on("xcaccount/cancelxcinfo", r -> takeDown(state, r));
        server.on("xcaccount/memselllist", r -> mySelling(state, r));
        server.on("xcaccount/orderlist", r -> myOrders(state, r));
    }

    static String statusName(String xcStatus) {
        switch (xcStatus) {
            case "1":
                return "出售中";
            case "10":
                return "交易中";
            case "2":
                return "已出售";
            case "3":
                return "已下架";
            default:
                return "";
        }
    }

    static String orderStatusName(String orderStatus) {
        switch (orderStatus) {
            case "10":
                return "待支付";
            case "1":
                return "已完成";
            default:
                return "已取消";
        }
    }

    /** One listing (SmallCDetailsBean): the 小号's second password only to its seller and its buyer. */
    static Reply info(State state, Request r) {
        synchronized (state) {
            expireOrders(state);
            JsonObject x = state.find("xcinfos", "infoid", r.get("infoid"));
            if (x == null) {
                return Reply.fail("商品不存在");
            }
            JsonObject d = State.copy(x, "infoid", "mini_image", "title", "content", "money", "gamename", "servername",
                    "xc_name", "images", "appid", "game_icon", "xc_paymoney");
            d.addProperty("create_time", str(x, "create_time"));
            d.addProperty("xc_create_time", str(x, "xc_create_time"));
            d.addProperty("xc_status", statusName(str(x, "xc_status")));
            d.addProperty("verify_name", x.has("verify_name") ? str(x, "verify_name") : str(x, "xc_name"));
            long created = x.has("xc_create_time") ? (long) num(x, "xc_create_time") : (long) num(x, "create_time");
            d.addProperty("create_day", String.valueOf(ChronoUnit.DAYS.between(
                    Instant.ofEpochSecond(created).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now())));
            JsonObject game = state.find("games", "gameid", str(x, "gameid"));
            d.addProperty("game_downurl", downUrl(game, str(x, "appid")));
            JsonObject user = r.user();
            String me = user == null ? "" : str(user, "username");
            d.addProperty("secontpw", me.equals(str(x, "username")) || me.equals(buyerOf(state, x)) ? str(x, "secontpw") : "");
            return Reply.ok(d);
        }
    }

    /** The download of the listing's game, from the game's agent with the listing's appid (or its first). */
    static String downUrl(JsonObject game, String appid) {
        if (game == null || !game.has("agents")) {
            return "";
        }
        String first = "";
        for (JsonElement e : game.getAsJsonArray("agents")) {
            JsonObject a = e.getAsJsonObject();
            if (first.isEmpty()) {
                first = str(a, "down");
            }
            if (appid.equals(str(a, "appid"))) {
                return str(a, "down");
            }
        }
        return first;
    }

    /** The buyer whose paid order holds the listing, or "". */
    static String buyerOf(State state, JsonObject x) {
        for (JsonElement e : state.list("xcorders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(x, "infoid").equals(str(o, "infoid")) && "1".equals(str(o, "order_status"))) {
                return str(o, "buyer");
            }
        }
        return "";
    }

    static Reply share(State state, Request r) {
        JsonObject x = state.find("xcinfos", "infoid", r.get("infoid"));
        if (x == null) {
            return Reply.fail("商品不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("title", "正在出售" + str(x, "gamename"));
        d.addProperty("imgurl", str(x, "mini_image"));
        d.addProperty("shareurl", "phtml/xcinfoshare?infoid=" + str(x, "infoid"));
        return Reply.ok(d);
    }

    /** The SDK accounts bound to the user (BindAccountList: an array of xc_username). */
    static Reply boundList(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        synchronized (state) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : state.list("xcbinds")) {
                JsonObject b = e.getAsJsonObject();
                if (str(user, "username").equals(str(b, "username"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("xc_username", str(b, "xc_username"));
                    rows.add(row);
                }
            }
            return Reply.ok(rows);
        }
    }

    static JsonObject binding(State state, String xcUsername) {
        return state.find("xcbinds", "xc_username", xcUsername);
    }

    /** True when the SDK account is bound to the user. */
    static boolean boundTo(State state, JsonObject user, String xcUsername) {
        JsonObject b = binding(state, xcUsername);
        return b != null && str(user, "username").equals(str(b, "username"));
    }

    /** Binds an SDK account with its password; one platform user per SDK account. */
    static Reply bind(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        synchronized (state) {
            String name = r.get("xc_username").trim();
            JsonObject xu = state.find("xcusers", "xc_username", name);
            if (xu == null || !str(xu, "password").equals(r.get("xc_password"))) {
                return Reply.fail("小号账号或密码错误");
            }
            JsonObject b = binding(state, name);
            if (b != null) {
                return Reply.fail(str(user, "username").equals(str(b, "username")) ? "该小号已绑定" : "该小号已被其他账号绑定");
            }
            b = new JsonObject();
            b.addProperty("username", str(user, "username"));
            b.addProperty("xc_username", name);
            b.addProperty("create_time", now());
            state.list("xcbinds").add(b);
            return Reply.ok(new JsonObject(), "绑定成功");
        }
    }

    /** Unbinds one of the user's SDK accounts, unless one of its 小号 is on sale or in a trade. */
    static Reply unbind(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        synchronized (state) {
            String name = r.get("xc_username");
            if (!boundTo(state, user, name)) {
                return Reply.fail("该小号未绑定");
            }
            for (JsonElement e : state.list("xcinfos")) {
                JsonObject x = e.getAsJsonObject();
                String s = str(x, "xc_status");
                if (name.equals(str(x, "xc_username")) && ("1".equals(s) || "10".equals(s))) {
                    return Reply.fail("该小号有正在出售的商品，不能解绑");
                }
            }
            state.list("xcbinds").remove(binding(state, name));
            return Reply.ok(new JsonObject(), "解绑成功");
        }
    }

    /** The games an SDK account of the user plays (UserGameBean). */
    static Reply userGames(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        synchronized (state) {
            String name = r.get("xc_username");
            if (!boundTo(state, user, name)) {
                return Reply.fail("该小号未绑定");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : state.find("xcusers", "xc_username", name).getAsJsonArray("games")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject game = state.find("games", "gameid", str(g, "gameid"));
                JsonObject row = new JsonObject();
                row.addProperty("gamename", str(game, "name"));
                row.addProperty("micon", str(game, "micon"));
                row.addProperty("account", name);
                row.addProperty("appid", str(g, "appid"));
                row.addProperty("xcsdkid", str(g, "xcsdkid"));
                rows.add(row);
            }
            JsonObject d = new JsonObject();
            d.add("gamelist", rows);
            return Reply.ok(d);
        }
    }

    /** The SDK account and game entry holding xcsdkid, or null: [xcuser, game]. */
    static JsonObject[] sdkGame(State state, String xcsdkid) {
        for (JsonElement e : state.list("xcusers")) {
            for (JsonElement g : e.getAsJsonObject().getAsJsonArray("games")) {
                if (xcsdkid.equals(str(g.getAsJsonObject(), "xcsdkid"))) {
                    return new JsonObject[]{e.getAsJsonObject(), g.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** The listing of the 小号 that is on sale or in a trade, or null. */
    static JsonObject activeListing(State state, String xcId) {
        for (JsonElement e : state.list("xcinfos")) {
            JsonObject x = e.getAsJsonObject();
            String s = str(x, "xc_status");
            if (xcId.equals(str(x, "xc_id")) && ("1".equals(s) || "10".equals(s))) {
                return x;
            }
        }
        return null;
    }

    /** The 小号 of one game of the user's SDK account that are not on sale yet (XcListBean). */
    static Reply gameXcList(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        synchronized (state) {
            JsonObject[] sg = sdkGame(state, r.get("xcsdkid"));
            if (sg == null || !boundTo(state, user, str(sg[0], "xc_username"))) {
                return Reply.fail("该小号未绑定");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : sg[1].getAsJsonArray("xclist")) {
                JsonObject xc = e.getAsJsonObject();
                if (activeListing(state, str(xc, "xc_id")) == null) {
                    rows.add(State.copy(xc, "xc_id", "name", "all_pay"));
                }
            }
            JsonObject d = new JsonObject();
            d.add("xclist", rows);
            return Reply.ok(d);
        }
    }

    /** Publishes a listing (multipart: the fields in data, the pictures as fileimages[]). */
    static Reply publish(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        synchronized (state) {
            String xcId = r.get("xc_id");
            JsonObject owner = null;
            JsonObject game = null;
            JsonObject xc = null;
            for (JsonElement e : state.list("xcusers")) {
                for (JsonElement g : e.getAsJsonObject().getAsJsonArray("games")) {
                    for (JsonElement c : g.getAsJsonObject().getAsJsonArray("xclist")) {
                        if (xcId.equals(str(c.getAsJsonObject(), "xc_id"))) {
                            owner = e.getAsJsonObject();
                            game = g.getAsJsonObject();
                            xc = c.getAsJsonObject();
                        }
                    }
                }
            }
            if (xc == null || !boundTo(state, user, str(owner, "xc_username"))) {
                return Reply.fail("请选择自己的小号");
            }
            if (activeListing(state, xcId) != null) {
                return Reply.fail("该小号已在出售中");
            }
            double money;
            try {
                money = Double.parseDouble(r.get("money").trim());
            } catch (NumberFormatException e) {
                return Reply.fail("价格格式不正确");
            }
            if (money <= 0) {
                return Reply.fail("价格必须大于0");
            }
            int pictures = 0;
            for (String part : r.files.keySet()) {
                if (part.startsWith("fileimages")) {
                    pictures++;
                }
            }
            if (pictures < 3) {
                return Reply.fail("图片不能少于三张");
            }
            for (String f : new String[]{"title", "content", "servername"}) {
                if (r.get(f).trim().isEmpty()) {
                    return Reply.fail("请填写完整的小号信息");
                }
            }
            String infoid = state.newId();
            JsonObject g = state.find("games", "gameid", str(game, "gameid"));
            JsonObject x = new JsonObject();
            x.addProperty("infoid", infoid);
            x.addProperty("username", str(user, "username"));
            x.addProperty("gameid", str(game, "gameid"));
            x.addProperty("appid", str(game, "appid"));
            x.addProperty("gamename", str(g, "name"));
            x.addProperty("game_icon", str(g, "micon"));
            x.addProperty("servername", r.get("servername").trim());
            x.addProperty("title", r.get("title").trim());
            x.addProperty("content", r.get("content").trim());
            x.addProperty("money", String.format(Locale.ROOT, "%.2f", money));
            x.addProperty("xc_paymoney", str(xc, "all_pay"));
            JsonArray images = new JsonArray();
            for (int i = 1; i <= pictures; i++) {
                images.add("images/xc" + infoid + "_" + i + ".png");
            }
            x.addProperty("mini_image", images.get(0).getAsString());
            x.add("images", images);
            x.addProperty("xc_id", xcId);
            x.addProperty("xc_name", str(xc, "name"));
            x.addProperty("xc_username", str(owner, "xc_username"));
            x.addProperty("xc_create_time", str(xc, "create_time"));
            x.addProperty("secontpw", r.get("secontpw"));
            x.addProperty("xc_status", "1");
            x.addProperty("create_time", now());
            state.list("xcinfos").add(x);
            return Reply.ok(new JsonObject(), "发布成功");
        }
    }

    /** Pending orders past their time are cancelled, and their listings go back on sale. */
    static void expireOrders(State state) {
        for (JsonElement e : state.list("xcorders")) {
            JsonObject o = e.getAsJsonObject();
            if ("10".equals(str(o, "order_status")) && num(o, "end_paytime") < now()) {
                cancel(state, o);
            }
        }
    }

    static void cancel(State state, JsonObject order) {
        order.addProperty("order_status", "0");
        JsonObject x = state.find("xcinfos", "infoid", str(order, "infoid"));
        if (x != null && "10".equals(str(x, "xc_status"))) {
            x.addProperty("xc_status", "1");
        }
    }

    /**
     * Buys a listing into one of the buyer's bound SDK accounts: an order for the buyer; with the
     * coin balance (moneypay, pay password) it is paid at once, with Alipay or WeChat it waits.
     */
    static Reply buy(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        synchronized (state) {
            expireOrders(state);
            JsonObject x = state.find("xcinfos", "infoid", r.get("infoid"));
            if (x == null || !"1".equals(str(x, "xc_status"))) {
                return Reply.fail("该小号已下架或已售出");
            }
            if (str(user, "username").equals(str(x, "username"))) {
                return Reply.fail("不能购买自己出售的小号");
            }
            if (!boundTo(state, user, r.get("xc_username"))) {
                return Reply.fail("请选择接收小号的账号");
            }
            String paytype = r.get("paytype");
            if ("moneypay".equals(paytype)) {
                Reply refused = coinRefused(user, r, num(x, "money"));
                if (refused != null) {
                    return refused;
                }
            } else if (!"alipay".equals(paytype) && !"wxpay".equals(paytype)) {
                return Reply.fail("请选择支付方式");
            }
            JsonObject o = new JsonObject();
            o.addProperty("order_id", "X" + state.newId());
            o.addProperty("infoid", str(x, "infoid"));
            o.addProperty("buyer", str(user, "username"));
            o.addProperty("seller", str(x, "username"));
            o.addProperty("xc_username", r.get("xc_username"));
            o.addProperty("money", str(x, "money"));
            o.addProperty("paytype", paytype);
            o.addProperty("order_status", "10");
            o.addProperty("create_time", now());
            o.addProperty("end_paytime", now() + PAY_WINDOW);
            state.list("xcorders").add(o);
            x.addProperty("xc_status", "10");
            return payWith(state, user, o, paytype);
        }
    }

    /** Pays a waiting order of the buyer (the same channels as buy). */
    static Reply pay(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        synchronized (state) {
            expireOrders(state);
            JsonObject o = state.find("xcorders", "order_id", r.get("order_id"));
            if (o == null || !str(user, "username").equals(str(o, "buyer"))) {
                return Reply.fail("订单不存在");
            }
            if (!"10".equals(str(o, "order_status"))) {
                return Reply.fail("订单" + orderStatusName(str(o, "order_status")));
            }
            String paytype = r.get("paytype");
            if ("moneypay".equals(paytype)) {
                Reply refused = coinRefused(user, r, num(o, "money"));
                if (refused != null) {
                    return refused;
                }
            } else if (!"alipay".equals(paytype) && !"wxpay".equals(paytype)) {
                return Reply.fail("请选择支付方式");
            }
            o.addProperty("paytype", paytype);
            return payWith(state, user, o, paytype);
        }
    }

    /** The refusal of a coin payment (pay password, balance), or null. */
    static Reply coinRefused(JsonObject user, Request r, double money) {
        if (str(user, "paypasswd").isEmpty()) {
            return Reply.fail("请先设置支付密码");
        }
        if (!AccountEndpoints.payPasswordIs(user, r.get("paypasswd"))) {
            return Reply.fail("paypasswderror");
        }
        if (num(user, "money") < money) {
            return Reply.fail("米币余额不足");
        }
        return null;
    }

    /** Coin: paid now, the money to the seller, the 小号 to the buyer's account. Alipay/WeChat: an order string, unpaid. */
    static Reply payWith(State state, JsonObject user, JsonObject o, String paytype) {
        JsonObject d = new JsonObject();
        if ("moneypay".equals(paytype)) {
            double money = num(o, "money");
            user.addProperty("money", String.format(Locale.ROOT, "%.2f", num(user, "money") - money));
            JsonObject seller = state.account(str(o, "seller"));
            if (seller != null) {
                seller.addProperty("money", String.format(Locale.ROOT, "%.2f", num(seller, "money") + money));
            }
            o.addProperty("order_status", "1");
            o.addProperty("pay_time", now());
            JsonObject x = state.find("xcinfos", "infoid", str(o, "infoid"));
            x.addProperty("xc_status", "2");
            handOver(state, x, str(o, "xc_username"));
            d.addProperty("order_id", str(o, "order_id"));
            d.addProperty("urlcode", "");
            return Reply.ok(d, "购买成功");
        }
        if ("alipay".equals(paytype)) {
            d.addProperty("paytype", "alipay");
            d.addProperty("urlcode", "app_id=standin&biz_content=" + str(o, "order_id") + "&total_amount=" + str(o, "money"));
            return Reply.ok(d, "订单已生成");
        }
        // The WeChat payment parameters are fixed values: appid "wxstandin", partnerid "standin",
        // a prepayid made from the order id and sign "unsigned". A real WeChat Pay prepay gives
        // parameters signed with the merchant key, which the WeChat client checks, so no WeChat
        // payment can complete here. As with Alipay, the order stays unpaid.
        JsonObject code = new JsonObject();
        code.addProperty("appid", "wxstandin");
        code.addProperty("partnerid", "standin");
        code.addProperty("prepayid", "wx" + str(o, "order_id"));
        code.addProperty("noncestr", str(o, "order_id"));
        code.addProperty("timestamp", now());
        code.addProperty("sign", "unsigned");
        d.add("urlcode", code);
        return Reply.ok(d, "订单已生成");
    }

    /** Moves the sold 小号 from the seller's SDK account to the buyer's, under the same game. */
    static void handOver(State state, JsonObject x, String buyerAccount) {
        JsonObject xc = null;
        for (JsonElement e : state.list("xcusers")) {
            for (JsonElement g : e.getAsJsonObject().getAsJsonArray("games")) {
                JsonArray list = g.getAsJsonObject().getAsJsonArray("xclist");
                for (JsonElement c : list) {
                    if (str(x, "xc_id").equals(str(c.getAsJsonObject(), "xc_id"))) {
                        xc = c.getAsJsonObject();
                    }
                }
                if (xc != null && list.remove(xc)) {
                    break;
                }
            }
        }
        if (xc == null) {
            xc = new JsonObject();
            xc.addProperty("xc_id", str(x, "xc_id").isEmpty() ? "XC" + str(x, "infoid") : str(x, "xc_id"));
            xc.addProperty("name", str(x, "xc_name"));
            xc.addProperty("all_pay", str(x, "xc_paymoney"));
        }
        JsonObject buyer = state.find("xcusers", "xc_username", buyerAccount);
        JsonObject target = null;
        for (JsonElement g : buyer.getAsJsonArray("games")) {
            if (str(x, "gameid").equals(str(g.getAsJsonObject(), "gameid"))) {
                target = g.getAsJsonObject();
            }
        }
        if (target == null) {
            target = new JsonObject();
            target.addProperty("gameid", str(x, "gameid"));
            target.addProperty("appid", str(x, "appid"));
            target.addProperty("xcsdkid", "SDK" + state.newId());
            target.add("xclist", new JsonArray());
            buyer.getAsJsonArray("games").add(target);
        }
        target.getAsJsonArray("xclist").add(xc);
    }

    /** The buyer cancels a waiting order; the listing goes back on sale. */
    static Reply cancelOrder(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        synchronized (state) {
            expireOrders(state);
            JsonObject o = state.find("xcorders", "order_id", r.get("order_id"));
            if (o == null || !str(user, "username").equals(str(o, "buyer"))) {
                return Reply.fail("订单不存在");
            }
            if (!"10".equals(str(o, "order_status"))) {
                return Reply.fail("订单" + orderStatusName(str(o, "order_status")));
            }
            cancel(state, o);
            return Reply.ok(new JsonObject(), "订单已取消");
        }
    }

    /** The seller takes a listing down (on sale or in a trade, whose waiting order is cancelled). */
    static Reply takeDown(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        synchronized (state) {
            expireOrders(state);
            JsonObject x = state.find("xcinfos", "infoid", r.get("infoid"));
            if (x == null || !str(user, "username").equals(str(x, "username"))) {
                return Reply.fail("商品不存在");
            }
            String s = str(x, "xc_status");
            if (!"1".equals(s) && !"10".equals(s)) {
                return Reply.fail("该商品" + statusName(s) + "，不能下架");
            }
            for (JsonElement e : state.list("xcorders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(x, "infoid").equals(str(o, "infoid")) && "10".equals(str(o, "order_status"))) {
                    o.addProperty("order_status", "0");
                }
            }
            x.addProperty("xc_status", "3");
            return Reply.ok(new JsonObject(), "已下架");
        }
    }

    static JsonObject row(JsonObject x) {
        JsonObject row = State.copy(x, "infoid", "mini_image", "title", "content", "money", "gamename", "game_icon", "xc_name");
        row.addProperty("create_time", str(x, "create_time"));
        row.addProperty("xc_status", str(x, "xc_status"));
        row.addProperty("xc_statusname", statusName(str(x, "xc_status")));
        return row;
    }

    static JsonObject page(JsonArray all, int page) {
        JsonObject p = new JsonObject();
        p.addProperty("total", (all.size() + PAGE - 1) / PAGE);
        p.addProperty("now", page);
        p.addProperty("allnum", all.size());
        return p;
    }

    /** The user's listings, newest first, filtered by xc_status ("" or 0: all), with the status chips. */
    static Reply mySelling(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        synchronized (state) {
            expireOrders(state);
            String status = r.get("xc_status").trim();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : state.list("xcinfos")) {
                JsonObject x = e.getAsJsonObject();
                if (str(user, "username").equals(str(x, "username"))
                        && (status.isEmpty() || "0".equals(status) || status.equals(str(x, "xc_status")))) {
                    mine.add(x);
                }
            }
            mine.sort(Comparator.comparingDouble((JsonObject x) -> num(x, "create_time")).reversed());
            JsonArray all = new JsonArray();
            for (JsonObject x : mine) {
                all.add(row(x));
            }
            int p = r.getInt("page", 1);
            JsonArray chips = new JsonArray();
            for (String s : new String[]{"0", "1", "10", "2", "3"}) {
                JsonObject c = new JsonObject();
                c.addProperty("xc_status", Integer.parseInt(s));
                c.addProperty("status_name", "0".equals(s) ? "全部" : statusName(s));
                chips.add(c);
            }
            JsonObject d = new JsonObject();
            d.add("page", page(all, p));
            d.add("xclist", State.page(all, p, PAGE));
            d.add("statusarr", chips);
            return Reply.ok(d);
        }
    }

    /** The user's orders as the buyer, newest first (order_status filter by xc_status when given). */
    static Reply myOrders(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        synchronized (state) {
            expireOrders(state);
            String status = r.get("xc_status").trim();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : state.list("xcorders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(user, "username").equals(str(o, "buyer"))
                        && (status.isEmpty() || status.equals(str(o, "order_status")))) {
                    mine.add(o);
                }
            }
            mine.sort(Comparator.comparingDouble((JsonObject o) -> num(o, "create_time")).reversed());
            JsonArray all = new JsonArray();
            for (JsonObject o : mine) {
                JsonObject x = state.find("xcinfos", "infoid", str(o, "infoid"));
                JsonObject row = row(x == null ? new JsonObject() : x);
                row.addProperty("infoid", str(o, "infoid"));
                row.addProperty("money", str(o, "money"));
                row.addProperty("create_time", str(o, "create_time"));
                row.addProperty("order_id", str(o, "order_id"));
                row.addProperty("order_status", str(o, "order_status"));
                row.addProperty("order_status_name", orderStatusName(str(o, "order_status")));
                row.addProperty("end_paytime", str(o, "end_paytime"));
                all.add(row);
            }
            int p = r.getInt("page", 1);
            JsonObject d = new JsonObject();
            d.add("page", page(all, p));
            d.add("orderlist", State.page(all, p, PAGE));
            return Reply.ok(d);
        }
    }
}
