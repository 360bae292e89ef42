// Stand-in for the app's REST server: start-up and sign-in endpoints (ApiService: SMS code, mobile login,
// server constants, app-update check; UserService.getUserInfo).
package standin.rest;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static standin.rest.RestServer.fail;
import static standin.rest.RestServer.failForm;
import static standin.rest.RestServer.needUser;

class CoreRoutes {

    static void register(RestServer s) {
        Store st = s.store();
        s.route("GET", "/v1/user/auth/get_code", (p, user) -> {
            st.newSmsCode(mobile(p));
            return null;
        });
        RestServer.Handler login = (p, user) -> login(st, p);
        s.route("POST", "/v1/user/auth/login", login);
        s.route("GET", "/v1/user/auth/login", login);
        s.route("GET", "/v1/user/info/get", (p, user) -> needUser(user));
        s.route("GET", "/v1/common/constant/list", (p, user) -> st.object("constants"));
        s.route("GET", "/v1/get_app_update", (p, user) -> st.object("app_update"));
    }

    static String mobile(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || mobile.isEmpty()) throw failForm("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw failForm("mobile", "手机号格式不正确");
        return mobile;
    }

    /** Checks the SMS code, creates the user on first login and answers the user with a new token. */
    static JsonObject login(Store st, Map<String, String> p) {
        String mobile = mobile(p);
        if (!st.takeSmsCode(mobile, p.get("code"))) throw fail(402, "验证码错误或已过期");
        JsonObject user = st.find("users", "mobile", mobile);
        boolean first = user == null;
        if (first) {
            user = new JsonObject();
            user.addProperty("mobile", mobile);
            user.addProperty("nickname", "学员" + mobile.substring(7));
            user.addProperty("avatar", "");
            user.addProperty("status", "0");
            user.addProperty("is_vip", "N");
            user.addProperty("is_bind_wechat", "N");
            user.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            if (st.find("users", "customer_id", p.get("expand_customer_id")) != null) user.addProperty("pid", p.get("expand_customer_id"));
            st.add("users", "customer_id", user);
        }
        JsonObject answer = user.deepCopy();
        answer.addProperty("token", st.newToken(user));
        JsonObject info = new JsonObject();
        info.addProperty("is_first_login", first ? "Y" : "N");
        answer.add("token_info", info);
        return answer;
    }
}
