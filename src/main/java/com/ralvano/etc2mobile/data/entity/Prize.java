/*
 * Minimal prize entry with only an id and a name, both strings.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class Prize implements Serializable {
    public String id;
    public String prizeName;
}
