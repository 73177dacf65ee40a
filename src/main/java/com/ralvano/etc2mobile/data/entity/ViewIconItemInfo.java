/*
 * Display data for an icon entry: a name, an int resource id, an optional id and event name, and
 * an unread flag. Each constructor fills a larger subset of the fields, and anything it omits
 * stays at 0, null or false.
 */
package com.ralvano.etc2mobile.data.entity;

public class ViewIconItemInfo {
    public int id;
    public String iconName;
    public int iconResId;
    public String eventName;
    /**
     * No constructor sets this, so it starts false until assigned directly.
     */
    public boolean unReadTag;

    public ViewIconItemInfo(String iconName, int iconResId) {
        this.iconName = iconName;
        this.iconResId = iconResId;
    }

    public ViewIconItemInfo(int id, String iconName, int iconResId) {
        this.id = id;
        this.iconName = iconName;
        this.iconResId = iconResId;
    }

    public ViewIconItemInfo(int id, String iconName, int iconResId, String eventName) {
        this.id = id;
        this.iconName = iconName;
        this.iconResId = iconResId;
        this.eventName = eventName;
    }

    public ViewIconItemInfo() {

    }

}
