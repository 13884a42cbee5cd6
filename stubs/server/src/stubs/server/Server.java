// Stand-in for the app's backend (ApiUrl.DEFAULT_API_HOST, the OSS STS address, the OSS bucket and the
// image/APK hosts), which can't be reached here: a small loopback server on the JDK's HttpServer and Gson.
// It serves every ApiUrl path under /api/ with the {code, message, data} envelope, keeps accounts, sessions
// (sessionid cookie), shelves, purchases, comments and messages in memory, reads its catalogue from
// stubs/server/seed.json, and serves its own article pages, PNG images, update APK and OSS objects.
// Coins only arrive through giveCoins(...) (test code); /pay/trade makes orders that never complete.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Server {

    /** Bucket name to use for AppConfig.BUCKET_NAME_IMG: objects land under /oss/... */
    public static final String OSS_BUCKET = "oss";
    /** Code sent when a call needs a session and has none (the app logs out and opens Login). */
    public static final int CODE_NO_SESSION = -101;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_BAD_REQUEST = 1001;
    public static final int CODE_ACCOUNT = 1002;
    public static final int CODE_NO_COINS = 2001;
    public static final int CODE_ALREADY = 2002;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final boolean VERBOSE = Boolean.getBoolean("stubserver.verbose");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Object lock = new Object();

    // catalogue from the seed file
    private final JsonObject seed;
    private final JsonArray categories;
    private final Map<Integer, String> categoryTitles = new HashMap<>();
    private final Map<Integer, Integer> categoryParents = new HashMap<>();
    private final Map<Integer, Mag> mags = new LinkedHashMap<>();
    private final Map<Integer, Art> arts = new HashMap<>();
    private final Map<String, Integer> imageColors = new HashMap<>();
    private final Map<Integer, Integer> adClicks = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> comments = new HashMap<>();
    private final JsonObject version;

    // accounts and sessions
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<Integer, User> usersById = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();  // phone#type -> {code, expiry millis}
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Set<String> deviceTokens = new LinkedHashSet<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, byte[]> pngCache = new HashMap<>();
    private byte[] apk;
    private int nextUserId = 1;
    private int nextOrder = 1;

    /** A magazine as the seed file has it (JSON keys = field names). */
    static class Mag {
        int object_id, category, sale_type, sale_price;
        String title, summary, publish_time, buy_address = "";
        List<String> keywords = new ArrayList<>();
        List<Art> articles = new ArrayList<>();
    }

    static class Art {
        int article_id, sale_price;
        transient Mag mag;
        String title, author, editor;
        List<String> paragraphs = new ArrayList<>();
    }

    static class Vip {
        int type;
        Date start, end;
    }

    static class User {
        int id, coin;
        String phone, name, password, avatar;
        boolean boughtVip;
        List<Vip> vip = new ArrayList<>();
        Set<Integer> shelf = new LinkedHashSet<>();
        Set<Integer> magsBought = new HashSet<>();
        Set<Integer> artsBought = new HashSet<>();
        Map<Integer, Integer> lastRead = new HashMap<>();
        List<Map<String, Object>> messages = new ArrayList<>();
        List<Map<String, Object>> coupons = new ArrayList<>();
        List<Map<String, Object>> orders = new ArrayList<>();
        List<Map<String, Object>> bought = new ArrayList<>();
        List<Map<String, Object>> trades = new ArrayList<>();
        List<Map<String, Object>> pending = new ArrayList<>();
    }

    /** A non-zero reply: HTTP 200 with {code, message, data:null}. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its parameters (form, JSON or query), host, session user and cookies to set. */
    class Ctx {
        final HttpExchange ex;
        final Map<String, Object> p = new HashMap<>();
        final String base;
        String sessionId;
        User user;

        Ctx(HttpExchange ex) {
            this.ex = ex;
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host);
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) {
                for (String c : cookies.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("sessionid")) {
                        sessionId = kv[1];
                    }
                }
            }
        }

        String s(String key) {
            Object v = p.get(key);
            return v == null ? "" : String.valueOf(v).trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int need(String key) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                throw new Fail(CODE_BAD_REQUEST, "参数错误：" + key);
            }
        }

        User login() {
            if (user == null) {
                throw new Fail(CODE_NO_SESSION, "请先登录");
            }
            return user;
        }
    }

    private Server(int port, File seedFile) throws IOException {
        try (Reader r = new InputStreamReader(seedStream(seedFile), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        categories = seed.getAsJsonArray("categories");
        indexCategories(categories, 0);
        for (JsonElement e : seed.getAsJsonArray("magazines")) {
            Mag m = GSON.fromJson(e, Mag.class);
            color("cover/" + m.object_id, e.getAsJsonObject());
            for (Art a : m.articles) {
                a.mag = m;
                arts.put(a.article_id, a);
            }
            mags.put(m.object_id, m);
        }
        JsonArray focus = seed.getAsJsonArray("focus");
        for (int i = 0; i < focus.size(); i++) {
            color("focus/" + i, focus.get(i).getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("ads")) {
            color("ad/" + e.getAsJsonObject().get("object_id").getAsInt(), e.getAsJsonObject());
        }
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> c = map("user", map("name", o.get("name").getAsString(), "avatar", "/img/avatar/c" + (++n) + ".png"),
                    "create_time", o.get("create_time").getAsString(), "content", o.get("content").getAsString());
            commentsOf(o.get("article_id").getAsInt()).add(0, c);  // the seed lists them oldest first
        }
        version = seed.getAsJsonObject("version");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    // ---------------------------------------------------------------- public API

    /** Starts the stand-in on 127.0.0.1 (port 0 = any free port) with stubs/server/seed.json. */
    public static Server start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts the stand-in with the given seed file (null = system property stubserver.seed or stubs/server/seed.json). */
    public static Server start(int port, File seedFile) throws IOException {
        Server s = new Server(port, seedFile);
        s.http.start();
        log("listening on " + s.url());
        return s;
    }

    public static void main(String[] args) throws IOException {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? new File(args[1]) : null);
        System.out.println(s.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API base, e.g. "http://127.0.0.1:PORT/api/" (for ApiUrl.DEFAULT_API_HOST). */
    public String url() {
        return baseUrl() + "/api/";
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The STS token address (for AppConfig.OSS_INFO_URL). */
    public String ossInfoUrl() {
        return baseUrl() + "/oss/sts";
    }

    /**
     * The OSS endpoint (for AppConfig.BUCKET_END_POINT); use OSS_BUCKET as the bucket name. A host name, not an IP:
     * for an IP endpoint the OSS SDK sends the Host header from ClientConfiguration.ipWithHeader (unset: the put
     * fails). A host name is taken as the bucket's own domain, so objects arrive as "/" + key.
     */
    public String ossEndpoint() {
        return "http://localhost:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Test-only: the only way coins reach an account. Also records a completed top-up. */
    public void giveCoins(String phone, int coins) {
        synchronized (lock) {
            User u = usersByPhone.get(phone);
            if (u == null) {
                throw new IllegalArgumentException("no account for " + phone);
            }
            u.coin += coins;
            u.trades.add(0, map("pay_type", 1, "order_no", "T" + orderNo(), "update_time", now(), "coin", coins,
                    "price", coins / 10.0));
            message(u, "充值成功，" + coins + "金币已到账。");
        }
    }

    /** Test-only: the coins an account holds, or -1 when there is no such account. */
    public int coins(String phone) {
        synchronized (lock) {
            User u = usersByPhone.get(phone);
            return u == null ? -1 : u.coin;
        }
    }

    /** The last SMS code made for a phone (any type), or null. */
    public String lastCode(String phone) {
        synchronized (lock) {
            return lastCodes.get(phone);
        }
    }

    /** Whether a device token is registered (by /user/register_device, until /user/unregister_device). */
    public boolean deviceRegistered(String token) {
        synchronized (lock) {
            return deviceTokens.contains(token);
        }
    }

    /** Changes what /init/version answers (244 = the app's own version, no update): tests, and the host's `version` action. */
    public void setVersion(int versionCode, boolean isForce) {
        synchronized (lock) {
            version.addProperty("version_code", versionCode);
            version.addProperty("is_force", isForce);
            apk = null;
        }
    }

    /** The bytes stored by an OSS upload at this path (e.g. "/oss/avatar/android/..."), or null. */
    public byte[] uploaded(String path) {
        synchronized (lock) {
            byte[] o = objects.get(path);
            return o == null && path.startsWith("/" + OSS_BUCKET + "/") ? objects.get(path.substring(OSS_BUCKET.length() + 1)) : o;
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        try {
            if (VERBOSE) {
                log(method + " " + ex.getRequestURI());
            }
            if ("PUT".equals(method)) {
                putObject(ex, path);
            } else if (path.startsWith("/api/")) {
                Ctx c = new Ctx(ex);
                readParams(ex, c);
                Object reply;
                synchronized (lock) {
                    if (c.sessionId != null && sessions.containsKey(c.sessionId)) {
                        c.user = usersById.get(sessions.get(c.sessionId));
                    }
                    try {
                        reply = api(c, path.substring(4));
                    } catch (Fail f) {
                        reply = envelope(f.code, f.getMessage(), null);
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/oss/sts")) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(sts(new Ctx(ex))).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path.substring(5, path.length() - 4)));
            } else if (path.startsWith("/page/article/") && path.endsWith(".html")) {
                Ctx c = new Ctx(ex);
                byte[] page;
                synchronized (lock) {
                    if (c.sessionId != null && sessions.containsKey(c.sessionId)) {
                        c.user = usersById.get(sessions.get(c.sessionId));
                    }
                    page = articlePage(c, path.substring(14, path.length() - 5));
                }
                send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? notFound(path) : page);
            } else if (path.equals("/files/app.apk")) {
                ex.getResponseHeaders().add("Content-Disposition", "attachment; filename=app.apk");
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (path.endsWith(".html")) {
                String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
                send(ex, 200, "text/html; charset=utf-8", html(name, "<p>" + esc(name) + "</p>"));
            } else {
                byte[] o;
                synchronized (lock) {
                    o = objects.get(path);
                    if (o == null && path.startsWith("/" + OSS_BUCKET + "/")) {
                        o = objects.get(path.substring(OSS_BUCKET.length() + 1));
                    }
                }
                // This stub guesses an object's type from the path's extension, whereas OSS
                // returns the Content-Type that was stored with the object at upload.
                send(ex, o == null ? 404 : 200, o == null ? "text/html; charset=utf-8" : contentType(path), o == null ? notFound(path) : o);
            }
        } catch (Exception e) {
            log("error on " + method + " " + path + ": " + e);
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    GSON.toJson(envelope(500, "服务器错误：" + e, null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 || "HEAD".equals(ex.getRequestMethod()) ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!"HEAD".equals(ex.getRequestMethod())) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Query string plus a form or JSON body; JSON arrays become lists of strings; "__*" keys are dropped. */
    private void readParams(HttpExchange ex, Ctx c) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, c.p);
        }
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.startsWith("{") || type.contains("json")) {
            if (!body.isEmpty()) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (v.isJsonArray()) {
                        List<String> list = new ArrayList<>();
                        for (JsonElement item : v.getAsJsonArray()) {
                            list.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
                        }
                        c.p.put(e.getKey(), list);
                    } else if (!v.isJsonNull()) {
                        c.p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        } else {
            form(body, c.p);
        }
        c.p.keySet().removeIf(k -> k.startsWith("__") && !k.equals("__channel"));
    }

    private static void form(String text, Map<String, Object> into) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    // ---------------------------------------------------------------- API

    private Object api(Ctx c, String path) {
        switch (path) {
            case "/init/config":
                return ok(seed.get("config"));
            case "/init/version":
                return ok(versionInfo(c));
            case "/account/get_code":
                return getCode(c);
            case "/account/verify_code":
                checkCode(c.s("phone"), c.i("type", 2), c.s("code"), false);
                return envelope(0, "验证成功", null);
            case "/account/register":
                return register(c);
            case "/account/login":
                return login(c);
            case "/account/verify_password":
                if (!c.login().password.equals(c.s("original_pw"))) {
                    throw new Fail(CODE_ACCOUNT, "原密码错误");
                }
                return ok("验证成功");
            case "/account/set_password":
                return setPassword(c);
            case "/account/refresh_token":
                if (c.user == null) {
                    throw new Fail(CODE_NO_SESSION, "登录已失效，请重新登录");
                }
                return envelope(0, "刷新成功", null);
            case "/main/category_list/v2":
                return ok(page(c, jsonList(categories), null));
            case "/main/list":
                return ok(page(c, shopList(c), null));
            case "/main/focus_list":
                return ok(page(c, focusList(c), null));
            case "/search/hot_list":
                return ok(hotList(c));
            case "/search/keywords_association":
                return ok(association(c));
            case "/search/magazine_list":
                return ok(page(c, search(c), null));
            case "/ad/detail":
                return ok(ad(c));
            case "/ad/click":
                return ok(adClick(c));
            case "/user/register_device":
                deviceTokens.add(c.s("device_token"));
                return envelope(0, "设备已登记", null);
            case "/user/unregister_device":
                deviceTokens.remove(c.s("device_token"));
                return envelope(0, "设备已注销", null);
            case "/user/my_info_detail":
                return ok(userJson(c, c.login()));
            case "/user/modify_user_info":
                return modifyUser(c);
            case "/user/system_message_list":
                return ok(messages(c));
            case "/user/system_message_is_read":
                return ok(map("not_read", unread(c.login())));
            case "/bookshelf/list":
                return ok(page(c, shelf(c), null));
            case "/bookshelf/operate":
                return ok(shelfOperate(c));
            case "/bookshelf/remove":
                return ok(shelfRemove(c));
            case "/discount/list":
                return ok(page(c, coupons(c), null));
            case "/magazine/detail":
                return ok(magJson(c, mag(c.need("object_id"))));
            case "/magazine/article_list":
                return ok(catalog(c));
            case "/article/detail_status":
                return ok(articleStatus(c));
            case "/comment/list":
                return ok(page(c, commentList(c, art(c.need("object_id"))), null));
            case "/comment/publish":
                return publishComment(c);
            case "/buy/vip_list":
                return ok(vipList(c));
            case "/buy/vip":
                return ok(buyVip(c));
            case "/buy/magazine":
                return ok(buyMagazine(c));
            case "/buy/article":
                return ok(buyArticle(c));
            case "/buy/buy_list":
                return ok(page(c, c.login().bought, null));
            case "/buy/order_list":
                return ok(page(c, c.login().orders, null));
            case "/buy/trade_list":
                return ok(page(c, c.login().trades, null));
            case "/buy/pay_list":
                return ok(seed.get("pay"));
            case "/pay/trade":
                return ok(payTrade(c));
            default:
                throw new Fail(CODE_NOT_FOUND, "未知接口：" + path);
        }
    }

    private Map<String, Object> versionInfo(Ctx c) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("version_code", version.get("version_code").getAsInt());
        // The update is published for the caller's channel when it names one.
        v.put("channel", c.i("__channel", version.get("channel").getAsInt()));
        v.put("is_force", version.get("is_force").getAsBoolean());
        v.put("content", version.get("content").getAsString());
        v.put("url", c.base + "/files/app.apk");
        return v;
    }

    // -------- accounts

    private Object getCode(Ctx c) {
        String phone = c.s("phone");
        int type = c.i("type", 1);
        checkPhone(phone);
        if (type == 1 && usersByPhone.containsKey(phone)) {
            throw new Fail(CODE_ACCOUNT, "该手机号已注册");
        }
        if (type != 1 && !usersByPhone.containsKey(phone)) {
            throw new Fail(CODE_ACCOUNT, "该手机号未注册");
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        codes.put(phone + "#" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60 * 1000)});
        lastCodes.put(phone, code);
        // No SMS is sent: the code only reaches the log and lastCode, which tests read in place of
        // a phone.
        log("SMS to " + phone + " (type " + type + "): verification code " + code);
        return envelope(0, "验证码已发送", null);
    }

    private void checkCode(String phone, int type, String code, boolean consume) {
        String[] saved = codes.get(phone + "#" + type);
        if (saved == null || Long.parseLong(saved[1]) < System.currentTimeMillis()) {
            throw new Fail(CODE_ACCOUNT, "验证码已失效，请重新获取");
        }
        if (!saved[0].equals(code)) {
            throw new Fail(CODE_ACCOUNT, "验证码错误");
        }
        if (consume) {
            codes.remove(phone + "#" + type);
        }
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(CODE_BAD_REQUEST, "请输入正确的手机号");
        }
    }

    private Object register(Ctx c) {
        String phone = c.s("phone");
        checkPhone(phone);
        if (usersByPhone.containsKey(phone)) {
            throw new Fail(CODE_ACCOUNT, "该手机号已注册");
        }
        if (c.s("nickname").isEmpty() || c.s("password").isEmpty()) {
            throw new Fail(CODE_BAD_REQUEST, "请填写昵称和密码");
        }
        checkCode(phone, 1, c.s("code"), true);
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.name = c.s("nickname");
        u.password = c.s("password");
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject o = e.getAsJsonObject();
            int status = o.get("status").getAsInt();
            u.coupons.add(map("code", "C" + u.id + String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)),
                    "status", seed.getAsJsonObject("coupon_status").get(String.valueOf(status)).getAsString(), "type", status,
                    "info", map("title", o.get("title").getAsString(), "description", o.get("description").getAsString(),
                            "time", o.get("time").getAsString())));
        }
        for (JsonElement e : seed.getAsJsonArray("welcome_messages")) {
            message(u, e.getAsString());
        }
        usersByPhone.put(phone, u);
        usersById.put(u.id, u);
        log("registered user " + u.id + " " + phone);
        return startSession(c, u, "注册成功");
    }

    private Object login(Ctx c) {
        User u = usersByPhone.get(c.s("phone"));
        if (u == null || !u.password.equals(c.s("password"))) {
            throw new Fail(CODE_ACCOUNT, "手机号或密码错误");
        }
        return startSession(c, u, "登录成功");
    }

    private Object startSession(Ctx c, User u, String message) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        String sid = hex(b);
        sessions.put(sid, u.id);
        c.ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + sid + "; Path=/");
        c.user = u;
        return envelope(0, message, userJson(c, u));
    }

    private Object setPassword(Ctx c) {
        String newPw = c.s("new_pw");
        if (newPw.isEmpty()) {
            throw new Fail(CODE_BAD_REQUEST, "请输入新密码");
        }
        User u;
        if (c.i("type", 0) == 1) {
            u = usersByPhone.get(c.s("phone"));
            if (u == null) {
                throw new Fail(CODE_ACCOUNT, "该手机号未注册");
            }
            checkCode(u.phone, 2, c.s("code"), true);
        } else {
            u = c.login();
            if (!c.s("phone").isEmpty() && !c.s("phone").equals(u.phone)) {
                throw new Fail(CODE_ACCOUNT, "手机号与当前账号不符");
            }
            if (!u.password.equals(c.s("original_pw"))) {
                throw new Fail(CODE_ACCOUNT, "原密码错误");
            }
        }
        u.password = newPw;
        return ok("密码修改成功");
    }

    private Object modifyUser(Ctx c) {
        User u = c.login();
        if (!c.s("avatar_url").isEmpty()) {
            u.avatar = c.s("avatar_url");
            log("user " + u.id + " avatar is now " + u.avatar);
        }
        if (!c.s("nickname").isEmpty()) {
            u.name = c.s("nickname");
        }
        return envelope(0, "修改成功", userJson(c, u));
    }

    private Map<String, Object> userJson(Ctx c, User u) {
        List<Object> vip = new ArrayList<>();
        for (Vip v : u.vip) {
            vip.add(map("vip_type", vipName(v.type), "vip_start", day(v.start), "vip_end", day(v.end)));
        }
        return map("object_id", u.id, "name", u.name, "avatar", u.avatar != null ? u.avatar : c.base + "/img/avatar/u" + u.id + ".png",
                "coin", u.coin, "phone", u.phone, "vip", vip);
    }

    // -------- catalogue

    private void indexCategories(JsonArray list, int parent) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            int id = o.get("object_id").getAsInt();
            categoryTitles.put(id, o.get("title").getAsString());
            categoryParents.put(id, parent);
            if (o.has("list") && o.get("list").isJsonArray()) {
                indexCategories(o.getAsJsonArray("list"), id);
            } else {
                o.add("list", null);
            }
        }
    }

    private Mag mag(int id) {
        Mag m = mags.get(id);
        if (m == null) {
            throw new Fail(CODE_NOT_FOUND, "杂志不存在");
        }
        return m;
    }

    private Art art(int id) {
        Art a = arts.get(id);
        if (a == null) {
            throw new Fail(CODE_NOT_FOUND, "文章不存在");
        }
        return a;
    }

    /** 0 not bought, 1 free, 2 bought, 3 free through VIP. */
    private int magStatus(Mag m, User u) {
        if (m.sale_price == 0) {
            return 1;
        }
        if (u != null && u.magsBought.contains(m.object_id)) {
            return 2;
        }
        if (u != null && m.sale_type == 0 && vipActive(u)) {
            return 3;
        }
        return 0;
    }

    private int artStatus(Art a, User u) {
        int s = magStatus(a.mag, u);
        if (s != 0) {
            return s;
        }
        if (a.sale_price == 0) {
            return 1;
        }
        return u != null && u.artsBought.contains(a.article_id) ? 2 : 0;
    }

    private static Map<String, Object> buyStatus(int status, String lockedTips) {
        String[] tips = {lockedTips, "免费阅读", "已购买", "会员免费阅读"};
        return map("buy_status", status, "buy_tips", tips[status]);
    }

    private Map<String, Object> magJson(Ctx c, Mag m) {
        User u = c.user;
        Integer read = u == null ? null : u.lastRead.get(m.object_id);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("object_id", m.object_id);
        o.put("title", m.title);
        o.put("summary", m.summary);
        o.put("category", map("object_id", m.category, "title", categoryTitles.get(m.category), "list", null));
        o.put("cover_url", c.base + "/img/cover/" + m.object_id + ".png");
        o.put("publish_time", m.publish_time);
        o.put("sale_type", m.sale_type);
        o.put("sale_price", m.sale_price);
        o.put("in_bookshelf", u != null && u.shelf.contains(m.object_id));
        o.put("is_read", map("article_id", read == null ? 0 : read, "read_status", read != null));
        o.put("article_total", m.articles.size());
        o.put("is_buy", buyStatus(magStatus(m, u), "购买本期需" + m.sale_price + "金币"));
        o.put("buy_address", m.buy_address);
        o.put("checked", false);
        return o;
    }

    private Map<String, Object> artJson(Ctx c, Art a) {
        User u = c.user;
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("article_id", a.article_id);
        o.put("magazine_id", a.mag.object_id);
        o.put("title", a.title);
        o.put("url", c.base + "/page/article/" + a.article_id + ".html");
        o.put("in_bookshelf", u != null && u.shelf.contains(a.mag.object_id));
        o.put("comment_count", commentsOf(a.article_id).size());
        o.put("sale_price", a.sale_price);
        o.put("author", a.author);
        o.put("editor", a.editor);
        o.put("is_buy", buyStatus(artStatus(a, u), "购买本篇需" + a.sale_price + "金币"));
        return o;
    }

    private static Map<String, Object> itemBean(int type, String cover, String url, String title, Object magazine) {
        return map("object_type", type, "cover_url", cover, "url_obj", map("url", url, "title", title), "magazine_obj", magazine);
    }

    private List<Mag> byDate(List<Mag> list) {
        list.sort((a, b) -> b.publish_time.compareTo(a.publish_time));
        return list;
    }

    private List<Object> shopList(Ctx c) {
        int category = c.i("category", 0);
        List<Mag> found = new ArrayList<>();
        for (Mag m : mags.values()) {
            if (category == 0 || m.category == category || categoryParents.get(m.category) == category) {
                found.add(m);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Mag m : byDate(found)) {
            out.add(itemBean(3, c.base + "/img/cover/" + m.object_id + ".png", "", m.title, magJson(c, m)));
        }
        return out;
    }

    private List<Object> focusList(Ctx c) {
        List<Object> out = new ArrayList<>();
        JsonArray focus = seed.getAsJsonArray("focus");
        for (int i = 0; i < focus.size(); i++) {
            JsonObject o = focus.get(i).getAsJsonObject();
            int type = o.get("object_type").getAsInt();
            String cover = c.base + "/img/focus/" + i + ".png";
            String title = o.get("title").getAsString();
            if (type == 3) {
                out.add(itemBean(3, cover, "", title, magJson(c, mag(o.get("magazine_id").getAsInt()))));
            } else {
                out.add(itemBean(type, cover, c.base + o.get("url").getAsString(), title, null));
            }
        }
        return out;
    }

    private Map<String, Object> hotList(Ctx c) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("hot")) {
            out.add(magJson(c, mag(e.getAsInt())));
        }
        return map("list", out, "has_more", false, "magazine", null);
    }

    private boolean matches(Mag m, String kw, boolean deep) {
        String k = kw.toLowerCase(Locale.ROOT);
        if (m.title.toLowerCase(Locale.ROOT).contains(k)) {
            return true;
        }
        for (String w : m.keywords) {
            if (w.toLowerCase(Locale.ROOT).contains(k) || (deep && k.contains(w.toLowerCase(Locale.ROOT)))) {
                return true;
            }
        }
        if (deep) {
            for (Art a : m.articles) {
                if (a.title.toLowerCase(Locale.ROOT).contains(k)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Map<String, Object> association(Ctx c) {
        String kw = c.s("keywords");
        List<Object> out = new ArrayList<>();
        for (Mag m : mags.values()) {
            if (!kw.isEmpty() && out.size() < 10 && matches(m, kw, false)) {
                out.add(magJson(c, m));
            }
        }
        return map("list", out, "has_more", false, "magazine", null);
    }

    private List<Object> search(Ctx c) {
        String kw = c.s("keywords");
        List<Mag> found = new ArrayList<>();
        for (Mag m : mags.values()) {
            if (!kw.isEmpty() && matches(m, kw, true)) {
                found.add(m);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Mag m : byDate(found)) {
            out.add(magJson(c, m));
        }
        return out;
    }

    private Map<String, Object> catalog(Ctx c) {
        Mag m = mag(c.need("magazine_id"));
        List<Object> list = new ArrayList<>();
        for (Art a : m.articles) {
            list.add(artJson(c, a));
        }
        return page(c, list, magJson(c, m));
    }

    private Map<String, Object> articleStatus(Ctx c) {
        Mag m = mag(c.need("magazine_id"));
        int id = c.i("article_id", 0);
        if (id == 0) {
            Integer read = c.user == null ? null : c.user.lastRead.get(m.object_id);
            id = read != null ? read : m.articles.get(0).article_id;
        }
        Art a = art(id);
        if (a.mag != m) {
            throw new Fail(CODE_NOT_FOUND, "文章不属于该杂志");
        }
        if (c.user != null) {
            c.user.lastRead.put(m.object_id, a.article_id);
        }
        return artJson(c, a);
    }

    private List<Map<String, Object>> commentsOf(int articleId) {
        List<Map<String, Object>> list = comments.get(articleId);
        if (list == null) {
            list = new ArrayList<>();
            comments.put(articleId, list);
        }
        return list;
    }

    /** Newest first; seed avatars are paths on this server. */
    private List<Object> commentList(Ctx c, Art a) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : commentsOf(a.article_id)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> user = new LinkedHashMap<>((Map<String, Object>) m.get("user"));
            String avatar = String.valueOf(user.get("avatar"));
            user.put("avatar", avatar.startsWith("/") ? c.base + avatar : avatar);
            out.add(map("user", user, "create_time", m.get("create_time"), "content", m.get("content")));
        }
        return out;
    }

    private Object publishComment(Ctx c) {
        User u = c.login();
        Art a = art(c.need("object_id"));
        String content = c.s("content");
        if (content.isEmpty()) {
            throw new Fail(CODE_BAD_REQUEST, "评论内容不能为空");
        }
        Map<String, Object> comment = map("user", map("name", u.name, "avatar", userJson(c, u).get("avatar")),
                "create_time", now(), "content", content);
        commentsOf(a.article_id).add(0, comment);
        return envelope(0, "评论成功", comment);
    }

    // -------- ads

    private JsonObject adBySlot(int slot) {
        for (JsonElement e : seed.getAsJsonArray("ads")) {
            if (e.getAsJsonObject().get("slot").getAsInt() == slot) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Map<String, Object> ad(Ctx c) {
        JsonObject o = adBySlot(c.need("type"));
        if (o == null) {
            throw new Fail(CODE_NOT_FOUND, "暂无广告");
        }
        int id = o.get("object_id").getAsInt();
        String url = o.get("url").getAsString();
        return map("object_id", id, "type", o.get("type").getAsInt(), "target_id", o.get("target_id").getAsInt(),
                "url", url.startsWith("/") ? c.base + url : url, "picture_url", c.base + "/img/ad/" + id + ".png");
    }

    private Map<String, Object> adClick(Ctx c) {
        int id = c.need("ad_id");
        for (JsonElement e : seed.getAsJsonArray("ads")) {
            if (e.getAsJsonObject().get("object_id").getAsInt() == id) {
                Integer n = adClicks.get(id);
                adClicks.put(id, n == null ? 1 : n + 1);
                return map("ad_id", id, "clicks", adClicks.get(id));
            }
        }
        throw new Fail(CODE_NOT_FOUND, "广告不存在");
    }

    // -------- user lists

    private void message(User u, String content) {
        u.messages.add(0, map("content", content, "create_time", now(), "status", 0));
    }

    private int unread(User u) {
        int n = 0;
        for (Map<String, Object> m : u.messages) {
            if (Integer.valueOf(0).equals(m.get("status"))) {
                n++;
            }
        }
        return n;
    }

    /** The page as it was, then the messages on it count as read. */
    private Map<String, Object> messages(Ctx c) {
        Map<String, Object> page = page(c, c.login().messages, null);
        List<Object> shown = new ArrayList<>();
        for (Object o : (List<?>) page.get("list")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) o;
            shown.add(new LinkedHashMap<>(m));
            m.put("status", 1);
        }
        page.put("list", shown);
        return page;
    }

    private List<Object> coupons(Ctx c) {
        int type = c.i("type", -1);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : c.login().coupons) {
            if (type < 0 || m.get("type").equals(type)) {
                out.add(map("code", m.get("code"), "status", m.get("status"), "info", m.get("info")));
            }
        }
        return out;
    }

    private List<Object> shelf(Ctx c) {
        List<Integer> ids = new ArrayList<>(c.login().shelf);
        Collections.reverse(ids);
        List<Object> out = new ArrayList<>();
        for (int id : ids) {
            out.add(magJson(c, mags.get(id)));
        }
        return out;
    }

    private String shelfOperate(Ctx c) {
        User u = c.login();
        Mag m = mag(c.need("magazine_id"));
        if (c.i("type", 1) == 1) {
            u.shelf.remove(m.object_id);
            u.shelf.add(m.object_id);
            return "已加入书架";
        }
        if (!u.shelf.remove(m.object_id)) {
            throw new Fail(CODE_ALREADY, "该杂志不在书架中");
        }
        return "已移出书架";
    }

    private String shelfRemove(Ctx c) {
        User u = c.login();
        Object ids = c.p.get("magazine_id_list");
        if (!(ids instanceof List) || ((List<?>) ids).isEmpty()) {
            throw new Fail(CODE_BAD_REQUEST, "请选择要移除的杂志");
        }
        int n = 0;
        for (Object id : (List<?>) ids) {
            try {
                if (u.shelf.remove(Integer.parseInt(String.valueOf(id).trim()))) {
                    n++;
                }
            } catch (NumberFormatException ignored) {
                // not an id: nothing to remove
            }
        }
        return "已移出书架" + n + "本";
    }

    // -------- buying

    private void spend(User u, int coins) {
        if (u.coin < coins) {
            throw new Fail(CODE_NO_COINS, "金币不足（需" + coins + "金币，余额" + u.coin + "金币），请先充值");
        }
        u.coin -= coins;
    }

    private void record(Ctx c, User u, int type, Mag m, Art a, int coins) {
        String title = a == null ? m.title : a.title;
        u.orders.add(0, map("type", type, "title", title, "coin", coins, "order_time", now()));
        u.bought.add(0, map("type", type, "magazine_id", m.object_id, "article_id", a == null ? 0 : a.article_id, "title", title,
                "cover_url", c.base + "/img/cover/" + m.object_id + ".png", "channel", "金币", "buy_time", now(),
                "info", a == null ? "共" + m.articles.size() + "篇" : m.title, "coin", coins));
        message(u, "您已成功购买《" + title + "》，消费" + coins + "金币。");
    }

    private String buyMagazine(Ctx c) {
        User u = c.login();
        Mag m = mag(c.need("object_id"));
        int status = magStatus(m, u);
        if (status != 0) {
            throw new Fail(CODE_ALREADY, status == 2 ? "您已购买过本期杂志" : "本期杂志可免费阅读，无需购买");
        }
        spend(u, m.sale_price);
        u.magsBought.add(m.object_id);
        record(c, u, 2, m, null, m.sale_price);
        return "购买成功，消费" + m.sale_price + "金币";
    }

    private String buyArticle(Ctx c) {
        User u = c.login();
        Mag m = mag(c.need("magazine_id"));
        Art a = art(c.need("article_id"));
        if (a.mag != m) {
            throw new Fail(CODE_NOT_FOUND, "文章不属于该杂志");
        }
        int status = artStatus(a, u);
        if (status != 0) {
            throw new Fail(CODE_ALREADY, status == 2 ? "您已购买过这篇文章" : "这篇文章可免费阅读，无需购买");
        }
        spend(u, a.sale_price);
        u.artsBought.add(a.article_id);
        record(c, u, 3, m, a, a.sale_price);
        return "购买成功，消费" + a.sale_price + "金币";
    }

    private Map<String, Object> vipList(Ctx c) {
        JsonObject vip = seed.getAsJsonObject("vip");
        int type = c.i("type", 0);
        boolean first = c.user == null || !c.user.boughtVip;
        List<Object> list = new ArrayList<>();
        for (JsonElement e : vip.getAsJsonArray("list")) {
            JsonObject o = e.getAsJsonObject();
            if (type == 0 || o.get("vip_type").getAsInt() == type) {
                list.add(map("object_id", o.get("object_id").getAsInt(), "vip_type", o.get("vip_type").getAsInt(),
                        "month", o.get("month").getAsInt(), "coin", o.get("coin").getAsInt(),
                        "discount_coin", o.get("discount_coin").getAsInt(), "is_first", first,
                        "tips", first ? o.get("tips").getAsString() : "", "checked", false));
            }
        }
        return map("title", vip.get("title").getAsString(), "intro", vip.get("intro").getAsString(), "list", list);
    }

    private String buyVip(Ctx c) {
        User u = c.login();
        int id = c.need("object_id");
        JsonObject item = null;
        for (JsonElement e : seed.getAsJsonObject("vip").getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("object_id").getAsInt() == id) {
                item = e.getAsJsonObject();
            }
        }
        if (item == null) {
            throw new Fail(CODE_NOT_FOUND, "会员套餐不存在");
        }
        int price = item.get(u.boughtVip ? "coin" : "discount_coin").getAsInt();
        int type = item.get("vip_type").getAsInt();
        int months = item.get("month").getAsInt();
        spend(u, price);
        u.boughtVip = true;
        Vip v = null;
        for (Vip old : u.vip) {
            if (old.type == type && !old.end.before(today())) {
                v = old;
            }
        }
        if (v == null) {
            v = new Vip();
            v.type = type;
            v.start = today();
            v.end = today();
            u.vip.add(v);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(v.end);
        cal.add(Calendar.MONTH, months);
        v.end = cal.getTime();
        String title = vipName(type) + months + "个月";
        u.orders.add(0, map("type", 1, "title", title + "#" + day(v.start) + "至" + day(v.end), "coin", price, "order_time", now()));
        message(u, "您已开通" + title + "，有效期至" + day(v.end) + "。");
        return "开通成功，消费" + price + "金币";
    }

    private boolean vipActive(User u) {
        for (Vip v : u.vip) {
            if (!v.end.before(today())) {
                return true;
            }
        }
        return false;
    }

    private static String vipName(int type) {
        return type == 1 ? "普通会员" : "超级会员";
    }

    /** Makes a payment order for a coin package; billing is not rebuilt, so it never completes. */
    private Map<String, Object> payTrade(Ctx c) {
        User u = c.login();
        JsonObject item = null;
        for (JsonElement e : seed.getAsJsonObject("pay").getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("object_id").getAsString().equals(c.s("object_id"))) {
                item = e.getAsJsonObject();
            }
        }
        if (item == null) {
            throw new Fail(CODE_NOT_FOUND, "充值套餐不存在");
        }
        int type = c.i("type", 1);
        if (type != 1 && type != 2) {
            throw new Fail(CODE_BAD_REQUEST, "不支持的支付方式");
        }
        String no = orderNo();
        String price = item.get("price").getAsString();
        u.pending.add(map("order_no", no, "pay_type", type, "object_id", c.s("object_id"), "status", "unpaid"));
        log("pay order " + no + " for user " + u.id + ": " + item + " (never completes)");
        if (type == 1) {
            String order = "out_trade_no=" + no + "&total_amount=" + price + "&subject=" + item.get("coin").getAsString() + "金币";
            return map("sign", order + "&sign=" + md5(order));
        }
        String nonce = md5(no).substring(0, 16);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        return map("info", map("partnerid", "stub", "prepayid", "wx" + no, "noncestr", nonce, "timestamp", ts,
                "sign", md5(no + nonce + ts).toUpperCase(Locale.ROOT)));
    }

    // ---------------------------------------------------------------- pages, images, files, OSS

    private Map<String, Object> sts(Ctx c) {
        // The key id, secret and token are random bytes that nothing checks later, whereas OSS
        // verifies STS credentials on every signed request.
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        String key = hex(b);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return envelope(0, "ok", map("access_key_id", "STS." + key.substring(0, 16), "access_key_secret", key.substring(16),
                "security_token", key, "expiration", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000L)),
                "image_cdn", c.base + "/" + OSS_BUCKET));
    }

    private void putObject(HttpExchange ex, String path) throws IOException {
        // Every PUT is stored under its path with no check of the Authorization header, whereas
        // OSS refuses a put that is not signed with valid credentials.
        byte[] body = readAll(ex.getRequestBody());
        synchronized (lock) {
            objects.put(path, body);
        }
        log("stored object " + path + " (" + body.length + " bytes)");
        ex.getResponseHeaders().add("ETag", "\"" + md5(body).toUpperCase(Locale.ROOT) + "\"");
        ex.getResponseHeaders().add("x-oss-request-id", orderNo());
        ex.getResponseHeaders().add("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
        send(ex, 200, "application/xml", new byte[0]);
    }

    private byte[] articlePage(Ctx c, String idText) {
        Art a;
        try {
            a = arts.get(Integer.parseInt(idText));
        } catch (NumberFormatException e) {
            return null;
        }
        if (a == null) {
            return null;
        }
        boolean open = artStatus(a, c.user) != 0;
        StringBuilder b = new StringBuilder();
        b.append("<h1>").append(esc(a.title)).append("</h1><p class=\"by\">").append(esc(a.mag.title))
                .append(" · 作者：").append(esc(a.author)).append(" · 编辑：").append(esc(a.editor)).append("</p>")
                .append("<img src=\"/img/article/").append(a.article_id).append(".png\" width=\"100%\" onclick=\"bridge('ucgm_image_click',")
                .append("{current_index:1,image_list:[{url:this.src}],title:'").append(esc(a.title)).append("',magazine_id:")
                .append(a.mag.object_id).append(",article_id:").append(a.article_id).append("})\">");
        for (int i = 0; i < a.paragraphs.size() && (open || i == 0); i++) {
            b.append("<p>").append(esc(a.paragraphs.get(i))).append("</p>");
        }
        if (!open) {
            b.append("<div class=\"locked\"><p>以下内容需购买后阅读（").append(a.sale_price).append("金币）</p>")
                    .append("<button onclick=\"bridge('ucgm_article_buy',{article_id:").append(a.article_id).append("})\">购买本篇</button></div>");
        }
        b.append("<p><a href=\"#\" onclick=\"bridge('ucgm_comment_list',{article_id:").append(a.article_id)
                .append("});return false\">查看评论（").append(commentsOf(a.article_id).size()).append("）</a></p>")
                .append("<script>function bridge(m,a){try{if(window.dsBridge){dsBridge.call(m,a)}}catch(e){}}</script>");
        return html(a.title, b.toString());
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] notFound(String path) {
        return html("404", "<p>Not found: " + esc(path) + "</p>");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String contentType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    private void color(String image, JsonObject o) {
        if (o.has("color")) {
            imageColors.put(image, Integer.parseInt(o.get("color").getAsString().substring(1), 16));
        }
    }

    // The splash ad (ad/1) is full screen; the first matching prefix wins.
    private static final Object[][] IMAGE_SIZES = {{"cover/", new int[]{300, 400}}, {"ad/1", new int[]{360, 640}},
            {"ad/", new int[]{360, 160}}, {"focus/", new int[]{360, 160}}, {"avatar/", new int[]{96, 96}},
            {"article/", new int[]{320, 200}}};

    /** One solid-colour PNG per name ("cover/3", "ad/1", "focus/0", "avatar/u2", "article/101"). */
    private byte[] image(String name) throws IOException {
        synchronized (lock) {
            byte[] png = pngCache.get(name);
            if (png == null) {
                Integer rgb = imageColors.get(name);
                int[] size = {200, 200};
                for (Object[] row : IMAGE_SIZES) {
                    if (name.startsWith((String) row[0])) {
                        size = (int[]) row[1];
                        break;
                    }
                }
                png = png(size[0], size[1], rgb != null ? rgb : (name.hashCode() & 0x7f7f7f) | 0x404040);
                pngCache.put(name, png);
            }
            return png;
        }
    }

    private static byte[] png(int w, int h, int rgb) throws IOException {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (1 + w * 3) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long v = crc.getValue();
        out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }

    /** A small zip standing in for the update package. */
    private byte[] apk() throws IOException {
        synchronized (lock) {
            if (apk == null) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(b)) {
                    zip.putNextEntry(new ZipEntry("README.txt"));
                    zip.write(("Update package of the stand-in server, version " + version.get("version_code").getAsInt() + "\n")
                            .getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                apk = b.toByteArray();
            }
            return apk;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static InputStream seedStream(File seedFile) throws IOException {
        if (seedFile == null && System.getProperty("stubserver.seed") != null) {
            seedFile = new File(System.getProperty("stubserver.seed"));
        }
        if (seedFile == null) {
            for (File dir = new File("").getAbsoluteFile(); dir != null && seedFile == null; dir = dir.getParentFile()) {
                File f = new File(dir, "stubs/server/seed.json");
                seedFile = f.isFile() ? f : null;
            }
        }
        if (seedFile != null) {
            return Files.newInputStream(seedFile.toPath());
        }
        InputStream in = Server.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json not found: pass it, set -Dstubserver.seed, or run below the project root");
        }
        return in;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        return map("code", code, "message", message, "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(0, data instanceof String ? (String) data : "success", data);
    }

    private static Map<String, Object> page(Ctx c, List<?> all, Object magazine) {
        int page = Math.max(1, c.i("page", 1));
        int size = c.i("page_size", 20);
        size = size <= 0 ? 20 : size;
        int from = (int) Math.min((long) (page - 1) * size, all.size());
        int to = (int) Math.min((long) from + size, all.size());
        return map("list", new ArrayList<Object>(all.subList(from, to)), "has_more", to < all.size(), "magazine", magazine);
    }

    private static List<Object> jsonList(JsonArray array) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e);
        }
        return out;
    }

    private static Date today() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(d);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private String orderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", nextOrder++);
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format(Locale.ROOT, "%02x", x & 0xff));
        }
        return s.toString();
    }

    private static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] b) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, init and xorout all ones). */
    private static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return ~crc;
    }

    private static void log(String text) {
        System.out.println("[stub-server] " + text);
    }
}
