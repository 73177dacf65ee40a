package app.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request for HttpClient2: method, URL (a format with the constructor's arguments), headers,
 * params and an optional text body. Subclasses set the base URL, the session header and the common
 * params in prepare(), which HttpClient2 calls just before sending.
 */
public abstract class HttpRequest {

    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }

    private final HttpMethod method;
    private final String path;
    private String baseUrl = "";
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> query = new LinkedHashMap<>();
    private String body;

    public HttpRequest(HttpMethod method, String url, Object... params) {
        this.method = method;
        this.path = params != null && params.length > 0 ? String.format(url, params) : url;
    }

    protected abstract void prepare();

    public void setUrl(String baseUrl) {
        this.baseUrl = baseUrl == null ? "" : baseUrl;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void putHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addParam(String name, Object value) {
        params.put(name, value == null ? "" : String.valueOf(value));
    }

    public void addQuery(String name, Object value) {
        query.put(name, value == null ? "" : String.valueOf(value));
    }

    public void setBody(String body) {
        this.body = body;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    /** The params as a form body: only when the request has no text body and is no GET. */
    public String getFormBody() {
        if (body != null || method == HttpMethod.GET || params.isEmpty()) {
            return null;
        }
        return encode(params);
    }

    /** Base URL + path, with the query and, for a GET or a request with a body, the params. */
    public String getFullUrl() {
        Map<String, String> all = new LinkedHashMap<>(query);
        if (body != null || method == HttpMethod.GET) {
            all.putAll(params);
        }
        String url = baseUrl + path;
        if (all.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + encode(all);
    }

    private static String encode(Map<String, String> values) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : values.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
