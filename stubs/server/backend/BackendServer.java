package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the app's backend: HTTP on 127.0.0.1 (free port), state in memory ({@link Store}).
 * v2 calls hang under {@link #v2Url()} (form field json_param = {"header":..,"body":..} plus token,
 * or multipart with the same string parts and file parts named "files"); v1 calls hang under
 * {@link #v1Url()} (snake_case form fields plus token, multipart file part "img"). Static pages and
 * images are served under static/..., uploaded files under upload/....
 */
public class BackendServer {

    /** One endpoint: gets the request, answers data (or a Page), or throws Fail. */
    public interface Handler {
        Object handle(Req r);
    }

    public final Store store;
    private final HttpServer http;
    private final String base;
    private final Map<String, Handler> v2 = new HashMap<String, Handler>();
    private final Map<String, Handler> v1 = new HashMap<String, Handler>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final ExecutorService workers = Executors.newCachedThreadPool(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }
    });

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store.base = base;
        AccountApi.register(v2, store);
        ServiceApi.register(v2, store);
        OrderApi.register(v2, store);
        V1Api.register(v1, store);
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static BackendServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            final BackendServer server = new BackendServer(http, new Store(Store.loadData()));
            http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    server.serve(ex);
                }
            });
            http.setExecutor(server.workers);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** The app's WSConfigs.SERVER_URL: "http://127.0.0.1:port/". */
    public String v2Url() {
        return base;
    }

    /** The app's NI do_main: "http://127.0.0.1:port/v1" (no trailing slash). */
    public String v1Url() {
        return base + "v1";
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    // ---------------------------------------------------------------- dispatch

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            if ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            Req req = parse(ex);
            String answer;
            synchronized (store) {
                if (path.startsWith("v1/")) {
                    Handler h = v1.get(path.substring(2));
                    if (h == null) {
                        send(ex, 404, "text/plain; charset=UTF-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    answer = answerV1(h, req);
                } else {
                    Handler h = v2.get(path);
                    if (h == null) {
                        send(ex, 404, "text/plain; charset=UTF-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    answer = answerV2(h, req);
                }
            }
            send(ex, 200, "application/json; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** v2 envelope: {"body":{"resultCode","resultDesc","data"[,"page"]}}. */
    private String answerV2(Handler h, Req r) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        String jsonParam = r.form.get("json_param");
        String token = r.form.get("token");
        if (jsonParam == null || token == null || !token.equals(String.valueOf(tokenHash(jsonParam)))) {
            body.put("resultCode", "1001");
            body.put("resultDesc", "请求校验失败");
        } else {
            try {
                JsonElement root = JsonParser.parseString(jsonParam);
                JsonElement b = root.isJsonObject() ? root.getAsJsonObject().get("body") : null;
                r.body = b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
                Object data = h.handle(r);
                body.put("resultCode", "1000");
                body.put("resultDesc", "操作成功");
                if (data instanceof Page) {
                    Page p = (Page) data;
                    body.put("data", p.rows);
                    body.put("page", J.o("currPage", String.valueOf(p.currPage), "totalPage", String.valueOf(p.totalPage)));
                } else if (data != null) {
                    body.put("data", data);
                }
            } catch (Fail f) {
                body.clear();
                body.put("resultCode", f.code);
                body.put("resultDesc", f.getMessage());
            } catch (com.google.gson.JsonParseException e) {
                body.clear();
                body.put("resultCode", "1002");
                body.put("resultDesc", "请求参数格式错误");
            }
        }
        return gson.toJson(J.o("body", body));
    }

    /** v1 envelope: {"optInfo":{"retCode","retDesc"}, named parts...}. */
    @SuppressWarnings("unchecked")
    private String answerV1(Handler h, Req r) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        try {
            Object data = h.handle(r);
            out.put("optInfo", J.o("retCode", "1000", "retDesc", "操作成功"));
            if (data instanceof Map) {
                out.putAll((Map<String, Object>) data);
            }
        } catch (Fail f) {
            out.clear();
            out.put("optInfo", J.o("retCode", f.code, "retDesc", f.getMessage()));
        }
        return gson.toJson(out);
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        String type = "application/octet-stream";
        synchronized (store) {
            if (path.startsWith("upload/")) {
                Store.Upload u = store.uploads.get(path);
                if (u != null) {
                    bytes = u.bytes;
                    type = u.contentType;
                }
            } else if (path.startsWith("static/help/")) {
                String page = store.data.page(path.substring("static/help/".length()));
                if (page != null) {
                    bytes = page.getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=UTF-8";
                }
            } else if (path.startsWith("static/images/") && path.endsWith(".png")) {
                bytes = store.data.image();
                type = "image/png";
            }
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=UTF-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, -1);
        } else {
            send(ex, 200, type, bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The app's token: seed 20150615, h = h ^ ((h << 5) + c + (h >> 2)), result & 0x7FFFFFFF. */
    public static int tokenHash(String s) {
        int hash = 20150615;
        for (int i = 0; i < s.length(); i++) {
            hash ^= (hash << 5) + s.charAt(i) + (hash >> 2);
        }
        return hash & 0x7FFFFFFF;
    }

    // ---------------------------------------------------------------- request parsing

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            String boundary = null;
            for (String piece : type.split(";")) {
                piece = piece.trim();
                if (piece.startsWith("boundary=")) {
                    boundary = piece.substring("boundary=".length()).replace("\"", "");
                }
            }
            if (boundary != null) {
                parseMultipart(raw, boundary, r);
            }
        } else {
            parseForm(new String(raw, StandardCharsets.UTF_8), r.form);
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            Map<String, String> q = new HashMap<String, String>();
            parseForm(query, q);
            for (Map.Entry<String, String> e : q.entrySet()) {
                if (!r.form.containsKey(e.getKey())) {
                    r.form.put(e.getKey(), e.getValue());
                }
            }
        }
        return r;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] raw, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start = skipLineEnd(raw, start);
            int next = indexOf(raw, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && raw[end - 2] == '\r' && raw[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && raw[end - 1] == '\n') {
                end -= 1;
            }
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int sep = 4;
            if (headEnd < 0 || headEnd > end) {
                headEnd = indexOf(raw, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                sep = 2;
            }
            if (headEnd >= 0 && headEnd <= end) {
                String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
                int dataStart = headEnd + sep;
                byte[] content = new byte[Math.max(0, end - dataStart)];
                System.arraycopy(raw, dataStart, content, 0, content.length);
                String name = null;
                String filename = null;
                String ctype = null;
                for (String line : head.split("\r?\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = headerParam(line, "name");
                        filename = headerParam(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        ctype = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                if (name != null) {
                    if (filename != null) {
                        r.files.add(new Part(name, filename, ctype, content));
                    } else {
                        r.form.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String line, String key) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                String v = piece.substring(key.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] raw, int i) {
        if (i < raw.length && raw[i] == '\r') {
            i++;
        }
        if (i < raw.length && raw[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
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

    // ---------------------------------------------------------------- small shared types

    /** A request: form / multipart string fields, the v2 json body, uploaded file parts. */
    public static final class Req {
        public final Map<String, String> form = new HashMap<String, String>();
        public JsonObject body;
        public final List<Part> files = new ArrayList<Part>();

        /** A v2 body field (v1: a form field) as text; null when absent or JSON null. */
        public String str(String name) {
            if (body != null) {
                JsonElement e = body.get(name);
                if (e == null || e.isJsonNull()) {
                    return null;
                }
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return form.get(name);
        }

        /** Like str, but "" for absent. */
        public String opt(String name) {
            String v = str(name);
            return v == null ? "" : v;
        }

        /** A field that must be present and non-empty. */
        public String need(String name) {
            String v = str(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail("1002", "缺少参数：" + name);
            }
            return v.trim();
        }

        public JsonElement json(String name) {
            return body == null ? null : body.get(name);
        }

        public int intOr(String name, int def) {
            try {
                return Integer.parseInt(opt(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double dbl(String name, double def) {
            try {
                return Double.parseDouble(opt(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** One uploaded file part. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A paged list answer: v2 puts rows in "data" and adds "page". */
    public static final class Page {
        final List<?> rows;
        final int currPage;
        final int totalPage;

        Page(List<?> all, int currPage, int pageSize) {
            if (pageSize <= 0) {
                pageSize = 15;
            }
            if (currPage <= 0) {
                currPage = 1;
            }
            int from = Math.min(all.size(), (currPage - 1) * pageSize);
            int to = Math.min(all.size(), from + pageSize);
            this.rows = new ArrayList<Object>(all.subList(from, to));
            this.currPage = currPage;
            this.totalPage = (all.size() + pageSize - 1) / pageSize;
        }

        /** Rows already cut to one page (e.g. grouped), with the page count computed by the caller. */
        Page(List<?> rows, int currPage, int pageSize, int totalRows) {
            this.rows = rows;
            this.currPage = currPage;
            this.totalPage = pageSize <= 0 ? 1 : (totalRows + pageSize - 1) / pageSize;
        }
    }

    /** A refused request: its code and Chinese description go into the envelope. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        public Fail(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** Tiny JSON-object builder (LinkedHashMap keeps field order). */
    static final class J {
        static Map<String, Object> o(Object... kv) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                Object v = kv[i + 1];
                m.put((String) kv[i], v == null ? "" : v);
            }
            return m;
        }
    }
}
