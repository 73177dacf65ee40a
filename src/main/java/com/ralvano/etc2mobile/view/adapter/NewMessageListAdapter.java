/*
 * RecyclerView adapter for the message list. Every row gets the fixed title "通知", the notice icon
 * and a date formatted from lastModifytime. The body text comes from message.title.des.s, with a
 * coloured "[查看详情]" suffix added for category 5003. Messages build up through addMessages, and
 * clearMessages and removeMessage take them away again. Each of these changes redraws the whole
 * list. Clicks and long clicks go to an optional MessageItemClickListener along with the row's
 * layout position.
 */
package com.ralvano.etc2mobile.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvano.etc2mobile.data.entity.MessageInfo;
import com.ixvedor.mobile.R;

import app.util.CardUtils;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class NewMessageListAdapter extends RecyclerView.Adapter<NewMessageListAdapter.MessageViewHolder> {

    private final Context context;
    private MessageItemClickListener itemClickListener;
    /**
     * Starts as an empty list, so addMessages can append to it before anything else has run.
     */
    private List<MessageInfo> messages = new ArrayList<>();

    public NewMessageListAdapter(Context fragment) {
        context = fragment;
    }

    /**
     * Looks up the icon, title, date and content views once for each inflated row.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        public ImageView categoryIcon;
        public TextView titleView;
        public TextView dateView;
        public TextView contentView;

        public MessageViewHolder(View view) {
            super(view);
            this.categoryIcon = view.findViewById(R.id.iv_msg_category);
            this.titleView = view.findViewById(R.id.tv_msg_title);
            this.dateView = view.findViewById(R.id.tv_msg_date);
            this.contentView = view.findViewById(R.id.tv_msg_content);
        }
    }

    @Override

    public void onBindViewHolder(MessageViewHolder viewHolder, final int position) {
        // Reads message.title.des with no null checks, so every MessageInfo must carry that whole
        // chain.
        final MessageInfo beanItem = messages.get(position);
        MessageInfo.MessageDetail detailItem = beanItem.message.title.des;
        // The title and icon are the same for every message, whatever its category.
        viewHolder.titleView.setText("通知");
        viewHolder.categoryIcon.setImageResource(R.drawable.icon_my_message_notice);


        viewHolder.dateView.setText(CardUtils.formatDate(beanItem.lastModifytime));
        // The date is shown with the pattern yyyy-MM-dd HH:mm.
        viewHolder.dateView.setText(DateUtil.formatMillisString(beanItem.lastModifytime, "yyyy-MM-dd HH:mm"));

        // Category 5003 gets a coloured suffix running from the last '[' through the last ']'.
        // For s = "Hi", the text is "Hi  [查看详情]" and the span starts at index 4 and runs to the
        // end. A '[' inside s does not move the start.
        if (beanItem.message.category == 5003) {
            String text = detailItem.s + "  [查看详情]";
            SpannableString ss = new SpannableString(text);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the suffix from
            // taking on the colour.
            ss.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#ff984c")),
                    text.lastIndexOf("["), text.lastIndexOf("]") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            viewHolder.contentView.setText(ss);
        } else {
            // Other categories show the detail text with no suffix and no colour.
            viewHolder.contentView.setText(detailItem.s);
        }

        // Listeners are attached only if one was set before this bind, and each bind replaces the
        // row's old ones.
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                }
            });

            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onItemLongClick(viewHolder.itemView, viewHolder.getLayoutPosition());
                    // Returning false leaves the long press unhandled, so the normal click can
                    // still follow when the finger lifts.
                    return false;
                }
            });
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, parent, false);
        return new MessageViewHolder(view);
    }

    /**
     * Always appends and never replaces the list. Null or empty input adds nothing but still
     * triggers a full redraw.
     */
    public void addMessages(List<MessageInfo> messageInfos) {
        if (messages != null) {
            if (messageInfos != null && !messageInfos.isEmpty()) {
                messages.addAll(messageInfos);
            }
        }
        this.notifyDataSetChanged();
    }

    public void clearMessages() {
        // Empties the list in place, so a list returned earlier by getMessages becomes empty too.
        this.messages.clear();
        this.notifyDataSetChanged();
    }

    public void removeMessage(int position) {
        // List.remove throws IndexOutOfBoundsException for a position outside the list. The full
        // redraw afterwards means no removal animation plays.
        this.messages.remove(position);
        this.notifyDataSetChanged();
    }

    public List<MessageInfo> getMessages() {
        // Returns null rather than an empty list when there are no messages. A non-null result is
        // the live list, not a copy.
        if (messages != null && !messages.isEmpty()) {
            return this.messages;
        } else {
            return null;
        }
    }

    public int getItemCount() {
        // Returns 0 rather than failing if the list is null.
        return messages == null ? 0 : messages.size();
    }


    /**
     * 点击监听回调接口
     */
    public interface MessageItemClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }

    /**
     * 设置监听
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(MessageItemClickListener itemClickListener) {
        // Affects only rows bound after this call. Passing null stops new rows from getting
        // listeners.
        this.itemClickListener = itemClickListener;
    }
}
