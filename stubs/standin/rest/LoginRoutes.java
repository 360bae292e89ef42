// Stand-in for the app's REST server: sign-in and account endpoints (WeChat sign-in and phone binding, change of
// phone, inviter look-ups, interest tags, Douyin-referred check). A WeChat account is kept under "oauths" and
// stays unknown (customer_id "0") until a phone is bound to it.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import static standin.rest.RestServer.fail;
import static standin.rest.RestServer.needUser;
import static standin.rest.Store.str;

class LoginRoutes {

    static void register(RestServer s) {
        Store st = s.store();
        s.route("GET", "/v1/user/auth/auth_app", (p, user) -> {
            if (p.get("unionid") == null || p.get("unionid").isEmpty()) throw fail(402, "授权信息不完整");
            JsonObject oauth = st.find("oauths", "unionid", p.get("unionid"));
            if (oauth == null) {
                oauth = new JsonObject();
                for (String k : new String[]{"type", "openid", "unionid", "avatar", "nickname", "sex"}) oauth.addProperty(k, p.get(k));
                oauth.addProperty("customer_id", "0");
                st.add("oauths", "oauth_id", oauth);
            }
            JsonObject bound = st.find("users", "customer_id", str(oauth, "customer_id"));
            Map<String, String> answer = new HashMap<>();
            answer.put("oauth_id", str(oauth, "oauth_id"));
            answer.put("customer_id", bound == null ? "0" : str(bound, "customer_id"));
            answer.put("token", bound == null ? "" : st.newToken(bound));
            return answer;
        });
        s.route("POST", "/v1/user/auth/oauth_bind_phone", (p, user) -> {
            JsonObject oauth = st.find("oauths", "oauth_id", p.get("oauth_id"));
            if (oauth == null) throw fail(402, "授权信息已失效，请重新授权");
            JsonObject answer = CoreRoutes.login(st, p);
            JsonObject bound = st.find("users", "customer_id", str(answer, "customer_id"));
            oauth.addProperty("customer_id", str(bound, "customer_id"));
            bound.addProperty("is_bind_wechat", "Y");
            answer.addProperty("is_bind_wechat", "Y");
            return answer;
        });
        s.route("POST", "/v1/user/auth/modify_phone", (p, user) -> {
            needUser(user);
            String phone = CoreRoutes.mobile(Map.of("mobile", p.getOrDefault("phone", "")));
            if (!st.takeSmsCode(phone, p.get("code"))) throw fail(402, "验证码错误或已过期");
            JsonObject other = st.find("users", "mobile", phone);
            if (other != null && other != user) throw fail(402, "该手机号已绑定其他账号");
            user.addProperty("mobile", phone);
            return null;
        });
        s.route("GET", "/v1/common/tag_list", (p, user) -> {
            JsonObject tree = new JsonObject();
            String kind = "2".equals(p.get("type")) ? "post" : "3".equals(p.get("type")) ? "position" : "interest";
            tree.add("tags", array(st.where("tags", t -> kind.equals(str(t, "type")))));
            return tree;
        });
        s.route("POST", "/v1/user/info/tags", (p, user) -> {
            needUser(user);
            JsonArray ids = new JsonArray();
            for (JsonElement tag : JsonParser.parseString(p.getOrDefault("tags", "[]")).getAsJsonArray()) {
                String id = str(tag.getAsJsonObject(), "id");
                if (st.find("tags", "id", id) == null) throw fail(402, "标签不存在");
                ids.add(id);
            }
            if (ids.size() == 0) throw fail(402, "请选择感兴趣的模块");
            user.add("tag_ids", ids);
            return null;
        });
        s.route("POST", "/v1/user/info/del_user_info", (p, user) -> {
            needUser(user);
            String name = p.get("type_name");
            if (!"tags".equals(name) && !"position_tags".equals(name) && !"post_tags".equals(name)) throw fail(402, "不支持删除该信息");
            user.remove("tags".equals(name) ? "tag_ids" : name);
            return null;
        });
        s.route("GET", "/v1/user/info/get_pid", (p, user) -> {
            JsonObject owner = st.find("users", "mobile", p.get("mobile"));
            JsonObject inviter = owner == null ? null : st.find("users", "customer_id", str(owner, "pid"));
            JsonObject pid = new JsonObject();
            pid.add("type1", inviter == null ? null : profile(inviter));
            return pid;
        });
        s.route("GET", "/v1/user/info/check_customer_id", (p, user) -> {
            JsonObject other = st.find("users", "customer_id", p.get("other_customer_id"));
            if (other == null) throw fail(402, "此ID未查找到用户");
            return Map.of("nickname", str(other, "nickname"));
        });
        s.route("GET", "/v1/user/info/get_dou_user", (p, user) ->
                Map.of("res", "Y".equals(str(needUser(user), "is_dou_user")) ? "Y" : "N"));
    }

    /** The public part of a user record. */
    private static JsonObject profile(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"customer_id", "nickname", "avatar"}) o.add(k, user.get(k));
        return o;
    }

    static JsonArray array(Iterable<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
