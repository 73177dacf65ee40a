/*
 * Pool task that drains and sends b_2's pending queue.
 */
package com.tencent.mm.opensdk.a;

final class e_2 implements Runnable {
    final b_2 F;

    e_2(b_2 client) {
        this.F = client;
    }

    @Override
    public final void run() {
        b_2.access$3300(F);
    }
}
