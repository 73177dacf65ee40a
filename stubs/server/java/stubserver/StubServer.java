package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for the app's back-end servers (not the real service): a small HTTP server on loopback
 * (127.0.0.1) whose answers are computed from each request and an in-memory Store, in the JSON
 * shapes the app parses. Each part registers its endpoints in its own class in this package, named
 * *Endpoints and implementing Part; the server finds them by name when it starts. See
 * stubs/server/README.md.
 */
public class StubServer {

    /** A part's endpoints: one class per part, e.g. StartEndpoints. */
    public interface Part {
        void register(StubServer server);
    }

    /** Answers one call; return null for 404. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static StubServer shared;

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();
    private final List<String> parts = new ArrayList<>();

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::dispatch);
        // The stand-in's own endpoint: the SMS code last issued for a number (runs type it in).
        on("/stub/sms", c -> Reply.json(Reply.map("mobileNo", c.param("mobileNo"), "code", store.smsCode(c.param("mobileNo")))));
        loadParts();
    }

    /** Starts a server on a free port. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        log("listening on " + server.url() + ", parts " + server.parts);
        return server;
    }

    /**
     * The one server of this JVM (class loader), started on a free port on first use; it points
     * app.config.AppConfig at itself (and sets the system property etc.server.url, which
     * AppConfig reads when it loads). Tests call this before any app class runs.
     */
    public static synchronized StubServer startShared() throws IOException {
        if (shared == null) {
            shared = start(0);
            System.setProperty("etc.server.url", shared.url());
        }
        pointApp(shared.url());
        return shared;
    }

    private static void pointApp(String url) {
        try {
            Class.forName("app.config.AppConfig").getMethod("setServerUrl", String.class).invoke(null, url);
        } catch (Throwable e) {
            log("AppConfig not pointed: " + e);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8890;
        start(port);
        Thread.currentThread().join();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Server root, e.g. http://127.0.0.1:8890 (AppConfig.restServiceUrl). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    /** Registers a handler for one path (without query), any method. */
    public void on(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            log("path registered twice, the later part wins: " + path);
        }
    }

    /** Registers a handler for "/v3/" + name: the path of ApiUrls.NAME and ApiConstants.NAME. */
    public void api(String name, Handler handler) {
        on("/v3/" + name, handler);
    }

    /** Registers a handler for every path that starts with the prefix (the longest prefix wins). */
    public void onPrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    static void log(String text) {
        System.out.println("[stub-server] " + text);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        Call call = null;
        try {
            call = new Call(ex, store);
            Handler h = routes.get(call.path());
            if (h == null) {
                String best = null;
                for (String p : prefixRoutes.keySet()) {
                    if (call.path().startsWith(p) && (best == null || p.length() > best.length())) {
                        best = p;
                    }
                }
                h = best == null ? null : prefixRoutes.get(best);
            }
            reply = h == null ? null : h.handle(call);
            if (reply == null) {
                reply = Reply.notFound(call.path());
            }
        } catch (Exception e) {
            log("error on " + (call == null ? ex.getRequestURI() : call.path()) + ": " + e);
            reply = Reply.status(500, "text/plain", String.valueOf(e));
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(reply.body);
            out.close();
        }
        ex.close();
    }

    /** Finds the classes stubserver.*Endpoints (directory or jar) and registers each. */
    private void loadParts() {
        java.util.Set<String> names = new java.util.TreeSet<>();
        try {
            Enumeration<URL> urls = StubServer.class.getClassLoader().getResources("stubserver");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] files = new File(url.toURI()).list();
                    for (String f : files == null ? new String[0] : files) {
                        names.add(f);
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String n = e.nextElement().getName();
                        if (n.startsWith("stubserver/")) {
                            names.add(n.substring("stubserver/".length()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            log("part scan failed: " + e);
        }
        for (String n : names) {
            if (n.endsWith("Endpoints.class") && !n.contains("$")) {
                String cls = "stubserver." + n.substring(0, n.length() - ".class".length());
                try {
                    Part part = (Part) Class.forName(cls, true, StubServer.class.getClassLoader()).getDeclaredConstructor().newInstance();
                    part.register(this);
                    parts.add(cls.substring("stubserver.".length()));
                } catch (Throwable e) {
                    log("part " + cls + " not loaded: " + e);
                }
            }
        }
    }
}
