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
        server.on("dailytasks/dodailytask", r -> doTask(state, r));
    }

    /** Marks the named daily task done for the user today; a second time the same day is refused. */
    static Reply doTask(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String task = r.get("dailytask");
        if (task.isEmpty()) {
            return Reply.fail("任务不存在");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonElement e : state.list("dailytasklogs")) {
            JsonObject log = e.getAsJsonObject();
            if (str(log, "username").equals(str(user, "username")) && str(log, "dailytask").equals(task)
                    && str(log, "day").equals(today)) {
                return Reply.fail("该任务已经完成！");
            }
        }
        JsonObject log = new JsonObject();
        log.addProperty("username", str(user, "username"));
        log.addProperty("dailytask", task);
        log.addProperty("day", today);
        state.list("dailytasklogs").add(log);
        JsonObject d = new JsonObject();
        d.addProperty("dailytaskmsg", "任务完成");
        return Reply.ok(d, "任务完成");
    }
}
