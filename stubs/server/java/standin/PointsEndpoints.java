/*
 * Part of the backend stand-in (stubs/server): daily sign-in and tasks, the lottery, VIP rights, the points mall and leaderboard.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static standin.State.str;

final class PointsEndpoints {

    private PointsEndpoints() {
    }

    static void register(StandInServer server, State state) {
        server.on("dailytasks/dodailytask", r -> doDailyTask(state, r));
    }

    /** Marks one of the user's daily tasks (dailytask, e.g. "share") done for today: once a day. */
    static Reply doDailyTask(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonElement e : state.list("dailytasklogs")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "username").equals(str(user, "username")) && str(l, "dailytask").equals(r.get("dailytask"))
                    && str(l, "date").equals(today)) {
                return Reply.fail("该任务已经完成！");
            }
        }
        JsonObject log = new JsonObject();
        log.addProperty("username", str(user, "username"));
        log.addProperty("dailytask", r.get("dailytask"));
        log.addProperty("date", today);
        state.list("dailytasklogs").add(log);
        JsonObject d = new JsonObject();
        d.addProperty("dailytaskmsg", "每日任务完成");
        return Reply.ok(d, "任务完成");
    }
}
