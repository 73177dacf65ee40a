/*
 * Static entry points that forward to two fixed implementations held in static fields: one maps a
 * string to a string, the other supplies a_2 instances.
 */
package com.hp.hpl.sparta;

import java.util.Hashtable;

public class r_2 {
  public interface d_2 {
    String a(String s);
  }

  public interface a_2 {
  };

  public interface b_2 {
    a_2 a();
  }

  private static d_2 a = new p_2();
  private static b_2 b = new q_2();

  public static String a(String s) {
    return a.a(s);
  }

  static a_2 b() {
    return b.a();
  }


  static class c_2
      extends Hashtable
      implements a_2 {
  }
}
