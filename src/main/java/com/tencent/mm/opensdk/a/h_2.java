/*
 * Holds a response's context, ids, error code and text from construction, and when i_2 supplies
 * its tracking record forwards all of them to g_2, which builds and queues the pay_resp events.
 */
package com.tencent.mm.opensdk.a;

import android.content.Context;

/**
 * 收到 tracking 记录后发送 pay_resp 上报.
 */
final class h_2 implements i_2.a_2 {
    final Context ak;
    final String al;
    final String am;
    final String an;
    final int ao;
    final String ap;

    h_2(Context context, String appId, String action, String prepayId, int errCode, String errMessage) {
        this.ak = context;
        this.al = appId;
        this.am = action;
        this.an = prepayId;
        this.ao = errCode;
        this.ap = errMessage;
    }

    @Override
    public final void a(i_2.b_2 info) {
        g_2.access$3300(ak, al, am, an, ao, ap, info);
    }
}
