/*
 * Keeps tab views in an inner horizontal row of equal weights. A tap on a tab sets the pager to
 * that tab's page, and each page change selects the matching tab and clears the others. Both
 * setViewPager and addTab re-run the selection, so either call order ends with the right tab
 * selected.
 */
package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * The row of tabs above a ViewPager: a tap on a tab shows its page, and the tab of the shown
 * page is selected.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabs;
    private ViewPager pager;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches the inner row to the strip's width, so the weighted tabs
        // share it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    public void addTab(View tab) {
        // The page index is fixed when the tab is added; removing tabs does not renumber the tabs
        // that stay.
        final int position = tabs.getChildCount();
        tab.setOnClickListener(v -> {
            if (pager != null) {
                pager.setCurrentItem(position);
            }
        });
        // Zero width with weight 1 gives every tab the same share of the row.
        tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (pager != null) {
            selectTab(pager.getCurrentItem());
        }
    }

    public void removeTab(int position, int count) {
        tabs.removeViews(position, count);
    }

    public void removeAllTab() {
        tabs.removeAllViews();
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // A position with no tab leaves every tab unselected.
            tabs.getChildAt(i).setSelected(i == position);
        }
    }
}
