/*
 * Builds a full-width popup in code: a three-part header, an optional tip line and five
 * NumberPicker wheels whose visibility depends on the Type. showAtLocation with a Date loads that
 * date into the wheels before showing. A header tap goes through onClick to onTagClick, keyed by
 * the view's tag string. On "submit", getSelectedDate turns the wheel values back into a Date for
 * the listener; subclasses can override onTagClick to handle further tags.
 */
package com.ralvano.etc2mobile.view.ui.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom popup that picks a date (and time, for Type.ALL) with number wheels. Its header has a
 * cancel button (tag "dismiss"), a title (tag "title") and a confirm button (tag "submit"); a tap
 * on one reaches onTagClick with that tag.
 */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener {
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    /**
     * Protected so a subclass can check its type and call methods of its own listener interface.
     */
    protected OnTimeSelectListener timeSelectListener;
    private final Type type;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;

    public TimePopupWindow(Context context, Type type) {
        this(context, type, null, null);
    }

    public TimePopupWindow(Context context, Type type, String title) {
        this(context, type, title, null);
    }

    protected TimePopupWindow(Context context, Type type, String title, String tip) {
        super(context);
        this.type = type;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        // The header splits its width 1:2:1 between cancel, title and confirm; -2 is a
        // WRAP_CONTENT height.
        header.addView(headerButton(context, "取消", "dismiss"), new LinearLayout.LayoutParams(0, -2, 1));
        header.addView(headerButton(context, title == null ? "" : title, "title"), new LinearLayout.LayoutParams(0, -2, 2));
        header.addView(headerButton(context, "确定", "submit"), new LinearLayout.LayoutParams(0, -2, 1));
        content.addView(header);
        if (tip != null) {
            TextView tipView = new TextView(context);
            tipView.setGravity(Gravity.CENTER);
            tipView.setText(tip);
            content.addView(tipView);
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        // All five wheels are always built and kept; Type only hides some, and setRange can later
        // change the year range of 1900 to 2100.
        year = wheel(context, wheels, 1900, 2100);
        month = wheel(context, wheels, 1, 12);
        day = wheel(context, wheels, 1, 31);
        hour = wheel(context, wheels, 0, 23);
        minute = wheel(context, wheels, 0, 59);
        // YEAR_MONTH shows only year and month, YEAR_MONTH_DAY adds the day, HOURS_MINS shows only
        // hour and minute, MONTH_DAY_HOUR_MIN hides only the year, and ALL shows all five.
        year.setVisibility(type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN ? View.GONE : View.VISIBLE);
        month.setVisibility(type == Type.HOURS_MINS ? View.GONE : View.VISIBLE);
        day.setVisibility(type == Type.YEAR_MONTH || type == Type.HOURS_MINS ? View.GONE : View.VISIBLE);
        boolean time = type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN;
        hour.setVisibility(time ? View.VISIBLE : View.GONE);
        minute.setVisibility(time ? View.VISIBLE : View.GONE);
        content.addView(wheels);
        setContentView(content);
    }

    private TextView headerButton(Context context, String text, String tag) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTag(tag);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 30, 0, 30);
        button.setOnClickListener(this);
        return button;
    }

    private static NumberPicker wheel(Context context, LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Wheels stop at their ends unless setCyclic turns wrapping on.
        picker.setWrapSelectorWheel(false);
        parent.addView(picker);
        return picker;
    }

    /** The years the year wheel offers. */
    public void setRange(int startYear, int endYear) {
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
    }

    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
        hour.setWrapSelectorWheel(cyclic);
        minute.setWrapSelectorWheel(cyclic);
    }

    /** Shows the popup with the wheels on date (now when null). */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        year.setValue(calendar.get(Calendar.YEAR));
        // Calendar months count from 0 and the month wheel from 1, so one is added here and taken
        // off again in getSelectedDate.
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minute.setValue(calendar.get(Calendar.MINUTE));
        showAtLocation(parent, gravity, x, y);
    }

    /** The date the wheels show; hidden wheels count as their first value. */
    public Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first makes seconds, milliseconds and every field not set below start from
        // zero.
        calendar.clear();
        int d = type == Type.YEAR_MONTH ? 1 : day.getValue();
        // Setting day 1 first lets getActualMaximum see the chosen month; a day of 31 in February
        // 2023 is then cut to 28.
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(d, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Hour and minute count only when their wheels show; otherwise the time stays at midnight.
        if (hour.getVisibility() == View.VISIBLE) {
            calendar.set(Calendar.HOUR_OF_DAY, hour.getValue());
            calendar.set(Calendar.MINUTE, minute.getValue());
        }
        return calendar.getTime();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only views that carry a String tag reach onTagClick; in this class those are the three
        // header buttons.
        Object tag = v.getTag();
        if (tag instanceof String) {
            onTagClick((String) tag);
        }
    }

    /** "submit" reports the picked date, "dismiss" closes; other tags do nothing here. */
    public void onTagClick(String tag) {
        if ("dismiss".equals(tag)) {
            dismiss();
        } else if ("submit".equals(tag)) {
            // With a listener set, the popup is not dismissed here and stays open after the
            // listener runs unless it is closed elsewhere.
            if (timeSelectListener != null) {
                timeSelectListener.onTimeSelect(getSelectedDate());
            } else {
                dismiss();
            }
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
