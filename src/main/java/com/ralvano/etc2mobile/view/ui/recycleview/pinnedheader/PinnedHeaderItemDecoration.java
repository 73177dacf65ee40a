/*
 * Draws, over the list, a copy of the group header that owns the first visible row, and records
 * where it drew it. On each frame it walks back from the first visible position to the nearest
 * pinned position, binds a privately held view holder to that position, then measures and lays out
 * the view. It shifts the header up when the next pinned row has scrolled into its space. The
 * drawn rectangle and position stay in fields for getPinnedHeaderRect and getPinnedHeaderPosition,
 * which touch handling reads between frames.
 */
package com.ralvano.etc2mobile.view.ui.recycleview.pinnedheader;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the group header of the first visible row drawn at the top of a list whose adapter is a
 * PinnedHeaderAdapter; the next header pushes it up as it arrives.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration implements IPinnedHeaderDecoration {
    /**
     * In the RecyclerView's own coordinates, padding included; empty when nothing was drawn.
     */
    private final Rect pinnedHeaderRect = new Rect();
    private int pinnedHeaderPosition = -1;
    /**
     * One holder reused across frames. The adapter's onCreatePinnedViewHolder makes it, not the
     * recycler pool, so it never becomes a visible row.
     */
    private RecyclerView.ViewHolder headerHolder;
    private int headerViewType = -1;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Cleared first, so any early return leaves the position at -1, which tells touch handling
        // that no header is showing.
        pinnedHeaderRect.setEmpty();
        pinnedHeaderPosition = -1;
        if (!(parent.getAdapter() instanceof PinnedHeaderAdapter)
                || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        PinnedHeaderAdapter<RecyclerView.ViewHolder> adapter = (PinnedHeaderAdapter<RecyclerView.ViewHolder>) parent.getAdapter();
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        int headerPos = -1;
        // Walks back from the first visible row. If findFirstVisibleItemPosition gives -1 (no
        // rows), the loop is skipped and nothing is drawn.
        for (int i = first; i >= 0; i--) {
            if (adapter.isPinnedPosition(i)) {
                headerPos = i;
                break;
            }
        }
        if (headerPos < 0) {
            return;
        }
        int viewType = adapter.getItemViewType(headerPos);
        // The holder is rebuilt only when the header's view type changes; otherwise the same view
        // is rebound to the new position.
        if (headerHolder == null || headerViewType != viewType) {
            headerHolder = adapter.onCreatePinnedViewHolder(parent, viewType);
            headerViewType = viewType;
        }
        adapter.onBindPinnedViewHolder(headerHolder, headerPos);
        View header = headerHolder.itemView;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft()
                - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        // The width is forced to the list's inner width, and the height is left unspecified so the
        // header takes its natural height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // Push-up example: with a 60 px header and the next pinned row's top at 40 px, offset is
        // 40 - 60 = -20, so the header is drawn 20 px higher. A top at 0 or below, or at 60 or
        // more, leaves the offset at 0. Only the first later pinned child is checked.
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > headerPos && adapter.isPinnedPosition(pos)) {
                int top = child.getTop();
                if (top < header.getMeasuredHeight() && top > 0) {
                    offset = top - header.getMeasuredHeight();
                }
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
        // The same rectangle the canvas was translated to, so a tap is matched to where the header
        // actually appears.
        pinnedHeaderRect.set(parent.getPaddingLeft(), parent.getPaddingTop() + offset,
                parent.getPaddingLeft() + header.getMeasuredWidth(),
                parent.getPaddingTop() + offset + header.getMeasuredHeight());
        pinnedHeaderPosition = headerPos;
    }

    @Override
    public Rect getPinnedHeaderRect() {
        return pinnedHeaderRect;
    }

    @Override
    public int getPinnedHeaderPosition() {
        return pinnedHeaderPosition;
    }
}
