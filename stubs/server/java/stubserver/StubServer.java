// Part of the stand-in for the app's backend: the HTTP server, routing, sessions and encryption of every host the app calls.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (web API server, key servers, and the plain hosts: update check,
 * file server, statistics and crash upload). JDK HttpServer on 127.0.0.1, state in memory (State),
 * seeded from stubs/server/data. Start: main (port from -Dstub.port, default 8089) or
 * StubServer.start(port) / stop() in tests (port 0 = ephemeral, read port()); reset() re-seeds.
 * Settings: stub.port, stub.data (data dir, default stubs/server/data), stub.keyfile (the key file,
 * default src/main/res/drawable/logo.jpg, the same file the app ships).
 *
 * Usage for area helpers (add one class per area, and one line in the marked block below):
 * <pre>
 * public final class OrderEndpoints {
 *     public static void register(StubServer server) {
 *         // API route: SESSION cookie required (else 401 + errorMsg); an encrypted request
 *         // (Thread header) is decrypted into req.params and the reply is encrypted the same way
 *         server.route("/order/detail", req -> {
 *             long id = req.params.get("orderId").getAsLong();
 *             Map&lt;Long, JsonObject&gt; orders = req.state.area("orders", HashMap::new);
 *             JsonObject order = orders.get(id);
 *             if (order == null) return StubServer.error("no such order");   // result 0 + errorMsg
 *             JsonObject reply = new JsonObject();
 *             reply.add("orderDetail", order);
 *             return reply;                                   // the server adds result=1, errorMsg=""
 *         });
 *         server.routePublic("/update/check", handler); // API route without session (still encrypted)
 *         server.plain("/file/*", req -> new StubServer.Response(200, "image/jpeg", bytes)); // non-API host
 *         server.raw("/mlog", httpHandler);             // JDK HttpHandler, exchange as received
 *     }
 * }
 * </pre>
 * A path ending in "/*" matches every path below it; double slashes in request paths are merged.
 * Request fields: path (normalised, e.g. "/order/detail"), params (JsonObject: JSON body, query
 * and multipart text fields, decrypted), account (JsonObject of the logged-in account, null on
 * public routes without a session), files (multipart parts with a filename), body (raw bytes as
 * received), header(name), state (State: accounts, companies, sessions, area(name, create),
 * readData(file), nextId()). Keep area data in state.area(...) so that reset() clears it.
 * Throw new StubServer.HttpError(status, msg) to answer another HTTP status with {"errorMsg": msg}.
 * Handlers run one at a time. The app's builder encrypts by default (ImageRequest.isEncrypt), so
 * every call made through ApiClient/ImageRequest must go to route()/routePublic(), not plain().
 */
public final class StubServer {

    /** Handler of an API route: returns the reply object (result=1 and errorMsg="" are added unless set). */
    public interface Handler {
        JsonObject handle(Request req) throws Exception;
    }

    /** Handler of a plain route: any status, type and bytes. */
    public interface PlainHandler {
        Response handle(Request req) throws Exception;
    }

    public static final class UploadedFile {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        UploadedFile(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public static final class Request {
        public String method;
        public String path;
        public String rawPath;
        public Map<String, List<String>> headers;
        public byte[] body;
        public JsonObject params = new JsonObject();
        public Map<String, UploadedFile> files = new LinkedHashMap<String, UploadedFile>();
        public JsonObject account;
        public String sessionId;
        public State state;
        public StubServer server;
        /** Policy number of an encrypted request (Thread header), 0 if plain. */
        public int thread;
        String newSession;

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** Opens a session for the account: the reply sets the SESSION cookie. */
        public void startSession(JsonObject account) {
            newSession = UUID.randomUUID().toString().replace("-", "");
            state.sessions.put(newSession, account.get("loginName").getAsString());
            this.account = account;
        }

        public void endSession() {
            if (sessionId != null) {
                state.sessions.remove(sessionId);
            }
        }

        public String str(String key) {
            JsonElement e = params.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] data;

        public Response(int status, String contentType, byte[] data) {
            this.status = status;
            this.contentType = contentType;
            this.data = data;
        }

        public static Response json(JsonObject o) {
            return new Response(200, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final class HttpError extends Exception {
        public final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A business error reply: result 0 with the message. */
    public static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.addProperty("errorMsg", message);
        return o;
    }

    private static StubServer running;

    private final File dataDir = new File(System.getProperty("stub.data", "stubs/server/data"));
    /** The in-memory state; reset() seeds a new one. */
    public volatile State state;
    public final byte[] keyFile;
    public final Policy policy;
    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Object> routes = new LinkedHashMap<String, Object>();
    private final Map<String, Boolean> sessionFree = new LinkedHashMap<String, Boolean>();
    /** Request log: "METHOD path thread=N" per request (tests read it). */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    private StubServer(int port) throws IOException {
        state = new State(dataDir);
        keyFile = Files.readAllBytes(new File(System.getProperty("stub.keyfile", "src/main/res/drawable/logo.jpg")).toPath());
        policy = Policy.fromKeyFile(keyFile);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);

        plain("/key/first", req -> new Response(200, "image/jpeg", keyFile));
        plain("/key/second", req -> new Response(200, "image/jpeg", keyFile));
        // areas: each helper adds one line here
        UserEndpoints.register(this);
        LogEndpoints.register(this);
        CargoEndpoints.register(this);
        BidEndpoints.register(this);
        TenderEndpoints.register(this);
        AccountEndpoints.register(this);
        UpdateEndpoints.register(this);
        OrderEndpoints.register(this);
    }

    public static synchronized StubServer start(int port) throws IOException {
        if (running == null) {
            StubServer s = new StubServer(port);
            s.http.start();
            running = s;
        }
        return running;
    }

    public static synchronized StubServer get() {
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** Drops all state (accounts, sessions, area maps) and seeds it again from the data files. */
    public synchronized void reset() {
        state = new State(dataDir);
        log.clear();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** API route that needs a session (401 with errorMsg when the SESSION cookie is missing or unknown). */
    public void route(String path, Handler h) {
        routes.put(path, h);
        sessionFree.put(path, false);
    }

    /** API route open without a session (login). */
    public void routePublic(String path, Handler h) {
        routes.put(path, h);
        sessionFree.put(path, true);
    }

    /** Plain route for non-API hosts; a path ending in "/*" matches every path below it. */
    public void plain(String path, PlainHandler h) {
        routes.put(path, h);
    }

    /** Raw route: the JDK HttpHandler gets the exchange as is (path matching as plain()). */
    public void raw(String path, HttpHandler h) {
        routes.put(path, h);
    }

    private Object find(String path) {
        Object h = routes.get(path);
        if (h != null) {
            return h;
        }
        String best = null;
        for (String p : routes.keySet()) {
            if (p.endsWith("/*") && path.startsWith(p.substring(0, p.length() - 1)) && (best == null || p.length() > best.length())) {
                best = p;
            }
        }
        return best == null ? null : routes.get(best);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Request req = new Request();
            req.method = ex.getRequestMethod();
            req.rawPath = ex.getRequestURI().getRawPath();
            req.path = req.rawPath.replaceAll("/{2,}", "/");
            req.headers = ex.getRequestHeaders();
            Object h = find(req.path);
            if (h instanceof HttpHandler) {
                synchronized (this) {
                    log.add(req.method + " " + req.path);
                    ((HttpHandler) h).handle(ex);
                }
                return;
            }
            req.body = readAll(ex.getRequestBody());
            req.state = state;
            req.server = this;
            readQuery(ex.getRequestURI().getRawQuery(), req.params);
            String thread = req.header("Thread");
            synchronized (this) {
                log.add(req.method + " " + req.path + (thread != null ? " thread=" + thread : ""));
            }
            if (h == null) {
                send(ex, new Response(404, "application/json;charset=UTF-8", error("no such path: " + req.path).toString().getBytes(StandardCharsets.UTF_8)), null);
                return;
            }
            String contentType = req.header("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                readMultipart(req, contentType);
            }
            Response resp;
            String cookie = null;
            synchronized (this) {
                if (h instanceof PlainHandler) {
                    if (contentType == null || !contentType.startsWith("multipart/")) {
                        readJsonBody(req);
                    }
                    resp = ((PlainHandler) h).handle(req);
                } else {
                    resp = api(req, (Handler) h, thread);
                    cookie = req.newSession;
                }
            }
            send(ex, resp, cookie);
        } catch (HttpError e) {
            JsonObject o = new JsonObject();
            o.addProperty("errorMsg", e.getMessage());
            send(ex, new Response(e.status, "application/json;charset=UTF-8", o.toString().getBytes(StandardCharsets.UTF_8)), null);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)), null);
        }
    }

    private Response api(Request req, Handler h, String thread) throws Exception {
        String sid = sessionCookie(req.header("Cookie"));
        if (sid != null && state.sessions.containsKey(sid)) {
            req.sessionId = sid;
            req.account = state.accounts.get(state.sessions.get(sid));
        }
        if (!sessionFree.get(req.path) && req.account == null) {
            throw new HttpError(401, "Not logged in or the session has expired, please log in again");
        }
        String random = null;
        if (thread != null && Integer.parseInt(thread.trim()) != 0) {
            req.thread = Integer.parseInt(thread.trim());
            if (req.thread != policy.number) {
                // unknown policy: ask the client to fetch the key again
                JsonObject o = new JsonObject();
                o.addProperty("overload", "-1");
                o.addProperty("result", 0);
                o.addProperty("errorMsg", "policy " + req.thread + " unknown");
                return Response.json(o);
            }
            JsonObject env = new JsonParser().parse(new String(req.body, StandardCharsets.UTF_8)).getAsJsonObject();
            random = env.get("tmp").getAsString();
            byte[] plain = policy.decrypt(env.get("var").getAsString(), req.rawPath, random);
            merge(req.params, new JsonParser().parse(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject());
        } else if (req.files.isEmpty()) {
            readJsonBody(req);
        }
        JsonObject reply = h.handle(req);
        if (!reply.has("result")) {
            reply.addProperty("result", 1);
        }
        if (!reply.has("errorMsg")) {
            reply.addProperty("errorMsg", "");
        }
        if (req.thread != 0) {
            String tmp = policy.randomHex();
            JsonObject env = new JsonObject();
            env.addProperty("tmp", tmp);
            env.addProperty("var", policy.encrypt(reply.toString().getBytes(StandardCharsets.UTF_8), req.rawPath, tmp));
            return Response.json(env);
        }
        return Response.json(reply);
    }

    private static String sessionCookie(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equalsIgnoreCase("SESSION")) {
                return kv[1];
            }
        }
        return null;
    }

    private static void readJsonBody(Request req) {
        String s = new String(req.body, StandardCharsets.UTF_8).trim();
        if (s.startsWith("{")) {
            merge(req.params, new JsonParser().parse(s).getAsJsonObject());
        }
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            into.add(e.getKey(), e.getValue());
        }
    }

    private static void readQuery(String raw, JsonObject params) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.add(URLDecoder.decode(kv[0], "UTF-8"), new JsonPrimitive(kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : ""));
        }
    }

    /** multipart/form-data: parts with a filename go to files, the others to params as strings. */
    private static void readMultipart(Request req, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) {
                boundary = p.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] b = req.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(b, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(b, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(b, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            String name = null;
            String fileName = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    fileName = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    req.files.put(name, new UploadedFile(name, fileName, type, data));
                } else {
                    req.params.addProperty(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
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

    private static void send(HttpExchange ex, Response r, String session) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.contentType);
        if (session != null) {
            ex.getResponseHeaders().set("Set-Cookie", "SESSION=" + session + "; Path=/; HttpOnly");
        }
        ex.sendResponseHeaders(r.status, r.data.length == 0 ? -1 : r.data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.data);
        }
        ex.close();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(Integer.getInteger("stub.port", 8089));
        System.out.println("stub server listening on " + s.baseUrl() + " (policy " + s.policy.number + ")");
    }
}
