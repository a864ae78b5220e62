/*
 * Part of the backend stand-in (stubs/server): messages, feedback, help, web-page bridge calls and the rule pages.
 * Messages (state "messages") go to one user, or to everyone when their username is empty (a reply to a
 * review sends its author a comment message, a member recharge paid from the balance its owner an order
 * message); the groups of
 * the message centre ("msggroups") show each type's latest message and whether any is unread, and listing a
 * page of one type marks its messages read for the user. Feedback is stored ("advises") and listed back.
 * The spring-festival page's bridge: a picture uploaded (springms/savems) and its shares recorded
 * (springms/sharemsback); its goods are paid by Alipay or WeChat (springms/nspay: the order stays unpaid).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static standin.State.now;
import static standin.State.num;
import static standin.State.str;

final class MessageEndpoints {

    static final int PAGE_SIZE = 10;

    private MessageEndpoints() {
    }

    static void register(StandInServer server, State state) {
        server.on("message/msgtitle", r -> groups(state, r));
        server.on("message/msglist", r -> messages(state, r));
        server.on("member/memberadvise", r -> advise(state, r));
        server.on("partner/adviselist", r -> advises(state, r));
        // OkHttpUtils.get reads the plain envelope: PromptModel (pay explanation and download help).
        server.on("stat/mibpayexplain", r -> Reply.ok(state.object("mibpayexplain")).plain());
        server.on("springms/savems", r -> saveImage(state, r));
        server.on("springms/sharemsback", r -> shared(state, r));
        server.on("springms/nspay", r -> springPay(state, r));
    }

    /** A new message of that type to one user, its content as the type's list reads it. */
    static void send(State state, String username, String type, String title, JsonObject content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", state.newId());
        m.addProperty("username", username);
        m.addProperty("msg_type", type);
        m.addProperty("title", title);
        m.addProperty("create_time", String.valueOf(now()));
        m.addProperty("content_type", type);
        m.add("msg_content", content);
        state.list("messages").add(m);
    }

    /** The user's messages of one type (all types for null), newest first. */
    static List<JsonObject> mine(State state, String username, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            String to = str(m, "username");
            if ((to.isEmpty() || to.equals(username)) && (type == null || type.equals(str(m, "msg_type")))) {
                out.add(m);
            }
        }
        out.sort(Comparator.<JsonObject>comparingDouble(m -> num(m, "create_time")).reversed());
        return out;
    }

    static boolean read(JsonObject message, String username) {
        if (!message.has("readby")) {
            return false;
        }
        for (JsonElement e : message.getAsJsonArray("readby")) {
            if (e.getAsString().equals(username)) {
                return true;
            }
        }
        return false;
    }

    /** MianMessageBean: one row per group, its latest message and an unread mark. */
    static Reply groups(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String username = str(user, "username");
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list("msggroups")) {
            JsonObject g = e.getAsJsonObject();
            List<JsonObject> list = mine(state, username, str(g, "msg_type"));
            JsonObject row = State.copy(g, "msg_type", "group_title", "title_image");
            boolean unread = false;
            for (JsonObject m : list) {
                unread |= !read(m, username);
            }
            row.addProperty("msg_title", list.isEmpty() ? "暂无消息" : str(list.get(0), "title"));
            row.addProperty("update_time", list.isEmpty() ? "" : str(list.get(0), "create_time"));
            row.addProperty("is_read", unread ? "0" : "1");
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** OrderMsgBean / CommentMsgBean / SystemMsgBean: one page of one type; the page shown is read now. */
    static Reply messages(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String type = r.get("msg_type");
        if (type.isEmpty()) {
            return Reply.fail("消息类型不能为空");
        }
        String username = str(user, "username");
        JsonArray page = State.page(State.toArray(mine(state, username, type)), Math.max(1, r.getInt("page", 1)), PAGE_SIZE);
        JsonArray rows = new JsonArray();
        for (JsonElement e : page) {
            JsonObject m = e.getAsJsonObject();
            if (!read(m, username)) {
                if (!m.has("readby")) {
                    m.add("readby", new JsonArray());
                }
                m.getAsJsonArray("readby").add(username);
            }
            rows.add(State.copy(m, "id", "title", "create_time", "content_type", "msg_content"));
        }
        JsonObject d = new JsonObject();
        d.add("msglist", rows);
        return Reply.ok(d);
    }

    /** A new feedback (PartnerApplyBean): an empty text is refused. */
    static Reply advise(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String content = r.get("content").trim();
        if (content.isEmpty()) {
            return Reply.fail("反馈的内容不能为空");
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", state.newId());
        a.addProperty("username", str(user, "username"));
        a.addProperty("ad_type", r.get("ad_type"));
        a.addProperty("ad_content", content);
        a.addProperty("contact", r.get("contact"));
        a.addProperty("ad_time", String.valueOf(now()));
        a.addProperty("ad_status", "1");
        state.list("advises").add(a);
        return Reply.ok(new JsonObject(), "提交成功，感谢您的反馈");
    }

    /** FeedBackBean: the user's feedback, newest first, a page at a time. */
    static Reply advises(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.list("advises")) {
            if (str(e.getAsJsonObject(), "username").equals(str(user, "username"))) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.<JsonObject>comparingDouble(a -> num(a, "ad_time"))
                .thenComparingDouble(a -> num(a, "id")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonElement e : State.page(State.toArray(list), Math.max(1, r.getInt("page", 1)), PAGE_SIZE)) {
            rows.add(State.copy(e.getAsJsonObject(), "id", "ad_content", "ad_time", "ad_status"));
        }
        JsonObject d = new JsonObject();
        d.add("adviselist", rows);
        return Reply.ok(d);
    }

    /** The spring page's picture (multipart "msimage"), kept for the user; the caller decodes the reply. */
    static Reply saveImage(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        byte[] image = r.files.get("msimage");
        if (image == null || image.length == 0) {
            return Reply.fail("请上传图片");
        }
        JsonObject ms = new JsonObject();
        ms.addProperty("id", state.newId());
        ms.addProperty("username", str(user, "username"));
        ms.addProperty("url", "images/springms/" + ms.get("id").getAsString() + ".png");
        ms.addProperty("size", image.length);
        ms.addProperty("create_time", String.valueOf(now()));
        state.list("springms").add(ms);
        return Reply.ok(State.copy(ms, "id", "url"), "上传成功");
    }

    /** A share of the spring picture: recorded; the reply (handed to the page) counts the user's shares. */
    static Reply shared(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject s = new JsonObject();
        s.addProperty("username", str(user, "username"));
        s.addProperty("url", r.get("url"));
        s.addProperty("create_time", String.valueOf(now()));
        state.list("springshares").add(s);
        int count = 0;
        for (JsonElement e : state.list("springshares")) {
            count += str(e.getAsJsonObject(), "username").equals(str(user, "username")) ? 1 : 0;
        }
        JsonObject d = new JsonObject();
        d.addProperty("sharenum", count);
        return Reply.ok(d, "分享成功");
    }

    /** A good of the spring page paid by Alipay or WeChat: an unpaid order and its pay string. */
    static Reply springPay(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        String paytype = r.get("paytype");
        double money;
        try {
            money = Double.parseDouble(r.get("money"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            return Reply.fail("金额错误");
        }
        if (!"alipay".equals(paytype) && !"wxpay".equals(paytype)) {
            return Reply.fail("不支持的支付方式");
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_sn", "NS" + state.newId());
        order.addProperty("username", str(user, "username"));
        order.addProperty("goodsid", r.get("goodsid"));
        order.addProperty("money", String.format("%.2f", money));
        order.addProperty("paytype", paytype);
        order.addProperty("status", "0");
        order.addProperty("create_time", String.valueOf(now()));
        state.list("springorders").add(order);
        JsonObject d = new JsonObject();
        d.addProperty("paytype", paytype);
        if ("alipay".equals(paytype)) {
            d.addProperty("urlcode", "out_trade_no=" + str(order, "order_sn") + "&total_amount=" + str(order, "money"));
        } else {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "YOUR_WECHAT_APP_ID");
            wx.addProperty("partnerid", "1000000000");
            wx.addProperty("prepayid", "wx" + str(order, "order_sn"));
            wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.addProperty("timestamp", now());
            wx.addProperty("sign", "UNSIGNED");
            d.add("urlcode", wx);
        }
        return Reply.ok(d);
    }
}
