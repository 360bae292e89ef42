// Stand-in for the app's REST server: its in-memory data. Records are JsonObjects kept in lists by kind
// ("users", "courses", ...), loaded from data.json (system property rest.data, default
// stubs/standin/rest/data.json under the working dir). Memberships and paid orders change only through the
// test hooks setMember / addPaidOrder, never through an endpoint.
package standin.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class Store {

    static final long SMS_TTL_MS = 5 * 60 * 1000;

    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    private Store(JsonObject data) {
        this.data = data;
    }

    /** The data file the store starts from (system property rest.data); stand-in files kept beside it are read from its folder. */
    static Path dataFile() {
        return Paths.get(System.getProperty("rest.data", "stubs/standin/rest/data.json"));
    }

    static Store load() throws IOException {
        return new Store(JsonParser.parseString(new String(Files.readAllBytes(dataFile()), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** The records of one kind, live (changes stay). */
    public synchronized List<JsonObject> list(String kind) {
        if (!data.has(kind)) data.add(kind, new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(kind)) out.add(e.getAsJsonObject());
        return out;
    }

    public synchronized List<JsonObject> where(String kind, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(kind)) if (test.test(o)) out.add(o);
        return out;
    }

    public synchronized JsonObject find(String kind, String key, String value) {
        for (JsonObject o : list(kind)) if (o.has(key) && value != null && value.equals(str(o, key))) return o;
        return null;
    }

    /** Adds a record, giving it a new id under idKey when it has none. */
    public synchronized JsonObject add(String kind, String idKey, JsonObject record) {
        if (!record.has(idKey)) record.addProperty(idKey, String.valueOf(nextId++));
        list(kind);
        data.getAsJsonArray(kind).add(record);
        return record;
    }

    public synchronized boolean remove(String kind, JsonObject record) {
        return data.has(kind) && data.getAsJsonArray(kind).remove(record);
    }

    /** A single settings object of data.json (e.g. "app_update"). */
    public synchronized JsonObject object(String kind) {
        JsonElement e = data.get(kind);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // --- users, tokens and SMS codes

    public synchronized JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("users", "customer_id", id);
    }

    public synchronized String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "customer_id"));
        return token;
    }

    public synchronized String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("SMS code for " + mobile + ": " + code);
        return code;
    }

    /** Checks and uses up the mobile's code: false when wrong, used or older than SMS_TTL_MS. */
    public synchronized boolean takeSmsCode(String mobile, String code) {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || !sent[0].equals(code)) return false;
        smsCodes.remove(mobile);
        return System.currentTimeMillis() - Long.parseLong(sent[1]) <= SMS_TTL_MS;
    }

    // --- test hooks

    /** The last code sent to the mobile and not yet used (tests read it instead of the console). */
    public synchronized String lastSmsCode(String mobile) {
        String[] sent = smsCodes.get(mobile);
        return sent == null ? null : sent[0];
    }

    public synchronized void setMember(String customerId, boolean member) {
        JsonObject user = find("users", "customer_id", customerId);
        user.addProperty("is_vip", member ? "Y" : "N");
        user.addProperty("vip_expired_time", member ? LocalDate.now().plusYears(1).toString() : "");
    }

    public synchronized boolean isMember(JsonObject user) {
        return user != null && "Y".equals(str(user, "is_vip"));
    }

    public synchronized JsonObject addPaidOrder(String customerId, String courseId) {
        JsonObject order = new JsonObject();
        order.addProperty("customer_id", customerId);
        order.addProperty("course_id", courseId);
        order.addProperty("status", "paid");
        return add("orders", "order_id", order);
    }

    public synchronized boolean hasPaid(JsonObject user, String courseId) {
        return user != null && !where("orders", o -> str(user, "customer_id").equals(str(o, "customer_id"))
                && courseId.equals(str(o, "course_id")) && "paid".equals(str(o, "status"))).isEmpty();
    }
}
