/*
 * Adapter base for lists with pinned headers: subclasses decide which positions pin, and by
 * default pinned holders are created and bound exactly like ordinary rows.
 */
package com.ralvano.etc2mobile.view.ui.recycleview.pinnedheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract boolean isPinnedPosition(int itemPosition);

    public void onBindPinnedViewHolder(VH holder, int pos) {
        onBindViewHolder(holder, pos);
    }

    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType);
    }
}
