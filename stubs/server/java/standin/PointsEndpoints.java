/*
 * Part of the backend stand-in (stubs/server): daily sign-in and tasks, the lottery, VIP rights, the points mall and leaderboard.
 * Points move for real: signing in (a seven-day streak of rewards), daily tasks, draws and the
 * leaderboard's top gift add to the account's "point" (and its earned "common_points", which set
 * the level); redeeming a good takes its price. Every move is a row of pointslogs, which the points
 * log lists and the monthly leaderboard sums. Sign-ins (signlogs), tasks done (tasklogs), draws
 * (drawlogs), redemptions (pointorders) and top gifts had (topgiftlogs) are recorded per user.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;

import static standin.State.num;
import static standin.State.str;
import static standin.State.now;

final class PointsEndpoints {

    static final int PAGE_SIZE = 10;
    static final int TOP_SIZE = 20;
    private static final Random RANDOM = new Random();

    private PointsEndpoints() {
    }

    static void register(StandInServer server, State state) {
        // OkHttpUtils.Post (TaskListModel): the daily and once tasks with the user's progress.
        server.on("dailytasks/dailytasklist", r -> taskList(state, r));
        // OkHttpUtils.Post (TaskListModel, TaskPrise) and Retrofit (IsLoginModel): marks a named task done.
        server.on("dailytasks/dodailytask", r -> doTask(state, r));
        server.on("sign/newsignreward", r -> signReward(state, r));
        server.on("sign/newusersign", r -> sign(state, r));
        // The old sign-in (ReportActivity): the same days and records, ReportModel's shape; its sign-in
        // through Postnorespone, which toasts the reply's message.
        server.on("sign/signreward", r -> oldSignReward(state, r));
        server.on("sign/usersign", r -> sign(state, r));
        server.on("sign/signdrawlist", r -> drawList(state, r));
        server.on("sign/userdraw", r -> draw(state, r));
        // OkHttpFinal posts below: ComData, the envelope encoded, parsed by the screen.
        server.on("pointcenter/goodlist", r -> goodList(state, r));
        server.on("pointcenter/goodinfo", r -> goodInfo(state, r));
        server.on("pointcenter/buypointgood", r -> buy(state, r));
        server.on("pointcenter/pointorderlist", r -> orderList(state, r));
        server.on("pointcenter/orderinfo", r -> orderInfo(state, r));
        server.on("pointcenter/pointsloglist", r -> pointsLog(state, r));
        server.on("pointcenter/toplist", r -> topList(state, r));
        server.on("pointcenter/gettopgift", r -> topGift(state, r));
    }

    // ---- tasks -------------------------------------------------------------------------------

    static Reply taskList(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject d = new JsonObject();
        d.add("tasklist", tasks(state, str(user, "username")));
        return Reply.ok(d);
    }

    /** TaskList: dailytask (task_type 1, counted today) and oncetask (task_type 2, counted ever). */
    static JsonObject tasks(State state, String username) {
        JsonArray daily = new JsonArray();
        JsonArray once = new JsonArray();
        for (JsonObject t : TabsWelfareEndpoints.items(state, "dailytasks")) {
            JsonObject row = State.copy(t, "task_name", "task_num", "task_type", "task_reward_type", "task_reward_num",
                    "task_reward_name", "task_content", "imgurl", "task_monthvip_reward_num");
            row.addProperty("finish_num", String.valueOf(done(state, username, t)));
            ("2".equals(str(t, "task_type")) ? once : daily).add(row);
        }
        JsonObject list = new JsonObject();
        list.add("dailytask", daily);
        list.add("oncetask", once);
        return list;
    }

    /** How often the user did the task: today for a daily task, ever for a once task. */
    static int done(State state, String username, JsonObject task) {
        boolean daily = !"2".equals(str(task, "task_type"));
        int n = 0;
        for (JsonObject log : TabsWelfareEndpoints.items(state, "tasklogs")) {
            if (username.equals(str(log, "username")) && str(task, "task_key").equals(str(log, "task"))
                    && (!daily || today().equals(str(log, "day")))) {
                n++;
            }
        }
        return n;
    }

    static Reply doTask(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        if (state.find("dailytasks", "task_key", r.get("dailytask")) == null) {
            return Reply.fail("任务不存在");
        }
        String msg = finishTask(state, user, r.get("dailytask"));
        if (msg == null) {
            return Reply.fail("该任务已经完成！");
        }
        JsonObject d = new JsonObject();
        d.addProperty("dailytaskmsg", msg);
        d.add("tasklist", tasks(state, str(user, "username")));
        return Reply.ok(d, msg);
    }

    /**
     * Marks the named task done once for the user and pays its reward (plus the month-card extra
     * for a month-card member). Returns the message for the user, or null when the task is unknown
     * or already done as often as it counts (today for a daily task).
     */
    static String finishTask(State state, JsonObject user, String key) {
        JsonObject task = state.find("dailytasks", "task_key", key);
        String username = str(user, "username");
        if (task == null || done(state, username, task) >= (int) num(task, "task_num")) {
            return null;
        }
        JsonObject log = new JsonObject();
        log.addProperty("username", username);
        log.addProperty("task", key);
        log.addProperty("day", today());
        log.addProperty("time", now());
        state.list("tasklogs").add(log);
        int reward = (int) num(task, "task_reward_num");
        if (num(user, "monthtime") > now()) {
            reward += (int) num(task, "task_monthvip_reward_num");
        }
        if (reward > 0) {
            addPoints(state, user, reward, "task", str(task, "task_name"));
        }
        return "完成" + str(task, "task_name") + "任务，获得" + reward + str(task, "task_reward_name");
    }

    // ---- sign-in and draws -------------------------------------------------------------------

    /** NewsignrewardModel: the seven days' rewards and the user's day (signed, drawn, shared, streak). */
    static Reply signReward(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String username = str(user, "username");
        JsonArray rewards = new JsonArray();
        for (JsonObject reward : TabsWelfareEndpoints.items(state, "signrewards")) {
            rewards.add(State.copy(reward, "reward_name", "reward_num"));
        }
        JsonObject usersign = new JsonObject();
        usersign.addProperty("todaysign", signedOn(state, username, today()) != null);
        usersign.addProperty("todaydraw", drawn(state, username, "sign"));
        usersign.addProperty("dailyshare_status", shared(state, username));
        usersign.addProperty("todaysharedraw", drawn(state, username, "share"));
        usersign.addProperty("sign_num", streak(state, username));
        JsonObject d = new JsonObject();
        d.add("rewardlist", rewards);
        d.add("usersign", usersign);
        return Reply.ok(d);
    }

    /**
     * ReportModel: the seven days' rewards with their type, day and rule, and the user's day: sign_num
     * counts the days signed in the current seven (a finished seven starts again at day one).
     */
    static Reply oldSignReward(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String username = str(user, "username");
        JsonArray rewards = new JsonArray();
        for (JsonObject reward : TabsWelfareEndpoints.items(state, "signrewards")) {
            JsonObject row = State.copy(reward, "reward_name", "reward_num");
            row.addProperty("reward_type", "point");
            row.addProperty("days", str(reward, "day"));
            row.addProperty("description", "连续签到第" + str(reward, "day") + "天，获得" + str(reward, "reward_num")
                    + str(reward, "reward_name"));
            rewards.add(row);
        }
        boolean signed = signedOn(state, username, today()) != null;
        int streak = streak(state, username);
        JsonObject usersign = new JsonObject();
        usersign.addProperty("datekey", today());
        usersign.addProperty("todaysign", signed);
        usersign.addProperty("sign_num", String.valueOf(signed ? streak : streak % 7));
        JsonObject d = new JsonObject();
        d.add("rewardlist", rewards);
        d.add("usersign", usersign);
        return Reply.ok(d);
    }

    /** Signs the user in for today (once a day): the streak grows when yesterday was signed too. */
    static Reply sign(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String username = str(user, "username");
        if (signedOn(state, username, today()) != null) {
            return Reply.fail("今日已签到");
        }
        int day = streak(state, username) % 7 + 1;
        JsonObject log = new JsonObject();
        log.addProperty("username", username);
        log.addProperty("day", today());
        log.addProperty("sign_num", day);
        state.list("signlogs").add(log);
        JsonArray rewards = state.list("signrewards");
        JsonObject reward = rewards.get(Math.min(day, rewards.size()) - 1).getAsJsonObject();
        addPoints(state, user, (int) num(reward, "reward_num"), "sign", "签到第" + day + "天");
        finishTask(state, user, "sign");
        return Reply.ok(State.copy(reward, "reward_name", "reward_num"), "签到成功");
    }

    /** LuckPrizeModel: the four prizes and the user's day. */
    static Reply drawList(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String username = str(user, "username");
        JsonObject d = new JsonObject();
        d.addProperty("sign_num", String.valueOf(streak(state, username)));
        d.addProperty("todaysign", signedOn(state, username, today()) != null);
        d.addProperty("todaydraw", drawn(state, username, "sign"));
        d.addProperty("todaysharedraw", drawn(state, username, "share"));
        JsonArray prizes = new JsonArray();
        for (JsonObject p : TabsWelfareEndpoints.items(state, "signdraws")) {
            prizes.add(State.copy(p, "id", "draw_name", "draw_num", "imgurl"));
        }
        d.add("drawlist", prizes);
        return Reply.ok(d);
    }

    /**
     * One draw: the first after signing in today, a second after sharing today. The prize is drawn
     * by weight from the prize list; a points prize is paid at once.
     */
    static Reply draw(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String username = str(user, "username");
        String chance;
        if (signedOn(state, username, today()) == null) {
            return Reply.fail("请先签到");
        } else if (!drawn(state, username, "sign")) {
            chance = "sign";
        } else if (shared(state, username) && !drawn(state, username, "share")) {
            chance = "share";
        } else {
            return Reply.fail("今日抽奖机会已用完");
        }
        List<JsonObject> prizes = TabsWelfareEndpoints.items(state, "signdraws");
        double total = 0;
        for (JsonObject p : prizes) {
            total += num(p, "weight");
        }
        double pick = RANDOM.nextDouble() * total;
        JsonObject prize = prizes.get(prizes.size() - 1);
        for (JsonObject p : prizes) {
            pick -= num(p, "weight");
            if (pick < 0) {
                prize = p;
                break;
            }
        }
        JsonObject log = new JsonObject();
        log.addProperty("username", username);
        log.addProperty("day", today());
        log.addProperty("chance", chance);
        log.addProperty("prize", str(prize, "id"));
        state.list("drawlogs").add(log);
        if ("point".equals(str(prize, "draw_type"))) {
            addPoints(state, user, (int) num(prize, "draw_num"), "draw", "签到抽奖");
        }
        return Reply.ok(State.copy(prize, "id", "draw_name", "draw_num", "imgurl"), "抽奖成功");
    }

    static JsonObject signedOn(State state, String username, String day) {
        for (JsonObject log : TabsWelfareEndpoints.items(state, "signlogs")) {
            if (username.equals(str(log, "username")) && day.equals(str(log, "day"))) {
                return log;
            }
        }
        return null;
    }

    /** The streak: today's day number when signed today, else yesterday's; 0 when the streak is broken. */
    static int streak(State state, String username) {
        JsonObject log = signedOn(state, username, today());
        if (log == null) {
            log = signedOn(state, username, day(-1));
        }
        return log == null ? 0 : (int) num(log, "sign_num");
    }

    static boolean drawn(State state, String username, String chance) {
        for (JsonObject log : TabsWelfareEndpoints.items(state, "drawlogs")) {
            if (username.equals(str(log, "username")) && today().equals(str(log, "day")) && chance.equals(str(log, "chance"))) {
                return true;
            }
        }
        return false;
    }

    static boolean shared(State state, String username) {
        JsonObject share = state.find("dailytasks", "task_key", "share");
        return share != null && done(state, username, share) > 0;
    }

    // ---- points ------------------------------------------------------------------------------

    /** Moves the user's points (earned points also count toward the level) and logs the move. */
    static void addPoints(State state, JsonObject user, int change, String addtype, String addtypename) {
        long points = (long) num(user, "point");
        if (change > 0) {
            long earned = user.has("common_points") ? (long) num(user, "common_points") : points;
            user.addProperty("common_points", earned + change);
        }
        user.addProperty("point", points + change);
        JsonObject log = new JsonObject();
        log.addProperty("username", str(user, "username"));
        log.addProperty("create_time", String.valueOf(now()));
        log.addProperty("point_change", (change > 0 ? "+" : "") + change);
        log.addProperty("addtype", addtype);
        log.addProperty("addtypename", addtypename);
        state.list("pointslogs").add(log);
    }

    /** IntegrationLogBean: the user's points log, newest first, a page at a time. */
    static Reply pointsLog(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        List<JsonObject> logs = new ArrayList<>();
        for (JsonObject log : TabsWelfareEndpoints.items(state, "pointslogs")) {
            if (str(user, "username").equals(str(log, "username"))) {
                logs.add(State.copy(log, "create_time", "point_change", "addtype", "addtypename"));
            }
        }
        logs.sort(Comparator.<JsonObject>comparingDouble(l -> num(l, "create_time")).reversed());
        int page = Math.max(1, r.getInt("page", 1));
        JsonObject d = new JsonObject();
        d.add("page", pageInfo(logs.size(), page));
        d.add("pointsloglist", State.page(State.toArray(logs), page, PAGE_SIZE));
        return Reply.ok(d);
    }

    /** The user's level number from the points earned (0 below the first level). */
    static int level(State state, JsonObject user) {
        double earned = user.has("common_points") ? num(user, "common_points") : num(user, "point");
        int level = 0;
        for (JsonObject l : TabsWelfareEndpoints.items(state, "pointlevels")) {
            if (num(l, "min_point") <= earned) {
                level = Math.max(level, (int) num(l, "level"));
            }
        }
        return level;
    }

    // ---- mall --------------------------------------------------------------------------------

    /** MailBean: every good, the lowest level then the cheapest first; sellout when out of stock. */
    static Reply goodList(State state, Request r) {
        List<JsonObject> goods = TabsWelfareEndpoints.items(state, "pointgoods");
        goods.sort(Comparator.<JsonObject>comparingDouble(g -> num(g, "min_level")).thenComparingDouble(g -> num(g, "points_price")));
        JsonArray rows = new JsonArray();
        for (JsonObject g : goods) {
            JsonObject row = State.copy(g, "good_id", "goods_title", "goods_icon", "min_level", "points_price", "onice_buy");
            row.addProperty("sellout", num(g, "stock") <= 0);
            rows.add(row);
        }
        int page = Math.max(1, r.getInt("page", 1));
        JsonObject d = new JsonObject();
        d.add("goodlist", State.page(rows, page, PAGE_SIZE));
        d.add("page", pageInfo(rows.size(), page));
        return Reply.ok(d);
    }

    /** GoodDetailsBean: one good, whether it is sold out, whether the user has had today's limit, and the levels that may redeem it. */
    static Reply goodInfo(State state, Request r) {
        JsonObject good = state.find("pointgoods", "good_id", r.get("good_id"));
        if (good == null) {
            return Reply.fail("商品不存在");
        }
        JsonObject d = State.copy(good, "good_id", "points_price", "goods_type", "goods_content", "goods_icon", "goods_title",
                "min_level", "onice_buy");
        JsonArray levels = new JsonArray();
        String minName = "";
        for (JsonObject l : TabsWelfareEndpoints.items(state, "pointlevels")) {
            boolean may = num(l, "level") >= num(good, "min_level");
            if (may && minName.isEmpty()) {
                minName = str(l, "level_name");
            }
            JsonObject row = new JsonObject();
            row.addProperty("level_name", str(l, "level_name"));
            row.addProperty("level", (int) num(l, "level"));
            row.addProperty("content", may ? "可兑换" : "不可兑换");
            levels.add(row);
        }
        d.addProperty("min_level_name", minName);
        d.addProperty("sellout", num(good, "stock") <= 0);
        JsonObject user = r.user();
        d.addProperty("userbuy", user != null && limitReached(state, str(user, "username"), good));
        JsonArray images = new JsonArray();
        if (good.has("goods_images") && good.get("goods_images").isJsonArray()) {
            images = good.getAsJsonArray("goods_images");
        } else {
            images.add(str(good, "goods_icon"));
        }
        d.add("goods_images", images);
        d.add("level_need", levels);
        return Reply.ok(d);
    }

    /** True when the good has a daily limit (onice_buy not 0) and the user has redeemed it that often today. */
    static boolean limitReached(State state, String username, JsonObject good) {
        int limit = (int) num(good, "onice_buy");
        if (limit <= 0) {
            return false;
        }
        int today = 0;
        for (JsonObject o : TabsWelfareEndpoints.items(state, "pointorders")) {
            if (username.equals(str(o, "username")) && str(good, "good_id").equals(str(o, "good_id"))
                    && str(o, "buy_time").startsWith(today())) {
                today++;
            }
        }
        return today >= limit;
    }

    /** Redeems a good: in stock, the user's level, the daily limit, enough points, an address for a physical good. */
    static Reply buy(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject good = state.find("pointgoods", "good_id", r.get("good_id"));
        if (good == null) {
            return Reply.fail("商品不存在");
        }
        String username = str(user, "username");
        boolean physical = "3".equals(str(good, "goods_type"));
        int price = (int) num(good, "points_price");
        if (num(good, "stock") <= 0) {
            return Reply.fail("商品已抢光");
        }
        if (level(state, user) < num(good, "min_level")) {
            return Reply.fail("会员等级不足");
        }
        if (limitReached(state, username, good)) {
            return Reply.fail("今日兑换已达上限");
        }
        if (num(user, "point") < price) {
            return Reply.fail("积分不足");
        }
        if (physical && (r.get("true_name").trim().isEmpty() || r.get("mobile").trim().isEmpty() || r.get("address").trim().isEmpty())) {
            return Reply.fail("请填写收货信息");
        }
        good.addProperty("stock", (int) num(good, "stock") - 1);
        addPoints(state, user, -price, "exchange", "兑换" + str(good, "goods_title"));
        JsonObject order = State.copy(good, "good_id", "goods_title", "goods_icon", "points_price", "goods_type");
        order.addProperty("order_id", state.newId());
        order.addProperty("username", username);
        order.addProperty("buy_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        order.addProperty("create_time", now());
        // A good that goes straight into the account (type 2) is done; the others wait for delivery.
        order.addProperty("order_status", "2".equals(str(good, "goods_type")) ? "2" : "1");
        order.addProperty("point_sn", "P" + now() + order.get("order_id").getAsString());
        for (String field : new String[]{"true_name", "mobile", "address", "beizhu"}) {
            if (physical) {
                order.addProperty(field, r.get(field).trim());
            } else {
                order.add(field, JsonNull.INSTANCE);
            }
        }
        order.add("kuaidi_msg", JsonNull.INSTANCE);
        state.list("pointorders").add(order);
        JsonObject d = new JsonObject();
        d.addProperty("order_id", str(order, "order_id"));
        return Reply.ok(d, "兑换成功");
    }

    /** ExchangeRecondBean: the user's redemptions, newest first. */
    static Reply orderList(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : TabsWelfareEndpoints.items(state, "pointorders")) {
            if (str(user, "username").equals(str(o, "username"))) {
                orders.add(orderRow(o));
            }
        }
        orders.sort(Comparator.<JsonObject>comparingDouble(o -> num(o, "create_time")).reversed()
                .thenComparing(Comparator.<JsonObject>comparingDouble(o -> num(o, "order_id")).reversed()));
        int page = Math.max(1, r.getInt("page", 1));
        JsonObject d = new JsonObject();
        d.add("page", pageInfo(orders.size(), page));
        d.add("orderlist", State.page(State.toArray(orders), page, PAGE_SIZE));
        return Reply.ok(d);
    }

    /** VirOrderInfoBean / EntityGoodBean: one of the user's redemptions. */
    static Reply orderInfo(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject order = state.find("pointorders", "order_id", r.get("order_id"));
        if (order == null || !str(user, "username").equals(str(order, "username"))) {
            return Reply.fail("订单不存在");
        }
        JsonObject d = new JsonObject();
        d.add("orderinfo", orderRow(order));
        return Reply.ok(d);
    }

    static JsonObject orderRow(JsonObject o) {
        return State.copy(o, "order_id", "good_id", "goods_title", "buy_time", "goods_icon", "points_price",
                "order_status", "goods_type", "point_sn", "true_name", "mobile", "address", "beizhu", "kuaidi_msg", "create_time");
    }

    // ---- leaderboard -------------------------------------------------------------------------

    /**
     * RankIntegralBean: a month's leaderboard (month_key "yyyy-MM", empty for this month) by the
     * points earned in it, the user's own place, the months that have points, and whether the user
     * has last month's top gift to take.
     */
    static Reply topList(State state, Request r) {
        JsonObject user = r.user();
        String now = month(0);
        String month = r.get("month_key").isEmpty() ? now : r.get("month_key");
        List<JsonObject> rows = ranking(state, month);
        JsonArray top = new JsonArray();
        for (JsonObject row : rows.subList(0, Math.min(TOP_SIZE, rows.size()))) {
            top.add(row);
        }
        TreeSet<String> months = new TreeSet<>();
        months.add(now);
        for (JsonObject log : TabsWelfareEndpoints.items(state, "pointslogs")) {
            if (num(log, "point_change") > 0) {
                months.add(monthOf((long) num(log, "create_time")));
            }
        }
        JsonArray monthKeys = new JsonArray();
        for (String m : months) {
            monthKeys.add(m);
        }
        JsonObject d = new JsonObject();
        d.addProperty("nowmonthkey", now);
        d.add("monthkeylist", monthKeys);
        d.add("toplist", top);
        if (user != null) {
            JsonObject mine = null;
            for (JsonObject row : rows) {
                if (str(user, "username").equals(str(row, "uid"))) {
                    mine = row.deepCopy();
                }
            }
            if (mine == null) {
                mine = rankRow(user, 0, 0, month);
            }
            mine.addProperty("topgift", topGiftRank(state, str(user, "username")) > 0 ? "1" : "0");
            d.add("userpoint", mine);
        }
        return Reply.ok(d);
    }

    /** Takes last month's top gift: for a place that has one, once per month. */
    static Reply topGift(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String username = str(user, "username");
        int rank = topGiftRank(state, username);
        if (rank == 0) {
            return Reply.fail("暂无可领取的榜单奖励");
        }
        JsonObject gift = state.find("topgifts", "ranking", String.valueOf(rank));
        int points = (int) num(gift, "points");
        JsonObject log = new JsonObject();
        log.addProperty("username", username);
        log.addProperty("month_key", month(-1));
        log.addProperty("ranking", rank);
        state.list("topgiftlogs").add(log);
        addPoints(state, user, points, "topgift", month(-1) + "积分榜第" + rank + "名奖励");
        JsonObject d = new JsonObject();
        d.addProperty("topmsg", "恭喜您获得" + month(-1) + "积分榜第" + rank + "名，奖励" + points + "积分已发放到您的账户");
        return Reply.ok(d, "领取成功");
    }

    /** The user's place last month when that place has a top gift not yet taken, else 0. */
    static int topGiftRank(State state, String username) {
        String last = month(-1);
        for (JsonObject log : TabsWelfareEndpoints.items(state, "topgiftlogs")) {
            if (username.equals(str(log, "username")) && last.equals(str(log, "month_key"))) {
                return 0;
            }
        }
        for (JsonObject row : ranking(state, last)) {
            if (username.equals(str(row, "uid"))) {
                int rank = (int) num(row, "ranking");
                return state.find("topgifts", "ranking", String.valueOf(rank)) != null ? rank : 0;
            }
        }
        return 0;
    }

    /** Everyone who earned points in the month, the most first (ties: who got there first). */
    static List<JsonObject> ranking(State state, String month) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (JsonObject log : TabsWelfareEndpoints.items(state, "pointslogs")) {
            long change = (long) num(log, "point_change");
            if (change > 0 && month.equals(monthOf((long) num(log, "create_time")))) {
                sums.merge(str(log, "username"), change, Long::sum);
            }
        }
        List<String> names = new ArrayList<>(sums.keySet());
        names.sort(Comparator.<String>comparingLong(sums::get).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (String name : names) {
            JsonObject account = state.account(name);
            if (account != null) {
                rows.add(rankRow(account, sums.get(name), rows.size() + 1, month));
            }
        }
        return rows;
    }

    static JsonObject rankRow(JsonObject account, long points, int ranking, String month) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", str(account, "username"));
        row.addProperty("month_points", String.valueOf(points));
        String nickname = str(account, "nickname");
        row.addProperty("nickname", nickname.isEmpty() ? str(account, "username") : nickname);
        row.addProperty("face", str(account, "face"));
        row.addProperty("ranking", ranking);
        row.addProperty("month_key", month);
        return row;
    }

    // ---- dates and pages ---------------------------------------------------------------------

    static String today() {
        return day(0);
    }

    /** The day offset days from today, "yyyy-MM-dd". */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** The month offset months from this one, "yyyy-MM". */
    static String month(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(c.getTime());
    }

    static String monthOf(long seconds) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(seconds * 1000));
    }

    static JsonObject pageInfo(int total, int page) {
        JsonObject p = new JsonObject();
        p.addProperty("total", (total + PAGE_SIZE - 1) / PAGE_SIZE);
        p.addProperty("now", page);
        p.addProperty("allnum", total);
        return p;
    }
}
