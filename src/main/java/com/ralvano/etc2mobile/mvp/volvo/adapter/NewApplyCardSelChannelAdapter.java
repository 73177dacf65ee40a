/*
 * Shows a list of card-type entries in a RecyclerView, one inflated row per entry, and passes taps
 * and long presses on a row to one optional listener. setData swaps the backing list and redraws
 * every row. getItemCount treats a null list as empty, so the adapter can be attached before data
 * arrives. Each bind sets the row's visibility from the entry's status, and adds click handlers
 * only if a listener is already registered at that moment.
 */
package com.ralvano.etc2mobile.mvp.volvo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.etc2mobile.data.entity.ApplyVolvoCardTypeInfoBean;
import com.ixvedor.mobile.R;

import java.util.List;

/**
 * 渠道列表的 adapter
 * 展示选择的渠道信息
 */
public class NewApplyCardSelChannelAdapter extends RecyclerView.Adapter<NewApplyCardSelChannelAdapter.ChannelViewHolder> {
    /**
     * Held by reference. setData does not copy the list and getData returns the same object, so
     * changes made elsewhere appear only after a notify call.
     */
    private List<ApplyVolvoCardTypeInfoBean> cardTypes;//卡的种类

    private OnItemClickListener itemClickListener;

    /**
     * Callbacks receive the row view and its layout position, not the entry itself, so a receiver
     * finds the entry through getData().
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * 新发行 选择渠道ViewHolder
     */
    class ChannelViewHolder extends RecyclerView.ViewHolder {
        public TextView channelTitle;//标题
        public RelativeLayout statusLayout;

        public ChannelViewHolder(View view) {
            super(view);
            channelTitle = (TextView) view.findViewById(R.id.tv_channel_title);
            statusLayout = (RelativeLayout) view.findViewById(R.id.st_relativeLayout);
        }
    }

    @Override
    public void onBindViewHolder(final ChannelViewHolder holder, int position) {
        final ApplyVolvoCardTypeInfoBean cardTypeInfoBean = cardTypes.get(position);
        if (cardTypeInfoBean != null) {
            // Only status "1" shows the status layout. Any other status hides it with GONE, so it
            // takes no space. The title is changed only when a channel name is present.
            if (cardTypeInfoBean.getStatus().equals("1")) {
                holder.statusLayout.setVisibility(View.VISIBLE);
                if(cardTypeInfoBean.getChannelName() != null){
                    holder.channelTitle.setText(cardTypeInfoBean.getChannelName());
                    holder.channelTitle.setVisibility(View.VISIBLE);
                }
            }else{
                holder.statusLayout.setVisibility(View.GONE);
            }
            // Handlers are attached during binding, so a listener registered after rows are bound
            // reaches those rows only once they are bound again.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not captured at bind time,
                        // so the reported index follows any moves since binding.
                        itemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        itemClickListener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });

            }
        }
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_apply_card_sel_channel, parent, false);
        return new ChannelViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return cardTypes==null?0:cardTypes.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public List<ApplyVolvoCardTypeInfoBean> getData() {
        return cardTypes;
    }

    public void setData(List<ApplyVolvoCardTypeInfoBean> cardTypes) {
        this.cardTypes = cardTypes;
        // Redraws the whole list; no change is reported for individual items.
        notifyDataSetChanged();
    }
}
