/*
 * Stand-in for the RecyclerView adapter helper library (com.chad.library, 2.x API): an adapter
 * whose items can be dragged to new places through an ItemTouchHelper. Only the members this app calls.
 */
package com.chad.library.adapter.base;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /** Drags the items; null: no drag. */
    protected ItemTouchHelper mItemTouchHelper;
    /** Starts a drag when the toggle view is touched; null: a long press starts it, or nothing. */
    protected View.OnTouchListener mOnToggleViewTouchListener;
    private int toggleViewId;
    private boolean dragOnLongPress;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** Drag starts on a long press of the item, or else on a touch of the view toggleViewId. */
    public void enableDragItem(ItemTouchHelper helper, int toggleViewId, boolean dragOnLongPress) {
        this.mItemTouchHelper = helper;
        this.toggleViewId = toggleViewId;
        this.dragOnLongPress = dragOnLongPress;
        this.mOnToggleViewTouchListener = dragOnLongPress ? null : (v, event) -> {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag(toggleViewId);
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && holder != null && mItemTouchHelper != null) {
                mItemTouchHelper.startDrag(holder);
            }
            return false;
        };
        notifyDataSetChanged();
    }

    public void disableDragItem() {
        this.mItemTouchHelper = null;
        this.mOnToggleViewTouchListener = null;
        notifyDataSetChanged();
    }

    public boolean isLongPressDragEnabled() {
        return mItemTouchHelper != null && dragOnLongPress;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        super.onBindViewHolder(holder, position);
        View toggle = toggleViewId == 0 ? null : holder.itemView.findViewById(toggleViewId);
        if (toggle != null) {
            toggle.setTag(toggleViewId, holder);
            toggle.setOnTouchListener(mOnToggleViewTouchListener);
        }
    }

    /** Moves the item at from to to, as a drag does. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) {
            return;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }
}
