/*
 * Lists breakdown rows for one statement category. The type passed to the constructor picks which
 * count and amount each row shows. For type 2, each bind also computes a running total up to that
 * row and the total of all rows. The all-row total is written straight into a text field on the
 * owning activity, so the adapter holds that activity and updates its field while the list draws.
 * Rows arrive later through setItems.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.MonthStatementBriefingInfo;
import com.ralvano.etc2mobile.view.activity.service.MonthStatementBriefingActivity;
import com.ixvedor.mobile.R;

import app.adapter.BaseListAdapter;
import app.util.CardUtils;

public class MonthStatementBriefingAdapter extends BaseListAdapter<MonthStatementBriefingInfo> {

    private int type;
    private String type_name;
    private MonthStatementBriefingActivity activity;

    /**
     * Uses the base no-argument constructor, so items start as an empty list and the base context
     * stays null. The empty layout is not used, because getView is overridden.
     */
    public MonthStatementBriefingAdapter(int type, String type_name, MonthStatementBriefingActivity activity) {
        this.type = type;
        this.type_name = type_name;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BriefingViewHolder holder;
        View view;
        if (convertView == null) {
            view = View.inflate(parent.getContext(), R.layout.item_month_statement_briefing, null);
            holder = new BriefingViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BriefingViewHolder) convertView.getTag();
        }

        // The date is hidden on every card, whatever the type.
        holder.date.setVisibility(View.GONE);

        final MonthStatementBriefingInfo info = getItems().get(position);

        switch (this.type) {
            case 0:
                holder.type.setVisibility(View.GONE);
                holder.totalFeeLayout.setVisibility(View.GONE);
                // When the issuer number is empty, the no-data text is formatted in its place.
                holder.cardNumber.setText(CardUtils.formatCardNumberWithSpaces(TextUtils.isEmpty(info.issuerNum) ? "无数据" : info.issuerNum));
                holder.briefingTitle.setText("通行次数：");
                holder.briefingContext.setText(info.transNum);
                holder.totalAmount.setText(String.format("%s 元", CardUtils.formatAmount(info.transCash)));
                break;
            case 1:
                holder.type.setVisibility(View.GONE);
                holder.totalFeeLayout.setVisibility(View.GONE);
                holder.cardNumber.setText(CardUtils.formatCardNumberWithSpaces(TextUtils.isEmpty(info.issuerNum) ? "无数据" : info.issuerNum));
                holder.briefingTitle.setText("停车次数：");
                holder.briefingContext.setText(info.stopNum);
                holder.totalAmount.setText(String.format("%s 元", CardUtils.formatAmount(info.stopCash)));
                break;
            case 2:
                // Only this case shows the service type label. The same label also names the count
                // row.
                holder.type.setVisibility(View.VISIBLE);
                holder.totalFeeLayout.setVisibility(View.GONE);
                holder.type.setText(info.serviceType);
                holder.cardNumber.setText(CardUtils.formatCardNumberWithSpaces(TextUtils.isEmpty(info.cardNo) ? "无数据" : info.cardNo));
                holder.briefingTitle.setText(info.serviceType + "次数：");
                holder.briefingContext.setText(info.consumeNum);
                // In this case transNum is the row's amount and goes to formatAmount, like the
                // cash fields of the other cases.
                holder.totalAmount.setText(String.format("%s 元", CardUtils.formatAmount(info.transNum)));

                // The running total of the rows up to this one, however often rows are redrawn.
                // transNum must parse as a number here. A null or non-numeric value throws.
                double accumulate = 0;
                // Sums rows 0 to position, so the work grows with position. With transNum values
                // 10, 20 and 30, the third row shows 60.
                for (int i = 0; i <= position; i++) {
                    accumulate += Double.valueOf(getItems().get(i).transNum);
                }
                holder.totalAmountAll.setText(String.format("%s 元", CardUtils.formatAmount(String.valueOf(accumulate))));

                // The total of all rows is also written to the activity's own total field after each
                // bind.
                double accumulateAll = 0;
                // Recomputed on every bind of a type-2 row. With the same three rows, each bind
                // writes 60 to the activity.
                for (int i = 0; i < getItems().size(); i++) {
                    accumulateAll += Double.valueOf(getItems().get(i).transNum);
                }
                activity.totalAmountText.setText(String.format("%s 元", CardUtils.formatAmount(String.valueOf(accumulateAll))));
                break;
            case 3:
                // Same layout as case 2 but for refunds, without the type label or the totals.
                holder.type.setVisibility(View.GONE);
                holder.totalFeeLayout.setVisibility(View.GONE);
                holder.cardNumber.setText(CardUtils.formatCardNumberWithSpaces(TextUtils.isEmpty(info.cardNo) ? "无数据" : info.cardNo));
                holder.briefingTitle.setText("服务区退费次数：");
                holder.briefingContext.setText(info.consumeNum);
                holder.totalAmount.setText(String.format("%s 元", CardUtils.formatAmount(info.transNum)));
                break;
        }

        return view;
    }

    /**
     * Holds the lookups of the row's fields, built once per inflated card and kept in its tag.
     */
    public class BriefingViewHolder {
        public TextView cardNumber;
        public TextView date;
        public TextView type;
        public TextView totalAmount;
        public TextView totalAmountAll;
        public TextView briefingTitle;
        public TextView briefingContext;
        public LinearLayout totalFeeLayout;

        public BriefingViewHolder(View v) {
            date = (TextView) v.findViewById(R.id.tv_date);
            cardNumber = (TextView) v.findViewById(R.id.text_card_number);
            totalAmount = (TextView) v.findViewById(R.id.tv_total_amount);
            briefingTitle = (TextView) v.findViewById(R.id.tv_briefing_title);
            briefingContext = (TextView) v.findViewById(R.id.tv_briefing_context);
            this.type = (TextView) v.findViewById(R.id.tv_type);
            totalFeeLayout = (LinearLayout) v.findViewById(R.id.ll_total_fee);
            totalAmountAll = (TextView) v.findViewById(R.id.tv_total_amount_all);
        }
    }

}
