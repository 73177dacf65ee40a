/*
 * Pool task that sends one fixed batch of events through b_2 on a worker thread.
 */
package com.tencent.mm.opensdk.a;

import java.util.List;

final class d_2 implements Runnable {
    final b_2 F;
    final List G;

    d_2(b_2 client, List events) {
        this.F = client;
        this.G = events;
    }

    @Override
    public final void run() {
        b_2.access$3400(G);
    }
}
