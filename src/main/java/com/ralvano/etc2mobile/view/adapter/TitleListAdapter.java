/*
 * Shows invoice titles as swipeable rows, backed by a list from the caller and a set of open rows
 * it shares with the screen. Each bind restores the row's swipe state from the set and wires its
 * handlers. Opening one row closes the others. A content tap either closes an open row or selects
 * it. Delete is only reported, so the listener must change the data itself.
 */
package com.ralvano.etc2mobile.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.data.entity.ApplyInvoiceTitleBean;
import com.ralvano.etc2mobile.view.ui.SwipeListLayout;
import com.ralvano.etc2mobile.view.ui.VerticalSwipeRefreshLayout;

import java.util.List;
import java.util.Set;

/**
 * Invoice titles of InvoiceTitleManagementActivity. Each row slides open to a delete button; the
 * edit button shows only while the screen manages titles (manageMode false). Open rows are kept in
 * the shared set, and pull-to-refresh is off while one is open.
 */
public class TitleListAdapter extends BaseAdapter {

    public interface OnItemContentClickListener {
        void onEditClick(int position);

        void onItemClick(int position);
    }

    public interface OnDeleteListener {
        void onDelete(View view, int position);
    }

    /**
     * Swapped by setData. Null counts as empty.
     */
    private List<ApplyInvoiceTitleBean.DataBean> titles;
    private final Set<SwipeListLayout> openedLayouts;
    /**
     * When true, the edit button is hidden; the change shows only after the list redraws.
     */
    private boolean manageMode;
    private final VerticalSwipeRefreshLayout refreshLayout;
    private OnItemContentClickListener onItemContentClickListener;
    private OnDeleteListener onDeleteListener;

    public TitleListAdapter(List<ApplyInvoiceTitleBean.DataBean> titles, Set<SwipeListLayout> openedLayouts,
                            boolean manageMode, VerticalSwipeRefreshLayout refreshLayout) {
        this.titles = titles;
        this.openedLayouts = openedLayouts;
        this.manageMode = manageMode;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Does not redraw, so call notifyDataSetChanged after this and after setManageMode.
     */
    public void setData(List<ApplyInvoiceTitleBean.DataBean> titles) {
        this.titles = titles;
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        this.onItemContentClickListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public ApplyInvoiceTitleBean.DataBean getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_title_list, parent, false);
        }
        // The row layout must have a SwipeListLayout as its root view, or this cast fails.
        final SwipeListLayout swipeLayout = (SwipeListLayout) convertView;
        TextView nameText = convertView.findViewById(R.id.tv_title_name);
        TextView typeText = convertView.findViewById(R.id.tv_title_type);
        TextView defaultText = convertView.findViewById(R.id.tv_title_default);
        TextView editText = convertView.findViewById(R.id.tv_title_edit);
        TextView deleteText = convertView.findViewById(R.id.tv_title_delete);
        View content = convertView.findViewById(R.id.ll_title_content);

        ApplyInvoiceTitleBean.DataBean title = titles.get(position);
        nameText.setText(title.getBuyerName());
        // "1" is an enterprise, as on the add-title screen.
        typeText.setText("1".equals(title.getBuyerTypeCode()) ? "企业" : "非企业");
        // A default flag of "1" shows the default marker; any other value, null included, hides
        // it.
        defaultText.setVisibility("1".equals(title.getDefaultFlag()) ? View.VISIBLE : View.GONE);
        editText.setVisibility(manageMode ? View.GONE : View.VISIBLE);

        // The state follows whether this exact view is in the shared set.
        swipeLayout.setStatus(openedLayouts.contains(swipeLayout) ? SwipeListLayout.Status.Open
                : SwipeListLayout.Status.Close, false);
        swipeLayout.setOnSwipeStatusListener(new SwipeListLayout.OnSwipeStatusListener() {
            @Override
            public void onStatusChanged(SwipeListLayout.Status status) {
                if (status == SwipeListLayout.Status.Open) {
                    // Only one row stays open: the others close.
                    for (SwipeListLayout other : openedLayouts.toArray(new SwipeListLayout[0])) {
                        if (other != swipeLayout) {
                            other.setStatus(SwipeListLayout.Status.Close, true);
                        }
                    }
                    openedLayouts.clear();
                    openedLayouts.add(swipeLayout);
                } else {
                    openedLayouts.remove(swipeLayout);
                }
                // For example, a set of {B} disables refresh, and closing B empties the set and
                // enables refresh again.
                if (refreshLayout != null) {
                    refreshLayout.setEnabled(openedLayouts.isEmpty());
                }
            }
        });

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an open row only closes it; the item click fires only for a closed row.
                if (swipeLayout.getStatus() == SwipeListLayout.Status.Open) {
                    swipeLayout.setStatus(SwipeListLayout.Status.Close, true);
                } else if (onItemContentClickListener != null) {
                    onItemContentClickListener.onItemClick(position);
                }
            }
        });
        // Positions are captured at bind time and stay valid only until the list changes and the
        // rows are rebound.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemContentClickListener != null) {
                    onItemContentClickListener.onEditClick(position);
                }
            }
        });
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the row, then passes the tapped view and its position. The adapter
                // removes nothing, so the listener must change the list and redraw.
                swipeLayout.setStatus(SwipeListLayout.Status.Close, false);
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(v, position);
                }
            }
        });
        return convertView;
    }
}
