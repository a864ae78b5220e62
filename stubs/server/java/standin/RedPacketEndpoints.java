/*
 * Part of the backend stand-in (stubs/server): red packets: events, grabs, my red packets and their exchange.
 * Events (redpacketevents) run from start_time to end_time; a grab takes the remaining money shared over
 * the remaining packets, costs the user one of the grabs left (the account's canbuynum) and is recorded
 * in redpacketlogs (status "0" unused, "1" exchanged). The exchange turns the user's unused packets into
 * voucher credit (mib) for one game channel of redpacketgames: the credit is kept in usermibs and each
 * change in mibchanges (wallet/mibchangelist); an exchange to a game account is also that account's
 * recharge order (rechargeorders), paid with the packets.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import static standin.State.str;
import static standin.State.num;
import static standin.State.now;

final class RedPacketEndpoints {

    static final int PAGE_SIZE = 10;
    /** Days a grabbed red packet can be exchanged, when its event names none. */
    static final int VALID_DAYS = 30;

    private RedPacketEndpoints() {
    }

    static void register(StandInServer server, State state) {
        // OkHttpUtils.get callers: the plain envelope.
        server.on("stat/redpacketrule", r -> rule(state));
        server.on("index/redpacketlist", r -> eventList(state));
        server.on("index/redpacketforenotice", r -> forenotice(state));
        // OkHttpUtils.Post callers: encoded, data an object.
        server.on("redpacket/getcanbuynum", r -> canBuyNum(state, r));
        server.on("redpacket/getredpacket", r -> grab(state, r));
        server.on("redpacket/getredpacketuser", r -> grabbers(state, r));
        server.on("redpacket/memberredlist", r -> memberList(state, r));
        server.on("redpacket/redpacketgameslist", r -> games(state, r));
        server.on("redpacket/redpackettomib", r -> toMib(state, r));
        // IsHuWan (the old ExchangeDaiActivity): the game account to fill in, the one last used for that channel.
        server.on("redpacket/redpackettousername", r -> toUsername(state, r));
        server.on("wallet/mibchangelist", r -> mibChanges(state, r));
    }

    /** RedpaperRuleModel: the rule lines. */
    static Reply rule(State state) {
        JsonObject d = new JsonObject();
        d.add("redpacketrule", state.list("redpacketrule").deepCopy());
        return Reply.ok(d).plain();
    }

    /** 1 not started, 2 running, 3 over (ended, or every packet grabbed). */
    static String status(State state, JsonObject event, long now) {
        if (num(event, "start_time") > now) {
            return "1";
        }
        if (num(event, "end_time") <= now || logs(state, str(event, "eventid")).size() >= (int) num(event, "packetnum")) {
            return "3";
        }
        return "2";
    }

    /** The grabs of an event, in the order they were made. */
    static List<JsonObject> logs(State state, String eventid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("redpacketlogs")) {
            JsonObject l = e.getAsJsonObject();
            if (eventid.equals(str(l, "eventid"))) {
                out.add(l);
            }
        }
        return out;
    }

    /** RedPaperData / RedPaperListNewModel.RedpacketlistBean: the event with its grabs so far, all as text. */
    static JsonObject eventRow(State state, JsonObject event, long now) {
        List<JsonObject> logs = logs(state, str(event, "eventid"));
        BigDecimal got = BigDecimal.ZERO;
        for (JsonObject l : logs) {
            got = got.add(new BigDecimal(str(l, "money")));
        }
        JsonObject row = State.copy(event, "eventid", "eventname", "money", "packetnum", "start_time", "end_time");
        row.addProperty("eventstatus", status(state, event, now));
        row.addProperty("getnum", String.valueOf(logs.size()));
        row.addProperty("getmoney", got.setScale(2, RoundingMode.HALF_UP).toPlainString());
        // When the last packet went: set once every packet is grabbed.
        boolean full = logs.size() >= (int) num(event, "packetnum") && !logs.isEmpty();
        row.addProperty("finish_time", full ? str(logs.get(logs.size() - 1), "start_time") : "");
        return row;
    }

    static JsonObject group(JsonArray rows) {
        JsonObject g = new JsonObject();
        g.addProperty("status", "200");
        g.add("data", rows);
        return g;
    }

    /**
     * RedPaperList: today's events (started, and not over before today began), running ones first, then
     * the coming and the ended ones, each newest first; the coming events (forenotice), soonest first; the
     * server clock.
     */
    static Reply eventList(State state) {
        long now = now();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        long today = midnight.getTimeInMillis() / 1000;
        List<JsonObject> todays = new ArrayList<>();
        for (JsonElement e : state.list("redpacketevents")) {
            JsonObject ev = e.getAsJsonObject();
            if (num(ev, "start_time") <= now && num(ev, "end_time") >= today) {
                todays.add(eventRow(state, ev, now));
            }
        }
        todays.sort(Comparator.<JsonObject>comparingInt(row -> "2".equals(str(row, "eventstatus")) ? 0 : 1)
                .thenComparing(Comparator.<JsonObject>comparingDouble(row -> num(row, "start_time")).reversed()));
        JsonObject d = new JsonObject();
        d.add("todayredpacket", group(State.toArray(todays)));
        d.add("forenotice", group(coming(state, now)));
        d.addProperty("nowtime", String.valueOf(now));
        return Reply.ok(d).plain();
    }

    static JsonArray coming(State state, long now) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : state.list("redpacketevents")) {
            JsonObject ev = e.getAsJsonObject();
            if (num(ev, "start_time") > now) {
                rows.add(eventRow(state, ev, now));
            }
        }
        rows.sort(Comparator.comparingDouble(row -> num(row, "start_time")));
        return State.toArray(rows);
    }

    /** RedPaperListNewModel: the coming events. */
    static Reply forenotice(State state) {
        JsonObject d = new JsonObject();
        d.add("redpacketlist", coming(state, now()));
        return Reply.ok(d).plain();
    }

    static String canbuy(JsonObject user) {
        return str(user, "canbuynum").isEmpty() ? "0" : str(user, "canbuynum");
    }

    /** RedPaperGetnum: the grabs left and the grabs made so far plus those left. */
    static Reply canBuyNum(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        int made = 0;
        for (JsonElement e : state.list("redpacketlogs")) {
            if (str(user, "username").equals(str(e.getAsJsonObject(), "username"))) {
                made++;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("canbuynum", canbuy(user));
        d.addProperty("allnum", String.valueOf(made + Integer.parseInt(canbuy(user))));
        return Reply.ok(d);
    }

    /**
     * OpenRedPaper: grabs one packet of a running event that has packets left, for a user with grabs left;
     * the amount is the money left shared over the packets left (the last packet takes the rest).
     */
    static Reply grab(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject event = state.find("redpacketevents", "eventid", r.get("eventid"));
        long now = now();
        if (event == null) {
            return Reply.fail("活动不存在");
        }
        if (num(event, "start_time") > now) {
            return Reply.fail("活动尚未开始");
        }
        if (num(event, "end_time") <= now) {
            return Reply.fail("活动已结束");
        }
        int left = Integer.parseInt(canbuy(user));
        if (left <= 0) {
            return Reply.fail("您的可抢次数已用完");
        }
        List<JsonObject> logs = logs(state, str(event, "eventid"));
        int packetsLeft = (int) num(event, "packetnum") - logs.size();
        if (packetsLeft <= 0) {
            return Reply.fail("红包已被抢完");
        }
        BigDecimal moneyLeft = new BigDecimal(str(event, "money"));
        for (JsonObject l : logs) {
            moneyLeft = moneyLeft.subtract(new BigDecimal(str(l, "money")));
        }
        BigDecimal money = packetsLeft == 1 ? moneyLeft
                : moneyLeft.divide(BigDecimal.valueOf(packetsLeft), 2, RoundingMode.DOWN);
        String amount = money.setScale(2, RoundingMode.HALF_UP).toPlainString();
        long days = num(event, "validdays") > 0 ? (long) num(event, "validdays") : VALID_DAYS;
        JsonObject log = new JsonObject();
        log.addProperty("id", state.newId());
        log.addProperty("username", str(user, "username"));
        log.addProperty("eventid", str(event, "eventid"));
        log.addProperty("money", amount);
        log.addProperty("status", "0");
        log.addProperty("start_time", String.valueOf(now));
        log.addProperty("end_time", String.valueOf(now + days * WelfareEndpoints.DAY));
        state.list("redpacketlogs").add(log);
        user.addProperty("canbuynum", String.valueOf(left - 1));
        JsonObject d = new JsonObject();
        d.addProperty("money", amount);
        d.addProperty("start_time", str(log, "start_time"));
        d.addProperty("end_time", str(log, "end_time"));
        return Reply.ok(d, "恭喜您抢到红包");
    }

    /** RedPaperGetlist: one page of who grabbed in an event, the latest first. */
    static Reply grabbers(State state, Request r) {
        List<JsonObject> logs = logs(state, r.get("eventid"));
        JsonArray rows = new JsonArray();
        for (int i = logs.size() - 1; i >= 0; i--) {
            JsonObject l = logs.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("username", str(l, "username"));
            row.addProperty("redmoney", str(l, "money"));
            row.addProperty("start_time", str(l, "start_time"));
            rows.add(row);
        }
        int page = Math.max(1, r.getInt("page", 1));
        JsonObject d = new JsonObject();
        d.add("page", GiftEndpoints.pageInfo(rows.size(), page));
        d.add("redpacketlist", State.page(rows, page, PAGE_SIZE));
        return Reply.ok(d);
    }

    /** The user's unused red packets that are still valid, the newest first. */
    static List<JsonObject> unused(State state, String username, long now) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("redpacketlogs")) {
            JsonObject l = e.getAsJsonObject();
            if (username.equals(str(l, "username")) && "0".equals(str(l, "status")) && num(l, "end_time") > now) {
                out.add(0, l);
            }
        }
        return out;
    }

    /** MyRedPaperList: redpacklist, redmoney a number. */
    static Reply memberList(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonArray rows = new JsonArray();
        for (JsonObject l : unused(state, str(user, "username"), now())) {
            JsonObject row = new JsonObject();
            row.addProperty("redid", str(l, "id"));
            row.addProperty("redmoney", num(l, "money"));
            row.addProperty("start_time", str(l, "start_time"));
            row.addProperty("end_time", str(l, "end_time"));
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("redpacklist", rows);
        return Reply.ok(d);
    }

    /** The game and channel of a redpacketgames entry, or null. */
    static JsonObject agent(State state, JsonObject entry) {
        JsonObject game = state.find("games", "gameid", str(entry, "gameid"));
        if (game == null || !game.has("agents")) {
            return null;
        }
        for (JsonElement a : game.getAsJsonArray("agents")) {
            if (str(entry, "agent").equals(str(a.getAsJsonObject(), "agent"))) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject gameRow(State state, JsonObject entry) {
        JsonObject game = state.find("games", "gameid", str(entry, "gameid"));
        JsonObject agent = agent(state, entry);
        if (agent == null) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", str(entry, "id"));
        row.addProperty("gamename", str(game, "name"));
        row.addProperty("agentname", str(agent, "agentname"));
        row.addProperty("agentcolor", str(agent, "agentcolor"));
        row.addProperty("imgicon", str(game, "micon"));
        return row;
    }

    /** Agentlist: the game channels red packets go into, those whose game name holds searchname. */
    static Reply games(State state, Request r) {
        String search = r.get("searchname").trim();
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list("redpacketgames")) {
            JsonObject row = gameRow(state, e.getAsJsonObject());
            if (row != null && str(row, "gamename").contains(search)) {
                rows.add(row);
            }
        }
        JsonObject d = new JsonObject();
        d.add("agentlist", rows);
        return Reply.ok(d);
    }

    /**
     * ExchangeSuccModel: the chosen packets (the user's own, unused and valid) become voucher credit for the
     * chosen game channel, for the game account to_username; they leave the user's list.
     */
    static Reply toMib(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String username = str(user, "username");
        JsonObject entry = state.find("redpacketgames", "id", r.get("redgameid"));
        JsonObject row = entry == null ? null : gameRow(state, entry);
        if (row == null) {
            return Reply.fail("请选择游戏");
        }
        List<String> ids = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.get("redids")).getAsJsonArray()) {
                ids.add(e.getAsString());
            }
        } catch (RuntimeException e) {
            return Reply.fail("请选择要使用的红包");
        }
        if (ids.isEmpty()) {
            return Reply.fail("请选择要使用的红包");
        }
        long now = now();
        List<JsonObject> unused = unused(state, username, now);
        List<JsonObject> chosen = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (String id : ids) {
            JsonObject l = null;
            for (JsonObject u : unused) {
                if (id.equals(str(u, "id"))) {
                    l = u;
                }
            }
            if (l == null || chosen.contains(l)) {
                return Reply.fail("红包不可用");
            }
            chosen.add(l);
            sum = sum.add(new BigDecimal(str(l, "money")));
        }
        for (JsonObject l : chosen) {
            l.addProperty("status", "1");
            l.addProperty("redgameid", str(entry, "id"));
            l.addProperty("to_username", r.get("to_username"));
            l.addProperty("use_time", String.valueOf(now));
        }
        String amount = sum.setScale(2, RoundingMode.HALF_UP).toPlainString();
        JsonObject mib = null;
        for (JsonElement e : state.list("usermibs")) {
            JsonObject m = e.getAsJsonObject();
            if (username.equals(str(m, "username")) && str(entry, "id").equals(str(m, "redgameid"))) {
                mib = m;
            }
        }
        if (mib == null) {
            mib = new JsonObject();
            mib.addProperty("username", username);
            mib.addProperty("redgameid", str(entry, "id"));
            mib.addProperty("gameid", str(entry, "gameid"));
            mib.addProperty("agent", str(entry, "agent"));
            mib.addProperty("mib", "0.00");
            state.list("usermibs").add(mib);
        }
        mib.addProperty("mib", new BigDecimal(str(mib, "mib")).add(sum).setScale(2, RoundingMode.HALF_UP).toPlainString());
        JsonObject change = new JsonObject();
        change.addProperty("id", state.newId());
        change.addProperty("username", username);
        change.addProperty("gamename", str(row, "gamename"));
        change.addProperty("agentname", str(row, "agentname"));
        change.addProperty("create_time", String.valueOf(now));
        change.addProperty("typename", "红包兑换");
        change.addProperty("amount", "+" + amount);
        change.addProperty("to_username", r.get("to_username"));
        state.list("mibchanges").add(change);
        if (!r.get("to_username").isEmpty()) {
            // Into a game account: that account's recharge order, paid with the packets (我的订单).
            JsonObject order = new JsonObject();
            order.addProperty("id", state.newId());
            order.addProperty("mib_sn", "RED" + now + state.newId());
            order.addProperty("username", username);
            order.addProperty("appid", str(agent(state, entry), "appid"));
            order.addProperty("gameid", str(entry, "gameid"));
            order.addProperty("gamename", str(row, "gamename"));
            order.addProperty("agentname", str(row, "agentname"));
            order.addProperty("micon", str(row, "imgicon"));
            order.addProperty("to_username", r.get("to_username"));
            order.addProperty("mib_amount", amount);
            order.addProperty("getmibmoney", amount);
            order.addProperty("mib_rate", "无折扣");
            order.addProperty("paytype_name", "红包兑换");
            order.addProperty("order_explain", "使用" + chosen.size() + "个红包兑换");
            order.addProperty("mib_updatetime", String.valueOf(now));
            RechargeEndpoints.paid(order);
            state.list("rechargeorders").add(order);
        }
        JsonObject d = new JsonObject();
        d.addProperty("status", "200");
        d.addProperty("money", amount);
        return Reply.ok(d, "兑换成功");
    }

    /**
     * IsHuWan: username_from 2 (a game account must be given, as redpackettomib records it) and the
     * account the user's packets last went to in that game channel, to prefill.
     */
    static Reply toUsername(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject entry = state.find("redpacketgames", "id", r.get("redgameid"));
        if (entry == null || gameRow(state, entry) == null) {
            return Reply.fail("请选择游戏");
        }
        JsonObject last = null;
        for (JsonElement e : state.list("redpacketlogs")) {
            JsonObject l = e.getAsJsonObject();
            if (str(user, "username").equals(str(l, "username")) && "1".equals(str(l, "status"))
                    && str(entry, "id").equals(str(l, "redgameid")) && (last == null || num(l, "use_time") >= num(last, "use_time"))) {
                last = l;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("username_from", 2);
        d.addProperty("to_username", str(last, "to_username"));
        return Reply.ok(d);
    }

    /** DaiRecord: one page of the user's voucher changes, the latest first. */
    static Reply mibChanges(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        List<JsonObject> changes = new ArrayList<>();
        for (JsonElement e : state.list("mibchanges")) {
            JsonObject c = e.getAsJsonObject();
            if (str(user, "username").equals(str(c, "username"))) {
                changes.add(0, State.copy(c, "gamename", "agentname", "create_time", "typename", "amount"));
            }
        }
        JsonArray rows = State.toArray(changes);
        int page = Math.max(1, r.getInt("page", 1));
        JsonObject d = new JsonObject();
        d.add("page", GiftEndpoints.pageInfo(rows.size(), page));
        d.add("mibchangelist", State.page(rows, page, PAGE_SIZE));
        return Reply.ok(d);
    }
}
