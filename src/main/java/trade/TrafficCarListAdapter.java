/*
 * Renders ETC cards as single-text rows showing each card's bound plate number, labels the final
 * row as an add-vehicle entry, and colours the row whose plate matches the selected card's plate.
 */
package trade;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ixvedor.mobile.R;

import app.adapter.BaseListAdapter;

/**
 * 车牌列表适配器
 */

public class TrafficCarListAdapter extends BaseListAdapter<ETCCardInfo> {

    /**
     * Matched against rows by bindPlateNumber only, not by object identity.
     */
    private ETCCardInfo selectedCard;   // 当前选中的卡

    /**
     * Only stores the card; rows show the new highlight the next time getView runs for them.
     */
    public void setSelectedCard(ETCCardInfo selectedCard) {
        this.selectedCard = selectedCard;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a row and keeps its TextView in a tag holder so recycled rows skip the lookup.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.module_trade_traffic_car_list_item, null);
            viewHolder.plateNumberView = (TextView) convertView.findViewById(R.id.item_tv_car_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ETCCardInfo item = getItem(position);
        // A null item returns the row untouched, so a recycled row keeps the text and colour from
        // its last use.
        if (item == null) {
            return convertView;
        }

        // The last position shows the add label whatever card it holds, so that card's plate is
        // never displayed.
        if (position == getCount() - 1) {
            viewHolder.plateNumberView.setText("+添加车辆");   // 添加车辆
        } else {
            viewHolder.plateNumberView.setText(item.bindPlateNumber);
        }
        // TextUtils.equals treats two nulls as equal, so a selected card without a plate
        // highlights every row whose plate is null.
        if (selectedCard != null && TextUtils.equals(selectedCard.bindPlateNumber, item.bindPlateNumber)) {
            viewHolder.plateNumberView.setTextColor(parent.getContext().getResources().getColor(R.color.new_main_color_bj));
        } else {
            viewHolder.plateNumberView.setTextColor(parent.getContext().getResources().getColor(R.color.gray12));
        }

        return convertView;
    }

    public class ViewHolder {
        TextView plateNumberView;
    }
}
