// Stand-in for the app's REST server: the home feed endpoints (index, tags, courses by tag, today's knowledge
// points, search hint, unread check, card info, new-user experience card).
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

import static standin.rest.RestServer.fail;
import static standin.rest.RestServer.needUser;
import static standin.rest.RestServer.page;
import static standin.rest.Store.str;

class HomeRoutes {

    static void register(RestServer s) {
        Store st = s.store();
        s.route("GET", "/v1/index", (p, user) -> index(st, p, user));
        s.route("GET", "/v1/get_search_key", (p, user) -> st.object("search"));
        s.route("GET", "/v1/user/info/get_user_tag", (p, user) -> {
            JsonObject tags = new JsonObject();
            tags.add("list", toArray(userTags(st, user)));
            tags.add("position_list", toArray(st.where("tags", t -> "position".equals(str(t, "type")))));
            tags.add("post_list", toArray(st.where("tags", t -> "post".equals(str(t, "type")))));
            return tags;
        });
        s.route("GET", "/v1/index/course_by_tags", (p, user) -> {
            String tag = p.get("tag_id");
            List<String> wanted = tag != null ? List.of(tag.split(","))
                    : userTags(st, user).stream().map(t -> str(t, "id")).collect(Collectors.toList());
            return page(courses(st, user, c -> wanted.isEmpty() || hasTag(c, wanted)), p);
        });
        s.route("GET", "/v1/index/video_list", (p, user) -> page(st.list("knowledge"), p));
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
    }

    /** Courses as the user sees them: is_buy from the user's paid orders. */
    static List<JsonObject> courses(Store st, JsonObject user, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.list("courses")) {
            if (!test.test(c)) continue;
            JsonObject view = c.deepCopy();
            view.addProperty("is_buy", st.hasPaid(user, str(c, "course_id")) ? "Y" : "N");
            out.add(view);
        }
        return out;
    }

    private static boolean hasTag(JsonObject course, List<String> tagIds) {
        JsonArray tags = course.getAsJsonArray("tag_ids");
        if (tags != null) for (JsonElement t : tags) if (tagIds.contains(t.getAsString())) return true;
        return false;
    }

    /** The user's chosen interest tags; all tags for a guest or a user who chose none. */
    private static List<JsonObject> userTags(Store st, JsonObject user) {
        JsonArray chosen = user == null ? null : user.getAsJsonArray("tag_ids");
        List<String> ids = new ArrayList<>();
        if (chosen != null) chosen.forEach(e -> ids.add(e.getAsString()));
        return st.where("tags", t -> !"position".equals(str(t, "type")) && !"post".equals(str(t, "type"))
                && (ids.isEmpty() || ids.contains(str(t, "id"))));
    }

    private static JsonArray toArray(List<? extends JsonElement> list) {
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
        info.addProperty("type", member ? "1" : "");
        info.addProperty("name", member ? "R级社员" : "");
        info.addProperty("expired_time", member ? str(user, "vip_expired_time") : "");
        info.addProperty("is_agent", "N");
        info.addProperty("is_study_master", "N");
        info.addProperty("is_update", "N");
        info.addProperty("is_activity", member || claimed ? "N" : "Y");
        info.add("activity", st.object("activity"));
        return info;
    }

    private static JsonObject index(Store st, Map<String, String> p, JsonObject user) {
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject c) -> str(c, "created_at")).reversed();
        List<JsonObject> all = courses(st, user, c -> true);
        List<JsonObject> live = courses(st, user, c -> "Y".equals(str(c, "is_live")));
        List<JsonObject> free = courses(st, user, c -> "0".equals(str(c, "price")));
        List<JsonObject> byNew = new ArrayList<>(all);
        byNew.sort(newest);
        List<JsonObject> colleges = st.list("colleges");
        JsonObject home = new JsonObject();
        home.add("banners", toArray(st.list("banners")));
        home.add("colleges", toArray(colleges.stream().filter(c -> !"Y".equals(str(c, "is_nine"))).collect(Collectors.toList())));
        home.add("nine", colleges.stream().filter(c -> "Y".equals(str(c, "is_nine"))).findFirst().orElse(null));
        home.add("activity", st.object("activity"));
        home.add("popup", st.object("popup"));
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
