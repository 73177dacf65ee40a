/*
 * Binds TrafficDetailInfo records to transaction rows, choosing a type icon and place label from
 * the provider code and filling the plate, plaza, deal time, amount, card number and charge time,
 * followed by either a status label or a deduction amount. The plate is looked up by card number
 * in the accounts given through setCardAccounts, so those accounts should be set before the list
 * binds. Rows whose cardNo is empty only have their icon and label updated; their other texts stay
 * as the recycled view left them.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.CardAccountInfo;
import com.ralvano.etc2mobile.data.entity.TrafficDetailInfo;
import com.ixvedor.mobile.R;

import java.math.BigDecimal;
import java.util.List;

import app.adapter.BaseListAdapter;
import app.util.CardUtils;

public class TrafficDetailAdapter extends BaseListAdapter<TrafficDetailInfo> {

    private int labelMode;

    private List<CardAccountInfo> cardAccounts;

    /**
     * A non-empty plateNo wins; otherwise the text is cleared and then set to bindPlateNumber of
     * the first account whose cardNo matches, so no match or no accounts leaves it empty.
     */
    private void showPlateNumber(String cardNo, TextView plateText, String plateNo) {
        if (!TextUtils.isEmpty(plateNo)) {
            plateText.setText(plateNo);
        } else {
            if (cardAccounts != null && cardAccounts.size() > 0) {
                plateText.setText("");
                for (CardAccountInfo info : cardAccounts) {
                    // cardNo is the receiver and must be non-null; getView only calls this after
                    // checking that it is not empty.
                    if (cardNo.equals(info.cardNo)) {
                        plateText.setText(info.bindPlateNumber);
                        break;
                    }
                }
            } else {
                plateText.setText("");
            }
        }
    }

    /**
     * Null and empty strings both end up as an empty text, which clears any value a recycled row
     * still held.
     */
    private void setTextOrEmpty(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    public void setCardAccounts(List<CardAccountInfo> cardAccounts) {
        this.cardAccounts = cardAccounts;
    }

    public void setLabelMode(int labelMode) {
        this.labelMode = labelMode;
    }

    public class ViewHolder {
        public TextView titleText;
        public TextView plateText;
        public TextView plazaIdText;
        public TextView dealTimeText;
        public TextView amountText;
        public TextView labelText;
        public TextView cardNoText;
        public ImageView typeIcon;
        public TextView chargeTimeText;
        public TextView deductionText;
        public TextView statusText;
        /**
         * Layout text of the status label, kept so that rows of the other providers can restore it
         * after a provider 3 to 6 bind changed it.
         */
        public CharSequence statusDefaultText;

        public LinearLayout deductionLayout;
        public LinearLayout timeLayout;
        public LinearLayout placeLayout;
        public LinearLayout timeParentLayout;
        public RelativeLayout logoLayout;

        public ViewHolder(View convertView){
            titleText = (TextView) convertView.findViewById(R.id.textView1);
            plateText = (TextView) convertView.findViewById(R.id.CarNumber);
            plazaIdText = (TextView) convertView.findViewById(R.id.enPlazaID);
            dealTimeText = (TextView) convertView.findViewById(R.id.dealTime);
            amountText = (TextView) convertView.findViewById(R.id.amount);
            labelText = (TextView) convertView.findViewById(R.id.textView3);
            cardNoText = (TextView) convertView.findViewById(R.id.cardNo);
            typeIcon = (ImageView) convertView.findViewById(R.id.type_tag);
            chargeTimeText = (TextView) convertView.findViewById(R.id.changTime);
            deductionText = (TextView) convertView.findViewById(R.id.deduction);
            statusText = (TextView) convertView.findViewById(R.id.s);
            statusDefaultText = statusText.getText();

            deductionLayout = (LinearLayout) convertView.findViewById(R.id.deduction_parent);
            timeLayout = (LinearLayout) convertView.findViewById(R.id.tra_list_LL_time);
            placeLayout = (LinearLayout) convertView.findViewById(R.id.tra_list_LL_place);
            timeParentLayout = (LinearLayout) convertView.findViewById(R.id.time_parent);

            logoLayout = (RelativeLayout) convertView.findViewById(R.id.lable_logo);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                    R.layout.item_traffic_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TrafficDetailInfo model = getItems().get(position);
        // A switch on a String throws NullPointerException for a null provider, so every record
        // needs one; "2" is parking, "3" to "6" share the place label, and any other code falls
        // back to the default icon.
        switch (model.provider) {
            case "2":
                holder.typeIcon.setImageResource(R.drawable.icon_tingche);
                holder.labelText.setText("停车区间：");
                break;
            case "3":
                holder.typeIcon.setImageResource(R.drawable.icon_bld);
                holder.labelText.setText("交易地点：");
                break;
            case "4":
                holder.typeIcon.setImageResource(R.drawable.icon_jyz);
                holder.labelText.setText("交易地点：");
                break;
            case "5":
                holder.typeIcon.setImageResource(R.drawable.icon_cy);
                holder.labelText.setText("交易地点：");
                break;
            case "6":
                holder.typeIcon.setImageResource(R.drawable.icon_tf);
                holder.labelText.setText("交易地点：");
                break;
            default:
                holder.typeIcon.setImageResource(R.drawable.icon_tongxing);
                holder.labelText.setText("通行区间：");
        }

        if(!TextUtils.isEmpty(model.cardNo)) {
            // A record carries no plate (plazaID is a toll plaza), so the card accounts give it.
            showPlateNumber(model.cardNo, holder.plateText, null);
            setTextOrEmpty(holder.plazaIdText, "" + model.enPlazaID);
            setTextOrEmpty(holder.dealTimeText, "" + model.dealTimeStr);
            // Rounded half-up to two places, so an amount of 3.5 is shown as "¥ 3.50".
            setTextOrEmpty(holder.amountText, "¥ " + new BigDecimal(model.amount).setScale(2, BigDecimal.ROUND_HALF_UP));
            setTextOrEmpty(holder.cardNoText, model.cardNo);
            // For providers 3 to 6 the status label is picked from accountStatus "0", "1" or "2",
            // and any other value leaves the label unchanged; the deduction line is hidden.
            if ("3".equals(model.provider) || "4".equals(model.provider) ||
                    "5".equals(model.provider) || "6".equals(model.provider)) {
                if ("0".equals(model.accountStatus)) {
                    holder.statusText.setText("消费金额");
                } else if ("1".equals(model.accountStatus)) {
                    holder.statusText.setText("退费金额");
                } else if ("2".equals(model.accountStatus)) {
                    holder.statusText.setText("撤销金额");
                }
                holder.deductionLayout.setVisibility(View.GONE);
            } else {
                // Other providers restore the layout's label and show a deduction built from
                // accountStatus, passed through CardUtils.formatFenStringToYuan and rounded
                // half-up to two places.
                holder.statusText.setText(holder.statusDefaultText);
                holder.deductionLayout.setVisibility(View.VISIBLE);
                setTextOrEmpty(holder.deductionText, "¥ " + new BigDecimal(CardUtils.formatFenStringToYuan(model.accountStatus)).setScale(2, BigDecimal.ROUND_HALF_UP));
            }
            setTextOrEmpty(holder.chargeTimeText, "" + model.chargeTimeStr);
        }
        return convertView;
    }
}
