/*
 * Shows bookable time slots, one row per CanOrder, with its time text, its person-number text and
 * a bar whose selected state follows the slot's isSelected flag. Each getView call inflates a
 * fresh item_appointment_num view and looks up its three views, so convertView is never reused. A
 * null list counts as empty.
 */
package app.order.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.OaBranchInfo;
import com.ixvedor.mobile.R;

import java.util.List;

public class AppointmentNumAdapter extends BaseAdapter {

    private List<OaBranchInfo.CanOrder> canOrders;
    private Context context;

    public AppointmentNumAdapter(Context context, List<OaBranchInfo.CanOrder> canOrders){
        this.context = context;
        this.canOrders = canOrders;
    }

    @Override
    public int getCount() {
        return canOrders != null ? canOrders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(context, R.layout.item_appointment_num, null);
        TextView tv_can_time = convertView.findViewById(R.id.tv_can_time);
        TextView tv_can_num = convertView.findViewById(R.id.tv_can_num);
        ImageView iv_bar = convertView.findViewById(R.id.iv_bar);
        tv_can_time.setText(canOrders.get(position).time);
        tv_can_num.setText(canOrders.get(position).personNum);
        // The slot's flag is read again on every bind, so a change to isSelected shows only after
        // the list redraws the row.
        iv_bar.setSelected(canOrders.get(position).isSelected);
        return convertView;
    }
}
