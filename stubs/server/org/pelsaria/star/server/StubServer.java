// Stand-in for the app's backends, which can't be had here: the platform API (api/ApiService), the shop API
// (api/ShopApiService, paths "api.php/..."), the live-video account and room service that the xiaozhibo
// stand-in calls (paths "live/...") and Huawei OBS's object PUT/GET ("/<bucket>/<key>"). One JDK HttpServer on
// 127.0.0.1; in-memory data seeded from seed.json beside this class; answers computed from the stored data.
package org.pelsaria.star.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final String LATE = "08:30", EARLY = "16:30";   // 入园晚于 LATE 为迟到，离园早于 EARLY 为早退
    private static final double FEVER = 37.3;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] TEACHER_KEYS = {"name", "sex", "title", "nation", "birthday", "join_school_time",
            "phone", "native_place", "join_party_state", "join_party_time", "education", "major", "graduated_school",
            "graduated_time"};
    private static final String[] STUDENT_KEYS = {"name", "sex", "native_place", "address", "nationality",
            "father_name", "father_phone", "mother_name", "mother_phone", "birthday"};
    private static final String[] HEALTH_KEYS = {"type", "operation_status", "operation_name", "operation_time",
            "current_status", "allergy_medicine_or_food", "allergy_other", "handicap_part", "handicap_level"};

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>(), shopTokens = new HashMap<>(), liveTokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), lastCodes = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private HttpServer http;
    private JsonObject db;

    interface Route {
        Object handle(Req r);
    }

    /** A refused call: HTTP 200 with this code and message in the envelope. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A request: query, form and JSON-body fields in one map. */
    class Req {
        final String method, path;
        final Map<String, String> p = new HashMap<>();
        final HttpExchange ex;
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            body = ex.getRequestBody().readAllBytes();
            parse(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("x-www-form-urlencoded")) parse(text);
            if (type.contains("json") && text.trim().startsWith("{"))
                for (Map.Entry<String, JsonElement> f : JsonParser.parseString(text).getAsJsonObject().entrySet())
                    p.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) {
            if (get(k).isEmpty()) throw fail("缺少参数" + k);
            return get(k);
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A header; "Bearer " is taken off. */
        String header(String name) {
            String v = String.valueOf(ex.getRequestHeaders().getFirst(name)).trim();
            return v.equals("null") ? "" : v.regionMatches(true, 0, "Bearer ", 0, 7) ? v.substring(7).trim() : v;
        }

        /** The account of the Authorization token (code 401 when unknown). */
        JsonObject user() {
            return owner(tokens, header("Authorization"));
        }

        JsonObject teacher() {
            JsonObject u = user();
            if (!s(u, "user_type").equals("2")) throw fail("仅限教师使用");
            return u;
        }
    }

    // ---- start, stop, test hooks

    /** Starts on 127.0.0.1 at the port (0: any free port) with a fresh copy of the seed; returns the bound port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        load();
        routes();
        http.start();
        return port();
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL for Api.BASE_API_URL and ShopApi.BASE_SHOP_URL (the shop's paths start with "api.php/"). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** URL of the live-video service (TCHTTPMgr.SERVER_URL, which paths "/login" etc. follow). */
    public String liveUrl() {
        return url() + "live";
    }

    /** Endpoint for the OBS client (AppConstant.endPoint): objects are at "/<bucket>/<key>". */
    public String obsEndpoint() {
        return "http://127.0.0.1:" + port();
    }

    /** The last SMS code sent to the phone (any purpose), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Approves a pending account (state "1"), as the platform's audit would; false when there is none. */
    public synchronized boolean approve(String phone, String userType) {
        JsonObject u = account(phone, userType);
        if (u != null) u.addProperty("state", "1");
        return u != null;
    }

    /** Issues a token for an account, as a login would. */
    public synchronized String tokenFor(String phone, String userType) {
        return (String) login(account(phone, userType)).get("token");
    }

    /** The stored rows of a table ("users", "faces", "relations", "records", ...): live objects. */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = db.getAsJsonArray(table);
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** The bytes that an OBS PUT stored at the (decoded) path "/<bucket>/<key>", or null. */
    public synchronized byte[] object(String path) {
        return objects.get(path);
    }

    /** What common/version_app answers: the live object (a test may raise "code"). */
    public synchronized JsonObject version() {
        return db.getAsJsonObject("version");
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    // ---- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            String name = r.path.substring(1);
            Route route = routes.get(r.method + " " + name);
            if (route != null) {   // platform and shop: {code: 0, msg, data}; live service: {code: 200, message, data}
                boolean live = name.startsWith("live/");
                JsonObject env = new JsonObject();
                JsonElement data;
                try {
                    data = gson.toJsonTree(route.handle(r));
                    env.addProperty("code", live ? 200 : 0);
                    env.addProperty(live ? "message" : "msg", "success");
                } catch (Fail f) {
                    data = null;
                    env.addProperty("code", f.code);
                    env.addProperty(live ? "message" : "msg", f.getMessage());
                }
                env.add("data", data);
                reply(ex, HttpURLConnection.HTTP_OK, "application/json;charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
            } else if (r.method.equals("PUT") && name.indexOf('/') > 0) {
                objects.put(r.path, r.body);
                ex.getResponseHeaders().set("ETag", '"' + HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(r.body)) + '"');
                ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, -1);
            } else if (r.method.equals("GET") && objects.containsKey(r.path)) {
                // The stored bytes always come back as application/octet-stream, unlike OBS, which
                // answers with the Content-Type given at upload.
                reply(ex, HttpURLConnection.HTTP_OK, "application/octet-stream", objects.get(r.path));
            } else {
                reply(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- store

    private void load() throws IOException {
        String text;
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // "{base}": this server's URL; "{day}", "{day-2}", "{day+30}": dates relative to today
        Matcher m = Pattern.compile("\\{day([+-]\\d+)?}").matcher(text.replace("{base}", url()));
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))).toString());
        db = JsonParser.parseString(m.appendTail(sb).toString()).getAsJsonObject();
        JsonArray seed = db.remove("records").getAsJsonArray();
        db.add("records", new JsonArray());
        for (JsonElement e : seed) {   // [user_id, day, face_period, face_time, temperature]
            JsonArray a = e.getAsJsonArray();
            insert("records", record(a.get(0).getAsInt(), a.get(1).getAsString(), a.get(2).getAsInt(), a.get(3).getAsString(),
                    a.get(4).getAsString(), "face"));
        }
        for (Map<?, ?> map : List.of(tokens, shopTokens, liveTokens, codes, lastCodes, objects)) map.clear();
    }

    private JsonObject record(int userId, String day, int period, String time, String temperature, String type) {
        return obj("user_id", userId, "day", day, "face_period", period, "face_time", time, "temperature", temperature,
                "face_type", type, "photo_url", s(first("faces", "user_id", userId), "face"));
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = rows(table);
        out.removeIf(test.negate());
        return out;
    }

    private List<JsonObject> where(String table, String key, Object value) {
        return where(table, o -> s(o, key).equals(String.valueOf(value)));
    }

    private JsonObject first(String table, String key, Object value) {
        List<JsonObject> l = where(table, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", rows(table).stream().mapToInt(o -> n(o, "id")).max().orElse(0) + 1);
        db.getAsJsonArray(table).add(row);
        return row;
    }

    private void delete(String table, JsonObject row) {
        db.getAsJsonArray(table).remove(row);
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int n(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        return o;
    }

    /** The row's keys as strings ("" when absent). */
    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(row, k));
        return o;
    }

    /** The row's keys as strings, with its int id. */
    private static JsonObject pickId(JsonObject row, String... keys) {
        JsonObject o = pick(row, keys);
        o.addProperty("id", n(row, "id"));
        return o;
    }

    private static JsonObject merge(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) to.add(e.getKey(), e.getValue());
        return to;
    }

    /** A nested object of a row (created empty). */
    private static JsonObject sub(JsonObject row, String key) {
        if (!(row.get(key) instanceof JsonObject)) row.add(key, new JsonObject());
        return row.getAsJsonObject(key);
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.min(list.size(), Math.max(0, page - 1) * Math.max(1, size));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(1, size))));
    }

    private static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    private JsonObject owner(Map<String, Integer> map, String token) {
        JsonObject u = first("users", "id", map.get(token));
        if (u == null) throw new Fail(401, "登录已失效，请重新登录");
        return u;
    }

    private String name(String table, Object id) {
        return s(first(table, "id", id), "name");
    }

    // ---- accounts

    private JsonObject account(String phone, String userType) {
        List<JsonObject> l = where("users", o -> s(o, "phone").equals(phone) && s(o, "user_type").equals(userType));
        return l.isEmpty() ? null : l.get(0);
    }

    private String newToken(Map<String, Integer> map, JsonObject u, String prefix) {
        String t = prefix + UUID.randomUUID().toString().replace("-", "");
        map.put(t, n(u, "id"));
        return t;
    }

    private Map<String, Object> login(JsonObject u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", newToken(tokens, u, ""));
        m.put("user", userJson(u));
        return m;
    }

    /** The "user" object in the shape of the account's type (LoginInfo, TeacherLoginInfo, TouristLoginInfo). */
    private JsonObject userJson(JsonObject u) {
        String type = s(u, "user_type"), identity = name("identities", s(u, "identity_id")), banji = name("banjis", s(u, "banji_id"));
        JsonObject o = obj("id", n(u, "id"), "name", s(u, "name"), "head_portrait", s(u, "head_portrait"),
                "has_live", n(u, "has_live"), "course_vip", obj("is_vip", n(u, "is_vip")));
        if (type.equals("4")) return o;
        merge(o, obj("state", s(u, "state"), "school_id", s(u, "school_id"), "sex", s(u, "sex"),
                "has_binding_face", !where("faces", "user_id", n(u, "id")).isEmpty()));
        if (type.equals("1")) return merge(o, obj("identity_id", s(u, "identity_id"), "banji_name", banji));
        return merge(o, obj("cur_identity_id", s(u, "identity_id"), "cur_identity_name", identity, "cur_banji_id", n(u, "banji_id"),
                "cur_banji_name", banji, "school", obj("name", name("schools", s(u, "school_id"))), "posts", List.of(obj("name", identity))));
    }

    private void checkCode(String phone, String type, String code) {
        if (!code.equals(codes.get(phone + "|" + type))) throw fail("验证码错误");
    }

    private JsonObject newAccount(Req r, String type) {
        String phone = r.need("phone"), password = r.need("password");
        if (password.length() < 6) throw fail("密码不能少于6位数");
        if (account(phone, type) != null) throw fail("该手机号已注册");
        checkCode(phone, "register", r.need("identify_code"));
        codes.remove(phone + "|register");
        return obj("phone", phone, "password", password, "user_type", type, "state", type.equals("4") ? "1" : "0",
                "name", r.get("name").isEmpty() ? "用户" + phone : r.get("name"), "sex", r.get("sex").isEmpty() ? "男" : r.get("sex"));
    }

    // ---- attendance and temperature

    /** A date as the app sends it ("2024-3-5"); today when empty. */
    private static LocalDate day(String s) {
        try {
            String[] p = s.split("\\D");
            return s.isEmpty() ? LocalDate.now() : LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            throw fail("日期格式错误");
        }
    }

    private JsonObject rec(JsonObject u, LocalDate d, int period) {
        List<JsonObject> l = where("records", o -> n(o, "user_id") == n(u, "id") && s(o, "day").equals(d.toString())
                && n(o, "face_period") == period);
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject leave(JsonObject u, LocalDate d) {
        List<JsonObject> l = where("leaves", o -> n(o, "user_id") == n(u, "id") && !day(s(o, "start_time")).isAfter(d)
                && !day(s(o, "end_time")).isBefore(d));
        return l.isEmpty() ? null : l.get(0);
    }

    private static boolean fever(String t) {
        return !t.isEmpty() && Double.parseDouble(t) >= FEVER;
    }

    /** 1 normal, 2 late (in after LATE), 3 early leave (out before EARLY). */
    private static int state(JsonObject rec) {
        String t = s(rec, "face_time");
        return n(rec, "face_period") == 1 ? (t.compareTo(LATE) > 0 ? 2 : 1) : (t.compareTo(EARLY) < 0 ? 3 : 1);
    }

    /** Approved students of a class of the user's school, or of the whole school when no class is given. */
    private List<JsonObject> students(JsonObject u, String banji) {
        boolean all = banji.isEmpty() || banji.equals("0");
        if (!all && !s(first("banjis", "id", banji), "school_id").equals(s(u, "school_id"))) throw fail("班级不存在");
        return where("users", o -> s(o, "user_type").equals("1") && s(o, "state").equals("1")
                && (all ? s(o, "school_id").equals(s(u, "school_id")) : s(o, "banji_id").equals(banji)));
    }

    private List<JsonObject> teachers(JsonObject u) {
        return where("users", o -> s(o, "user_type").equals("2") && s(o, "state").equals("1") && s(o, "school_id").equals(s(u, "school_id")));
    }

    /** role "2": the school's teachers; else the students of banji_id (or of the school). */
    private List<JsonObject> population(Req r) {
        return r.get("role").equals("2") ? teachers(r.teacher()) : students(r.teacher(), r.get("banji_id"));
    }

    private JsonObject entry(JsonObject u, JsonObject rec, JsonObject leave) {
        return obj("user_info", pick(u, "name", "sex", "head_portrait"), "temperature", s(rec, "temperature"),
                "state", rec == null ? 0 : state(rec), "time", s(rec, "face_time"),
                "start_time", s(leave, "start_time"), "end_time", s(leave, "end_time"));
    }

    private JsonObject dayLists(List<JsonObject> people, LocalDate d) {
        List<JsonObject> enter = new ArrayList<>(), unEnter = new ArrayList<>(), out = new ArrayList<>(),
                unOut = new ArrayList<>(), leaves = new ArrayList<>();
        for (JsonObject u : people) {
            JsonObject in = rec(u, d, 1), o = rec(u, d, 2), l = leave(u, d);
            (in != null ? enter : unEnter).add(entry(u, in, null));
            (o != null ? out : unOut).add(entry(u, o, null));
            if (l != null) leaves.add(entry(u, null, l));
        }
        return obj("enter", enter, "unEnter", unEnter, "out", out, "unOut", unOut, "leaveList", leaves);
    }

    /** Today's measured temperatures of the people for one period, split at FEVER. */
    private JsonObject temperatures(List<JsonObject> people, int period) {
        List<JsonObject> normal = new ArrayList<>(), abnormal = new ArrayList<>();
        for (JsonObject u : people) {
            String t = s(rec(u, LocalDate.now(), period), "temperature");
            if (!t.isEmpty()) (fever(t) ? abnormal : normal).add(obj("user_id", n(u, "id"), "temperature", t,
                    "user_info", merge(pick(u, "name", "sex", "head_portrait"), obj("banji_id", n(u, "banji_id")))));
        }
        return obj("normal", normal, "un_normal", abnormal);
    }

    /** Calendar status of a day: "3" leave, "0" no record, "1" in and out on time and normal, "2" otherwise. */
    private String status(JsonObject u, LocalDate d) {
        JsonObject in = rec(u, d, 1), out = rec(u, d, 2);
        if (leave(u, d) != null) return "3";
        if (in == null && out == null) return "0";
        return in != null && out != null && state(in) == 1 && state(out) == 1 && !fever(s(in, "temperature"))
                && !fever(s(out, "temperature")) ? "1" : "2";
    }

    // ---- a regional manager's organisation tree and schools

    private List<Integer> subtree(int node) {
        List<Integer> ids = new ArrayList<>(List.of(node));
        for (JsonObject c : where("organizes", "parent_id", node)) ids.addAll(subtree(n(c, "id")));
        return ids;
    }

    private JsonObject tree(JsonObject node, int managed) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject c : where("organizes", "parent_id", n(node, "id"))) children.add(tree(c, managed));
        return merge(pickId(node, "title"), obj("parent_id", n(node, "parent_id"), "has_use", n(node, "id") == managed ? 1 : 0, "childrens", children));
    }

    private JsonObject manager(Req r) {
        JsonObject u = r.teacher();
        if (!name("identities", s(u, "identity_id")).equals("区域管理员")) throw fail("仅限区域管理员使用");
        return u;
    }

    private List<JsonObject> managedSchools(JsonObject u, int appoint) {
        List<Integer> scope = subtree(n(u, "organize_id")), nodes = scope.contains(appoint) ? subtree(appoint) : scope;
        return where("schools", o -> nodes.contains(n(o, "organize_id")));
    }

    private JsonObject schoolKey(JsonObject school) {
        return obj("name", s(school, "name"), "school_id", s(school, "id"));
    }

    // ---- courses, live rooms

    private List<JsonObject> courses(Predicate<JsonObject> test) {
        return where("courses", test);
    }

    private static boolean free(JsonObject c) {
        return Double.parseDouble(s(c, "price")) == 0;
    }

    /** A course as StudyItemBean.ItemBean (camelCase keys). */
    private JsonObject studyItem(JsonObject c) {
        return merge(pickId(c, "type", "title", "thumbnail", "price", "discount"), obj("marketPrice", s(c, "market_price"),
                "vipPrice", s(c, "vip_price"), "number", n(c, "number"), "endTime", LocalDate.now().plusDays(3) + " 20:00:00"));
    }

    private List<JsonObject> combos(boolean study) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows("combos")) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement id : c.getAsJsonArray("courses")) {
                JsonObject k = first("courses", "id", id.getAsInt());
                items.add(study ? studyItem(k) : pickId(k, "thumbnail", "type", "title", "price", "market_price"));
            }
            out.add(merge(pickId(c, "title", "price", "discount"), obj("course", items)));
            if (study) out.get(out.size() - 1).addProperty("endTime", LocalDate.now().plusDays(3) + " 20:00:00");   // 限时套餐的结束时间
        }
        return out;
    }

    private JsonObject section(String key, String name, String route, List<JsonObject> courses) {
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject c : courses) data.add(c.has("course") ? c : studyItem(c));
        return obj("key", key, "name", name, "routeUrl", route, "iconfont", url() + "img/study_" + key + ".png", "data", data);
    }

    /** Live rooms or recordings (of one live account, or all) in the list shape that TCVideoListMgr reads. */
    private List<JsonObject> videos(String table, String owner) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : where(table, o -> owner == null || s(o, "userid").equals(owner))) {
            String stream = url() + "live/play/" + s(v, "userid"), time = s(v, "create_time");
            out.add(merge(pick(v, "userid", "title", "frontcover", "group_id", "file_id"), obj("nickname",
                    s(first("live_users", "userid", s(v, "userid")), "nickname"), "viewer_count", n(v, "viewer_count"),
                    "like_count", n(v, "like_count"), "play_url", v.has("play_url") ? s(v, "play_url") : stream + ".flv",
                    "hls_play_url", stream + ".m3u8", "create_time", time.isEmpty() ? 0
                            : LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toEpochSecond())));
        }
        return out;
    }

    // ---- routes

    private void on(String key, Route route) {
        routes.put(key, route);
    }

    private void routes() {
        routes.clear();
        Object ok = new JsonObject();
        // 会话与注册
        on("GET common/version_app", r -> db.get("version"));
        on("POST identifyingCode/send", r -> {
            String phone = r.need("phone"), type = r.need("type"), code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone + "|" + type, code);
            lastCodes.put(phone, code);
            System.out.println("[StubServer] SMS code " + code + " to " + phone + " (" + type + ")");
            return ok;
        });
        on("POST identifyingCode/check", r -> {   // the code stays: registration sends it again
            if (r.get("password").length() < 6) throw fail("密码不能少于6位数");
            checkCode(r.need("phone"), r.get("type").isEmpty() ? "register" : r.get("type"), r.need("code"));
            return ok;
        });
        on("POST user/register/student", r -> {
            JsonObject banji = first("banjis", "invit_code", r.need("invit_code"));
            if (banji == null) throw fail("邀请码无效");
            insert("users", merge(newAccount(r, "1"), obj("school_id", n(banji, "school_id"), "banji_id", n(banji, "id"),
                    "identity_id", "1", "parent_name", r.get("parent_name"), "appellation", r.get("appellation"))));
            return ok;
        });
        on("POST user/register/teacher", r -> {
            JsonObject school = first("schools", "invit_code", r.need("invit_code"));
            if (school == null) throw fail("邀请码无效");
            JsonObject u = newAccount(r, "2");
            insert("users", merge(u, obj("school_id", n(school, "id"), "banji_id", 0, "identity_id", s(first("identities", "name", "教师"), "id"),
                    "base", merge(pick(u, "name", "sex", "phone"), obj("birthday", r.get("birthday"), "join_school_time", r.get("join_school_time"))))));
            return ok;
        });
        on("POST user/register/tourist", r -> login(insert("users", newAccount(r, "4"))));
        on("POST user/login", r -> {
            String phone = r.need("username");
            JsonObject u = account(phone, r.need("user_type"));
            if (u == null) throw fail(where("users", "phone", phone).isEmpty() ? "账号不存在" : "账号身份不符，请切换身份登录");
            if (!s(u, "password").equals(r.get("password"))) throw fail("密码错误");
            return login(u);
        });
        on("POST user/third/login", r -> {   // an openid bound to no account: an empty token (the app opens BindActivity)
            for (JsonObject u : where("users", "user_type", r.need("user_type")))
                if (s(sub(u, "openids"), r.need("third_type")).equals(r.need("openid"))) return login(u);
            return obj("token", "");
        });
        on("POST user/third/register", r -> {
            String phone = r.need("phone"), type = r.need("user_type");
            checkCode(phone, "binding_third", r.need("identify_code"));
            JsonObject u = account(phone, type);
            if (u == null && !type.equals("4")) throw fail("该手机号未注册，请先注册");
            if (u == null) u = insert("users", obj("phone", phone, "password", "", "user_type", "4", "state", "1", "name", "用户" + phone, "sex", "男"));
            sub(u, "openids").addProperty(r.need("third_type"), r.need("openid"));
            codes.remove(phone + "|binding_third");
            return login(u);
        });
        on("POST user/logout", r -> {
            r.user();
            tokens.remove(r.header("Authorization"));
            return ok;
        });
        on("POST user/cancellation", r -> {
            Integer id = n(r.user(), "id");
            delete("users", r.user());
            tokens.values().removeIf(id::equals);
            shopTokens.values().removeIf(id::equals);
            return ok;
        });
        on("POST user/resetPassword", r -> {   // Api.forget: phone, code (or identify_code), password, optional type, user_type
            String phone = r.need("phone"), code = r.get("code").isEmpty() ? r.need("identify_code") : r.get("code");
            if (!r.get("type").isEmpty()) checkCode(phone, r.get("type"), code);
            else if (codes.entrySet().stream().noneMatch(e -> e.getKey().startsWith(phone + "|") && e.getValue().equals(code)))
                throw fail("验证码错误");
            if (r.need("password").length() < 6) throw fail("密码不能少于6位数");
            List<JsonObject> users = where("users", o -> s(o, "phone").equals(phone)
                    && (r.get("user_type").isEmpty() || s(o, "user_type").equals(r.get("user_type"))));
            if (users.isEmpty()) throw fail("账号不存在");
            for (JsonObject u : users) u.addProperty("password", r.get("password"));
            return ok;
        });
        on("GET user/userInfo", r -> userJson(r.user()));
        on("POST setting/save_has_alias", r -> {
            r.user().addProperty("has_alias", true);
            return ok;
        });

        // 首页、菜单、内容
        on("GET home/menu", r -> db.get("home_menus"));
        on("GET user/menus", r -> {   // the menus of the identity (the names open the native screens)
            JsonObject u = r.user(), identity = first("identities", "id", r.get("identity_id").isEmpty() ? s(u, "identity_id") : r.get("identity_id"));
            if (identity == null) throw fail("身份不存在");
            Map<String, List<JsonObject>> m = new LinkedHashMap<>();
            for (String part : new String[]{"work", "common"}) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement name : identity.getAsJsonArray(part)) items.add(first("menus", "name", name.getAsString()));
                m.put(part, items);
            }
            return m;
        });
        on("GET red_receive/menu_red_list", r -> {
            r.user();
            return where("menus", o -> n(o, "red_count") > 0);
        });
        on("GET introduction/introduction_list", r -> db.get("banners"));
        on("GET introduction/internal_new/list", r -> {
            List<JsonObject> news = rows("news");
            news.sort(Comparator.comparingInt((JsonObject o) -> n(o, "id")).reversed());
            return obj("data", page(news, r.num("page", 1), r.num("size", 10)));
        });
        on("GET introduction/company_chairman/list", r -> db.get("about"));
        on("GET school/getMenu", r -> {
            r.user();
            return db.get("school_menu");
        });
        on("GET school/getPeripherySchool", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : where("schools", o -> (r.get("province_name").isEmpty() || s(o, "province").equals(r.get("province_name")))
                    && (r.get("city_name").isEmpty() || s(o, "city").equals(r.get("city_name")))
                    && (r.get("district_name").isEmpty() || s(o, "district").equals(r.get("district_name")))))
                out.add(merge(pick(o, "address", "pic"), obj("school_name", s(o, "name"), "longitude", o.get("longitude"), "latitude", o.get("latitude"))));
            return out;
        });
        on("GET pictureBook/getList", r -> {
            r.user();
            String grade = r.get("grade");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : where("picture_books", o -> (grade.isEmpty() || s(o, "grade").equals(grade))
                    && s(o, "title").contains(r.get("keywork")))) out.add(pick(b, "cover", "title", "content"));
            return obj("data", page(out, r.num("page", 1), r.num("size", 10)));
        });

        // 课程
        on("GET advertising/info", r -> {
            r.user();
            JsonObject ad = db.getAsJsonObject("advertising");
            return merge(pick(ad, "id", "title"), obj("course_detail", pick(first("courses", "id", n(ad, "course_id")), "title", "info", "thumbnail", "type")));
        });
        on("GET course/position_recommend_home", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : courses(o -> o.getAsJsonArray("positions").contains(gson.toJsonTree(r.get("type")))))
                out.add(pickId(c, "type", "title", "info", "thumbnail", "price", "market_price", "vip_price"));
            return out;
        });
        on("GET course/get_menus", r -> obj("list", List.of(
                section("recommend", "精选推荐", "course/setList?recom=1", courses(o -> o.getAsJsonArray("positions").contains(gson.toJsonTree("1")))),
                section("group", "拼团课程", "course/setList?type=1", where("courses", "group", true)),
                section("combination", "组合套餐", "course/setList?type=3", combos(true)),
                section("free", "免费专区", "course/currencyList?type=2", courses(StubServer::free)),
                section("category", "亲子阅读专区", "course/setList?category=4", where("courses", "category", 4)),
                section("vip", "会员专区", "course/buyMember", where("courses", "vip", true))), "top", db.get("course_top")));
        on("GET course/get_rotation_chart", r -> db.get("course_banners"));
        on("GET course/recommend", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : courses(o -> r.num("type", 0) == 0 || s(o, "category").equals(r.get("type"))))
                out.add(merge(pickId(c, "type", "thumbnail", "title", "info", "vip_price", "price"), obj("participate_count", n(c, "participate_count"))));
            return obj("data", page(out, r.num("page", 1), r.num("size", 5)));
        });
        on("GET course/index", r -> {
            r.user();
            List<JsonObject> group = new ArrayList<>(), free = new ArrayList<>();
            for (JsonObject c : where("courses", "group", true)) group.add(pickId(c, "thumbnail", "type", "title", "price"));
            for (JsonObject c : courses(StubServer::free)) free.add(pickId(c, "thumbnail", "title", "type"));
            return obj("combination", combos(false), "group_buy", group, "free", free);
        });
        on("GET course/coupon_index", r -> {   // the coupons not yet expired
            r.user();
            return where("coupons", o -> s(o, "end_time").compareTo(LocalDateTime.now().format(TIME)) >= 0);
        });

        // 教师与园所管理
        on("GET teacher/get_manager_organize_tree", r -> {
            JsonObject u = manager(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject root : where("organizes", "parent_id", 0)) out.add(tree(root, n(u, "organize_id")));
            return out;
        });
        on("GET teacher/get_manager_schools", r -> {   // with keyword ("0": all): SchoolKeyInfo; without: SchoolListInfo
            List<JsonObject> out = new ArrayList<>();
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject o : managedSchools(manager(r), r.num("appoint_id", 0))) {
                if (!r.p.containsKey("keyword")) groups.computeIfAbsent(s(first("organizes", "id", n(o, "organize_id")), "title"),
                        k -> new ArrayList<>()).add(schoolKey(o));
                else if (r.get("keyword").equals("0") || s(o, "name").contains(r.get("keyword"))) out.add(schoolKey(o));
            }
            groups.forEach((k, v) -> out.add(obj("name", k, "schools", v)));
            return out;
        });
        on("POST teacher/save_manager_schools", r -> {
            JsonObject u = manager(r);
            if (managedSchools(u, 0).stream().noneMatch(o -> s(o, "id").equals(r.get("school_id")))) throw fail("无权管理该园所");
            merge(u, obj("school_id", r.num("school_id", 0), "banji_id", 0));
            return ok;
        });
        on("GET teacher/getBaseInfoPage", r -> {
            JsonObject u = r.teacher();
            return pick(merge(merge(pick(u, "name", "sex", "phone"), obj("join_party_state", "否")), sub(u, "base")), TEACHER_KEYS);
        });
        on("PUT teacher/baseInfo", r -> {
            for (String k : TEACHER_KEYS) sub(r.teacher(), "base").addProperty(k, r.get(k));
            return ok;
        });

        // 学生档案
        on("GET studentBaseInfo/getBaseInfo", r -> {
            JsonObject u = r.user();
            if (!r.get("id").isEmpty() && !r.get("id").equals(s(u, "id"))) throw fail("无权查看该学生");
            return pick(merge(pick(u, "name", "sex"), sub(u, "base_info")), STUDENT_KEYS);
        });
        on("POST studentBaseInfo/store", r -> {
            for (String k : STUDENT_KEYS) sub(r.user(), "base_info").addProperty(k, r.get(k));
            return ok;
        });
        on("GET studentHealthInfo/getInfo", r -> pick(merge(obj("type", "1", "operation_status", "0"), sub(r.user(), "health")), HEALTH_KEYS));
        on("POST studentHealthInfo/store", r -> {
            for (String k : HEALTH_KEYS) sub(r.user(), "health").addProperty(k, r.get(k));
            return ok;
        });

        // 人脸图集与接送关系
        on("GET face_user/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : where("faces", "user_id", n(r.user(), "id")))
                out.add(merge(pickId(f, "face"), obj("name", s(f, "appellation"))));
            return out;
        });
        Route ownFace = r -> {
            JsonObject f = first("faces", "id", r.need("id"));
            if (n(f, "user_id") != n(r.user(), "id")) throw fail("图集不存在");
            return f;
        };
        on("GET face_user/detail", r -> pick((JsonObject) ownFace.handle(r), "appellation", "face"));
        on("POST face_user/add", r -> insert("faces", obj("user_id", n(r.user(), "id"), "appellation", r.need("appellation"), "face", r.need("face"))));
        on("PUT face_user/save", r -> {
            JsonObject f = (JsonObject) ownFace.handle(r);
            f.addProperty("appellation", r.need("appellation"));
            if (!r.get("face").isEmpty()) f.addProperty("face", r.get("face"));
            return f;
        });
        on("DELETE face_user/delete", r -> {
            delete("faces", (JsonObject) ownFace.handle(r));
            return ok;
        });
        on("POST face_user/teacher_save", r -> {   // the teacher's own photo: replaced when there is one
            JsonObject f = first("faces", "user_id", n(r.teacher(), "id"));
            if (f == null) return insert("faces", obj("user_id", n(r.teacher(), "id"), "appellation", s(r.teacher(), "name"), "face", r.need("face")));
            f.addProperty("face", r.need("face"));
            return f;
        });
        on("GET face_user/get_relation", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rel : where("relations", "user_id", n(r.user(), "id")))
                out.add(merge(pick(first("users", "id", n(rel, "relation_id")), "name", "head_portrait"), obj("relation_id", n(rel, "relation_id"))));
            return out;
        });
        on("POST face_user/add_relation", r -> {
            int me = n(r.user(), "id");
            JsonObject student = first("users", "id", r.need("relation_id"));
            if (!s(student, "user_type").equals("1") || !s(student, "state").equals("1")) throw fail("学生ID不存在");
            if (n(student, "id") == me) throw fail("不能添加自己");
            if (!where("relations", o -> n(o, "user_id") == me && n(o, "relation_id") == n(student, "id")).isEmpty()) throw fail("该学生已添加");
            return insert("relations", obj("user_id", me, "relation_id", n(student, "id")));
        });
        on("DELETE face_user/delete_relation", r -> {
            int me = n(r.user(), "id");
            List<JsonObject> l = where("relations", o -> n(o, "user_id") == me && s(o, "relation_id").equals(r.get("relation_id")));
            if (l.isEmpty()) throw fail("关联不存在");
            delete("relations", l.get(0));
            return ok;
        });

        // 班级、学生、考勤
        on("GET banji/banjiListByYear", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : where("grades", "school_id", s(r.user(), "school_id"))) {
                List<JsonObject> classes = new ArrayList<>();
                for (JsonObject b : where("banjis", "grade_id", n(g, "id"))) classes.add(pickId(b, "name"));
                out.add(merge(pickId(g, "name"), obj("children", classes)));
            }
            return out;
        });
        on("GET student/studentList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : students(r.teacher(), r.need("banji_id"))) out.add(pickId(o, "name", "sex", "head_portrait"));
            return obj("data", page(out, r.num("page", 1), r.num("size", 100)));
        });
        on("POST attendances/aoeattendances", r -> {   // type "1" entry, "0" leave: today's records for the ids
            int period = r.need("type").equals("1") ? 1 : 2;
            List<JsonObject> inClass = students(r.teacher(), r.need("banji_id"));
            for (String id : r.get("attendances_students_ids").split(",")) {
                if (id.isBlank()) continue;
                JsonObject st = inClass.stream().filter(o -> s(o, "id").equals(id.trim())).findFirst()
                        .orElseThrow(() -> fail("学生" + id + "不在该班级"));
                if (rec(st, LocalDate.now(), period) == null) insert("records", record(n(st, "id"), LocalDate.now().toString(), period,
                        LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")), "", "manual"));
            }
            return ok;
        });

        // 考勤与体温统计
        on("GET face_statistics/studentDay", r -> dayLists(students(r.teacher(), r.get("banji_id")), day(r.get("day"))));
        on("GET face_statistics/teacherDay", r -> dayLists(teachers(r.teacher()), day(r.get("day"))));
        on("GET face_statistics/pie", r -> {
            List<JsonObject> people = population(r);
            long done = people.stream().filter(o -> rec(o, LocalDate.now(), r.get("type").equals("2") ? 2 : 1) != null).count();
            return obj("user_count", "" + people.size(), "record_count", "" + done, "un_record_count", "" + (people.size() - done));
        });
        on("GET face_statistics/studentTemperature", r -> {
            List<JsonObject> people = students(r.teacher(), r.get("banji_id"));
            return obj("enter", temperatures(people, 1), "out", temperatures(people, 2));
        });
        on("GET face_statistics/teacherTemperature", r -> obj("enter", temperatures(teachers(r.teacher()), 1),
                "out", temperatures(teachers(r.teacher()), 2)));
        on("GET face_statistics/templatePie", r -> {
            List<JsonObject> people = population(r);
            JsonObject t = temperatures(people, r.get("type").equals("2") ? 2 : 1);
            return obj("userCount", "" + people.size(), "normal", "" + t.getAsJsonArray("normal").size(),
                    "unNormal", "" + t.getAsJsonArray("un_normal").size());
        });
        on("GET face_statistics/getTemplateLine", r -> {   // the day's highest temperature, newest first, last 30 days
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (LocalDate d = LocalDate.now(); d.isAfter(LocalDate.now().minusDays(30)); d = d.minusDays(1)) {
                double max = 0;
                for (int period = 1; period <= 2; period++) {
                    String t = s(rec(u, d, period), "temperature");
                    if (!t.isEmpty()) max = Math.max(max, Double.parseDouble(t));
                }
                if (max > 0) out.add(obj("day", d.toString(), "temperature", String.valueOf(max)));
            }
            return out;
        });
        on("GET face_statistics/dayRecord", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (int period = 1; period <= 2; period++) {
                JsonObject rec = rec(r.user(), day(r.need("day")), period);
                if (rec != null) out.add(merge(pickId(rec, "face_type", "face_time", "day", "photo_url", "temperature"),
                        obj("face_period", period, "state", fever(s(rec, "temperature")) ? "abnormal" : "normal")));
            }
            return out;
        });
        on("GET face_statistics/monthCalendar", r -> {   // each day of the month up to today
            LocalDate month = LocalDate.of(r.num("year", 0), r.num("month", 1), 1);
            List<JsonObject> out = new ArrayList<>();
            for (LocalDate d = month; d.getMonth() == month.getMonth() && !d.isAfter(LocalDate.now()); d = d.plusDays(1))
                out.add(obj("day", d.toString(), "status", status(r.user(), d)));
            return out;
        });

        // 直播 (the xiaozhibo stand-in's TCUserMgr and TCVideoListMgr: JSON bodies; code 200 is success)
        on("POST live/register", r -> {
            String id = r.need("userid");
            if (first("live_users", "userid", id) != null) throw new Fail(610, "用户已存在");
            Matcher m = Pattern.compile("(student|teacher|tourist)(\\d+)").matcher(id);   // MyUtils.getIMUserid
            String nickname = m.matches() ? name("users", m.group(2)) : "";
            insert("live_users", obj("userid", id, "password", r.need("password"), "nickname", nickname.isEmpty() ? id : nickname));
            return obj("userid", id);
        });
        on("POST live/login", r -> {
            JsonObject u = first("live_users", "userid", r.need("userid"));
            if (u == null) throw new Fail(620, "用户不存在");
            if (!s(u, "password").equals(r.get("password"))) throw new Fail(621, "密码错误");
            return merge(pick(u, "userid", "nickname"), obj("token", newToken(liveTokens, u, "live")));
        });
        on("POST live/get_live_list", r -> obj("list", videos("live_rooms", null), "finished", true));
        on("POST live/get_vod_list", r -> {
            List<JsonObject> all = videos("vods", null);
            int index = r.num("index", 1), count = r.num("count", 20);
            return obj("list", page(all, index, count), "finished", index * count >= all.size());
        });
        on("POST live/get_user_vod_list", r -> {
            JsonObject u = first("live_users", "id", liveTokens.get(r.get("token")));
            if (u == null || !s(u, "userid").equals(r.get("userid"))) throw new Fail(401, "登录已失效");
            return obj("list", videos("vods", s(u, "userid")), "finished", true);
        });

        // 商城 (ShopApiService; only the cart needs the shop token)
        on("POST api.php/index/synclogin", r -> obj("token", newToken(shopTokens, owner(tokens, r.get("token")), "shop")));
        on("GET api.php/index/index", r -> db.get("shop"));
        on("GET api.php/goods/index", r -> {   // new goods (if_news=1) or all, sorted by column (default id), desc unless order=asc
            List<JsonObject> goods = r.get("if_news").equals("1") ? where("goods", "is_new", 1) : rows("goods"), out = new ArrayList<>();
            goods.sort(Comparator.comparingInt(o -> n(o, r.get("column").isEmpty() ? "id" : r.get("column"))));
            if (!r.get("order").equalsIgnoreCase("asc")) Collections.reverse(goods);
            for (JsonObject g : goods) out.add(pick(g, "id", "goods_name", "price_1", "default_image"));
            return obj("datalist", page(out, r.num("page", 1), r.num("size", 10)));
        });
        on("GET api.php/seckill/seckill_list", r -> {   // the current two-hour session, epoch seconds
            ZoneId zone = ZoneId.systemDefault();
            LocalDateTime now = LocalDateTime.now(), start = now.toLocalDate().atTime(now.getHour() / 2 * 2, 0);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : rows("rush")) items.add(pick(o, "id", "goods_id", "goods_name", "rush_name", "goods_image", "mark_price", "rush_price", "stock"));
            return obj("datalist", items, "seckill_info", List.of(obj("start_time", "" + start.atZone(zone).toEpochSecond(),
                    "end_time", "" + start.plusHours(2).atZone(zone).toEpochSecond(), "now_time", "" + now.atZone(zone).toEpochSecond())));
        });
        on("GET api.php/cart/getnum", r -> obj("cart_num", where("carts", "user_id", n(owner(shopTokens, r.header("token")), "id"))
                .stream().mapToInt(o -> n(o, "num")).sum()));
    }
}
