/*
 * Collects titles, an optional icon array and ready-made row views through chainable setters. Each
 * showMenu call then builds a fresh panel and Dialog, so settings changed after a show appear at
 * the next show. Title rows come first and view rows after them, and the position given to the
 * listener follows that order. A tap on a row closes the dialog before the listener runs, and the
 * cancel row only closes it.
 */
package com.ralvano.etc2mobile.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A menu that slides up from the bottom: one row per item (text, text with an icon, or a given
 * view) and a cancel row. A tap on a row reports its position and closes the menu.
 */
public class ActionSheet {
    public interface MenuItemClickListener {
        void onItemClick(int itemPosition);
    }

    private final Context context;
    /**
     * Titles gather over all addItems calls and are never cleared; title i reports position i.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * View rows follow the titles, so with 3 titles and 2 views the views report positions 3 and
     * 4.
     */
    private final List<View> rows = new ArrayList<>();
    /**
     * One array serves all titles, matched by overall title index and replaced on each call of the
     * icon overload. After addItems("a") and then addItems(icons, {"b"}), icons[0] goes on "a" and
     * icons[1] on "b".
     */
    private int[] icons;
    private String cancelTitle = "取消";
    private boolean cancelableOutside = true;
    private MenuItemClickListener listener;
    /**
     * Null until the first showMenu call; isShowing and dismissMenu check for that.
     */
    private Dialog dialog;

    public ActionSheet(Context context) {
        this.context = context;
    }

    public ActionSheet setCancelableOnTouchMenuOutside(boolean cancelable) {
        this.cancelableOutside = cancelable;
        return this;
    }

    public ActionSheet setCancelButtonTitle(String title) {
        this.cancelTitle = title;
        return this;
    }

    public ActionSheet addItems(String... items) {
        if (items != null) {
            titles.addAll(Arrays.asList(items));
        }
        return this;
    }

    /** Items shown with the icon of the same index. */
    public ActionSheet addItems(int[] itemIcons, String[] items) {
        this.icons = itemIcons;
        return addItems(items);
    }

    /** Rows given as ready views. */
    public ActionSheet addItems(List<View> views) {
        if (views != null) {
            rows.addAll(views);
        }
        return this;
    }

    public ActionSheet setItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public String getItemTitle(int position) {
        // Returns null for positions out of range, and for positions of view rows, which have no
        // title.
        return position >= 0 && position < titles.size() ? titles.get(position) : null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showMenu() {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
        for (int i = 0; i < titles.size(); i++) {
            TextView row = createRow(titles.get(i));
            // Titles past the end of the icon array get no icon, and an id of 0 draws none.
            if (icons != null && i < icons.length) {
                row.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
                row.setCompoundDrawablePadding(dp(8));
            }
            addRow(panel, row, i);
        }
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            // A view can have only one parent, so it is detached from the panel of an earlier
            // show. Without this, addView would throw when the menu is shown again.
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            addRow(panel, row, titles.size() + i);
        }
        TextView cancel = createRow(cancelTitle);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 8 dp gap lets the grey panel background show as a band above the cancel row.
        lp.topMargin = dp(8);
        cancel.setOnClickListener(v -> dismissMenu());
        panel.addView(cancel, lp);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height makes the dialog sit as a sheet
            // along the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismissMenu() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void addRow(LinearLayout panel, View row, final int position) {
        // A list given as a row takes its own children's clicks (an AdapterView refuses a listener).
        if (!(row instanceof AdapterView)) {
            row.setOnClickListener(v -> {
                dismissMenu();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 1 px top margin leaves a line of the grey panel background between the white rows as
        // a divider.
        lp.topMargin = 1;
        panel.addView(row, lp);
    }

    private TextView createRow(String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#FF333333"));
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(dp(12), dp(14), dp(12), dp(14));
        return row;
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
        // px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
