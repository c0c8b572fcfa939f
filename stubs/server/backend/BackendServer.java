// Backend stand-in: a small in-memory HTTP server on 127.0.0.1 answering the app's backend calls, OSS uploads and the update APK.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer {

    /** The OSS bucket the STS reply names; objects are put path-style to /{BUCKET}/{key}. */
    public static final String BUCKET = "ontheway";
    static final byte[] APK = "PK\u0003\u0004 update package of the backend stand-in".getBytes(StandardCharsets.ISO_8859_1);

    public final Store store;
    private final Handler handler;
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(int port) throws IOException {
        store = new Store();
        handler = new Handler(store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        store.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts the stand-in on the port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer b = new BackendServer(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start", e);
        }
    }

    public String url() {
        return store.baseUrl;
    }

    public Store getStore() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/" + BUCKET + "/")) {
                oss(ex, method, path.substring(BUCKET.length() + 2), body);
            } else if (path.equals("/apk")) {
                send(ex, 200, "application/vnd.android.package-archive", APK);
            } else if (path.startsWith("/doc/") || path.endsWith(".html")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                String title = path.startsWith("/doc/") ? store.documents.getString(name) : name;
                String query = ex.getRequestURI().getQuery();
                String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><p>" + (query == null ? "" : query) + "</p></body></html>";
                send(ex, title == null ? 404 : 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                JSONObject reply = handler.handle(method, path, ex.getRequestURI().getRawQuery(),
                        new String(body, StandardCharsets.UTF_8), ex.getRequestHeaders().getFirst("token"));
                int code = reply.getIntValue("http_status") == 404 ? 404 : 200;
                send(ex, code, "application/json;charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Object storage, path style: PUT stores the bytes, GET/HEAD serve them, DELETE removes them. */
    private void oss(HttpExchange ex, String method, String key, byte[] body) throws IOException {
        ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()).toUpperCase());
        byte[] data;
        synchronized (store) {
            if ("PUT".equals(method) || "POST".equals(method)) store.ossObjects.put(key, body);
            if ("DELETE".equals(method)) store.ossObjects.remove(key);
            data = store.ossObjects.get(key);
        }
        if ("DELETE".equals(method)) {
            ex.sendResponseHeaders(204, -1);
            return;
        }
        if (data == null) {
            String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code><Message>The specified key does not exist.</Message>"
                    + "<Key>" + key + "</Key></Error>";
            send(ex, 404, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("ETag", "\"" + md5Hex(data) + "\"");
        ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(data)));
        if ("PUT".equals(method) || "POST".equals(method)) {
            ex.sendResponseHeaders(200, -1);
        } else if ("HEAD".equals(method)) {
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, -1);
        } else {
            send(ex, 200, "application/octet-stream", data);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, initial and final value all ones). */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte x : data) {
            crc ^= x & 0xff;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }
}
