// Stand-in for the app's REST server: the "Me" tab's endpoints (UserService profile, region, classmates, points,
// feedback, PC login, income; LecturerService; the live room and its single courses from CourseService).
// Kinds kept here: "rooms" (room_id, customer_id, name, intro, status, traffic_left MB, live_fee fen), "room_fans",
// "regions" (tree), "qr_images", "feedback_questions", "feedback", "pc_logins", "points", "teacher_courses"
// (customer_id, course_id, title, college_id, college_name, money fen, month yyyy-MM, kind buy/vip, uv), "course_logs",
// "daily_signs" (date yyyy-MM-dd, image); "incomes" of live rooms are unliquidated (course not yet held), freeze or settled;
// users get nickname/avatar/location/position_tags/post_tags/is_teacher/study_master_of/wechat fields.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import static standin.rest.RestServer.GSON;
import static standin.rest.RestServer.fail;
import static standin.rest.RestServer.needUser;
import static standin.rest.RestServer.page;
import static standin.rest.Store.str;

class PersonalCenterRoutes {

    /** The seeded share and poster backgrounds ("qr_images"), served here. */
    static final String[] SHARE_BACKGROUNDS = {"/media/share_bg1.png", "/media/share_bg2.png"};

    static void register(RestServer s) {
        Store st = s.store();
        seed(st);
        // the seeded share backgrounds' pictures
        for (int i = 0; i < SHARE_BACKGROUNDS.length; i++) {
            int rgb = i == 0 ? 0xF2C94C : 0x6FCF97;
            s.route("GET", SHARE_BACKGROUNDS[i], (p, u) -> RawReply.png(750, 1334, rgb));
        }
        // --- dashboard
        s.route("GET", "/v1/user/info/my_classmate", (p, u) -> {
            String id = id(u);
            List<JsonObject> mates = st.where("users", o -> id.equals(str(o, "pid")));
            String today = day(0), yesterday = day(-1);
            return map("points", String.valueOf(st.where("points", o -> id.equals(str(o, "customer_id"))).stream().mapToLong(o -> num(o, "money")).sum()),
                    "total_fee", sum(incomes(st, u, null), null), "count", String.valueOf(mates.size()),
                    "today_count", String.valueOf(mates.stream().filter(o -> String.valueOf(str(o, "created_at")).startsWith(today)).count()),
                    "yesterday_count", String.valueOf(mates.stream().filter(o -> String.valueOf(str(o, "created_at")).startsWith(yesterday)).count()));
        });
        s.route("GET", "/v1/user/info/my_expand", (p, u) -> {
            JsonObject inviter = st.find("users", "customer_id", str(needUser(u), "pid"));
            return inviter == null ? null : pick(inviter, "customer_id", "nickname", "avatar", "created_at");
        });
        s.route("GET", "/v1/user/info/get_user2teacher", (p, u) -> map("is_teacher", "Y".equals(str(needUser(u), "is_teacher")) ? "Y" : "N"));
        s.route("GET", "/v1/order/order_card_count", (p, u) -> {
            String id = id(u);
            List<JsonObject> paid = st.where("orders", o -> id.equals(str(o, "customer_id")) && "paid".equals(str(o, "status")));
            return map("counts", String.valueOf(paid.size()), "dates", paid.isEmpty() ? "" : String.valueOf(Objects.toString(str(paid.get(paid.size() - 1), "created_at"), day(0))));
        });
        s.route("GET", "/v1/index/daily_sign_today", (p, u) -> {
            JsonObject sign = st.find("daily_signs", "date", day(0));
            return map("image", sign == null ? "" : str(sign, "image"));
        });
        s.route("GET", "/v1/user/info/set_user_update", (p, u) -> null);
        // --- PC login by QR: action 1 = scanned, 2 = confirmed; auth 1 waits, 2 logs in, 0 fails
        s.route("GET", "/v1/user/auth/check_uuid", (p, u) -> {
            String id = id(u), uuid = p.get("uuid");
            if (uuid == null || uuid.isEmpty()) return map("auth", "0");
            JsonObject login = st.find("pc_logins", "uuid", uuid);
            if ("1".equals(p.get("action"))) {
                if (login == null) login = st.add("pc_logins", "id", obj("uuid", uuid));
                login.addProperty("customer_id", id);
                login.addProperty("status", "scanned");
                return map("auth", "1");
            }
            if (login == null || !id.equals(str(login, "customer_id"))) return map("auth", "0");
            login.addProperty("status", "confirmed");
            return map("auth", "2");
        });
        // --- profile
        s.route("GET", "/v1/user/info/auth_app_list", (p, u) -> "Y".equals(str(needUser(u), "is_bind_wechat"))
                ? List.of(map("type", "1", "nickname", Objects.toString(str(u, "wechat_nickname"), ""))) : List.of());
        s.route("POST", "/v1/user/auth/bind_auth_app", (p, u) -> {
            needUser(u);
            if (!"1".equals(p.get("type")) || p.get("openid") == null) throw fail(402, "授权信息不完整");
            JsonObject other = st.find("users", "wechat_openid", p.get("openid"));
            if (other != null && other != u) throw fail(402, "该微信已绑定其他账号");
            u.addProperty("is_bind_wechat", "Y");
            u.addProperty("wechat_openid", p.get("openid"));
            u.addProperty("wechat_nickname", p.get("nickname"));
            return null;
        });
        s.route("GET", "/v1/user/info/unbind_auth", (p, u) -> {
            needUser(u).addProperty("is_bind_wechat", "N");
            u.remove("wechat_openid");
            u.remove("wechat_nickname");
            return null;
        });
        s.route("POST", "/v1/user/info/base", (p, u) -> {
            needUser(u);
            if (p.containsKey("nickname") && p.get("nickname").trim().isEmpty()) throw fail(402, "昵称不能为空");
            for (String k : new String[]{"nickname", "avatar"}) if (p.containsKey(k)) u.addProperty(k, p.get(k));
            for (String k : new String[]{"position_tags", "post_tags"}) if (p.containsKey(k)) u.add(k, JsonParser.parseString(p.get(k)));
            return null;
        });
        s.route("GET", "/v1/user/info/check_code", (p, u) -> {
            if (!Objects.equals(str(needUser(u), "mobile"), p.get("mobile"))) throw fail(402, "手机号与当前账号不一致");
            if (!st.takeSmsCode(p.get("mobile"), p.get("code"))) throw fail(402, "验证码错误或已过期");
            return null;
        });
        // --- region
        s.route("GET", "/v1/common/region_all", (p, u) -> map("region_list", st.list("regions")));
        s.route("GET", "/v1/user/info/area", (p, u) -> {
            Map<String, Object> area = new LinkedHashMap<>();
            for (String k : new String[]{"province_id", "city_id", "area_id", "province_name", "city_name", "area_name"})
                area.put(k, Objects.toString(str(needUser(u), k), ""));
            return area;
        });
        s.route("POST", "/v1/user/info/save_area", (p, u) -> {
            needUser(u);
            JsonObject province = child(st.list("regions"), p.get("province_id"));
            JsonObject city = province == null ? null : child(list(province), p.get("city_id"));
            JsonObject area = city == null ? null : child(list(city), p.get("area_id"));
            if (area == null) throw fail(402, "请设置省市区");
            for (String k : new String[]{"province_id", "city_id", "area_id"}) u.addProperty(k, p.get(k));
            u.addProperty("province_name", str(province, "region_name"));
            u.addProperty("city_name", str(city, "region_name"));
            u.addProperty("area_name", str(area, "region_name"));
            u.add("location", pick(u, "province_name", "city_name", "area_name"));
            return null;
        });
        // --- invite poster, classmates, study committee, points
        s.route("GET", "/v1/common/get_default_image", (p, u) -> {
            return map("img_list", st.list("qr_images").stream().map(o -> pick(o, "url")).collect(Collectors.toList()),
                    "text_list", List.of(map("text", "邀请你一起来学习"), map("text", "每天进步一点点")));
        });
        s.route("GET", "/v1/user/info/classmate_list", (p, u) -> {
            String id = id(u);
            return page(st.where("users", o -> id.equals(str(o, "pid"))).stream().map(PersonalCenterRoutes::mate).collect(Collectors.toList()), p);
        });
        s.route("GET", "/v1/user/info/mystudymaster_list", (p, u) -> {
            String id = id(u);
            return page(st.where("users", o -> id.equals(str(o, "study_master_of"))).stream()
                    .map(o -> pick(o, "nickname", "avatar", "mobile", "created_at")).collect(Collectors.toList()), p);
        });
        s.route("POST", "/v1/business/code/customer/2/study_master", (p, u) -> {
            String id = id(u);
            JsonObject who = st.find("users", "mobile", p.get("mobile"));
            if (who == null) throw fail(402, "该手机号未注册");
            if (who == u) throw fail(402, "不能添加自己");
            who.addProperty("study_master_of", id);
            return null;
        });
        s.route("GET", "/v1/user/info/points_list", (p, u) -> {
            String id = id(u);
            return page(st.where("points", o -> id.equals(str(o, "customer_id"))), p);
        });
        // --- feedback and rating
        s.route("GET", "/v1/user/feedback/question", (p, u) -> map("question_list", st.list("feedback_questions")));
        s.route("GET", "/v1/user/feedback/save", (p, u) -> {
            String id = id(u);
            if (st.find("feedback_questions", "id", p.get("question")) == null) throw fail(402, "请选择你遇到的问题点");
            if (p.getOrDefault("content", "").trim().length() < 10) throw fail(402, "请输入不少于10个字的描述");
            JsonObject f = GSON.toJsonTree(p).getAsJsonObject();
            f.remove("token");
            f.addProperty("customer_id", id);
            f.addProperty("created_at", now());
            return st.add("feedback", "id", f);
        });
        // --- income of circles (account_type 2) and live rooms (3), from "incomes" records
        s.route("GET", "/v1/live/room_gain_stat", (p, u) -> {
            List<JsonObject> in = incomes(st, u, p.getOrDefault("account_type", "3"));
            String total = sum(in, null), settled = sum(in, "settled"), freeze = sum(in, "freeze");
            return map("total_fee", total, "circle_fee", total, "live_fee", total, "settled_fee", settled, "freeze_fee", freeze,
                    "circle_settled_fee", settled, "circle_freeze_fee", freeze, "live_settled_fee", settled, "live_freeze_fee", freeze,
                    "live_unliquidated_fee", sum(in, "unliquidated"), "withdraw_fee", settled, "withdrawed_fee", sum(in, "withdrawn"));
        });
        s.route("GET", "/v1/live/room_gain_stat_list", (p, u) -> page(incomes(st, u, "3").stream()
                .filter(o -> p.get("status") == null || List.of("", "unliquidated", "freeze", "settled").indexOf(str(o, "status")) == (int) num(p.get("status")))
                .map(PersonalCenterRoutes::income).collect(Collectors.toList()), p));
        // --- an agent's students (AgencyService): the users they invited, by card type (type 1..4; 0 = all)
        s.route("GET", "/v1/business/user/student/data", (p, u) -> {
            List<JsonObject> mates = invited(st, u, "0");
            return map("total", String.valueOf(mates.size()),
                    "total_today", String.valueOf(mates.stream().filter(o -> String.valueOf(str(o, "created_at")).startsWith(day(0))).count()),
                    "total_yesterday", String.valueOf(mates.stream().filter(o -> String.valueOf(str(o, "created_at")).startsWith(day(-1))).count()),
                    "num_type_1", String.valueOf(invited(st, u, "1").size()), "num_type_2", String.valueOf(invited(st, u, "2").size()),
                    "num_type_3", String.valueOf(invited(st, u, "3").size()), "num_type_4", String.valueOf(invited(st, u, "4").size()));
        });
        s.route("GET", "/v1/business/user/student/list", (p, u) -> page(invited(st, u, p.getOrDefault("type", "0")).stream()
                .map(PersonalCenterRoutes::mate).collect(Collectors.toList()), p));
        Lecturer.register(s, st);
        LiveRoom.register(s, st);
    }

    /** LecturerService: the teacher's income, from "teacher_courses" (money in fen, one record per course and month). */
    static class Lecturer {
        static void register(RestServer s, Store st) {
            s.route("GET", "/v1/user/teacher/index", (p, u) -> {
                List<JsonObject> all = mine(st, teacher(u));
                String last = month(-1), cur = month(0);
                JsonObject center = new JsonObject();
                center.add("teacher_info", obj("photo", str(u, "avatar"), "teacher_name", str(u, "nickname"), "cooperate", "N", "status", "Y"));
                center.add("teacher_course_count", obj("all_course", String.valueOf(courses(all).size()), "put_on_count", String.valueOf(courses(all).size()), "pull_off_count", "0"));
                center.add("account_info", GSON.toJsonTree(map("total_fee", sum(all, null, null), "withdraw_fee", sum(all, null, last), "withdrawed_fee", "0",
                        "freeze_fee", sum(all, null, cur), "last_month", sum(all, null, last), "prospective_fee", sum(all, null, cur),
                        "is_settlement", "Y", "last_month_name", List.of(last.substring(0, 4), last.substring(5)))));
                center.add("college_list", GSON.toJsonTree(colleges(all, null)));
                center.add("months", new JsonArray());
                return center;
            });
            s.route("GET", "/v1/user/teacher/index_prospective", (p, u) -> {
                List<JsonObject> all = mine(st, teacher(u));
                List<Map<String, Object>> months = new ArrayList<>(), moneys = new ArrayList<>();
                for (int i = -5; i <= 0; i++) {
                    months.add(map("months", month(i)));
                    moneys.add(map("moneys", sum(all, null, month(i))));
                }
                return map("prospective_fee", sum(all, null, month(0)), "months", months, "prospective_months", moneys);
            });
            s.route("GET", "/v1/user/teacher/history_income", (p, u) -> colleges(mine(st, teacher(u)), ym(p)).stream().map(c -> {
                c.put("moneys", c.remove("college_money"));
                return c;
            }).collect(Collectors.toList()));
            s.route("GET", "/v1/user/teacher/history_income_course_buy", (p, u) -> {
                String ym = ym(p);
                List<JsonObject> vip = mine(st, teacher(u)).stream().filter(o -> "vip".equals(str(o, "kind")) && ym.equals(str(o, "month")))
                        .map(Lecturer::course).collect(Collectors.toList());
                JsonObject page = page(vip, p);
                page.addProperty("accumulative_total", sum(mine(st, u).stream().filter(o -> "vip".equals(str(o, "kind")) && ym.equals(str(o, "month"))).collect(Collectors.toList()), null, null));
                return page;
            });
            s.route("GET", "/v1/user/teacher/college_income_info", (p, u) -> {
                String ym = ym(p), college = p.get("college_id");
                List<JsonObject> in = mine(st, teacher(u)).stream().filter(o -> Objects.equals(college, str(o, "college_id")) && (ym == null || ym.equals(str(o, "month")))).collect(Collectors.toList());
                if (in.isEmpty()) throw fail(402, "暂无该学院收益");
                long uv = in.stream().mapToLong(o -> num(o, "uv")).sum();
                return map("college_name", str(in.get(0), "college_name"), "college_image", "", "college_moneys", sum(in, null, null),
                        "college_moneys_for_teacher", sum(in, null, null), "uv", String.valueOf(uv),
                        "course_count", String.valueOf(courses(in).size()), "course_list", in.stream().map(o -> {
                            JsonObject c = course(o); // uv_percentage: this course's share of the college's visitors (UV) in the month
                            c.addProperty("uv_percentage", uv == 0 ? "0" : String.format(Locale.ROOT, "%.2f", num(o, "uv") * 100.0 / uv));
                            return c;
                        }).collect(Collectors.toList()));
            });
            s.route("GET", "/v1/user/teacher/list_log", (p, u) -> {
                teacher(u);
                return st.where("course_logs", o -> Objects.equals(p.get("course_id"), str(o, "course_id")));
            });
        }

        static JsonObject teacher(JsonObject u) {
            if (!"Y".equals(str(needUser(u), "is_teacher"))) throw fail(402, "您还不是讲师");
            return u;
        }

        static List<JsonObject> mine(Store st, JsonObject u) {
            String id = str(u, "customer_id");
            return st.where("teacher_courses", o -> id.equals(str(o, "customer_id")));
        }

        static String ym(Map<String, String> p) {
            String m = p.get("months");
            return m == null || m.length() < 7 ? null : m.substring(0, 7);
        }

        static List<String> courses(List<JsonObject> in) {
            return in.stream().map(o -> str(o, "course_id")).distinct().collect(Collectors.toList());
        }

        static String sum(List<JsonObject> in, String kind, String month) {
            return String.valueOf(in.stream().filter(o -> (kind == null || kind.equals(str(o, "kind"))) && (month == null || month.equals(str(o, "month"))))
                    .mapToLong(o -> num(o, "money")).sum());
        }

        /** Per college: its courses (course buys only) and their total for the month (all months when null). */
        static List<Map<String, Object>> colleges(List<JsonObject> all, String month) {
            Map<String, Map<String, Object>> out = new LinkedHashMap<>();
            for (JsonObject o : all) {
                if ((month != null && !month.equals(str(o, "month"))) || !"buy".equals(str(o, "kind"))) continue;
                Map<String, Object> c = out.computeIfAbsent(str(o, "college_id"), k -> new LinkedHashMap<>(Map.of("college_id", k, "name", str(o, "college_name"),
                        "college_money", "0", "course_list", new ArrayList<JsonObject>())));
                c.put("college_money", String.valueOf(Long.parseLong((String) c.get("college_money")) + num(o, "money")));
                @SuppressWarnings("unchecked") List<JsonObject> list = (List<JsonObject>) c.get("course_list");
                list.add(course(o));
            }
            return new ArrayList<>(out.values());
        }

        static JsonObject course(JsonObject o) {
            JsonObject c = pick(o, "course_id", "title", "college_name", "money", "uv");
            c.addProperty("status", "1");
            c.addProperty("is_open_income", "Y");
            c.addProperty("created_at", str(o, "month") + "-01");
            return c;
        }
    }

    /** The live room ("rooms", one per owner) and its single courses (kept in "courses" with is_live Y and room_id). */
    static class LiveRoom {
        static void register(RestServer s, Store st) {
            s.route("GET", "/v1/live/room_show", (p, u) -> {
                JsonObject room = p.containsKey("room_id") && !p.get("room_id").isEmpty() ? st.find("rooms", "room_id", p.get("room_id")) : st.find("rooms", "customer_id", id(u));
                return room == null ? null : show(st, room, u);
            });
            s.route("GET", "/v1/live/room_show_2v", (p, u) -> {
                JsonObject room = st.find("rooms", "room_id", p.get("room_id"));
                if (room == null) throw fail(402, "直播间不存在");
                return show(st, room, u);
            });
            s.route("POST", "/v1/live/room_update", (p, u) -> {
                JsonObject room = own(st, u, p.get("room_id"));
                if (p.getOrDefault("name", "").trim().isEmpty()) throw fail(402, "直播间名称不能为空！");
                if (p.getOrDefault("intro", "").trim().isEmpty()) throw fail(402, "直播间简介不能为空！");
                if (p.get("intro").length() > 200) throw fail(402, "直播间简介不能超过200字");
                room.addProperty("name", p.get("name"));
                room.addProperty("intro", p.get("intro"));
                return null;
            });
            s.route("POST", "/v1/live/room_subscribe", (p, u) -> {
                String id = id(u), roomId = p.get("room_id");
                JsonObject room = st.find("rooms", "room_id", roomId);
                if (room == null) throw fail(402, "直播间不存在");
                if (id.equals(str(room, "customer_id"))) throw fail(402, "不能关注自己的直播间");
                List<JsonObject> mine = st.where("room_fans", o -> roomId.equals(str(o, "room_id")) && id.equals(str(o, "customer_id")));
                if ("1".equals(p.get("action")) && mine.isEmpty()) st.add("room_fans", "id", obj("room_id", roomId, "customer_id", id));
                if ("2".equals(p.get("action"))) mine.forEach(o -> st.remove("room_fans", o));
                return null;
            });
            s.route("GET", "/v1/live/online_course/list", (p, u) -> {
                JsonObject room = st.find("rooms", "customer_id", id(u));
                return page(room == null ? List.of() : courses(st, str(room, "room_id")), p);
            });
            s.route("GET", "/v1/live/online_course/room_list", (p, u) -> page(courses(st, p.get("room_id")), p));
            s.route("GET", "/v1/live/my_traffic_left", (p, u) -> {
                JsonObject room = st.find("rooms", "customer_id", id(u));
                return map("traffic_left", room == null ? "0" : Objects.toString(str(room, "traffic_left"), "0"));
            });
            s.route("POST", "/v1/live/online_course/add", (p, u) -> {
                JsonObject room = st.find("rooms", "customer_id", id(u));
                if (room == null || !"1".equals(str(room, "status"))) throw fail(402, "直播间不可用");
                if (!canCreate(st, u)) throw fail(402, "只有开通学籍，才能在直播间创建课程哦~");
                if (num(room, "traffic_left") <= 0) throw fail(402, "您当前账户已无可用流量，请充值后再发布课程！");
                JsonObject course = fill(new JsonObject(), p);
                course.addProperty("room_id", str(room, "room_id"));
                course.addProperty("customer_id", str(u, "customer_id"));
                course.addProperty("is_live", "Y");
                course.addProperty("status", "1");
                course.addProperty("enroll_count", "0");
                course.addProperty("pv_index", "0");
                course.addProperty("vip_price", CourseRoutes.VIP_PRICE);
                course.addProperty("created_at", now());
                return map("course_id", str(st.add("courses", "course_id", course), "course_id"));
            });
            s.route("POST", "/v1/live/online_course/update", (p, u) -> {
                JsonObject course = ownCourse(st, u, p.get("course_id"));
                if (!Objects.equals(str(course, "time_start"), p.get("time_start")) && started(course)) throw fail(402, "不能更改课程时间！");
                fill(course, p);
                return null;
            });
            s.route("GET", "/v1/live/online_course/show", (p, u) -> {
                JsonObject c = ownCourse(st, u, p.get("course_id"));
                JsonObject out = pick(c, "course_id", "title", "image", "teacher", "price", "password", "scope", "type", "charge", "time_start", "time_end", "intro", "learn_list");
                out.addProperty("status2", !started(c) ? "3" : str(c, "time_end").compareTo(now()) > 0 ? "4" : "5");
                return out;
            });
        }

        /** Card type 2/3 (member), teacher, or agent may create; the same gate as the screens. */
        static boolean canCreate(Store st, JsonObject u) {
            int status = (int) num(u, "status");
            return st.isMember(u) || "Y".equals(str(u, "is_teacher")) || (status >= 11 && status <= 13);
        }

        static JsonObject show(Store st, JsonObject room, JsonObject u) {
            String roomId = str(room, "room_id");
            JsonObject out = room.deepCopy();
            JsonObject owner = st.find("users", "customer_id", str(room, "customer_id"));
            out.addProperty("avatar", owner == null ? "" : str(owner, "avatar"));
            out.addProperty("is_myroom", u != null && Objects.equals(str(u, "customer_id"), str(room, "customer_id")) ? "Y" : "N");
            out.addProperty("is_mysubscribe", u != null && !st.where("room_fans", o -> roomId.equals(str(o, "room_id")) && str(u, "customer_id").equals(str(o, "customer_id"))).isEmpty() ? "Y" : "N");
            out.addProperty("fans_num", String.valueOf(st.where("room_fans", o -> roomId.equals(str(o, "room_id"))).size()));
            List<JsonObject> courses = courses(st, roomId);
            out.addProperty("course_num", String.valueOf(courses.size()));
            out.addProperty("ready2live_asguest_num", String.valueOf(courses.stream().filter(c -> !started(c)).count()));
            return out;
        }

        static List<JsonObject> courses(Store st, String roomId) {
            return st.where("courses", o -> roomId != null && roomId.equals(str(o, "room_id")));
        }

        static boolean started(JsonObject c) {
            String start = str(c, "time_start");
            return start != null && start.compareTo(now()) <= 0;
        }

        static JsonObject own(Store st, JsonObject u, String roomId) {
            JsonObject room = st.find("rooms", "room_id", roomId);
            if (room == null || !id(u).equals(str(room, "customer_id"))) throw fail(402, "直播间不存在");
            return room;
        }

        static JsonObject ownCourse(Store st, JsonObject u, String courseId) {
            JsonObject c = st.find("courses", "course_id", courseId);
            if (c == null || !id(u).equals(str(c, "customer_id"))) throw fail(402, "课程不存在");
            return c;
        }

        /** Copies the form (CreateCourseModel) after the checks the app makes before sending it. */
        static JsonObject fill(JsonObject course, Map<String, String> p) {
            for (String k : new String[]{"title", "image", "teacher", "type", "scope", "charge", "time_start", "time_end"})
                if (p.getOrDefault(k, "").isEmpty()) throw fail(402, "请完善课程信息");
            if ("1".equals(p.get("charge")) && num(p.get("price")) <= 0) throw fail(402, "请输入课程价格");
            if ("2".equals(p.get("charge")) && p.getOrDefault("password", "").isEmpty()) throw fail(402, "请输入课程密码");
            if (p.get("time_end").compareTo(p.get("time_start")) <= 0) throw fail(402, "结束时间需晚于开始时间");
            for (String k : new String[]{"title", "image", "teacher", "price", "password", "scope", "type", "charge", "time_start", "time_end"})
                if (p.containsKey(k)) course.addProperty(k, p.get(k));
            for (String k : new String[]{"intro", "learn_list"}) if (p.containsKey(k)) course.add(k, JsonParser.parseString(p.get(k)));
            course.addProperty("image", p.get("image"));
            course.addProperty("teacher_name", p.get("teacher")); // the lecturer's name as the home, college and search rows read it
            return course;
        }
    }

    // --- shared helpers

    static String id(JsonObject u) {
        return str(needUser(u), "customer_id");
    }

    static List<JsonObject> invited(Store st, JsonObject u, String type) {
        String id = id(u);
        return st.where("users", o -> id.equals(str(o, "pid")) && ("0".equals(type) || type.equals(Objects.toString(str(o, "card_type"), "1"))));
    }

    static JsonObject mate(JsonObject o) {
        JsonObject m = pick(o, "nickname", "avatar", "mobile", "created_at");
        m.addProperty("status_at", str(o, "created_at"));
        m.addProperty("college_type", "Y".equals(str(o, "is_vip")) ? "2" : "0");
        m.addProperty("money", "0");
        m.addProperty("action_type_txt", "Y".equals(str(o, "is_vip")) ? "已开通学籍" : "已注册");
        return m;
    }

    static List<JsonObject> incomes(Store st, JsonObject u, String accountType) {
        String id = id(u);
        return st.where("incomes", o -> id.equals(str(o, "customer_id")) && (accountType == null || accountType.equals(Objects.toString(str(o, "account_type"), "1"))));
    }

    static JsonObject income(JsonObject o) {
        JsonObject i = pick(o, "id", "title", "course_id", "created_at");
        i.addProperty("money", str(o, "fee"));
        i.addProperty("action_type_txt", "withdrawn".equals(str(o, "status")) ? "已提现" : "settled".equals(str(o, "status")) ? "已结算" : "冻结中");
        return i;
    }

    static String sum(List<JsonObject> in, String status) {
        return String.valueOf(in.stream().filter(o -> status == null || status.equals(str(o, "status"))).mapToLong(o -> num(o, "fee")).sum());
    }

    static JsonObject child(List<JsonObject> level, String id) {
        return level.stream().filter(o -> Objects.equals(id, str(o, "region_id"))).findFirst().orElse(null);
    }

    static List<JsonObject> list(JsonObject region) {
        List<JsonObject> out = new ArrayList<>();
        if (region.has("child")) for (JsonElement e : region.getAsJsonArray("child")) out.add(e.getAsJsonObject());
        return out;
    }

    static long num(JsonObject o, String key) {
        return num(str(o, key));
    }

    static long num(String v) {
        try {
            return (long) Double.parseDouble(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) if (o.has(k)) out.add(k, o.get(k));
        return out;
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86_400_000L));
    }

    static String month(int offset) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    /** Made-up records for the personal centre: a teacher with a live room (user 2), a classmate invited by user 1 (user 3). */
    static void seed(Store st) {
        if (!st.list("regions").isEmpty()) return;
        st.add("regions", "region_id", GSON.fromJson("{\"region_id\":\"11\",\"region_name\":\"北京市\",\"child\":[{\"region_id\":\"1101\",\"region_name\":\"北京市\",\"child\":["
                + "{\"region_id\":\"110101\",\"region_name\":\"东城区\"},{\"region_id\":\"110105\",\"region_name\":\"朝阳区\"}]}]}", JsonObject.class));
        st.add("regions", "region_id", GSON.fromJson("{\"region_id\":\"44\",\"region_name\":\"广东省\",\"child\":[{\"region_id\":\"4401\",\"region_name\":\"广州市\",\"child\":["
                + "{\"region_id\":\"440106\",\"region_name\":\"天河区\"}]},{\"region_id\":\"4403\",\"region_name\":\"深圳市\",\"child\":[{\"region_id\":\"440305\",\"region_name\":\"南山区\"}]}]}", JsonObject.class));
        for (String[] q : new String[][]{{"1", "功能异常"}, {"2", "课程内容"}, {"3", "支付问题"}, {"4", "其他"}})
            st.add("feedback_questions", "id", obj("id", q[0], "text", q[1]));
        for (String url : SHARE_BACKGROUNDS) st.add("qr_images", "id", obj("url", url));
        st.add("users", "customer_id", obj("customer_id", "2", "mobile", "13800000002", "nickname", "林老师", "avatar", "", "status", "0",
                "is_vip", "N", "is_bind_wechat", "N", "is_teacher", "Y", "created_at", "2023-06-01 09:00:00"));
        st.add("users", "customer_id", obj("customer_id", "3", "mobile", "13800000003", "nickname", "同学小王", "avatar", "", "status", "0",
                "is_vip", "N", "is_bind_wechat", "N", "pid", "1", "created_at", "2024-02-01 09:00:00"));
        st.add("rooms", "room_id", obj("room_id", "2001", "customer_id", "2", "name", "林老师的直播间", "intro", "管理实践分享", "status", "1",
                "live_fee", "12800", "live_today_fee", "0", "traffic_left", "2048", "traffic_package_name", "基础套餐"));
        st.add("points", "id", obj("customer_id", "1", "title", "每日签到", "type", "1", "money", "5", "created_at", "2024-03-01 08:00:00"));
        for (int i = 0; i >= -1; i--) {
            st.add("teacher_courses", "id", obj("customer_id", "2", "course_id", "101", "title", "团队管理入门", "college_id", "1", "college_name", "管理学堂",
                    "money", "5000", "month", month(i), "kind", "buy", "uv", "30"));
            st.add("teacher_courses", "id", obj("customer_id", "2", "course_id", "104", "title", "高效会议", "college_id", "1", "college_name", "管理学堂",
                    "money", "1200", "month", month(i), "kind", "vip", "uv", "12"));
        }
        st.add("course_logs", "id", obj("course_id", "101", "college_name", "管理学堂", "log_type", "1", "price", "9900", "created_at", "2024-01-10 10:00:00"));
    }
}
