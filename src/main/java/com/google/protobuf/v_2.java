/*
 * A list of Strings whose backing list holds each entry as a String, an e_2 or a byte[]. Entries
 * are decoded or encoded only when read, and the converted form may be written back in place.
 */
package com.google.protobuf;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public class v_2 extends AbstractList<String> implements w_2, RandomAccess {
    public static final w_2 b = (new v_2()).m();
    /**
     * Mixed backing store; every element is one of the three types handled by b() and e().
     */
    private final List<Object> a;

    public v_2(w_2 from) {
        this.a = new ArrayList(from.size());
        this.addAll(from);
    }

    public v_2() {
        this.a = new ArrayList();
    }

    /**
     * Converts a stored entry to e_2; any other type is assumed to be byte[] and the cast fails
     * otherwise.
     */
    private static e_2 b(Object o) {
        if (o instanceof e_2) {
            return (e_2) o;
        } else if (o instanceof String) {
            return e_2.f((String) o);
        } else {
            return e_2.b((byte[]) o);
        }
    }

    /**
     * Decodes a stored entry to String without writing it back.
     */
    private static String e(Object o) {
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof e_2) {
            return ((e_2) o).p();
        } else {
            return r_2.d((byte[]) o);
        }
    }

    public void add(int index, String element) {
        this.a.add(index, element);
        ++this.modCount;
    }

    public boolean addAll(Collection<? extends String> c) {
        return this.addAll(this.size(), c);
    }

    public boolean addAll(int index, Collection<? extends String> c) {
        // For a w_2 source, its raw entries from d() are copied, so e_2 and byte[] entries stay
        // undecoded.
        Collection<?> collection = c instanceof w_2 ? ((w_2) c).d() : c;
        boolean ret = this.a.addAll(index, collection);
        ++this.modCount;
        return ret;
    }

    /**
     * Appends the e_2 as-is, with no decoding.
     */
    public void c(e_2 element) {
        this.a.add(element);
        ++this.modCount;
    }

    public void clear() {
        this.a.clear();
        ++this.modCount;
    }

    public List<?> d() {
        return Collections.unmodifiableList(this.a);
    }

    /**
     * The decoded String replaces the entry only when bs.i() or r_2.c(ba) is true. Otherwise the
     * original stays and every later get decodes it again.
     */
    public String get(int index) {
        Object o = this.a.get(index);
        if (o instanceof String) {
            return (String) o;
        } else {
            e_2 bs;
            if (o instanceof e_2) {
                bs = (e_2) o;
                String s = bs.p();
                if (bs.i()) {
                    this.a.set(index, s);
                }

                return s;
            } else {
                byte[] ba = (byte[]) o;
                String s = r_2.d(ba);
                if (r_2.c(ba)) {
                    this.a.set(index, s);
                }

                return s;
            }
        }
    }

    public String remove(int index) {
        Object o = this.a.remove(index);
        ++this.modCount;
        return e(o);
    }

    /**
     * Replacing an element is not structural, so modCount is left unchanged.
     */
    public String set(int index, String s) {
        Object o = this.a.set(index, s);
        return e(o);
    }

    /**
     * Caches the e_2 form in place when it differs from the stored object. Repeated calls then
     * return the same instance.
     */
    public e_2 l(int index) {
        Object o = this.a.get(index);
        e_2 b = b(o);
        if (b != o) {
            this.a.set(index, b);
        }

        return b;
    }

    public w_2 m() {
        return new p0_2(this);
    }

    public int size() {
        return this.a.size();
    }
}
