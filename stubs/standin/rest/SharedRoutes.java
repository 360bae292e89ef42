// Stand-in for the app's REST server: the shared screens. The message centre ("notifications": customer_id,
// is_read, tab 0 or 1, type the message type), the certificate name (user cert_name), popups shown (user is_pop /
// emba_pop), the app-store rating prompt (user appstore_commented), the push client id (user getui_cid) and the card
// gift bag accepted ("bag_offers"). Orders ("orders": order_id, customer_id, price or order_price in fen, card_name, duration,
// status unpaid / paid / cancelled, pay_type 0 online / 1 code): price, balance (user balance in fen), pay and cancel.
// Paying online answers the client's pay data only and leaves the order unpaid; the balance pays only what it covers.
package standin.rest;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Map;

import static standin.rest.RestServer.fail;
import static standin.rest.RestServer.needUser;
import static standin.rest.Store.str;

class SharedRoutes {

    static void register(RestServer s) {
        Store st = s.store();
        // notification_type -1 / -2 marks the notices of tab 0 / 1; type 2 with notification_id -N those of message type N
        s.route("POST", "/v1/user/notification/read", (p, user) -> {
            String me = str(needUser(user), "customer_id");
            String type = String.valueOf(p.get("notification_type")), id = String.valueOf(p.get("notification_id"));
            st.where("notifications", n -> me.equals(str(n, "customer_id"))
                    && ("2".equals(type) ? id.equals("-" + str(n, "type")) : "-2".equals(type) == "1".equals(str(n, "tab"))))
                    .forEach(n -> n.addProperty("is_read", "Y"));
            return null;
        });
        s.route("GET", "/v1/user/certificate/get_user_name", (p, user) -> {
            JsonObject me = needUser(user);
            String name = str(me, "cert_name");
            return Map.of("name", name == null || name.isEmpty() ? str(me, "nickname") : name);
        });
        s.route("POST", "/v1/user/certificate/set_user_name", (p, user) -> {
            String name = p.get("name");
            if (name == null || name.trim().isEmpty()) throw RestServer.failForm("name", "请输入姓名");
            needUser(user).addProperty("cert_name", name.trim());
            return null;
        });
        s.route("GET", "/v1/user/info/pop_show", (p, user) -> {
            needUser(user).addProperty("1".equals(p.get("type")) ? "emba_pop" : "is_pop", "1");
            return null;
        });
        s.route("POST", "/v1/user/appstore/comment_check", (p, user) -> {
            JsonObject out = new JsonObject();
            if (!"Y".equals(str(needUser(user), "appstore_commented"))) out.addProperty("appstore", "android");
            return out;
        });
        s.route("POST", "/v1/user/appstore/comment_submit", (p, user) -> {
            needUser(user).addProperty("appstore_commented", "Y");
            return null;
        });
        s.route("GET", "/v1/getui/set_cid", (p, user) -> {
            if (user != null) user.addProperty("getui_cid", p.get("cid"));
            return null;
        });
        s.route("GET", "/v1/getui/del_cid", (p, user) -> {
            if (user != null && String.valueOf(p.get("cid")).equals(str(user, "getui_cid"))) user.remove("getui_cid");
            return null;
        });
        s.route("POST", "/v1/user/customer/code/bag/offer", (p, user) -> {
            JsonObject offer = new JsonObject();
            offer.addProperty("customer_id", str(needUser(user), "customer_id"));
            p.forEach(offer::addProperty);
            st.add("bag_offers", "id", offer);
            return null;
        });
        s.route("GET", "/v1/order/get_order_price", (p, user) -> Map.of("order_price", price(order(st, user, p))));
        s.route("GET", "/v1/order/get_customer_jhb", (p, user) -> Map.of("balance", balance(needUser(user))));
        s.route("POST", "/v1/order/money_pay", (p, user) -> {
            JsonObject order = order(st, user, p);
            if (!"unpaid".equals(str(order, "status"))) throw fail(402, "订单状态已变更");
            JsonObject pay = new JsonObject();
            switch (String.valueOf(p.get("type"))) {
                case "1":
                    JsonObject wx = new JsonObject();
                    wx.addProperty("prepayid", "wx" + str(order, "order_id"));
                    pay.add("wechat", wx);
                    return pay;
                case "2":
                    pay.addProperty("alipay", "order_id=" + str(order, "order_id"));
                    return pay;
                case "5":
                    long left = balance(user) - price(order);
                    if (left < 0) throw fail(402, "您的收益余额不足");
                    user.addProperty("balance", left);
                    order.addProperty("status", "paid");
                    order.addProperty("pay_type", 0);
                    pay.addProperty("balance", "success");
                    return pay;
                default:
                    throw fail(402, "请选择支付方式");
            }
        });
        s.route("POST", "/v1/order/cancel_order", (p, user) -> {
            JsonObject order = order(st, user, p);
            if ("unpaid".equals(str(order, "status"))) order.addProperty("status", "cancelled");
            return null;
        });
        s.route("GET", "/v1/order/order_card_info", (p, user) -> {
            JsonObject order = order(st, user, p);
            JsonObject info = new JsonObject();
            info.addProperty("order_id", str(order, "order_id"));
            info.addProperty("card_name", str(order, "card_name"));
            info.addProperty("order_price", String.valueOf(price(order)));
            info.addProperty("duration", str(order, "duration"));
            info.addProperty("pay_type", order.has("pay_type") ? order.get("pay_type").getAsInt() : 0);
            info.addProperty("created_at", order.has("created_at") ? str(order, "created_at")
                    : LocalDateTime.now().format(StudyRoutes.TIME));
            info.addProperty("info2", "paid".equals(str(order, "status")) ? "" : "订单未支付");
            return info;
        });
    }

    private static JsonObject order(Store st, JsonObject user, Map<String, String> p) {
        JsonObject order = st.find("orders", "order_id", p.get("order_id"));
        if (order == null || !str(needUser(user), "customer_id").equals(str(order, "customer_id"))) {
            throw fail(402, "订单不存在");
        }
        return order;
    }

    private static long price(JsonObject order) {
        String price = order.has("order_price") ? str(order, "order_price") : str(order, "price");
        return price == null || price.isEmpty() ? 0 : Long.parseLong(price);
    }

    private static long balance(JsonObject user) {
        return user.has("balance") ? user.get("balance").getAsLong() : 0;
    }
}
