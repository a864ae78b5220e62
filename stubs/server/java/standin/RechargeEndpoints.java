/*
 * Part of the backend stand-in (stubs/server): recharge of game accounts, orders, notices, point cards and the platform coin.
 *
 * A member recharge tops up a platform account (payusername) in one game channel (appid) at the
 * channel's first-charge rate while that account has no paid order in the channel, at its renewal
 * rate after, less a voucher the user holds for the game. Paid from the balance (moneypay, with the
 * pay password) the balance drops, the voucher is used and the order is paid; Alipay and WeChat
 * give an order string the billing SDK would take, and the order stays unpaid. Point cards (Q币,
 * 网易, 完美) and the coin top-up follow the same rule. Every balance change is written to the
 * coin ledger (moneylogs).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.State.num;
import static standin.State.now;
import static standin.State.str;

final class RechargeEndpoints {

    static final int PAGE_SIZE = 10;

    private RechargeEndpoints() {
    }

    static void register(StandInServer server, State state) {
        // MemberRechargeBean: the channel's rates, the game's pay rule, the user's vouchers for it and its recharge activities.
        server.on("mibpay/getRateByAppid", r -> rate(state, r));
        // CheckUsernameFirstBuyBean: data.firstbuy, the paid orders of that account in the channel (0: first charge).
        server.on("mibpay/checkUsernameFirstBuy", r -> firstBuy(state, r));
        server.on("pay/mibpay", r -> memberPay(state, r));
        // MainRechangeOrderList through OkHttpUtils.Post; OrderInfoBean (data = one Mibrechargelist).
        server.on("mibpay/mibrechargelist", r -> orders(state, r));
        server.on("mibpay/mibinfo", r -> orderInfo(state, r));
        // ReChargeNoticeBean and NoticeDetailsBean, GETs without encode: plain.
        server.on("index/paynoticelist", r -> payNotices(state, r));
        server.on("index/appnoticeinfo", r -> noticeInfo(state, r));
        server.on("taoka/tkagentlist", r -> cardAgents(state));
        server.on("taoka/tkgoodinfo", r -> cardGoods(state, r));
        server.on("taoka/wmserinfo", r -> wmServers(state, r));
        server.on("pay/tkpay", r -> cardPay(state, r));
        // MiCoinListBean: the user's coin ledger, newest first.
        server.on("wallet/moneyloglist", r -> moneyLog(state, r));
        server.on("pay/moneypay", r -> coinTopUp(state, r));
        // The old top-up's Alipay notice (RechargeActivity): it would confirm a coin top-up, which stays unpaid here.
        server.on("paynotify/moneyalipaynotice", r -> coinTopUpNotice(state, r));
        // DaiJinQList (MyDaiJinQuanActivity): the user's voucher credit per game channel (usermibs).
        server.on("wallet/miblist", r -> mibList(state, r));
    }

    // ---- member recharge ----

    /** The game and the channel (agent) an appid names, or null. */
    static JsonObject[] channel(State state, String appid) {
        for (JsonObject game : TabsWelfareEndpoints.items(state, "games")) {
            if (game.has("agents") && game.get("agents").isJsonArray()) {
                for (JsonElement e : game.getAsJsonArray("agents")) {
                    if (!appid.isEmpty() && appid.equals(str(e.getAsJsonObject(), "appid"))) {
                        return new JsonObject[]{game, e.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    static Reply rate(State state, Request r) {
        JsonObject[] channel = channel(state, r.get("appid"));
        if (channel == null) {
            return Reply.fail("该游戏渠道暂不支持代充，请联系客服");
        }
        JsonObject game = channel[0];
        JsonObject agent = channel[1];
        JsonObject d = new JsonObject();
        for (String field : new String[]{"agentname", "firstrate", "rate", "partner_rate", "agentcolor"}) {
            d.addProperty(field, str(agent, field));
        }
        d.addProperty("publicity", str(game, "publicity"));
        d.addProperty("micon", str(game, "micon"));
        d.addProperty("payname_content", "充值账号为平台账号");
        JsonObject rule = state.find("payrules", "gameid", str(game, "gameid"));
        if (rule != null) {
            d.add("payrule", State.copy(rule, "title", "content"));
        }
        JsonObject user = r.user();
        d.add("voucherlist", user == null ? new JsonArray() : vouchers(state, str(user, "username"), game));
        long now = now();
        JsonArray notices = new JsonArray();
        for (JsonObject n : TabsWelfareEndpoints.items(state, "gamepaynotices")) {
            if (str(n, "gameid").equals(str(game, "gameid")) && num(n, "start_time") <= now && num(n, "end_time") > now) {
                notices.add(State.copy(n, "id", "title"));
            }
        }
        d.add("paynotice", notices);
        return Reply.ok(d);
    }

    /** The user's unused vouchers for the game that are still valid, as Voucher rows (voucher_id: the claim). */
    static JsonArray vouchers(State state, String username, JsonObject game) {
        long now = now();
        JsonArray rows = new JsonArray();
        for (JsonObject claim : TabsWelfareEndpoints.items(state, "uservouchers")) {
            JsonObject v = state.find("vouchers", "id", str(claim, "voucherid"));
            if (v == null || !username.equals(str(claim, "username")) || !"0".equals(str(claim, "status"))
                    || !str(v, "gameid").equals(str(game, "gameid")) || num(v, "end_time") <= now) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", str(claim, "id"));
            row.addProperty("voucher_id", str(claim, "id"));
            row.addProperty("title", str(v, "title"));
            row.addProperty("gamename", str(game, "name"));
            row.addProperty("price", str(claim, "money").isEmpty() ? str(v, "price") : str(claim, "money"));
            row.addProperty("limit", str(v, "limit"));
            row.addProperty("first_buy", "1".equals(str(v, "first_buy")) ? "1" : "0");
            row.addProperty("pay_username", "");
            row.addProperty("start_time", str(v, "start_time"));
            row.addProperty("end_time", str(v, "end_time"));
            row.addProperty("voucher_state", "0");
            row.addProperty("desc", "1".equals(str(v, "first_buy")) ? "仅限首充使用" : "");
            rows.add(row);
        }
        return rows;
    }

    /** Paid orders of the account in the channel. */
    static int paidOrders(State state, String appid, String payusername) {
        int paid = 0;
        for (JsonObject o : TabsWelfareEndpoints.items(state, "rechargeorders")) {
            if (appid.equals(str(o, "appid")) && payusername.equals(str(o, "to_username")) && "1".equals(str(o, "mib_status"))) {
                paid++;
            }
        }
        return paid;
    }

    static Reply firstBuy(State state, Request r) {
        String payusername = r.get("payusername").trim();
        if (payusername.isEmpty()) {
            return Reply.fail("请输入充值账号");
        }
        if (channel(state, r.get("appid")) == null) {
            return Reply.fail("该游戏渠道暂不支持代充");
        }
        if (state.find("accounts", "username", payusername) == null) {
            return Reply.fail("该账号不存在，请核对充值账号");
        }
        JsonObject d = new JsonObject();
        d.addProperty("firstbuy", String.valueOf(paidOrders(state, r.get("appid"), payusername)));
        return Reply.ok(d);
    }

    static Reply memberPay(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String paytype = r.get("paytype");
        if (!"moneypay".equals(paytype) && !"alipay".equals(paytype) && !"wxpay".equals(paytype)) {
            return Reply.fail("请选择支付方式");
        }
        JsonObject[] channel = channel(state, r.get("appid"));
        if (channel == null) {
            return Reply.fail("该游戏渠道暂不支持代充");
        }
        String payusername = r.get("payusername").trim();
        if (payusername.isEmpty() || state.find("accounts", "username", payusername) == null) {
            return Reply.fail("请填写正确的充值账号！");
        }
        int money = r.getInt("money", 0);
        if (money <= 0) {
            return Reply.fail("金额不能为空");
        }
        if (money > 200000) {
            return Reply.fail("充值金额不能超过20万");
        }
        synchronized (state) {
            boolean first = paidOrders(state, r.get("appid"), payusername) == 0;
            BigDecimal deduct = BigDecimal.ZERO;
            JsonObject claim = null;
            if (!r.get("voucher_id").isEmpty()) {
                claim = state.find("uservouchers", "id", r.get("voucher_id"));
                JsonObject v = claim == null ? null : state.find("vouchers", "id", str(claim, "voucherid"));
                if (v == null || !str(user, "username").equals(str(claim, "username")) || !"0".equals(str(claim, "status"))
                        || !str(v, "gameid").equals(str(channel[0], "gameid")) || num(v, "end_time") <= now()) {
                    return Reply.fail("抵扣券不可用");
                }
                if (num(v, "limit") > money) {
                    return Reply.fail("充值金额未满足该抵扣券的使用条件");
                }
                if ("1".equals(str(v, "first_buy")) && !first) {
                    return Reply.fail("该抵扣券仅限首充使用");
                }
                deduct = new BigDecimal(str(claim, "money").isEmpty() ? str(v, "price") : str(claim, "money"));
            }
            String rate = str(channel[1], first ? "firstrate" : "rate");
            BigDecimal pay = BigDecimal.valueOf(money).subtract(deduct).multiply(new BigDecimal(rate))
                    .divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);

            JsonObject order = new JsonObject();
            String sn = "MIB" + now() + state.newId();
            order.addProperty("id", state.newId());
            order.addProperty("mib_sn", sn);
            order.addProperty("username", str(user, "username"));
            order.addProperty("appid", r.get("appid"));
            order.addProperty("gameid", str(channel[0], "gameid"));
            order.addProperty("gamename", str(channel[0], "name"));
            order.addProperty("agentname", str(channel[1], "agentname"));
            order.addProperty("micon", str(channel[0], "micon"));
            order.addProperty("to_username", payusername);
            order.addProperty("mib_amount", pay.toPlainString());
            order.addProperty("getmibmoney", BigDecimal.valueOf(money).setScale(2).toPlainString());
            order.addProperty("mib_rate", (first ? "首充" : "续充") + rate + "折");
            order.addProperty("paytype_name", payName(paytype));
            order.addProperty("voucher_price", deduct.toPlainString());
            order.addProperty("order_explain", claim == null ? "" : "使用抵扣券抵扣" + deduct.toPlainString() + "元");
            order.addProperty("mib_updatetime", String.valueOf(now()));

            JsonObject d = new JsonObject();
            if ("moneypay".equals(paytype)) {
                Reply refused = spend(state, user, r.get("paypasswd"), pay, "会员充值-" + str(channel[0], "name"));
                if (refused != null) {
                    return refused;
                }
                if (claim != null) {
                    claim.addProperty("status", "1");
                    claim.addProperty("used_sn", sn);
                }
                paid(order);
                // OrderMsgBean's row: the order's state, amount and number (mib_status 2: success).
                JsonObject c = new JsonObject();
                c.addProperty("content", str(order, "statusname"));
                c.addProperty("getmibmoney", str(order, "getmibmoney"));
                c.addProperty("mib_status", 2);
                c.addProperty("mib_sn", sn);
                MessageEndpoints.send(state, str(user, "username"), "ordernotice", str(channel[0], "name") + " 充值成功", c);
                d.addProperty("urlcode", sn);
            } else {
                unpaid(order);
                billing(d, paytype, sn, pay);
            }
            state.list("rechargeorders").add(order);
            return Reply.ok(d, "moneypay".equals(paytype) ? "支付成功" : "下单成功");
        }
    }

    static void paid(JsonObject order) {
        order.addProperty("mib_status", "1");
        order.addProperty("statusname", "充值成功");
        order.addProperty("paycontent", "充值已到账，请进入游戏查收");
    }

    static void unpaid(JsonObject order) {
        order.addProperty("mib_status", "0");
        order.addProperty("statusname", "待支付");
        order.addProperty("paycontent", "");
    }

    static String payName(String paytype) {
        return "moneypay".equals(paytype) ? "米币支付" : "alipay".equals(paytype) ? "支付宝" : "微信支付";
    }

    /**
     * Takes amount from the user's balance after the pay password, and writes the ledger row; the
     * refusal reply, or null when paid.
     */
    static Reply spend(State state, JsonObject user, String paypasswd, BigDecimal amount, String remark) {
        if (str(user, "paypasswd").isEmpty()) {
            return Reply.fail("请先设置支付密码");
        }
        if (!AccountEndpoints.payPasswordIs(user, paypasswd)) {
            return Reply.fail("paypasswderror");
        }
        BigDecimal balance = new BigDecimal(str(user, "money").isEmpty() ? "0" : str(user, "money"));
        if (balance.compareTo(amount) < 0) {
            return Reply.fail("米币余额不足");
        }
        user.addProperty("money", balance.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        JsonObject log = new JsonObject();
        log.addProperty("username", str(user, "username"));
        log.addProperty("create_time", String.valueOf(now()));
        log.addProperty("remark", remark);
        log.addProperty("logtype", "pay");
        log.addProperty("change_money", "-" + amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        log.addProperty("change_freeze", "0.00");
        state.list("moneylogs").add(log);
        return null;
    }

    /** What Alipay (an order string) or WeChat (the prepay fields) would take; nothing gets paid here. */
    static void billing(JsonObject d, String paytype, String sn, BigDecimal amount) {
        d.addProperty("paytype", paytype);
        if ("alipay".equals(paytype)) {
            // Alipay's app pay takes an order string that the merchant has signed, with sign and
            // sign_type among its parameters. This one has neither, and its app_id is fixed, so
            // Alipay would not take it as a real payment.
            d.addProperty("urlcode", "app_id=standin&biz_content={\"out_trade_no\":\"" + sn + "\",\"total_amount\":\""
                    + amount.toPlainString() + "\"}&method=alipay.trade.app.pay");
        } else {
            JsonObject wx = new JsonObject();
            // WeChat Pay's app request needs the merchant's registered appid and partnerid, a
            // prepayid issued by WeChat's unified order, and a sign computed over these fields.
            // Here appid and partnerid are fixed, prepayid and noncestr are made from the order
            // number, and the sign is the literal unsigned, so WeChat would not complete a payment
            // from these fields.
            wx.addProperty("appid", "wxstandin");
            wx.addProperty("partnerid", "1900000000");
            wx.addProperty("prepayid", "wx" + sn);
            wx.addProperty("noncestr", sn);
            wx.addProperty("timestamp", now());
            wx.addProperty("sign", "unsigned");
            d.add("urlcode", wx);
        }
    }

    // ---- orders ----

    static Reply orders(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : TabsWelfareEndpoints.items(state, "rechargeorders")) {
            if (str(user, "username").equals(str(o, "username"))) {
                mine.add(o);
            }
        }
        mine.sort(Comparator.<JsonObject>comparingDouble(o -> num(o, "mib_updatetime"))
                .thenComparingDouble(o -> num(o, "id")).reversed());
        int page = Math.max(1, r.getInt("page", 1));
        JsonObject d = new JsonObject();
        d.add("mibrechargelist", State.page(State.toArray(mine), page, PAGE_SIZE));
        d.add("page", pageInfo(mine.size(), page));
        return Reply.ok(d);
    }

    static JsonObject pageInfo(int count, int page) {
        JsonObject p = new JsonObject();
        p.addProperty("total", Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE));
        p.addProperty("now", page);
        p.addProperty("allnum", count);
        return p;
    }

    static Reply orderInfo(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject order = state.find("rechargeorders", "mib_sn", r.get("mib_sn"));
        if (order == null || !str(user, "username").equals(str(order, "username"))) {
            return Reply.fail("订单不存在");
        }
        return Reply.ok(order);
    }

    // ---- notices ----

    /** Recharge notices still running, pinned first, newest next, a page of ten. */
    static Reply payNotices(State state, Request r) {
        long now = now();
        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject n : TabsWelfareEndpoints.items(state, "notices")) {
            if ("pay".equals(str(n, "type")) && (num(n, "end_time") == 0 || num(n, "end_time") > now)) {
                notices.add(n);
            }
        }
        notices.sort(Comparator.<JsonObject>comparingDouble(n -> num(n, "top")).reversed()
                .thenComparing(Comparator.<JsonObject>comparingDouble(n -> num(n, "create_time")).reversed()));
        JsonArray rows = new JsonArray();
        for (JsonElement e : State.page(State.toArray(notices), Math.max(1, r.getInt("page", 1)), PAGE_SIZE)) {
            rows.add(State.copy(e.getAsJsonObject(), "id", "title", "micon", "create_time", "top"));
        }
        JsonObject d = new JsonObject();
        d.add("noticelist", rows);
        return Reply.ok(d);
    }

    /** One notice's content: a platform notice or a game's recharge activity. */
    static Reply noticeInfo(State state, Request r) {
        JsonObject n = state.find("notices", "id", r.get("id"));
        if (n == null) {
            n = state.find("gamepaynotices", "id", r.get("id"));
        }
        if (n == null) {
            return Reply.fail("公告不存在");
        }
        return Reply.ok(State.copy(n, "id", "title", "content", "create_time"));
    }

    // ---- point cards ----

    static Reply cardAgents(State state) {
        List<JsonObject> agents = TabsWelfareEndpoints.items(state, "taokaagents");
        agents.sort(Comparator.comparingDouble(a -> num(a, "sort")));
        JsonArray rows = new JsonArray();
        for (JsonObject a : agents) {
            rows.add(State.copy(a, "id", "agent", "agentname", "agentcolor", "payname_content", "agenticon"));
        }
        JsonObject d = new JsonObject();
        d.add("tklist", rows);
        return Reply.ok(d);
    }

    static JsonArray goods(State state, String agent) {
        JsonArray rows = new JsonArray();
        for (JsonObject g : TabsWelfareEndpoints.items(state, "taokagoods")) {
            if (agent.equals(str(g, "agent"))) {
                rows.add(State.copy(g, "comm_id", "goods_num", "goods_price", "unit"));
            }
        }
        return rows;
    }

    /** A channel's goods; the 完美 channel also names its games. */
    static Reply cardGoods(State state, Request r) {
        JsonObject agent = state.find("taokaagents", "agent", r.get("agent"));
        if (agent == null) {
            return Reply.fail("该渠道暂未开放");
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", str(agent, "id"));
        d.addProperty("goods_name", str(agent, "agentname"));
        d.add("goodscommon", goods(state, r.get("agent")));
        if ("wmcz".equals(r.get("agent"))) {
            JsonArray games = new JsonArray();
            for (JsonObject g : TabsWelfareEndpoints.items(state, "wmgames")) {
                games.add(State.copy(g, "wmgameid", "wmgamename", "wmgamejs"));
            }
            d.add("wmgamelist", games);
            d.add("serinfo", new JsonArray());
        }
        return Reply.ok(d);
    }

    static Reply wmServers(State state, Request r) {
        JsonObject game = state.find("wmgames", "wmgameid", r.get("wmgameid"));
        if (game == null) {
            return Reply.fail("请选择游戏");
        }
        JsonObject d = new JsonObject();
        d.add("serinfo", game.getAsJsonArray("servers"));
        return Reply.ok(d);
    }

    static Reply cardPay(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String paytype = r.get("paytype");
        if (!"moneypay".equals(paytype) && !"alipay".equals(paytype) && !"wxpay".equals(paytype)) {
            return Reply.fail("请选择支付方式");
        }
        JsonObject good = state.find("taokagoods", "comm_id", r.get("common_id"));
        if (good == null || (!r.get("agent").isEmpty() && !r.get("agent").equals(str(good, "agent")))) {
            return Reply.fail("商品不存在");
        }
        if (r.get("payusername").trim().isEmpty()) {
            return Reply.fail("请输入充值账号");
        }
        JsonObject order = new JsonObject();
        if ("wmcz".equals(str(good, "agent"))) {
            JsonObject game = state.find("wmgames", "wmgamename", r.get("wmgamename"));
            JsonObject server = null;
            if (game != null) {
                for (JsonElement e : game.getAsJsonArray("servers")) {
                    if (r.get("serid").equals(str(e.getAsJsonObject(), "serid"))) {
                        server = e.getAsJsonObject();
                    }
                }
            }
            if (server == null) {
                return Reply.fail("请选择区服");
            }
            order.addProperty("wmgamename", str(game, "wmgamename"));
            order.addProperty("serid", str(server, "serid"));
            order.addProperty("sername", str(server, "sername"));
        }
        synchronized (state) {
            BigDecimal price = new BigDecimal(str(good, "goods_price")).setScale(2, RoundingMode.HALF_UP);
            String sn = "TK" + now() + state.newId();
            order.addProperty("order_sn", sn);
            order.addProperty("username", str(user, "username"));
            order.addProperty("agent", str(good, "agent"));
            order.addProperty("comm_id", str(good, "comm_id"));
            order.addProperty("goods", str(good, "goods_num") + str(good, "unit"));
            order.addProperty("payusername", r.get("payusername").trim());
            order.addProperty("price", price.toPlainString());
            order.addProperty("paytype", paytype);
            order.addProperty("create_time", String.valueOf(now()));
            JsonObject d = new JsonObject();
            if ("moneypay".equals(paytype)) {
                JsonObject agent = state.find("taokaagents", "agent", str(good, "agent"));
                Reply refused = spend(state, user, r.get("paypasswd"), price, "购买" + str(agent, "agentname") + "-"
                        + str(good, "goods_num") + str(good, "unit"));
                if (refused != null) {
                    return refused;
                }
                order.addProperty("status", "1");
                d.addProperty("urlcode", sn);
            } else {
                order.addProperty("status", "0");
                billing(d, paytype, sn, price);
            }
            state.list("taokaorders").add(order);
            return Reply.ok(d, "moneypay".equals(paytype) ? "支付成功" : "下单成功");
        }
    }

    // ---- platform coin ----

    static Reply moneyLog(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        List<JsonObject> mine = new ArrayList<>();
        JsonArray all = state.list("moneylogs");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject log = all.get(i).getAsJsonObject();
            if (str(user, "username").equals(str(log, "username"))) {
                mine.add(log);
            }
        }
        // Newest first; rows of the same second keep the order they were written in, the last first.
        mine.sort(Comparator.<JsonObject>comparingDouble(l -> num(l, "create_time")).reversed());
        int page = Math.max(1, r.getInt("page", 1));
        JsonArray rows = new JsonArray();
        for (JsonElement e : State.page(State.toArray(mine), page, PAGE_SIZE)) {
            rows.add(State.copy(e.getAsJsonObject(), "create_time", "remark", "logtype", "change_money", "change_freeze"));
        }
        JsonObject d = new JsonObject();
        d.add("moneylist", rows);
        d.add("page", pageInfo(mine.size(), page));
        return Reply.ok(d);
    }

    /** A coin top-up: Alipay or WeChat only, so the order stays unpaid and the balance as it was. */
    static Reply coinTopUp(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String paytype = r.get("paytype");
        if (!"alipay".equals(paytype) && !"wxpay".equals(paytype)) {
            return Reply.fail("请选择支付方式");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(r.get("money").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return Reply.fail("请输入正确的充值金额");
        }
        if (money.signum() <= 0) {
            return Reply.fail("充值金额必须大于0");
        }
        JsonObject order = new JsonObject();
        String sn = "MB" + now() + state.newId();
        order.addProperty("order_sn", sn);
        order.addProperty("username", str(user, "username"));
        order.addProperty("money", money.toPlainString());
        order.addProperty("paytype", paytype);
        order.addProperty("status", "0");
        order.addProperty("create_time", String.valueOf(now()));
        state.list("moneyorders").add(order);
        JsonObject d = new JsonObject();
        billing(d, paytype, sn, money);
        return Reply.ok(d, "下单成功");
    }

    /** Refuses to confirm: the order the Alipay result names (out_trade_no) was never paid. */
    static Reply coinTopUpNotice(State state, Request r) {
        Matcher sn = Pattern.compile("out_trade_no\\W+(\\w+)").matcher(r.get("result"));
        JsonObject order = sn.find() ? state.find("moneyorders", "order_sn", sn.group(1)) : null;
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        if (!"1".equals(str(order, "status"))) {
            return Reply.fail("订单未支付");
        }
        return Reply.ok(StartEndpoints.accountData(state, state.account(str(order, "username"))));
    }

    /** The user's voucher credit per game channel, from exchanged red packets (MyDaiJinQuanActivity). */
    static Reply mibList(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list("usermibs")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject game = state.find("games", "gameid", str(m, "gameid"));
            if (!str(user, "username").equals(str(m, "username")) || game == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("gamename", str(game, "name"));
            row.addProperty("micon", str(game, "micon"));
            row.addProperty("mib", str(m, "mib"));
            for (JsonElement a : game.getAsJsonArray("agents")) {
                if (str(m, "agent").equals(str(a.getAsJsonObject(), "agent"))) {
                    row.addProperty("agentname", str(a.getAsJsonObject(), "agentname"));
                    row.addProperty("agentcolor", str(a.getAsJsonObject(), "agentcolor"));
                }
            }
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("miblist", rows);
        return Reply.ok(d);
    }
}
