package com.ralvano.etc2mobile.view.ui.pickerview;

import android.content.Context;

/**
 * The month picker of the statement list: a time popup with a hint line, whose title (the
 * default period) can itself be chosen.
 */
public class SelectTimePopupWindow extends TimePopupWindow {
    public SelectTimePopupWindow(Context context, Type type, String title, String tip) {
        super(context, type, title, tip);
    }

    @Override
    public void onTagClick(String tag) {
        if ("title".equals(tag) && timeSelectListener instanceof OnTimeSelectListener) {
            ((OnTimeSelectListener) timeSelectListener).onTitleSelect(true);
        } else {
            super.onTagClick(tag);
        }
    }

    public interface OnTimeSelectListener extends TimePopupWindow.OnTimeSelectListener {
        void onTitleSelect(boolean isFromSubTitle);
    }
}
