/*
 * Part of the backend stand-in (stubs/server): vouchers, the month card and the game welfare applications.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static standin.State.num;
import static standin.State.str;
import static standin.State.now;

final class WelfareEndpoints {

    private WelfareEndpoints() {
    }

    static void register(StandInServer server, State state) {
        server.on("stat/gamevoucherlist", r -> gameVouchers(state, r));
        server.on("index/commonvoucherlist", r -> commonVouchers(state, r));
        server.on("mibpay/getvoucher", r -> getVoucher(state, r));
    }

    /** A game's vouchers on offer (DiKouQuanModel / VoucherListBean: gamevoucherlist, goodsgame). */
    static Reply gameVouchers(State state, Request r) {
        JsonObject d = new JsonObject();
        d.add("gamevoucherlist", offered(state, r.get("gameid"), r.user()));
        d.addProperty("goodsgame", "0");
        return Reply.ok(d);
    }

    /** The vouchers for every game (gameid "0"), each marked taken or not for the user. */
    static Reply commonVouchers(State state, Request r) {
        JsonObject d = new JsonObject();
        d.add("commonvoucherlist", offered(state, "0", r.user()));
        return Reply.ok(d);
    }

    static JsonArray offered(State state, String gameid, JsonObject user) {
        long now = now();
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (gameid.equals(str(v, "gameid")) && num(v, "start_time") <= now && num(v, "end_time") > now) {
                JsonObject row = State.copy(v, "id", "title", "price", "limit", "start_time", "end_time", "desc");
                row.addProperty("isget", user != null && taken(state, str(user, "username"), str(v, "id")) ? "1" : "0");
                rows.add(row);
            }
        }
        return rows;
    }

    static boolean taken(State state, String username, String voucherid) {
        for (JsonElement e : state.list("uservouchers")) {
            JsonObject u = e.getAsJsonObject();
            if (username.equals(str(u, "username")) && voucherid.equals(str(u, "voucherid"))) {
                return true;
            }
        }
        return false;
    }

    /** Gives the user one voucher, once per user, while the stock lasts; the reply carries no data. */
    static Reply getVoucher(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject v = state.find("vouchers", "id", r.get("id"));
        long now = now();
        if (v == null || num(v, "start_time") > now || num(v, "end_time") <= now) {
            return Reply.fail("抵扣券不存在或已过期");
        }
        String username = str(user, "username");
        if (taken(state, username, str(v, "id"))) {
            return Reply.fail("您已领取过该抵扣券");
        }
        if (num(v, "stock") <= 0) {
            return Reply.fail("抵扣券已领完");
        }
        v.addProperty("stock", (long) num(v, "stock") - 1);
        JsonObject u = new JsonObject();
        u.addProperty("id", state.newId());
        u.addProperty("username", username);
        u.addProperty("voucherid", str(v, "id"));
        u.addProperty("gameid", str(v, "gameid"));
        u.addProperty("money", str(v, "price"));
        u.addProperty("status", "0");
        u.addProperty("endtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date((long) num(v, "end_time") * 1000)));
        state.list("uservouchers").add(u);
        return Reply.ok(new JsonArray(), "领取成功");
    }
}
