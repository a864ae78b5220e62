/*
 * Part of the backend stand-in (stubs/server): recharge of game accounts, orders, notices, point cards and the platform coin.
 */
package standin;

import com.google.gson.JsonObject;

import static standin.State.str;

final class RechargeEndpoints {

    private RechargeEndpoints() {
    }

    static void register(StandInServer server, State state) {
        server.on("mibpay/mibinfo", r -> orderInfo(state, r));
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
}
