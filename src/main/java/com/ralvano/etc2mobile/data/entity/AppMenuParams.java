/*
 * Wraps a single public menu name string.
 */
package com.ralvano.etc2mobile.data.entity;

public class AppMenuParams {
    /**
     * 菜单名称
     */
    public String menuName;
}
