/*
 * Runs each HttpRequest on a shared cached thread pool. prepare completes the request, then a
 * HttpURLConnection sends its headers and either its text body or its params as a urlencoded form.
 * The outcome is posted back through a main-looper Handler. send and execute share this path, and
 * the four Context methods differ only in name.
 */
package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.http.HttpRequestDao;
import app.http.HttpRequestParams;
import app.http.ResponseCallback;
import app.util.LxLog;

/**
 * Sends HttpRequests (the signed JSON calls of login, SMS codes, passwords ...) on a background
 * thread and hands the status and body to the ResponseProcessor on the main thread; a request that
 * fails before any answer gives status -1. The Context forms send params through HttpRequestDao.
 */
public class HttpClient2 {

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void send(final HttpRequest request, final ResponseProcessor handler) {
        // Runs on the caller's thread before the task is queued, so the URL, headers and body read
        // below are the ones prepare produced.
        request.prepare();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int code;
                String text;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(request.getFullUrl()).openConnection();
                    // Allows 30 s each to connect and to read; a timeout lands in the catch as
                    // status -1.
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod(request.getMethod().name());
                    for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                    String body = request.getBody();
                    String form = request.getFormBody();
                    // A text body wins over the params, which go as a form only when there is
                    // none. This Content-Type replaces any set by the headers loop above.
                    if (body == null && form != null) {
                        body = form;
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    }
                    // A GET never writes a body; its params travel in the URL built by getFullUrl.
                    if (body != null && request.getMethod() != HttpRequest.HttpMethod.GET) {
                        conn.setDoOutput(true);
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                        out.close();
                    }
                    code = conn.getResponseCode();
                    // Statuses of 400 and above read the error stream, so the server's error text
                    // still reaches the handler. A missing stream yields an empty string.
                    InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    text = in == null ? "" : read(in);
                    conn.disconnect();
                } catch (Exception e) {
                    LxLog.error("HttpClient2: " + e);
                    code = -1;
                    // String.valueOf turns a null message into the text "null".
                    text = String.valueOf(e.getMessage());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final int resultCode = code;
                final String resultText = text;
                // Posting to the main looper lets handlers touch views. The handler runs once per
                // request, on success and on failure alike.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResponse(resultCode, resultText);
                    }
                });
            }
        });
    }

    public static void execute(HttpRequest request, ResponseProcessor handler) {
        send(request, handler);
    }

    public static void post(Context context, String url, HttpRequestParams params, ResponseCallback callback) {
        HttpRequestDao.post(context, url, params, callback);
    }

    public static void send(Context context, String url, HttpRequestParams params, ResponseCallback callback) {
        HttpRequestDao.post(context, url, params, callback);
    }

    public static void request(Context context, String url, HttpRequestParams params, ResponseCallback callback) {
        HttpRequestDao.post(context, url, params, callback);
    }

    public static void sendRequest(Context context, String url, HttpRequestParams params, ResponseCallback callback) {
        HttpRequestDao.post(context, url, params, callback);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads in 4 KB chunks until read returns -1 at end of stream, then decodes the whole body
        // at once as UTF-8, so a multibyte character split between chunks stays intact.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
