// Stand-in for the app's REST server: the home tab's endpoints (index, tags, courses by tag, knowledge points and
// free course lists, hot/new/live lists, colleges, unread check, card info, new-user
// experience card and its activity's two pictures, the seeded banners' pictures and colleges' icons (PNGs), the zero-price order
// that books a free live course).
// Search: SearchRoutes, registered here.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static standin.rest.RestServer.fail;
import static standin.rest.RestServer.needUser;
import static standin.rest.RestServer.page;
import static standin.rest.Store.str;

class HomeRoutes {

    static void register(RestServer s) {
        Store st = s.store();
        // the new-user card activity's pictures that HomePageFragment names: its banner (限时领卡) and the popup after the claim
        s.route("GET", "/ka/100.jpg", (p, user) -> RawReply.png("limit_card.png"));
        s.route("GET", "/img/20240911/18a49c7d42200c90e516ec805b609166.jpg", (p, user) -> RawReply.png("experience_card.png"));
        // the seeded banners' pictures and colleges' icons, each carrying its title or name: PNGs beside data.json, named as their address ends
        Stream.concat(st.list("banners").stream().map(b -> str(b, "image")), st.list("colleges").stream().map(c -> str(c, "icon")))
                .filter(image -> !image.isEmpty())
                .forEach(image -> s.route("GET", image, (p, user) -> RawReply.png(image.substring(image.lastIndexOf('/') + 1))));
        s.route("GET", "/v1/index", (p, user) -> index(st, p, user));
        s.route("GET", "/v1/user/info/get_user_tag", (p, user) -> {
            JsonObject tags = new JsonObject();
            List<JsonObject> brands = new ArrayList<>();
            for (JsonObject t : userTags(st, user)) {
                JsonObject brand = t.deepCopy();
                brand.addProperty("content", str(t, "id"));
                brands.add(brand);
            }
            tags.add("list", toArray(brands));
            tags.add("position_list", user != null && user.has("position_tags") ? user.get("position_tags") : new JsonArray());
            tags.add("post_list", user != null && user.has("post_tags") ? user.get("post_tags") : new JsonArray());
            return tags;
        });
        s.route("GET", "/v1/index/course_by_tags", (p, user) -> {
            String tag = p.get("tag_id");
            List<String> wanted = tag != null ? List.of(tag.split(","))
                    : userTags(st, user).stream().map(t -> str(t, "id")).collect(Collectors.toList());
            return page(courses(st, user, c -> wanted.isEmpty() || hasTag(c, wanted)), p);
        });
        s.route("GET", "/v1/index/video_list", (p, user) -> page(st.where("knowledge", k -> p.get("recommend") == null || p.get("recommend").equals(str(k, "recommend"))), p, "data_video_list"));
        s.route("GET", "/v1/user/notification/unread_check", (p, user) -> {
            String id = str(needUser(user), "customer_id");
            boolean unread = !st.where("notifications", n -> id.equals(str(n, "customer_id")) && !"Y".equals(str(n, "is_read"))).isEmpty();
            return Map.of("exists", unread ? "Y" : "N");
        });
        s.route("GET", "/v1/user/info/get_user_card_info", (p, user) -> cardInfo(st, needUser(user)));
        s.route("POST", "/v1/activity/4caiyun/code_get", (p, user) -> {
            String id = str(needUser(user), "customer_id");
            if (!st.where("cards", c -> id.equals(str(c, "customer_id")) && "0".equals(str(c, "type"))).isEmpty()) {
                throw fail(402, "您已领取过体验卡");
            }
            JsonObject card = new JsonObject();
            card.addProperty("customer_id", id);
            card.addProperty("type", "0");
            card.addProperty("status", "0");
            card.addProperty("name", "体验卡");
            card.addProperty("days", "7");
            return st.add("cards", "card_id", card);
        });
        s.route("GET", "/v1/index/hot_course", (p, user) -> {
            List<JsonObject> hot = courses(st, user, c -> !"Y".equals(str(c, "is_live")));
            hot.sort(Comparator.comparing((JsonObject c) -> Integer.parseInt(str(c, "pv_index"))).reversed());
            return page(hot, p);
        });
        s.route("GET", "/v1/index/live_list", (p, user) -> page(courses(st, user, c -> "Y".equals(str(c, "is_live"))), p, "data_live_list"));
        s.route("GET", "/v1/index/new_three_courses", (p, user) -> page(newest(st, user), p, "data_free_list"));
        s.route("GET", "/v1/index/new_free_list", (p, user) -> page(courses(st, user, c -> "0".equals(str(c, "charge")) && !"Y".equals(str(c, "is_live"))), p, "data_free_list"));
        s.route("GET", "/v1/index/new_free_info", (p, user) -> {
            JsonObject course = st.find("courses", "course_id", p.get("rcm_pkg_section_id"));
            if (course == null) throw fail(402, "课单不存在");
            List<JsonObject> clips = new ArrayList<>();
            for (JsonObject k : st.where("knowledge", k -> str(course, "course_id").equals(str(k, "course_id")))) {
                JsonObject clip = k.deepCopy();
                clip.addProperty("video", str(k, "video_addr"));
                clips.add(clip);
            }
            JsonObject info = page(clips, p, "list");
            info.addProperty("title", str(course, "title"));
            return info;
        });
        s.route("GET", "/v1/index/activity", (p, user) -> st.object("activity"));
        s.route("GET", "/v1/user/college/detail", (p, user) -> college(st, p));
        s.route("GET", "/v1/user/college/course_list", (p, user) -> {
            String id = str(college(st, p), "college_id");
            return page(courses(st, user, c -> id.equals(str(c, "college_id"))), p);
        });
        s.route("GET", "/v1/user/college/show_vip", (p, user) -> {
            JsonObject vip = new JsonObject();
            vip.addProperty("is_vip", st.isMember(user) ? "Y" : "N");
            vip.addProperty("is_svip", "N");
            return vip;
        });
        s.route("POST", "/v1/order/make_other_order", (p, user) -> {
            JsonObject course = st.find("courses", "course_id", p.get("object_id"));
            if (course == null) throw fail(402, "课程不存在");
            JsonObject order = new JsonObject();
            order.addProperty("customer_id", str(needUser(user), "customer_id"));
            order.addProperty("course_id", str(course, "course_id"));
            order.addProperty("type", p.get("type"));
            order.addProperty("price", p.get("price"));
            order.addProperty("learn_id", p.get("learn_id"));
            // a free course is had at once; any other order waits for its payment
            boolean free = "0".equals(str(course, "charge")) && "0".equals(p.get("price"));
            order.addProperty("status", free ? "paid" : "unpaid");
            return Map.of("order_id", str(st.add("orders", "order_id", order), "order_id"));
        });
        SearchRoutes.register(s);
    }

    private static JsonObject college(Store st, Map<String, String> p) {
        JsonObject college = st.find("colleges", "college_id", p.get("college_id"));
        if (college == null) throw fail(402, "学堂不存在");
        return college;
    }

    private static List<JsonObject> newest(Store st, JsonObject user) {
        List<JsonObject> all = courses(st, user, c -> true);
        all.sort(Comparator.comparing((JsonObject c) -> str(c, "created_at")).reversed());
        return all;
    }

    /** Courses as the user sees them: is_buy from the user's paid orders; a course row names no section (the page opens at the first). */
    static List<JsonObject> courses(Store st, JsonObject user, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.list("courses")) {
            if (!test.test(c)) continue;
            JsonObject view = c.deepCopy();
            view.remove("section_id");
            String id = str(c, "course_id");
            view.addProperty("is_buy", st.hasPaid(user, id) ? "Y" : "N");
            view.addProperty("rcm_pkg_section_id", id);
            view.add("tag_list", toArray(st.where("tags", t -> hasTag(c, List.of(str(t, "id"))))));
            if ("Y".equals(str(c, "is_live"))) {
                view.addProperty("all_num", String.valueOf(st.where("orders", o -> id.equals(str(o, "course_id"))).size()));
                view.addProperty("type_time", str(c, c.has("time_start") ? "time_start" : "start_at").substring(5, 16) + " 开播");
            }
            out.add(view);
        }
        return out;
    }

    static boolean hasTag(JsonObject course, List<String> tagIds) {
        JsonArray tags = course.getAsJsonArray("tag_ids");
        if (tags != null) for (JsonElement t : tags) if (tagIds.contains(t.getAsString())) return true;
        return false;
    }

    /** The user's chosen interest tags (none when none were chosen); all tags for a guest. */
    private static List<JsonObject> userTags(Store st, JsonObject user) {
        JsonArray chosen = user == null ? null : user.getAsJsonArray("tag_ids");
        List<String> ids = new ArrayList<>();
        if (chosen != null) chosen.forEach(e -> ids.add(e.getAsString()));
        return st.where("tags", t -> !"position".equals(str(t, "type")) && !"post".equals(str(t, "type"))
                && (user == null || ids.contains(str(t, "id"))));
    }

    static JsonArray toArray(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static JsonObject cardInfo(Store st, JsonObject user) {
        String id = str(user, "customer_id");
        boolean member = st.isMember(user);
        boolean claimed = !st.where("cards", c -> id.equals(str(c, "customer_id"))).isEmpty();
        JsonObject info = new JsonObject();
        info.addProperty("is_buy", member ? "Y" : "N");
        info.addProperty("status", str(user, "status"));
        info.addProperty("type", "1"); // a type-1 card with no name: not bought (the header offers 开通社员)
        info.addProperty("name", member ? "R级社员" : "");
        info.addProperty("expired_time", member ? str(user, "vip_expired_time") : "");
        info.addProperty("is_agent", AgencyRoutes.isAgent(user) ? "Y" : "N");
        info.addProperty("is_study_master", "3".equals(str(user, "status")) ? "Y" : "N");
        info.addProperty("is_update", "N");
        info.addProperty("is_activity", member || claimed ? "N" : "Y");
        info.add("activity", st.object("activity"));
        return info;
    }

    private static JsonObject index(Store st, Map<String, String> p, JsonObject user) {
        List<JsonObject> live = courses(st, user, c -> "Y".equals(str(c, "is_live")));
        List<JsonObject> free = courses(st, user, c -> "0".equals(str(c, "charge")));
        List<JsonObject> byNew = newest(st, user);
        List<JsonObject> colleges = st.list("colleges");
        JsonObject home = new JsonObject();
        home.add("banners", toArray(st.list("banners")));
        home.add("colleges", toArray(colleges.stream().filter(c -> !"Y".equals(str(c, "is_nine"))).collect(Collectors.toList())));
        home.add("nine", colleges.stream().filter(c -> "Y".equals(str(c, "is_nine"))).findFirst().orElse(null));
        home.add("activity", st.object("activity"));
        List<JsonObject> popups = st.list("popups");
        home.add("popup", popups.isEmpty() ? null : popups.get(popups.size() - 1));
        home.add("free_courses", toArray(free));
        home.add("new_courses", toArray(byNew));
        home.add("new_five_courses", toArray(byNew.subList(0, Math.min(5, byNew.size()))));
        home.add("video_list", page(st.list("knowledge"), Map.of("per_page", "3"), "data_video_list"));
        home.add("live", page(live, p, "data_live_list"));
        home.add("free_courses_new", page(free, p, "data_free_list"));
        home.add("new_three_courses", page(byNew, Map.of("per_page", "3"), "data_free_list"));
        return home;
    }
}
