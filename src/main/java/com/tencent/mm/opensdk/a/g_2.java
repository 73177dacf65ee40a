/*
 * Tracks one payment request per thread and turns its stages into report events for a lazily
 * created b_2 client. Starting a request of type 5 or 27 stores state in aj and sends a pay_start
 * event at once; later launch calls on the same thread read that state, add a one-time launch
 * start event before their own, and the success and fail paths clear the state. A response goes to
 * i_2 with an h_2 callback, which leads to a pair of pay_resp events. Device and version fields
 * are cached in volatile statics, and ac gates the entry points.
 */
package com.tencent.mm.opensdk.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public final class g_2 {
    /**
     * Master switch, starting true: when false, c() yields no client and the request and response
     * entry points return early.
     */
    private static volatile boolean ac = true;
    /**
     * Created once under ae with double-checked locking; volatile so other threads see the
     * finished object.
     */
    private static volatile com.tencent.mm.opensdk.a.a_2 ad;
    /**
     * Cached on first use; a race can only repeat the same lookup.
     */
    private static volatile String af;
    private static volatile String ag;
    private static volatile int ah;
    private static volatile String ai;
    private static final Object ae = new Object();

    /**
     * Per-thread state, so launch calls must run on the thread that began tracking.
     */
    private static final ThreadLocal<a_2> aj = new ThreadLocal<a_2>();

    /**
     * Milliseconds since state.ar on the monotonic clock, clamped at 0.
     */
    private static long a(a_2 state) {
        long delta = SystemClock.elapsedRealtime() - state.ar;
        return delta >= 0 ? delta : 0;
    }

    /**
     * Builds an event from explicit ids rather than from thread state, for use on the response
     * path.
     */
    static f_2 a(String appId, String action, String prepayId, String transactionId) {
        f_2 event = new f_2();
        event.H = "android";
        event.I = "opensdk";
        event.J = transactionId;
        event.appId = appId;
        event.prepayId = prepayId;
        event.Q = action;
        event.P = System.currentTimeMillis();
        event.K = e();
        event.L = ai;
        event.M = f();
        event.N = g();
        return event;
    }

    /**
     * With thread state and a non-empty prepay id, passes the tracked ids and start time to i_2,
     * then schedules a flush; without state it does nothing.
     */
    public static void a(Context context) {
        try {
            a_2 state = aj.get();
            if (state == null) {
                return;
            }
            if (state.prepayId != null && state.prepayId.length() > 0) {
                i_2.a(context, state.prepayId, state.J, state.aq, state.partnerId);
            }
            d();
        } catch (Throwable ex) {
            Log.w("MicroMsg.SDK.PayReport", "onBeforePayLaunch ex: " + ex.getMessage());
        }
    }

    /**
     * Type 5 maps to pay and 27 to jointpay; any other type clears thread state and returns.
     */
    public static void a(Context context, String appId, BaseReq req) {
        try {
            if (!ac || req == null) {
                return;
            }
            int type = req.getType();
            String action = null;
            if (type == 5) {
                action = "pay";
            } else if (type == 27) {
                action = "jointpay";
            }
            if (action == null) {
                aj.remove();
                return;
            }
            // Resolves the version name first so ai is filled in the events built below.
            b(context);
            a_2 state = new a_2();
            state.J = UUID.randomUUID().toString();
            state.appId = appId;
            state.Q = action;
            // aq is wall time, later used for end-to-end duration; ar is monotonic time for launch
            // durations.
            state.aq = System.currentTimeMillis();
            state.ar = SystemClock.elapsedRealtime();
            if (req instanceof PayReq) {
                PayReq payReq = (PayReq) req;
                state.prepayId = payReq.prepayId;
                state.partnerId = payReq.partnerId;
            }
            aj.set(state);
            f_2 event = b(state);
            event.R = "pay_start";
            event.S = "start";
            event.T = "start";
            List<f_2> batch = new ArrayList<f_2>(1);
            batch.add(event);
            // isStart true makes the client send this event at once rather than queue it.
            b(batch, true);
        } catch (Throwable ex) {
            Log.w("MicroMsg.SDK.PayReport", "onSendReqEnter ex: " + ex.getMessage());
        }
    }

    public static void a(Context context, String appId, String action, String prepayId, int errCode, String errMessage) {
        try {
            if (!ac) {
                return;
            }
            // h_2 carries the response details until i_2 hands back its record.
            i_2.a(context, prepayId, new h_2(context, appId, action, prepayId, errCode, errMessage));
        } catch (Throwable ex) {
            Log.w("MicroMsg.SDK.PayReport", "onPayResp ex: " + ex.getMessage());
        }
    }

    // 构造 pay_resp 事件并发送
    static void access$3300(Context context, String appId, String action, String prepayId,
                            int errCode, String errMessage, i_2.b_2 trackInfo) {
        // Emits a start entry and a resp_received result sharing one transaction id; with no
        // record or an empty id, a fresh random id is used.
        try {
            b(context);
            String transactionId = trackInfo != null ? trackInfo.J : null;
            long e2eStart = trackInfo != null ? trackInfo.aq : 0L;
            if (transactionId == null || transactionId.length() <= 0) {
                transactionId = UUID.randomUUID().toString();
            }
            String partnerId = trackInfo != null ? trackInfo.partnerId : null;
            f_2 entry = a(appId, action, prepayId, transactionId);
            entry.partnerId = partnerId;
            entry.R = "pay_resp";
            entry.S = "start";
            entry.T = "start";
            f_2 result = a(appId, action, prepayId, transactionId);
            result.partnerId = partnerId;
            result.R = "pay_resp";
            result.S = "resp_received";
            result.Z = errCode;
            // errCode 0 means success, -2 cancel, and any other value fail.
            if (errCode == 0) {
                result.T = "success";
                result.result = "success";
            } else if (errCode == -2) {
                result.T = "cancel";
                result.result = "cancel";
                result.V = "user_cancel";
            } else {
                result.T = "fail";
                result.result = "fail";
                result.V = "resp_fail";
                result.U = "callback_rejected";
            }
            // Duration is set only when a start time exists and is not after the event time; aq
            // 1000 and P 4500 give W 3500.
            if (e2eStart > 0L) {
                long e2eMs = result.P - e2eStart;
                if (e2eMs >= 0L) {
                    result.W = e2eMs;
                    result.X = "e2e";
                }
            }
            if (errMessage != null && errMessage.length() > 0) {
                JSONObject extra = new JSONObject();
                String truncated = errMessage;
                // Error text longer than 128 characters is cut to its first 128.
                if (truncated.length() > 128) {
                    truncated = truncated.substring(0, 128);
                }
                extra.putOpt("err_str", truncated);
                result.ab = extra;
            }
            List<f_2> respEvents = new ArrayList<f_2>(2);
            respEvents.add(entry);
            respEvents.add(result);
            // Queued rather than sent at once; the d() call that follows schedules the flush.
            b(respEvents, false);
            d();
        } catch (Throwable ex) {
            Log.w("MicroMsg.SDK.PayReport", "buildAndEmitPayResp ex: " + ex.getMessage());
        }
    }

    /**
     * Failure variant that also calls i_2 with the prepay and transaction ids.
     */
    public static void a(Context context, String step, String reason, String message, String result) {
        a(context, step, reason, message, result, true);
    }

    /**
     * Builds a pay_launch fail event with the time since tracking began, sends it after any first
     * launch start, flushes, and calls i_2 when removeTrack is set and a prepay id exists. Thread
     * state is cleared in finally, even when none was found.
     */
    private static void a(Context context, String step, String reason, String message,
                          String result, boolean removeTrack) {
        try {
            a_2 state = aj.get();
            if (state == null) {
                return;
            }
            f_2 event = b(state);
            event.R = "pay_launch";
            event.S = step;
            event.T = "fail";
            event.Y = reason;
            event.V = message;
            event.U = result;
            event.W = a(state);
            event.X = "launch";
            a(state, event);
            d();
            if (removeTrack) {
                if (state.prepayId != null && state.prepayId.length() > 0) {
                    i_2.a(context, state.prepayId, state.J);
                }
            }
        } catch (Throwable ex) {
            Log.w("MicroMsg.SDK.PayReport", "onLaunchFail ex: " + ex.getMessage());
        } finally {
            aj.remove();
        }
    }

    /**
     * The as flag makes only the first call for a given state prepend a launch start event, so one
     * launch yields one start.
     */
    private static void a(a_2 state, f_2 trailing) {
        List<f_2> batch = new ArrayList<f_2>(2);
        if (!state.as) {
            state.as = true;
            f_2 startEvent = b(state);
            startEvent.R = "pay_launch";
            startEvent.S = "start";
            startEvent.T = "start";
            batch.add(startEvent);
        }
        batch.add(trailing);
        b(batch, false);
    }

    /**
     * Records launch success with the message in Y, flushes, and clears thread state; there is no
     * i_2 call here.
     */
    public static void a(String step, String message) {
        try {
            a_2 state = aj.get();
            if (state == null) {
                return;
            }
            f_2 event = b(state);
            event.R = "pay_launch";
            event.S = step;
            event.T = "success";
            event.Y = message;
            event.W = a(state);
            event.X = "launch";
            a(state, event);
            d();
        } catch (Throwable ex) {
            Log.w("MicroMsg.SDK.PayReport", "onLaunchSuccess ex: " + ex.getMessage());
        } finally {
            aj.remove();
        }
    }

    public static void a(String step, String reason, String message) {
        // Failure with no Context and no result, so i_2 is never called; thread state is still
        // cleared.
        a(null, step, reason, message, null, false);
    }

    /**
     * Intermediate step: status comes from e(result) and extra JSON is attached if given; it
     * neither flushes nor clears thread state.
     */
    public static void a(String step, String result, JSONObject extra) {
        try {
            a_2 state = aj.get();
            if (state == null) {
                return;
            }
            f_2 event = b(state);
            event.R = "pay_launch";
            event.S = step;
            event.T = e(result);
            if (extra != null) {
                event.ab = extra;
            }
            a(state, event);
        } catch (Throwable ex) {
            Log.w("MicroMsg.SDK.PayReport", "onStep ex: " + ex.getMessage());
        }
    }

    /**
     * Copies the ids from thread state and stamps the current wall time.
     */
    private static f_2 b(a_2 state) {
        f_2 event = new f_2();
        event.H = "android";
        event.I = "opensdk";
        event.J = state.J;
        event.appId = state.appId;
        event.prepayId = state.prepayId;
        event.partnerId = state.partnerId;
        event.Q = state.Q;
        event.P = System.currentTimeMillis();
        event.K = e();
        event.L = ai;
        event.M = f();
        event.N = g();
        return event;
    }

    /**
     * Looks up the version name only while ai is null and a context exists; a failure or missing
     * name stores "", so the lookup is not retried.
     */
    private static void b(Context context) {
        if (ai == null && context != null) {
            String resolved = "";
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    PackageInfo pkgInfo = pm.getPackageInfo("com.tencent.mm", 0);
                    if (pkgInfo != null) {
                        resolved = pkgInfo.versionName != null ? pkgInfo.versionName : "";
                    }
                }
            } catch (Throwable ex) {
                resolved = "";
            }
            ai = resolved;
        }
    }

    // 事件发送收敛入口: 任何失败仅记录警告, 不向外抛出
    static void b(List<f_2> events, boolean isStart) {
        // events must be non-null because isEmpty is called on it.
        com.tencent.mm.opensdk.a.a_2 target = c();
        if (target == null || events.isEmpty()) {
            return;
        }
        try {
            target.a(events, isStart);
        } catch (Throwable ex) {
            Log.w("MicroMsg.SDK.PayReport", "emit ex: " + ex.getMessage());
        }
    }

    /**
     * Returns null while ac is false; otherwise creates the client once.
     */
    private static com.tencent.mm.opensdk.a.a_2 c() {
        if (!ac) {
            return null;
        }
        com.tencent.mm.opensdk.a.a_2 result = ad;
        if (result == null) {
            synchronized (ae) {
                if (ad == null) {
                    ad = new b_2();
                }
                result = ad;
            }
        }
        return result;
    }

    public static void clear() {
        aj.remove();
    }

    /**
     * Schedules an asynchronous send of everything queued.
     */
    static void d() {
        com.tencent.mm.opensdk.a.a_2 target = c();
        if (target == null) {
            return;
        }
        try {
            target.flush();
        } catch (Throwable ex) {
            Log.w("MicroMsg.SDK.PayReport", "flush ex: " + ex.getMessage());
        }
    }

    public static void d(String step) {
        // A step marked pass is recorded with status info, since e() maps it there.
        a(step, "pass", (JSONObject) null);
    }

    /**
     * J is the transaction id, aq the wall-clock start, ar the monotonic start, and as whether the
     * launch start event was sent.
     */
    private static final class a_2 {
        String appId;
        String partnerId;
        String prepayId;
        String Q;
        String J;
        long aq;
        long ar;
        boolean as;
    }

    private static String e() {
        if (af == null) {
            af = "android 6.8.40";
        }
        return af;
    }

    /**
     * Only fail and degrade pass through; any other value, null included, becomes info.
     */
    private static String e(String result) {
        if ("fail".equals(result)) {
            return "fail";
        }
        if ("degrade".equals(result)) {
            return "degrade";
        }
        return "info";
    }

    private static String f() {
        if (ag == null) {
            String value = "";
            try {
                value = Build.VERSION.RELEASE;
            } catch (Throwable ex) {
                value = "";
            }
            ag = value;
        }
        return ag;
    }

    private static int g() {
        // 0 means not yet read; a failed read stores -1 so it is not retried.
        if (ah == 0) {
            int value = -1;
            try {
                value = Build.VERSION.SDK_INT;
            } catch (Throwable ex) {
                value = -1;
            }
            ah = value;
        }
        return ah;
    }

}
