/*
 * Keeps one value that is held either as a stored e_2 value parsed on demand with the registry in
 * b, or as a b0_2 instance in d; flag c marks d as the current form. Reading through c() parses
 * the stored value once, under a lock, into d. Calling d() swaps in a new instance and drops the
 * stored value. Calling e() serializes d back into a and clears c, so either form can be rebuilt
 * from the other.
 */
package com.google.protobuf;

import java.io.IOException;

public class u_2 {
    private m_2 b;
    private e_2 a;
    protected volatile b0_2 d;
    private volatile boolean c = false;

    public u_2(m_2 extensionRegistry, e_2 bytes) {
        this.b = extensionRegistry;
        this.a = bytes;
    }

    /**
     * Double-checked locking on the volatile d, so only the first caller parses. With no stored
     * value, the default instance becomes current and c is set.
     */
    protected void a(b0_2 defaultInstance) {
        if (this.d == null) {
            synchronized (this) {
                if (this.d == null) {
                    try {
                        if (this.a != null) {
                            this.d = (b0_2) defaultInstance.getParserForType().b(this.a, this.b);
                        } else {
                            this.d = defaultInstance;
                            this.c = true;
                        }
                    } catch (IOException ignored) {
                        // a value that fails to parse stays null
                    }
                }

            }
        }
    }

    /**
     * When c is false this reports the stored value's size without parsing.
     */
    public int b() {
        return this.c ? this.d.getSerializedSize() : this.a.size();
    }

    public b0_2 c(b0_2 defaultInstance) {
        this.a(defaultInstance);
        return this.d;
    }

    /**
     * Clearing a and setting c makes d the only source, so later e() calls reserialize it. Returns
     * the previous d, which may be null.
     */
    public b0_2 d(b0_2 newValue) {
        b0_2 originalValue = this.d;
        this.d = newValue;
        this.a = null;
        this.c = true;
        return originalValue;
    }


    /**
     * The second check inside the lock stops two threads from both reserializing. A null d yields
     * the static e_2.a.
     */
    public e_2 e() {
        if (!this.c) {
            return this.a;
        } else {
            synchronized(this) {
                if (!this.c) {
                    return this.a;
                } else {
                    if (this.d == null) {
                        this.a = e_2.a;
                    } else {
                        this.a = this.d.toByteString();
                    }

                    this.c = false;
                    return this.a;
                }
            }
        }
    }
}
