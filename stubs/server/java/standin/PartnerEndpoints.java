/*
 * Part of the backend stand-in (stubs/server): the partner centre, commission, withdrawals and invitations.
 * A user's commission ("cash") moves in cashlogs: commission earned (logtype "commission", from an
 * invited friend), withdrawals to Alipay (cashadd, recorded with their request in cashsns and the
 * amount frozen while it waits) and to the platform coin (cashtomoney, at once). The partner rank is
 * the commission earned in a calendar month; invited friends are the accounts whose inviteid names
 * the user. Seeded cashlogs may carry "monthsago" instead of a create_time.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.State.num;
import static standin.State.now;
import static standin.State.str;

final class PartnerEndpoints {

    static final int PAGE_SIZE = 10;
    static final int CENTRE_ROWS = 10;
    /** The least an Alipay withdrawal may be (CashInActivity says so too). */
    static final double MIN_CASH = 10;
    /** What the coin withdrawal credits of each yuan; month-card members get all of it. */
    static final double COIN_RATE = 0.98;

    private PartnerEndpoints() {
    }

    static void register(StandInServer server, State state) {
        datedSeeds(state);
        // PartnerCenterBean (Retrofit): the cash, the invited count and this month's board.
        server.on("partner/partnercenter", r -> centre(state, r));
        // PartnerApplyBean: a real-named user with a nickname becomes a partner with a channel of its own.
        server.on("partner/join", r -> join(state, r));
        // PartnerRankBean: this month's and last month's boards, with the user's own place.
        server.on("partner/newpartnertoplist", r -> rank(state, r, 0));
        server.on("partner/newbeforemonthtop", r -> rank(state, r, 1));
        // WithdrawalListBean (Retrofit) and MoneyloglistT (OkHttpUtils.Post): the commission log.
        server.on("wallet/cashloglist", r -> cashLog(state, r));
        server.on("wallet/getcashaddress", r -> addresses(state, r));
        // Resultno / Postnorespone: an empty data is the callers' success (what 8).
        server.on("wallet/cashaddress", r -> addAddress(state, r));
        server.on("wallet/delcashaddress", r -> deleteAddress(state, r));
        server.on("wallet/cashadd", r -> withdraw(state, r));
        server.on("wallet/cashsnlist", r -> withdrawals(state, r));
        // MiCoinWithdrawalBean: commission to the platform coin.
        server.on("wallet/cachtomoney", r -> toCoin(state, r));
        // ShareList (OkHttpUtils.Post) and IniviteListBean (Retrofit): the invited friends.
        server.on("member/invitelist", r -> invited(state, r));
        // TorvaNoShareReqest: the user's invite link.
        server.on("member/inviteurl", r -> inviteUrl(server, state, r));
        // An image (Glide): the invite link's QR code, a placeholder here.
        server.on("auth/inviteqrcode", r -> r.user() == null ? Reply.notLoggedIn() : Reply.image());
    }

    /** Seeded log rows dated by "monthsago" get a create_time in that month. */
    static void datedSeeds(State state) {
        for (JsonElement e : state.list("cashlogs")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("monthsago") && !o.has("create_time")) {
                o.addProperty("create_time", monthStart((int) num(o, "monthsago")) + 3600);
                o.remove("monthsago");
            }
        }
    }

    /** Epoch seconds of the first moment of the month monthsAgo months before this one. */
    static long monthStart(int monthsAgo) {
        return LocalDate.now().withDayOfMonth(1).minusMonths(monthsAgo)
                .atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static Reply centre(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject d = new JsonObject();
        d.addProperty("inviteidnum", String.valueOf(invitees(state, str(user, "username")).size()));
        d.addProperty("cash", str(user, "cash"));
        d.add("toplist", State.page(board(state, 0), 1, CENTRE_ROWS));
        return Reply.ok(d);
    }

    static Reply join(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        if ("1".equals(str(user, "usertype")) || "2".equals(str(user, "usertype"))) {
            return Reply.fail("您已经是合伙人");
        }
        if (!"1".equals(str(user, "real_status"))) {
            return Reply.fail("请先完成实名认证");
        }
        if (str(user, "nickname").isEmpty()) {
            return Reply.fail("请先设置昵称");
        }
        user.addProperty("usertype", "1");
        user.addProperty("channel_id", state.newId());
        user.addProperty("partner_time", now());
        JsonObject d = new JsonObject();
        d.addProperty("channel_id", str(user, "channel_id"));
        return Reply.ok(d, "恭喜您成为合伙人");
    }

    /** Commission earned per user in the month monthsAgo back, the most first, ranked from 1. */
    static JsonArray board(State state, int monthsAgo) {
        long from = monthStart(monthsAgo);
        long to = monthStart(monthsAgo - 1);
        Map<String, Double> sums = new LinkedHashMap<>();
        for (JsonElement e : state.list("cashlogs")) {
            JsonObject o = e.getAsJsonObject();
            long t = (long) num(o, "create_time");
            if ("commission".equals(str(o, "logtype")) && t >= from && t < to) {
                sums.merge(str(o, "username"), num(o, "change_cash"), Double::sum);
            }
        }
        List<String> names = new ArrayList<>(sums.keySet());
        names.sort(Comparator.<String>comparingDouble(sums::get).reversed());
        JsonArray rows = new JsonArray();
        for (String name : names) {
            JsonObject account = state.account(name);
            if (account == null || sums.get(name) <= 0) {
                continue;
            }
            JsonObject row = partnerRow(state, account);
            row.addProperty("top", String.valueOf(rows.size() + 1));
            row.addProperty("topmoney", money(sums.get(name)));
            row.addProperty("allcashmoney", money(sums.get(name)));
            rows.add(row);
        }
        return rows;
    }

    static JsonObject partnerRow(State state, JsonObject account) {
        String username = str(account, "username");
        JsonObject row = new JsonObject();
        row.addProperty("uid", username);
        row.addProperty("face", str(account, "face"));
        row.addProperty("nickname", str(account, "nickname").isEmpty() ? username : str(account, "nickname"));
        row.addProperty("partnerdata", "已邀请" + invitees(state, username).size() + "人");
        return row;
    }

    static Reply rank(State state, Request r, int monthsAgo) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonArray rows = board(state, monthsAgo);
        JsonObject mine = partnerRow(state, user);
        mine.addProperty("top", "0");
        for (JsonElement e : rows) {
            if (str(user, "username").equals(str(e.getAsJsonObject(), "uid"))) {
                mine.addProperty("top", str(e.getAsJsonObject(), "top"));
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("partnercontent", str(state.object("partnerinfo"), "partnercontent"));
        d.add("userpartner", mine);
        d.add("toplist", rows);
        return Reply.ok(d);
    }

    /** The user's records of list name, newest first. */
    static JsonArray mine(State state, String name, String username) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list(name)) {
            if (username.equals(str(e.getAsJsonObject(), "username"))) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.<JsonObject>comparingDouble(o -> num(o, "create_time")).reversed());
        return State.toArray(out);
    }

    /** One page of rows under key, with the page block (total = pages) the screens read. */
    static JsonObject paged(JsonArray all, int page, String key) {
        JsonObject p = new JsonObject();
        p.addProperty("total", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        p.addProperty("now", page);
        p.addProperty("allnum", all.size());
        JsonObject d = new JsonObject();
        d.add("page", p);
        d.add(key, State.page(all, page, PAGE_SIZE));
        return d;
    }

    static Reply cashLog(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : mine(state, "cashlogs", str(user, "username"))) {
            JsonObject row = State.copy(e.getAsJsonObject(), "create_time", "remark", "change_cash", "change_freeze", "logtype");
            row.addProperty("change_money", str(row, "change_cash"));
            rows.add(row);
        }
        return Reply.ok(paged(rows, Math.max(1, r.getInt("page", 1)), "cashlist"));
    }

    static void log(State state, JsonObject user, String logtype, String remark, double cash, double freeze) {
        JsonObject l = new JsonObject();
        l.addProperty("id", state.newId());
        l.addProperty("username", str(user, "username"));
        l.addProperty("logtype", logtype);
        l.addProperty("remark", remark);
        l.addProperty("change_cash", money(cash));
        l.addProperty("change_freeze", money(freeze));
        l.addProperty("create_time", now());
        state.list("cashlogs").add(l);
    }

    /** All the user has withdrawn, to Alipay and to the coin (allcash). */
    static String withdrawn(State state, String username) {
        double sum = 0;
        for (JsonElement e : mine(state, "cashlogs", username)) {
            JsonObject l = e.getAsJsonObject();
            if ("cashadd".equals(str(l, "logtype")) || "cashtomoney".equals(str(l, "logtype"))) {
                sum -= num(l, "change_cash");
            }
        }
        return money(sum);
    }

    static Reply addresses(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list("cashaddresses")) {
            JsonObject a = e.getAsJsonObject();
            if (str(user, "username").equals(str(a, "username"))) {
                rows.add(State.copy(a, "id", "account", "true_name", "cash_type", "is_default"));
            }
        }
        JsonObject d = new JsonObject();
        d.add("addresslist", rows);
        return Reply.ok(d);
    }

    static JsonObject address(State state, JsonObject user, String id) {
        JsonObject a = state.find("cashaddresses", "id", id);
        return a != null && str(user, "username").equals(str(a, "username")) ? a : null;
    }

    static Reply addAddress(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String account = r.get("account").trim();
        String name = r.get("true_name").trim();
        if (account.isEmpty()) {
            return Reply.fail("请输入支付宝帐号");
        }
        if (name.isEmpty()) {
            return Reply.fail("请输入该帐号对应姓名");
        }
        boolean first = true;
        for (JsonElement e : state.list("cashaddresses")) {
            JsonObject a = e.getAsJsonObject();
            if (str(user, "username").equals(str(a, "username"))) {
                if (account.equals(str(a, "account"))) {
                    return Reply.fail("该帐号已添加");
                }
                first = false;
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", state.newId());
        a.addProperty("username", str(user, "username"));
        a.addProperty("account", account);
        a.addProperty("true_name", name);
        a.addProperty("cash_type", r.get("cash_type").isEmpty() ? "1" : r.get("cash_type"));
        a.addProperty("is_default", first ? "1" : "0");
        state.list("cashaddresses").add(a);
        return Reply.ok(new JsonArray(), "添加成功");
    }

    static Reply deleteAddress(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject a = address(state, user, r.get("addressid"));
        if (a == null) {
            return Reply.fail("提现帐号不存在");
        }
        state.list("cashaddresses").remove(a);
        if ("1".equals(str(a, "is_default"))) {
            for (JsonElement e : state.list("cashaddresses")) {
                if (str(user, "username").equals(str(e.getAsJsonObject(), "username"))) {
                    e.getAsJsonObject().addProperty("is_default", "1");
                    break;
                }
            }
        }
        return Reply.ok(new JsonArray(), "删除成功");
    }

    /** An Alipay withdrawal: checked, then the amount leaves the cash, frozen until it is paid out. */
    static Reply withdraw(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject a = address(state, user, r.get("addressid"));
        if (a == null) {
            return Reply.fail("请选择提现帐号");
        }
        double amount;
        try {
            amount = Double.parseDouble(r.get("cash_money"));
        } catch (NumberFormatException e) {
            return Reply.fail("提现金额不正确");
        }
        if (amount < MIN_CASH) {
            return Reply.fail("提现金额不能小于10元");
        }
        if (amount > num(user, "cash")) {
            return Reply.fail("可提现金额不足");
        }
        if (!AccountEndpoints.payPasswordIs(user, r.get("paypasswd"))) {
            return Reply.fail("支付密码错误");
        }
        if (!state.checkSmsCode(str(user, "mobile"), r.get("mobilecode"))) {
            return Reply.fail("验证码错误");
        }
        user.addProperty("cash", money(num(user, "cash") - amount));
        user.addProperty("cash_freeze", money(num(user, "cash_freeze") + amount));
        JsonObject sn = new JsonObject();
        sn.addProperty("id", state.newId());
        sn.addProperty("username", str(user, "username"));
        sn.addProperty("cash_sn", "TX" + now() + sn.get("id").getAsString());
        sn.addProperty("create_time", String.valueOf(now()));
        sn.addProperty("update_time", String.valueOf(now()));
        sn.addProperty("account", str(a, "account"));
        sn.addProperty("true_name", str(a, "true_name"));
        sn.addProperty("cash_type", str(a, "cash_type"));
        sn.addProperty("cash_type_name", "1".equals(str(a, "cash_type")) ? "支付宝" : "银行卡");
        sn.addProperty("cash_money", money(amount));
        sn.addProperty("cash_status", "0");
        sn.addProperty("cash_status_name", "审核中");
        sn.addProperty("beizhu", "提现申请已提交，等待审核");
        state.list("cashsns").add(sn);
        log(state, user, "cashadd", "提现到支付宝 " + str(a, "account"), -amount, amount);
        return Reply.ok(new JsonArray(), "申请成功");
    }

    static Reply withdrawals(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : mine(state, "cashsns", str(user, "username"))) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.remove("username");
            rows.add(row);
        }
        return Reply.ok(paged(rows, Math.max(1, r.getInt("page", 1)), "cashlist"));
    }

    /** Commission to the platform coin: at once, at the coin rate (all of it for month-card members). */
    static Reply toCoin(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        double amount;
        try {
            amount = Double.parseDouble(r.get("money"));
        } catch (NumberFormatException e) {
            return Reply.fail("金额格式不正确");
        }
        if (amount < 1) {
            return Reply.fail("提现米币不能小于1米币");
        }
        if (amount > num(user, "cash")) {
            return Reply.fail("可提现金额不足");
        }
        if (!AccountEndpoints.payPasswordIs(user, r.get("paypasswd"))) {
            return Reply.fail("支付密码错误");
        }
        double coins = amount * ("1".equals(str(user, "is_monthvip")) ? 1 : COIN_RATE);
        user.addProperty("cash", money(num(user, "cash") - amount));
        user.addProperty("money", money(num(user, "money") + coins));
        log(state, user, "cashtomoney", "提现到米币", -amount, 0);
        JsonObject d = new JsonObject();
        d.addProperty("money", str(user, "money"));
        return Reply.ok(d, "提现成功");
    }

    /** Accounts that registered with the user's invite, the newest first. */
    static List<JsonObject> invitees(State state, String username) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("accounts")) {
            if (username.equals(str(e.getAsJsonObject(), "inviteid"))) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(Comparator.<JsonObject>comparingDouble(o -> num(o, "reg_time")).reversed());
        return out;
    }

    static Reply invited(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String username = str(user, "username");
        JsonArray rows = new JsonArray();
        for (JsonObject friend : invitees(state, username)) {
            double earned = 0;
            for (JsonElement e : state.list("cashlogs")) {
                JsonObject l = e.getAsJsonObject();
                if (username.equals(str(l, "username")) && "commission".equals(str(l, "logtype"))
                        && str(friend, "username").equals(str(l, "fromuser"))) {
                    earned += num(l, "change_cash");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("username", str(friend, "username"));
            row.addProperty("reg_time", str(friend, "reg_time").isEmpty() ? "0" : str(friend, "reg_time"));
            row.addProperty("fathermoney", money(earned));
            rows.add(row);
        }
        return Reply.ok(paged(rows, Math.max(1, r.getInt("page", 1)), "invitelist"));
    }

    static Reply inviteUrl(StandInServer server, State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject invite = state.object("invite");
        JsonObject d = new JsonObject();
        d.addProperty("url", server.baseUrl() + str(invite, "page") + "?inviteid=" + str(user, "username"));
        d.addProperty("title", str(invite, "title"));
        d.addProperty("content", str(invite, "content"));
        return Reply.ok(d);
    }
}
