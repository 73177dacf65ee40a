/*
 * Holds a single url string and nothing else; it is Serializable.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class ParkWebInfo implements Serializable {

    public String url;
}
