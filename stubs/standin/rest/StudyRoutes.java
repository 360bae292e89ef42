// Stand-in for the app's REST server: the study tab and the study committee (学习委员). It reads what the course
// endpoints keep: "studies" (courses joined by add_study), "study_time" (one minute of study: customer_id, course_id,
// minutes, created_at), "plans" (progress per section) and "sections". Its own kinds: "codes" (cards: id, code,
// customer_id owner, code_type 1 direct / 2 experience, type 0 体验卡 / 1 R级社员 / 2 学堂卡, duration, status
// 0 unused / 1 used / 2 in transfer, get_type, created_at, used_at, used_by, received_at, copy_count),
// "code_shares", "incomes" (customer_id, fee in fen, status settled/freeze, created_at), "withdraws" (the agency
// routes keep them) and "study_master_logs". Card and committee endpoints answer only a study committee member
// (user status 3); card copy counts serve agents too.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static standin.rest.LoginRoutes.array;
import static standin.rest.RestServer.fail;
import static standin.rest.RestServer.needUser;
import static standin.rest.RestServer.page;
import static standin.rest.Store.str;

class StudyRoutes {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(RestServer s) {
        Store st = s.store();
        // --- my study
        s.route("GET", "/v1/user/home/my_study_duration", (p, user) -> duration(st, needUser(user)));
        s.route("GET", "/v1/user/home/my_study_list", (p, user) -> {
            List<JsonObject> times = mine(st, "study_time", needUser(user));
            times.sort(Comparator.comparing((JsonObject l) -> str(l, "created_at")).reversed());
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            boolean index = "1".equals(p.get("is_index"));
            times.forEach(l -> latest.putIfAbsent(str(l, "course_id") + (index ? "" : str(l, "created_at").substring(0, 10)), l));
            return page(latest.values().stream().map(l -> record(st, user, l)).collect(Collectors.toList()), p);
        });
        s.route("GET", "/v1/user/home/my_study_list_other", (p, user) -> {
            List<String> studied = mine(st, "study_time", needUser(user)).stream().map(l -> str(l, "course_id")).collect(Collectors.toList());
            return page(st.where("courses", c -> !studied.contains(str(c, "course_id"))).stream()
                    .map(c -> record(st, user, c)).collect(Collectors.toList()), p);
        });
        s.route("GET", "/v1/user/home/study_list", (p, user) -> page(mine(st, "studies", needUser(user)).stream()
                .map(j -> course(st, user, str(j, "course_id"))).filter(c -> c != null && !"Y".equals(str(c, "is_live")))
                .collect(Collectors.toList()), p));
        s.route("GET", "/v1/user/home/my_study_list_live", (p, user) -> {
            List<String> ids = new ArrayList<>();
            mine(st, "studies", needUser(user)).forEach(j -> ids.add(str(j, "course_id")));
            mine(st, "study_time", user).forEach(l -> ids.add(str(l, "course_id")));
            return page(ids.stream().distinct().map(id -> course(st, user, id))
                    .filter(c -> c != null && "Y".equals(str(c, "is_live"))).collect(Collectors.toList()), p);
        });
        s.route("GET", "/v1/user/home/study_buy_list", (p, user) -> page(mine(st, "orders", needUser(user)).stream()
                .filter(o -> "paid".equals(str(o, "status"))).map(o -> {
                    JsonObject c = course(st, user, str(o, "course_id"));
                    String expired = str(o, "expired_time") != null ? str(o, "expired_time") : LocalDate.now().plusYears(1) + " 23:59:59";
                    c.addProperty("expired_time", expired);
                    c.addProperty("is_expired", expired.compareTo(LocalDateTime.now().format(TIME)) < 0 ? "Y" : "N");
                    return c;
                }).collect(Collectors.toList()), p));
        s.route("GET", "/v1/user/home/del_study", (p, user) -> {
            JsonObject join = joined(st, needUser(user), p.get("course_id"));
            if (join == null) throw fail(402, "未加入该课程的学习");
            st.remove("studies", join);
            return null;
        });
        // --- study committee
        s.route("GET", "/v1/user/study_master/info/show", (p, user) -> {
            master(user);
            Map<String, String> info = new LinkedHashMap<>();
            for (String k : new String[]{"avatar", "nickname", "status", "status_at"}) info.put(k, str(user, k));
            return info;
        });
        s.route("GET", "/v1/user/withdraw/gain/draw", (p, user) -> {
            List<JsonObject> incomes = mine(st, "incomes", master(user));
            List<JsonObject> days = new ArrayList<>();
            for (int i = 6; i >= 0; i--) {
                String day = LocalDate.now().minusDays(i).toString();
                JsonObject point = new JsonObject();
                point.addProperty("x", day);
                point.addProperty("y", String.valueOf(fen(incomes.stream().filter(o -> str(o, "created_at").startsWith(day)).collect(Collectors.toList()), null)));
                days.add(point);
            }
            return page(days, Map.of("per_page", "7"));
        });
        s.route("GET", "/v1/user/code/stat", (p, user) -> {
            List<JsonObject> codes = mine(st, "codes", master(user));
            Map<String, String> stat = new LinkedHashMap<>();
            String[][] kinds = {{"collage", "1", "1"}, {"academy", "1", "2"}, {"trial", "2", "0"}};
            for (String[] k : kinds) {
                List<JsonObject> of = codes.stream().filter(c -> k[1].equals(str(c, "code_type")) && k[2].equals(str(c, "type"))).collect(Collectors.toList());
                long used = of.stream().filter(c -> "1".equals(str(c, "status"))).count();
                long leave = of.stream().filter(c -> "0".equals(str(c, "status"))).count();
                stat.put(k[0] + "_count", String.valueOf(of.size()));
                stat.put("used_" + k[0] + "_count", String.valueOf(used));
                stat.put("leave_" + k[0] + "_count", String.valueOf(leave));
            }
            stat.put("direct_push_count", String.valueOf(codes.stream().filter(c -> "1".equals(str(c, "code_type"))).count()));
            return stat;
        });
        s.route("GET", "/v1/user/code/list", (p, user) -> page(cards(st, master(user), p, p.getOrDefault("status", "0")), p));
        s.route("GET", "/v1/user/code/used/list", (p, user) -> {
            List<JsonObject> used = cards(st, master(user), p, "1");
            used.sort(Comparator.comparing((JsonObject c) -> str(c, "used_at")).reversed());
            used.forEach(c -> {
                JsonObject by = st.find("users", "customer_id", str(c, "used_by"));
                c.addProperty("nickname", by == null ? "" : str(by, "nickname"));
                c.addProperty("mobile", by == null ? "" : str(by, "mobile"));
            });
            return page(used, p);
        });
        s.route("GET", "/v1/user/code/group_list", (p, user) -> {
            List<JsonObject> trial = mine(st, "codes", master(user)).stream().filter(c -> "2".equals(str(c, "code_type"))).collect(Collectors.toList());
            JsonObject groups = new JsonObject();
            groups.addProperty("status_not_use", trial.stream().filter(c -> "0".equals(str(c, "status"))).count());
            groups.addProperty("status_use", trial.stream().filter(c -> "1".equals(str(c, "status"))).count());
            groups.add("list_not_use", array(groups(trial, "0")));
            groups.add("list_use", array(groups(trial, "1")));
            return groups;
        });
        s.route("POST", "/v1/user/code/share/add", (p, user) -> {
            if (p.get("code_ids[0]") == null) return AgencyRoutes.share(st, p, master(user)); // a batch: code_type and code_nums
            master(user);
            JsonObject code = st.find("codes", "id", p.get("code_ids[0]"));
            if (code == null || !Objects.equals(str(code, "customer_id"), str(user, "customer_id")) || !"0".equals(str(code, "status"))) {
                throw fail(402, "该卡已不可转赠");
            }
            code.addProperty("status", "2");
            JsonObject share = new JsonObject();
            share.addProperty("customer_id", str(user, "customer_id"));
            share.addProperty("code_ids", str(code, "id"));
            share.addProperty("type", str(code, "type"));
            share.addProperty("share_type", p.get("share_type"));
            share.addProperty("created_at", LocalDateTime.now().format(TIME));
            st.add("code_shares", "code_share_id", share);
            return Map.of("code_share_id", str(share, "code_share_id"));
        });
        s.route("GET", "/v1/user/code/share/stat", (p, user) -> {
            List<JsonObject> all = mine(st, "code_shares", master(user));
            List<JsonObject> shares = all.stream().filter(x -> !"1".equals(str(x, "share_type"))).collect(Collectors.toList());
            return Map.of("single_college_count", String.valueOf(shares.stream().filter(x -> "1".equals(str(x, "type"))).count()),
                    "single_academy_count", String.valueOf(shares.stream().filter(x -> "2".equals(str(x, "type"))).count()),
                    "mult_count", String.valueOf(all.size() - shares.size()));
        });
        s.route("GET", "/v1/common/code/get_copy_count", (p, user) -> Map.of("count", copies(ownCode(st, needUser(user), p))));
        s.route("GET", "/v1/common/code/copy_check", (p, user) -> {
            JsonObject code = ownCode(st, needUser(user), p);
            code.addProperty("copy_count", String.valueOf(Integer.parseInt(copies(code)) + 1));
            return Map.of("count", copies(code));
        });
        s.route("GET", "/v1/user/code/receive/index", (p, user) -> {
            Map<String, JsonObject> rows = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject c : mine(st, "codes", needUser(user))) {
                if (str(c, "received_at") == null) continue;
                String key = str(c, "received_at") + "|" + str(c, "type") + "|" + str(c, "duration");
                JsonObject row = rows.computeIfAbsent(key, k -> {
                    JsonObject r = new JsonObject();
                    r.addProperty("code_type", str(c, "type"));
                    r.addProperty("duration", str(c, "duration"));
                    r.addProperty("created_at", str(c, "received_at"));
                    r.addProperty("code_nums", 0);
                    return r;
                });
                row.addProperty("code_nums", row.get("code_nums").getAsInt() + 1);
            }
            return page(new ArrayList<>(rows.values()), p);
        });
        s.route("GET", "/v1/user/log/study_master/show", (p, user) -> mine(st, "study_master_logs", master(user)).stream()
                .max(Comparator.comparing(l -> str(l, "created_at"))).orElse(null));
        s.route("GET", "/v1/user/info/check_user_card_info", (p, user) -> {
            boolean member = st.isMember(needUser(user));
            Map<String, String> info = new LinkedHashMap<>();
            info.put("type", member ? "2" : "");
            info.put("name", member ? "学堂卡" : "");
            info.put("expired_time", member ? str(user, "vip_expired_time").substring(0, 10) + " 23:59:59" : "");
            info.put("status", str(user, "status"));
            return info;
        });
    }

    private static List<JsonObject> mine(Store st, String kind, JsonObject user) {
        String id = str(user, "customer_id");
        return st.where(kind, o -> id.equals(str(o, "customer_id")));
    }

    private static JsonObject master(JsonObject user) {
        if (!"3".equals(str(needUser(user), "status"))) throw fail(402, "您还不是学习委员");
        return user;
    }

    private static JsonObject joined(Store st, JsonObject user, String courseId) {
        return mine(st, "studies", user).stream().filter(j -> Objects.equals(courseId, str(j, "course_id"))).findFirst().orElse(null);
    }

    /** A course as the study lists show it: sections studied by the user, learners, progress in percent. */
    private static JsonObject course(Store st, JsonObject user, String courseId) {
        JsonObject c = st.find("courses", "course_id", courseId);
        if (c == null) return null;
        JsonObject view = c.deepCopy();
        List<JsonObject> sections = st.where("sections", x -> courseId.equals(str(x, "course_id")));
        List<JsonObject> plans = plans(st, user, sections);
        view.addProperty("study_num", plans.size());
        view.addProperty("learn_num", st.where("studies", j -> courseId.equals(str(j, "course_id"))).size());
        double length = sections.stream().mapToDouble(x -> x.get("duration").getAsDouble()).sum();
        double second = plans.stream().mapToDouble(x -> Double.parseDouble(str(x, "second"))).sum();
        view.addProperty("rate", length == 0 ? 0 : Math.min(100, Math.round(second * 100 / length)));
        return view;
    }

    private static List<JsonObject> plans(Store st, JsonObject user, List<JsonObject> sections) {
        List<String> ids = sections.stream().map(x -> str(x, "section_id")).collect(Collectors.toList());
        return mine(st, "plans", user).stream().filter(x -> ids.contains(str(x, "section_id"))).collect(Collectors.toList());
    }

    /** A study record (StudyRecordData) from a minute of study (its course's last section studied), or from a course. */
    private static JsonObject record(Store st, JsonObject user, JsonObject from) {
        String courseId = str(from, "course_id");
        JsonObject c = course(st, user, courseId);
        List<JsonObject> sections = st.where("sections", x -> courseId.equals(str(x, "course_id")));
        List<JsonObject> plans = plans(st, user, sections);
        JsonObject plan = plans.isEmpty() ? null : plans.get(plans.size() - 1);
        JsonObject section = plan == null ? null : st.find("sections", "section_id", str(plan, "section_id"));
        JsonObject r = new JsonObject();
        for (String k : new String[]{"course_id", "title", "image", "study_num"}) r.add(k, c.get(k));
        r.addProperty("section_num", sections.isEmpty() ? str(c, "section_num") : String.valueOf(sections.size()));
        r.addProperty("type", "Y".equals(str(c, "is_live")) ? "1" : "0");
        r.addProperty("section_id", section != null ? str(section, "section_id") : str(c, "section_id"));
        r.addProperty("section_title", section != null ? str(section, "title") : str(c, "title"));
        r.addProperty("second", plan != null ? Float.parseFloat(str(plan, "second")) : 0);
        r.addProperty("duration", plan != null && str(plan, "duration") != null ? (int) Double.parseDouble(str(plan, "duration")) : 0);
        r.addProperty("created_at", str(from, "created_at"));
        return r;
    }

    /** Minutes per day over the last 30 days, today's minutes, the streak of days up to today and the total. */
    private static JsonObject duration(Store st, JsonObject user) {
        Map<String, Double> perDay = new TreeMap<>();
        for (JsonObject l : mine(st, "study_time", user)) {
            perDay.merge(str(l, "created_at").substring(0, 10), Double.parseDouble(str(l, "minutes")), Double::sum);
        }
        LocalDate today = LocalDate.now();
        List<JsonObject> list = new ArrayList<>();
        perDay.forEach((day, minutes) -> {
            if (day.compareTo(today.minusDays(30).toString()) > 0) {
                JsonObject point = new JsonObject();
                point.addProperty("set_date", day);
                point.addProperty("index_value", (int) Math.round(minutes));
                list.add(point);
            }
        });
        int streak = 0;
        while (perDay.containsKey(today.minusDays(streak).toString())) streak++;
        JsonObject d = new JsonObject();
        d.addProperty("todays", String.valueOf(Math.round(perDay.getOrDefault(today.toString(), 0.0))));
        d.addProperty("continues", String.valueOf(streak));
        d.addProperty("accumulatives", String.valueOf(Math.round(perDay.values().stream().mapToDouble(Double::doubleValue).sum())));
        d.add("list", array(list));
        return d;
    }

    /** The user's cards of code_type / type0 in one status. */
    private static List<JsonObject> cards(Store st, JsonObject user, Map<String, String> p, String status) {
        return mine(st, "codes", user).stream()
                .filter(c -> p.get("code_type") == null || p.get("code_type").equals(str(c, "code_type")))
                .filter(c -> p.get("type0") == null || p.get("type0").equals(str(c, "type")))
                .filter(c -> status.equals(str(c, "status")))
                .map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    /** Experience cards of one status grouped by duration (ExperienceGroupModel.ListNotUseBean). */
    private static List<JsonObject> groups(List<JsonObject> trial, String status) {
        Map<String, JsonObject> byDays = new TreeMap<>();
        for (JsonObject c : trial) {
            if (!status.equals(str(c, "status"))) continue;
            JsonObject g = byDays.computeIfAbsent(str(c, "duration"), d -> {
                JsonObject n = new JsonObject();
                n.addProperty("type", "0");
                n.addProperty("duration", d);
                n.add("list", new JsonArray());
                return n;
            });
            g.getAsJsonArray("list").add(c);
        }
        return new ArrayList<>(byDays.values());
    }

    private static JsonObject ownCode(Store st, JsonObject user, Map<String, String> p) {
        JsonObject code = st.find("codes", "id", p.get("id"));
        if (code == null || !Objects.equals(str(code, "customer_id"), str(user, "customer_id"))) throw fail(402, "卡号不存在");
        return code;
    }

    private static String copies(JsonObject code) {
        return code.has("copy_count") ? str(code, "copy_count") : "0";
    }

    /** Income in fen, of one status (all when null). */
    private static long fen(List<JsonObject> incomes, String status) {
        return incomes.stream().filter(o -> status == null || status.equals(str(o, "status"))).mapToLong(o -> Long.parseLong(str(o, "fee"))).sum();
    }
}
