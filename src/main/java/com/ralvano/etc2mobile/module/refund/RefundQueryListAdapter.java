/*
 * Keeps the loaded refund records in one list and binds each to a row showing amounts, times and
 * stations. RefundQueryActivity feeds pages through updateItems, which replaces or appends,
 * refreshes the view, then recomputes the count and total over the whole list and hands them to
 * summaryListener. Row taps reach itemClickListener with the bound record. Neither listener is
 * null-checked, so both must be set before data arrives.
 */
package com.ralvano.etc2mobile.module.refund;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvano.etc2mobile.data.entity.RefundItem;
import com.ralvano.etc2mobile.view.ui.recycleview.pinnedheader.PinnedHeaderAdapter;
import com.ixvedor.mobile.R;

import permission.StyledTextBuilder;

import java.util.ArrayList;
import java.util.List;

public class RefundQueryListAdapter extends PinnedHeaderAdapter<BaseViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(RefundItem item);
    }

    public interface OnSummaryChangedListener {
        void onSummaryChanged(int count, int totalCost);
    }

    public OnItemClickListener itemClickListener;
    public OnSummaryChangedListener summaryListener;

    public final List<RefundItem> items = new ArrayList<>();

    private void notifyItemClicked(RefundItem item, View v) {
        itemClickListener.onItemClick(item);
    }

    /**
     * If tradeItems is null and resetItems is true, the list is emptied. The total covers every
     * held item, not just the new page, so items of 100 and 250 give 350.
     */
    public void updateItems(List<RefundItem> tradeItems, boolean resetItems) {
        if (resetItems) {
            items.clear();
        }

        if (tradeItems != null) {
            items.addAll(tradeItems);
        }
        notifyDataSetChanged();

        int totalCost = 0;
        for (RefundItem item: items) {
            totalCost += item.refundCash;
        }

        summaryListener.onSummaryChanged(items.size(), totalCost);
    }

    /**
     * No row is ever pinned, so the pinned-header decoration has nothing to pin.
     */
    @Override
    public boolean isPinnedPosition(int position) {
        // 没有置顶项
        return false;
    }

    /**
     * A position outside the list returns null instead of throwing.
     */
    public RefundItem getItem(int position) {
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        RefundItem item = getItem(position);
        if (item == null)
            return;

        StyledTextBuilder builder = new StyledTextBuilder();
        builder.appendStyled("￥", 1, 0, 0xffda482d, 0, null);
        builder.appendStyled(String.format("%.2f", item.refundCash / 100.), 1, 1.5f, 0xffda482d, 0, null);
        builder.appendStyled("\n ", 0, 0.5f, 0, 0, null);
        builder.append(String.format("扣费 ￥%.2f", item.cash / 100.));
        holder.setText(R.id.group_0_cost, builder);

        holder.setText(R.id.group_0_item0, item.enTransTime);
        holder.setText(R.id.group_0_item1, "入口站点：" + item.enStationName);
        holder.setText(R.id.group_0_item2, item.exTransTime);
        holder.setText(R.id.group_0_item3, "出口站点：" + item.exStationName);

        // The listener is set again on each bind, so a recycled row reports the record now at its
        // position.
        holder.itemView.setOnClickListener(v->notifyItemClicked(item, v));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position within the list is type 0.
        return getItem(position) == null ? -1 : 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same row layout, and passing false for attachToRoot leaves
        // attaching it to RecyclerView.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_refund_list_item_content, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnNotifyDataListener(OnSummaryChangedListener listener) {
        summaryListener = listener;
    }
}
