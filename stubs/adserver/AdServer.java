// Stands in for the ad server, its tracking endpoints and its start-up report, on 127.0.0.1 (JDK HTTP server).
package adserver;

import com.android.core.stormui.data.StatusInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * A small ad server on a free port of 127.0.0.1. A POST to {@link #AD_PATH} carrying the SDK's
 * request JSON is answered with ads made from that request: as many as imp[0].ext.ads asks, of its
 * ad_type, from the source its slot_id names ("admob" or "fan" in the id, else "self"). Their
 * image, icon, landing page and fill, impression and click trackers point back here. A POST to
 * {@link #REPORT_PATH} is read as a StatusInfo and kept (see {@link #reports()}); one without a
 * packageName or eventType, or that is no JSON, gets 400. Every other path answers "ok". Every
 * request is counted per path, whatever host it was sent to, so the server also works as the JVM's
 * http proxy (see {@link #routeHttp()}).
 */
public class AdServer {

    public static final String AD_PATH = "/tad/v2";
    public static final String IMAGE_PATH = "/image.png";
    public static final String ICON_PATH = "/icon.png";
    public static final String LANDING_PATH = "/landing";
    public static final String IMP_PATH = "/imp";
    public static final String FILL_PATH = "/fill";
    public static final String CLICK_PATH = "/clk";
    public static final String OFFLINE_PATH = "/offline";
    public static final String REPORT_PATH = "/tad/v2/report";

    private static final byte[] PNG = solidPng(64, 32, 0x33, 0x99, 0xcc);

    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final Map<String, List<String>> queries = new ConcurrentHashMap<>();
    private final List<StatusInfo> reports = new CopyOnWriteArrayList<>();
    private final AtomicInteger adCounter = new AtomicInteger();
    private volatile long delayMillis = 0;
    private HttpServer server;
    private ExecutorService executor;

    public synchronized AdServer start() throws IOException {
        if (server != null) {
            return this;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "ad-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                AdServer.this.handle(exchange);
            }
        });
        server.start();
        return this;
    }

    public synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /**
     * Points the JVM's http proxy properties here, so every plain-http request reaches this
     * server.
     */
    public void routeHttp() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /**
     * How many requests reached the path so far.
     */
    public int hits(String path) {
        AtomicInteger count = hits.get(path);
        return count == null ? 0 : count.get();
    }

    /**
     * The raw query strings of the requests to the path, oldest first.
     */
    public List<String> queries(String path) {
        List<String> list = queries.get(path);
        return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
    }

    /**
     * The start-up reports taken so far, oldest first.
     */
    public List<StatusInfo> reports() {
        return new ArrayList<>(reports);
    }

    /**
     * Makes the answers to ad requests wait this long.
     */
    public void setDelay(long millis) {
        delayMillis = millis;
    }

    private String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = readAll(exchange.getRequestBody());
            if (path == null || path.isEmpty()) {
                path = "/";
            }
            queries.computeIfAbsent(path, k -> new CopyOnWriteArrayList<String>()).add(query == null ? "" : query);
            hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();

            if (AD_PATH.equals(path) && "POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                String answer;
                try {
                    answer = answerAdRequest(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    send(exchange, 400, "text/plain", ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                long delay = delayMillis;
                if (delay > 0) {
                    Thread.sleep(delay);
                }
                send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
            } else if (REPORT_PATH.equals(path) && "POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                StatusInfo report;
                try {
                    report = new Gson().fromJson(new String(body, StandardCharsets.UTF_8), StatusInfo.class);
                } catch (JsonParseException e) {
                    report = null;
                }
                if (report == null || report.getPackageName() == null || report.getEventType() == null) {
                    send(exchange, 400, "text/plain", "no report".getBytes(StandardCharsets.UTF_8));
                } else {
                    reports.add(report);
                    send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
                }
            } else if (IMAGE_PATH.equals(path) || ICON_PATH.equals(path)) {
                send(exchange, 200, "image/png", PNG);
            } else if (LANDING_PATH.equals(path)) {
                send(exchange, 200, "text/html",
                        "<html><body><h1>Landing page</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String answerAdRequest(String requestJson) {
        JsonObject request = JsonParser.parseString(requestJson).getAsJsonObject();
        JsonObject imp = request.getAsJsonArray("imp").get(0).getAsJsonObject();
        JsonObject ext = imp.has("ext") ? imp.getAsJsonObject("ext") : new JsonObject();
        String slotId = ext.has("slot_id") ? ext.get("slot_id").getAsString() : "0";
        int count = ext.has("ads") ? ext.get("ads").getAsInt() : 1;
        int adType = ext.has("ad_type") ? ext.get("ad_type").getAsInt() : 1;
        int adw = ext.has("adw") ? ext.get("adw").getAsInt() : 0;
        int adh = ext.has("adh") ? ext.get("adh").getAsInt() : 0;
        String lower = slotId.toLowerCase();
        String source = lower.contains("admob") ? "admob" : lower.contains("fan") ? "fan" : "self";
        JsonArray requestedAssets = imp.has("native") && imp.getAsJsonObject("native").has("assets")
                ? imp.getAsJsonObject("native").getAsJsonArray("assets") : null;

        JsonArray ads = new JsonArray();
        for (int i = 0; i < count; i++) {
            int n = adCounter.incrementAndGet();
            String adId = "ad" + n;
            JsonObject ad = new JsonObject();
            ad.addProperty("adid", adId);
            ad.addProperty("ad_type", adType);
            ad.addProperty("source", source);
            ad.addProperty("placement_id", slotId);
            ad.addProperty("iurl", baseUrl() + IMAGE_PATH);
            ad.addProperty("w", adw > 0 ? adw : 320);
            ad.addProperty("h", adh > 0 ? adh : (adType == 1 ? 50 : 250));
            ad.addProperty("landing_url", baseUrl() + LANDING_PATH + "?ad=" + adId);
            ad.addProperty("webview", 1);
            ad.addProperty("fill_url", baseUrl() + FILL_PATH + "?ad=" + adId);
            if (!"self".equals(source)) {
                ad.addProperty("third_cache_url", baseUrl() + OFFLINE_PATH + "?ad=" + adId);
                ad.addProperty("admob_type", 1);
            }
            ad.addProperty("offline_time", 600);
            ad.addProperty("cid", "c" + n);

            JsonObject imptracker = new JsonObject();
            imptracker.addProperty("url", baseUrl() + IMP_PATH + "?ad=" + adId);
            JsonArray imptrackers = new JsonArray();
            imptrackers.add(imptracker);
            ad.add("imptrackers", imptrackers);

            JsonObject tag = new JsonObject();
            tag.addProperty("key", "pos");
            tag.addProperty("value", "x,y");
            JsonArray tags = new JsonArray();
            tags.add(tag);
            JsonObject clkurl = new JsonObject();
            clkurl.addProperty("url", baseUrl() + CLICK_PATH + "?ad=" + adId + "&pos=xy");
            clkurl.add("tags", tags);
            JsonArray clkurls = new JsonArray();
            clkurls.add(clkurl);
            ad.add("clkurls", clkurls);

            if (requestedAssets != null && requestedAssets.size() > 0) {
                ad.add("native", nativeAnswer(requestedAssets, adId, slotId));
            }
            ads.add(ad);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", request.has("id") ? request.get("id").getAsString() : "");
        answer.add("ads", ads);
        return answer.toString();
    }

    /**
     * One answer per requested asset, naming only the requested asset's id.
     */
    private JsonObject nativeAnswer(JsonArray requestedAssets, String adId, String slotId) {
        JsonArray assets = new JsonArray();
        for (JsonElement element : requestedAssets) {
            JsonObject requested = element.getAsJsonObject();
            JsonObject asset = new JsonObject();
            asset.addProperty("id", requested.get("id").getAsInt());
            if (requested.has("title")) {
                JsonObject title = new JsonObject();
                title.addProperty("text", "Ad " + adId + " of " + slotId);
                asset.add("title", title);
            } else if (requested.has("img")) {
                int type = requested.getAsJsonObject("img").has("type")
                        ? requested.getAsJsonObject("img").get("type").getAsInt() : 0;
                JsonObject img = new JsonObject();
                img.addProperty("url", baseUrl() + (type == 1 ? ICON_PATH : IMAGE_PATH));
                img.addProperty("w", type == 1 ? 64 : 320);
                img.addProperty("h", type == 1 ? 64 : 180);
                asset.add("img", img);
            } else if (requested.has("data")) {
                int type = requested.getAsJsonObject("data").has("type")
                        ? requested.getAsJsonObject("data").get("type").getAsInt() : 0;
                JsonObject data = new JsonObject();
                data.addProperty("value", type == 2 ? "Text of " + adId : type == 10 ? "More on " + adId : "Open");
                asset.add("data", data);
            } else {
                continue;
            }
            assets.add(asset);
        }
        JsonObject nativeAnswer = new JsonObject();
        nativeAnswer.addProperty("ver", "1.1");
        nativeAnswer.add("assets", assets);
        return nativeAnswer;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * A valid RGB PNG of one colour.
     */
    private static byte[] solidPng(int width, int height, int r, int g, int b) {
        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            int n = deflater.deflate(buffer);
            compressed.write(buffer, 0, n);
        }
        deflater.end();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = new byte[13];
        putInt(header, 0, width);
        putInt(header, 4, height);
        header[8] = 8;
        header[9] = 2;
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] length = new byte[4];
        putInt(length, 0, data.length);
        out.write(length, 0, 4);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] crcBytes = new byte[4];
        putInt(crcBytes, 0, (int) crc.getValue());
        out.write(crcBytes, 0, 4);
    }

    private static void putInt(byte[] target, int offset, int value) {
        target[offset] = (byte) (value >>> 24);
        target[offset + 1] = (byte) (value >>> 16);
        target[offset + 2] = (byte) (value >>> 8);
        target[offset + 3] = (byte) value;
    }
}
