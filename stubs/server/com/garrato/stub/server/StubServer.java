// Stand-in for the app's backend server, which can't be had here (see the class comment).
package com.garrato.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend server, which can't be had here. It serves every /api/... path
 * the app calls, on 127.0.0.1 only, with real behaviour kept in memory (see {@link Backend}):
 * users, sessions ("sid"), follows, videos, likes, comments, chats and pushes, wallet, orders and
 * payments. It also stands in for WeChat's sign-in web API (/sns/oauth2/access_token and
 * /sns/userinfo), which the app reaches at the manifest's WEIXIN_HOST. No SMS is sent (read the
 * code with {@link #lastSmsCode}); payments through Weixin or Alipay stay unpaid until
 * {@link #markPaid} plays the payment channel's notification. Uploaded files are kept in a temp
 * dir and served back under /files/.
 *
 * <p>Tests: {@code StubServer s = new StubServer(); int port = s.start(0); ... s.stop();}
 * Alone: {@code java -cp ... com.garrato.stub.server.StubServer [port]} (default 8080).
 */
public final class StubServer {
    private static final Pattern PART_NAME = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n;]+)");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, String[]> stored = new ConcurrentHashMap<>(); // name -> {path, type}
    private final AtomicLong fileSeq = new AtomicLong();
    private HttpServer http;
    private ExecutorService pool;
    private Backend backend;
    private Path dir;
    private String base;
    private boolean verbose;

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        server.verbose = true;
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stand-in backend server on " + server.baseUrl());
    }

    /** Starts on 127.0.0.1 and the given port (0 = a free one) with empty state; returns the port. */
    public synchronized int start(int port) throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started");
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        dir = Files.createTempDirectory("stub-server-");
        backend = new Backend(this, base);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        return http.getAddress().getPort();
    }

    /** Stops the server and drops its state and files. */
    public synchronized void stop() {
        if (http == null) {
            return;
        }
        http.stop(0);
        pool.shutdownNow();
        try (Stream<Path> paths = Files.walk(dir)) {
            paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            // the temp dir is left behind
        }
        stored.clear();
        http = null;
        backend = null;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** For example "http://127.0.0.1:8080". */
    public String baseUrl() {
        return base;
    }

    /** The last code /api/users/send_sms_code or send_check_code made for this mobile, or null. */
    public String lastSmsCode(String mobile) {
        return backend().lastSmsCode(mobile);
    }

    /** The content of the last feedback /api/users/feedback took, or null. */
    public String lastFeedback() {
        return backend().lastFeedback();
    }

    /**
     * The pushes waiting for a user, oldest first, each as the JSON the push service would carry
     * to the device (the same objects /api/push/sync hands out); they stay queued.
     */
    public List<String> pendingPushes(long userId) {
        List<String> out = new ArrayList<>();
        for (Object push : backend().pendingPushes(userId)) {
            out.add(gson.toJson(push));
        }
        return out;
    }

    /** Plays the payment channel's "paid" notification for an order (the server never does). */
    public boolean markPaid(long orderId) {
        return backend().markPaid(orderId);
    }

    /** The id of the user with this username or bound mobile, 0 if none. */
    public long userId(String username) {
        return backend().userId(username);
    }

    /** The push client id /api/users/push_token last bound to a user, "" if none. */
    public String pushToken(long userId) {
        return backend().pushToken(userId);
    }

    /** How many times /api/users/push_token has bound a client id to a user. */
    public int pushTokenBinds(long userId) {
        return backend().pushTokenBinds(userId);
    }

    /** A user's wallet balance in yuan. */
    public double balance(long userId) {
        return backend().balanceCents(userId) / 100.0;
    }

    /** Puts a piece of music into the catalogue of /api/musics/list; returns its id. */
    public long addMusic(long menuId, String menuName, String name, String artist, byte[] mp3) {
        return backend().addMusic(menuId, menuName, name, artist, mp3);
    }

    /** Publishes a new app version for /api/soft_versions/update. */
    public void publishVersion(int versionCode, String versionName, String feature, boolean force, byte[] apk) {
        backend().publishVersion(versionCode, versionName, feature, force, apk);
    }

    private Backend backend() {
        Backend b = backend;
        if (b == null) {
            throw new IllegalStateException("not started");
        }
        return b;
    }

    /** Keeps a file and returns the URL it is served under. */
    String store(String prefix, String ext, String contentType, byte[] data) {
        String name = prefix + "-" + fileSeq.incrementAndGet() + ext;
        try {
            Path p = dir.resolve(name);
            Files.write(p, data);
            stored.put(name, new String[] {p.toString(),
                    contentType == null || contentType.isEmpty() ? "application/octet-stream" : contentType});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return base + "/files/" + name;
    }

    /** A PNG of one colour, as a video's cover when no cover image was uploaded. */
    static byte[] solidPng(int width, int height, int rgb) {
        int w = width > 0 ? Math.min(width, 320) : 240;
        int h = height > 0 && width > 0 ? Math.max(1, height * w / width) : 320;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                String[] f = stored.get(path.substring("/files/".length()));
                if (f == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, f[1], Files.readAllBytes(Path.of(f[0])));
                }
            } else if (path.matches("/share/(video|invite)/\\d+")) {
                long id = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
                String html = path.startsWith("/share/video/") ? backend().videoHtml(id) : backend().inviteHtml(id);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        ("<!DOCTYPE html><html><body>" + (html == null ? "" : html) + "</body></html>")
                                .getBytes(StandardCharsets.UTF_8));
            } else {
                Backend.Req r = parse(ex);
                Object[] reply = backend().handle(r);
                if (verbose) {
                    System.out.println(r.method + " " + path + " -> " + reply[0] + " " + gson.toJson(reply[1]));
                }
                send(ex, (Integer) reply[0], "application/json; charset=utf-8",
                        gson.toJson(reply[1]).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(Backend.reply(-500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query parameters first, then form fields or multipart parts; the first value of a name wins. */
    private static Backend.Req parse(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Backend.Upload> files = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.toLowerCase().startsWith("multipart/form-data") && boundary.find()) {
            multipart(body, boundary.group(1), params, files);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), params);
        }
        return new Backend.Req(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getPath(), params, files);
    }

    private static void form(String encoded, Map<String, String> params) {
        if (encoded == null) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                params.putIfAbsent(decode(k), decode(v));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Parts with a filename or a non-text content type are files; the others are fields. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params,
                                  Map<String, Backend.Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            start += 2;
            int next = indexOf(body, delim, start), headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = PART_NAME.matcher(head), file = PART_FILE.matcher(head), ct = PART_TYPE.matcher(head);
            if (name.find()) {
                String contentType = ct.find() ? ct.group(1).trim() : "";
                String filename = file.find() ? file.group(1) : null;
                if (filename != null || (!contentType.isEmpty() && !contentType.startsWith("text/"))) {
                    files.putIfAbsent(name.group(1), new Backend.Upload(
                            filename == null ? "" : filename, contentType, content));
                } else {
                    params.putIfAbsent(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
