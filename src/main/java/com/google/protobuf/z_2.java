/*
 * Helpers that finish an a0_2.a_2 builder into a b0_2 by calling b() or e().
 */
package com.google.protobuf;

public final class z_2 {
    public static b0_2 a(a0_2.a_2 builder) {
        return builder.b();
    }

    public static b0_2 b(a0_2.a_2 builder) {
        return builder.e();
    }
}
