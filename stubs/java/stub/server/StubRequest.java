package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the stand-in for the app's backend (see StubServer): one request as the endpoints read
 * it. Path segments, query, form body (Retrofit's @Field) and a JSON body (Volley's requests,
 * Retrofit's @Body) are parsed; names are matched without regard to case, as the backend binds
 * them.
 */
public final class StubRequest {

    public final String method;
    /** The path with repeated slashes made one ("//api/x" is "/api/x"). */
    public final String path;
    public final Map<String, String> pathParams = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final Map<String, String> form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** The JSON body (object or array), or null when the body is not JSON. */
    public final JsonElement json;

    private StubRequest(String method, String path, String rawQuery, String contentType, String body) {
        this.method = method;
        this.path = path.replaceAll("/{2,}", "/");
        parsePairs(rawQuery, query);
        String trimmed = body.trim();
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(body, form);
        } else if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            json = JsonParser.parseString(trimmed);
            return;
        }
        json = null;
    }

    static StubRequest read(HttpExchange exchange) throws IOException {
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        URI uri = exchange.getRequestURI();
        // A path such as "//api/x" (the app's absolute URLs) is read by URI as host "api".
        String path = uri.getScheme() == null && uri.getRawAuthority() != null
                ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
        return new StubRequest(exchange.getRequestMethod(), path, uri.getRawQuery(),
                exchange.getRequestHeaders().getFirst("Content-Type"), new String(bytes, StandardCharsets.UTF_8));
    }

    /**
     * A parameter by name: from the path, then the form body, the query and the top level of a
     * JSON object body (or of the first object of a JSON array body); null when absent.
     */
    public String param(String name) {
        for (Map<String, String> source : List.of(pathParams, form, query)) {
            if (source.containsKey(name)) {
                return source.get(name);
            }
        }
        JsonElement object = json;
        if (object != null && object.isJsonArray() && object.getAsJsonArray().size() > 0) {
            object = object.getAsJsonArray().get(0);
        }
        if (object != null && object.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : object.getAsJsonObject().entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isJsonNull()) {
                    return e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
                }
            }
        }
        return null;
    }

    static String[] segments(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(URLDecoder.decode(part.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        return parts.toArray(new String[0]);
    }

    private static void parsePairs(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
