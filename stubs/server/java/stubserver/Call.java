package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the stand-in: method, path, query and form params, headers and the body (text,
 * and as JSON when it is JSON).
 */
public class Call {
    private static final Gson GSON = new Gson();

    private final HttpExchange ex;
    private final Store store;
    private final String path;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> form = new LinkedHashMap<>();
    private final byte[] bytes;
    private final String body;
    private JsonElement json;

    Call(HttpExchange ex, Store store) throws IOException {
        this.ex = ex;
        this.store = store;
        this.path = ex.getRequestURI().getPath();
        parse(ex.getRequestURI().getRawQuery(), query);
        bytes = readAll(ex.getRequestBody());
        body = new String(bytes, StandardCharsets.UTF_8);
        String type = header("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            parse(body, form);
        } else if (!body.isEmpty() && (body.startsWith("{") || body.startsWith("["))) {
            try {
                json = JsonParser.parseString(body);
            } catch (Exception e) {
                json = null;
            }
        }
    }

    public String method() {
        return ex.getRequestMethod();
    }

    public String path() {
        return path;
    }

    /** The path after a prefix, e.g. rest("/v3/ORDER_DETAIL/") of /v3/ORDER_DETAIL/42 is "42". */
    public String rest(String prefix) {
        return path.length() > prefix.length() ? path.substring(prefix.length()) : "";
    }

    public Store store() {
        return store;
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The session token the app sends (HttpRequestDao/HttpClient2 "authorization", Retrofit "Authorization"). */
    public String token() {
        return header("authorization");
    }

    public String body() {
        return body;
    }

    public byte[] bytes() {
        return bytes;
    }

    /** The body as JSON, or null. */
    public JsonElement json() {
        return json;
    }

    /** The JSON body as a map (LinkedHashMap-like; numbers are Doubles), or an empty map. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> jsonMap() {
        if (json == null || !json.isJsonObject()) {
            return new LinkedHashMap<>();
        }
        return GSON.fromJson(json, Map.class);
    }

    /** A param from the query, the form body or the top level of a JSON body; null when absent. */
    public String param(String name) {
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)) {
            JsonElement e = json.getAsJsonObject().get(name);
            return e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    public String param(String name, String fallback) {
        String v = param(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name));
        } catch (Exception e) {
            return fallback;
        }
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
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
}
