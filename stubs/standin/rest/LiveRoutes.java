// Stand-in for the app's REST server: the live lectures' endpoints (live course detail and sign-up by password,
// video lesson and voice broadcast details, IM messages saved and listed, heartbeat, watch progress, PPT pages and
// course materials, IM user sign, guest invitation, lesson start / finish, screen, live traffic).
// A live course is a "courses" record with is_live Y (room_id, customer_id = its lecturer, type 3 voice / 5 video,
// charge 0 free / 1 paid / 2 password, password); kinds kept here: "live_msgs" (the saved ImData with msg_id),
// "live_reads", "live_online", "live_watch", "live_datum" (course_id, type 1 ppt / 2 image / 3 doc, url, name, size,
// sort, is_load), "live_guests" (course_id, customer_id, guest_type), "live_guest_shares".
// The course's live state is its live_status: 3 booked, 4 live, 5 finished; a banned room (status 2) makes it 2.
// A finished lesson that was recorded (record Y) is replayed from GET /media/record.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static standin.rest.RestServer.fail;
import static standin.rest.RestServer.needUser;
import static standin.rest.RestServer.page;
import static standin.rest.Store.str;

/**
 * Registers handlers on the given RestServer that all work on the shared Store. Most handlers
 * first resolve their course through course(), which answers 402 when the id is missing or the
 * record is not marked is_live Y. Access is then checked through watcher() (the lecturer, a guest
 * or a user with a paid order) or lecturer() (the owner or a guest), and the handler reads or
 * changes the stored records in place. Detail replies copy course fields into new JsonObjects and
 * fill gaps with defaults such as type 5, status 3 and one hour. The message lists share msgs(),
 * which drops messages whose type is 11 or more and raises a missing per_page to 100000 before
 * paging. Start needs a room with traffic left that is not banned, and sets live_status 4 and
 * started_at; finish works out the duration in seconds from started_at only when the lesson was
 * live, then sets status 5, while the push and play URLs point at a local RTMP address.
 */
class LiveRoutes {

    static void register(RestServer s) {
        Store st = s.store();
        s.route("GET", "/media/record", (p, u) -> new RawReply(new byte[CourseRoutes.MEDIA_BYTES], "video/mp4"));
        s.route("GET", "/v1/live/online_course/detail", (p, u) -> detail(st, course(st, p), u));
        s.route("POST", "/v1/course/stat/increase", (p, u) -> {
            JsonObject c = course(st, p);
            c.addProperty("learning_times", String.valueOf(num(c, "learning_times") + 1));
            return null;
        });
        s.route("POST", "/v1/live/online_course/checkpassword", (p, u) -> {
            JsonObject c = course(st, p.get("object_id"));
            String id = str(needUser(u), "customer_id");
            String pwd = str(c, "password") == null ? "" : str(c, "password");
            if (!pwd.equalsIgnoreCase(p.get("password")) && !md5(pwd).equalsIgnoreCase(p.get("password"))) throw fail(402, "密码错误");
            if (!st.hasPaid(u, str(c, "course_id"))) st.addPaidOrder(id, str(c, "course_id"));
            return Map.of("result", "Y");
        });
        s.route("GET", "/v1/course/live", (p, u) -> {
            JsonObject c = course(st, p);
            JsonObject out = roles(st, c, watcher(st, c, u), detail(st, c, u));
            out.addProperty("play_url", "rtmp://127.0.0.1/live/" + str(c, "course_id"));
            out.addProperty("record", "Y".equals(str(c, "record")) ? 1 : 0);
            out.addProperty("duration", num(c, "duration"));
            out.addProperty("student_num", String.valueOf(enrolled(st, c)));
            out.addProperty("create_user", str(c, "customer_id"));
            out.addProperty("start_remaining_time", remaining(c));
            out.add("datum", pages(st, c));
            if ("5".equals(str(c, "live_status")) && "Y".equals(str(c, "record"))) {
                out.addProperty("record_file_id", str(c, "course_id"));
                out.addProperty("record_file_url", s.url() + "/media/record?id=" + str(c, "course_id"));
            }
            return out;
        });
        s.route("GET", "/v1/course/broadcast", (p, u) -> {
            JsonObject c = course(st, p);
            JsonObject user = watcher(st, c, u);
            JsonObject out = roles(st, c, user, new JsonObject());
            for (String k : new String[]{"course_id", "title", "image"}) out.addProperty(k, str(c, k));
            out.addProperty("thumb", str(c, "image"));
            out.addProperty("nickname", str(user, "nickname"));
            out.addProperty("status", status(st, c));
            out.addProperty("learning_times", String.valueOf(num(c, "learning_times")));
            JsonObject lecturer = st.find("users", "customer_id", str(c, "customer_id"));
            out.addProperty("promulgator_name", lecturer == null ? str(c, "teacher_name") : str(lecturer, "nickname"));
            out.addProperty("promulgator_avatar", lecturer == null ? "" : str(lecturer, "avatar"));
            out.addProperty("start_remaining_time", String.valueOf(remaining(c)));
            out.add("datum_ppt", datum(st, c, "1"));
            return out;
        });
        s.route("POST", "/v1/course/live/send", (p, u) -> {
            JsonObject msg = JsonParser.parseString(p.get("meta")).getAsJsonObject();
            JsonObject c = course(st, str(msg, "course_id"));
            JsonObject user = watcher(st, c, u);
            if (num(msg, "comment_type") == 0 && !teacher(st, c, user)) throw fail(402, "无权发言");
            msg.remove("msg_id");
            msg.addProperty("course_id", str(c, "course_id"));
            msg.addProperty("customer_id", str(user, "customer_id"));
            msg.addProperty("nickname", str(user, "nickname"));
            msg.addProperty("avatar", str(user, "avatar"));
            if (!msg.has("created_at")) msg.addProperty("created_at", now());
            return Map.of("msg_id", str(st.add("live_msgs", "msg_id", msg), "msg_id"));
        });
        // comment_type 0: the teachers' messages, 1: the others' comments and questions, none: all
        s.route("GET", "/v1/course/live/list_msg", (p, u) -> page(msgs(st, p, m -> p.get("comment_type") == null
                || "0".equals(p.get("comment_type")) == (num(m, "comment_type") == 0)), p));
        s.route("GET", "/v1/course/live/comment", (p, u) -> page(msgs(st, p, m -> num(m, "comment_type") != 0), p));
        s.route("GET", "/v1/course/live/listen", (p, u) -> {
            String id = str(needUser(u), "customer_id");
            List<JsonObject> out = msgs(st, p, m -> num(m, "comment_type") == 0).stream().map(m -> {
                JsonObject v = m.deepCopy();
                v.addProperty("is_read", st.where("live_reads", r -> id.equals(str(r, "customer_id")) && str(m, "msg_id").equals(str(r, "msg_id"))).isEmpty() ? "N" : "Y");
                return v;
            }).collect(Collectors.toList());
            return page(out, p);
        });
        s.route("GET", "/v1/course/live/readed", (p, u) -> {
            JsonObject r = new JsonObject();
            r.addProperty("customer_id", str(needUser(u), "customer_id"));
            r.addProperty("msg_id", p.get("msg_id"));
            st.add("live_reads", "id", r);
            return null;
        });
        s.route("GET", "/v1/user/course/live/heart", (p, u) -> {
            String courseId = str(course(st, p), "course_id");
            long now = System.currentTimeMillis();
            st.where("live_online", o -> courseId.equals(str(o, "course_id")) && str(needUser(u), "customer_id").equals(str(o, "customer_id"))).forEach(o -> st.remove("live_online", o));
            JsonObject beat = new JsonObject();
            beat.addProperty("course_id", courseId);
            beat.addProperty("customer_id", str(u, "customer_id"));
            beat.addProperty("at", now);
            st.add("live_online", "id", beat);
            return Map.of("online", String.valueOf(st.where("live_online", o -> courseId.equals(str(o, "course_id")) && now - o.get("at").getAsLong() < 30_000).size()));
        });
        s.route("GET", "/v1/course/update_watched", (p, u) -> {
            JsonObject w = watch(st, u, p.get("course_id"));
            w.addProperty("watched_duration", Math.max(num(w, "watched_duration"), (long) Double.parseDouble(p.getOrDefault("watched_duration", "0").isEmpty() ? "0" : p.get("watched_duration"))));
            return Map.of("status", "1", "is_exams", "N", "progress", String.valueOf(num(w, "watched_duration")));
        });
        s.route("POST", "/v1/user/course/save_last_watch", (p, u) -> {
            watch(st, u, p.get("course_id")).addProperty("last_watch", p.get("duration"));
            return null;
        });
        s.route("GET", "/v1/user/online_course/pic_list", (p, u) -> page(toList(pages(st, course(st, p))), p, "list"));
        s.route("GET", "/v1/user/online_course/pic_set", (p, u) -> {
            JsonObject page = st.find("live_datum", "id", p.get("id"));
            if (page == null) throw fail(402, "图片不存在");
            JsonObject c = course(st, str(page, "course_id"));
            lecturer(st, c, u);
            st.where("live_datum", d -> str(c, "course_id").equals(str(d, "course_id"))).forEach(d -> d.addProperty("is_current", "0"));
            page.addProperty("is_load", "1");
            page.addProperty("is_current", "1");
            return null;
        });
        s.route("GET", "/v1/im/get_user_sign", (p, u) -> Map.of("user_sign", "sig_" + str(needUser(u), "customer_id"), "customer_id", str(u, "customer_id")));
        s.route("POST", "/v1/live/online_course_guest/save_guest_share", (p, u) -> {
            JsonObject c = course(st, p);
            lecturer(st, c, u);
            JsonObject share = new JsonObject();
            share.addProperty("course_id", str(c, "course_id"));
            share.addProperty("customer_id", str(u, "customer_id"));
            String shareId = str(st.add("live_guest_shares", "share_id", share), "share_id");
            return Map.of("share_id", shareId, "title", str(c, "title"), "description", "邀请您成为直播嘉宾", "thumb", String.valueOf(str(c, "image")));
        });
        s.route("POST", "/v1/course/screen", (p, u) -> {
            lecturer(st, course(st, p), u).addProperty("screen", RestServer.intParam(p, "screen", 1));
            return null;
        });
        s.route("GET", "/v1/user/info/traffic", (p, u) -> {
            JsonObject room = st.find("rooms", "customer_id", str(needUser(u), "customer_id"));
            String g = String.format("%.2f", (room == null ? 0 : num(room, "traffic_left")) / 1024.0);
            return Map.of("traffic", g, "traffic_surplus", g);
        });
        s.route("GET", "/v1/user/course/live/start", (p, u) -> {
            JsonObject c = lecturer(st, course(st, p), u);
            JsonObject room = st.find("rooms", "room_id", String.valueOf(str(c, "room_id")));
            if (room == null || num(room, "traffic_left") <= 0) throw fail(402, "剩余直播流量不足");
            if ("2".equals(status(st, c))) throw fail(402, "该直播间已被封号");
            c.addProperty("live_status", "4");
            c.addProperty("record", "1".equals(p.get("record")) ? "Y" : "N");
            c.addProperty("started_at", System.currentTimeMillis());
            return Map.of("push_url", "rtmp://127.0.0.1/live/" + str(c, "course_id") + "?txSecret=" + Long.toHexString(System.nanoTime()));
        });
        s.route("GET", "/v1/user/course/live/finish", (p, u) -> {
            JsonObject c = lecturer(st, course(st, p), u);
            if ("4".equals(str(c, "live_status"))) c.addProperty("duration", (System.currentTimeMillis() - num(c, "started_at")) / 1000);
            c.addProperty("live_status", "5");
            return Map.of("duration", String.valueOf(num(c, "duration")), "record", String.valueOf(str(c, "record")), "student_num", String.valueOf(enrolled(st, c)));
        });
        s.route("GET", "/v1/live/online_course/datum_bytype_stat", (p, u) -> {
            JsonObject c = course(st, p);
            JsonObject out = new JsonObject();
            String[][] kinds = {{"ppt", "1"}, {"image", "2"}, {"doc", "3"}};
            for (String[] k : kinds) {
                JsonObject n = new JsonObject();
                n.addProperty("nums", String.valueOf(datum(st, c, k[1]).size()));
                out.add(k[0], n);
            }
            return out;
        });
        s.route("GET", "/v1/course/datum", (p, u) -> {
            JsonObject c = course(st, p);
            JsonObject out = new JsonObject();
            out.add("ppt", datum(st, c, "1"));
            out.add("image", datum(st, c, "2"));
            out.add("attachment", datum(st, c, "3"));
            out.addProperty("can_upload", teacher(st, c, u) ? "Y" : "N");
            return out;
        });
        s.route("POST", "/v1/course/upload_datum", (p, u) -> {
            JsonObject c = lecturer(st, course(st, p), u);
            String type = p.getOrDefault("type", "2");
            JsonObject d = st.where("live_datum", x -> str(c, "course_id").equals(str(x, "course_id")) && type.equals(str(x, "type")) && String.valueOf(p.get("url")).equals(str(x, "url")))
                    .stream().findFirst().orElseGet(() -> st.add("live_datum", "id", new JsonObject()));
            for (String k : new String[]{"url", "name", "size", "sort"}) if (p.get(k) != null) d.addProperty(k, p.get(k));
            d.addProperty("course_id", str(c, "course_id"));
            d.addProperty("type", type);
            d.addProperty("upload_user", str(u, "nickname"));
            if (!d.has("is_load")) d.addProperty("is_load", "0");
            return null;
        });
        s.route("POST", "/v1/course/del_image", (p, u) -> {
            JsonObject c = lecturer(st, course(st, p), u);
            List<String> urls = List.of(p.getOrDefault("url", "").split(","));
            st.where("live_datum", d -> str(c, "course_id").equals(str(d, "course_id")) && urls.contains(str(d, "url"))
                    && (p.get("type") == null || p.get("type").equals(str(d, "type")))).forEach(d -> st.remove("live_datum", d));
            return null;
        });
    }

    static JsonObject course(Store st, Map<String, String> p) {
        return course(st, p.get("course_id"));
    }

    static JsonObject course(Store st, String id) {
        JsonObject c = st.find("courses", "course_id", id);
        if (c == null || !"Y".equals(str(c, "is_live"))) throw fail(402, "直播课程不存在");
        return c;
    }

    /** The course detail (LiveCourseDetail) with the action button for this user. */
    static JsonObject detail(Store st, JsonObject c, JsonObject u) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"course_id", "room_id", "title", "image", "charge", "price", "can_replay"}) out.addProperty(k, str(c, k));
        out.addProperty("type", type(c));
        out.addProperty("status", status(st, c));
        out.addProperty("teacher", str(c, c.has("teacher") ? "teacher" : "teacher_name"));
        out.addProperty("time_start", str(c, c.has("time_start") ? "time_start" : "start_at"));
        out.addProperty("hours", c.has("hours") ? str(c, "hours") : "1");
        out.addProperty("screen", (int) Math.max(1, num(c, "screen")));
        out.addProperty("learning_times", String.valueOf(num(c, "learning_times")));
        out.addProperty("customer_id", str(c, "customer_id"));
        JsonObject room = st.find("rooms", "room_id", String.valueOf(str(c, "room_id")));
        out.addProperty("room_name", room == null ? "" : str(room, "name"));
        out.addProperty("room_status", room == null ? "1" : str(room, "status"));
        JsonObject lecturer = st.find("users", "customer_id", String.valueOf(str(c, "customer_id")));
        out.addProperty("avatar", lecturer == null ? "" : str(lecturer, "avatar"));
        JsonArray intro = new JsonArray();
        JsonObject text = new JsonObject();
        text.addProperty("type", "p");
        text.addProperty("value", str(c, c.has("intro") ? "intro" : "sub_title"));
        intro.add(text);
        out.add("intro", intro);
        boolean teacher = teacher(st, c, u);
        out.addProperty("is_promulgator", u != null && str(u, "customer_id").equals(str(c, "customer_id")) ? "Y" : "N");
        out.addProperty("is_guest", teacher && "N".equals(str(out, "is_promulgator")) ? "Y" : "N");
        JsonObject button = new JsonObject();
        if (teacher) {
            button.addProperty("type", 0);
            button.addProperty("text", "进入直播间");
        } else if (st.hasPaid(u, str(c, "course_id"))) {
            button.addProperty("type", "5".equals(status(st, c)) ? 3 : 2);
            button.addProperty("text", "5".equals(status(st, c)) ? "观看回放" : "进入直播");
        } else {
            button.addProperty("type", 1);
            button.addProperty("text", "0".equals(str(c, "charge")) ? "免费报名" : "2".equals(str(c, "charge")) ? "输入密码报名" : "¥" + String.format("%.2f", Double.parseDouble(str(c, "price")) / 100) + " 报名");
        }
        out.add("button", button);
        return out;
    }

    /** The user who may watch: the lecturer, a guest or a signed-up user. */
    static JsonObject watcher(Store st, JsonObject c, JsonObject u) {
        if (!teacher(st, c, needUser(u)) && !st.hasPaid(u, str(c, "course_id"))) throw fail(402, "请先报名该课程");
        return u;
    }

    static JsonObject lecturer(Store st, JsonObject c, JsonObject u) {
        if (!teacher(st, c, needUser(u))) throw fail(402, "只有讲师可以操作");
        return c;
    }

    static boolean teacher(Store st, JsonObject c, JsonObject u) {
        if (u == null) return false;
        String id = str(u, "customer_id");
        return id.equals(str(c, "customer_id")) || guest(st, c, id) != null;
    }

    static JsonObject guest(Store st, JsonObject c, String id) {
        return st.where("live_guests", g -> str(c, "course_id").equals(str(g, "course_id")) && id.equals(str(g, "customer_id"))).stream().findFirst().orElse(null);
    }

    /** Role flags, IM groups and whether the user may send. */
    static JsonObject roles(Store st, JsonObject c, JsonObject u, JsonObject out) {
        String id = str(u, "customer_id");
        JsonObject guest = guest(st, c, id);
        out.addProperty("is_promulgator", id.equals(str(c, "customer_id")) ? "Y" : "N");
        out.addProperty("is_guest", guest != null ? "Y" : "N");
        out.addProperty("guest_type", guest == null ? "" : str(guest, "guest_type"));
        out.addProperty("group_id", "g" + str(c, "course_id"));
        out.addProperty("im_group_id", "im_live_" + str(c, "course_id"));
        out.addProperty("can_send_msg", "2".equals(status(st, c)) ? "N" : "Y");
        return out;
    }

    static String type(JsonObject c) {
        return c.has("type") ? str(c, "type") : "5";
    }

    static String status(Store st, JsonObject c) {
        JsonObject room = st.find("rooms", "room_id", String.valueOf(str(c, "room_id")));
        if (room != null && "2".equals(str(room, "status"))) return "2";
        return c.has("live_status") ? str(c, "live_status") : "3";
    }

    static long remaining(JsonObject c) {
        String start = str(c, c.has("time_start") ? "time_start" : "start_at");
        if (start == null || start.length() < 19) return 0;
        return Math.max(0, java.time.Duration.between(LocalDateTime.now(), LocalDateTime.parse(start.substring(0, 19), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))).getSeconds());
    }

    static long enrolled(Store st, JsonObject c) {
        return st.where("orders", o -> str(c, "course_id").equals(str(o, "course_id")) && "paid".equals(str(o, "status"))).size();
    }

    static List<JsonObject> msgs(Store st, Map<String, String> p, java.util.function.Predicate<JsonObject> test) {
        String courseId = str(course(st, p), "course_id");
        if (RestServer.intParam(p, "per_page", -1) < 0) p.put("per_page", "100000"); // the app asks for Long.MAX_VALUE
        return st.where("live_msgs", m -> courseId.equals(str(m, "course_id")) && num(m, "type") < 11 && test.test(m));
    }

    static JsonArray datum(Store st, JsonObject c, String type) {
        JsonArray out = new JsonArray();
        st.where("live_datum", d -> str(c, "course_id").equals(str(d, "course_id")) && type.equals(str(d, "type")))
                .stream().sorted(Comparator.comparingLong(d -> num(d, "sort"))).forEach(d -> {
                    JsonObject v = d.deepCopy();
                    v.addProperty("extension", v.has("extension") ? str(v, "extension") : String.valueOf(str(d, "url")).replaceAll(".*\\.", ""));
                    out.add(v);
                });
        return out;
    }

    /** The PPT pages as the player's DatumBean: id, path, is_load, is_current. */
    static JsonArray pages(Store st, JsonObject c) {
        JsonArray out = new JsonArray();
        datum(st, c, "1").forEach(e -> {
            JsonObject d = e.getAsJsonObject(), v = new JsonObject();
            v.addProperty("id", str(d, "id"));
            v.addProperty("path", str(d, "url"));
            v.addProperty("is_load", str(d, "is_load"));
            v.addProperty("is_current", d.has("is_current") ? str(d, "is_current") : "0");
            out.add(v);
        });
        return out;
    }

    static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> out = new java.util.ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static JsonObject watch(Store st, JsonObject u, String courseId) {
        String id = str(needUser(u), "customer_id");
        JsonObject w = st.where("live_watch", x -> id.equals(str(x, "customer_id")) && String.valueOf(courseId).equals(str(x, "course_id"))).stream().findFirst().orElse(null);
        if (w != null) return w;
        w = new JsonObject();
        w.addProperty("customer_id", id);
        w.addProperty("course_id", courseId);
        return st.add("live_watch", "id", w);
    }

    static long num(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? (long) Double.parseDouble(o.get(key).getAsString()) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
