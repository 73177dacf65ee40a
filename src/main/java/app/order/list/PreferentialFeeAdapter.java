/*
 * Shows one "title: amount" row per PreferentialInfo, using the same
 * item_order_parking_details_fee layout and view ids as the parking fee rows. getView inflates a
 * row once, keeps its two text views in a holder tag, and binds the item from BaseListAdapter's
 * getItems at the row's position.
 */
package app.order.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.PreferentialInfo;
import com.ixvedor.mobile.R;

import app.adapter.BaseListAdapter;
import app.util.CardUtils;
import app.util.PaymentCodes;

public class PreferentialFeeAdapter extends BaseListAdapter<PreferentialInfo> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PreferentialFeeViewHolder viewHolder;
        if(convertView == null) {
            viewHolder = new PreferentialFeeViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_order_parking_details_fee, null);
            viewHolder.titleText = convertView.findViewById(R.id.tv_order_parking_fee_title);
            viewHolder.moneyText = convertView.findViewById(R.id.tv_order_parking_fee_money);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (PreferentialFeeViewHolder) convertView.getTag();
        }

        final PreferentialInfo info = (PreferentialInfo) getItems().get(position);
        // The title is the name PaymentCodes.getDiscountTypeName returns for preferentialType,
        // followed by a colon; the amount is CardUtils.formatFenStringToYuan applied to
        // preferentialAmount, with "元" appended.
        viewHolder.titleText.setText(PaymentCodes.getDiscountTypeName(info.preferentialType)+":");
        viewHolder.moneyText.setText(CardUtils.formatFenStringToYuan(info.preferentialAmount)+"元");
        return convertView;
    }

    /**
     * Caches the title and amount views of an inflated row in its tag.
     */
    public class PreferentialFeeViewHolder{
        TextView titleText;
        TextView moneyText;
    }
}
