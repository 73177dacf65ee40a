/*
 * Describes one menu entry: an id, a label, an icon resource, an optional point name, whether
 * login is needed, and the Activity class to open. Four constructors fill progressively more
 * fields; the remaining fields keep Java defaults until assigned directly.
 */
package com.ralvano.etc2mobile.data.entity;

import android.app.Activity;

import java.io.Serializable;

/**
 * 所有单条项目信息
 */
public class SingleItemInfo implements Serializable {
    public int id;
    public String itemName;
    public int itemIconResId;
    /**
     * Set only by the two constructors that take a pointName; null otherwise.
     */
    public String pointName;
    public boolean isNeedLogin;
    /**
     * Holds a Class object only; the entry does not create the Activity itself.
     */
    public Class<? extends Activity> clazz;
    /**
     * Set only by the seven-argument constructor; false otherwise.
     */
    public boolean showRightArrow;
    /**
     * No constructor sets hasMessage, so it stays false until a caller assigns it.
     */
    public boolean hasMessage;

    public SingleItemInfo(int id, boolean isNeedLogin, Class<? extends Activity> clazz) {
        this.id = id;
        this.itemName = itemName;
        this.itemIconResId = itemIconResId;
        this.isNeedLogin = isNeedLogin;
        this.clazz = clazz;
    }

    public SingleItemInfo(int id, String itemName, int itemIconResId, boolean isNeedLogin, Class<? extends Activity> clazz) {
        this.id = id;
        this.itemName = itemName;
        this.itemIconResId = itemIconResId;
        this.isNeedLogin = isNeedLogin;
        this.clazz = clazz;
    }

    public SingleItemInfo(int id, String itemName, int itemIconResId, boolean isNeedLogin, Class<? extends Activity> clazz, String pointName) {
        this.id = id;
        this.itemName = itemName;
        this.itemIconResId = itemIconResId;
        this.isNeedLogin = isNeedLogin;
        this.clazz = clazz;
        this.pointName = pointName;
    }

    public SingleItemInfo(int id, String itemName, int itemIconResId, boolean isNeedLogin, Class<? extends Activity> clazz, String pointName, boolean showRightArrow) {
        this.id = id;
        this.itemName = itemName;
        this.itemIconResId = itemIconResId;
        this.isNeedLogin = isNeedLogin;
        this.clazz = clazz;
        this.pointName = pointName;
        this.showRightArrow = showRightArrow;
    }
}
