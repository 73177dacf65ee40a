/*
 * Shows a month picker on top of TimePopupWindow. The picker sits at the bottom of a full-screen,
 * half-transparent backdrop. onTagClick turns the "dismiss" tag into closing the window and sends
 * the "title" tag to onTitleSelect(true) when the listener is an OnMonthSelectListener. It passes
 * every other tag to TimePopupWindow.
 */
package com.ralvano.etc2mobile.module.trade;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvano.etc2mobile.view.ui.pickerview.TimePopupWindow;

/**
 * 选择月份的选择器
 */
public class MonthPickerPopupWindow extends TimePopupWindow {

    public MonthPickerPopupWindow(Context context, Type type, String defaultDate) {
        super(context, type, defaultDate);
        // An animation style of 0 makes the popup show and hide without animation.
        super.setAnimationStyle(0);
    }

    @Override
    public void onTagClick(String tag) {
        // The "dismiss" tag is the one setContentView puts on the backdrop frame.
        if ("dismiss".equals(tag)) {
            dismiss();
        } else if ("title".equals(tag) && this.timeSelectListener instanceof OnMonthSelectListener) {
            ((OnMonthSelectListener) this.timeSelectListener).onTitleSelect(true);
        } else {
            super.onTagClick(tag);
        }
    }

    @Override
    public void setContentView(View contentView) {
        // The window is sized to the full display in pixels, so the backdrop covers the whole
        // screen.
        DisplayMetrics dm = contentView.getResources().getDisplayMetrics();
        super.setWidth(dm.widthPixels);
        super.setHeight(dm.heightPixels);

        FrameLayout frameLayout = new FrameLayout(contentView.getContext());
        frameLayout.setTag("dismiss");
        // Alpha 0x7F over black gives a dim layer about half opaque.
        frameLayout.setBackgroundColor(0x7F000000);
        // The picker fills the width (-1), keeps its own height (-2) and sits at the bottom of the
        // frame.
        frameLayout.addView(contentView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        // Clicks on the backdrop go to this window's click handler. The frame's tag "dismiss"
        // matches the first branch of onTagClick.
        frameLayout.setOnClickListener(this);
        super.setContentView(frameLayout);
    }

    /**
     * Adds a title callback to the time listener. TransactionListActivity uses it to clear the
     * month filter.
     */
    public interface OnMonthSelectListener extends TimePopupWindow.OnTimeSelectListener {
        void onTitleSelect(boolean isOK);
    }
}
