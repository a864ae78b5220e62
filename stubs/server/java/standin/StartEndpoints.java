/*
 * Part of the backend stand-in (stubs/server): what the app's start calls: the version check, the
 * session checks and the service QQ.
 */
package standin;

import com.google.gson.JsonObject;

final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(StandInServer server, State state) {
        // OkHttpUtils.get reads the plain envelope; version_code above the installed one offers an update.
        server.on("auth/appversion", r -> Reply.ok(state.object("version")).plain());
        server.on("auth/kefu", r -> Reply.ok(state.object("service")));
        server.on("auth/onlychecklogin", r -> userInfo(state, r));
        server.on("auth/islogin", r -> userInfo(state, r));
    }

    /** The logged-in user's account data (IsLoginModel.DataBean / Wallet), or not logged in. */
    static Reply userInfo(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        return Reply.ok(accountData(state, user));
    }

    static JsonObject accountData(State state, JsonObject user) {
        JsonObject d = State.copy(user, "mobile", "nickname", "face", "member_sex", "usertype", "channel_id",
                "real_status", "user_level", "is_monthvip", "rate", "invitemoney", "cash_freeze", "money_freeze");
        d.addProperty("money", user.get("money").getAsString());
        d.addProperty("cash", user.get("cash").getAsString());
        d.addProperty("cash_money", user.get("cash").getAsString());
        d.addProperty("allcash", PartnerEndpoints.withdrawn(state, user.get("username").getAsString()));
        d.addProperty("haspasswd", user.has("paypasswd") && !user.get("paypasswd").getAsString().isEmpty() ? "1" : "0");
        d.addProperty("is_read", 1);
        return d;
    }
}
