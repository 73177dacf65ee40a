/*
 * Shows recharge records, one row per InvoiceAskRechargeInfo. Each row shows the serial number,
 * the amount formatted from fen, the operation date and the card number. A label maps the
 * recharge-way code to a text. Child views are looked up once per inflated row and cached in a
 * holder kept in the view tag.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import app.util.CardUtils;

import com.ralvano.etc2mobile.data.entity.InvoiceAskRechargeInfo;
import com.ixvedor.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  充值记录
 */
public class InvoiceDetailAdapter extends BaseListAdapter<InvoiceAskRechargeInfo> {
    /**
     * Each adapter instance has its own formatter producing dates such as 2020-01-31. It is used
     * only from getView.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InvoiceDetailViewHolder holder;
        View itemView;
        if(view ==  null){
            holder = new InvoiceDetailViewHolder();
            itemView = View.inflate(viewGroup.getContext(), R.layout.item_invoice_details, null);
            holder.orderIdView = (TextView)itemView.findViewById(R.id.tv_invoice_order_id);
            holder.amountView = (TextView)itemView.findViewById(R.id.tv_invoice_amount);
            holder.timeView = (TextView)itemView.findViewById(R.id.tv_invoice_time);
            holder.cardNumView = (TextView)itemView.findViewById(R.id.tv_invoice_card_num);
            holder.chargeTypeView = (TextView)itemView.findViewById(R.id.tv_invoice_charge_type);
            itemView.setTag(holder);
        } else {
            holder = (InvoiceDetailViewHolder)view.getTag();
            itemView = view;
        }
        //设置数据
        InvoiceAskRechargeInfo model = getItems().get(i);
        holder.orderIdView.setText(String.valueOf(model.serialNo));
        // The amount is passed through the fen-to-yuan formatter before display.
        holder.amountView.setText(CardUtils.formatLongFenToYuan(model.amount));
        // operationTime must be a decimal string of epoch milliseconds. Long.valueOf throws
        // NumberFormatException on anything else.
        holder.timeView.setText(dateFormat.format(new Date(Long.valueOf(model.operationTime))));
        holder.cardNumView.setText(model.cardNo);
        //充值方式支持100,101,200,201,202
        int chargeWay = model.rechargeWay;
        // Codes outside the listed set, including 0, fall through to "未知".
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

        return itemView;
    }

    public class InvoiceDetailViewHolder {
        TextView orderIdView, amountView, timeView, cardNumView,chargeTypeView;
    }
}
