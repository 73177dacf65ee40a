package com.ralvano.etc2mobile.util;

import android.content.Context;
import android.widget.PopupWindow;

import app.util.PopupHelper;

/**
 * PopupHelper under the name the apply screens use for their full-screen hint layers.
 */
public class PopupUtil extends PopupHelper {
    public static PopupWindow create(Context context, int layoutId) {
        return createPopupWindow(context, layoutId);
    }

    public static PopupWindow createPopup(Context context, int layoutId) {
        return createPopupWindow(context, layoutId);
    }
}
