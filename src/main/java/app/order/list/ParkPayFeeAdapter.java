/*
 * Shows one "title: amount" row per ParkPayInfo in the item_order_parking_details_fee layout.
 * getView inflates a row once, stores its two text views in a holder tag, and binds the item at
 * the row's position from BaseListAdapter's getItems.
 */
package app.order.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.ParkPayInfo;
import com.ixvedor.mobile.R;

import app.adapter.BaseListAdapter;
import app.util.CardUtils;
import app.util.PaymentCodes;

public class ParkPayFeeAdapter extends BaseListAdapter<ParkPayInfo> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParkPayFeeViewHolder viewHolder;
        if(convertView == null) {
            viewHolder = new ParkPayFeeViewHolder();
            // The layout is inflated with the parent's context, so the adapter keeps no Context of
            // its own.
            convertView = View.inflate(parent.getContext(), R.layout.item_order_parking_details_fee, null);
            viewHolder.titleText = convertView.findViewById(R.id.tv_order_parking_fee_title);
            viewHolder.moneyText = convertView.findViewById(R.id.tv_order_parking_fee_money);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ParkPayFeeViewHolder) convertView.getTag();
        }
        final ParkPayInfo info = (ParkPayInfo) getItems().get(position);
        // The title is the name PaymentCodes.getPayTypeName returns for payMethodCode2, followed
        // by a colon; the amount is CardUtils.formatFenStringToYuan applied to payAmount, with "元"
        // appended.
        viewHolder.titleText.setText(PaymentCodes.getPayTypeName(info.payMethodCode2)+":");
        viewHolder.moneyText.setText(CardUtils.formatFenStringToYuan(info.payAmount)+"元");
        return convertView;
    }

    public class ParkPayFeeViewHolder{
        TextView titleText;
        TextView moneyText;
    }
}
