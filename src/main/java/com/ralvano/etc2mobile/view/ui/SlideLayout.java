/*
 * Stretches its first child to the full row width, so the last child, the menu, lies past the
 * right edge; the row slides by scrolling its own content. Horizontal moves over 10 px are taken
 * from the children. A drag sets scrollX between 0 and the menu's width, and release snaps fully
 * open or closed at the halfway mark. The listener hears true on every move and the final state on
 * release.
 */
package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A list row whose content slides left to show the menu placed after it (its last child). The
 * listener hears when the row opens or closes, so the list can hold back its own scrolling.
 */
public class SlideLayout extends LinearLayout {

    public interface OnItemSlideListener {
        void onItemSlide(boolean isSlide);
    }

    private OnItemSlideListener listener;
    /**
     * Start of the gesture, set on down by whichever of interception or touch handling receives
     * it.
     */
    private float downX;
    private int startScroll;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemSlideListener(OnItemSlideListener listener) {
        this.listener = listener;
    }

    private int menuWidth() {
        // With fewer than two children there is no menu, the width is 0, and the row cannot slide.
        View menu = getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
        return menu == null ? 0 : menu.getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the first child takes the whole row; the menu lies beyond the right edge
        if (getChildCount() > 1) {
            View content = getChildAt(0);
            // Measuring the content exactly at the row's width, say 1080 px, makes the layout
            // place the menu from x = 1080 onward.
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startScroll = getScrollX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 10) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startScroll = getScrollX();
                // Returning true on down keeps the following moves coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Scroll follows the finger leftwards from the start: start 0, down at 300 and now
                // at 220 gives 80, then it is clamped to 0..menu width.
                int x = (int) (startScroll + downX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                if (listener != null) {
                    listener.onItemSlide(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 200 px menu, 80 snaps closed and 120 snaps open at 200; the half uses
                // integer division.
                boolean open = getScrollX() > menuWidth() / 2;
                scrollTo(open ? menuWidth() : 0, 0);
                if (listener != null) {
                    listener.onItemSlide(open);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
