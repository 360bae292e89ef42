// Stand-in for the app's REST server (the host behind http/service/*.java): a small HTTP server on 127.0.0.1
// that answers the app's endpoints from an in-memory Store, in the app's envelope {code, message, data}.
//
// Adding a group of routes (one per area):
//  1. Write stubs/standin/rest/XxxRoutes.java with `static void register(RestServer s)` calling
//     s.route("GET", "/v1/some/path", (p, user) -> ...) for each endpoint; p holds the query and form params,
//     user is the token's user record (null when not logged in).
//  2. Return the data object (a JsonElement, Map, List or bean; null for none). Lists the app pages:
//     return page(list, p) (or page(list, p, "data_live_list") for another list key).
//  3. Refuse with `throw fail(code, message)`: 301 not logged in (see needUser), 302 form errors (failForm), others toast.
//  4. Read and change records through s.store() (list/find/add/remove by kind).
//  5. Add `XxxRoutes::register` to GROUPS below: that one line switches the group on.
package standin.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class RestServer {

    static final List<Consumer<RestServer>> GROUPS = List.of(CoreRoutes::register, HomeRoutes::register, UploadRoutes::register, CourseRoutes::register, LoginRoutes::register, StudyRoutes::register, AgencyRoutes::register, SharedRoutes::register, PersonalCenterRoutes::register, LearnCircleRoutes::register, LiveRoutes::register);

    public interface Handler {
        Object handle(Map<String, String> params, JsonObject user);
    }

    /** An error answer: the envelope's code and message. */
    public static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    private RestServer(int port) throws IOException {
        store = Store.load();
        GROUPS.forEach(g -> g.accept(this));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static RestServer start(int port) {
        try {
            return new RestServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String method, String path, Handler handler) {
        if (routes.putIfAbsent(method + " " + path, handler) != null) System.out.println("[rest] route registered twice, first kept: " + method + " " + path);
    }

    public static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    /** Code 302: the message is a JSON map of field name to its error texts. */
    public static Fail failForm(String field, String message) {
        return new Fail(302, GSON.toJson(Map.of(field, List.of(message))));
    }

    public static JsonObject needUser(JsonObject user) {
        if (user == null) throw fail(301, "请先登录");
        return user;
    }

    public static int intParam(Map<String, String> p, String name, int def) {
        try {
            return Integer.parseInt(p.get(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** One page of a list, as HttpPage/Data read it: page and per_page (or size) from the request. */
    public static JsonObject page(List<? extends JsonElement> all, Map<String, String> p, String listKey) {
        int per = Math.max(1, intParam(p, "per_page", intParam(p, "size", 10)));
        int cur = Math.max(1, intParam(p, "page", 1));
        JsonArray items = new JsonArray();
        all.stream().skip((long) (cur - 1) * per).limit(per).forEach(items::add);
        JsonObject page = new JsonObject();
        page.addProperty("current_page", cur);
        page.addProperty("last_page", Math.max(1, (all.size() + per - 1) / per));
        page.addProperty("per_page", per);
        page.addProperty("total", all.size());
        page.add(listKey, items);
        return page;
    }

    public static JsonObject page(List<? extends JsonElement> all, Map<String, String> p) {
        return page(all, p, "data");
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("application/json") && body.length > 0) {
            // JSON bodies (@Body models): top-level values as params, nested ones as their JSON text
            GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class).entrySet().forEach(e ->
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        }
        Handler handler = routes.get(method + " " + path);
        int status = 200;
        JsonObject reply;
        if (handler == null) {
            System.out.println("[rest] no route: " + method + " " + path + " " + params.keySet());
            status = 404;
            reply = envelope(404, "没有这个接口: " + path, null);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = handler.handle(params, store.userByToken(params.getOrDefault("token", params.get("business_token"))));
                }
                if (data instanceof RawReply) {
                    ((RawReply) data).send(ex);
                    return;
                }
                reply = envelope(200, "success", GSON.toJsonTree(data));
            } catch (Fail f) {
                status = 400;
                reply = envelope(f.code, f.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                reply = envelope(500, String.valueOf(e), null);
            }
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", String.valueOf(code));
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) {
        RestServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("REST stand-in at " + s.url() + "  (start the app with -Dapp.host=" + s.url() + ")");
    }
}
