/*
 * Declares a String list that can also take and return e_2 values and expose its raw entries.
 */
package com.google.protobuf;

import java.util.List;

public interface w_2 extends i0 {
    List<?> d();

    void c(e_2 element);

    e_2 l(int index);

    w_2 m();
}
