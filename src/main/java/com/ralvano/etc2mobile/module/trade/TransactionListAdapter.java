/*
 * A RecyclerView adapter with pinned headers for the trade list. Rows with TYPE 0 are pinned month
 * headers and rows with TYPE 1 are transactions. Any other view type gets the no-record layout.
 * The list can be replaced, appended to or cleared. Row clicks and the more button are passed to
 * OnItemActionListener, which TransactionListActivity uses to open the detail screen or the month
 * picker.
 */
package com.ralvano.etc2mobile.module.trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.etc2mobile.data.entity.TradeItem;
import com.ralvano.etc2mobile.view.ui.recycleview.pinnedheader.PinnedHeaderAdapter;
import com.ixvedor.mobile.R;

import permission.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易列表的适配器。
 */
public class TransactionListAdapter extends PinnedHeaderAdapter<RecyclerView.ViewHolder> {

    public Context context;

    /**
     * Null until setItems or getItems is called. setItems stores the caller's list itself, so
     * addItems and clearItems change that same list.
     */
    private List<TradeItem> items;
    public OnItemActionListener itemActionListener;

    public TransactionListAdapter(Context context) {
        this.context = context;
    }

    // 添加数据
    public void addItems(List<TradeItem> items) {
        // Appends through getItems(), which creates the list if there is none. It notifies the
        // view even when nothing was added.
        if (items != null && !items.isEmpty()) {
            getItems().addAll(items);
        }
        notifyDataSetChanged();
    }

    // 清除所有数据
    public void clearItems() {
        // Empties the current list in place instead of dropping it.
        List<TradeItem> items = this.items;
        if (items != null) items.clear();
        notifyDataSetChanged();
    }

    public List<TradeItem> getItems() {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        return this.items;
    }


    public TradeItem getItem(int position) {
        // Any position outside the list returns null instead of throwing.
        if (position < 0 || position >= items.size()) return null;
        return this.items.get(position);
    }

    public void setItems(List<TradeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        TradeItem item = this.getItem(position);
        // Returns -1 for a missing item, and onCreateViewHolder gives that type the no-record
        // holder.
        if (item == null) {
            return -1;
        }
        return item.TYPE;
    }

    public void setItemActionListener(OnItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    @Override
    public boolean isPinnedPosition(int position) {
        // Only month header rows (type 0) stay pinned at the top while scrolling.
        return getItemViewType(position) == 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TradeItem item = getItem(position);
        if (item == null) return;
        if (item.TYPE == 0) {
            TitleHolder titleHolder = (TitleHolder) holder;

            // The header's month is converted from the yyyy/MM pattern to the year-month pattern
            // with 年 and 月.
            String timeText = DateFormatUtils.reformat(item.month, "yyyy/MM", "yyyy年MM月", item.month);
            titleHolder.timeText.setText(timeText);

            // The total label is always set to empty text, so a recycled holder shows no old
            // value.
            String totalMoney = "";
            titleHolder.totalMoneyText.setText(totalMoney);

        } else if (item.TYPE == 1) {
            ContentHolder contentHolder = (ContentHolder) holder;
            String serviceType = item.serviceType;
            // Service types 1 to 5 each choose an icon. Any other value clears the icon.
            switch (serviceType) {
                case "1":
                    contentHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_passage));
                    break;
                case "2":
                    contentHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_stop));
                    break;
                case "3":
                    contentHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_gas));
                    break;
                case "4":
                    contentHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_service_area_consumption));
                    break;
                case "5":
                    contentHolder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_extend));
                    break;
                default:
                    contentHolder.icon.setImageDrawable(null);
                    break;
            }
            String title = item.description == null ? "" : item.description;
            // Pipe characters in the description are shown as hyphens.
            contentHolder.title.setText(title.replace("|", "-"));
            // Amounts are shown as spending, with a leading minus sign.
            contentHolder.money.setText("-" + item.outMoney);
            // The entry time and the IC transaction time are both shown as MM-dd HH:mm:ss and
            // joined with " 至 ". A value that does not fit the input pattern is passed an empty
            // fallback.
            String time = DateFormatUtils.reformat(item.entime, "yyyy/MM/dd HH:mm:ss", "MM-dd HH:mm:ss", "");
            String ictransTime = DateFormatUtils.reformat(item.ictransTime, "yyyy/MM/dd HH:mm:ss", "MM-dd HH:mm:ss", "");
            contentHolder.time.setText(time + " 至 " + ictransTime);
            // Only the last row shows the more button. Its click calls onMoreClick, which the
            // activity turns into the month picker.
            if (position == getItems().size() - 1) {//到底部按钮
                contentHolder.moreButton.setVisibility(View.VISIBLE);
                contentHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 加载更多
                        itemActionListener.onMoreClick(position, "");
                    }
                });
            } else {
                contentHolder.moreButton.setVisibility(View.GONE);
            }

        }
        // Set on every bound row, including no-record rows, since only a null item returns early.
        holder.itemView.setOnClickListener(v -> onItemClicked(item, position, v));
    }

    private void onItemClicked(TradeItem item, int position, View v) {
        // Types 0 and 2 report their month through onTitleClick. All other types report their
        // description through onItemClick.
        if (item.TYPE == 0 || item.TYPE == 2) {
            itemActionListener.onTitleClick(position, item.month);
        } else {
            itemActionListener.onItemClick(position, item.description);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates the header layout and type 1 the transaction layout. Any other type,
        // including -1, gets the no-record layout.
        if (viewType == 0) {
            return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_trade_traffic_list_item_title, parent, false));
        } else if (viewType == 1) {
            return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_trade_traffic_list_item_content, parent, false));
        } else {
            return new SelDateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_trade_traffic_list_item_norecord, parent, false));
        }
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView totalMoneyText;

        TitleHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_taffic_recycle_title_time);
            totalMoneyText = itemView.findViewById(R.id.tv_taffic_recycle_title_all_money);
        }
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView money;
        TextView time;
        TextView moreButton;

        ContentHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.traffic_icon);
            title = itemView.findViewById(R.id.traffic_title);
            money = itemView.findViewById(R.id.traffic_money);
            time = itemView.findViewById(R.id.traffic_time);
            moreButton = itemView.findViewById(R.id.more_record_by_month);
        }
    }

    /**
     * Has no views of its own. onBindViewHolder only attaches the row click to it.
     */
    public static class SelDateHolder extends RecyclerView.ViewHolder {
        SelDateHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * typeName receives the row's description. yearAndMonth receives the row's month for title
     * clicks and an empty string for the more button.
     */
    public interface OnItemActionListener {
        void onItemClick(int adapterPosition, String typeName);

        void onTitleClick(int adapterPosition, String yearAndMonth);

        void onMoreClick(int adapterPosition, String yearAndMonth);
    }
}
