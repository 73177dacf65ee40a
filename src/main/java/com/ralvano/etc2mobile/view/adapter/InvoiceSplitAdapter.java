/*
 * Lists split rows, each a SwipeListLayout holding a content area and a delete button. The caller
 * supplies both the row list and a set of open rows. The adapter keeps that set in step with each
 * row's swipe status and removes items from the caller's list on delete. Content taps and
 * deletions go to one optional listener.
 */
package com.ralvano.etc2mobile.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.data.entity.InvoiceSplitInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceTitleManagementInfo;
import com.ralvano.etc2mobile.view.ui.SwipeListLayout;

import java.util.List;
import java.util.Set;

/**
 * Split rows of InvoiceSplitActivity: amount, count and the chosen title. Tapping the content asks
 * for a title; sliding a row open uncovers a delete button that drops the row.
 */
public class InvoiceSplitAdapter extends BaseAdapter {

    public interface OnItemContentClickListener {
        /** A row was deleted. */
        void onItemDeleted();

        void onItemContentClick(InvoiceSplitInfo info);
    }

    /**
     * Held by reference, so a deletion here changes the caller's list.
     */
    private final List<InvoiceSplitInfo> invoices;
    /**
     * Holds the row views whose swipe listener last reported Open. getView reads it to restore
     * each row's state.
     */
    private final Set<SwipeListLayout> openedLayouts;
    private OnItemContentClickListener onItemContentClickListener;

    public InvoiceSplitAdapter(List<InvoiceSplitInfo> invoices, Set<SwipeListLayout> openedLayouts) {
        this.invoices = invoices;
        this.openedLayouts = openedLayouts;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        this.onItemContentClickListener = listener;
    }

    @Override
    public int getCount() {
        return invoices == null ? 0 : invoices.size();
    }

    @Override
    public InvoiceSplitInfo getItem(int position) {
        return invoices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_split, parent, false);
        }
        final SwipeListLayout swipeLayout = (SwipeListLayout) convertView;
        final InvoiceSplitInfo info = invoices.get(position);
        ((TextView) convertView.findViewById(R.id.tv_split_amount)).setText(info.getAmount());
        ((TextView) convertView.findViewById(R.id.tv_split_count)).setText(info.getCount());
        // A missing title bean, a null title or an empty title shows the prompt to choose a title
        // instead.
        InvoiceTitleManagementInfo titleInfo = info.getInvoiceTitleManagementInfo();
        ((TextView) convertView.findViewById(R.id.tv_split_title)).setText(
                titleInfo == null || titleInfo.getTitle() == null || titleInfo.getTitle().isEmpty() ? "请选择发票抬头" : titleInfo.getTitle());

        // Row views are recycled, so the state is set from the set on every bind rather than left
        // over from a former row.
        swipeLayout.setStatus(openedLayouts.contains(swipeLayout) ? SwipeListLayout.Status.Open
                : SwipeListLayout.Status.Close, false);
        swipeLayout.setOnSwipeStatusListener(new SwipeListLayout.OnSwipeStatusListener() {
            @Override
            public void onStatusChanged(SwipeListLayout.Status status) {
                if (status == SwipeListLayout.Status.Open) {
                    openedLayouts.add(swipeLayout);
                } else {
                    openedLayouts.remove(swipeLayout);
                }
            }
        });
        // The handlers are replaced on every bind, so they capture this row's info, and a recycled
        // view never reports its former item.
        convertView.findViewById(R.id.ll_split_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemContentClickListener != null) {
                    onItemContentClickListener.onItemContentClick(info);
                }
            }
        });
        convertView.findViewById(R.id.tv_split_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the row, removes the first element equal to info, redraws, and only then
                // tells the listener, so the listener sees the list already shortened.
                swipeLayout.setStatus(SwipeListLayout.Status.Close, false);
                invoices.remove(info);
                notifyDataSetChanged();
                if (onItemContentClickListener != null) {
                    onItemContentClickListener.onItemDeleted();
                }
            }
        });
        return convertView;
    }
}
