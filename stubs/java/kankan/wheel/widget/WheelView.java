/*
 * Stand-in for the wheel widget library (kankan.wheel), which no package registry serves: only
 * the members this app calls. A vertical column of visible items around the current one, laid
 * out again on each change; a drag moves the current item by the rows dragged, a tap reports
 * the tapped item to the clicking listeners. Item views are reused through WheelRecycler.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import wheeladapter.WheelViewAdapter;
import wheelpicker.OnWheelChangedListener;
import wheelpicker.OnWheelClickListener;
import wheelpicker.WheelRecycler;

public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;

    private final WheelRecycler recycler = new WheelRecycler(this);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickListener> clickingListeners = new ArrayList<>();
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int firstItem;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        recycler.clearAll();
        removeAllViews();
        currentItem = 0;
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Always false in this stub, unlike the wheel library, where setCyclic can turn on wrapping
     * past the first and last items.
     */
    public boolean isCyclic() {
        return false;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // An index outside the items is clamped to the nearest end here, so 9 with 4 items selects
        // 3; the library's non-cyclic wheel instead ignores such an index and keeps its current
        // item.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            rebuildItems();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickListener listener) {
        clickingListeners.add(listener);
    }

    /** The shade over the wheel: from its edges (start) through end to its middle. */
    public void setShadowColor(int start, int middle, int end) {
        setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{start, middle, end, middle, start}));
    }

    private void rebuildItems() {
        if (viewAdapter == null) {
            return;
        }
        int first = currentItem - VISIBLE_ITEMS / 2;
        int last = first + VISIBLE_ITEMS - 1;
        recycler.recycleItems(this, firstItem, index -> false);
        for (int index = first; index <= last; index++) {
            boolean inRange = index >= 0 && index < viewAdapter.getItemsCount();
            View view = inRange ? viewAdapter.getItem(index, recycler.getItem(), this)
                    : viewAdapter.getEmptyItem(recycler.getOutOfRangeView(), this);
            view.setAlpha(index == currentItem ? 1f : 0.5f);
            addView(view);
        }
        firstItem = first;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null || getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        int rowHeight = Math.max(1, getHeight() / VISIBLE_ITEMS);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int rows = Math.round((downY - event.getY()) / rowHeight);
                if (rows != 0) {
                    setCurrentItem(currentItem + rows);
                } else {
                    int index = firstItem + (int) (event.getY() / rowHeight);
                    if (index >= 0 && index < viewAdapter.getItemsCount()) {
                        for (OnWheelClickListener listener : clickingListeners) {
                            listener.onClicked(this, index);
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
