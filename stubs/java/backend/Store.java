// Stands in for the app's backend server: its in-memory records, loaded from /backend/seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collections of JSON records by name ("users", "workGroups", ...). Seed strings of the form
 * "today", "today+N" or "today-N", optionally followed by " HH:mm", are turned into dates relative to
 * the day the server starts ("yyyy-MM-dd" or "yyyy-MM-ddTHH:mm:00"), so upcoming records stay upcoming.
 */
class Store {
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern RELATIVE = Pattern.compile("today([+-]\\d+)?( (\\d{2}:\\d{2}))?");
    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})\\D*(?:(\\d{1,2}):(\\d{2}))?");

    final BackendServer server;
    final JsonObject db;
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** Tokens handed out with a change code: token -> {userId, phone}. */
    final Map<String, JsonObject> changeTokens = new HashMap<>();
    final Map<Integer, BackendServer.Part> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId;

    Store(BackendServer server) {
        this.server = server;
        try (Reader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = new JsonParser().parse(in).getAsJsonObject();
            db = resolve(seed).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /backend/seed.json", e);
        }
        nextId = 100000;
    }

    private static JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolve(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate d = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
                return new JsonPrimitive(m.group(3) == null ? d.toString() : d + "T" + m.group(3) + ":00");
            }
        }
        return e;
    }

    List<JsonObject> list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject find(String name, int id) {
        for (JsonObject o : list(name)) if (o.has("id") && o.get("id").getAsInt() == id) return o;
        return null;
    }

    JsonObject add(String name, JsonObject o) {
        if (!o.has("id")) {
            List<Entry<String, JsonElement>> fields = new ArrayList<>(o.entrySet());
            for (Entry<String, JsonElement> f : fields) o.remove(f.getKey());
            o.addProperty("id", newId());
            for (Entry<String, JsonElement> f : fields) o.add(f.getKey(), f.getValue());
        }
        list(name);
        db.getAsJsonArray(name).add(o);
        return o;
    }

    boolean remove(String name, JsonObject o) {
        return o != null && db.getAsJsonArray(name).remove(o);
    }

    int newId() {
        return ++nextId;
    }

    String randomToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    static String now() {
        return LocalDateTime.now().format(ISO);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** "yyyy-MM-dd" of any text starting with a date (2024-05-01, 2024-05-01T09:00:00, 2024年05月01日 09:00), or "". */
    static String dateOf(String s) {
        Matcher m = s == null ? null : DATE.matcher(s);
        if (m == null || !m.lookingAt()) return "";
        return String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }

    /** Hour of a date-time text, or -1. */
    static int hourOf(String s) {
        Matcher m = s == null ? null : DATE.matcher(s);
        return m != null && m.lookingAt() && m.group(4) != null ? Integer.parseInt(m.group(4)) : -1;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static int num(JsonObject o, String field) {
        try {
            return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<Integer> ids(JsonObject o, String field) {
        List<Integer> out = new ArrayList<>();
        if (o.has(field)) for (JsonElement e : o.getAsJsonArray(field)) out.add(e.getAsInt());
        return out;
    }

    static void addId(JsonObject o, String field, int id) {
        if (!o.has(field)) o.add(field, new JsonArray());
        if (!ids(o, field).contains(id)) o.getAsJsonArray(field).add(id);
    }

    static void removeId(JsonObject o, String field, int id) {
        if (o.has(field)) o.getAsJsonArray(field).remove(new JsonPrimitive(id));
    }

    // ---- users ----

    JsonObject user(int id) {
        return find("users", id);
    }

    JsonObject userByMobile(String mobile) {
        for (JsonObject u : list("users")) if (str(u, "mobile").equals(mobile)) return u;
        return null;
    }

    JsonObject userOfToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : user(id);
    }

    static boolean isPatient(JsonObject u) {
        return "PATIENT".equals(str(u, "type"));
    }

    /** A user as the app sees it: no password; patients also get workingGroups and exclusiveDoctorName. */
    JsonObject view(JsonObject u) {
        JsonObject v = linked(List.of(u)).get(0);
        v.remove("password");
        if (!isPatient(u)) v.addProperty("assistant", "ASSISTANT".equals(str(u, "level")));
        if (isPatient(u)) {
            JsonArray groups = new JsonArray();
            for (JsonObject g : list("workGroups")) {
                if (ids(g, "patientIds").contains(num(u, "id"))) {
                    JsonObject w = new JsonObject();
                    w.addProperty("id", num(g, "id"));
                    w.addProperty("name", str(g, "name"));
                    w.addProperty("avatar", str(g, "avatar"));
                    groups.add(w);
                }
            }
            v.add("workingGroups", groups);
            JsonObject doctor = user(num(u, "exclusiveDoctorId"));
            v.addProperty("exclusiveDoctorName", doctor == null ? "" : str(doctor, "nickname"));
        }
        return v;
    }

    List<JsonObject> views(List<Integer> userIds) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : userIds) {
            JsonObject u = user(id);
            if (u != null) out.add(view(u));
        }
        return out;
    }

    /** {id, nickname, avatar} of a user, as nested in orders, follow-ups and friend applies. */
    JsonObject brief(int userId) {
        JsonObject u = user(userId), b = new JsonObject();
        b.addProperty("id", userId);
        b.addProperty("nickname", u == null ? "" : str(u, "nickname"));
        b.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        return b;
    }

    /** Copies of records whose links (page, QR code page, image urls), kept in the seed as paths, point at this server. */
    List<JsonObject> linked(List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : records) {
            JsonObject v = o.deepCopy();
            for (String link : new String[]{"page", "qrCodePage"}) {
                if (v.has(link)) v.addProperty(link, server.getBaseUrl() + str(v, link));
            }
            if (v.has("images")) {
                for (JsonElement image : v.getAsJsonArray("images")) {
                    image.getAsJsonObject().addProperty("url", server.getBaseUrl() + str(image.getAsJsonObject(), "url"));
                }
            }
            out.add(v);
        }
        return out;
    }

    /** Stores an uploaded file and gives the URL it is served at. */
    String saveFile(BackendServer.Part p) {
        int id = newId();
        files.put(id, p);
        return server.getBaseUrl() + "/files/" + id;
    }
}
