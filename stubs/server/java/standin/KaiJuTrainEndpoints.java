/*
 * Part of the backend stand-in (stubs/server): the 开局号 goods and orders, and the 代练 shop and orders.
 * 开局号: goods filtered by game and sorted, paged; an order is made when the user pays: from the coin
 * balance with the pay password it is paid at once (a ready-made account is handed over from the goods'
 * stock, a made-to-order one is being made), by Alipay or WeChat it stays unpaid until paid or cancelled.
 * 代练: the shop's goods by kind, a goods' page, orders made with the player's game details (paid from
 * the coin balance with the pay password, or left unpaid to Alipay or WeChat), paid later, cancelled
 * or ordered again; the stock falls with each paid order.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.State.num;
import static standin.State.str;

final class KaiJuTrainEndpoints {

    /** Goods and orders on one page of the 开局号 lists. */
    static final int PAGE_SIZE = 5;

    /** 开局号 order states, as the app shows them. */
    static final String CANCELLED = "0";
    static final String UNPAID = "1";
    static final String MAKING = "2";
    static final String SUCCEEDED = "4";

    private KaiJuTrainEndpoints() {
    }

    static void register(StandInServer server, State state) {
        // KaiJuIndexSortModel through the Retrofit converter: the game options, then the sorts.
        server.on("goods/goodsselect", r -> goodsSelect(state));
        // KaiJuIndexModel and KaiJuDetailsModel through OkHttpUtils.get: plain envelopes.
        server.on("goods/goodslist", r -> goodsList(state, r).plain());
        server.on("goods/goodsinfo", r -> goodsInfo(state, r).plain());
        // KaiJuGameModelList: the games a made-to-order account can be for.
        server.on("goods/goodsgamelist", r -> Reply.ok(gameOptions(state, "gameid", "gamename", false)));
        // KaijuAgentModel through OkHttpUtils.Post66: the game's channels, read plain.
        server.on("goods/getappidbygameid", r -> channels(state, r).plain());
        server.on("goods/goodsorderlist", r -> orderList(state, r));
        server.on("goods/cancelorder", r -> cancelOrder(state, r));
        server.on("pay/goodspay", r -> goodsPay(state, r));
        // TrainShopIndexBean, TrainShopDetailsBean and DescBean/BuyExpainBean read plain.
        server.on("dlapi/shop/index", r -> shopIndex(state));
        server.on("dlapi/shop/shopDetail", r -> shopDetail(state, r));
        server.on("dlapi/shop/ist", r -> Reply.ok(explain(state)));
        server.on("dlapi/order/orderList", r -> trainOrders(state, r));
        server.on("dlapi/order/orderDetail", r -> trainOrderDetail(state, r));
        server.on("dlapi/order/cancelorder", r -> cancelTrainOrder(state, r));
        // Multipart with the encoded data part: a new order for goods_id, or the unpaid order_id paid.
        server.on("dlapi/order/payorder", r -> payTrainOrder(state, r));
    }

    static JsonArray gameOptions(State state, String idField, String nameField, boolean withAll) {
        JsonArray out = new JsonArray();
        if (withAll) {
            out.add(option(idField, "", nameField, "全部游戏"));
        }
        for (JsonElement e : state.list("games")) {
            JsonObject game = e.getAsJsonObject();
            if (state.find("kaijugoods", "gameid", str(game, "gameid")) != null) {
                out.add(option(idField, str(game, "gameid"), nameField, str(game, "name")));
            }
        }
        return out;
    }

    private static JsonObject option(String idField, String id, String nameField, String name) {
        JsonObject o = new JsonObject();
        o.addProperty(nameField, name);
        o.addProperty(idField, id);
        return o;
    }

    static Reply goodsSelect(State state) {
        JsonArray search = new JsonArray();
        search.add(gameOptions(state, "searchval", "showname", true));
        search.add(state.list("kaijusorts"));
        JsonObject d = new JsonObject();
        d.add("search", search);
        return Reply.ok(d);
    }

    static Reply goodsList(State state, Request r) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : state.list("kaijugoods")) {
            JsonObject g = e.getAsJsonObject();
            if (r.get("gameid").isEmpty() || r.get("gameid").equals(str(g, "gameid"))) {
                goods.add(g);
            }
        }
        String order = r.get("ordertype");
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> num(g, "goods_price"));
        goods.sort("1".equals(order) ? byPrice : "2".equals(order) ? byPrice.reversed()
                : Comparator.comparingDouble((JsonObject g) -> num(g, "create_time")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonElement e : State.page(State.toArray(goods), r.getInt("page", 1), PAGE_SIZE)) {
            rows.add(State.copy(e.getAsJsonObject(), "goods_id", "goods_title", "goods_agentname", "servicename",
                    "goods_voucher", "goods_price", "game_icon"));
        }
        JsonObject d = new JsonObject();
        d.add("goodslist", rows);
        d.add("page", page(goods.size(), r.getInt("page", 1)));
        return Reply.ok(d);
    }

    static JsonObject page(int count, int now) {
        JsonObject page = new JsonObject();
        page.addProperty("total", Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE));
        page.addProperty("now", now);
        page.addProperty("allnum", count);
        return page;
    }

    static Reply goodsInfo(State state, Request r) {
        JsonObject g = state.find("kaijugoods", "goods_id", r.get("goods_id"));
        if (g == null) {
            return Reply.fail("商品不存在");
        }
        return Reply.ok(State.copy(g, "goods_id", "goods_type", "goods_title", "goods_agentname", "servicename",
                "goods_voucher", "goods_price", "goods_content", "game_icon", "goods_image"));
    }

    static Reply channels(State state, Request r) {
        JsonObject game = state.find("games", "gameid", r.get("gameid"));
        if (game == null) {
            return Reply.fail("游戏不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : game.getAsJsonArray("agents")) {
            JsonObject agent = State.copy(e.getAsJsonObject(), "appid", "rate");
            agent.addProperty("beizhu", str(e.getAsJsonObject(), "agentname"));
            out.add(agent);
        }
        return Reply.ok(out);
    }

    static Reply orderList(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : state.list("kaijuorders")) {
            if (str(e.getAsJsonObject(), "username").equals(str(user, "username"))) {
                mine.add(0, e.getAsJsonObject());
            }
        }
        JsonObject d = new JsonObject();
        d.add("orderslist", State.page(State.toArray(mine), r.getInt("page", 1), PAGE_SIZE));
        d.add("page", page(mine.size(), r.getInt("page", 1)));
        return Reply.ok(d);
    }

    static Reply cancelOrder(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject order = state.find("kaijuorders", "order_sn", r.get("order_id"));
        if (order == null || !str(order, "username").equals(str(user, "username"))) {
            return Reply.fail("订单不存在");
        }
        if (!UNPAID.equals(str(order, "order_status"))) {
            return Reply.fail("订单不可取消");
        }
        order.addProperty("order_status", CANCELLED);
        JsonObject d = new JsonObject();
        d.addProperty("order_id", str(order, "order_sn"));
        return Reply.ok(d, "订单已取消");
    }

    /**
     * pay/goodspay: the user's unpaid order of these goods is paid, or a new order is made. moneypay
     * takes the price from the coin balance with the pay password; alipay and wxpay answer the pay
     * request that the user's app hands to the payment app, and the order stays unpaid.
     */
    static Reply goodsPay(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject goods = state.find("kaijugoods", "goods_id", r.get("goods_id"));
        if (goods == null) {
            return Reply.fail("商品不存在");
        }
        boolean madeToOrder = "2".equals(str(goods, "goods_type"));
        int count = madeToOrder ? Math.max(1, r.getInt("goods_num", 1)) : 1;
        if (madeToOrder && (r.get("gameid").isEmpty() || r.get("appid").isEmpty() || r.get("servicename").isEmpty())) {
            return Reply.fail("请选择游戏、渠道和服务器");
        }
        if (!madeToOrder && goods.getAsJsonArray("accounts").size() == 0) {
            return Reply.fail("商品已售罄");
        }
        JsonObject order = unpaidOrder(state, user, goods);
        if (order == null) {
            order = newOrder(state, user, goods, r, count);
        }
        String paytype = r.get("paytype");
        if (!"moneypay".equals(paytype)) {
            order.addProperty("paytype_name", "alipay".equals(paytype) ? "支付宝" : "微信");
            return Reply.ok(payRequest(order, paytype, str(order, "goods_price")));
        }
        if (!AccountEndpoints.payPasswordIs(user, r.get("paypasswd"))) {
            return Reply.fail("支付密码错误");
        }
        double price = num(order, "goods_price");
        if (num(user, "money") < price) {
            return Reply.fail("米币余额不足");
        }
        user.addProperty("money", String.format("%.2f", num(user, "money") - price));
        order.addProperty("paytype_name", "米币");
        if (madeToOrder) {
            order.addProperty("order_status", MAKING);
        } else {
            JsonObject account = goods.getAsJsonArray("accounts").remove(0).getAsJsonObject();
            order.addProperty("game_account", str(account, "account"));
            order.addProperty("game_passwd", str(account, "passwd"));
            order.addProperty("order_status", SUCCEEDED);
            order.addProperty("finish_time", String.valueOf(State.now()));
        }
        return Reply.ok(new JsonArray(), "付款成功");
    }

    private static JsonObject unpaidOrder(State state, JsonObject user, JsonObject goods) {
        for (JsonElement e : state.list("kaijuorders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "username").equals(str(user, "username")) && str(o, "goods_id").equals(str(goods, "goods_id"))
                    && UNPAID.equals(str(o, "order_status"))) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject newOrder(State state, JsonObject user, JsonObject goods, Request r, int count) {
        boolean madeToOrder = "2".equals(str(goods, "goods_type"));
        JsonObject game = state.find("games", "gameid", madeToOrder ? r.get("gameid") : str(goods, "gameid"));
        String agentname = str(goods, "goods_agentname");
        if (madeToOrder && game != null) {
            for (JsonElement e : game.getAsJsonArray("agents")) {
                if (str(e.getAsJsonObject(), "appid").equals(r.get("appid"))) {
                    agentname = str(e.getAsJsonObject(), "agentname");
                }
            }
        }
        JsonObject o = new JsonObject();
        String id = state.newId();
        o.addProperty("order_id", id);
        o.addProperty("order_sn", "KJ" + State.now() + id);
        o.addProperty("username", str(user, "username"));
        o.addProperty("gamename", str(game, "name"));
        o.addProperty("gameid", str(game, "gameid"));
        o.addProperty("agentname", agentname);
        o.addProperty("order_servicename", madeToOrder ? r.get("servicename") : str(goods, "servicename"));
        o.addProperty("appid", r.get("appid"));
        o.addProperty("create_time", String.valueOf(State.now()));
        o.addProperty("must_paytime", String.valueOf(State.now() + 1800));
        o.addProperty("finish_time", "");
        o.addProperty("order_status", UNPAID);
        o.addProperty("game_account", "");
        o.addProperty("game_passwd", "");
        o.addProperty("order_type", str(goods, "goods_type"));
        o.addProperty("goods_price", String.format("%.2f", num(goods, "goods_price") * count));
        o.addProperty("paytype_name", "");
        o.addProperty("goods_title", str(goods, "goods_title"));
        o.addProperty("goods_num", String.valueOf(count));
        o.addProperty("order_icon", str(goods, "game_icon"));
        o.addProperty("goods_id", str(goods, "goods_id"));
        o.addProperty("fromtype", r.get("fromtype"));
        o.addProperty("beizhu", r.get("beizhu"));
        o.addProperty("goods_voucher", str(goods, "goods_voucher"));
        state.list("kaijuorders").add(o);
        return o;
    }

    /** What the payment app is handed: Alipay's order string, or WeChat's pay request (urlcode). */
    static JsonObject payRequest(JsonObject order, String paytype, String amount) {
        JsonObject d = new JsonObject();
        if ("alipay".equals(paytype)) {
            // The Alipay order string here carries only the trade number and the amount; a real
            // Alipay app-pay order string also carries the app id, the method, the business
            // content as JSON and a signature over all of them.
            d.addProperty("urlcode", "out_trade_no=" + str(order, "order_sn") + "&total_amount=" + amount);
            return d;
        }
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", "wx_standin");
        wx.addProperty("partnerid", "standin");
        wx.addProperty("prepayid", "wx" + str(order, "order_sn"));
        wx.addProperty("noncestr", str(order, "order_id"));
        wx.addProperty("timestamp", String.valueOf(State.now()));
        // The sign here is a fixed value, and the fixed appid and partnerid stand where a real
        // WeChat Pay app request carries the merchant's own ids and a signature the merchant
        // computes over the other fields; WeChat's request also carries a package field, which is
        // not added here.
        wx.addProperty("sign", "unsigned");
        d.add("urlcode", wx);
        return d;
    }

    static Reply shopIndex(State state) {
        JsonObject shop = state.object("trainshop");
        JsonArray groups = new JsonArray();
        for (JsonElement g : shop.getAsJsonArray("groups")) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : state.list("traingoods")) {
                JsonObject goods = e.getAsJsonObject();
                if (str(goods, "goods_type").equals(str(g.getAsJsonObject(), "indextype"))) {
                    JsonObject row = State.copy(goods, "goods_title", "store_name", "store_id", "goods_sale");
                    row.addProperty("cn_name", str(g.getAsJsonObject(), "cn_name"));
                    row.addProperty("goods_price", str(goods, "price") + "/" + str(goods, "unit"));
                    row.addProperty("imgurl", str(goods, "goods_small_image"));
                    row.addProperty("adurl", str(goods, "goods_id"));
                    row.addProperty("caruoseltype", "goods");
                    rows.add(row);
                }
            }
            JsonObject group = State.copy(g.getAsJsonObject(), "indextype");
            group.addProperty("order", String.valueOf(groups.size() + 1));
            group.add("data", rows);
            groups.add(group);
        }
        JsonObject d = new JsonObject();
        d.add("indexdata", groups);
        d.add("carousel", shop.getAsJsonArray("carousel"));
        return Reply.ok(d);
    }

    static Reply shopDetail(State state, Request r) {
        JsonObject goods = state.find("traingoods", "goods_id", r.get("id"));
        if (goods == null) {
            return Reply.fail("商品不存在");
        }
        JsonObject d = State.copy(goods, "goods_title", "goods_small_image", "goods_sale", "goods_type", "store_name",
                "goods_content", "goods_images");
        d.addProperty("goods_price", str(goods, "price") + "/" + str(goods, "unit"));
        return Reply.ok(d);
    }

    static JsonObject explain(State state) {
        JsonObject d = new JsonObject();
        for (String part : new String[]{"orderins", "res"}) {
            JsonObject content = new JsonObject();
            content.add("content", state.object("trainshop").getAsJsonArray(part));
            d.add(part, content);
        }
        return d;
    }

    /** The user's orders, newest first, cancelled ones left out. */
    static Reply trainOrders(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : state.list("trainorders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "username").equals(str(user, "username")) && !CANCELLED.equals(str(o, "order_status"))) {
                JsonObject row = State.copy(o, "order_id", "order_status", "goods_id", "goods_type", "goods_title",
                        "goods_small_image", "goods_price", "goods_discount_price", "goods_num", "goods_pay_amount",
                        "store_name", "must_pay_time");
                row.addProperty("goods_stock", str(state.find("traingoods", "goods_id", str(o, "goods_id")), "goods_stock"));
                mine.add(0, row);
            }
        }
        JsonObject goods = new JsonObject();
        goods.add("goodsinfo", State.page(State.toArray(mine), r.getInt("page", 1), 10));
        JsonObject d = new JsonObject();
        d.add("goods", goods);
        return Reply.ok(d);
    }

    private static JsonObject trainOrder(State state, Request r) {
        JsonObject user = r.user();
        JsonObject order = state.find("trainorders", "order_id", r.get("order_id"));
        return user == null || order == null || !str(order, "username").equals(str(user, "username")) ? null : order;
    }

    static Reply trainOrderDetail(State state, Request r) {
        JsonObject order = trainOrder(state, r);
        if (order == null) {
            return r.user() == null ? Reply.notLoggedIn() : Reply.fail("订单不存在");
        }
        return Reply.ok(order);
    }

    static Reply cancelTrainOrder(State state, Request r) {
        JsonObject order = trainOrder(state, r);
        if (order == null) {
            return r.user() == null ? Reply.notLoggedIn() : Reply.fail("订单不存在");
        }
        if (!UNPAID.equals(str(order, "order_status"))) {
            return Reply.fail("订单不可取消");
        }
        order.addProperty("order_status", CANCELLED);
        return Reply.ok(new JsonObject(), "订单已取消");
    }

    static Reply payTrainOrder(State state, Request r) {
        JsonObject user = r.user();
        if (user == null) {
            return Reply.notLoggedIn();
        }
        JsonObject order;
        if (!r.get("order_id").isEmpty()) {
            order = trainOrder(state, r);
            if (order == null || !UNPAID.equals(str(order, "order_status"))) {
                return Reply.fail("订单不存在或已支付");
            }
        } else {
            JsonObject goods = state.find("traingoods", "goods_id", r.get("goods_id"));
            if (goods == null) {
                return Reply.fail("商品不存在");
            }
            order = newTrainOrder(state, user, goods, r);
        }
        JsonObject goods = state.find("traingoods", "goods_id", str(order, "goods_id"));
        int count = (int) num(order, "goods_num");
        if (num(goods, "goods_stock") < count) {
            return Reply.fail("库存不足");
        }
        String paytype = r.get("paytype_name");
        if (!"moneypay".equals(paytype)) {
            if (!state.list("trainorders").contains(order)) {
                state.list("trainorders").add(order);
            }
            order.addProperty("paytype_name", paytype);
            JsonObject d = payRequest(order, "alipay".equals(paytype) ? "alipay" : "wxpay", str(order, "goods_pay_amount"));
            d.addProperty("order_id", str(order, "order_id"));
            d.addProperty("paytype", paytype);
            return Reply.ok(d);
        }
        if (!AccountEndpoints.payPasswordIs(user, r.get("paypasswd"))) {
            return Reply.fail("支付密码错误");
        }
        double amount = num(order, "goods_pay_amount");
        if (num(user, "money") < amount) {
            return Reply.fail("米币余额不足");
        }
        user.addProperty("money", String.format("%.2f", num(user, "money") - amount));
        goods.addProperty("goods_stock", (int) num(goods, "goods_stock") - count);
        goods.addProperty("goods_sale", (int) num(goods, "goods_sale") + count);
        if (!state.list("trainorders").contains(order)) {
            state.list("trainorders").add(order);
        }
        order.addProperty("paytype_name", paytype);
        order.addProperty("order_status", "2");
        order.addProperty("pay_time", String.valueOf(State.now()));
        order.addProperty("pay_sn", "MB" + str(order, "order_sn"));
        JsonObject d = new JsonObject();
        d.addProperty("order_id", str(order, "order_id"));
        d.addProperty("paytype", paytype);
        return Reply.ok(d, "支付成功");
    }

    /** An order of goods with the player's details; with is_yn Y the insurance (8% of the price) is added. */
    private static JsonObject newTrainOrder(State state, JsonObject user, JsonObject goods, Request r) {
        int count = Math.max(1, r.getInt("goods_num", 1));
        double price = num(goods, "price");
        double insure = "Y".equals(r.get("is_yn")) ? price * 0.08 * count : 0;
        JsonObject o = new JsonObject();
        String id = state.newId();
        o.addProperty("order_id", id);
        o.addProperty("order_sn", "DL" + State.now() + id);
        o.addProperty("username", str(user, "username"));
        o.addProperty("buyer_name", str(user, "nickname"));
        for (String f : new String[]{"beizhu", "game_account", "game_pwd", "game_mobile", "game_wxqq", "game_username",
                "agentname", "order_servicename"}) {
            o.addProperty(f, r.get(f));
        }
        o.addProperty("systemtype", "2".equals(r.get("systemtype")) ? "ios" : "android");
        o.addProperty("insure_yn", "Y".equals(r.get("is_yn")) ? "Y" : "N");
        o.addProperty("game_insure", String.format("%.2f", insure));
        JsonArray images = new JsonArray();
        for (String part : r.files.keySet()) {
            if (part.startsWith("filegame_img")) {
                images.add("images/train_order" + id + "_" + images.size() + ".png");
            }
        }
        o.add("game_img", images);
        o.addProperty("order_status", UNPAID);
        o.addProperty("create_time", String.valueOf(State.now()));
        o.addProperty("must_pay_time", String.valueOf(State.now() + 1800));
        o.addProperty("pay_time", "");
        o.addProperty("pay_sn", "");
        o.addProperty("finish_time", "");
        o.addProperty("paytype_name", "");
        o.add("goods_id", goods.get("goods_id"));
        o.add("goods_type", goods.get("goods_type"));
        o.add("goods_title", goods.get("goods_title"));
        o.add("goods_small_image", goods.get("goods_small_image"));
        o.add("store_id", goods.get("store_id"));
        o.add("store_name", goods.get("store_name"));
        o.add("goods_price", goods.get("orig_price"));
        o.add("goods_discount_price", goods.get("price"));
        o.addProperty("goods_num", String.valueOf(count));
        o.addProperty("goods_amount", String.format("%.2f", price * count));
        o.addProperty("goods_pay_amount", String.format("%.2f", price * count + insure));
        return o;
    }
}
