/*
 * Stands in for the servers the app calls: the CMS API (api.media-portal.example:8201/v1_1/ and
 * api.newsapp.example:8201/v1_1/), the upload host (upload.media-portal.example:8205), the tip-off
 * hosts (files.example:9091, upload-api.example:9090, mmp*.media-portal.example), the cable-TV pay
 * host (pay.example:9010), an image host (img.media-portal.example: a solid placeholder PNG for any
 * path, "WxH" and "RRGGBB" path parts set size and colour), the share/wap web pages and WeChat's
 * OAuth API (https://api.weixin.qq.com), Weibo's user API (https://api.weibo.com/2/), the vote partner's registration (https://www.vote-partner.example). The app reaches it as its HTTP proxy (http.proxyHost/
 * http.proxyPort), so requests come in absolute form and are told apart by Host header and path;
 * HTTPS comes through its HTTPS proxy port as a CONNECT tunnel to a TLS listener whose key clients
 * trust (javax.net.ssl.trustStore = keyStore()). Data starts from seed.json and lives in memory.
 */
package stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class StubServer {
    static final String RC4_KEY = "YOUR_RC4_KEY";
    static final int PAGE = 10;
    static final Gson G = new Gson();
    /** typeid of a target (as CollectList and comments name it) → its table */
    static final Map<Integer, String> TARGET = Map.of(0, "news", 59, "news", 1, "specials", 2, "lives", 19, "circles", 29, "lifeitems", 99, "comments", 49, "helps");
    final HttpServer http;
    final HttpsServer https;
    final ServerSocket tunnel;
    final JsonObject db;
    final String token = UUID.randomUUID().toString().replace("-", "");
    final Map<String, Integer> sids = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    final Map<String, Api> api = new HashMap<>();
    final Map<String, Integer> seq = new HashMap<>();
    /** ids of likes / favourites / follows taken back, so doing it again keeps the record's id */
    final Map<String, Integer> undone = new HashMap<>();

    interface Api { Object call(Req r); }

    static class Refuse extends RuntimeException { Refuse(String m) { super(m); } }

    class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> file = new LinkedHashMap<>();
        final Map<String, String> fname = new HashMap<>();
        String host;
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k) { return toInt(s(k)); }
        JsonObject me() { Integer u = sids.get(s("sid")); return u == null ? null : row("users", u); }
        JsonObject user() { JsonObject u = me(); if (u == null) throw new Refuse("请先登录"); return u; }
        int uid() { JsonObject u = me(); return u == null ? 0 : id(u); }
    }

    public static StubServer start(int port) {
        try { return new StubServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8899);
        System.out.println("stub server on 127.0.0.1:" + s.getPort() + " (use it as HTTP proxy)");
        try { Thread.currentThread().join(); } catch (InterruptedException e) { s.stop(); }
    }

    StubServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(StubServer.class.getResourceAsStream("/stub/seed.json"), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(in).getAsJsonObject();
        }
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        try { https.setHttpsConfigurator(new HttpsConfigurator(tls())); } catch (GeneralSecurityException e) { throw new IOException(e); }
        https.createContext("/", this::handle);
        https.setExecutor(http.getExecutor());
        https.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        http.getExecutor().execute(this::tunnel);
    }

    public int getPort() { return http.getAddress().getPort(); }

    /** the HTTPS proxy port (https.proxyHost/https.proxyPort): CONNECT tunnels to the TLS listener */
    public int getTunnelPort() { return tunnel.getLocalPort(); }

    public void stop() { http.stop(0); https.stop(0); try { tunnel.close(); } catch (IOException e) { } }

    // ---- HTTPS hosts (WeChat's OAuth API, Weibo's user API): a key for them made once a run with the JDK's keytool; clients trust keyStore() ----
    static File keys;
    public static synchronized String keyStore() {
        if (keys == null) try {
            keys = File.createTempFile("stub", ".p12"); keys.delete(); keys.deleteOnExit();
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", "changeit",
                "-alias", "stub", "-keyalg", "RSA", "-dname", "CN=stub", "-ext", "SAN=dns:api.weixin.qq.com,dns:api.weibo.com,dns:www.vote-partner.example", "-validity", "3650").start().waitFor();
        } catch (IOException | InterruptedException e) { throw new IllegalStateException(e); }
        return keys.getPath();
    }
    static javax.net.ssl.SSLContext tls() throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore())) { ks.load(in, "changeit".toCharArray()); }
        javax.net.ssl.KeyManagerFactory k = javax.net.ssl.KeyManagerFactory.getInstance("SunX509");
        k.init(ks, "changeit".toCharArray());
        // Conscrypt where the host has it (Robolectric puts it first, and the JDK's TLS then fails to start)
        Provider p;
        try { p = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null); } catch (ReflectiveOperationException e) { p = null; }
        javax.net.ssl.SSLContext c = p == null ? javax.net.ssl.SSLContext.getInstance("TLS") : javax.net.ssl.SSLContext.getInstance("TLS", p);
        c.init(k.getKeyManagers(), null, null);
        return c;
    }
    void tunnel() {
        while (!tunnel.isClosed()) try {
            // Every CONNECT gets a 200 reply and is joined to the local TLS listener, whatever
            // host and port it names; the request head is read up to its blank line and discarded
            // unparsed. A real proxy connects to the named target and answers with an error status
            // when it cannot reach it.
            Socket in = tunnel.accept(), out = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
            for (int c, n = 0; n < 4 && (c = in.getInputStream().read()) >= 0; ) n = c == "\r\n\r\n".charAt(n) ? n + 1 : c == '\r' ? 1 : 0;
            in.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            pipe(in, out); pipe(out, in);
        } catch (IOException e) { }
    }
    void pipe(Socket a, Socket b) {
        http.getExecutor().execute(() -> { try { a.getInputStream().transferTo(b.getOutputStream()); b.shutdownOutput(); } catch (IOException e) { } });
    }

    // ---- accessors for tests: what the server stored ----
    public synchronized List<JsonObject> rows(String table) { return all(table).map(JsonObject::deepCopy).collect(Collectors.toList()); }
    public synchronized Map<String, byte[]> uploads() { return new TreeMap<>(files); }
    public synchronized String smsCode(String phone) { return codes.get(phone); }
    public String apiToken() { return token; }

    // ---- HTTP ----
    void handle(HttpExchange x) throws IOException {
        byte[] out; String type = "application/json; charset=utf-8"; int code = 200;
        try {
            URI u = x.getRequestURI();
            Req r = new Req();
            // Prefers the Host header over the host in an absolute-form request URI. HTTP/1.1 has
            // a proxy do the reverse and ignore Host for such requests.
            String host = Optional.ofNullable(x.getRequestHeaders().getFirst("Host")).orElse(u.getHost() == null ? "" : u.getHost());
            r.host = host.replaceAll(":\\d+$", "").toLowerCase();
            String path = u.getRawPath().replaceAll("/+", "/");
            query(u.getRawQuery(), r.p);
            byte[] body = x.getRequestBody().readAllBytes();
            String ct = Optional.ofNullable(x.getRequestHeaders().getFirst("Content-Type")).orElse("");
            if (ct.startsWith("multipart/")) multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
            else if (ct.startsWith("application/x-www-form-urlencoded")) query(new String(body, StandardCharsets.UTF_8), r.p);
            String key = path.replaceFirst("^/(v1_1/)?", "");
            Api a = api.get(key);
            if (r.host.startsWith("img.")) { out = png(path); type = "image/png"; }
            else if (files.containsKey(path)) { out = files.get(path); type = path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream"; }
            else if (a == null && (!r.host.startsWith("api.") || key.contains("."))) { out = web(path, r).getBytes(StandardCharsets.UTF_8); type = "text/html; charset=utf-8"; }
            else {
                Object res;
                if (a == null) { res = fail("接口不存在"); code = 404; }
                else synchronized (this) {
                    try {
                        boolean open = r.host.startsWith("pay.") || r.host.equals("api.weixin.qq.com") || r.host.equals("api.weibo.com") || key.equals("app/getapitoken") || key.startsWith("Api/Ugc/") || key.startsWith("ProjectVote/");
                        if (!open && !md5(r.s("time") + token).equals(r.s("apitoken"))) throw new Refuse("apitoken错误");
                        res = a.call(r);
                    } catch (Refuse e) { res = fail(e.getMessage()); }
                }
                out = (res instanceof JsonElement ? res.toString() : G.toJson(res)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500; out = fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    static void query(String q, Map<String, String> p) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int e = kv.indexOf('=');
            p.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), StandardCharsets.UTF_8), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts go to params, file parts to r.file with their file names */
    static void multipart(byte[] body, String boundary, Req r) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            String data = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) { r.file.put(name, bytes); r.fname.put(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")); }
            else r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // ---- JSON store ----
    JsonArray t(String n) { JsonArray a = db.getAsJsonArray(n); if (a == null) db.add(n, a = new JsonArray()); return a; }
    Stream<JsonObject> all(String n) { return StreamSupport.stream(t(n).spliterator(), false).map(JsonElement::getAsJsonObject); }
    JsonObject row(String n, int id) { return all(n).filter(o -> id(o) == id).findFirst().orElse(null); }
    JsonObject need(String n, int id) { JsonObject o = row(n, id); if (o == null) throw new Refuse("内容不存在"); return o; }
    JsonObject add(String n, JsonObject o) {
        int next = seq.computeIfAbsent(n, k -> all(k).mapToInt(StubServer::id).max().orElse(0)) + 1;
        seq.put(n, next);
        o.addProperty("id", next);
        if (!o.has("time")) o.addProperty("time", now());
        t(n).add(o);
        return o;
    }
    void remove(String n, Predicate<JsonObject> f) { all(n).filter(f).collect(Collectors.toList()).forEach(t(n)::remove); }
    static int id(JsonObject o) { return num(o, "id"); }
    static long now() { return System.currentTimeMillis() / 1000; }
    static int toInt(String s) { try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return 0; } }
    static String str(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? "" : e.getAsString(); }
    static int num(JsonObject o, String k) { return toInt(str(o, k)); }
    static void inc(JsonObject o, String k, int d) { o.addProperty(k, Math.max(0, num(o, k) + d)); }
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }
    static JsonArray arr(Stream<? extends JsonElement> s) { JsonArray a = new JsonArray(); s.forEach(a::add); return a; }
    static Set<Integer> ids(String csv) { return Arrays.stream(csv.split(",")).map(StubServer::toInt).filter(i -> i > 0).collect(Collectors.toSet()); }
    static JsonObject ok(Object data) { JsonObject o = obj("status", 1, "message", "成功"); o.add("data", data instanceof JsonElement ? (JsonElement) data : G.toJsonTree(data)); return o; }
    static JsonObject done(String msg) { return obj("status", 1, "message", msg); }
    static JsonObject fail(String msg) { return obj("status", 0, "message", msg); }

    /** newest first; with a cursor, only items with a smaller id (the app sends the last item's id) */
    static JsonArray page(Stream<JsonObject> s, String last, Function<JsonObject, JsonElement> view) {
        int cut = toInt(last) > 0 ? toInt(last) : Integer.MAX_VALUE;
        return arr(s.filter(o -> id(o) < cut).sorted((a, b) -> id(b) - id(a)).limit(PAGE).map(view));
    }

    // ---- targets, users, acts (digg / fav / view / follow) ----
    static int typeOf(String table, JsonObject o) {
        return table.equals("news") ? (num(o, "xwm") == 1 ? 59 : 0) : TARGET.entrySet().stream().filter(e -> e.getValue().equals(table) && e.getKey() != 59).findFirst().get().getKey();
    }
    JsonObject act(int uid, String kind, int typeid, int target) {
        return all("acts").filter(a -> num(a, "uid") == uid && str(a, "kind").equals(kind) && num(a, "typeid") == typeid && num(a, "targetid") == target).findFirst().orElse(null);
    }
    static String actKey(int uid, String kind, int typeid, int target) { return uid + kind + typeid + "/" + target; }
    int has(Req r, String kind, int typeid, int target) { return r.uid() > 0 && act(r.uid(), kind, typeid, target) != null ? 1 : 0; }
    static String counter(String kind) { return kind.equals("digg") ? "diggs" : kind.equals("fav") ? "favs" : "follows"; }
    void unact(JsonObject a) {
        JsonObject tg = row(TARGET.get(num(a, "typeid")), num(a, "targetid"));
        if (tg != null && !str(a, "kind").equals("view")) inc(tg, counter(str(a, "kind")), -1);
        undone.put(actKey(num(a, "uid"), str(a, "kind"), num(a, "typeid"), num(a, "targetid")), id(a));
        t("acts").remove(a);
    }
    /** like / favourite / follow: type 1 sets it, type 0 takes it back (the app sends isdigg==1 ? 0 : 1) */
    Api toggle(String kind, String table) {
        return r -> {
            JsonObject u = r.user(), tg = need(table, r.i("id"));
            int typeid = typeOf(table, tg);
            JsonObject a = act(id(u), kind, typeid, id(tg));
            boolean on = r.p.containsKey("type") ? r.i("type") == 1 : a == null;
            if (on == (a != null)) throw new Refuse(on ? "您已经操作过了" : "您还没有操作过");
            if (on) {
                JsonObject n = obj("uid", id(u), "kind", kind, "typeid", typeid, "targetid", id(tg), "time", now());
                Integer old = undone.remove(actKey(id(u), kind, typeid, id(tg)));
                if (old != null) { n.addProperty("id", old); t("acts").add(n); } else add("acts", n);
                inc(tg, counter(kind), 1);
            }
            else unact(a);
            return done(on ? "操作成功" : "已取消");
        };
    }
    /** records a view (history keeps one record per target, its time moved by a repeat view); returns 1 when it is the user's first view of it */
    int view(Req r, String table) {
        JsonObject tg = need(table, r.i("id")), u = r.me();
        inc(tg, "hits", 1);
        if (u == null) return 0;
        int typeid = typeOf(table, tg);
        JsonObject a = act(id(u), "view", typeid, id(tg));
        if (a != null) a.addProperty("time", now());
        else { add("acts", obj("uid", id(u), "kind", "view", "typeid", typeid, "targetid", id(tg))); inc(u, "integral", 1); }
        return a == null ? 1 : 0;
    }
    JsonObject userInfo(JsonObject u, String sid) {
        JsonObject o = u.deepCopy();
        o.remove("pwd");
        o.addProperty("uid", id(u));
        o.addProperty("sid", sid);
        return o;
    }
    JsonObject login(JsonObject u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sids.put(sid, id(u));
        return ok(obj("sid", sid));
    }
    JsonObject byName(String k, String v) { return all("users").filter(u -> !v.isEmpty() && str(u, k).equals(v)).findFirst().orElse(null); }
    /** third-party sign-in: finds or makes the account bound to that open id */
    Api other(String idKey) {
        return r -> {
            if (r.s(idKey).isEmpty()) throw new Refuse("授权失败");
            JsonObject u = byName(idKey, r.s(idKey));
            if (u == null) u = add("users", obj(idKey, r.s(idKey), "name", idKey + "_" + r.s(idKey), "nick", r.s("nickname"), "userface", r.s("icon"), "groupid", 1, "mobile", "", "ismobilerz", 0, "integral", 0, "pwd", ""));
            return login(u);
        };
    }

    // ---- views of rows ----
    JsonObject news(JsonObject n) { JsonObject o = n.deepCopy(); o.remove("content"); return o; }
    JsonObject author(JsonObject o, Req r, String nameKey, String faceKey) {
        JsonObject u = row("users", num(o, "uid")), c = o.deepCopy();
        c.addProperty(nameKey, u == null ? "游客" : str(u, "nick"));
        c.addProperty(faceKey, str(u, "userface"));
        c.addProperty("userid", num(o, "uid"));
        c.addProperty("isself", r.uid() > 0 && r.uid() == num(o, "uid") ? 1 : 0);
        return c;
    }
    JsonObject comment(JsonObject c, Req r) {
        JsonObject o = author(c, r, "username", "userface"), p = row("comments", num(c, "pid"));
        o.addProperty("replys", all("comments").filter(x -> num(x, "pid") == id(c)).count());
        o.addProperty("isdigg", has(r, "digg", 99, id(c)));
        if (p != null) { o.addProperty("replycontent", str(p, "content")); o.addProperty("replyusername", str(row("users", num(p, "uid")), "nick")); }
        return o;
    }
    JsonObject circle(JsonObject c, Req r) {
        JsonObject o = author(c, r, "username", "userface");
        o.addProperty("replys", all("comments").filter(x -> num(x, "typeid") == 19 && num(x, "targetid") == id(c)).count());
        o.addProperty("isdigg", has(r, "digg", 19, id(c)));
        return o;
    }
    JsonObject help(JsonObject h, Req r) {
        JsonObject o = author(h, r, "username", "userface");
        o.addProperty("classname", str(row("helpclasses", num(h, "classid")), "name"));
        o.addProperty("isfollow", has(r, "follow", 49, id(h)));
        o.addProperty("helpid", id(h));
        return o;
    }
    /** a CollectList item: the act/comment row id, what it points at and that target's title, pictures and counts (a comment row: its own likes) */
    JsonObject collect(int id, int typeid, int target, long time, String content, Req r) {
        JsonObject tg = row(TARGET.get(typeid), target), o = obj("id", id, "targetid", target, "typeid", typeid, "time", time);
        if (tg == null) return o;
        JsonArray imgs = tg.has("imgs") ? tg.getAsJsonArray("imgs") : arr(Stream.of(tg.get("img")).filter(Objects::nonNull));
        o.addProperty("title", str(tg, "title").isEmpty() ? str(tg, "name") : str(tg, "title"));
        o.addProperty("content", content != null ? content : typeid == 0 || typeid == 59 ? str(tg, "des") : str(tg, "content"));
        for (String k : new String[]{"ctype", "mtype", "diggs", "turnurl"}) if (tg.has(k)) o.add(k, tg.get(k));
        o.add("imgs", imgs);
        o.add("targetimgs", imgs);
        o.addProperty("isdigg", has(r, "digg", typeid, target));
        o.addProperty("replys", all("comments").filter(x -> num(x, "typeid") == typeid && num(x, "targetid") == target).count());
        o.addProperty("type", typeid);
        o.addProperty("verify", 1);
        return o;
    }
    Api mine(String kind, String cursor) {
        return r -> { int u = id(r.user()); return ok(kind.equals("comment")
            ? page(all("comments").filter(c -> num(c, "uid") == u), r.s(cursor), c -> { JsonObject o = collect(id(c), num(c, "typeid"), num(c, "targetid"), num(c, "time"), str(c, "content"), r); o.addProperty("isdigg", has(r, "digg", 99, id(c))); o.addProperty("diggs", num(c, "diggs")); return o; })
            : page(all("acts").filter(a -> num(a, "uid") == u && str(a, "kind").equals(kind)), r.s(cursor), a -> collect(id(a), num(a, "typeid"), num(a, "targetid"), num(a, "time"), null, r))); };
    }
    Api drop(String kind, boolean everything) {
        return r -> {
            int u = id(r.user()); Set<Integer> ids = ids(r.s("id"));
            if (kind.equals("comment")) {
                Set<Integer> gone = all("comments").filter(c -> num(c, "uid") == u && (everything || ids.contains(id(c)))).map(StubServer::id).collect(Collectors.toSet());
                if (gone.isEmpty()) throw new Refuse("没有可删除的评论");
                remove("comments", c -> gone.contains(id(c)) || gone.contains(num(c, "pid")));
                remove("acts", a -> num(a, "typeid") == 99 && all("comments").noneMatch(c -> id(c) == num(a, "targetid")));
            } else all("acts").filter(a -> num(a, "uid") == u && str(a, "kind").equals(kind) && (everything || ids.contains(id(a)))).collect(Collectors.toList()).forEach(this::unact);
            return done("删除成功");
        };
    }
    /** comments on one target: top-level ones, paged by the last comment id (param plid) */
    Api comments(String table) {
        return r -> { JsonObject tg = need(table, r.i("id")); int ty = typeOf(table, tg);
            return ok(page(all("comments").filter(c -> num(c, "typeid") == ty && num(c, "targetid") == id(tg) && num(c, "pid") == 0), r.s("plid"), c -> comment(c, r))); };
    }
    Api post(String table) {
        return r -> {
            JsonObject u = r.user(), tg = need(table, r.i("id"));
            if (r.s("content").isEmpty()) throw new Refuse("评论内容不能为空");
            if (tg.has("cancomment") && num(tg, "cancomment") == 0) throw new Refuse("该内容不允许评论");
            add("comments", obj("typeid", typeOf(table, tg), "targetid", id(tg), "uid", id(u), "pid", 0, "content", r.s("content"), "diggs", 0));
            return done("评论成功");
        };
    }
    Api share() { return r -> { JsonObject n = need("news", r.i("id")); inc(n, "share", 1); add("shares", obj("newsid", id(n), "type", r.i("type"), "uid", r.uid())); return done("分享成功"); }; }
    JsonObject detail(JsonObject n, Req r) {
        JsonObject o = n.deepCopy();
        o.addProperty("img", o.getAsJsonArray("imgs").size() > 0 ? o.getAsJsonArray("imgs").get(0).getAsString() : "");
        o.addProperty("fav", has(r, "fav", typeOf("news", n), id(n)));
        o.addProperty("comment", all("comments").filter(c -> num(c, "typeid") == typeOf("news", n) && num(c, "targetid") == id(n)).count());
        return ok(o);
    }
    JsonObject digginfo(String table, Req r) {
        JsonObject tg = need(table, r.i("id")); int ty = typeOf(table, tg);
        return ok(obj("digg", has(r, "digg", ty, id(tg)), "fav", has(r, "fav", ty, id(tg)), "isfan", 0, "diggs", num(tg, "diggs")));
    }

    // ---- columns and news ----
    Set<Integer> tree(int lmid) {
        Set<Integer> s = new HashSet<>(List.of(lmid));
        for (int n = 0; n != s.size(); ) { n = s.size(); all("lms").filter(l -> s.contains(num(l, "pid"))).forEach(l -> s.add(id(l))); }
        return s;
    }
    Stream<JsonObject> newsIn(int lmid) { Set<Integer> s = tree(lmid); return all("news").filter(n -> s.contains(num(n, "lmid"))); }
    JsonArray banner(Stream<JsonObject> s) { return arr(s.filter(n -> num(n, "banner") == 1).sorted((a, b) -> id(b) - id(a)).limit(5).map(this::news)); }
    JsonArray sub(int lmid) { return arr(all("lms").filter(l -> num(l, "pid") == lmid).map(l -> { JsonObject o = l.deepCopy(); o.addProperty("title", str(l, "name")); return o; })); }
    JsonArray modules(String grp) { return arr(all("modules").filter(m -> str(m, "grp").equals(grp))); }
    Stream<JsonObject> search(String table, String key) {
        if (key.isEmpty()) throw new Refuse("请输入关键词");
        return all(table).filter(n -> str(n, "title").contains(key) || str(n, "content").contains(key));
    }
    JsonObject lifeItem(JsonObject l) { JsonObject o = l.deepCopy(); o.addProperty("cname", str(row("sides", num(l, "cid")), "name")); o.remove("content"); return o; }
    JsonObject special(int id) { JsonObject s = need("specials", id); return ok(obj("special", s, "items", page(all("news").filter(n -> num(n, "special") == id), "", this::news))); }
    JsonArray guide(int live, String day) {
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new Date()), hm = new java.text.SimpleDateFormat("HH:mm").format(new Date());
        JsonArray g = db.getAsJsonArray("guide"), a = new JsonArray();
        for (int i = 0; i < g.size(); i++) {
            String time = g.get(i).getAsJsonArray().get(0).getAsString(), next = i + 1 < g.size() ? g.get(i + 1).getAsJsonArray().get(0).getAsString() : "24:00";
            int cmp = day.compareTo(today), enabled = cmp < 0 || cmp == 0 && next.compareTo(hm) <= 0 ? 2 : cmp == 0 && time.compareTo(hm) <= 0 ? 1 : 0;
            a.add(obj("title", g.get(i).getAsJsonArray().get(1).getAsString(), "time", time, "seq", i + 1, "enabled", enabled, "state", enabled == 2 ? 0 : enabled == 1 ? 1 : 2,
                "record", enabled == 2 ? "http://live.media-portal.example/record/" + live + "/" + day + "/" + time.replace(":", "") + ".m3u8" : ""));
        }
        return a;
    }

    // ---- volunteer centre ----
    JsonObject volunteerOf(JsonObject u) { return all("volunteers").filter(v -> num(v, "uid") == id(u)).findFirst().orElse(null); }
    JsonObject volunteer(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.add("orgs", arr(ids(str(v, "orgid")).stream().map(i -> row("orgs", i)).filter(Objects::nonNull).map(g -> obj("name", str(g, "name")))));
        o.add("services", arr(ids(str(v, "servicetypes")).stream().map(i -> row("servicetypes", i)).filter(Objects::nonNull).map(g -> obj("name", str(g, "name")))));
        return o;
    }
    JsonObject role(Req r, int... groups) {
        JsonObject u = r.user();
        if (IntStream.of(groups).noneMatch(g -> g == num(u, "groupid"))) throw new Refuse("无权操作");
        return u;
    }
    JsonObject order(Req r, String key, int... states) {
        JsonObject o = need("orders", r.i(key));
        if (IntStream.of(states).noneMatch(s -> s == num(o, "status"))) throw new Refuse("订单状态已变化");
        return o;
    }
    void assign(JsonObject o, JsonObject v) {
        if (v == null || num(v, "status") != 1) throw new Refuse("志愿者不存在或未通过审核");
        o.addProperty("vid", id(v)); o.addProperty("volunteer", str(v, "name")); o.addProperty("linkphone", str(v, "mobile"));
        o.addProperty("gettime", now()); o.addProperty("status", 1);
    }
    Api orders(Function<Req, Predicate<JsonObject>> f, String cursor) { return r -> ok(page(all("orders").filter(f.apply(r)), r.s(cursor), JsonObject::deepCopy)); }

    // ---- uploads ----
    String store(Req r, String part) {
        String n = r.fname.getOrDefault(part, part).replaceAll("[^A-Za-z0-9._-]", "");
        String path = "/uploads/" + (files.size() + 1) + "_" + (n.isEmpty() ? "file" : n);
        files.put(path, r.file.get(part));
        add("uploads", obj("path", path, "host", r.host, "size", r.file.get(part).length, "uid", r.uid()));
        return "http://" + r.host + (r.host.startsWith("upload.") ? ":8205" : r.host.startsWith("files.") || r.host.startsWith("mmpupload.") ? ":9091" : "") + path;
    }
    Api upload(boolean face) {
        return r -> {
            if (r.file.isEmpty()) throw new Refuse("没有上传文件");
            JsonObject data = new JsonObject();
            for (String k : r.file.keySet()) data.add(k, obj("furl", store(r, k)));
            JsonObject first = data.entrySet().iterator().next().getValue().getAsJsonObject();
            if (face) r.user().addProperty("userface", str(first, "furl"));
            data.addProperty("furl", str(first, "furl"));
            return ok(data);
        };
    }
    JsonObject tipoff(JsonObject b) {
        JsonObject o = b.deepCopy(), u = row("users", num(b, "uid"));
        o.addProperty("id", String.valueOf(id(b)));
        o.addProperty("ugcuname", str(u, "nick")); o.addProperty("ugcuface", str(u, "userface"));
        return o;
    }

    void routes() {
        // app
        api.put("app/getapitoken", r -> obj("status", 1, "message", "成功", "data", rc4hex(token)));
        api.put("app/getstartimgs", r -> ok(t("startimgs")));
        api.put("app/getappversion", r -> ok(db.get("appversion")));
        api.put("app/getispale", r -> ok(obj("isopen", db.get("ispale"))));
        api.put("app/getotherinterface", r -> ok(obj("share", "http://www.media-portal.example", "rmtlist", "http://upload-api.example:9090", "rmtupload", "http://files.example:9091/", "upload", "http://upload.media-portal.example:8205/")));
        api.put("news/getphotodetail", r -> { JsonObject n = need("news", r.i("id")); return ok(arr(StreamSupport.stream(n.getAsJsonArray("imgs").spliterator(), false).map(i -> obj("img", i, "des", str(n, "title"))))); });
        // user
        api.put("user/login", r -> {
            JsonObject u = byName("name", r.s("name"));
            if (u == null) u = byName("mobile", r.s("name"));
            if (u == null || !str(u, "pwd").equalsIgnoreCase(r.s("pwd"))) throw new Refuse("用户名或密码错误");
            return login(u);
        });
        api.put("user/getphonechecknum", r -> {
            if (!r.s("phone").matches("1\\d{10}")) throw new Refuse("手机号码不正确");
            String c = String.format("%06d", new Random().nextInt(1000000));
            codes.put(r.s("phone"), c);
            System.out.println("stub server: SMS code for " + r.s("phone") + " is " + c);
            return done("验证码已发送");
        });
        Api register = r -> {
            boolean phone = r.p.containsKey("phone");
            if (r.s("name").isEmpty() || r.s("pwd").isEmpty()) throw new Refuse("用户名和密码不能为空");
            if (byName("name", r.s("name")) != null) throw new Refuse("用户名已存在");
            if (phone && !r.s("code").equals(codes.get(r.s("phone")))) throw new Refuse("验证码错误");
            if (phone && byName("mobile", r.s("phone")) != null) throw new Refuse("该手机号已注册");
            codes.remove(r.s("phone"));
            return login(add("users", obj("name", r.s("name"), "pwd", r.s("pwd"), "nick", r.s("name"), "userface", "", "groupid", 1, "mobile", r.s("phone"), "mail", "", "sex", "", "ismobilerz", phone ? 1 : 0, "integral", 5)));
        };
        api.put("user/register", register);
        api.put("user/phoneregister", register);
        api.put("user/validphone", r -> {
            JsonObject u = r.user();
            if (!r.s("code").equals(codes.get(r.s("phone")))) throw new Refuse("验证码错误");
            codes.remove(r.s("phone"));
            u.addProperty("mobile", r.s("phone")); u.addProperty("ismobilerz", 1);
            return done("绑定成功");
        });
        api.put("user/wxlogin", other("wxopenid"));
        api.put("user/qqlogin", other("qqopenid"));
        api.put("user/sinalogin", other("sinaid"));
        api.put("user/userinfo", r -> ok(userInfo(r.user(), r.s("sid"))));
        api.put("member/updatenick", r -> {
            JsonObject u = r.user();
            if (r.s("nick").isEmpty()) throw new Refuse("昵称不能为空");
            u.addProperty("nick", r.s("nick"));
            return done("修改成功");
        });
        api.put("credit/getmycredit", r -> { JsonObject u = r.user(); return ok(obj("id", id(u), "name", str(u, "nick"), "userface", str(u, "userface"), "integral", num(u, "integral"))); });
        api.put("sign/usersign", r -> {
            JsonObject u = r.user(); String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new Date());
            if (all("signs").anyMatch(g -> num(g, "uid") == id(u) && str(g, "day").equals(day))) throw new Refuse("今天已经签到过了");
            add("signs", obj("uid", id(u), "day", day)); inc(u, "integral", 2);
            return done("签到成功 积分 +2");
        });
        api.put("User/get_userid", r -> ok(obj("uid", id(r.user()))));
        api.put("user/getuseragreement", r -> ok(db.get("agreement")));
        api.put("user/getuserprivacy", r -> ok(db.get("privacy")));
        api.put("subsys/agent/useragent", r -> done("成功"));
        api.put("User_new/user_jubao", r -> {
            JsonObject u = r.user();
            if (r.s("content").isEmpty()) throw new Refuse("内容不能为空");
            add("reports", obj("uid", id(u), "content", r.s("content")));
            return done("提交成功");
        });
        api.put("ProjectVote/RegisterAppUser", r -> { if (r.s("id").isEmpty()) return obj("code", 1, "message", "参数错误"); add("voters", obj("id", r.i("id"), "username", r.s("username"))); return obj("code", 0, "message", "成功"); });
        // home, columns, news
        api.put("news/getindexnavlist", r -> ok(t("cols")));
        api.put("subsys/moduler/getindexcolnum", r -> ok(db.get("indexcolnum")));
        api.put("news/getindexinfo", r -> ok(obj("banner", banner(newsIn(1)), "moduler", modules("home"),
            "partitions", List.of(obj("partition", obj("id", 1, "items", page(newsIn(1), "", this::news)))))));
        api.put("news/getindexinfomore", r -> ok(page(newsIn(r.i("lmid") > 0 ? r.i("lmid") : 1), r.s("id"), this::news)));
        api.put("subsys/moduler/getmultilist", r -> ok(arr(all("bmgroups").map(g -> obj("module", g, "items", modules("bm" + str(g, "id")))))));
        api.put("subsys/moduler/getshopmultilist", r -> ok(obj("url", db.get("shopurl"), "item", modules("shop"))));
        api.put("news/getlminfolist", r -> ok(obj("items", page(newsIn(r.i("lmid")), "", this::news), "banner", r.i("hasbanner") == 1 ? banner(newsIn(r.i("lmid"))) : new JsonArray())));
        api.put("news/getlminfomore", r -> ok(page(newsIn(r.i("lmid")), r.s("id"), this::news)));
        api.put("news/getsublmlist", r -> ok(obj("lmlist", sub(r.i("lmid")), "banner", r.i("hasbanner") == 1 ? banner(newsIn(r.i("lmid"))) : new JsonArray(),
            "items", r.i("haslist") == 1 ? page(newsIn(r.i("lmid")), "", this::news) : new JsonArray())));
        api.put("news/searchinfolist", r -> ok(page(search("news", r.s("key")), "", this::news)));
        api.put("news/searchinfomore", r -> ok(page(search("news", r.s("key")), r.s("id"), this::news)));
        api.put("news/gethotinfolist", r -> ok(page(all("news").filter(n -> num(n, "tj") == 1), r.s("id"), this::news)));
        api.put("news/gethotsearchlist", r -> ok(obj("keywords", db.get("keywords"))));
        api.put("news/getnewsdetail", r -> detail(need("news", r.i("id")), r));
        api.put("news/getrelatelist", r -> { JsonObject n = need("news", r.i("id")); return ok(page(all("news").filter(x -> num(x, "lmid") == num(n, "lmid") && id(x) != id(n)), "", this::news)); });
        api.put("news_user/sharenews", share());
        api.put("news_user/getnewsuserinfo", r -> digginfo("news", r));
        api.put("news_user/diggnews", toggle("digg", "news"));
        api.put("news_user/favoritenews", toggle("fav", "news"));
        api.put("news_user/viewnews", r -> ok(obj("integral", view(r, "news"))));
        api.put("news_user/getnewscomment", comments("news"));
        api.put("news_user/getnewscommentmore", comments("news"));
        api.put("news_user/commentnews", post("news"));
        api.put("comment/diggcomment", toggle("digg", "comments"));
        api.put("reply/diggcommentreply", toggle("digg", "comments"));
        api.put("reply/replycomment", r -> {
            JsonObject u = r.user(), c = need("comments", r.i("id"));
            if (r.s("content").isEmpty()) throw new Refuse("回复内容不能为空");
            add("comments", obj("typeid", num(c, "typeid"), "targetid", num(c, "targetid"), "uid", id(u), "pid", id(c), "content", r.s("content"), "diggs", 0));
            return done("回复成功");
        });
        api.put("reply/getcommentreplys", r -> ok(obj("comment", comment(need("comments", r.i("id")), r))));
        api.put("reply/getcommentreplymore", r -> ok(page(all("comments").filter(c -> num(c, "pid") == r.i("id")), r.s("plid"), c -> comment(c, r))));
        // subjects and leaders
        api.put("special/getspeciallist", r -> ok(arr(all("specials").filter(s -> num(s, "cid") == 1))));
        api.put("Special/getspeciallist", r -> ok(arr(all("specials").filter(s -> num(s, "cid") == (r.i("cid") > 0 ? r.i("cid") : 2)))));
        api.put("special/getallspecialinfolist", r -> special(r.i("id")));
        api.put("Special/getallspecialinfolist", r -> special(r.i("id")));
        api.put("special/getallspecialinfomore", r -> ok(page(all("news").filter(n -> num(n, "special") == r.i("id")), r.s("infoid"), this::news)));
        api.put("Special/getallspecialinfomore", api.get("special/getallspecialinfomore"));
        api.put("Special/getspeciallist_info", r -> { Set<Integer> lead = all("specials").filter(s -> num(s, "cid") == 2).map(StubServer::id).collect(Collectors.toSet());
            return ok(page(all("news").filter(n -> lead.contains(num(n, "special"))), r.s("infoid"), this::news)); });
        // life accounts
        api.put("subsys/side/getsidelist", r -> { List<JsonObject> sides = all("sides").filter(s -> num(s, "lmid") == r.i("lmid") || r.i("lmid") == 0).collect(Collectors.toList());
            Set<Integer> cids = sides.stream().map(StubServer::id).collect(Collectors.toSet());
            return ok(obj("sidelist", sides, "items", r.i("haslist") == 1 ? page(all("lifeitems").filter(l -> cids.contains(num(l, "cid"))), "", this::lifeItem) : new JsonArray(),
                "banner", r.i("hasbanner") == 1 ? arr(all("lifeitems").filter(l -> cids.contains(num(l, "cid")) && num(l, "banner") == 1).map(this::lifeItem)) : new JsonArray())); });
        api.put("subsys/side/getinfolistbycid", r -> ok(obj("items", page(all("lifeitems").filter(l -> num(l, "cid") == r.i("cid")), "", this::lifeItem),
            "banner", arr(all("lifeitems").filter(l -> num(l, "cid") == r.i("cid") && num(l, "banner") == 1).map(this::lifeItem)))));
        api.put("subsys/side/getinfolistmore", r -> ok(page(all("lifeitems").filter(l -> r.i("cid") == 0 || num(l, "cid") == r.i("cid")), r.s("id"), this::lifeItem)));
        api.put("subsys/side/searchinfolist", r -> ok(page(search("lifeitems", r.s("key")), "", this::lifeItem)));
        api.put("subsys/side/searchinfomore", r -> ok(page(search("lifeitems", r.s("key")), r.s("id"), this::lifeItem)));
        api.put("subsys/side/getdetail", r -> { JsonObject o = lifeItem(need("lifeitems", r.i("id"))); o.add("content", need("lifeitems", r.i("id")).get("content")); return ok(o); });
        api.put("subsys/side/getsideuserinfo", r -> digginfo("lifeitems", r));
        api.put("subsys/side/diggside", toggle("digg", "lifeitems"));
        api.put("subsys/side/favoriteside", toggle("fav", "lifeitems"));
        api.put("subsys/side/viewside", r -> ok(obj("integral", view(r, "lifeitems"))));
        api.put("subsys/side/getsidecomment", comments("lifeitems"));
        api.put("subsys/side/getsidecommentmore", comments("lifeitems"));
        api.put("subsys/side/commentside", post("lifeitems"));
        // live
        api.put("live/getlivelist", r -> ok(arr(all("lives").filter(l -> r.s("type").isEmpty() || num(l, "ctype") == (r.s("type").equals("audio") ? 12 : 11)))));
        api.put("live/getplaybill", r -> ok(guide(id(need("lives", r.i("id"))), r.s("day").isEmpty() ? new java.text.SimpleDateFormat("yyyyMMdd").format(new Date()) : r.s("day"))));
        api.put("live/viewlive", r -> ok(obj("integral", view(r, "lives"))));
        api.put("live/commentlive", post("lives"));
        api.put("live/getlivecomment", comments("lives"));
        api.put("live/getlivecommentmore", comments("lives"));
        // circles
        api.put("subsys/zone/getzoneclasslist", r -> ok(arr(all("zones").filter(z -> num(z, "pid") == 0))));
        api.put("subsys/zone/getzonesubtypelist", r -> ok(arr(all("zones").filter(z -> num(z, "pid") == r.i("id")))));
        Api zone = r -> ok(page(all("circles").filter(c -> (r.i("zoneid") == 0 || num(c, "zoneid") == r.i("zoneid")) && (r.i("subid") == 0 || num(c, "subid") == r.i("subid"))), r.s("id"), c -> circle(c, r)));
        api.put("subsys/zone/getzoneinfolist", zone);
        api.put("subsys/zone/getzoneinfolistmore", zone);
        api.put("subsys/zone/diggzone", toggle("digg", "circles"));
        api.put("subsys/zone/getdetail", r -> ok(circle(need("circles", r.i("id")), r)));
        api.put("subsys/zone/viewzone", r -> ok(obj("integral", view(r, "circles"))));
        api.put("subsys/zone/getzonecomment", comments("circles"));
        api.put("subsys/zone/getzonecommentmore", comments("circles"));
        api.put("subsys/zone/commentzone", post("circles"));
        api.put("subsys/zone/publishzone", r -> {
            JsonObject u = r.user(), z = need("zones", r.i("classid"));
            if (r.s("content").isEmpty() && r.s("media").isEmpty() && r.s("photos").isEmpty()) throw new Refuse("内容不能为空");
            List<String> imgs = Arrays.stream(r.s("photos").split(",")).filter(s -> !s.isEmpty()).collect(Collectors.toList());
            add("circles", obj("zoneid", num(z, "pid") == 0 ? id(z) : num(z, "pid"), "subid", num(z, "pid") == 0 ? 0 : id(z), "uid", id(u), "content", r.s("content"),
                "imgs", imgs, "mediaurl", r.s("media"), "tags", r.s("tags"), "type", r.i("type"), "hits", 0, "diggs", 0, "istop", 0));
            return done("发布成功");
        });
        // my centre
        for (String[] k : new String[][]{{"favorite", "fav"}, {"comment", "comment"}, {"digg", "digg"}, {"view", "view"}}) {
            api.put("member/getmy" + k[0], mine(k[1], ""));
            api.put("member/getmy" + k[0] + "more", mine(k[1], "id"));
        }
        for (String[] k : new String[][]{{"fav", "fav"}, {"comment", "comment"}, {"digg", "digg"}, {"view", "view"}}) {
            api.put("member/delete" + k[0], drop(k[1], false));
            api.put("member/clear" + k[0], drop(k[1], true));
        }
        // help requests
        Api helps = r -> ok(page(all("helps").filter(h -> r.i("classid") == 0 || num(h, "classid") == r.i("classid")), r.s("id"), h -> help(h, r)));
        api.put("subsys/help/gethelpinfolist", helps);
        api.put("subsys/help/gethelpinfomore", helps);
        api.put("subsys/help/followhelp", toggle("follow", "helps"));
        api.put("subsys/help/getclasslist", r -> ok(t("helpclasses")));
        api.put("subsys/help/gethelpdetail", r -> { JsonObject h = need("helps", r.i("id")); inc(h, "hits", 1); return ok(help(h, r)); });
        Api myhelps = r -> { int u = id(r.user()); return ok(page(all("helps").filter(h -> num(h, "uid") == u), r.s("id"), h -> help(h, r))); };
        api.put("subsys/help/getmyhelplist", myhelps);
        api.put("subsys/help/getmyhelpmore", myhelps);
        // followed posts: the item id is the follow record's (the cursor), helpid the post's
        Api follows = r -> { int u = id(r.user()); return ok(page(all("acts").filter(a -> num(a, "uid") == u && str(a, "kind").equals("follow") && num(a, "typeid") == 49), r.s("id"),
            a -> { JsonObject o = help(need("helps", num(a, "targetid")), r); o.addProperty("id", id(a)); return o; })); };
        api.put("subsys/help/getmyfollowlist", follows);
        api.put("subsys/help/getmyfollowmore", follows);
        api.put("subsys/help/publishhelp", r -> {
            JsonObject u = r.user(); need("helpclasses", r.i("classid"));
            if (r.s("content").isEmpty()) throw new Refuse("内容不能为空");
            add("helps", obj("classid", r.i("classid"), "uid", id(u), "content", r.s("content"), "imgs", Arrays.stream(r.s("photos").split(",")).filter(s -> !s.isEmpty()).collect(Collectors.toList()),
                "mediaurl", r.s("media"), "tags", Arrays.stream(r.s("tags").split(",")).filter(s -> !s.isEmpty()).collect(Collectors.toList()), "finish", 0, "follows", 0, "hits", 0, "reply", "", "replytime", 0, "adminname", ""));
            return done("提交成功");
        });
        // consultation
        api.put("subsys/consult/getclasslist", r -> ok(t("consultclasses")));
        Api consults = r -> ok(page(all("consults").filter(c -> num(c, "type") == 0 && (r.i("classid") == 0 || num(c, "classid") == r.i("classid")) && str(c, "consult").contains(r.s("keyword"))), r.s("id"), JsonObject::deepCopy));
        api.put("subsys/consult/getconsultlist", consults);
        api.put("subsys/consult/getconsultlistmore", consults);
        api.put("subsys/consult/getmyconsult", r -> { int u = id(r.user()); return ok(page(all("consults").filter(c -> num(c, "uid") == u), r.s("id"), JsonObject::deepCopy)); });
        api.put("subsys/consult/viewanswer", r -> ok(need("consults", r.i("id"))));
        api.put("subsys/consult/asksys", r -> ok(need("consults", r.i("id"))));
        api.put("subsys/consult/askpeople", r -> {
            JsonObject u = r.user(); need("consultclasses", r.i("classid"));
            if (r.s("consult").isEmpty()) throw new Refuse("请输入问题");
            add("consults", obj("classid", r.i("classid"), "uid", id(u), "type", 1, "status", 0, "consult", r.s("consult"), "answer", "", "answertime", 0, "answeruname", "", "answeruface", ""));
            return done("提交成功，请等待回复");
        });
        // volunteer centre news
        Predicate<JsonObject> xwm = n -> num(n, "xwm") == 1;
        api.put("era/erac/getindexinfo", r -> ok(obj("logo", db.get("xwmlogo"), "moduler", modules("xwm"), "list", page(all("news").filter(xwm), "", this::news))));
        api.put("era/erac/getindexinfomore", r -> ok(page(all("news").filter(xwm), r.s("id"), this::news)));
        api.put("era/erac/getindexnavlist", r -> ok(t("xwmcols")));
        api.put("era/erac/getsublmlist", r -> ok(obj("cols", sub(r.i("lmid")), "banner", r.i("hasbanner") == 1 ? banner(newsIn(r.i("lmid"))) : new JsonArray())));
        api.put("era/erac/getlminfolist", r -> { int lm = r.i("classid") > 0 ? r.i("classid") : r.i("lmid");
            return ok(obj("items", page(newsIn(lm), "", this::news), "banner", r.i("hasbanner") == 1 ? banner(newsIn(r.i("lmid"))) : new JsonArray(), "classs", sub(r.i("lmid")))); });
        api.put("era/erac/getlminfomore", r -> ok(page(newsIn(r.i("classid") > 0 ? r.i("classid") : r.i("lmid")), r.s("id"), this::news)));
        api.put("era/erac/getnewsdetail", r -> detail(need("news", r.i("id")), r));
        api.put("era/erac/getrelatelist", api.get("news/getrelatelist"));
        api.put("era/erac/getnewsuserinfo", r -> digginfo("news", r));
        api.put("era/erac/getlinkdetail", r -> { JsonObject n = need("news", r.i("id")); return ok(obj("id", id(n), "title", str(n, "title"), "url", str(n, "turnurl"))); });
        api.put("era/erac/getzbacdetail", r -> ok(need("lives", r.i("id"))));
        api.put("era/erac/getzmacdetail", r -> ok(need("recruits", r.i("id"))));
        api.put("era/erac/getnewscomment", comments("news"));
        api.put("era/erac/getnewscommentmore", comments("news"));
        api.put("era/erac/commentnews", post("news"));
        api.put("era/erac/diggnews", toggle("digg", "news"));
        api.put("era/erac/favoritenews", toggle("fav", "news"));
        api.put("era/erac/viewnews", r -> ok(obj("integral", view(r, "news"))));
        api.put("era/erac/sharenews", share());
        // volunteers
        api.put("era/volunteer/getservicetypes", r -> ok(t("servicetypes")));
        api.put("era/volunteer/gethelptypes", r -> ok(t("servicetypes")));
        api.put("era/volunteer/gettownlist", r -> ok(t("towns")));
        api.put("era/volunteer/getorglist", r -> ok(arr(all("orgs").filter(g -> num(g, "pid") > 0))));
        api.put("era/volunteer/getorglistnew", r -> ok(arr(all("orgs").filter(g -> num(g, "pid") == 0).map(g -> obj("id", str(g, "id"), "name", str(g, "name"), "orgs", arr(all("orgs").filter(c -> num(c, "pid") == id(g))))))));
        api.put("era/volunteer/register", r -> {
            JsonObject u = r.user(), v = volunteerOf(u);
            if (v != null && num(v, "status") != 2) throw new Refuse(num(v, "status") == 1 ? "您已经是志愿者" : "您的申请正在审核中");
            if (r.s("name").isEmpty() || r.s("phone").isEmpty()) throw new Refuse("请填写姓名和电话");
            if (v != null) t("volunteers").remove(v);
            add("volunteers", obj("uid", id(u), "name", r.s("name"), "sex", r.s("sex"), "certcode", r.s("certcode"), "mobile", r.s("phone"), "address", r.s("address"),
                "zzmm", r.s("zzmm"), "xl", r.s("xl"), "cyzk", r.s("cyzk"), "orgid", r.s("orgid"), "servicetypes", r.s("servicetypes"), "status", 0));
            return done("提交成功，请等待审核");
        });
        api.put("era/volunteer/getvolunteerinfo", r -> { JsonObject v = volunteerOf(r.user()); if (v == null) throw new Refuse("您还不是志愿者"); return ok(volunteer(v)); });
        api.put("era/volunteer/updatevolunteer", r -> {
            JsonObject v = volunteerOf(r.user());
            if (v == null) throw new Refuse("您还不是志愿者");
            if (r.s("value").isEmpty()) throw new Refuse("内容不能为空");
            v.addProperty(r.s("type").equals("1") ? "mobile" : "address", r.s("value"));
            return done("修改成功");
        });
        api.put("era/volunteer/getvolunteercounts", r -> { role(r, 3, 4); return ok(obj("all", all("volunteers").filter(v -> num(v, "status") == 0).count(), "pass", all("volunteers").filter(v -> num(v, "status") == 1).count())); });
        Api verifyList = r -> { role(r, 3, 4); return ok(page(all("volunteers").filter(v -> num(v, "status") == r.i("status")), r.s("lid"), this::volunteer)); };
        api.put("era/volunteer/zzgetvolunteerlist", verifyList);
        api.put("era/volunteer/zzgetvolunteerlistmore", verifyList);
        api.put("era/volunteer/zzglyshzyz", r -> {
            role(r, 3, 4);
            JsonObject v = need("volunteers", r.i("vid")), u = row("users", num(v, "uid"));
            if (r.i("status") != 1 && r.i("status") != 2) throw new Refuse("参数错误");
            v.addProperty("status", r.i("status"));
            if (r.i("status") == 1 && u != null && num(u, "groupid") == 1) u.addProperty("groupid", 2);
            return done(r.i("status") == 1 ? "已通过" : "已驳回");
        });
        api.put("era/volunteer/getvolunteerlist", r -> { JsonObject u = role(r, 3, 4);
            return ok(arr(all("volunteers").filter(v -> num(v, "status") == 1 && (num(u, "groupid") == 4 || ids(str(v, "orgid")).contains(num(u, "orgid")))).map(v -> obj("id", id(v), "name", str(v, "name"))))); });
        api.put("era/volunteer/signup", r -> {
            JsonObject u = r.user(), v = volunteerOf(u), rc = need("recruits", r.i("infoid"));
            if (v == null || num(v, "status") != 1) throw new Refuse("请先注册成为志愿者");
            if (all("joins").anyMatch(j -> num(j, "uid") == id(u) && num(j, "infoid") == id(rc))) throw new Refuse("您已经报名过了");
            if (num(rc, "recruittime") > 0 && num(rc, "recruittime") < now()) throw new Refuse("报名已截止");
            add("joins", obj("uid", id(u), "infoid", id(rc), "title", str(rc, "title"), "intro", str(rc, "des"), "img", str(rc, "img"), "addtime", now(), "remark", "", "verifytime", 0, "status", 0, "result", 0, "recruittime", num(rc, "recruittime")));
            inc(rc, "signups", 1);
            return done("报名成功");
        });
        Api joins = r -> { int u = id(r.user()); return ok(page(all("joins").filter(j -> num(j, "uid") == u), r.s("lid"), JsonObject::deepCopy)); };
        api.put("era/volunteer/getmysignup", joins);
        api.put("era/volunteer/getmysignupmore", joins);
        // volunteer service orders (the head station lists all, a sub-station those of its org): 0 head station to assign, 6 sub-station to assign, 1 volunteer at work, 2 requester to rate, 7 head station to rate, 3 done
        api.put("era/volunteer/needservice", r -> {
            JsonObject u = r.user();
            if (r.s("remark").isEmpty() && r.s("voicefile").isEmpty()) throw new Refuse("请描述您的需求");
            JsonObject ty = row("servicetypes", r.i("type"));
            add("orders", obj("uid", id(u), "name", r.s("name").isEmpty() ? str(u, "nick") : r.s("name"), "phone", r.s("phone").isEmpty() ? str(u, "mobile") : r.s("phone"), "address", r.s("address"),
                "latitude", r.s("latitude"), "longitude", r.s("longitude"), "type", ty == null ? r.s("type") : str(ty, "name"), "status", 0, "remark", r.s("remark"), "voicefile", r.s("voicefile"),
                "orgid", 0, "vid", 0, "volunteer", "", "linkphone", "", "gettime", 0, "finishfile", List.of(), "finishtime", 0, "result", 0, "result_manner", 0, "result_satisfied", 0, "result_specialty", 0,
                "resulttime", 0, "adminresult", 0, "adminresulttime", 0));
            return done("提交成功");
        });
        api.put("era/volunteer/getservicedetail", r -> { r.user(); return ok(need("orders", r.i("id"))); });
        api.put("era/volunteer/getneedservicelist", orders(r -> { r.user(); return o -> num(o, "status") == 0 || num(o, "status") == 6; }, "id"));
        api.put("era/volunteer/getmyservice", orders(r -> { int u = id(r.user()); return o -> num(o, "uid") == u; }, "lid"));
        api.put("era/volunteer/getmyservicemore", api.get("era/volunteer/getmyservice"));
        Function<Req, Predicate<JsonObject>> mineV = r -> { JsonObject v = volunteerOf(r.user()); int vid = v == null ? -1 : id(v); return o -> num(o, "vid") == vid; };
        api.put("era/volunteer/getvolservice", orders(mineV, "lid"));
        api.put("era/volunteer/getvolservicemore", orders(mineV, "lid"));
        api.put("era/volunteer/zzglygetvolservice", orders(r -> { role(r, 4); return o -> true; }, "id"));
        api.put("era/volunteer/zzglygetvolservicemore", api.get("era/volunteer/zzglygetvolservice"));
        api.put("era/volunteer/fzglygetvolservice", orders(r -> { JsonObject u = role(r, 3); return o -> num(o, "orgid") == num(u, "orgid"); }, "id"));
        api.put("era/volunteer/fzglygetvolservicemore", api.get("era/volunteer/fzglygetvolservice"));
        api.put("era/volunteer/provideservice", r -> {
            JsonObject v = volunteerOf(r.user());
            assign(order(r, "id", 0, 6), v);
            return done("接单成功");
        });
        api.put("era/volunteer/zongzhantofenzhan", r -> {
            role(r, 4);
            JsonObject o = order(r, "helpid", 0), g = need("orgs", r.i("orgid"));
            o.addProperty("orgid", id(g)); o.addProperty("status", 6);
            return done("已分配到" + str(g, "name"));
        });
        api.put("era/volunteer/fenzhantozyz", r -> { role(r, 3, 4); assign(order(r, "helpid", 0, 6), row("volunteers", r.i("vid"))); return done("分配成功"); });
        api.put("era/volunteer/finishservice", r -> {
            JsonObject v = volunteerOf(r.user()), o = order(r, "id", 1);
            if (v == null || id(v) != num(o, "vid")) throw new Refuse("无权操作");
            o.addProperty("finishtext", r.s("finishtext")); o.addProperty("finishtime", now()); o.addProperty("status", 2);
            o.add("finishfile", G.toJsonTree(Arrays.stream(r.s("finishfile").split(",")).filter(s -> !s.isEmpty()).collect(Collectors.toList())));
            return done("服务已完成");
        });
        api.put("era/volunteer/evaluate", r -> {
            JsonObject u = r.user(), o = order(r, "id", 2);
            if (num(o, "uid") != id(u)) throw new Refuse("无权操作");
            for (String k : new String[]{"result", "result_manner", "result_satisfied", "result_specialty"}) o.addProperty(k, r.i(k));
            o.addProperty("resultcontent", r.s("msg")); o.addProperty("resulttime", now()); o.addProperty("status", 7);
            return done("评价成功");
        });
        api.put("era/volunteer/zzglyevaluate", r -> {
            role(r, 4);
            JsonObject o = order(r, "id", 7);
            o.addProperty("adminresult", r.i("result")); o.addProperty("adminresultcontent", r.s("msg")); o.addProperty("adminresulttime", now()); o.addProperty("status", 3);
            return done("评价成功");
        });
        // uploads and tip-offs
        api.put("ApiUps/zone", upload(false));
        api.put("ApiUps/userface", upload(true));
        api.put("ApiUps/eracaudio", upload(false));
        api.put("Api/Ugc/manuscript_add_ugc", r -> {
            JsonObject u = r.user();
            if (r.s("title").isEmpty() || r.s("message").isEmpty()) throw new Refuse("标题和内容不能为空");
            JsonArray att = arr(new ArrayList<>(r.file.keySet()).stream().map(k -> obj("filepath", store(r, k),
                "filetype", r.fname.getOrDefault(k, "").matches("(?i).*\\.(mp4|3gp|mov|avi)$") ? "video" : "img")));
            add("ugc", obj("uid", id(u), "title", r.s("title"), "content", r.s("message"), "addtime", now(), "status", "0", "attachlist", att));
            return done("提交成功，等待审核");
        });
        api.put("FmpApi/Ugc/all_ugc", r -> { JsonObject o = obj("status", 1, "message", "成功"); o.add("list", page(all("ugc").filter(b -> str(b, "status").equals("1") || num(b, "uid") == r.uid()), r.s("id"), this::tipoff)); return o; });
        api.put("FmpApi/Ugc/my_ugc", r -> { int u = id(r.user()); JsonObject o = obj("status", 1, "message", "成功"); o.add("list", page(all("ugc").filter(b -> num(b, "uid") == u), r.s("id"), this::tipoff)); return o; });
        // WeChat OAuth: a seeded account's auth code → token and openid → nickname and face
        api.put("sns/oauth2/access_token", r -> all("wechat").filter(w -> str(w, "code").equals(r.s("code"))).findFirst()
            .map(w -> obj("access_token", "wx" + str(w, "openid"), "expires_in", 7200, "openid", str(w, "openid"))).orElse(obj("errcode", 40029, "errmsg", "invalid code")));
        // Both WeChat routes read less than WeChat does. The token route takes only code and
        // ignores appid, secret and grant_type. It lets a seeded code be used any number of times
        // and returns no refresh_token or scope, while WeChat accepts each code only once. This
        // route matches the access token alone and ignores the openid that WeChat also requires. A
        // token is just wx plus the openid and nothing expires it, so it keeps working past the
        // 7200 seconds it claims.
        api.put("sns/userinfo", r -> all("wechat").filter(w -> ("wx" + str(w, "openid")).equals(r.s("access_token"))).findFirst()
            .map(w -> { JsonObject o = w.deepCopy(); o.remove("code"); return o; }).orElse(obj("errcode", 40001, "errmsg", "invalid credential")));
        // Weibo: the signed-in account's access token → its uid → its name and face
        api.put("2/account/get_uid.json", r -> all("weibo").filter(w -> str(w, "access_token").equals(r.s("access_token"))).findFirst()
            .map(w -> obj("uid", w.get("uid"))).orElse(obj("error_code", 21332, "error", "invalid_access_token")));
        // Answers only for the uid bound to the given token, and with just id, name and
        // profile_image_url. Weibo's users/show returns any user's profile for a valid token, with
        // many more fields such as screen_name.
        api.put("2/users/show.json", r -> all("weibo").filter(w -> str(w, "access_token").equals(r.s("access_token")) && str(w, "uid").equals(r.s("uid"))).findFirst()
            .map(w -> obj("id", w.get("uid"), "name", str(w, "name"), "profile_image_url", str(w, "profile_image_url"))).orElse(obj("error_code", 21332, "error", "invalid_access_token")));
        // cable-TV billing: looks cards up, lists products and the seeded paid list, no discount; never takes or records a payment
        api.put("iApp.asmx/getUserInfo", r -> { JsonObject c = all("cards").filter(x -> str(x, "cardno").equals(r.s("cardno"))).findFirst().orElse(null);
            return c == null ? obj("retCode", 1, "retMsg", "该卡号未开户或未绑定") : obj("retCode", 0, "retMsg", "成功", "user", obj("userId", num(c, "userId"), "userName", str(c, "userName"))); });
        api.put("iApp.asmx/buyBefor", r -> { JsonObject c = all("cards").filter(x -> str(x, "cardno").equals(r.s("cardno")) && num(x, "userId") == r.i("userId")).findFirst().orElse(null);
            return c == null ? obj("retCode", 1, "retMsg", "该卡号未开户或未绑定") : obj("retCode", 0, "retMsg", "未缴费", "proRate", 0.0, "products", c.get("products"), "emmList", c.get("paid")); });
    }

    // ---- web pages (share links, wap columns) ----
    String web(String path, Req r) {
        JsonObject n = path.matches("(?i).*/(era)?show/news") ? row("news", r.i("infoid")) : path.matches("(?i).*/show/live") ? row("lives", r.i("id")) : null;
        String title = n != null ? str(n, "title") : path, body = n != null ? str(n, "content").isEmpty() ? str(n, "des") : str(n, "content") : "<p>" + r.host + path + "</p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    // ---- crypto ----
    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
    /** lowercase hex of RC4(key RC4_KEY) over the UTF-8 text, as the app's RC4Util.decryRC4 reads it */
    static String rc4hex(String text) {
        byte[] k = RC4_KEY.getBytes(StandardCharsets.UTF_8), in = text.getBytes(StandardCharsets.UTF_8);
        int[] s = IntStream.range(0, 256).toArray();
        for (int i = 0, j = 0; i < 256; i++) { j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff; int t = s[i]; s[i] = s[j]; s[j] = t; }
        StringBuilder b = new StringBuilder();
        for (int n = 0, i = 0, j = 0; n < in.length; n++) {
            i = (i + 1) & 0xff; j = (j + s[i]) & 0xff; int t = s[i]; s[i] = s[j]; s[j] = t;
            b.append(String.format("%02x", (in[n] ^ s[(s[i] + s[j]) & 0xff]) & 0xff));
        }
        return b.toString();
    }

    // ---- placeholder image: one solid colour, size from a "WxH" path part, colour from "RRGGBB" or the path's hash ----
    static byte[] png(String path) {
        Matcher m = Pattern.compile("/(\\d{1,4})x(\\d{1,4})/").matcher(path), c = Pattern.compile("/([0-9a-fA-F]{6})/").matcher(path);
        boolean sized = m.find();
        int w = sized ? Math.max(1, Math.min(2048, Integer.parseInt(m.group(1)))) : 320, h = sized ? Math.max(1, Math.min(2048, Integer.parseInt(m.group(2)))) : 180;
        int rgb = c.find() ? Integer.parseInt(c.group(1), 16) : (path.hashCode() & 0x7f7f7f) + 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) { row[1 + 3 * x] = (byte) (rgb >> 16); row[2 + 3 * x] = (byte) (rgb >> 8); row[3 + 3 * x] = (byte) rgb; }
        for (int y = 0; y < h; y++) raw.write(row, 0, row.length);
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { raw.writeTo(d); } catch (IOException e) { throw new UncheckedIOException(e); }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }
    static void chunk(ByteArrayOutputStream o, String type, byte[] data) {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t); crc.update(data);
        o.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        o.writeBytes(t); o.writeBytes(data);
        o.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
