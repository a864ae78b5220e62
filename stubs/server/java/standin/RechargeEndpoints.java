/*
 * Part of the backend stand-in (stubs/server): recharge of game accounts, orders, notices, point cards and the platform coin.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.State.str;

final class RechargeEndpoints {

    private RechargeEndpoints() {
    }

    static void register(StandInServer server, State state) {
        server.on("mibpay/mibinfo", r -> orderInfo(state, r));
        // DaiJinQList (MyDaiJinQuanActivity): the user's voucher credit per game channel (usermibs).
        server.on("wallet/miblist", r -> mibList(state, r));
    }

    /** OrderInfoBean: one of the user's member-recharge orders (state "mibrecharges") by its mib_sn. */
    static Reply orderInfo(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject order = state.find("mibrecharges", "mib_sn", r.get("mib_sn"));
        if (order == null || !str(order, "username").equals(str(user, "username"))) {
            return Reply.fail("订单不存在");
        }
        return Reply.ok(order);
    }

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
