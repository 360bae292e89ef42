// Stand-in for the app's REST server: search (SearchService): the default key, hot words and topic tabs, the
// user's search history (kept per user, cleared on request), suggestions while typing, and the results, courses
// plus short lessons (the knowledge-point clips).
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.rest.RestServer.page;
import static standin.rest.Store.str;

class SearchRoutes {

    static void register(RestServer s) {
        Store st = s.store();
        s.route("GET", "/v1/get_search_key", (p, user) -> Map.of("default_keys", str(st.object("search"), "default_keys")));
        s.route("GET", "/v1/search", (p, user) -> {
            JsonObject answer = new JsonObject();
            answer.add("history", titles(history(st, user)));
            List<String> hots = new ArrayList<>();
            st.object("search").getAsJsonArray("hot_keys").forEach(e -> hots.add(e.getAsString()));
            answer.add("hots", titles(hots));
            JsonArray types = new JsonArray();
            for (JsonObject tag : st.where("tags", t -> "interest".equals(str(t, "type")))) {
                List<String> names = new ArrayList<>();
                HomeRoutes.courses(st, user, c -> HomeRoutes.hasTag(c, List.of(str(tag, "id")))).forEach(c -> names.add(str(c, "title")));
                JsonObject type = new JsonObject();
                type.addProperty("cate_id", str(tag, "id"));
                type.addProperty("title", str(tag, "name"));
                type.add("list", titles(names));
                types.add(type);
            }
            answer.add("types", types);
            return answer;
        });
        s.route("GET", "/v1/del_search_history", (p, user) -> {
            String id = user == null ? null : str(user, "customer_id");
            st.where("search_history", h -> str(h, "customer_id").equals(id)).forEach(h -> st.remove("search_history", h));
            return null;
        });
        s.route("GET", "/v1/search_process", (p, user) -> {
            Set<String> names = new LinkedHashSet<>();
            courses(st, user, p).forEach(c -> names.add(str(c, "title")));
            lessons(st, p).forEach(c -> names.add(str(c, "title")));
            return titles(new ArrayList<>(names));
        });
        s.route("GET", "/v1/search_list", (p, user) -> {
            String keys = keys(p);
            if (user != null && !keys.isEmpty()) {
                String id = str(user, "customer_id");
                st.where("search_history", h -> id.equals(str(h, "customer_id")) && keys.equals(str(h, "title"))).forEach(h -> st.remove("search_history", h));
                JsonObject h = new JsonObject();
                h.addProperty("customer_id", id);
                h.addProperty("title", keys);
                st.add("search_history", "id", h);
            }
            JsonObject answer = new JsonObject();
            answer.add("course", page(courses(st, user, p), Map.of("per_page", "3")));
            answer.add("section", page(lessons(st, p), Map.of("per_page", "4")));
            return answer;
        });
        s.route("GET", "/v1/search_list_course", (p, user) -> page(courses(st, user, p), p));
        s.route("GET", "/v1/search_list_course_section", (p, user) -> page(lessons(st, p), p));
    }

    private static String keys(Map<String, String> p) {
        return p.getOrDefault("keys", "").trim();
    }

    private static boolean matches(JsonObject o, String keys, String... fields) {
        if (keys.isEmpty()) return false;
        for (String f : fields) if (str(o, f) != null && str(o, f).contains(keys)) return true;
        return false;
    }

    private static List<JsonObject> courses(Store st, JsonObject user, Map<String, String> p) {
        String keys = keys(p);
        return HomeRoutes.courses(st, user, c -> matches(c, keys, "title", "sub_title", "teacher_name"));
    }

    /** Short lessons: the knowledge-point clips, as sections of their courses. */
    private static List<JsonObject> lessons(Store st, Map<String, String> p) {
        String keys = keys(p);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : st.where("knowledge", k -> matches(k, keys, "title", "c_title", "teacher_name"))) {
            JsonObject lesson = k.deepCopy();
            lesson.addProperty("teacher", str(k, "teacher_name"));
            lesson.addProperty("section_type", "1");
            out.add(lesson);
        }
        return out;
    }

    private static List<String> history(Store st, JsonObject user) {
        List<String> out = new ArrayList<>();
        if (user != null) st.where("search_history", h -> str(user, "customer_id").equals(str(h, "customer_id"))).forEach(h -> out.add(str(h, "title")));
        return out;
    }

    private static JsonArray titles(List<String> names) {
        JsonArray a = new JsonArray();
        for (String n : names) {
            JsonObject t = new JsonObject();
            t.addProperty("title", n);
            a.add(t);
        }
        return a;
    }
}
