/*
 * Public, mutable model for one list entry: title, icon resource id, status text, event name and
 * an Activity class, plus flags for login, SMS verification and unread state. The constructors set
 * growing subsets of these fields. Only the seven-argument constructor sets the login and SMS
 * flags and the target class, so every other constructor leaves them false or null.
 */
package com.ralvano.etc2mobile.data.entity;

import android.app.Activity;

public class ViewItemInfo {
    public int id;
    public int iconResId;
    public String titleName;
    /**
     * No constructor sets statusName or isUnRead; they stay null and false until assigned
     * directly.
     */
    public String statusName;
    public String eventName;
    /**
     * The bound allows only Activity subclasses, so a non-Activity class cannot be stored here.
     */
    public Class<? extends Activity> clazz;
    public boolean isNeedLogin;
    public boolean isUnRead;
    public boolean isNeedSmsVerify;
    public ViewItemInfo(String titleName, int iconResId) {
        this.titleName = titleName;
        this.iconResId = iconResId;
    }

    public ViewItemInfo(int id, String titleName, int iconResId) {
        this.id = id;
        this.titleName = titleName;
        this.iconResId = iconResId;
    }

    public ViewItemInfo(int id, String titleName, int iconResId, String eventName) {
        this.id = id;
        this.titleName = titleName;
        this.iconResId = iconResId;
        this.eventName = eventName;
    }

    public ViewItemInfo(int id, String titleName, int iconResId, String eventName, boolean isNeedLogin, boolean isNeedSmsVerify, Class<? extends Activity> clazz) {
        this.id = id;
        this.iconResId = iconResId;
        this.titleName = titleName;
        this.eventName = eventName;
        this.isNeedLogin = isNeedLogin;
        this.isNeedSmsVerify = isNeedSmsVerify;
        this.clazz = clazz;
    }

    public ViewItemInfo() {

    }

}
