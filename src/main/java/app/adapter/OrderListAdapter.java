/*
 * Binds OrderInfoOld items from BaseListAdapter's getItems to order rows, taking the state icon,
 * state text and the visible action icons from audit_info_status, and lets at most one row be
 * expanded at a time. toggleSelectedItem keeps the single expanded index and refreshes the list,
 * and getView compares each position with it to show or hide the extra panel. Each bind attaches a
 * new OrderClickListener holding the row position, which forwards taps on the expand, delete and
 * edit icons to the adapter's one OnItemContentClickListener with an ACTION_ constant. A tap does
 * not expand anything inside the adapter; a caller has to call toggleSelectedItem.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.OrderInfoOld;
import com.ixvedor.mobile.R;

import java.util.Date;

import app.adapter.BaseListAdapter;
import app.util.TimeUtil;

public class OrderListAdapter extends BaseListAdapter<OrderInfoOld> {

    /** 记录展开的Item */
    private int selectedPosition = -1;

    /** 当前点击的展开Item改变 */
    public void toggleSelectedItem(int position) {
        // Tapping a different row moves the expansion to it and tapping the expanded row collapses
        // it: with 2 expanded, toggling 4 gives 4, and toggling 2 gives -1.
        if (this.selectedPosition != position) {
            this.selectedPosition = position;
        } else {
            this.selectedPosition = -1;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.item_order_list, null);
            holder = new OrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        OrderInfoOld model = getItems().get(position);
        // Hidden first on every bind because only the audit-success case shows it, and a recycled
        // row may still have it visible from an earlier bind.
        holder.appointmentText.setVisibility(View.GONE);
        int iconID;
        String stateWord;
        switch (model.audit_info_status) {
            case 0:
                iconID = R.drawable.icon_order_unsubmit;
                stateWord = "未提交";
                holder.editIcon.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                iconID = R.drawable.icon_order_passed;
                stateWord = "审核成功";
                holder.editIcon.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.appointmentText.setVisibility(View.VISIBLE);
                break;
            case 2:
                iconID = R.drawable.icon_order_failed;
                stateWord = "审核失败";
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.editIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                iconID = R.drawable.icon_order_running;
                stateWord = "审核中";
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.editIcon.setVisibility(View.GONE);
                break;
            // An unrecognised status gets the unsubmitted icon with the text "未知".
            default:
                iconID = R.drawable.icon_order_unsubmit;
                stateWord = "未知";
        }
        holder.stateText.setText(stateWord);
        holder.stateIcon.setImageResource(iconID);
        holder.nameText.setText("办理人：" + model.transactor);
        holder.numberText.setText("订单号：" + model.order_no);
        // Date(long) treats create_time as milliseconds since the epoch.
        Date createTime = new Date(model.create_time);
        holder.timeText.setText("生成日期：" + TimeUtil.formatDate(createTime));

        // Only the row whose position equals selectedPosition shows the extra panel and the
        // alternate expand icon, and its divider line is hidden while it is open.
        if (position == selectedPosition) {
            //展开
            holder.lineView.setVisibility(View.GONE);
            holder.tanchuLayout.setVisibility(View.VISIBLE);
            holder.expandIcon.setImageResource(R.drawable.zxbl_2);
        } else {
            // 收起
            holder.lineView.setVisibility(View.VISIBLE);
            holder.tanchuLayout.setVisibility(View.GONE);
            holder.expandIcon.setImageResource(R.drawable.zxbl__);
        }
        // A new listener is created on each bind so that it carries this row's current position,
        // even when the view was recycled from another position.
        OrderClickListener listener = new OrderClickListener(position);
        holder.expandIcon.setOnClickListener(listener);
        holder.deleteIcon.setOnClickListener(listener);
        holder.editIcon.setOnClickListener(listener);
        return convertView;
    }

    /**
     * 定义ViewHolder对象，加快ListView加载速度。
     */
    public class OrderViewHolder {
        public ImageView stateIcon;
        public TextView stateText;
        public TextView appointmentText;
        public TextView nameText;
        public TextView numberText;
        public TextView timeText;
        public ImageView deleteIcon;
        public ImageView expandIcon;
        public ImageView editIcon;
        public LinearLayout tanchuLayout;
        public View lineView;

        public OrderViewHolder(View convertView){
            stateIcon = (ImageView) convertView.findViewById(R.id.iv_order_state);
            expandIcon = (ImageView) convertView.findViewById(R.id.iv_order_expand);
            deleteIcon = (ImageView) convertView.findViewById(R.id.iv_order_delete);
            editIcon = (ImageView) convertView.findViewById(R.id.iv_order_edit);
            stateText = (TextView) convertView.findViewById(R.id.tv_order_text_state);
            appointmentText = (TextView) convertView.findViewById(R.id.tv_appointment);
            nameText = (TextView) convertView.findViewById(R.id.tv_order_name);
            numberText = (TextView) convertView.findViewById(R.id.tv_order_number);
            timeText = (TextView) convertView.findViewById(R.id.tv_order_time);
            tanchuLayout = (LinearLayout) convertView.findViewById(R.id.ll_order_tanchu);
            lineView = convertView.findViewById(R.id.view_line);
        }
    }

    public class OrderClickListener implements View.OnClickListener {
        private int position;

        public OrderClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener has been set.
            if (listener == null)
                return;
            // Dispatches on the tapped view's id, so one listener instance serves all three icons;
            // taps on any other id do nothing.
            switch (v.getId()) {
                case R.id.iv_order_expand:
                    listener.onItemContentClick(position,
                            OrderListAdapter.OnItemContentClickListener.ACTION_EXPAND);
                    break;
                case R.id.iv_order_delete:
                    listener.onItemContentClick(position,
                            OrderListAdapter.OnItemContentClickListener.ACTION_DELETE);
                    break;
                case R.id.iv_order_edit:
                    listener.onItemContentClick(position,
                            OrderListAdapter.OnItemContentClickListener.ACTION_EDIT);
                    break;
            }
        }
    }

    /**
     * Single receiver for icon taps; setting another replaces the previous one.
     */
    private OnItemContentClickListener listener;

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the row position together with one of the three action codes below.
     */
    public interface OnItemContentClickListener {
        public static final int ACTION_EXPAND = 0;
        public static final int ACTION_DELETE = 1;
        public static final int ACTION_EDIT = 2;
        public void onItemContentClick(int position, int action);
    }
}
