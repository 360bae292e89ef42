// Stand-in for the app's REST server: the agency and card endpoints (AgencyService, ChildAgencyService, the
// card/withdraw endpoints of UserService and the card orders of OrderService). Agents are users with status
// 10 (child agency) to 13; study masters and lecturers use the /v1/user twins that StudyRoutes leaves out.
// Kinds shared with StudyRoutes: "codes" (owner customer_id, code_type 1 direct / 2 experience, type 2 学堂卡 /
// 1 R级社员 / 0 体验卡, duration, status 0 free / 1 used / 2 in a share, password when it is a redeem code; redeem
// takes the password or the code),
// "code_shares" (status 1 open, 0 cancelled, 2 all taken), "incomes" (fee in fen, status settled / freeze,
// account_type 1 agency when absent / 2 circle / 3 live room).
// With SharedRoutes: "orders" (card orders carry card_name; SharedRoutes pays them, online payment leaves them
// unpaid). Own kinds: "card_moves" (cards given to a child or lower agency), "withdraws" (status 0 pending,
// 1 paid, -1 refused with a remark), "child_agencies", "agency_invites", "trial_applies". No card code ships
// in data.json: tests add them.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

import static standin.rest.RestServer.fail;
import static standin.rest.RestServer.intParam;
import static standin.rest.RestServer.needUser;
import static standin.rest.RestServer.page;
import static standin.rest.Store.str;

class AgencyRoutes {

    interface Op {
        Object run(Map<String, String> p, JsonObject me);
    }

    static void register(RestServer s) {
        Store st = s.store();
        // --- agency centre
        s.route("GET", "/v1/business/user/info/show", (p, u) -> agencyUser(agent(u)));
        s.route("GET", "/v1/get_pay_img", (p, u) -> Map.of("image", str(st.object("agency_settings"), "pay_img")));
        // --- earnings and withdrawals
        both(s, "GET", "/withdraw/preview", (p, me) -> income(st, me));
        biz(s, "GET", "/withdraw/gain/draw", (p, me) -> {
            List<JsonObject> days = new ArrayList<>();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -6);
            for (int i = 0; i < 7; i++, c.add(Calendar.DAY_OF_MONTH, 1)) {
                String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                long sum = sum(st.where("incomes", o -> mine(o, me) && String.valueOf(str(o, "created_at")).startsWith(day)), "fee");
                days.add(obj("x", day, "y", String.valueOf(sum)));
            }
            return page(days, Map.of("per_page", "7"));
        });
        both(s, "GET", "/withdraw/gain/list", (p, me) -> page(incomeRows(sorted(st.where("incomes", o -> mine(o, me)
                && eqOpt(o, "status", "1".equals(p.get("fee_status")) ? "settled" : "2".equals(p.get("fee_status")) ? "freeze" : null)
                && ("0".equals(p.get("online_type")) || eqOpt(o, "online_type", p.get("online_type")))
                && (empty(p.get("account_type")) || p.get("account_type").equals(accountType(o)))))), p));
        s.route("GET", "/v1/business/withdraw/gain/get_info", (p, u) -> {
            JsonObject o = st.find("incomes", "id", p.get("id"));
            if (o == null || !mine(o, agent(u))) throw fail(404, "记录不存在");
            return incomeRows(List.of(o)).get(0);
        });
        both(s, "GET", "/withdraw/rules/show", (p, me) -> Map.of("can_withdraw_nums", String.valueOf(Math.max(0, 3 - withdrawsThisMonth(st, me)))));
        both(s, "GET", "/withdraw/rules/tax", (p, me) -> Map.of("tax_fee", String.valueOf(intParam(p, "withdraw_fee", 0) / 100)));
        both(s, "POST", "/withdraw/add", (p, me) -> withdraw(st, p, me));
        both(s, "GET", "/withdraw/wd/list", (p, me) -> {
            List<JsonObject> list = sorted(st.where("withdraws", o -> mine(o, me)));
            JsonObject page = page(list, p);
            page.addProperty("all_money", String.valueOf(sum(list, "withdraw_fee")));
            return page;
        });
        // --- card bag, lists, transfers, compose
        biz(s, "GET", "/code/stat", (p, me) -> stat(st, owner(st, p, me)));
        s.route("GET", "/v1/business/code/list", (p, u) -> page(cards(st, owner(st, p, agent(u)), p, "0"), p));
        s.route("GET", "/v1/business/code/used/list", (p, u) -> page(cards(st, owner(st, p, agent(u)), p, "1"), p));
        s.route("GET", "/v1/business/code/group_list", (p, u) -> groups(st, owner(st, p, agent(u)), p.getOrDefault("code_type", "2")));
        s.route("GET", "/v1/business/code/agent_group_list", (p, u) -> groups(st, child(st, agent(u), p.get("agent_id")), "1"));
        biz(s, "POST", "/code/share/add", (p, me) -> share(st, p, me));
        both(s, "GET", "/code/share/list", (p, me) -> page(sorted(st.where("code_shares", o -> mine(o, me)
                && eqOpt(o, "share_type", p.get("share_type")) && eqOpt(o, "type", p.get("type")))), p));
        biz(s, "GET", "/code/share/stat", (p, me) -> {
            List<JsonObject> all = st.where("code_shares", o -> mine(o, me));
            return Map.of("single_college_count", count(all, o -> "0".equals(str(o, "share_type")) && "1".equals(str(o, "type"))),
                    "single_academy_count", count(all, o -> "0".equals(str(o, "share_type")) && "2".equals(str(o, "type"))),
                    "mult_count", count(all, o -> "1".equals(str(o, "share_type"))));
        });
        both(s, "GET", "/code/share/show", (p, me) -> myShare(st, p, me));
        both(s, "POST", "/code/share/cancel", (p, me) -> {
            JsonObject share = myShare(st, p, me);
            if (!"1".equals(str(share, "status"))) throw fail(402, "该批次已结束，不能取消");
            for (JsonObject c : st.where("codes", c -> str(share, "code_share_id").equals(str(c, "code_share_id")) && "2".equals(str(c, "status")))) {
                c.addProperty("status", "0");
                c.remove("code_share_id");
            }
            share.addProperty("status", "0");
            share.addProperty("left_nums", "0");
            return null;
        });
        s.route("POST", "/v1/business/code/change", (p, u) -> {
            JsonObject me = agent(u);
            int collage = intParam(p, "collage_count", 0);
            if (collage <= 0 || intParam(p, "academy_count", 0) != collage * 3) throw fail(402, "数量不正确");
            boolean compose = "1".equals(p.get("action"));
            List<JsonObject> from = free(st, me, compose ? "2" : "1", null);
            int need = compose ? collage * 3 : collage;
            if (from.size() < need) throw fail(402, compose ? "剩余学堂卡不足" : "剩余R级社员不足");
            for (JsonObject c : from.subList(0, need)) st.remove("codes", c);
            for (int i = 0; i < (compose ? collage : collage * 3); i++) newCard(st, str(me, "customer_id"), "1", compose ? "1" : "2", "");
            return null;
        });
        s.route("GET", "/v1/business/code/trial/list", (p, u) -> Map.of("data", durations(free(st, giver(u), "0", null))));
        s.route("GET", "/v1/common/code/ask_day_list", (p, u) -> page(durations(free(st, needUser(u), "0", null)), p));
        s.route("GET", "/v1/business/code_share/check", (p, u) -> Map.of("number", String.valueOf(free(st, giver(u), "0", p.get("code_day")).size())));
        s.route("GET", "/v1/business/code_share/submit", (p, u) -> {
            Map<String, String> q = new LinkedHashMap<>(p);
            q.put("code_type", "0");
            q.put("code_nums", p.get("number"));
            q.put("share_type", "0");
            q.put("duration", p.get("code_day"));
            return Map.of("id", str(share(st, q, giver(u)), "code_share_id"));
        });
        s.route("GET", "/v1/business/agent/customer/code/get/index", (p, u) -> moves(st, p, "to_id", agent(u)));
        s.route("GET", "/v1/business/agent/customer/code/send/index", (p, u) -> moves(st, p, "from_id", agent(u)));
        s.route("POST", "/v1/business/agent/customer/code/to", (p, u) -> give(st, p, agent(u)));
        s.route("POST", "/v1/business/user/children/code/to", (p, u) -> give(st, p, agent(u)));
        // --- experience card applications
        s.route("GET", "/v1/business/code/trial/applyfor/ask_day/list", (p, u) -> page(List.of(prim("7"), prim("15"), prim("30")), p));
        s.route("POST", "/v1/business/code/trial/applyfor/add", (p, u) -> {
            JsonObject me = agent(u);
            if (intParam(p, "ask_nums", 0) <= 0) throw fail(402, "请输入申请张数");
            if (p.get("ask_day") == null || p.get("ask_day").isEmpty()) throw fail(402, "请选择体验时长");
            JsonObject a = obj("customer_id", str(me, "customer_id"), "type", p.getOrDefault("type0", "1"), "ask_day", p.get("ask_day"),
                    "ask_nums", p.get("ask_nums"), "status", "0", "created_at", now());
            return st.add("trial_applies", "id", a);
        });
        s.route("GET", "/v1/business/code/trial/applyfor/list", (p, u) -> {
            JsonObject me = agent(u);
            return page(sorted(st.where("trial_applies", o -> mine(o, me))), p);
        });
        // --- child agencies and invitations
        s.route("GET", "/v1/business/agent/customer/index", (p, u) -> {
            JsonObject me = agent(u);
            return page(st.where("child_agencies", o -> str(me, "customer_id").equals(str(o, "pid"))), p);
        });
        s.route("GET", "/v1/business/agent/customer/show", (p, u) -> child(st, agent(u), p.get("agent_id")));
        s.route("POST", "/v1/business/agent/customer/status", (p, u) -> {
            JsonObject c = child(st, agent(u), p.get("agent_id"));
            if (!"0".equals(p.get("status")) && !"1".equals(p.get("status"))) throw fail(402, "状态不正确");
            c.addProperty("status", p.get("status"));
            return null;
        });
        s.route("POST", "/v1/business/agent/customer/update", (p, u) -> {
            JsonObject c = child(st, agent(u), p.get("agent_id"));
            checkRole(p);
            c.addProperty("role_name", p.get("role_name"));
            c.addProperty("shared_money", p.get("shared_money"));
            c.addProperty("last_change_time", now());
            return null;
        });
        s.route("GET", "/v1/business/agent/invite/customer", (p, u) -> {
            JsonObject me = agent(u);
            String mobile = mobile(p);
            if (mobile.equals(str(me, "mobile"))) throw fail(402, "不能邀请自己");
            if (st.find("child_agencies", "mobile", mobile) != null) throw fail(300, "该手机号已是子代理");
            JsonObject user = st.find("users", "mobile", mobile);
            return user == null ? obj("mobile", mobile) : user;
        });
        s.route("GET", "/v1/business/agent/invite/share_money/tip", (p, u) -> {
            agent(u);
            return obj("status", "", "role_name", intParam(p, "shared_money", 0) > 10000 ? "分成金额较高，请确认" : "");
        });
        RestServer.Handler roles = (p, u) -> {
            JsonObject me = needUser(u);
            Map<String, JsonObject> byName = new LinkedHashMap<>();
            for (JsonObject c : st.where("child_agencies", o -> str(me, "customer_id").equals(str(o, "pid")))) {
                byName.put(str(c, "role_name"), obj("pid", str(me, "customer_id"), "role_name", str(c, "role_name"), "shared_money", str(c, "shared_money"), "status", "0"));
            }
            return new ArrayList<>(byName.values());
        };
        s.route("GET", "/v1/business/user/history_agent_list", roles);
        s.route("GET", "/v1/user/home/history_agent_list", roles);
        s.route("GET", "/v1/business/agent/role/index", (p, u) -> {
            agent(u);
            @SuppressWarnings("unchecked") List<JsonObject> list = (List<JsonObject>) roles.handle(p, u);
            return page(list, p);
        });
        s.route("GET", "/v1/business/agent/invite/show", (p, u) -> invite(st, agent(u), p.get("invite_id")));
        s.route("POST", "/v1/business/agent/invite/add", (p, u) -> {
            JsonObject me = agent(u);
            String mobile = mobile(p);
            checkRole(p);
            JsonObject inv = p.get("invite_id") == null || p.get("invite_id").isEmpty() ? null : invite(st, me, p.get("invite_id"));
            if (inv == null) {
                inv = st.add("agency_invites", "invite_id", obj("pid", str(me, "customer_id"), "mobile", mobile, "created_at", now()));
            }
            JsonObject user = st.find("users", "mobile", mobile);
            inv.addProperty("nickname", user == null ? mobile : str(user, "nickname"));
            inv.addProperty("role_name", p.get("role_name"));
            inv.addProperty("shared_money", p.get("shared_money"));
            inv.addProperty("invite_status", "0");
            return Map.of("invite_id", str(inv, "invite_id"));
        });
        s.route("GET", "/v1/business/agent/invite/index", (p, u) -> {
            JsonObject me = agent(u);
            String start = p.get("start_at"), end = p.get("end_at");
            return page(sorted(st.where("agency_invites", o -> str(me, "customer_id").equals(str(o, "pid"))
                    && (start == null || str(o, "created_at").compareTo(start) >= 0)
                    && (end == null || str(o, "created_at").compareTo(end) < 0))), p);
        });
        s.route("GET", "/v1/business/agent/customer/expand_logs", (p, u) ->
                page(st.where("users", o -> str(child(st, agent(u), p.get("agent_id")), "customer_id").equals(str(o, "expand_customer_id"))), p));
        s.route("GET", "/v1/business/agent/customer/account_logs", (p, u) -> {
            String id = str(child(st, agent(u), p.get("agent_id")), "customer_id");
            List<JsonObject> list = incomeRows(sorted(st.where("incomes", o -> id.equals(str(o, "customer_id")))));
            JsonObject page = page(list, p);
            page.addProperty("account_sum", String.valueOf(sum(list, "money")));
            return page;
        });
        // --- lower agencies
        s.route("GET", "/v1/business/user/children/list", (p, u) -> {
            JsonObject me = agent(u);
            JsonObject out = new JsonObject();
            out.addProperty("level", str(me, "status"));
            for (String level : new String[]{"11", "12"}) {
                List<JsonObject> list = st.where("users", o -> str(me, "customer_id").equals(str(o, "pid_customer_id")) && level.equals(str(o, "status")));
                JsonObject group = new JsonObject();
                group.addProperty("count", String.valueOf(list.size()));
                group.add("data", array(list));
                out.add("status_" + level, group);
            }
            return out;
        });
        s.route("GET", "/v1/business/user/children/show", (p, u) -> {
            JsonObject lower = lower(st, agent(u), p.get("customer_id")).deepCopy();
            lower.addProperty("account_sum", String.valueOf(sum(st.where("incomes", o -> mine(o, lower)), "fee")));
            return lower;
        });
        s.route("GET", "/v1/business/user/classmate/list", (p, u) -> {
            String id = str(lower(st, agent(u), p.get("pid_customer_id")), "customer_id");
            String status = p.get("status");
            return page(st.where("users", o -> id.equals(str(o, "expand_customer_id")) && (empty(status) || status.equals(str(o, "status"))
                    || "99".equals(status) && !isAgent(o) && !"3".equals(str(o, "status")))), p);
        });
        s.route("GET", "/v1/business/withdraw/child/list", (p, u) -> {
            String id = str(lower(st, agent(u), p.get("customer_id")), "customer_id");
            return page(incomeRows(sorted(st.where("incomes", o -> id.equals(str(o, "customer_id"))))), p);
        });
        // --- VIP/school cards: prices, orders, redeem codes, rights
        s.route("GET", "/v1/common/get_card_price", (p, u) -> st.object("agency_settings").get("card_price"));
        s.route("GET", "/v1/common/get_cards", (p, u) -> st.object("agency_settings").get("card_colleges"));
        s.route("GET", "/v1/order/customer_remind", (p, u) -> Map.of("status", st.where("orders", o -> mine(o, needUser(u))
                && o.has("card_name") && "unpaid".equals(str(o, "status"))).isEmpty() ? "0" : "1"));
        s.route("POST", "/v1/order/make_online_order", (p, u) -> {
            JsonObject me = needUser(u);
            int number = intParam(p, "number", 1);
            if (number < 1 || number > 999) throw fail(402, "购买数量为1到999张");
            String type = p.getOrDefault("type", "1");
            JsonObject order = obj("customer_id", str(me, "customer_id"), "type", type, "college_id", p.get("college_id"), "number", String.valueOf(number),
                    "card_name", typeName(type), "order_price", p.get("price"), "status", "unpaid", "pay_type", "0", "created_at", now());
            return Map.of("order_id", str(st.add("orders", "order_id", order), "order_id"));
        });
        s.route("GET", "/v1/order/get_code_info", (p, u) -> {
            JsonObject code = redeemCode(st, p.get("password"));
            return Map.of("type", str(code, "type"), "type_st", "1");
        });
        s.route("POST", "/v1/order/make_code_order", (p, u) -> {
            JsonObject me = needUser(u);
            JsonObject code = redeemCode(st, p.get("password"));
            code.addProperty("status", "1");
            code.addProperty("used_at", now());
            code.addProperty("use_name", str(me, "nickname"));
            code.addProperty("use_mobile", str(me, "mobile"));
            code.addProperty("used_by", str(me, "customer_id"));
            int days = "0".equals(str(code, "type")) ? intParam(Map.of("d", String.valueOf(str(code, "duration"))), "d", 7) : 365;
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, days);
            JsonObject card = obj("customer_id", str(me, "customer_id"), "type", str(code, "type"), "status", "1", "name", typeName(str(code, "type")),
                    "college_id", p.get("college_id"), "card_name", typeName(str(code, "type")), "days", String.valueOf(days), "code_id", str(code, "id"),
                    "expired_time", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), "created_at", now());
            st.add("cards", "card_id", card);
            JsonObject order = st.add("orders", "order_id", obj("customer_id", str(me, "customer_id"), "type", str(code, "type"),
                    "card_name", typeName(str(code, "type")), "code_id", str(code, "id"), "days", String.valueOf(days), "status", "paid",
                    "expired_time", str(card, "expired_time"), "order_price", "0", "pay_type", "1", "created_at", now()));
            return Map.of("order_id", str(order, "order_id"));
        });
        s.route("GET", "/v1/user/info/get_user_cards", (p, u) -> {
            JsonObject me = needUser(u);
            JsonObject out = new JsonObject();
            for (String[] k : new String[][]{{"XY", "2"}, {"DX", "1"}, {"YH", "3"}, {"TY", "0"}}) {
                out.add(k[0], array(st.where("cards", c -> mine(c, me) && k[1].equals(str(c, "type")) && "1".equals(str(c, "status")))));
            }
            return out;
        });
        s.route("GET", "/v1/order/order_card", (p, u) -> {
            JsonObject me = needUser(u);
            return page(sorted(st.where("orders", o -> mine(o, me) && o.has("card_name") && "paid".equals(str(o, "status")))), p);
        });
    }

    // --- roles

    static boolean isAgent(JsonObject user) {
        int s = intParam(Map.of("s", String.valueOf(str(user, "status"))), "s", 0);
        return s >= 10 && s <= 13;
    }

    static JsonObject agent(JsonObject user) {
        if (!isAgent(needUser(user))) throw fail(403, "您当前非代理用户，无权限查看");
        return user;
    }

    /** An agent, or a study committee member (status 3) giving their own experience cards. */
    private static JsonObject giver(JsonObject user) {
        return "3".equals(str(needUser(user), "status")) ? user : agent(user);
    }

    /** The business endpoint for agents and its /v1/user twin for the signed-in user. */
    private static void both(RestServer s, String method, String path, Op op) {
        s.route(method, "/v1/business" + path, (p, u) -> op.run(p, agent(u)));
        s.route(method, "/v1/user" + path, (p, u) -> op.run(p, needUser(u)));
    }

    private static void biz(RestServer s, String method, String path, Op op) {
        s.route(method, "/v1/business" + path, (p, u) -> op.run(p, agent(u)));
    }

    private static JsonObject agencyUser(JsonObject me) {
        JsonObject o = obj("avatar", str(me, "avatar"), "nickname", str(me, "nickname"), "status", str(me, "status"),
                "status_at", str(me, "status_at"));
        o.add("customer", me);
        return o;
    }

    // --- money

    /** Income of one account type (1 agency, the default; 2 circles; 3 live rooms) and status; of all when null. */
    private static long income(Store st, JsonObject me, String accountType, String status) {
        return sum(st.where("incomes", o -> mine(o, me) && (accountType == null || accountType.equals(accountType(o)))
                && (status == null || status.equals(str(o, "status")))), "fee");
    }

    private static String accountType(JsonObject income) {
        return str(income, "account_type") == null ? "1" : str(income, "account_type");
    }

    private static JsonObject income(Store st, JsonObject me) {
        long settled = income(st, me, null, "settled");
        long withdrawn = sum(st.where("withdraws", o -> mine(o, me) && !String.valueOf(str(o, "status")).startsWith("-")), "withdraw_fee");
        long payed = 0; // orders paid from the income balance (online payments stay unpaid here)
        for (JsonObject order : st.where("orders", o -> mine(o, me) && "paid".equals(str(o, "status")) && "0".equals(str(o, "pay_type")))) {
            payed += sum(List.of(order), order.has("order_price") ? "order_price" : "price");
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_fee", String.valueOf(income(st, me, null, null)));
        o.addProperty("settled_fee", String.valueOf(settled));
        o.addProperty("freeze_fee", String.valueOf(income(st, me, null, "freeze")));
        for (String[] k : new String[][]{{"1", "agent_"}, {"2", "circle_"}, {"3", "live_"}}) {
            o.addProperty(k[1] + "fee", String.valueOf(income(st, me, k[0], null)));
            o.addProperty(k[1] + "settled_fee", String.valueOf(income(st, me, k[0], "settled")));
            o.addProperty(k[1] + "freeze_fee", String.valueOf(income(st, me, k[0], "freeze")));
        }
        o.addProperty("withdrawed_fee", String.valueOf(withdrawn));
        o.addProperty("payed_fee", String.valueOf(payed));
        o.addProperty("used_fee", String.valueOf(withdrawn + payed));
        o.addProperty("use_fee", String.valueOf(settled - withdrawn - payed));
        o.addProperty("withdraw_fee", String.valueOf(settled - withdrawn - payed));
        return o;
    }

    /** Income records as the app's income rows: money in fen, fee_status 1 settled / 2 pending. */
    private static List<JsonObject> incomeRows(List<JsonObject> incomes) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : incomes) {
            JsonObject r = o.deepCopy();
            r.addProperty("money", String.valueOf(sum(List.of(o), "fee")));
            r.addProperty("income_price", str(r, "money"));
            r.addProperty("fee_status", "settled".equals(str(o, "status")) ? "1" : "2");
            rows.add(r);
        }
        return rows;
    }

    private static int withdrawsThisMonth(Store st, JsonObject me) {
        String month = now().substring(0, 7);
        return st.where("withdraws", o -> mine(o, me) && str(o, "created_at").startsWith(month)).size();
    }

    private static Object withdraw(Store st, Map<String, String> p, JsonObject me) {
        int fee = intParam(p, "withdraw_fee", 0);
        if (fee < 1000 || fee > 2000000) throw fail(402, "单次提现金额须在10元到20000元之间");
        String type = p.get("type");
        if ("2".equals(type) && !"Y".equals(str(me, "is_bind_wechat"))) throw fail(402, "微信账户未绑定");
        if (!"1".equals(type) && !"2".equals(type)) throw fail(402, "请选择提现方式");
        if ("1".equals(type) && (empty(p.get("type_account")) || empty(p.get("type_account_name")))) throw fail(402, "请输入账户信息");
        if (empty(p.get("code")) || !st.takeSmsCode(str(me, "mobile"), p.get("code"))) throw fail(402, "验证码错误或已过期");
        if (withdrawsThisMonth(st, me) >= 3) throw fail(402, "本月提现次数已用完");
        if (fee > Long.parseLong(str(income(st, me), "use_fee"))) throw fail(402, "可提现金额不足");
        return st.add("withdraws", "id", obj("customer_id", str(me, "customer_id"), "withdraw_fee", String.valueOf(fee), "type", type,
                "type_account", p.get("type_account"), "type_account_name", p.get("type_account_name"), "status", "0",
                "true_fee", String.valueOf(fee), "tax_fee", "0", "remark", "", "created_at", now()));
    }

    // --- cards

    /** The cards' owner: the agent, or with pid one of the agent's child agencies. */
    private static JsonObject owner(Store st, Map<String, String> p, JsonObject me) {
        return empty(p.get("pid")) || p.get("pid").equals(str(me, "customer_id")) ? me : child(st, me, p.get("pid"));
    }

    private static List<JsonObject> cards(Store st, JsonObject owner, Map<String, String> p, String status) {
        return st.where("codes", c -> mine(c, owner) && status.equals(str(c, "status"))
                && eqOpt(c, "code_type", p.get("code_type")) && eqOpt(c, "type", p.get("type0")));
    }

    private static List<JsonObject> free(Store st, JsonObject owner, String type, String duration) {
        return st.where("codes", c -> mine(c, owner) && "0".equals(str(c, "status")) && type.equals(str(c, "type"))
                && (duration == null || duration.equals(str(c, "duration"))));
    }

    private static JsonObject stat(Store st, JsonObject owner) {
        List<JsonObject> all = st.where("codes", c -> mine(c, owner));
        JsonObject o = new JsonObject();
        String[][] kinds = {{"collage", "1"}, {"academy", "2"}, {"trial", "0"}};
        for (String[] k : kinds) {
            o.addProperty(k[0] + "_count", String.valueOf(count(all, c -> k[1].equals(str(c, "type")))));
            o.addProperty("used_" + k[0] + "_count", String.valueOf(count(all, c -> k[1].equals(str(c, "type")) && "1".equals(str(c, "status")))));
            o.addProperty("leave_" + k[0] + "_count", String.valueOf(count(all, c -> k[1].equals(str(c, "type")) && "0".equals(str(c, "status")))));
        }
        o.addProperty("direct_push_count", String.valueOf(count(all, c -> "1".equals(str(c, "code_type")))));
        JsonObject detail = new JsonObject();
        for (JsonElement d : durations(free(st, owner, "0", null))) {
            detail.addProperty(d.getAsString(), String.valueOf(free(st, owner, "0", d.getAsString()).size()));
        }
        o.add("leave_trial_detail", detail);
        return o;
    }

    private static List<JsonElement> durations(List<JsonObject> cards) {
        TreeSet<Integer> days = new TreeSet<>();
        for (JsonObject c : cards) days.add(intParam(Map.of("d", String.valueOf(str(c, "duration"))), "d", 0));
        List<JsonElement> out = new ArrayList<>();
        for (int d : days) out.add(prim(String.valueOf(d)));
        return out;
    }

    /** Cards of one owner grouped by duration: the free ones and the used ones. */
    private static JsonObject groups(Store st, JsonObject owner, String codeType) {
        JsonObject out = new JsonObject();
        for (String[] k : new String[][]{{"list_not_use", "0"}, {"list_use", "1"}}) {
            Map<String, JsonArray> byDay = new LinkedHashMap<>();
            for (JsonObject c : st.where("codes", c -> mine(c, owner) && k[1].equals(str(c, "status")) && codeType.equals(str(c, "code_type")))) {
                byDay.computeIfAbsent(str(c, "type") + "/" + str(c, "duration"), x -> new JsonArray()).add(c);
            }
            JsonArray list = new JsonArray();
            byDay.forEach((key, cards) -> {
                JsonObject g = obj("type", key.split("/")[0], "duration", key.substring(key.indexOf('/') + 1));
                g.add("list", cards);
                list.add(g);
            });
            out.add(k[0], list);
        }
        out.addProperty("status_not_use", String.valueOf(out.getAsJsonArray("list_not_use").size()));
        out.addProperty("status_use", String.valueOf(out.getAsJsonArray("list_use").size()));
        return out;
    }

    static JsonObject newCard(Store st, String owner, String codeType, String type, String duration) {
        JsonObject c = obj("customer_id", owner, "code_type", codeType, "type", type, "duration", duration, "status", "0",
                "copy_count", "0", "get_type", "0", "created_at", now());
        st.add("codes", "id", c);
        c.addProperty("code", String.format("JH%08d", Integer.parseInt(str(c, "id"))));
        c.addProperty("sequence_number", str(c, "code"));
        return c;
    }

    /** Puts cards of one type into a share (by link, QR or batch opening): given ids, or the first free ones. */
    static JsonObject share(Store st, Map<String, String> p, JsonObject me) {
        String type = p.getOrDefault("code_type", "2");
        int nums = intParam(p, "code_nums", 0);
        String ids = p.getOrDefault("code_ids[0]", p.get("codeIds[0]"));
        List<JsonObject> cards = new ArrayList<>();
        if (!empty(ids)) {
            for (String id : ids.split(",")) {
                JsonObject c = st.find("codes", "id", id);
                if (c == null || !mine(c, me) || !"0".equals(str(c, "status"))) throw fail(402, "卡已使用或不存在");
                cards.add(c);
            }
        } else {
            List<JsonObject> free = free(st, me, type, empty(p.get("duration")) ? null : p.get("duration"));
            if (nums <= 0) throw fail(402, "请输入有效赠送数量");
            if (nums > free.size()) throw fail(402, "输入的赠送数量大于可用的数量");
            cards = free.subList(0, nums);
        }
        if ("1".equals(p.get("share_type")) && cards.size() <= 1) throw fail(402, "批量开通仅适用于开通数量大于1的分享");
        JsonObject share = st.add("code_shares", "code_share_id", obj("customer_id", str(me, "customer_id"), "type", type,
                "share_type", p.getOrDefault("share_type", "0"), "share_nums", String.valueOf(cards.size()), "active_nums", "0",
                "left_nums", String.valueOf(cards.size()), "status", "1", "created_at", now()));
        share.addProperty("sequence_number", "S" + str(share, "code_share_id"));
        share.add("active_detail", new JsonArray());
        for (JsonObject c : cards) {
            c.addProperty("status", "2");
            c.addProperty("code_share_id", str(share, "code_share_id"));
        }
        return share;
    }

    private static JsonObject myShare(Store st, Map<String, String> p, JsonObject me) {
        JsonObject share = st.find("code_shares", "code_share_id", p.get("code_share_id"));
        if (share == null || !mine(share, me)) throw fail(404, "分享记录不存在");
        return share;
    }

    /** Gives cards to one of the agent's child or lower agencies; the move is kept for both sides' records. */
    private static Object give(Store st, Map<String, String> p, JsonObject me) {
        String to = p.get("customer_id");
        boolean known = st.where("child_agencies", c -> str(me, "customer_id").equals(str(c, "pid")) && to != null && to.equals(str(c, "customer_id"))).size()
                + st.where("users", c -> str(me, "customer_id").equals(str(c, "pid_customer_id")) && to != null && to.equals(str(c, "customer_id"))).size() > 0;
        if (!known) throw fail(404, "代理不存在");
        String type = p.getOrDefault("code_type", "2");
        String duration = "0".equals(type) ? p.get("duration") : null;
        int nums = intParam(p, "code_nums", 0);
        if (nums <= 0) throw fail(402, "请输入有效赠卡数量");
        List<JsonObject> free = free(st, me, type, duration);
        if (nums > free.size()) throw fail(402, "您的可用数量不足");
        for (JsonObject c : free.subList(0, nums)) {
            c.addProperty("customer_id", to);
            c.addProperty("get_type", "1");
            c.addProperty("nickname", str(me, "nickname"));
            c.addProperty("received_at", now());
        }
        JsonObject target = st.find("users", "customer_id", to);
        return st.add("card_moves", "id", obj("from_id", str(me, "customer_id"), "to_id", to, "type", type, "duration", duration,
                "nums", String.valueOf(nums), "code_type", "0".equals(type) ? "2" : "1", "get_type", "1", "created_at", now(),
                "nickname", target == null ? "" : str(target, "nickname"), "mobile", target == null ? "" : str(target, "mobile"),
                "from_nickname", str(me, "nickname")));
    }

    private static Object moves(Store st, Map<String, String> p, String side, JsonObject me) {
        String id = empty(p.get("agent_id")) ? str(me, "customer_id") : str(child(st, me, p.get("agent_id")), "customer_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : sorted(st.where("card_moves", o -> id.equals(str(o, side))))) {
            JsonObject row = o.deepCopy();
            if ("to_id".equals(side)) row.addProperty("nickname", str(o, "from_nickname"));
            list.add(row);
        }
        return page(list, p);
    }

    private static JsonObject redeemCode(Store st, String password) {
        if (empty(password)) throw fail(402, "请输入兑换码");
        JsonObject code = st.find("codes", "password", password.trim());
        if (code == null) code = st.find("codes", "code", password.trim());
        if (code == null) throw fail(402, "兑换码不存在");
        if (!"0".equals(str(code, "status"))) throw fail(402, "兑换码已被使用");
        return code;
    }

    private static String typeName(String type) {
        return "0".equals(type) ? "体验卡" : "1".equals(type) ? "R级社员" : "2".equals(type) ? "学堂卡" : "";
    }

    // --- agencies

    static JsonObject child(Store st, JsonObject me, String agentId) {
        JsonObject c = st.find("child_agencies", "agent_id", agentId);
        if (c == null || !str(me, "customer_id").equals(str(c, "pid"))) throw fail(404, "子代理不存在");
        return c;
    }

    private static JsonObject invite(Store st, JsonObject me, String inviteId) {
        JsonObject inv = st.find("agency_invites", "invite_id", inviteId);
        if (inv == null || !str(me, "customer_id").equals(str(inv, "pid"))) throw fail(404, "邀请不存在");
        return inv;
    }

    private static JsonObject lower(Store st, JsonObject me, String customerId) {
        JsonObject u = st.find("users", "customer_id", customerId);
        if (u == null || !str(me, "customer_id").equals(str(u, "pid_customer_id"))) throw fail(404, "代理不存在");
        return u;
    }

    private static String mobile(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (empty(mobile)) throw fail(402, "手机号不能为空");
        if (!mobile.matches("1\\d{10}")) throw fail(402, "请您输入正确手机号");
        return mobile;
    }

    private static void checkRole(Map<String, String> p) {
        if (empty(p.get("role_name"))) throw fail(402, "角色不能为空");
        if (intParam(p, "shared_money", 0) <= 0) throw fail(402, "分成金额不能为空或0");
    }

    // --- small helpers

    private static boolean mine(JsonObject o, JsonObject me) {
        return str(me, "customer_id").equals(str(o, "customer_id"));
    }

    private static boolean eqOpt(JsonObject o, String key, String want) {
        return empty(want) || want.equals(str(o, key));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long sum(List<JsonObject> list, String key) {
        long total = 0;
        for (JsonObject o : list) total += Math.round(Double.parseDouble(str(o, key) == null ? "0" : str(o, key)));
        return total;
    }

    private static String count(List<JsonObject> list, Predicate<JsonObject> test) {
        return String.valueOf(list.stream().filter(test).count());
    }

    private static List<JsonObject> sorted(List<JsonObject> list) {
        list.sort((a, b) -> String.valueOf(str(b, "created_at")).compareTo(String.valueOf(str(a, "created_at"))));
        return list;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static JsonElement prim(String s) {
        return new com.google.gson.JsonPrimitive(s);
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
