package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (all host keys: CLIENT, PASSPORT, PMS, CRM, AB_TEST, ...): a small
 * HTTP JSON server on 127.0.0.1 with an in-memory {@link Store}. Every reply is the envelope the
 * app's RequestConfig parses, {"errorCode":0,"errorMessage":"","content":...}; no reply carries
 * X-TJ-SID, so bodies stay plain JSON. Each endpoint does its own work on the store.
 *
 * Run: {@code java stubserver.StubServer [port] [seed.json]}; in tests: {@link #start(int, Store)}
 * with port 0 for a free port.
 */
public class StubServer {

    /** A business error: its code and message become errorCode and errorMessage. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One endpoint: returns the reply's content (may be null) or throws {@link ApiError}. */
    public interface Endpoint {
        Object handle(Call call);
    }

    /** Content of the older replies that carry their fields beside "content" (e.g. thirdPaymentList). */
    public static class Beside extends java.util.LinkedHashMap<String, Object> {
    }

    /** An endpoint whose reply is its own JSON, not the envelope (the upload handler's). */
    public interface RawEndpoint {
        Object handle(Call call);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Store store;
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final Map<String, RawEndpoint> rawRoutes = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public StubServer(Store store) {
        this.store = store;
        StartEndpoints.register(this);
        PassportEndpoints.register(this);
        DiscoveryEndpoints.register(this);
        BookingEndpoints.register(this);
        ReportEndpoints.register(this);
        FavoriteEndpoints.register(this);
        AccountEndpoints.register(this);
        MerchantOrderEndpoints.register(this);
        MessageEndpoints.register(this);
        MerchantSettingsEndpoints.register(this);
        ListingEndpoints.register(this);
        HousePostEndpoints.register(this);
        GuestEndpoints.register(this);
        GuestMapEndpoints.register(this);
        LegacyGuestEndpoints.register(this);
        FeedbackEndpoints.register(this);
        MonitorEndpoints.register(this);
        ProfileEndpoints.register(this);
        MerchantToolsEndpoints.register(this);
        WebEndpoints.register(this);
        MerchantMoneyEndpoints.register(this);
        PmsStayEndpoints.register(this);
        MerchantHomeEndpoints.register(this);
        UploadEndpoints.register(this);
        AccountCenterEndpoints.register(this);
        MerchantStoreEndpoints.register(this);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port, Store store) throws IOException {
        StubServer server = new StubServer(store);
        server.listen(port);
        return server;
    }

    public static StubServer start() throws IOException {
        return start(0, new Store());
    }

    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public void rawRoute(String path, RawEndpoint endpoint) {
        rawRoutes.put(path, endpoint);
    }

    public Store store() {
        return store;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL every host key of the app is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The SMS gateway's stand-in: the last code "sent" to this mobile, or null. */
    public String lastCodeFor(String mobile) {
        return store.lastCodeFor(mobile);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Exact path first; else a PASSPORT path under an app prefix ("/x/app/Name") as "/app/Name". */
    Endpoint find(String path) {
        Endpoint endpoint = routes.get(path);
        if (endpoint == null && path.matches("^/[^/]+/app/[^/]+$")) {
            endpoint = routes.get(path.substring(path.indexOf("/app/")));
        }
        return endpoint;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply = new JsonObject();
        String path = exchange.getRequestURI().getPath();
        try {
            Endpoint endpoint = find(path);
            RawEndpoint raw = rawRoutes.get(path);
            if (raw == null && path.startsWith(UploadEndpoints.FILES)) {
                raw = rawRoutes.get(UploadEndpoints.FILES);
            }
            if (raw != null) {
                Object content = raw.handle(new Call(exchange, store));
                if (content instanceof byte[]) {
                    send(exchange, 200, "application/octet-stream", (byte[]) content);
                    return;
                }
                reply = GSON.toJsonTree(content).getAsJsonObject();
                log(exchange.getRequestMethod() + " " + path);
            } else if (endpoint == null) {
                status = 404;
                reply = envelope(404, "no such endpoint: " + path, null);
                log("404 " + exchange.getRequestMethod() + " " + path);
            } else if (MonitorEndpoints.challenged(store, path)) {
                reply = envelope(999, "请输入图片验证码", null);
                reply.addProperty("host", store.captcha.host);
                log(exchange.getRequestMethod() + " " + path + " -> 999 captcha");
            } else {
                Call call = new Call(exchange, store);
                Object content = endpoint.handle(call);
                reply = envelope(0, "", content instanceof Beside ? null : content);
                if (content instanceof Beside) {
                    for (Map.Entry<String, Object> field : ((Beside) content).entrySet()) {
                        reply.add(field.getKey(), GSON.toJsonTree(field.getValue()));
                    }
                }
                log(exchange.getRequestMethod() + " " + path + " -> 0");
            }
        } catch (ApiError e) {
            // A stored file read back is a plain HTTP GET: its error is the HTTP status (404), not a 200 envelope.
            status = path.startsWith(UploadEndpoints.FILES) ? e.code : status;
            reply = envelope(e.code, e.getMessage(), null);
            log(exchange.getRequestMethod() + " " + path + " -> " + e.code + " " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = envelope(500, String.valueOf(e), null);
            e.printStackTrace();
        }
        send(exchange, status, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject envelope(int code, String message, Object content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errorCode", code);
        reply.addProperty("errorMessage", message);
        reply.add("content", GSON.toJsonTree(content));
        return reply;
    }

    static void log(String line) {
        System.out.println("[stubserver] " + line);
    }

    /** {@code [port] [seed.json]}: port 8080 unless given; the seed file fills the store. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Store store = new Store();
        if (args.length > 1) {
            store.seed(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8));
        }
        StubServer server = start(port, store);
        log("listening on " + server.baseUrl());
    }
}
