package com.ralvano.etc2mobile.view.ui.recycleview.pinnedheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose pinned group header (drawn by PinnedHeaderItemDecoration) takes the taps
 * that land on it, so rows beneath it are not clicked through it; a tap is reported with the
 * header's position.
 */
public class PinnedHeaderRecyclerView extends RecyclerView {
    public interface OnPinnedHeaderClickListener {
        void onPinnedHeaderClick(int position);
    }

    private OnPinnedHeaderClickListener pinnedHeaderClickListener;
    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPinnedHeaderClickListener(OnPinnedHeaderClickListener listener) {
        this.pinnedHeaderClickListener = listener;
    }

    /** Touches on the pinned header go to it: a tap reports the header's adapter position. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        for (int i = 0; i < getItemDecorationCount(); i++) {
            if (getItemDecorationAt(i) instanceof IPinnedHeaderDecoration) {
                IPinnedHeaderDecoration decoration = (IPinnedHeaderDecoration) getItemDecorationAt(i);
                if (decoration.getPinnedHeaderPosition() >= 0
                        && decoration.getPinnedHeaderRect().contains((int) e.getX(), (int) e.getY())) {
                    if (e.getAction() == MotionEvent.ACTION_UP && pinnedHeaderClickListener != null) {
                        pinnedHeaderClickListener.onPinnedHeaderClick(decoration.getPinnedHeaderPosition());
                    }
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
