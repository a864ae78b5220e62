/*
 * Part of the backend stand-in (stubs/server): red packets: events, grabs, my red packets and their exchange.
 */
package standin;

import com.google.gson.JsonObject;

final class RedPacketEndpoints {

    private RedPacketEndpoints() {
    }

    static void register(StandInServer server, State state) {
        // RedpaperRuleModel through OkHttpUtils.get: the plain envelope, the rule lines as an array.
        server.on("stat/redpacketrule", r -> {
            JsonObject d = new JsonObject();
            d.add("redpacketrule", state.list("redpacketrule"));
            return Reply.ok(d).plain();
        });
    }
}
