/*
 * Helpers that get a fresh or prefilled builder from an a0_2 message.
 */
package com.google.protobuf;

public final class y_2 {
    public static b0_2.a_2 a(a0_2 message) {
        return message.newBuilderForType();
    }

    public static b0_2.a_2 b(a0_2 message) {
        return message.toBuilder();
    }
}
