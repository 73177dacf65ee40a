/*
 * Binds the user's messages into list rows. Every row gets the same "通知" title and notice icon,
 * whatever its category, plus a formatted last-modified time and the message text. Category 5003
 * messages get a tinted "[查看详情]" suffix. Views are reused through a holder kept in the view tag.
 */
package app.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import app.util.CardUtils;
import app.util.DateUtil;

import com.ralvano.etc2mobile.data.entity.MessageInfo;
import com.ixvedor.mobile.R;

/**
 * 我的->我的消息界面
 */
public class MessageListAdapter extends BaseListAdapter<MessageInfo> {
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MessageViewHolder holder;
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_message_list, null);
            holder = new MessageViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MessageViewHolder) view.getTag();
        }

        MessageInfo model = getItems().get(i);
        // model.message and its title must be non-null. The text shown comes from des.s.
        MessageInfo.MessageDetail messageDetail = model.message.title.des;

        // The title and icon are fixed, so they never reflect the message category.
        holder.titleView.setText("通知");
        holder.categoryIcon.setImageResource(R.drawable.icon_my_message_notice);
        holder.dateView.setText(CardUtils.formatDate(model.lastModifytime));
        // This overrides the text set on the line above, so the date appears via DateUtil as
        // yyyy-MM-dd HH:mm.
        holder.dateView.setText(DateUtil.formatMillisString(model.lastModifytime, "yyyy-MM-dd HH:mm"));
        // Category 5003 gets "[查看详情]" appended and tinted. The span runs from the last '[' to one
        // past the last ']', so a '[' in the message text does not widen it.
        if (model.message.category == 5003) {
            // For example, if s is "abc", content is "abc  [查看详情]" with length 11. The span then
            // runs from 5 to 11, covering exactly the six suffix characters.
            String content = messageDetail.s + "  [查看详情]";
            SpannableString span = new SpannableString(content);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff984c")),
                    content.lastIndexOf("["), content.lastIndexOf("]") + 1,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentView.setText(span);
        } else {
            // Other categories show plain text, which also replaces any span left on a recycled
            // row.
            holder.contentView.setText(messageDetail.s);
        }

        return view;
    }

    class MessageViewHolder {
        public ImageView categoryIcon;
        public TextView titleView, dateView, contentView;

        public MessageViewHolder(View view) {
            categoryIcon = (ImageView) view.findViewById(R.id.iv_msg_category);
            titleView = (TextView) view.findViewById(R.id.tv_msg_title);
            dateView = (TextView) view.findViewById(R.id.tv_msg_date);
            contentView = (TextView) view.findViewById(R.id.tv_msg_content);
        }
    }

}
