/*
 * Part of the backend stand-in (stubs/server): what the 我的 tab (NewPersonFragment) calls besides the
 * session check: the user's balance and counters (gifts, vouchers, red packets, my games), and the
 * server's image notice, handed to each user once with that reply.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PersonEndpoints {

    private PersonEndpoints() {
    }

    static void register(StandInServer server, State state) {
        // PointMsgBean through the Retrofit converter: counters as text, collectlist an object.
        server.on("member/pointmsg", r -> pointMsg(state, r));
    }

    static Reply pointMsg(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String username = user.get("username").getAsString();
        JsonObject d = new JsonObject();
        d.addProperty("money", user.get("money").getAsString());
        d.addProperty("libao", String.valueOf(mine(state, "giftlogs", username, null).size()));
        d.addProperty("vouchernums", String.valueOf(mine(state, "uservouchers", username, "0").size()));
        d.addProperty("redpacket", String.valueOf(mine(state, "redpacketlogs", username, "0").size()));
        JsonObject collectlist = new JsonObject();
        collectlist.add("gamefavo", favourites(state, username));
        d.add("collectlist", collectlist);
        String notice = imageNotice(state, username);
        if (notice != null) {
            d.addProperty("imagenotice", notice);
        }
        return Reply.ok(d);
    }

    /** The user's records of list name, only those with the given status when status is not null. */
    static JsonArray mine(State state, String name, String username, String status) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (username.equals(text(o, "username")) && (status == null || status.equals(text(o, "status")))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The user's games (newest first), each with the channel (agent) it was kept under. */
    static JsonArray favourites(State state, String username) {
        JsonArray out = new JsonArray();
        JsonArray kept = mine(state, "gamefavo", username, null);
        for (int i = kept.size() - 1; i >= 0; i--) {
            JsonObject f = kept.get(i).getAsJsonObject();
            JsonObject game = state.find("games", "gameid", text(f, "gameid"));
            if (game == null) {
                continue;
            }
            JsonObject agent = agent(game, text(f, "appid"));
            JsonObject g = new JsonObject();
            g.addProperty("gameid", text(game, "gameid"));
            g.addProperty("gamename", text(game, "name"));
            g.addProperty("micon", text(game, "micon"));
            if (agent != null) {
                for (String field : new String[]{"appid", "firstrate", "rate", "partner_rate", "down", "agentname", "agentcolor"}) {
                    g.addProperty(field, text(agent, field));
                }
                g.addProperty("agentid", text(agent, "agent"));
            }
            out.add(g);
        }
        return out;
    }

    private static JsonObject agent(JsonObject game, String appid) {
        if (!game.has("agents") || !game.get("agents").isJsonArray() || game.getAsJsonArray("agents").size() == 0) {
            return null;
        }
        for (JsonElement e : game.getAsJsonArray("agents")) {
            if (appid.equals(text(e.getAsJsonObject(), "appid"))) {
                return e.getAsJsonObject();
            }
        }
        return game.getAsJsonArray("agents").get(0).getAsJsonObject();
    }

    /** The notice image for a user who has not had it yet (then recorded as had), else null. */
    static String imageNotice(State state, String username) {
        JsonObject notice = state.object("imagenotice");
        String image = text(notice, "imgurl");
        if (image.isEmpty()) {
            return null;
        }
        if (!notice.has("seen")) {
            notice.add("seen", new JsonArray());
        }
        JsonArray seen = notice.getAsJsonArray("seen");
        for (JsonElement e : seen) {
            if (username.equals(e.getAsString())) {
                return null;
            }
        }
        seen.add(username);
        return image;
    }

    static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
