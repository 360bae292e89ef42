// Stand-in for the app's REST server: the course-on-demand endpoints (CourseService detail, sections, intro, tools,
// progress and study time, comments, certificates) and the casting feedback. Sections, materials and their media
// files are made up per course on first start; a section's media is served by GET /media/section, its play info
// (address and length, for the player's file id) by GET /media/playinfo.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static standin.rest.RestServer.fail;
import static standin.rest.RestServer.needUser;
import static standin.rest.RestServer.page;
import static standin.rest.Store.str;

class CourseRoutes {

    static final int MEDIA_BYTES = 64 * 1024;
    /** The 学堂卡 price (fen) that every course's page offers, seeded or created by a lecturer. */
    static final String VIP_PRICE = "99900";

    static void register(RestServer s) {
        Store st = s.store();
        seed(st);
        s.route("GET", "/media/section", (p, user) -> new RawReply(new byte[MEDIA_BYTES], "video/mp4"));
        // the cloud player's play info for a file id (a section's id): its media address and length in seconds
        s.route("GET", "/media/playinfo", (p, user) -> {
            JsonObject sec = found(st.find("sections", "section_id", p.get("fileId")));
            return Map.of("url", s.url() + "/media/section?id=" + str(sec, "section_id"), "duration", str(sec, "duration"));
        });
        s.route("GET", "/v1/user/course/detail", (p, user) -> detail(st, course(st, p.get("course_id")), user));
        s.route("GET", "/v1/user/course/section_list", (p, user) -> sections(s, course(st, p.get("course_id")), user));
        s.route("GET", "/v1/user/course/detail_intro", (p, user) -> {
            JsonObject c = course(st, p.get("course_id"));
            return Map.of("text", "1".equals(p.get("type")) ? str(c, "note_text") : "<p>" + str(c, "sub_title") + "</p>");
        });
        s.route("GET", "/v1/user/course/check_material", (p, user) -> {
            String id = str(course(st, p.get("course_id")), "course_id");
            JsonObject flags = new JsonObject();
            for (String type : new String[]{"ppt", "doc", "book", "material"}) {
                flags.addProperty(type, materials(st, id, type).isEmpty() ? "N" : "Y");
            }
            return flags;
        });
        s.route("GET", "/v1/user/course/get_material", (p, user) -> page(materials(st, p.get("course_id"), p.get("type")), p));
        s.route("GET", "/v1/user/course/material_detail", (p, user) -> found(st.find("materials", "id", p.get("id"))));
        s.route("POST", "/v1/user/course/update_pv", (p, user) -> {
            JsonObject section = found(st.find("sections", "section_id", p.get("section_id")));
            section.addProperty("pv", (section.has("pv") ? section.get("pv").getAsInt() : 0) + 1);
            return null;
        });
        s.route("GET", "/v1/user/home/set_study_status", (p, user) -> {
            needUser(user);
            return null;
        });
        s.route("GET", "/v1/user/course/get_plan", (p, user) -> {
            JsonObject plan = plan(st, needUser(user), p.get("section_id"));
            return plan == null ? "0" : str(plan, "second");
        });
        s.route("GET", "/v1/user/course/set_plan", (p, user) -> {
            JsonObject plan = plan(st, needUser(user), p.get("section_id"));
            if (plan == null) {
                plan = new JsonObject();
                plan.addProperty("customer_id", str(user, "customer_id"));
                plan.addProperty("section_id", p.get("section_id"));
                st.add("plans", "plan_id", plan);
            }
            plan.addProperty("second", p.get("second"));
            plan.addProperty("duration", p.get("duration"));
            return null;
        });
        s.route("GET", "/v1/common/set_study_duration", (p, user) -> {
            JsonObject rec = new JsonObject();
            rec.addProperty("customer_id", str(needUser(user), "customer_id"));
            rec.addProperty("course_id", p.get("course_id"));
            rec.addProperty("minutes", "1");
            rec.addProperty("created_at", now());
            st.add("study_time", "id", rec);
            return Map.of("emba_graduate_pop", "Y".equals(str(user, "emba_graduate_pop")) ? "Y" : "N");
        });
        s.route("GET", "/v1/user/home/add_study", (p, user) -> {
            String uid = str(needUser(user), "customer_id");
            String courseId = str(course(st, p.get("course_id")), "course_id");
            if (studying(st, uid, courseId)) throw fail(402, "课程已在我的课程中");
            JsonObject rec = new JsonObject();
            rec.addProperty("customer_id", uid);
            rec.addProperty("course_id", courseId);
            rec.addProperty("status", "9");
            st.add("studies", "id", rec);
            return null;
        });
        registerComments(s, st);
        s.route("GET", "/v1/user/certificate/join_cert", (p, user) -> {
            JsonObject u = needUser(user);
            if (!st.isMember(u)) return Map.of("cert_id", "");
            String uid = str(u, "customer_id");
            JsonObject cert = st.where("certificates", c -> uid.equals(str(c, "customer_id")) && p.get("object_id").equals(str(c, "courseId")))
                    .stream().findFirst().orElse(null);
            if (cert != null) return Map.of("cert_id", "");
            JsonObject c = course(st, p.get("object_id"));
            cert = new JsonObject();
            cert.addProperty("customer_id", uid);
            cert.addProperty("courseId", str(c, "course_id"));
            cert.addProperty("name", str(u, "nickname"));
            cert.addProperty("title", str(c, "title"));
            cert.addProperty("created_at", now());
            return Map.of("cert_id", str(st.add("certificates", "cert_id", cert), "cert_id"));
        });
        s.route("GET", "/v1/user/certificate/get_info", (p, user) -> {
            needUser(user);
            return found(st.find("certificates", "cert_id", p.get("cert_id")));
        });
        s.route("POST", "/v1/user/feedback/save2", (p, user) -> {
            JsonObject rec = new JsonObject();
            rec.addProperty("customer_id", str(needUser(user), "customer_id"));
            for (String k : new String[]{"question", "content", "model", "os_ver", "app_ver"}) rec.addProperty(k, p.get(k));
            st.add("feedback", "id", rec);
            return null;
        });
    }

    private static void registerComments(RestServer s, Store st) {
        s.route("GET", "/v1/user/course/hot_reply", (p, user) -> {
            List<JsonObject> top = comments(st, user, c -> p.get("course_id").equals(str(c, "course_id")) && "0".equals(str(c, "root")));
            top.sort((a, b) -> Integer.compare(Integer.parseInt(str(b, "like")), Integer.parseInt(str(a, "like"))));
            JsonObject hot = new JsonObject();
            hot.add("hot", toArray(top.subList(0, Math.min(3, top.size()))));
            hot.add("recommends", toArray(comments(st, user, c -> p.get("course_id").equals(str(c, "course_id"))
                    && "0".equals(str(c, "root")) && "Y".equals(str(c, "is_recommend")))));
            return hot;
        });
        s.route("GET", "/v1/user/course/replies", (p, user) ->
                page(comments(st, user, c -> p.get("course_id").equals(str(c, "course_id")) && "0".equals(str(c, "root"))), p));
        s.route("GET", "/v1/user/course/reply_detail", (p, user) -> view(st, user, found(st.find("comments", "id", p.get("id")))));
        s.route("GET", "/v1/user/course/reply_replies", (p, user) ->
                page(comments(st, user, c -> p.get("id").equals(str(c, "root"))), p));
        s.route("POST", "/v1/user/course/add_reply", (p, user) -> {
            JsonObject u = needUser(user);
            if ("Y".equals(str(u, "is_black"))) throw fail(402, "当前正在禁言中~，请通过微信客服/用户反馈进行沟通");
            String message = p.getOrDefault("message", "").trim();
            if (message.isEmpty()) throw fail(402, "评论内容不能为空");
            String root = p.getOrDefault("root", "0");
            if (!"0".equals(root)) found(st.find("comments", "id", root));
            JsonObject c = new JsonObject();
            c.addProperty("course_id", str(course(st, p.get("course_id")), "course_id"));
            c.addProperty("root", root);
            c.addProperty("parent", p.getOrDefault("parent", "0"));
            c.addProperty("customer_id", str(u, "customer_id"));
            c.addProperty("nickname", str(u, "nickname"));
            c.addProperty("avatar", str(u, "avatar"));
            JsonObject at = st.find("users", "customer_id", p.get("at_customer_id"));
            c.addProperty("at_customer_id", at == null ? "" : str(at, "customer_id"));
            c.addProperty("at_nickname", at == null ? "" : str(at, "nickname"));
            c.addProperty("message", message);
            c.addProperty("is_recommend", "N");
            c.addProperty("created_at", now());
            c.add("liked_by", new JsonArray());
            st.add("comments", "id", c);
            return null;
        });
        s.route("POST", "/v1/user/course/change_like", (p, user) -> {
            String uid = str(needUser(user), "customer_id");
            JsonArray liked = found(st.find("comments", "id", p.get("id"))).getAsJsonArray("liked_by");
            if (!liked.remove(new JsonPrimitive(uid))) liked.add(uid);
            return null;
        });
        s.route("POST", "/v1/user/course/del_reply", (p, user) -> {
            String uid = str(needUser(user), "customer_id");
            JsonObject c = found(st.find("comments", "id", p.get("id")));
            if (!uid.equals(str(c, "customer_id"))) throw fail(402, "只能删除自己的评论");
            st.remove("comments", c);
            st.where("comments", r -> str(c, "id").equals(str(r, "root"))).forEach(r -> st.remove("comments", r));
            return null;
        });
    }

    /** Three sections per course: a free one, one with a one-minute preview and a paid one; tools for the first course. */
    private static void seed(Store st) {
        if (!st.list("sections").isEmpty()) return;
        boolean first = true;
        for (JsonObject c : st.list("courses")) {
            String id = str(c, "course_id");
            c.addProperty("note_text", "<p>" + str(c, "title") + " 课程笔记</p>");
            c.addProperty("vip_price", VIP_PRICE);
            c.addProperty("buy_price", "9900");
            c.addProperty("is_buy_price", "Y");
            String[][] defs = {{"Y", "0"}, {"N", "1"}, {"N", "0"}};
            for (int i = 0; i < defs.length; i++) {
                JsonObject sec = new JsonObject();
                sec.addProperty("section_id", i == 0 && str(c, "section_id") != null ? str(c, "section_id") : id + "0" + (i + 1));
                sec.addProperty("course_id", id);
                sec.addProperty("title", "第" + (i + 1) + "讲 " + str(c, "title"));
                sec.addProperty("section_type", "1".equals(str(c, "is_video")) ? "2" : "1");
                sec.addProperty("recommend", defs[i][0]);
                sec.addProperty("preview_time", defs[i][1]);
                sec.addProperty("duration", 300);
                sec.addProperty("sort", i);
                st.add("sections", "section_id", sec);
            }
            if (first) {
                first = false;
                addMaterial(st, id, "ppt", "PPT 第1页");
                addMaterial(st, id, "doc", "课程讲义.pdf");
                addMaterial(st, id, "book", "《管理的实践》");
                addMaterial(st, id, "material", "延伸阅读");
                c.addProperty("mapping", "/media/mapping.png");
            }
        }
    }

    private static void addMaterial(Store st, String courseId, String type, String title) {
        JsonObject m = new JsonObject();
        m.addProperty("course_id", courseId);
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("name", title);
        m.addProperty("content", "<p>" + title + "</p>");
        m.addProperty("created_at", "2024-03-01 10:00:00");
        m.addProperty("view_times", "0");
        st.add("materials", "id", m);
    }

    private static JsonObject course(Store st, String id) {
        return found(st.find("courses", "course_id", id));
    }

    private static <T> T found(T record) {
        if (record == null) throw fail(402, "内容不存在或已删除");
        return record;
    }

    /** The course as this user sees it: access (is_vip) from membership or a paid order, is_buy from paid orders. */
    private static JsonObject detail(Store st, JsonObject c, JsonObject user) {
        JsonObject d = c.deepCopy();
        String member = st.isMember(user) ? "Y" : "N";
        String id = str(c, "course_id");
        String access = st.isMember(user) || st.hasPaid(user, id) ? "Y" : "N";
        d.remove("note_text");
        d.addProperty("note", c.has("note_text") ? "Y" : "N");
        d.addProperty("is_vip", access);
        d.addProperty("is_svip", "N");
        d.addProperty("is_trial", "N");
        d.addProperty("is_real_vip", member);
        d.addProperty("is_buy", st.hasPaid(user, id) ? "Y" : "N");
        d.addProperty("is_study", user != null && studying(st, str(user, "customer_id"), id) ? "Y" : "N");
        d.addProperty("is_black", user != null && "Y".equals(str(user, "is_black")) ? "Y" : "N");
        d.addProperty("course_replies_count", String.valueOf(st.where("comments", r -> id.equals(str(r, "course_id"))).size()));
        d.addProperty("section_num", st.where("sections", r -> id.equals(str(r, "course_id"))).size());
        return d;
    }

    private static List<JsonObject> sections(RestServer s, JsonObject c, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sec : s.store().where("sections", r -> str(c, "course_id").equals(str(r, "course_id")))) {
            JsonObject v = sec.deepCopy();
            v.addProperty("video", s.url() + "/media/section?id=" + str(sec, "section_id"));
            v.addProperty("fileId", str(sec, "section_id"));
            v.addProperty("image", str(c, "image"));
            JsonObject plan = user == null ? null : plan(s.store(), user, str(sec, "section_id"));
            v.addProperty("last_second", plan == null ? 0f : Float.parseFloat(str(plan, "second")));
            out.add(v);
        }
        return out;
    }

    private static List<JsonObject> materials(Store st, String courseId, String type) {
        return st.where("materials", m -> String.valueOf(courseId).equals(str(m, "course_id")) && String.valueOf(type).equals(str(m, "type")));
    }

    private static JsonObject plan(Store st, JsonObject user, String sectionId) {
        String uid = str(user, "customer_id");
        return st.where("plans", r -> uid.equals(str(r, "customer_id")) && String.valueOf(sectionId).equals(str(r, "section_id")))
                .stream().findFirst().orElse(null);
    }

    private static boolean studying(Store st, String uid, String courseId) {
        return !st.where("studies", r -> uid.equals(str(r, "customer_id")) && courseId.equals(str(r, "course_id"))).isEmpty();
    }

    /** Comments with the user's like flag, like and reply counts, and (for top-level ones) their replies. */
    private static List<JsonObject> comments(Store st, JsonObject user, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("comments", test)) out.add(view(st, user, c));
        out.sort((a, b) -> str(b, "created_at").compareTo(str(a, "created_at")));
        return out;
    }

    private static JsonObject view(Store st, JsonObject user, JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonArray liked = c.getAsJsonArray("liked_by");
        v.remove("liked_by");
        v.addProperty("like", String.valueOf(liked.size()));
        v.addProperty("is_like", user != null && liked.contains(new JsonPrimitive(str(user, "customer_id"))) ? "Y" : "N");
        v.addProperty("time", str(c, "created_at"));
        if ("0".equals(str(c, "root"))) {
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject r : st.where("comments", r -> str(c, "id").equals(str(r, "root")))) replies.add(view(st, user, r));
            v.addProperty("count", String.valueOf(replies.size()));
            v.add("replies", toArray(replies));
        }
        return v;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
