package com.ralvano.etc2mobile.data.entity;

import android.os.Bundle;

/**
 * A page of a view pager: its tab title and tag, fragment class and arguments.
 */
public class ViewPageInfo {
    public final String title;
    public final String tag;
    public final Class<?> clazz;
    public final Bundle bundle;

    public ViewPageInfo(String title, String tag, Bundle bundle, Class<?> clazz) {
        this.title = title;
        this.tag = tag;
        this.bundle = bundle;
        this.clazz = clazz;
    }
}
