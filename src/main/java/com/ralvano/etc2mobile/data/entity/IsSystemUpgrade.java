/*
 * Upgrade notice with a public boolean flag and a message string, both unset by default.
 */
package com.ralvano.etc2mobile.data.entity;

public class IsSystemUpgrade {
    /**标记*/
    public boolean isUpgrade;

    /**升级的内容*/
    public String markedWords;
}
