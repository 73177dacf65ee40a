/*
 * Lists ETCCardInfo entries as car-number rows, colouring the row whose bindPlateNumber equals the
 * selected card's plate in the main colour and the others in gray12. getView inflates a row once
 * and keeps its text view in a holder tag. The last position's text comes from
 * formatCarNumber(null) rather than from its item. setSelectCard only stores the card, so the
 * highlight changes when the rows are next bound.
 */
package app.trade.traffic;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseListAdapter;

import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ixvedor.mobile.R;

public class CarNumberAdapter extends BaseListAdapter<ETCCardInfo>{
    /**
     * Matched by plate number rather than by reference, so a different object with the same plate
     * is still highlighted.
     */
    private ETCCardInfo selectCard;

    public void setSelectCard(ETCCardInfo selectCardInfo){
        this.selectCard = selectCardInfo;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarNumberViewHolder viewHolder;
        if(convertView == null) {
            viewHolder = new CarNumberViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.module_trade_traffic_car_list_item, null);
            viewHolder.carNumberView = convertView.findViewById(R.id.item_tv_car_number);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (CarNumberViewHolder) convertView.getTag();
        }
        ETCCardInfo carInfo = getItem(position);
        // A null item leaves the row as it is, without setting its text or colour.
        if(carInfo == null){
            return convertView;
        }
        if(position == getCount()-1){
            viewHolder.carNumberView.setText(formatCarNumber(null));
        }else{
            viewHolder.carNumberView.setText(formatCarNumber(carInfo));
        }

        // TextUtils.equals treats two null plates as equal, so when the selected card has no
        // plate, every item without a plate is highlighted too.
        if(selectCard != null && TextUtils.equals(selectCard.bindPlateNumber, carInfo.bindPlateNumber)) {
            viewHolder.carNumberView.setTextColor(parent.getContext().getResources().getColor(R.color.new_main_color_bj));
        }else{
            viewHolder.carNumberView.setTextColor(parent.getContext().getResources().getColor(R.color.gray12));
        }
        return convertView;
    }

    public String formatCarNumber(ETCCardInfo cardInfo){
        throw null;
    }

    public class CarNumberViewHolder{
        TextView carNumberView;
    }
}
