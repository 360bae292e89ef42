// Stand-in for the app's REST server: learning circles (LearnCircleService and StudyCircleService): classes and
// circles, membership (join, review, paid join through an unpaid order, leave, pin), the circle home and course
// progress, tasks and check-ins, the feed, activities, viewpoints, shared courses and documents, likes and comments,
// member management. Membership of a paid circle comes only from a paid order for "circle_<learn_id>" (test hook
// Store.addPaidOrder). Member status: 1 member, 2 admin, 3 owner, 9 waiting for review, 10 rejected.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.rest.HomeRoutes.toArray;
import static standin.rest.RestServer.fail;
import static standin.rest.RestServer.needUser;
import static standin.rest.RestServer.page;
import static standin.rest.Store.str;

class LearnCircleRoutes {
    static final String LC = "/v1/user/learn_circle/";
    static final String SHARE = "/v1/user/learn_circle_share/";
    /** Like and comment targets by the app's type: 0 feed, 1 activity idea, 2 viewpoint, 3 document, 4 check-in, 5 activity, 6 shared course. */
    static final String[] TARGET_KIND = {"lc_dynamics", "lc_ideas", "lc_ideas", "lc_shares", "lc_task_ideas", "lc_activities", "lc_shares"};
    static final String[] TARGET_ID = {"dynamics_id", "idea_id", "idea_id", "share_id", "task_idea_id", "activity_id", "share_id"};

    static void register(RestServer s) {
        Store st = s.store();
        seed(st);
        // the seeded documents' files: a plain PDF of three pages
        for (JsonObject doc : st.where("lc_shares", sh -> "doc".equals(str(sh, "kind"))))
            s.route("GET", str(doc, "url"), (p, user) -> RawReply.pdf(3));
        // classes, lists, create and edit
        s.route("GET", LC + "get_class", (p, user) -> toArray(st.where("lc_classes",
                c -> (p.get("pid") == null ? "0" : p.get("pid")).equals(str(c, "pid")))));
        s.route("GET", LC + "get", (p, user) -> page(views(st, st.where("circles", c -> matches(c, p))), p));
        s.route("GET", LC + "get_user_learn_list", (p, user) -> {
            String uid = uid(needUser(user));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : st.where("lc_members", m -> uid.equals(str(m, "customer_id")) && isMember(m))) {
                JsonObject v = view(st, circle(st, str(m, "learn_id")));
                v.addProperty("top_at", str(m, "top_at"));
                v.addProperty("audit_count", admin(m) ? members(st, str(m, "learn_id"), 9).size() : 0);
                v.addProperty("count1", String.valueOf(tasks(st, str(m, "learn_id"), "1").size()));
                mine.add(v);
            }
            mine.sort(Comparator.comparing((JsonObject v) -> str(v, "top_at") == null ? "" : str(v, "top_at")).reversed());
            return page(mine, p);
        });
        s.route("GET", LC + "set_user_learn", (p, user) -> {
            JsonObject m = standing(st, circle(st, p.get("learn_id")), needUser(user));
            if (!isMember(m)) throw fail(402, "您不在该学习圈");
            switch (p.getOrDefault("type", "")) {
                case "1": m.addProperty("top_at", now()); break;
                case "2": m.remove("top_at"); break;
                case "3":
                    if ("3".equals(str(m, "status"))) throw fail(402, "圈主不能退出学习圈");
                    st.remove("lc_members", m);
                    break;
                default: throw fail(402, "操作类型错误");
            }
            return null;
        });
        s.route("GET", LC + "check", (p, user) -> Map.of("status", st.isMember(needUser(user)) ? "1" : "0"));
        s.route("POST", LC + "add", (p, user) -> {
            if (!st.isMember(needUser(user))) throw fail(402, "该功能仅对学堂卡或R级社员用户开放");
            JsonObject c = new JsonObject();
            c.addProperty("customer_id", uid(user));
            c.addProperty("created_at", now());
            fill(c, p);
            st.add("circles", "learn_id", c);
            addMember(st, str(c, "learn_id"), uid(user), "3");
            return Map.of("learn_id", str(c, "learn_id"));
        });
        s.route("POST", LC + "edit", (p, user) -> {
            JsonObject c = circle(st, p.get("learn_id"));
            if (!admin(standing(st, c, needUser(user)))) throw fail(402, "仅圈主和管理员可编辑");
            fill(c, p);
            return Map.of("learn_id", str(c, "learn_id"));
        });
        s.route("GET", LC + "get_info", (p, user) -> {
            JsonObject v = view(st, circle(st, p.get("learn_id")));
            v.addProperty("audit_count", members(st, p.get("learn_id"), 9).size());
            return v;
        });
        s.route("GET", "/v1/live/online_course/circle_list", (p, user) -> {
            String uid = uid(needUser(user));
            boolean adminOnly = "1".equals(p.get("is_admin"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : st.where("lc_members", m -> uid.equals(str(m, "customer_id")) && (adminOnly ? admin(m) : isMember(m)))) {
                out.add(view(st, circle(st, str(m, "learn_id"))));
            }
            return toArray(out);
        });
        // standing, joining, reviewing
        s.route("GET", LC + "check_user_status", (p, user) -> {
            JsonObject m = user == null ? null : standing(st, circle(st, p.get("learn_id")), user);
            JsonObject o = new JsonObject();
            o.addProperty("status", m == null ? "0" : str(m, "status"));
            o.addProperty("expired_time", m == null ? "" : str(m, "expired_time"));
            return o;
        });
        s.route("POST", LC + "join", (p, user) -> join(st, circle(st, p.get("learn_id")), needUser(user), p.get("type")));
        s.route("GET", LC + "get_red", (p, user) -> {
            JsonObject c = circle(st, p.get("learn_id"));
            List<JsonObject> waiting = admin(standing(st, c, needUser(user))) ? people(st, members(st, str(c, "learn_id"), 9)) : List.of();
            JsonObject page = page(waiting, p, "list");
            page.addProperty("status", waiting.isEmpty() ? "0" : "1");
            return page;
        });
        // paid course shares wait for the owner's or an admin's check (verify "1")
        s.route("GET", LC + "get_course_circle_verify", (p, user) -> {
            JsonObject c = circle(st, p.get("learn_id"));
            List<JsonObject> waiting = admin(standing(st, c, needUser(user))) ? people(st, st.where("lc_shares", sh -> str(c, "learn_id").equals(str(sh, "learn_id"))
                    && "course".equals(str(sh, "kind")) && "1".equals(str(sh, "is_free")) && !"1".equals(str(sh, "verify")))) : List.of();
            JsonObject page = page(waiting, p, "list");
            page.addProperty("status", waiting.isEmpty() ? "0" : "1");
            return page;
        });
        s.route("GET", LC + "get_user", (p, user) -> {
            String id = circleOf(st, p, needUser(user));
            String type = p.getOrDefault("type", "1");
            List<JsonObject> list = st.where("lc_members", m -> id.equals(str(m, "learn_id")) && ("0".equals(type) ? "9".equals(str(m, "status"))
                    : "3".equals(type) ? "10".equals(str(m, "status")) : isMember(m) && ("5".equals(type) == expired(m))));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : list) {
                JsonObject v = person(st, str(m, "customer_id"));
                v.addProperty("is_owner", "3".equals(str(m, "status")) ? "1" : "0");
                v.addProperty("created_at", str(m, "created_at"));
                v.addProperty("expired_time", str(m, "expired_time"));
                out.add(v);
            }
            return page(out, p);
        });
        s.route("GET", LC + "set_user", (p, user) -> {
            JsonObject c = circle(st, p.get("learn_id"));
            if (!admin(standing(st, c, needUser(user)))) throw fail(402, "仅圈主和管理员可管理成员");
            JsonObject m = member(st, str(c, "learn_id"), p.get("user_user"));
            if (m == null) throw fail(402, "成员不存在");
            if ("remove".equals(p.get("user_action"))) {
                if ("3".equals(str(m, "status"))) throw fail(402, "不能移除圈主");
                st.remove("lc_members", m);
            } else if ("audit".equals(p.get("user_action")) && "9".equals(str(m, "status"))) {
                boolean pass = "1".equals(p.get("user_action_value"));
                m.addProperty("status", pass ? "1" : "10");
                if (pass) m.addProperty("expired_time", expiry(c));
            } else {
                throw fail(402, "操作类型错误");
            }
            return null;
        });
        // the circle's home, a member's page, course progress
        s.route("GET", LC + "get_learn_message", (p, user) -> {
            JsonObject c = circle(st, p.get("learn_id"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"TG", "RW", "BX", "ZX"}) o.addProperty(k, "1".equals(str(c, k)) ? "1" : "0");
            o.addProperty("count2", tasks(st, str(c, "learn_id"), "1").isEmpty() ? "0" : "1");
            o.addProperty("count3", "0");
            o.addProperty("count4", "0");
            return o;
        });
        s.route("GET", LC + "get_learn_user_info", (p, user) -> {
            String id = p.getOrDefault("other_customer_id", uid(needUser(user)));
            JsonObject m = member(st, p.get("learn_id"), id);
            if (m == null || !isMember(m)) throw fail(402, "该用户不在学习圈");
            JsonObject v = person(st, id);
            v.addProperty("days", String.valueOf(ChronoUnit.DAYS.between(LocalDate.parse(str(m, "created_at").substring(0, 10)), LocalDate.now()) + 1));
            v.addProperty("position_tag", "3".equals(str(m, "status")) ? "圈主" : "2".equals(str(m, "status")) ? "管理员" : "成员");
            return v;
        });
        s.route("GET", LC + "home/stat_total", (p, user) -> stats(s, circle(st, p.get("learn_id")), who(p, needUser(user))));
        s.route("GET", LC + "game/index", (p, user) -> {
            JsonObject c = circle(st, p.get("learn_id"));
            JsonObject game = c.getAsJsonObject("game").deepCopy();
            JsonArray courses = progress(s, who(p, needUser(user)), game.getAsJsonArray("course_ids"));
            game.add("courses", courses);
            game.addProperty("status", done(courses) ? 1 : 0);
            game.addProperty("customer_rate", rate(courses));
            return game;
        });
        s.route("GET", LC + "must/index", (p, user) -> {
            JsonObject o = new JsonObject();
            o.add("courses", progress(s, who(p, needUser(user)), circle(st, p.get("learn_id")).getAsJsonArray("must_course_ids")));
            o.add("online_courses", new JsonArray());
            return o;
        });
        s.route("GET", LC + "self/index", (p, user) -> {
            JsonArray ids = new JsonArray();
            selfCourses(st, p.get("learn_id"), who(p, needUser(user))).forEach(r -> ids.add(str(r, "course_id")));
            JsonObject o = new JsonObject();
            o.add("courses", progress(s, who(p, user), ids));
            o.add("online_courses", new JsonArray());
            return o;
        });
        s.route("GET", LC + "self/ids", (p, user) -> {
            JsonArray ids = new JsonArray();
            selfCourses(st, p.get("learn_id"), uid(needUser(user))).forEach(r -> ids.add(str(r, "course_id")));
            return ids;
        });
        s.route("POST", LC + "self/create", (p, user) -> {
            String uid = uid(needUser(user));
            if (st.find("courses", "course_id", p.get("course_id")) == null) throw fail(402, "课程不存在");
            if (!isMember(member(st, p.get("learn_id"), uid))) throw fail(402, "请先加入圈子");
            if (selfCourses(st, p.get("learn_id"), uid).stream().noneMatch(r -> p.get("course_id").equals(str(r, "course_id")))) {
                JsonObject r = new JsonObject();
                r.addProperty("learn_id", p.get("learn_id"));
                r.addProperty("customer_id", uid);
                r.addProperty("course_id", p.get("course_id"));
                st.add("lc_self_courses", "id", r);
            }
            return p.get("course_id");
        });
        s.route("POST", LC + "self/delete", (p, user) -> {
            String uid = uid(needUser(user));
            selfCourses(st, p.get("learn_id"), uid).stream().filter(r -> p.get("course_id").equals(str(r, "course_id")))
                    .forEach(r -> st.remove("lc_self_courses", r));
            return p.get("course_id");
        });
        s.route("GET", LC + "get_circle_data", (p, user) -> {
            JsonObject c = circle(st, p.get("learn_id"));
            String id = str(c, "learn_id");
            JsonObject owner = person(st, str(c, "customer_id"));
            JsonObject o = new JsonObject();
            o.addProperty("circle_title", str(c, "title"));
            o.addProperty("circle_image", str(c, "image"));
            o.addProperty("created_user", str(owner, "nickname"));
            o.addProperty("created_avatar", str(owner, "avatar"));
            o.addProperty("created_at", str(c, "created_at"));
            List<JsonObject> in = members(st, id);
            o.addProperty("customer_num", String.valueOf(in.size()));
            o.add("list_customer", toArray(people(st, in.subList(0, Math.min(3, in.size())))));
            o.addProperty("game_customer_num", String.valueOf(in.size()));
            List<JsonObject> dk = st.where("lc_task_ideas", t -> id.equals(str(t, "learn_id")));
            List<JsonObject> ideas = st.where("lc_ideas", t -> id.equals(str(t, "learn_id")) && str(t, "activity_id") == null);
            List<JsonObject> docs = st.where("lc_shares", t -> id.equals(str(t, "learn_id")) && "doc".equals(str(t, "kind")));
            o.addProperty("task_idea_num", String.valueOf(dk.size()));
            o.addProperty("share_idea_num", String.valueOf(ideas.size()));
            o.addProperty("share_doc_num", String.valueOf(docs.size()));
            if (!dk.isEmpty()) o.add("task_idea", checkIn(st, user, dk.get(dk.size() - 1)));
            if (!ideas.isEmpty()) o.add("share_idea", post(st, user, ideas.get(ideas.size() - 1), 2));
            if (!docs.isEmpty()) o.add("share_doc", share(s, user, docs.get(docs.size() - 1)));
            return o;
        });
        // tasks and check-ins
        s.route("GET", LC + "customer/task_list", (p, user) -> {
            String uid = who(p, needUser(user));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : tasks(st, p.get("learn_id"), p.getOrDefault("task_status", "1"))) out.add(task(st, t, uid));
            return page(out, p);
        });
        s.route("GET", LC + "customer/task_show", (p, user) -> task(st, found(st.find("lc_tasks", "learn_circle_task_id", p.get("learn_circle_task_id"))), uid(needUser(user))));
        s.route("GET", LC + "customer/task_dk_list", (p, user) -> {
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> list = st.where("lc_task_ideas", t -> p.get("learn_circle_task_id").equals(str(t, "learn_circle_task_id")));
            list.sort(Comparator.comparing((JsonObject t) -> "1".equals(str(t, "is_top"))).reversed());
            for (JsonObject t : list) out.add(checkIn(st, user, t));
            JsonObject o = page(out, p);
            o.addProperty("finished_num", String.valueOf(list.stream().map(t -> str(t, "customer_id")).distinct().count()));
            return o;
        });
        s.route("GET", LC + "customer/task_dk_show", (p, user) -> checkIn(st, needUser(user), found(st.find("lc_task_ideas", "task_idea_id", p.get("task_idea_id")))));
        s.route("POST", LC + "customer/task_dk", (p, user) -> {
            JsonObject t = found(st.find("lc_tasks", "learn_circle_task_id", p.get("learn_circle_task_id")));
            String uid = uid(needUser(user));
            if (!isMember(standing(st, circle(st, str(t, "learn_id")), user))) throw fail(402, "请先加入圈子");
            if (!"1".equals(str(task(st, t, uid), "can_dk"))) throw fail(402, "今天已打卡");
            JsonObject dk = body(p, new JsonObject());
            dk.addProperty("learn_id", str(t, "learn_id"));
            dk.addProperty("learn_circle_task_id", str(t, "learn_circle_task_id"));
            dk.addProperty("customer_id", uid);
            dk.addProperty("created_at", now());
            st.add("lc_task_ideas", "task_idea_id", dk);
            return Map.of("task_idea_id", str(dk, "task_idea_id"));
        });
        s.route("POST", LC + "customer/task_dk_update", (p, user) -> {
            body(p, own(st, "lc_task_ideas", "task_idea_id", p.get("task_idea_id"), needUser(user)));
            return null;
        });
        s.route("POST", LC + "customer/task_dk_top", (p, user) -> {
            JsonObject dk = own(st, "lc_task_ideas", "task_idea_id", p.get("task_idea_id"), needUser(user));
            dk.addProperty("is_top", "1".equals(p.get("action")) ? "1" : "0");
            return null;
        });
        s.route("POST", LC + "customer/task_dk_delete", (p, user) -> {
            st.remove("lc_task_ideas", own(st, "lc_task_ideas", "task_idea_id", p.get("task_idea_id"), needUser(user)));
            return null;
        });
        // the feed, activities and viewpoints
        s.route("GET", LC + "get_dynamics", (p, user) -> {
            String id = p.get("learn_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : st.where("lc_dynamics", d -> id.equals(str(d, "learn_id")))) out.add(dynamic(st, user, d));
            out.sort(Comparator.comparing((JsonObject d) -> "1".equals(str(d, "is_top"))).thenComparing(d -> str(d, "created_at")).reversed());
            return page(out, p);
        });
        s.route("POST", LC + "set_dynamics_status", (p, user) -> {
            JsonObject d = found(st.find("lc_dynamics", "dynamics_id", p.get("dynamics_id")));
            JsonObject m = standing(st, circle(st, str(d, "learn_id")), needUser(user));
            if (!admin(m) && !uid(user).equals(str(d, "customer_id"))) throw fail(402, "没有权限");
            if ("1".equals(p.get("action"))) st.remove("lc_dynamics", d);
            else d.addProperty("is_top", "0".equals(p.get("action")) ? "1" : "0");
            return null;
        });
        s.route("GET", LC + "get_activity_info", (p, user) -> {
            JsonObject a = found(st.find("lc_activities", "activity_id", p.get("activity_id"))).deepCopy();
            a.addProperty("is_like", liked(st, user, 5, str(a, "activity_id")) ? "Y" : "N");
            a.addProperty("like_num", String.valueOf(likes(st, 5, str(a, "activity_id")).size()));
            a.addProperty("comment_num", String.valueOf(comments(st, 5, str(a, "activity_id")).size()));
            return a;
        });
        s.route("GET", LC + "get_ideas", (p, user) -> {
            String activity = p.get("activity_id");
            String sharer = p.get("share_customer_id");
            List<JsonObject> list = st.where("lc_ideas", i -> p.get("learn_id").equals(str(i, "learn_id"))
                    && (activity == null ? str(i, "activity_id") == null : activity.equals(str(i, "activity_id")))
                    && (sharer == null || sharer.isEmpty() || sharer.equals(str(i, "customer_id"))));
            int type = activity == null ? 2 : 1;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : list) out.add(post(st, user, i, type));
            Comparator<JsonObject> order = "1".equals(p.get("sort"))
                    ? Comparator.comparing((JsonObject i) -> i.getAsJsonArray("like_list").size())
                    : Comparator.comparing((JsonObject i) -> str(i, "created_at"));
            out.sort(Comparator.comparing((JsonObject i) -> "1".equals(str(i, "is_top"))).thenComparing(order).reversed());
            return page(out, p);
        });
        s.route("GET", LC + "get_idea_info", (p, user) -> {
            JsonObject i = found(st.find("lc_ideas", "idea_id", p.get("idea_id")));
            JsonObject v = post(st, user, i, str(i, "activity_id") == null ? 2 : 1);
            v.addProperty("can_edit", str(v, "is_self")); // the author edits the own viewpoint
            JsonObject c = circle(st, str(i, "learn_id"));
            v.addProperty("circle_title", str(c, "title"));
            v.addProperty("customer_num", String.valueOf(members(st, str(c, "learn_id")).size()));
            return v;
        });
        s.route("POST", LC + "add_idea", (p, user) -> {
            String uid = uid(needUser(user));
            JsonObject idea = p.get("idea_id") == null || p.get("idea_id").isEmpty() ? null : own(st, "lc_ideas", "idea_id", p.get("idea_id"), user);
            if (idea == null) {
                if (!isMember(standing(st, circle(st, p.get("learn_id")), user))) throw fail(402, "请先加入圈子");
                idea = new JsonObject();
                idea.addProperty("learn_id", p.get("learn_id"));
                idea.addProperty("customer_id", uid);
                idea.addProperty("created_at", now());
                st.add("lc_ideas", "idea_id", idea);
            }
            body(p, idea);
            return null;
        });
        s.route("POST", LC + "set_idea_status", (p, user) -> {
            JsonObject i = found(st.find("lc_ideas", "idea_id", p.get("idea_id")));
            JsonObject m = standing(st, circle(st, str(i, "learn_id")), needUser(user));
            if (!admin(m) && !uid(user).equals(str(i, "customer_id"))) throw fail(402, "没有权限");
            if ("1".equals(p.get("action"))) st.remove("lc_ideas", i);
            else i.addProperty("is_top", "0".equals(p.get("action")) ? "1" : "0");
            return null;
        });
        // likes and comments
        s.route("POST", LC + "like_dynamics", (p, user) -> {
            int type = target(p);
            String uid = uid(needUser(user));
            found(st.find(TARGET_KIND[type], TARGET_ID[type], p.get("dynamics_id")));
            List<JsonObject> mine = st.where("lc_likes", l -> uid.equals(str(l, "customer_id")) && same(l, type, p.get("dynamics_id")));
            if ("1".equals(p.get("action"))) mine.forEach(l -> st.remove("lc_likes", l));
            else if (mine.isEmpty()) st.add("lc_likes", "like_id", ref(type, p.get("dynamics_id"), uid));
            return Map.of("is_like", "1".equals(p.get("action")) ? "N" : "Y");
        });
        s.route("POST", LC + "add_comment", (p, user) -> {
            int type = target(p);
            String uid = uid(needUser(user));
            if (p.get("contents") == null || p.get("contents").trim().isEmpty()) throw fail(402, "评论内容不能为空");
            found(st.find(TARGET_KIND[type], TARGET_ID[type], p.get("dynamics_id")));
            JsonObject c = ref(type, p.get("dynamics_id"), uid);
            c.addProperty("contents", p.get("contents").trim());
            if (p.get("pid") != null && !p.get("pid").isEmpty()) c.addProperty("pid", p.get("pid"));
            c.addProperty("created_at", now());
            st.add("lc_comments", "comment_id", c);
            JsonObject o = new JsonObject();
            o.add("comment_info", comment(st, c));
            return o;
        });
        // shared courses and documents
        s.route("GET", SHARE + "get_user_share_list", (p, user) -> page(shares(s, user, p, "doc"), p));
        s.route("GET", SHARE + "get_user_share_course_list", (p, user) -> page(shares(s, user, p, "course"), p));
        s.route("GET", SHARE + "get_user_img_list", (p, user) -> page(sharers(st, p.get("learn_id"), "doc"), p));
        s.route("GET", SHARE + "get_user_img_list_course", (p, user) -> page(sharers(st, p.get("learn_id"), "course"), p));
        s.route("GET", SHARE + "action_top", (p, user) -> {
            JsonObject sh = found(st.find("lc_shares", "share_id", p.get("share_id")));
            topOrDelete(st, sh, p.get("type"), needUser(user));
            return null;
        });
        s.route("GET", SHARE + "action_top_course", (p, user) -> {
            JsonObject sh = found(st.find("lc_shares", "share_id", p.get("id")));
            topOrDelete(st, sh, p.get("type"), needUser(user));
            return null;
        });
        s.route("GET", SHARE + "online_course", (p, user) -> {
            String uid = uid(needUser(user));
            String title = p.getOrDefault("title", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.where("courses", c -> "Y".equals(str(c, "is_live")) && uid.equals(str(c, "customer_id")) && str(c, "title").contains(title))) {
                JsonObject v = c.deepCopy();
                boolean shared = !st.where("lc_shares", sh -> p.get("learn_id").equals(str(sh, "learn_id")) && str(c, "course_id").equals(str(sh, "course_id"))).isEmpty();
                v.addProperty("status", shared ? "2" : "0");
                out.add(v);
            }
            return page(out, p);
        });
        s.route("GET", SHARE + "action_set_course", (p, user) -> {
            String uid = uid(needUser(user));
            if (!isMember(standing(st, circle(st, p.get("learn_id")), user))) throw fail(402, "请先加入圈子");
            JsonObject c = found(st.find("courses", "course_id", p.get("course_id")));
            if (!uid.equals(str(c, "customer_id"))) throw fail(402, "只能共享自己的直播课");
            List<JsonObject> old = st.where("lc_shares", sh -> p.get("learn_id").equals(str(sh, "learn_id")) && p.get("course_id").equals(str(sh, "course_id")));
            old.forEach(sh -> st.remove("lc_shares", sh));
            if ("1".equals(p.get("type"))) {
                boolean paid = "2".equals(p.get("is_free"));
                if (paid && !"1".equals(str(c, "charge"))) throw fail(402, "免费课程不能付费共享");
                JsonObject sh = new JsonObject();
                sh.addProperty("kind", "course");
                sh.addProperty("learn_id", p.get("learn_id"));
                sh.addProperty("customer_id", uid);
                sh.addProperty("course_id", str(c, "course_id"));
                sh.addProperty("is_free", paid ? "1" : "0");
                sh.addProperty("created_at", now());
                st.add("lc_shares", "share_id", sh);
            }
            return null;
        });
    }

    // ---- circles and standing

    private static void seed(Store st) {
        if (!st.list("circles").isEmpty()) return;
        addUser(st, "8801", "王老师");
        addUser(st, "8802", "李同学");
        String[][] classes = {{"1", "0", "职场成长"}, {"2", "0", "读书会"}, {"11", "1", "团队管理"}, {"12", "1", "销售实战"}, {"21", "2", "经管好书"}};
        for (String[] c : classes) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c[0]);
            o.addProperty("pid", c[1]);
            o.addProperty("name", c[2]);
            o.addProperty("image", "");
            st.add("lc_classes", "id", o);
        }
        circle(st, "1", "管理者成长圈", "8801", "11", "0", "0", "每天一点管理心得，和同行一起成长。");
        circle(st, "2", "财务进阶付费圈", "8801", "11", "1", "9900", "系统学习财务报表与预算。");
        circle(st, "3", "经管读书会", "8802", "21", "0", "0", "每月共读一本经管好书，加入需圈主审核。").addProperty("status", "1");
        circle(st, "4", "我的团队学习圈", "1", "12", "0", "0", "团队内部的学习打卡圈。");
        String[][] members = {{"1", "8801", "3"}, {"1", "1", "1"}, {"1", "8802", "1"}, {"2", "8801", "3"}, {"3", "8802", "3"}, {"4", "1", "3"}, {"4", "8801", "1"}, {"4", "8802", "9"}};
        for (String[] m : members) addMember(st, m[0], m[1], m[2]);
        JsonObject task = json("{learn_id:'1', task_title:'每日读书打卡', title:'每日读书打卡', task_image:'', task_start_at:'2024-01-01 00:00:00',"
                + "task_end_at:'2099-12-31 23:59:59', task_dk_config_str:'每天', contents:[{type:'p', value:'读完今天的章节，写下一点心得。'}],"
                + "course_ids:['101']}");
        st.add("lc_tasks", "learn_circle_task_id", task);
        st.add("lc_tasks", "learn_circle_task_id", json("{learn_id:'1', task_title:'入圈自我介绍', title:'入圈自我介绍', task_image:'',"
                + "task_start_at:'2024-01-01 00:00:00', task_end_at:'2024-01-31 23:59:59', task_dk_config_str:'一次', contents:[], course_ids:[]}"));
        JsonObject dk = json("{learn_id:'1', customer_id:'8802', content:'今天读完了第一章，收获很大。', image:'', images:[], video:[], created_at:'2024-05-02 08:00:00'}");
        dk.addProperty("learn_circle_task_id", str(task, "learn_circle_task_id"));
        st.add("lc_task_ideas", "task_idea_id", dk);
        st.add("lc_ideas", "idea_id", json("{learn_id:'1', customer_id:'8801', content:'管理的本质是激发善意。', image:'', images:[], video:[], created_at:'2024-05-03 09:00:00'}"));
        JsonObject activity = st.add("lc_activities", "activity_id", json("{learn_id:'1', title:'五月读书分享月', url:'',"
                + "contents:[{type:'p', value:'分享你这个月读过的一本书。'}], created_at:'2024-05-01 10:00:00'}"));
        JsonObject idea = json("{learn_id:'1', customer_id:'8802', content:'推荐《卓有成效的管理者》。', image:'', images:[], video:[], created_at:'2024-05-04 09:00:00'}");
        idea.addProperty("activity_id", str(activity, "activity_id"));
        st.add("lc_ideas", "idea_id", idea);
        st.add("lc_shares", "share_id", json("{kind:'doc', learn_id:'1', customer_id:'8801', title:'团队管理手册.pdf', url:'/media/handbook.pdf',"
                + "size:'1.2MB', created_at:'2024-05-05 10:00:00'}"));
        st.add("lc_dynamics", "dynamics_id", json("{learn_id:'1', customer_id:'8801', type:'1', title:'欢迎大家加入管理者成长圈！', created_at:'2024-05-01 09:00:00'}"));
        JsonObject feed = json("{learn_id:'1', customer_id:'8801', type:'3', created_at:'2024-05-01 10:00:00'}");
        feed.addProperty("relation_id", str(activity, "activity_id"));
        feed.addProperty("title", str(activity, "title"));
        st.add("lc_dynamics", "dynamics_id", feed);
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static void addUser(Store st, String id, String nickname) {
        if (st.find("users", "customer_id", id) != null) return;
        JsonObject u = new JsonObject();
        u.addProperty("customer_id", id);
        u.addProperty("mobile", "13900000" + id);
        u.addProperty("nickname", nickname);
        u.addProperty("avatar", "");
        u.addProperty("is_vip", "N");
        st.add("users", "customer_id", u);
    }

    private static JsonObject circle(Store st, String id, String title, String owner, String classId, String paid, String price, String info) {
        JsonObject c = new JsonObject();
        c.addProperty("learn_id", id);
        c.addProperty("title", title);
        c.addProperty("info", info);
        c.addProperty("image", "");
        c.addProperty("customer_id", owner);
        c.addProperty("class_id", classId);
        c.addProperty("is_free", paid);
        c.addProperty("price", price);
        c.addProperty("expired_type", "1".equals(paid) ? "1" : "0");
        c.addProperty("status", "0");
        c.addProperty("created_at", "2024-04-01 09:00:00");
        for (String k : new String[]{"TG", "RW", "BX", "ZX"}) c.addProperty(k, "1");
        c.add("must_course_ids", JsonParser.parseString("['101','104']"));
        c.add("game", json("{game_id:'" + id + "', title:'新手通关', game_time:'2099-12-31 23:59:59', created_at:'2024-04-01 09:00:00', course_ids:['101']}"));
        return st.add("circles", "learn_id", c);
    }

    /** The form of add/edit; a paid circle needs a price of at least 1 yuan (sent in fen). */
    private static void fill(JsonObject c, Map<String, String> p) {
        for (String k : new String[]{"class_id", "title", "image", "info"}) {
            if (p.get(k) == null || p.get(k).trim().isEmpty()) throw fail(402, "请完善学习圈信息");
            c.addProperty(k, p.get(k).trim());
        }
        boolean paid = "1".equals(p.get("is_free"));
        if (paid && RestServer.intParam(p, "price", 0) < 100) throw fail(402, "金额需大于等于1");
        c.addProperty("is_free", paid ? "1" : "0");
        c.addProperty("price", paid ? p.get("price") : "0");
        c.addProperty("status", paid ? "0" : p.getOrDefault("status", "0"));
        c.addProperty("expired_type", p.getOrDefault("expired_type", "0"));
        c.addProperty("expired_time", paid ? p.get("expired_time") : null);
        if (!c.has("TG")) {
            for (String k : new String[]{"TG", "RW", "BX", "ZX"}) c.addProperty(k, "0");
            c.add("must_course_ids", new JsonArray());
            c.add("game", json("{title:'通关', game_time:'', course_ids:[]}"));
        }
    }

    private static boolean matches(JsonObject c, Map<String, String> p) {
        String title = p.get("title");
        String classId = p.get("class_id");
        return (title == null || str(c, "title").contains(title)) && (classId == null || classId.equals(str(c, "class_id")));
    }

    private static JsonObject circle(Store st, String id) {
        return found(st.find("circles", "learn_id", id));
    }

    /** The circle's members (those who joined and are not waiting or refused). */
    private static List<JsonObject> members(Store st, String learnId) {
        return st.where("lc_members", m -> learnId.equals(str(m, "learn_id")) && isMember(m));
    }

    private static <T> T found(T record) {
        if (record == null) throw fail(402, "内容不存在或已删除");
        return record;
    }

    private static String circleOf(Store st, Map<String, String> p, JsonObject user) {
        JsonObject c = circle(st, p.get("learn_id"));
        if (!isMember(standing(st, c, user))) throw fail(402, "请先加入圈子");
        return str(c, "learn_id");
    }

    private static List<JsonObject> views(Store st, List<JsonObject> circles) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : circles) out.add(view(st, c));
        return out;
    }

    /** A circle as LearnCircleDetail / HttpCircleInfo read it. */
    private static JsonObject view(Store st, JsonObject c) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"learn_id", "title", "info", "image", "customer_id", "class_id", "is_free", "price", "expired_type", "expired_time", "status", "created_at"}) {
            v.add(k, c.get(k));
        }
        JsonObject cls = st.find("lc_classes", "id", str(c, "class_id"));
        JsonObject type = cls == null ? null : st.find("lc_classes", "id", str(cls, "pid"));
        v.addProperty("className", cls == null ? "" : str(cls, "name"));
        v.addProperty("pid", type == null ? "" : str(type, "id"));
        v.addProperty("pName", type == null ? "" : str(type, "name"));
        v.addProperty("create_nickname", str(person(st, str(c, "customer_id")), "nickname"));
        v.addProperty("customer_num", String.valueOf(members(st, str(c, "learn_id")).size()));
        return v;
    }

    private static String uid(JsonObject user) {
        return str(user, "customer_id");
    }

    /** share_customer_id / other_customer_id name another member's page; otherwise the caller. */
    private static String who(Map<String, String> p, JsonObject user) {
        String other = p.get("share_customer_id");
        return other == null || other.isEmpty() ? uid(user) : other;
    }

    private static JsonObject person(Store st, String id) {
        JsonObject u = st.find("users", "customer_id", id);
        JsonObject v = new JsonObject();
        v.addProperty("customer_id", id);
        v.addProperty("nickname", u == null ? "" : str(u, "nickname"));
        v.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        return v;
    }

    private static List<JsonObject> people(Store st, List<JsonObject> members) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : members) out.add(person(st, str(m, "customer_id")));
        return out;
    }

    private static JsonObject member(Store st, String learnId, String uid) {
        return st.where("lc_members", m -> String.valueOf(learnId).equals(str(m, "learn_id")) && String.valueOf(uid).equals(str(m, "customer_id")))
                .stream().findFirst().orElse(null);
    }

    private static List<JsonObject> members(Store st, String learnId, int status) {
        return st.where("lc_members", m -> learnId.equals(str(m, "learn_id")) && String.valueOf(status).equals(str(m, "status")));
    }

    private static JsonObject addMember(Store st, String learnId, String uid, String status) {
        JsonObject m = new JsonObject();
        m.addProperty("learn_id", learnId);
        m.addProperty("customer_id", uid);
        m.addProperty("status", status);
        m.addProperty("created_at", now());
        m.addProperty("expired_time", "");
        return st.add("lc_members", "member_id", m);
    }

    /** The caller's membership; a paid order for the circle makes (or renews) it. */
    private static JsonObject standing(Store st, JsonObject c, JsonObject user) {
        String id = str(c, "learn_id");
        JsonObject m = member(st, id, uid(user));
        JsonObject order = st.where("orders", o -> uid(user).equals(str(o, "customer_id")) && ("circle_" + id).equals(str(o, "course_id"))
                && "paid".equals(str(o, "status")) && !"used".equals(str(o, "use"))).stream().findFirst().orElse(null);
        if (order != null) {
            order.addProperty("use", "used");
            if (m == null) m = addMember(st, id, uid(user), "1");
            if (!"3".equals(str(m, "status")) && !"2".equals(str(m, "status"))) m.addProperty("status", "1");
            m.addProperty("expired_time", expiry(c));
        }
        return m;
    }

    private static String expiry(JsonObject c) {
        switch (String.valueOf(str(c, "expired_type"))) {
            case "1": return LocalDateTime.now().plusYears(1).format(FORMAT);
            case "2": return str(c, "expired_time");
            default: return "";
        }
    }

    private static boolean isMember(JsonObject m) {
        return m != null && List.of("1", "2", "3").contains(str(m, "status"));
    }

    private static boolean admin(JsonObject m) {
        return m != null && List.of("2", "3").contains(str(m, "status"));
    }

    private static boolean expired(JsonObject m) {
        String t = str(m, "expired_time");
        return t != null && !t.isEmpty() && t.compareTo(now()) < 0;
    }

    /** Join (type 0) or renew (type 1, a member of a paid circle too): a paid circle gets an unpaid order; one needing review waits (status 1). */
    private static Object join(Store st, JsonObject c, JsonObject user, String type) {
        JsonObject m = standing(st, c, user);
        boolean renew = "1".equals(type) && "1".equals(str(c, "is_free"));
        if (isMember(m) && !expired(m) && !renew) throw fail(402, "您已是圈子成员");
        if (m != null && "9".equals(str(m, "status"))) throw fail(402, "申请中，请等待审核");
        JsonObject o = new JsonObject();
        if ("1".equals(str(c, "is_free"))) {
            JsonObject order = new JsonObject();
            order.addProperty("customer_id", uid(user));
            order.addProperty("course_id", "circle_" + str(c, "learn_id"));
            order.addProperty("price", str(c, "price"));
            order.addProperty("status", "unpaid");
            st.add("orders", "order_id", order);
            o.addProperty("status", "2");
            o.addProperty("order_id", str(order, "order_id"));
            return o;
        }
        boolean review = "1".equals(str(c, "status"));
        if (m == null) m = addMember(st, str(c, "learn_id"), uid(user), "1");
        m.addProperty("status", review ? "9" : "1");
        m.addProperty("expired_time", review ? "" : expiry(c));
        o.addProperty("status", review ? "1" : "0");
        return o;
    }

    // ---- course progress and statistics

    private static JsonArray progress(RestServer s, String uid, JsonArray ids) {
        Store st = s.store();
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject c = st.find("courses", "course_id", id.getAsString());
            if (c == null) continue;
            JsonObject v = c.deepCopy();
            JsonArray secs = new JsonArray();
            int done = 0;
            for (JsonObject sec : st.where("sections", r -> id.getAsString().equals(str(r, "course_id")))) {
                JsonObject sv = sec.deepCopy();
                JsonObject plan = st.where("plans", r -> uid.equals(str(r, "customer_id")) && str(sec, "section_id").equals(str(r, "section_id"))).stream().findFirst().orElse(null);
                float second = plan == null ? 0f : Float.parseFloat(str(plan, "second"));
                sv.addProperty("last_second", second);
                if (!sv.has("tail_time")) sv.addProperty("tail_time", 0);
                if (second + sv.get("tail_time").getAsFloat() >= sec.get("duration").getAsInt()) done++; // as PassCheckFragment counts it
                secs.add(sv);
            }
            v.add("sections", secs);
            v.addProperty("section_num", secs.size());
            v.addProperty("done_section_num", done);
            out.add(v);
        }
        return out;
    }

    private static boolean done(JsonArray courses) {
        for (JsonElement c : courses) if (c.getAsJsonObject().get("done_section_num").getAsInt() < c.getAsJsonObject().get("section_num").getAsInt()) return false;
        return courses.size() > 0;
    }

    /** customer_rate as the app reads it: the sections finished over all the courses (it makes the percent itself). */
    private static int rate(JsonArray courses) {
        int done = 0;
        for (JsonElement c : courses) done += c.getAsJsonObject().get("done_section_num").getAsInt();
        return done;
    }

    private static List<JsonObject> selfCourses(Store st, String learnId, String uid) {
        return st.where("lc_self_courses", r -> String.valueOf(learnId).equals(str(r, "learn_id")) && uid.equals(str(r, "customer_id")));
    }

    private static JsonObject stats(RestServer s, JsonObject c, String uid) {
        Store st = s.store();
        String id = str(c, "learn_id");
        List<String> people = new ArrayList<>();
        members(st, id).forEach(m -> people.add(str(m, "customer_id")));
        List<JsonObject> all = tasks(st, id, null);
        java.util.function.ToLongFunction<String> tasksDone = who -> all.stream().filter(t -> !st.where("lc_task_ideas", d -> who.equals(str(d, "customer_id"))
                && str(t, "learn_circle_task_id").equals(str(d, "learn_circle_task_id"))).isEmpty()).count();
        java.util.function.ToLongFunction<String> coursesDone = who -> {
            long n = 0;
            for (JsonElement v : progress(s, who, c.getAsJsonArray("must_course_ids"))) {
                if (v.getAsJsonObject().get("done_section_num").getAsInt() >= v.getAsJsonObject().get("section_num").getAsInt()) n++;
            }
            return n;
        };
        long finished = tasksDone.applyAsLong(uid), courses = coursesDone.applyAsLong(uid);
        JsonObject o = new JsonObject();
        o.add("game", json("{status:" + ("1".equals(str(c, "TG")) ? 0 : -1) + "}"));
        o.add("task", json("{total:'" + people.size() + "', my_rank:'" + rank(people, uid, tasksDone) + "', my_finished_num:'" + finished + "', my_unfinished_num:'" + (all.size() - finished) + "'}"));
        o.add("course", json("{total:'" + people.size() + "', my_rank:'" + rank(people, uid, coursesDone) + "', my_finished_num:'" + courses
                + "', my_unfinished_num:'" + (c.getAsJsonArray("must_course_ids").size() - courses) + "'}"));
        o.add("course0", json("{total:'" + selfCourses(st, id, uid).size() + "'}"));
        o.add("share", json("{course_num:'" + st.where("lc_shares", sh -> id.equals(str(sh, "learn_id")) && uid.equals(str(sh, "customer_id")) && "course".equals(str(sh, "kind"))).size()
                + "', doc_num:'" + st.where("lc_shares", sh -> id.equals(str(sh, "learn_id")) && uid.equals(str(sh, "customer_id")) && "doc".equals(str(sh, "kind"))).size()
                + "', idea_num:'" + st.where("lc_ideas", i -> id.equals(str(i, "learn_id")) && uid.equals(str(i, "customer_id"))).size() + "'}"));
        return o;
    }

    /** 1 + the members who finished more. */
    private static long rank(List<String> people, String uid, java.util.function.ToLongFunction<String> score) {
        long mine = score.applyAsLong(uid);
        return 1 + people.stream().filter(o -> score.applyAsLong(o) > mine).count();
    }

    // ---- tasks and posts

    /** A circle's tasks: status "1" running, "0" ended, null all. */
    private static List<JsonObject> tasks(Store st, String learnId, String status) {
        String now = now();
        return st.where("lc_tasks", t -> String.valueOf(learnId).equals(str(t, "learn_id"))
                && (status == null || status.equals(str(t, "task_end_at").compareTo(now) >= 0 ? "1" : "0")));
    }

    private static JsonObject task(Store st, JsonObject t, String uid) {
        JsonObject v = t.deepCopy();
        String id = str(t, "learn_circle_task_id");
        String today = now().substring(0, 10);
        List<JsonObject> mine = st.where("lc_task_ideas", d -> id.equals(str(d, "learn_circle_task_id")) && uid.equals(str(d, "customer_id")));
        JsonObject todays = mine.stream().filter(d -> str(d, "created_at").startsWith(today)).findFirst().orElse(null);
        boolean running = str(t, "task_end_at").compareTo(now()) >= 0;
        v.addProperty("is_dk_today", todays != null ? "1" : "0");
        v.addProperty("task_idea_id", todays == null ? null : str(todays, "task_idea_id"));
        v.addProperty("can_dk", running && todays == null ? "1" : "0");
        v.addProperty("customer_task_status", running ? "0" : "1");
        v.addProperty("task_status", running ? "1" : "0");
        // the share card's 天 and %: the user's check-in days, over the task's days since the user joined (to today or its end)
        long days = mine.stream().map(d -> str(d, "created_at").substring(0, 10)).distinct().count();
        JsonObject m = member(st, str(t, "learn_id"), uid);
        String start = str(t, "task_start_at").substring(0, 10), end = str(t, "task_end_at").substring(0, 10);
        String from = m != null && str(m, "created_at").compareTo(start) > 0 ? str(m, "created_at").substring(0, 10) : start;
        long span = Math.max(1, ChronoUnit.DAYS.between(LocalDate.parse(from), LocalDate.parse(end.compareTo(today) < 0 ? end : today)) + 1);
        v.addProperty("total_dk_count", String.valueOf(days));
        v.addProperty("total_dk_count_p", String.valueOf(Math.min(100, days * 100 / span)));
        // the task is the user's, and the user in its circle, while the user is a member of that circle
        String in = isMember(m) ? "1" : "0";
        v.addProperty("is_incircle", in);
        v.addProperty("is_taskforusr", in);
        JsonArray courses = new JsonArray();
        for (JsonElement cid : t.getAsJsonArray("course_ids")) {
            JsonObject c = st.find("courses", "course_id", cid.getAsString());
            if (c != null) courses.add(json("{course_id:'" + str(c, "course_id") + "', course_from:'1', title:'" + str(c, "title") + "', image:''}"));
        }
        v.add("courses", courses);
        return v;
    }

    /** Text, pictures and one video of a post body (HttpTaskDkModel); a post needs at least one of them. */
    private static JsonObject body(Map<String, String> p, JsonObject post) {
        JsonArray images = array(p.get("images"));
        JsonArray video = array(p.get("video"));
        String content = p.get("content") == null ? "" : p.get("content").trim();
        if (content.isEmpty() && images.size() == 0 && video.size() == 0) throw fail(402, "请输入内容或添加图片、视频");
        if (images.size() > 9) throw fail(402, "最多上传9张图片");
        if (video.size() > 1) throw fail(402, "最多上传1个视频");
        post.addProperty("content", content);
        post.add("images", images);
        post.add("video", video);
        StringBuilder joined = new StringBuilder();
        for (JsonElement i : images) joined.append(joined.length() > 0 ? "," : "").append(i.getAsString());
        post.addProperty("image", joined.toString());
        return post;
    }

    private static JsonArray array(String json) {
        JsonElement e = json == null ? null : JsonParser.parseString(json);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject own(Store st, String kind, String key, String id, JsonObject user) {
        JsonObject r = found(st.find(kind, key, id));
        if (!uid(user).equals(str(r, "customer_id")) && !admin(member(st, str(r, "learn_id"), uid(user)))) throw fail(402, "没有权限");
        return r;
    }

    /** A post as HttpCircleOfFriends reads it: author, time, likes and comments of its type. */
    private static JsonObject post(Store st, JsonObject user, JsonObject rec, int type) {
        JsonObject v = rec.deepCopy();
        JsonObject author = person(st, str(rec, "customer_id"));
        v.addProperty("nickname", str(author, "nickname"));
        v.addProperty("fullname", str(author, "nickname"));
        v.addProperty("avatar", str(author, "avatar"));
        v.addProperty("time", str(rec, "created_at"));
        v.addProperty("times", str(rec, "created_at"));
        v.addProperty("is_self", user != null && uid(user).equals(str(rec, "customer_id")) ? "1" : "0");
        String id = str(rec, TARGET_ID[type]);
        v.addProperty("is_like", liked(st, user, type, id) ? "Y" : "N");
        v.add("like_list", toArray(people(st, likes(st, type, id))));
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject c : comments(st, type, id)) comments.add(comment(st, c));
        v.add("comment_list", toArray(comments));
        return v;
    }

    private static JsonObject checkIn(Store st, JsonObject user, JsonObject dk) {
        JsonObject v = post(st, user, dk, 4);
        JsonObject t = st.find("lc_tasks", "learn_circle_task_id", str(dk, "learn_circle_task_id"));
        v.addProperty("task_title", t == null ? "" : str(t, "task_title"));
        v.addProperty("title", v.get("task_title").getAsString());
        v.addProperty("can_edit", user != null && uid(user).equals(str(dk, "customer_id")) ? "1" : "0");
        v.addProperty("learn_customer_count", String.valueOf(members(st, str(dk, "learn_id")).size()));
        return v;
    }

    private static JsonObject dynamic(Store st, JsonObject user, JsonObject d) {
        JsonObject v = post(st, user, d, 0);
        if ("3".equals(str(d, "type"))) {
            JsonObject a = st.find("lc_activities", "activity_id", str(d, "relation_id"));
            v.addProperty("type_content", a == null ? "" : str(a, "url"));
        }
        return v;
    }

    private static JsonObject share(RestServer s, JsonObject user, JsonObject sh) {
        Store st = s.store();
        boolean doc = "doc".equals(str(sh, "kind"));
        JsonObject v = post(st, user, sh, doc ? 3 : 6);
        v.addProperty("id", str(sh, "share_id"));
        if (str(sh, "top_at") != null) v.addProperty("is_top", "1");
        if (doc) {
            v.addProperty("type_content", str(sh, "title"));
            // the document's file is served by this stand-in (a path under /media/)
            v.add("word_message", json("{url:'" + (str(sh, "url").startsWith("/") ? s.url() : "") + str(sh, "url") + "', size:'" + str(sh, "size") + "'}"));
        } else {
            JsonObject c = st.find("courses", "course_id", str(sh, "course_id"));
            v.addProperty("title", c == null ? "" : str(c, "title"));
            v.addProperty("image", c == null ? "" : str(c, "image"));
            v.addProperty("type", "5");
            v.addProperty("live_time", c == null ? "" : str(c, "created_at"));
        }
        return v;
    }

    private static List<JsonObject> shares(RestServer s, JsonObject user, Map<String, String> p, String kind) {
        Store st = s.store();
        String sharer = p.get("share_customer_id");
        List<JsonObject> list = st.where("lc_shares", sh -> p.get("learn_id").equals(str(sh, "learn_id")) && kind.equals(str(sh, "kind"))
                && (sharer == null || sharer.isEmpty() || sharer.equals(str(sh, "customer_id"))));
        list.sort(Comparator.comparing((JsonObject sh) -> str(sh, "top_at") == null ? "" : str(sh, "top_at")).thenComparing(sh -> str(sh, "created_at")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sh : list) out.add(share(s, user, sh));
        return out;
    }

    private static List<JsonObject> sharers(Store st, String learnId, String kind) {
        List<JsonObject> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject sh : st.where("lc_shares", sh -> String.valueOf(learnId).equals(str(sh, "learn_id")) && kind.equals(str(sh, "kind")))) {
            if (seen.contains(str(sh, "customer_id"))) continue;
            seen.add(str(sh, "customer_id"));
            out.add(person(st, str(sh, "customer_id")));
        }
        return out;
    }

    /** type 1 pin, 2 unpin, 3 delete: the sharer or the circle's admins. */
    private static void topOrDelete(Store st, JsonObject sh, String type, JsonObject user) {
        own(st, "lc_shares", "share_id", str(sh, "share_id"), user);
        switch (String.valueOf(type)) {
            case "1": sh.addProperty("top_at", now()); break;
            case "2": sh.remove("top_at"); break;
            case "3": st.remove("lc_shares", sh); break;
            default: throw fail(402, "操作类型错误");
        }
    }

    // ---- likes and comments

    private static int target(Map<String, String> p) {
        int type = RestServer.intParam(p, "type", -1);
        if (type < 0 || type >= TARGET_KIND.length) throw fail(402, "类型错误");
        return type;
    }

    private static JsonObject ref(int type, String id, String uid) {
        JsonObject r = new JsonObject();
        r.addProperty("type", String.valueOf(type));
        r.addProperty("target", id);
        r.addProperty("customer_id", uid);
        return r;
    }

    private static boolean same(JsonObject r, int type, String id) {
        return String.valueOf(type).equals(str(r, "type")) && String.valueOf(id).equals(str(r, "target"));
    }

    private static List<JsonObject> likes(Store st, int type, String id) {
        return st.where("lc_likes", l -> same(l, type, id));
    }

    private static boolean liked(Store st, JsonObject user, int type, String id) {
        return user != null && likes(st, type, id).stream().anyMatch(l -> uid(user).equals(str(l, "customer_id")));
    }

    private static List<JsonObject> comments(Store st, int type, String id) {
        return st.where("lc_comments", c -> same(c, type, id));
    }

    private static JsonObject comment(Store st, JsonObject c) {
        JsonObject v = person(st, str(c, "customer_id"));
        v.addProperty("contents", str(c, "contents"));
        v.addProperty("created_at", str(c, "created_at"));
        if (str(c, "pid") != null) {
            v.addProperty("pid", str(c, "pid"));
            v.addProperty("p_customer_id", str(c, "pid"));
            v.addProperty("pname", str(person(st, str(c, "pid")), "nickname"));
        }
        return v;
    }

    static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static String now() {
        return LocalDateTime.now().format(FORMAT);
    }
}
