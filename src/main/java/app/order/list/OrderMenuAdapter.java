/*
 * Shows order menu entries as card rows with an icon, a title and an unread tag, and forwards taps
 * on a card to a single registered OrderMenuClickListener. getView inflates a row once and keeps
 * its views in an OrderMenuViewHolder tag. On every bind it sets the title, the icon, the tag
 * visibility and a click handler for the current position. The click handler looks up the entry by
 * position when the tap happens and passes it on if a listener is set.
 */
package app.order.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ralvano.etc2mobile.data.entity.OrderMenuListEntity;
import com.ixvedor.mobile.R;

import java.util.List;

public class OrderMenuAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<OrderMenuListEntity> menuItems;
    private OrderMenuClickListener listener;

    public OrderMenuAdapter(Context context, List<OrderMenuListEntity> thirdPartItems) {
        inflater = LayoutInflater.from(context);
        this.menuItems = thirdPartItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public OrderMenuListEntity getItem(int i) {
        return menuItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderMenuViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false gives the row the parent's layout parameters
            // without attaching it, since the list adds the row itself.
            convertView = inflater.inflate(R.layout.item_order_menu_list, parent, false);
            holder = new OrderMenuViewHolder();
            holder.cardView = convertView.findViewById(R.id.cv_order_item);
            holder.iconView = convertView.findViewById(R.id.iv_order_icon);
            holder.titleView = convertView.findViewById(R.id.tv_order_title);
            holder.unreadTag = convertView.findViewById(R.id.iv_order_unread_tag);
            convertView.setTag(holder);
        } else {
            holder = (OrderMenuViewHolder) convertView.getTag();
        }
        // The handler is replaced on each bind, so a recycled card reports the position it now
        // shows rather than the one it was inflated for.
        holder.cardView.setOnClickListener((view) -> dispatchItemClick(position, view));
        holder.titleView.setText(getItem(position).getOrderTitle());
        holder.iconView.setImageResource(getItem(position).getResId());
        // Both branches set the visibility, so a recycled row never keeps the tag state of its
        // previous entry.
        if(getItem(position).isShowUnRead()){
            holder.unreadTag.setVisibility(View.VISIBLE);
        }else{
            holder.unreadTag.setVisibility(View.GONE);
        }
        return convertView;

    }

    /**
     * Taps made before setOnItemClickListener is called are ignored; the entry is read from the
     * list at tap time, so it reflects the list's contents at that moment.
     */
    private void dispatchItemClick(int position,View view){
        OrderMenuListEntity orderMenuListEntity = getItem(position);
        if(listener != null){
            listener.onItemClick(orderMenuListEntity);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null stops forwarding.
     */
    public void setOnItemClickListener(OrderMenuClickListener clickListener){
        this.listener = clickListener;
    }
    static class OrderMenuViewHolder {
        CardView cardView;
        ImageView iconView;
        TextView titleView;
        ImageView unreadTag;
    }

    public interface OrderMenuClickListener{
        void onItemClick(OrderMenuListEntity orderMenuListEntity);
    }
}
