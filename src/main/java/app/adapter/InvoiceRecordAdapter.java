/*
 * Shows invoicing records, one row per InvoiceAskRechargeInfo, using the same row layout and
 * fields as the recharge detail list. Each row shows the serial number, the amount formatted from
 * fen, the operation date and the card number. It also shows a label for the recharge-way code.
 * Views are inflated once and reused through a holder kept in the tag.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import app.util.CardUtils;
import app.util.DateUtil;

import com.ralvano.etc2mobile.data.entity.InvoiceAskRechargeInfo;
import com.ixvedor.mobile.R;

/**
 *  开票记录适配器
 */
public class InvoiceRecordAdapter extends BaseListAdapter<InvoiceAskRechargeInfo> {
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InvoiceRecordViewHolder holder;
        // A non-null view is assumed to come from this adapter and to carry its holder.
        if(view ==  null){
            view = View.inflate(viewGroup.getContext(), R.layout.item_invoice_details, null);
            holder = new InvoiceRecordViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (InvoiceRecordViewHolder)view.getTag();
        }
        //设置数据
        InvoiceAskRechargeInfo model = getItems().get(i);
        holder.orderIdView.setText(String.valueOf(model.serialNo));
        holder.amountView.setText(CardUtils.formatLongFenToYuan(model.amount));
        // operationTime is parsed as decimal epoch milliseconds and formatted by DateUtil as
        // yyyy-MM-dd. A non-numeric value throws NumberFormatException.
        holder.timeView.setText(DateUtil.formatMillis(Long.valueOf(model.operationTime), "yyyy-MM-dd"));
        holder.cardNumView.setText(model.cardNo);
        //充值方式支持100,101,200,201,202
        int chargeWay = model.rechargeWay;
        // Any code outside the listed five shows "未知".
        if(chargeWay == 100) {
            holder.chargeTypeView.setText("线下营业厅");
        } else if (chargeWay == 101) {
            holder.chargeTypeView.setText("速通内部营业厅");
        } else if (chargeWay == 200) {
            holder.chargeTypeView.setText("互联网（包括手机及网站端）");
        } else if (chargeWay == 201) {
            holder.chargeTypeView.setText("手机App");
        } else if (chargeWay == 202) {
            holder.chargeTypeView.setText("网站");
        } else {
            holder.chargeTypeView.setText("未知");
        }

        return view;
    }

    public class InvoiceRecordViewHolder {
        TextView orderIdView, amountView, timeView, cardNumView, chargeTypeView;

        /**
         * Looks up the five text fields of item_invoice_details once per inflated row.
         */
        public InvoiceRecordViewHolder(View view) {
            orderIdView = (TextView)view.findViewById(R.id.tv_invoice_order_id);
            amountView = (TextView)view.findViewById(R.id.tv_invoice_amount);
            timeView = (TextView)view.findViewById(R.id.tv_invoice_time);
            cardNumView = (TextView)view.findViewById(R.id.tv_invoice_card_num);
            chargeTypeView = (TextView)view.findViewById(R.id.tv_invoice_charge_type);
        }
    }
}
