// Stand-in for the app's backend API (every endpoint of RalviZaApiService, the mirror's baseurl.txt, the avatar
// upload, images and tiny HLS playlists, with an AES key for videos marked "key"), on 127.0.0.1 at a free port.
// Seed data: stubs/backend/catalogue.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {
    public static final int OK = 10000, FAIL = 10001;

    private final HttpServer server;
    private final JsonObject cat;
    /** Paths asked so far, with the decoded fields of each request. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public final List<JsonObject> bodies = new CopyOnWriteArrayList<>();
    /** Paths that answer with a failure envelope while listed (tests' failing steps). */
    public final Set<String> failing = Collections.synchronizedSet(new LinkedHashSet<>());
    /** HLS paths left unanswered while listed (tests' downloads in progress). */
    public final Set<String> held = Collections.synchronizedSet(new LinkedHashSet<>());

    // in-memory state the calls change
    private final Map<String, JsonObject> usersByDevice = new HashMap<>();
    private final Map<Long, Set<Long>> favorites = new HashMap<>();
    private final Map<Long, JsonArray> comments = new HashMap<>();
    private final JsonArray feedbacks = new JsonArray();
    private final JsonArray requests = new JsonArray();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private long nextId = 1000;

    public static BackendServer start() throws IOException {
        return new BackendServer();
    }

    private BackendServer() throws IOException {
        cat = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/catalogue.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(daemonPool());
        server.start();
    }

    static java.util.concurrent.ExecutorService daemonPool() {
        return Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public JsonObject catalogue() {
        return cat;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized JsonObject user(String deviceId) {
        return usersByDevice.get(deviceId);
    }

    /** Undoes the native stand-in's request encoding (Base64 of the JSON) and the form's percent-encoding. */
    static JsonObject decode(String body) {
        JsonObject out = new JsonObject();
        if (body.isEmpty()) return out;
        JsonObject raw = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(body),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : raw.entrySet()) {
            String k = e.getKey();
            if (k.startsWith("{")) { // an @Body JSON sent through the form rewrite becomes one key
                try {
                    for (Map.Entry<String, JsonElement> f : JsonParser.parseString(k).getAsJsonObject().entrySet())
                        out.addProperty(f.getKey(), f.getValue().getAsString());
                    continue;
                } catch (RuntimeException ignored) {
                }
            }
            String v = e.getValue().isJsonNull() ? "" : e.getValue().getAsString();
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignored) {
            }
            out.addProperty(k, v);
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            if ("/index.php".equals(path) && query != null && query.startsWith("s=")) path = query.substring(2);
            byte[] in = ex.getRequestBody().readAllBytes();
            if (path.equals("/baseurl.txt")) {
                send(ex, 200, "text/plain", baseUrl().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") || path.startsWith("/avatar/")) {
                byte[] b = path.startsWith("/avatar/") ? avatars.get(path) : null;
                send(ex, b == null && path.startsWith("/avatar/") ? 404 : 200, "image/png", b != null ? b : image(path));
            } else if (path.startsWith("/hls/")) {
                hls(ex, path);
            } else if (path.equals("/api/user/avatar_upload")) {
                send(ex, 200, "application/json", avatarUpload(ex, in).getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject f = decode(new String(in, StandardCharsets.UTF_8));
                calls.add(path);
                bodies.add(f);
                JsonObject env = new JsonObject();
                if (failing.contains(path)) {
                    env.addProperty("code", FAIL);
                    env.addProperty("message", "服务暂不可用");
                    env.add("data", JsonNull.INSTANCE);
                } else {
                    Object data;
                    synchronized (this) {
                        data = api(path, f, ex.getRequestHeaders().getFirst("deviceid"));
                    }
                    boolean fail = data instanceof Failure;
                    env.addProperty("code", fail ? FAIL : OK);
                    env.addProperty("message", fail ? ((Failure) data).message : "ok");
                    env.add("data", fail ? JsonNull.INSTANCE : (JsonElement) data);
                }
                send(ex, 200, "application/json", new Gson().toJson(env).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A failure answer: the envelope gets code FAIL and this message. */
    private static final class Failure {
        final String message;

        Failure(String message) {
            this.message = message;
        }
    }

    private Object api(String path, JsonObject f, String deviceId) {
        String dev = deviceId == null ? "" : deviceId;
        JsonObject user = usersByDevice.get(dev);
        long uid = user == null ? 0 : user.get("userid").getAsLong();
        switch (path) {
            case "/api/config":
            case "/api/config/v2": {
                JsonObject c = cat.getAsJsonObject("config").deepCopy();
                c.addProperty("apiUrl", baseUrl());
                c.addProperty("baseURL", baseUrl() + "baseurl.txt");
                for (String k : new String[]{"agreementUrl", "zhengceUrl", "shareUrl", "downloadUrl", "quickUrl", "webSite", "superTask"})
                    c.addProperty(k, baseUrl() + "page/" + k);
                return c;
            }
            case "/api/user/login_device": {
                if (user == null) {
                    user = cat.getAsJsonObject("userTemplate").deepCopy();
                    user.addProperty("userid", ++nextId);
                    user.addProperty("api_token", "token-" + nextId);
                    user.addProperty("inviteCode", "RZ" + nextId);
                    user.addProperty("name", "用户" + nextId);
                    usersByDevice.put(f.has("deviceid") ? str(f, "deviceid") : dev, user);
                }
                JsonObject r = new JsonObject();
                r.add("userid", user.get("userid"));
                r.add("api_token", user.get("api_token"));
                return r;
            }
            case "/api/ad":
                return cat.get("ads");
            case "/api/home_slide":
                return list(cat.getAsJsonObject("banners"), str(f, "adkey"));
            case "/api/home_rcmd":
                if ("1".equals(str(f, "type"))) return explore(f);
                return albums(str(f, "type"));
            case "/api/home_rcmd_list":
            case "/api-recommend_det-index":
            case "/api-discover_del-index":
            case "/api-video_album-index":
                return album(num(f, "albumId"), f);
            case "/api/type_list_index/v2":
                return cat.get("channels");
            case "/api/version":
                return cat.get("version");
            case "/api/user/message_last": {
                for (JsonElement m : cat.getAsJsonArray("messages"))
                    if (m.getAsJsonObject().get("is_read").getAsInt() == 0) return m;
                return new JsonObject();
            }
            case "/api/user/message_read":
                for (JsonElement m : cat.getAsJsonArray("messages"))
                    if (str(f, "message_id").equals(m.getAsJsonObject().get("message_id").getAsString()))
                        m.getAsJsonObject().addProperty("is_read", 1);
                return new JsonObject();
            case "/api/user/message_list":
                return page(cat.getAsJsonArray("systemMessages"), f, "size");
            case "/api/video/detail":
            case "/api/video/detail_v2": {
                JsonObject v = video(num(f, "videoId"));
                if (v == null) return new Failure("视频不存在");
                JsonObject d = v.deepCopy();
                d.add("plays", plays(v));
                JsonArray rec = new JsonArray();
                for (JsonElement o : cat.getAsJsonArray("videos"))
                    if (o != v && rec.size() < 6) rec.add(movie(o.getAsJsonObject()));
                d.add("recommend", rec);
                return d;
            }
            case "/api/video/sub_url":
            case "/api/video/sub_download": {
                long sub = num(f, "sub_id");
                for (JsonElement v : cat.getAsJsonArray("videos"))
                    for (JsonElement p : plays(v.getAsJsonObject()))
                        if (p.getAsJsonObject().get("sub_id").getAsLong() == sub) return p;
                return new Failure("剧集不存在");
            }
            case "/api/video/suggest": {
                JsonArray r = new JsonArray();
                for (JsonElement o : cat.getAsJsonArray("videos"))
                    if (o.getAsJsonObject().get("videoId").getAsLong() != num(f, "videoId") && r.size() < 12)
                        r.add(movie(o.getAsJsonObject()));
                return r;
            }
            case "/api/video/search":
            case "/api/video/search_auto":
            case "/api/user/vod_upload_list": {
                String kw = str(f, "keyword");
                String up = str(f, "upload_user_id");
                JsonArray hits = new JsonArray();
                for (JsonElement o : cat.getAsJsonArray("videos")) {
                    JsonObject v = o.getAsJsonObject();
                    boolean match = path.endsWith("vod_upload_list")
                            ? v.has("uploadUser") && up.equals(v.getAsJsonObject("uploadUser").get("userId").getAsString())
                            : !kw.isEmpty() && (v.get("title").getAsString().contains(kw) || v.get("actor").getAsString().contains(kw));
                    if (match) hits.add(movie(v));
                }
                return page(hits, f, "pageSize");
            }
            case "/api/video/search_keyword_index":
                return cat.get("hotSearch");
            case "/api-search_keyword-index":
                return cat.get("keywords");
            case "/api/video/list":
                return category(f);
            case "/api/video/error":
            case "/api/user/vod_feedback":
            case "/api/user/feedback_update":
            case "/api/user/feedback_upload":
            case "/api/user/vod_newgain":
                if (path.endsWith("feedback_upload") && str(f, "text").isEmpty()) return new Failure("内容不能为空");
                f.addProperty("path", path);
                (path.endsWith("vod_newgain") ? requests : feedbacks).add(f);
                if (path.endsWith("feedback_update")) return new JsonPrimitive("已通知更新片源，请耐心等待");
                return new JsonObject();
            case "/api/user/feedback_reply_list":
                return feedbacks.size() == 0 ? new JsonObject() : cat.get("feedbackReply");
            case "/api/user/vod_comment_list": {
                JsonArray all = comments.computeIfAbsent(num(f, "vod_id"), this::seedComments);
                return page(all, f, "pageSize");
            }
            case "/api/user/vod_comment": {
                if (user == null) return new Failure("请先登录");
                JsonObject c = new JsonObject();
                c.addProperty("comment_id", ++nextId);
                c.addProperty("user_id", String.valueOf(uid));
                c.add("user_name", user.get("name"));
                c.add("user_avatar", user.get("avatar"));
                c.addProperty("date", "2026-12-17 12:00:00");
                c.addProperty("content", str(f, "text"));
                c.add("replys", new JsonArray());
                comments.computeIfAbsent(num(f, "vod_id"), this::seedComments).add(c);
                return new JsonObject();
            }
            case "/api/user/vod_comment_reply":
            case "/api/user/vod_comment_delete":
            case "/api/user/vod_comment_report": {
                JsonArray all = comments.computeIfAbsent(num(f, "vod_id"), this::seedComments);
                for (int i = 0; i < all.size(); i++) {
                    JsonObject c = all.get(i).getAsJsonObject();
                    if (c.get("comment_id").getAsLong() != num(f, "comment_id")) continue;
                    if (path.endsWith("delete")) {
                        if (!c.get("user_id").getAsString().equals(String.valueOf(uid))) return new Failure("不能删除他人的评论");
                        all.remove(i);
                    } else if (path.endsWith("reply")) {
                        JsonObject r = new JsonObject();
                        r.addProperty("userId", String.valueOf(uid));
                        r.add("userName", user == null ? null : user.get("name"));
                        r.addProperty("content", str(f, "text"));
                        c.getAsJsonArray("replys").add(r);
                    } else {
                        c.addProperty("reported", true);
                    }
                    return new JsonObject();
                }
                return new Failure("评论不存在");
            }
            case "/api/user/favorites_index":
            case "/api/user/favorites_delete":
            case "/api/user/favorites_status": {
                if (user == null) return new Failure("请先登录");
                Set<Long> fav = favorites.computeIfAbsent(uid, k -> new LinkedHashSet<>());
                long id = num(f, "videoId");
                if (path.endsWith("index")) fav.add(id);
                if (path.endsWith("delete")) fav.remove(id);
                JsonObject r = new JsonObject();
                r.addProperty("favorite", fav.contains(id) ? 1 : 0);
                return r;
            }
            case "/api/user/favorites_list": {
                JsonArray r = new JsonArray();
                for (long id : favorites.getOrDefault(uid, Collections.emptySet())) {
                    JsonObject v = video(id);
                    if (v != null) r.add(movie(v));
                }
                return page(r, f, "size");
            }
            case "/api/user/index":
                return user == null ? new Failure("用户不存在") : user;
            case "/api/user/sign": {
                if (user == null) return new Failure("请先登录");
                if (user.get("user_sign").getAsInt() == 1) return new Failure("今天已经签到过了");
                user.addProperty("user_sign", 1);
                user.addProperty("coin", user.get("coin").getAsLong() + 10);
                return new JsonObject();
            }
            case "/api/user/coin_report": {
                if (user == null) return new Failure("请先登录");
                user.addProperty("coin", user.get("coin").getAsLong() + 5);
                return new JsonObject();
            }
            case "/api/user/coin_balance": {
                JsonObject r = new JsonObject();
                r.addProperty("coin", user == null ? 0 : user.get("coin").getAsInt());
                r.addProperty("inviteCount", user == null ? 0 : user.getAsJsonObject("vip").get("invite_count").getAsInt());
                return r;
            }
            case "/api/user/coin_list":
                return page(cat.getAsJsonArray("coinList"), f, "size");
            case "/api/redeem_list":
                return cat.get("exchange");
            case "/api/task_list":
                return cat.get("tasks");
            case "/api/user/duy_vip": {
                if (user == null) return new Failure("请先登录");
                JsonObject item = null;
                for (JsonElement e : cat.getAsJsonArray("exchange"))
                    if (str(f, "service_id").equals(e.getAsJsonObject().get("service_id").getAsString())) item = e.getAsJsonObject();
                if (item == null) return new Failure("商品不存在");
                long coin = user.get("coin").getAsLong(), price = item.get("coin").getAsLong();
                if (coin < price) return new Failure("金币不足");
                user.addProperty("coin", coin - price);
                long now = System.currentTimeMillis(), end = now + item.get("days").getAsLong() * 86400000L;
                JsonObject vip = user.getAsJsonObject("vip");
                vip.addProperty("isVip", 1);
                JsonObject r = new JsonObject();
                r.addProperty("coin", coin - price);
                r.addProperty("vip", 1);
                r.addProperty("vipStart", now);
                r.addProperty("vipEnd", end);
                return r;
            }
            case "/api/user/invited_list":
                return cat.get("invited");
            case "/api/user/inputInviteCode": {
                String code = str(f, "code");
                if (user == null) return new Failure("请先登录");
                if (code.isEmpty() || code.equals(user.get("inviteCode").getAsString())) return new Failure("邀请码无效");
                for (JsonObject o : usersByDevice.values())
                    if (code.equals(o.get("inviteCode").getAsString())) {
                        JsonObject v = o.getAsJsonObject("vip");
                        v.addProperty("invite_count", v.get("invite_count").getAsInt() + 1);
                        return new JsonObject();
                    }
                return new Failure("邀请码无效");
            }
            case "/api/user/update_user_name":
                if (user == null) return new Failure("请先登录");
                if (str(f, "user_name").isEmpty()) return new Failure("昵称不能为空");
                user.addProperty("name", str(f, "user_name"));
                return new JsonObject();
            case "/api/user/modify_password":
            case "/api/user/forget_password":
                if (str(f, "password").isEmpty()) return new Failure("密码不能为空");
                if (path.endsWith("forget_password") && !"1234".equals(str(f, "code"))) return new Failure("验证码错误");
                if (user != null) user.addProperty("password", str(f, "password"));
                return new JsonObject();
            case "/api/sms/send":
                return str(f, "phone").length() == 11 ? new JsonObject() : new Failure("手机号码错误");
            case "/api/user/logout_device":
                usersByDevice.remove(dev);
                return new JsonObject();
            case "/api/user/login":
            case "/api/user/register":
            case "/api-tongji-index":
                return new JsonObject();
            default:
                return new Failure("no such api: " + path);
        }
    }

    private static String str(JsonObject f, String k) {
        return f.has(k) ? f.get(k).getAsString() : "";
    }

    private static long num(JsonObject f, String k) {
        try {
            return Long.parseLong(str(f, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonArray list(JsonObject byKey, String key) {
        return byKey.has(key) ? byKey.getAsJsonArray(key) : new JsonArray();
    }

    /** The seed comments of a video (catalogue "comments" by video id), copied into the state on first use. */
    private JsonArray seedComments(long vod) {
        JsonObject seed = cat.getAsJsonObject("comments");
        return seed != null && seed.has(String.valueOf(vod)) ? seed.getAsJsonArray(String.valueOf(vod)).deepCopy() : new JsonArray();
    }

    private JsonObject video(long id) {
        for (JsonElement v : cat.getAsJsonArray("videos"))
            if (v.getAsJsonObject().get("videoId").getAsLong() == id) return v.getAsJsonObject();
        return null;
    }

    /** A catalogue video as a list item (Movie), its image served here. */
    private JsonObject movie(JsonObject v) {
        JsonObject m = new JsonObject();
        for (String k : new String[]{"videoId", "title", "subTitle", "actor", "area", "category", "director", "introduction", "score", "type", "updateText", "year"})
            if (v.has(k)) m.add(k, v.get(k));
        m.addProperty("id", v.get("videoId").getAsLong());
        m.addProperty("vtype", v.get("cid").getAsString());
        m.addProperty("imgUrl", baseUrl() + "img/v" + v.get("videoId").getAsLong() + ".png");
        return m;
    }

    /** The episodes of a video; each plays a tiny HLS playlist served here. */
    private JsonArray plays(JsonObject v) {
        JsonArray r = new JsonArray();
        long vid = v.get("videoId").getAsLong();
        for (int i = 1; i <= v.get("episodes").getAsInt(); i++) {
            JsonObject p = new JsonObject();
            long sub = vid * 100 + i;
            p.addProperty("id", sub);
            p.addProperty("sub_id", sub);
            p.addProperty("collect", i);
            p.addProperty("collect_name", "第" + i + "集");
            p.addProperty("title", v.get("title").getAsString());
            p.addProperty("videoId", String.valueOf(vid));
            p.addProperty("playUrl", baseUrl() + "hls/" + sub + "/index.m3u8");
            p.addProperty("vip_plays", baseUrl() + "hls/" + sub + "/index.m3u8");
            r.add(p);
        }
        return r;
    }

    private JsonArray albums(String type) {
        JsonArray r = new JsonArray();
        for (JsonElement a : cat.getAsJsonArray("albums")) {
            JsonObject al = a.getAsJsonObject();
            if (al.get("type").getAsString().equals(type)) r.add(albumJson(al, 0, 6));
        }
        return r;
    }

    private JsonObject albumJson(JsonObject al, int from, int size) {
        JsonObject o = new JsonObject();
        o.add("albumId", al.get("albumId"));
        o.add("albumTitle", al.get("albumTitle"));
        JsonArray ids = al.getAsJsonArray("videos"), vl = new JsonArray();
        for (int i = from; i < Math.min(ids.size(), from + size); i++) vl.add(movie(video(ids.get(i).getAsLong())));
        o.addProperty("videoCount", ids.size());
        o.add("videoList", vl);
        o.addProperty("isLast", from + size >= ids.size());
        return o;
    }

    private Object album(long id, JsonObject f) {
        for (JsonElement a : cat.getAsJsonArray("albums"))
            if (a.getAsJsonObject().get("albumId").getAsLong() == id) {
                int size = f.has("pageSize") ? (int) num(f, "pageSize") : 1000;
                int page = f.has("page") ? Math.max((int) num(f, "page"), 1) : 1;
                return albumJson(a.getAsJsonObject(), (page - 1) * size, size);
            }
        return new Failure("专辑不存在");
    }

    /** Discover: albums of type 1, paged from page 1. */
    private JsonObject explore(JsonObject f) {
        JsonArray all = albums("1");
        int size = Math.max((int) num(f, "pageSize"), 1), page = Math.max((int) num(f, "page"), 1) - 1;
        JsonArray items = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) items.add(all.get(i));
        JsonObject r = new JsonObject();
        r.add("items", items);
        r.addProperty("isLast", (page + 1) * size >= all.size());
        return r;
    }

    /** Pages a list: page from 1, size from the field named sizeKey. */
    private static JsonObject page(JsonArray all, JsonObject f, String sizeKey) {
        int size = f.has(sizeKey) ? Math.max((int) num(f, sizeKey), 1) : 20;
        int page = Math.max((int) num(f, "page"), 1);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) items.add(all.get(i));
        JsonObject r = new JsonObject();
        r.add("items", items);
        r.addProperty("totalCount", all.size());
        r.addProperty("isLast", page * size >= all.size());
        return r;
    }

    private JsonObject category(JsonObject f) {
        JsonObject filters = cat.getAsJsonObject("filters");
        JsonArray hits = new JsonArray();
        for (JsonElement o : cat.getAsJsonArray("videos")) {
            JsonObject v = o.getAsJsonObject();
            if (!str(f, "vodType").isEmpty() && !str(f, "vodType").equals(v.get("cid").getAsString())) continue;
            if (!match(f, "vodArea", v, "area") || !match(f, "vodYear", v, "year") || !match(f, "vodSubType", v, "category")
                    || !match(f, "vodTag", v, "tag")) continue;
            JsonObject item = movie(v);
            item.addProperty("vtype", v.get("cid").getAsInt());
            hits.add(item);
        }
        JsonObject r = page(hits, f, "pageSize");
        int size = f.has("pageSize") ? Math.max((int) num(f, "pageSize"), 1) : 20, page = Math.max((int) num(f, "page"), 1);
        r.addProperty("page", page);
        r.addProperty("count", r.getAsJsonArray("items").size());
        r.addProperty("totalPages", (hits.size() + size - 1) / size);
        r.addProperty("isFirst", page == 1);
        for (String k : new String[]{"year", "area", "subType", "sort", "tag"}) r.add(k, filters.get(k));
        return r;
    }

    /** An empty filter or one of the "all" words matches everything. */
    private static boolean match(JsonObject f, String key, JsonObject v, String field) {
        String want = str(f, key);
        return want.isEmpty() || want.equals("全部") || (v.has(field) && v.get(field).getAsString().contains(want));
    }

    private void hls(HttpExchange ex, String path) throws IOException {
        String[] p = path.split("/"); // "", "hls", sub, file
        while (held.contains(path)) java.util.concurrent.locks.LockSupport.parkNanos(20_000_000L);
        if (p.length < 4) {
            send(ex, 404, "text/plain", new byte[0]);
        } else if (p[3].endsWith(".m3u8")) {
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n");
            if (video(Long.parseLong(p[2]) / 100).has("key"))
                sb.append("#EXT-X-KEY:METHOD=AES-128,URI=\"").append(baseUrl()).append("hls/").append(p[2]).append("/key.key\"\n");
            for (int i = 0; i < 3; i++) sb.append("#EXTINF:2.0,\n").append(baseUrl()).append("hls/").append(p[2]).append("/seg").append(i).append(".ts\n");
            sb.append("#EXT-X-ENDLIST\n");
            send(ex, 200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
        } else if (p[3].equals("key.key")) {
            send(ex, 200, "application/octet-stream", "0123456789abcdef".getBytes(StandardCharsets.UTF_8));
        } else {
            byte[] ts = new byte[188 * 8]; // MPEG-TS null packets
            for (int i = 0; i < ts.length; i += 188) {
                ts[i] = 0x47;
                ts[i + 1] = 0x1f;
                ts[i + 2] = (byte) 0xff;
                ts[i + 3] = 0x10;
            }
            send(ex, 200, "video/mp2t", ts);
        }
    }

    /** A solid placeholder image whose colour follows the path. */
    static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x406080 ^ (path.hashCode() & 0x7f7f7f);
        for (int y = 0; y < 32; y++) for (int x = 0; x < 32; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Multipart avatar upload: stores the "file" part and answers {"avatar": url} at the top level. */
    private synchronized String avatarUpload(HttpExchange ex, byte[] in) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String all = new String(in, StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new LinkedHashMap<>();
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0) continue;
            String n = part.substring(name + 6, part.indexOf('"', name + 6));
            String body = part.substring(head + 4);
            parts.put(n, body.endsWith("\r\n") ? body.substring(0, body.length() - 2) : body);
        }
        if (!parts.containsKey("file")) return "{\"avatar\":\"\"}";
        String url = "/avatar/" + (++nextId) + ".png";
        avatars.put(url, parts.get("file").getBytes(StandardCharsets.ISO_8859_1));
        String dev = parts.getOrDefault("deviceid", "");
        if (usersByDevice.containsKey(dev)) usersByDevice.get(dev).addProperty("avatar", baseUrl() + url.substring(1));
        return "{\"avatar\":\"" + baseUrl() + url.substring(1) + "\"}";
    }

    /** Lists for tests that read what the app sent. */
    public List<JsonObject> bodiesOf(String path) {
        List<JsonObject> r = new ArrayList<>();
        for (int i = 0; i < calls.size() && i < bodies.size(); i++) if (calls.get(i).equals(path)) r.add(bodies.get(i));
        return r;
    }
}
