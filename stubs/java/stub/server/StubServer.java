package stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the servers behind ServiceApi and the Volley screens' absolute
 * URLs), which can't be had here: a plain HTTP server on 127.0.0.1 that answers each endpoint from
 * the request and the in-memory {@link StubState}. Point the app at it with the system property
 * app.server.url = {@link #baseUrl()} (read once by app.network.RetrofitClient).
 *
 * <p>Each area of the app has its own class of endpoints ({@link Area}), listed in {@link #AREAS}.
 */
public final class StubServer {

    /** One endpoint: the JSON reply (a Map, List or model, written with Gson) to a request. */
    public interface Endpoint {
        Object handle(StubRequest request, StubState state) throws Exception;
    }

    /** The endpoints of one area of the app. */
    public interface Area {
        void register(Routes routes);
    }

    /** Every area's endpoints: a new area's class is added here. */
    private static final Area[] AREAS = {
            new SignInEndpoints(),
            new BalanceEndpoints(),
            new BillEndpoints(),
            new InternetBillEndpoints(),
            new CertificateEndpoints(),
            new DonationEndpoints(),
            new FavoriteEndpoints(),
            new SellerEndpoints(),
            new HomeEndpoints(),
            new SettingsEndpoints(),
            new ReportEndpoints(),
            new ChargeEndpoints(),
            // Before PaymentEndpoints: it shares the contract path and hands addNewContract on.
            new CommerceEndpoints(),
            // Before TuitionEndpoints: it shares the exam fees path and hands the tuition calls on.
            new PaymentEndpoints(),
            new TuitionEndpoints(),
    };

    private static final Gson GSON = new Gson();

    private static HttpServer server;
    private static StubState state;
    private static Routes routes;

    private StubServer() {
    }

    /**
     * Starts the server on 127.0.0.1 with a fresh seeded state; port 0 takes a free port. Does
     * nothing when it already runs, so the app keeps the address it read first.
     */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        state = StubState.seeded();
        routes = new Routes();
        for (Area area : AREAS) {
            area.register(routes);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The address to give the app, e.g. "http://127.0.0.1:41234/". */
    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The running server's state, for tests to set up and check. */
    public static synchronized StubState state() {
        return state;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        Object reply;
        try {
            StubRequest request = StubRequest.read(exchange);
            reply = routes.dispatch(request, state);
            if (reply == null) {
                code = 404;
                reply = Collections.singletonMap("Message",
                        "No HTTP resource was found that matches the request URI '" + request.path + "'.");
            }
        } catch (Exception e) {
            code = 500;
            reply = Collections.singletonMap("Message", "An error has occurred. " + e);
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The endpoints by method and path. A path segment written {name} matches any segment and is
     * read with request.param(name); literal segments match without regard to case, as the
     * backend's do, and repeated slashes ("//api/...") count as one.
     */
    public static final class Routes {
        private final List<String[]> keys = new ArrayList<>();
        private final List<Endpoint> endpoints = new ArrayList<>();

        public void get(String path, Endpoint endpoint) {
            add("GET", path, endpoint);
        }

        public void post(String path, Endpoint endpoint) {
            add("POST", path, endpoint);
        }

        private void add(String method, String path, Endpoint endpoint) {
            keys.add(new String[]{method, path});
            endpoints.add(endpoint);
        }

        /** The reply of the endpoint for this request, or null when none serves it. */
        Object dispatch(StubRequest request, StubState state) throws Exception {
            for (int i = 0; i < keys.size(); i++) {
                String[] key = keys.get(i);
                if (!key[0].equals(request.method)) {
                    continue;
                }
                Map<String, String> pathParams = match(key[1], request.path);
                if (pathParams != null) {
                    request.pathParams.putAll(pathParams);
                    return endpoints.get(i).handle(request, state);
                }
            }
            return null;
        }

        private static Map<String, String> match(String template, String path) {
            String[] want = StubRequest.segments(template);
            String[] got = StubRequest.segments(path);
            if (want.length != got.length) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < want.length; i++) {
                if (want[i].startsWith("{") && want[i].endsWith("}")) {
                    params.put(want[i].substring(1, want[i].length() - 1), got[i]);
                } else if (!want[i].equalsIgnoreCase(got[i])) {
                    return null;
                }
            }
            return params;
        }
    }
}
