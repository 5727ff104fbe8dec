// Stand-in for the ad SDK's DSP ad server (com.torrino.sjmdsp's init, /sspconfig/{kind}.txt and /105009 ad
// requests, tracking URLs, ad images, videos and landing pages), on 127.0.0.1 at a free port.
// Seed: stubs/backend/dsp.json (the SDK's ad units by position and one ad item).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class DspServer {
    private final HttpServer server;
    /** The seed (dsp.json); tests may change its ad item. */
    public final JsonObject seed;
    /** Every request's path (with its query), in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** Ad kinds (e.g. "Splash") answered with no ad while listed. */
    public final Set<String> noFill = Collections.synchronizedSet(new LinkedHashSet<>());

    public static DspServer start() throws IOException {
        return new DspServer();
    }

    private DspServer() throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/dsp.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(BackendServer.daemonPool());
        server.start();
    }

    /** The host the SDK's setting points at (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        calls.add(path + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()));
        ex.getRequestBody().readAllBytes();
        JsonObject r = new JsonObject();
        if (path.equals("/api/android/v1/init")) {
            JsonObject data = new JsonObject();
            data.addProperty("token", "dsp-token");
            data.add("platforms", seed.get("platforms"));
            data.add("ad_units", seed.get("ad_units"));
            r.addProperty("code", 200);
            r.addProperty("status", "ok");
            r.add("data", data);
        } else if (path.startsWith("/sspconfig/") || path.equals("/105009")) {
            String kind = path.startsWith("/sspconfig/") ? path.substring(11, path.length() - 4) : "Api";
            JsonArray ads = new JsonArray();
            if (!noFill.contains(kind)) ads.add(seed.get("item"));
            r.addProperty("code", 200);
            r.addProperty("msg", "ok");
            if (kind.equals("Api")) {
                r.add("ads", ads);
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("sjmad_id", "dsp");
                data.addProperty("trade_id", "trade-" + calls.size());
                data.add("ads", ads);
                r.add("data", data);
            }
        } else if (path.startsWith("/img/")) {
            BackendServer.send(ex, 200, "image/png", BackendServer.image(path));
            return;
        } else if (path.startsWith("/page/")) {
            BackendServer.send(ex, 200, "text/html; charset=utf-8", "<html><body>广告落地页</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        } else if (path.startsWith("/video/") || path.startsWith("/apk/")) {
            BackendServer.send(ex, 200, "application/octet-stream", new byte[1024]);
            return;
        } else if (path.startsWith("/track/")) {
            BackendServer.send(ex, 200, "text/plain", new byte[0]);
            return;
        } else {
            BackendServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        // {n}: the answer's number, so each answer's tracking URLs are its own
        BackendServer.send(ex, 200, "application/json", r.toString().replace("{base}", baseUrl() + "/")
                .replace("{n}", String.valueOf(calls.size())).getBytes(StandardCharsets.UTF_8));
    }
}
