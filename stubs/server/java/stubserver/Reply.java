package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An answer of the stand-in, with factories for the envelopes the app parses:
 * ok/error: {"error":{"errorCode":0,"errorInfo":"..."},"data":...} (HttpRequestDao, the app.http
 * callbacks, ErrorCodeResponseHandler); ret/retFail: {"ret":0,"msg":"...","data":...}
 * (HttpClient2 with ResultResponseHandler); okResp/okRespFail: {"code":0,"msg":"...","data":...}
 * (Retrofit OkResponse / OkCallback).
 */
public class Reply {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply status(int status, String contentType, String text) {
        return new Reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply json(Object value) {
        return status(200, "application/json;charset=UTF-8", GSON.toJson(value));
    }

    public static Reply ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", errorInfo(0, "成功"));
        m.put("data", data);
        return json(m);
    }

    public static Reply error(int errorCode, String errorInfo) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", errorInfo(errorCode, errorInfo));
        m.put("data", null);
        return json(m);
    }

    public static Reply ret(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", 0);
        m.put("msg", "成功");
        // ResultResponseHandler reads data with optObject, which hands a JSON null back as its
        // null marker (a ClassCastException in the callers): a null data is left out.
        if (data != null) {
            m.put("data", data);
        }
        return json(m);
    }

    public static Reply retFail(int ret, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", ret);
        m.put("msg", msg);
        return json(m);
    }

    public static Reply okResp(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "成功");
        m.put("data", data);
        return json(m);
    }

    public static Reply okRespFail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", null);
        return json(m);
    }

    public static Reply html(String html) {
        return status(200, "text/html;charset=UTF-8", html);
    }

    /** A plain HTML page from its row of table "pages" (title, content); none (404) without one. */
    public static Reply page(Store store, String name) {
        Map<String, Object> page = store.get("pages", name);
        return page == null ? null : html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page.get("title")
                + "</title></head><body><h3>" + page.get("title") + "</h3><p>" + page.get("content") + "</p></body></html>");
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public static Reply notFound(String path) {
        return status(404, "text/plain", "no endpoint for " + path);
    }

    private static Map<String, Object> errorInfo(int code, String info) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("errorCode", code);
        e.put("errorInfo", info);
        return e;
    }

    /** A map from key/value pairs: Reply.map("a", 1, "b", "x"). */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }
}
