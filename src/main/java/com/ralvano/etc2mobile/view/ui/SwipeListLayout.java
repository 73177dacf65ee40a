/*
 * Stacks a menu under the content and slides the content by its translationX, between 0 and minus
 * the menu width, to uncover the menu at the right. Interception takes a gesture once it moves
 * horizontally past the touch slop and more than it moves vertically, then asks the parent not to
 * intercept. On release the row snaps through setStatus, which callers also use. Status changes
 * only in setStatus, so during a drag it still shows the last snapped state.
 */
package com.ralvano.etc2mobile.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * List row that slides its content to the left to uncover the menu behind it (a delete button).
 * The first child is the menu, aligned to the right edge; the second child is the content on top.
 * The title and split lists keep the open rows in a set and close them when the list scrolls.
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);
    }

    private Status status = Status.Close;
    private OnSwipeStatusListener onSwipeStatusListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Translation at gesture start, so a drag that begins on an open row continues from minus the
     * menu width.
     */
    private float startTranslation;
    /**
     * Set by interception or touch handling once past the slop; cleared on down and after release.
     */
    private boolean dragging;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.onSwipeStatusListener = listener;
    }

    public Status getStatus() {
        return status;
    }

    private View getMenuView() {
        // With a single child there is no menu, and the row behaves as a plain frame.
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View getContentView() {
        // A single child is the content; with no children getChildAt returns null.
        return getChildCount() > 1 ? getChildAt(1) : getChildAt(0);
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getWidth();
    }

    /**
     * Opens or closes the row; smooth animates the slide. The listener hears every change.
     */
    public void setStatus(Status status, boolean smooth) {
        View content = getContentView();
        if (content != null) {
            // A 240 px menu gives a target of -240.
            float target = status == Status.Open ? -getMenuWidth() : 0;
            if (smooth) {
                // Status and listener change at once, before the 200 ms animation ends.
                content.animate().translationX(target).setDuration(200).start();
            } else {
                content.setTranslationX(target);
            }
        }
        // Setting the current status again moves the content but does not call the listener.
        if (this.status != status) {
            this.status = status;
            if (onSwipeStatusListener != null) {
                onSwipeStatusListener.onStatusChanged(status);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                View content = getContentView();
                startTranslation = content == null ? 0 : content.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // With a slop of 16, dx 30 and dy 10 starts a drag, while dx 30 and dy 40 leaves
                // the gesture to the list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops the parent list from taking the rest of the gesture and scrolling.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContentView();
        // With no content, no menu, or a menu not yet laid out, the event gets plain frame
        // handling.
        if (content == null || getMenuWidth() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = content.getTranslationX();
                // Claims the down, so the rest of the gesture arrives even when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Here only the slop is checked, not the vertical distance.
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Clamped: a row open at -240 and dragged right by 100 gives -140; dragged
                    // left by 50 gives -290, held at -240.
                    float translation = Math.max(-getMenuWidth(), Math.min(0, startTranslation + dx));
                    content.setTranslationX(translation);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Past half of the menu width it snaps open, otherwise closed.
                    boolean open = -content.getTranslationX() > getMenuWidth() / 2f;
                    setStatus(open ? Status.Open : Status.Close, true);
                    dragging = false;
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
