// Stands in for the app's backend server: a loopback HTTP server answering the app's endpoints from an
// in-memory store seeded from /backend/seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * new BackendServer(0).start(); point the app at getBaseUrl(). Every route marked auth needs
 * "Authorization: Bearer &lt;token&gt;" of a logged-in user, else HTTP 401 {code:401,message:"未登录"}.
 */
public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Res handle(Req r) throws Exception;
    }

    static class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String regex, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** One uploaded file part of a multipart body. */
    static class Part {
        String contentType;
        byte[] bytes;
    }

    /** A parsed request: path groups, query and form values (multi-valued), files, JSON body, caller. */
    static class Req {
        String token;
        Matcher m;
        Map<String, List<String>> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        List<Part> files = new ArrayList<>();
        JsonElement json;
        JsonObject user;

        int id(int group) {
            return Integer.parseInt(m.group(group));
        }

        String p(int group) {
            return m.group(group);
        }

        /** First value of a query or form parameter, or null. */
        String q(String name) {
            List<String> v = query.containsKey(name) ? query.get(name) : form.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> qs(String name) {
            List<String> v = new ArrayList<>();
            if (query.containsKey(name)) v.addAll(query.get(name));
            if (form.containsKey(name)) v.addAll(form.get(name));
            return v;
        }

        int qi(String name, int def) {
            String v = q(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        int uid() {
            return user.get("id").getAsInt();
        }
    }

    static class Res {
        final int status;
        final String type;
        final byte[] bytes;

        Res(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static Res json(int status, JsonObject body) {
        return new Res(status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The {code, message, result} envelope shared by W&lt;T&gt;, L&lt;T&gt; and B&lt;T&gt;. */
    static Res ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "success");
        if (result != null) o.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        return json(200, o);
    }

    static Res err(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return json(200, o);
    }

    /** A Spring-like page {rows, total} of a list, page numbers from 0. */
    static JsonObject page(List<JsonObject> all, int page, int size) {
        JsonArray rows = new JsonArray();
        int from = Math.max(0, page) * Math.max(1, size);
        for (int i = from; i < all.size() && i < from + Math.max(1, size); i++) rows.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("rows", rows);
        o.addProperty("total", all.size());
        return o;
    }

    /** A plain page: a heading (none if empty) and one list item a line, the texts escaped. */
    static Res html(String heading, List<String> lines) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        if (!heading.isEmpty()) html.append("<h3>").append(escape(heading)).append("</h3>");
        html.append("<ul>");
        for (String line : lines) html.append("<li>").append(escape(line)).append("</li>");
        html.append("</ul></body></html>");
        return new Res(200, "text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static JsonObject rows(List<JsonObject> all) {
        return page(all, 0, Math.max(1, all.size()));
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    final Store store;
    private final int port;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer(int port) {
        this.port = port;
        this.store = new Store(this);
        UserRoutes.register(this);
        WorkGroupRoutes.register(this);
        ClinicRoutes.register(this);
        ContentRoutes.register(this);
    }

    void route(String method, String regex, boolean auth, Handler handler) {
        routes.add(new Route(method, regex, auth, handler));
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** What the phone would receive by SMS: the last code sent to that number, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** A copy of the records of one collection of the store (e.g. "users", "pointGains"). */
    public List<JsonObject> records(String collection) {
        synchronized (store) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject o : store.list(collection)) copy.add(o.deepCopy());
            return copy;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Res res;
        try {
            res = dispatch(ex);
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("code", 500);
            o.addProperty("message", String.valueOf(e));
            res = json(500, o);
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.bytes.length == 0 ? -1 : res.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.bytes);
        }
    }

    private Res dispatch(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        byte[] body = readAll(ex.getRequestBody());
        for (Route route : routes) {
            if (!route.method.equals(method)) continue;
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            Req r = new Req();
            r.m = m;
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.query);
            parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body, r);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) r.token = auth.substring(7).trim();
            synchronized (store) {
                if (r.token != null) r.user = store.userOfToken(r.token);
                if (route.auth && r.user == null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("code", 401);
                    o.addProperty("message", "未登录");
                    return json(401, o);
                }
                return route.handler.handle(r);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 404);
        o.addProperty("message", "not found");
        return json(404, o);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseUrlEncoded(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseBody(String contentType, byte[] body, Req r) {
        if (body.length == 0) return;
        String ct = contentType == null ? "" : contentType.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (ct.startsWith("multipart/")) {
            parseMultipart(contentType, body, r);
        } else if (ct.contains("json") || text.trim().startsWith("{") || text.trim().startsWith("[")) {
            r.json = new JsonParser().parse(text);
        } else {
            parseUrlEncoded(text, r.form);
        }
    }

    /** Text parts go to the form values, file parts (with a filename) to files. */
    private static void parseMultipart(String contentType, byte[] body, Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + bm.group(1);
        for (String chunk : all.split(Pattern.quote(delimiter))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = chunk.substring(0, headEnd);
            String content = chunk.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("(?i)name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                Part p = new Part();
                Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                p.contentType = type.find() ? type.group(1).trim() : "application/octet-stream";
                p.bytes = bytes;
                r.files.add(p);
            } else {
                r.form.computeIfAbsent(name.group(1), x -> new ArrayList<>()).add(new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    static List<JsonObject> sorted(List<JsonObject> list, java.util.Comparator<JsonObject> c) {
        List<JsonObject> copy = new ArrayList<>(list);
        Collections.sort(copy, c);
        return copy;
    }
}
