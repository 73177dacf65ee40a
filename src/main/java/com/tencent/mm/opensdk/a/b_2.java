/*
 * Batches payment-report events and posts them as a form-encoded JSON array over HTTPS on a
 * two-thread pool. A call with isStart true sends a copy of its events at once through a d_2 task;
 * other calls queue events in E, capped at the newest 200, until flush submits an e_2 task that
 * takes and clears the whole queue. Each send serialises the events, builds the form body, then
 * posts it; a failure at any stage is logged or swallowed and that batch is dropped.
 */
package com.tencent.mm.opensdk.a;

import com.tencent.mm.opensdk.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class b_2 implements a_2 {
    /**
     * Pending queue, guarded by synchronizing on the list itself; filled by a(List, boolean) and
     * emptied by access$3300.
     */
    final List<f_2> E = new ArrayList<f_2>();
    /**
     * Pool threads come from a c_2 factory built with this client.
     */
    private final ExecutorService D = Executors.newFixedThreadPool(2, new c_2(this));

    // 取出全部 pending 事件并发送
    static void access$3300(b_2 client) {
        // Copies and clears the queue inside the lock but sends outside it, so callers adding
        // events are not blocked during the network call; an empty queue makes no request.
        ArrayList<f_2> taken;
        synchronized (client.E) {
            if (client.E.isEmpty()) {
                return;
            }
            taken = new ArrayList<f_2>(client.E);
            client.E.clear();
        }
        a(taken);
    }

    /**
     * Reads the response to its end and discards it, then closes the stream; null does nothing and
     * every error is swallowed.
     */
    private static void a(InputStream stream) {
        if (stream == null) {
            return;
        }
        try {
            byte[] buf = new byte[512];
            while (stream.read(buf) != -1) {
                // discard response body
            }
        } catch (Throwable drainEx) {
            // ignore
        } finally {
            try {
                stream.close();
            } catch (Throwable closeEx) {
                // ignore
            }
        }
    }

    // 发送一批事件: 网络或序列化失败只丢弃, 不抛出也不重试
    private static void a(List<f_2> events) {
        // Returns early if serialisation yields nothing or body encoding fails, so no request is
        // made.
        String eventsJson = b(events);
        if (eventsJson == null) {
            return;
        }
        String body = b(eventsJson);
        if (body == null) {
            return;
        }
        c(body);
    }

    /**
     * Builds keyid=…&events=… with both values URL-encoded as UTF-8; returns null on any failure.
     */
    private static String b(String eventsJson) {
        try {
            return "keyid=" + URLEncoder.encode("YOUR_REPORT_KEY_ID", "UTF-8")
                    + "&events=" + URLEncoder.encode(eventsJson, "UTF-8");
        } catch (Throwable ex) {
            Log.w("MicroMsg.SDK.PayReport", "buildBody fail: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Serialises each non-null event through its b() method and skips those returning null, so
     * [ev1, null, ev3 whose b() is null] yields a one-element array. Returns null when nothing
     * remains or on any error.
     */
    private static String b(List<f_2> events) {
        try {
            JSONArray array = new JSONArray();
            int idx = 0;
            while (idx < events.size()) {
                f_2 ev = events.get(idx);
                if (ev != null) {
                    JSONObject obj = ev.b();
                    if (obj != null) {
                        array.put(obj);
                    }
                }
                idx++;
            }
            if (array.length() == 0) {
                return null;
            }
            return array.toString();
        } catch (Throwable ex) {
            Log.w("MicroMsg.SDK.PayReport", "buildEventsJson fail: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Called by d_2 on a pool thread to send its snapshot.
     */
    static void access$3400(List events) {
        a(events);
    }

    /**
     * Sends one POST with 5-second connect and read timeouts and returns true only for a 2xx
     * status. Any exception logs and returns false; finally closes the output stream and
     * disconnects in every case.
     */
    private static boolean c(String body) {
        HttpURLConnection conn = null;
        OutputStream out = null;
        boolean result = false;
        int statusCode = 0;
        try {
            URL url = new URL("https://log.wechatpay.cn/mmpayendpointreport/opensdkreport");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            byte[] payload = body.getBytes("UTF-8");
            // Content-Length is the UTF-8 byte count, which can exceed the character count.
            conn.setRequestProperty("Content-Length", String.valueOf(payload.length));
            out = conn.getOutputStream();
            out.write(payload);
            out.flush();
            statusCode = conn.getResponseCode();
            result = statusCode >= 200 && statusCode < 300;
            // On 2xx the body is drained from the input stream, otherwise from the error stream.
            InputStream body2 = result ? conn.getInputStream() : conn.getErrorStream();
            a(body2);
            if (!result) {
                Log.w("MicroMsg.SDK.PayReport", "report http code=" + statusCode);
            }
        } catch (IOException ex) {
            Log.w("MicroMsg.SDK.PayReport", "report io ex: " + ex.getMessage());
            return false;
        } catch (Throwable ex) {
            Log.w("MicroMsg.SDK.PayReport", "report ex: " + ex.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable closeEx) {
                    // ignore
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Throwable ex) {
                    // ignore
                }
            }
        }
        return result;
    }

    @Override
    public final void a(List<f_2> events, boolean isStart) {
        // Null or empty lists are ignored.
        if (events == null || events.isEmpty()) {
            return;
        }
        try {
            if (isStart) {
                // Copies the list so later changes by the caller do not reach the queued task.
                ArrayList<f_2> snapshot = new ArrayList<f_2>(events);
                D.execute(new d_2(this, snapshot));
                return;
            }
            synchronized (E) {
                E.addAll(events);
                // Trims from the front, dropping the oldest; adding 250 events to an empty queue
                // keeps the last 200.
                while (E.size() > 200) {
                    E.remove(0);
                }
            }
        } catch (Throwable triggerEx) {
            // A rejected task or other error loses these events with only a log line.
            Log.w("MicroMsg.SDK.PayReport", "report drop: " + triggerEx.getMessage());
        }
    }

    @Override
    public final void flush() {
        try {
            // Returns as soon as the task is submitted, before anything is sent.
            D.execute(new e_2(this));
        } catch (Throwable triggerEx) {
            Log.w("MicroMsg.SDK.PayReport", "flush drop: " + triggerEx.getMessage());
        }
    }
}
