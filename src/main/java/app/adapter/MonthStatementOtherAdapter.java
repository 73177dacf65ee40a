/*
 * Shows balance summaries in the card layout used for monthly statements, reduced to four rows:
 * opening balance, income, charges and closing balance, read from each MonthStatementOtherInfo.
 * Each bind hides the date, the identity lines and both briefing sections, then fills the rows
 * through the same numbered-row pool. getView follows the same order as the statement adapter: set
 * the context, build or reuse the holder, then bind.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.MonthStatementOtherData;
import com.ralvano.etc2mobile.data.entity.MonthStatementOtherInfo;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.adapter.BaseListAdapter;
import app.util.CardUtils;

/**
 * The base class's empty placeholder is never produced, because getView is overridden.
 */
public class MonthStatementOtherAdapter extends BaseListAdapter<MonthStatementOtherInfo> {
    /**
     * The layout's pool holds eleven rows while only four are filled, so bindRows hides the other
     * seven.
     */
    private int itemCount = 11;
    private Context context;
    private MonthStatementOtherData data;

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Must come before the holder is constructed, because its id lookups read this field.
        context = parent.getContext();
        MonthStatementOtherViewHolder holder;
        View view;
        if (convertView == null) {
            view = View.inflate(parent.getContext(), R.layout.item_month_statement, null);
            holder = new MonthStatementOtherViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MonthStatementOtherViewHolder) convertView.getTag();
        }
        // Reads the list directly, so position must lie within the items.
        final MonthStatementOtherInfo info = getItems().get(position);

        // These are hidden on every bind, so a reused card ends up with them hidden whatever its
        // earlier state.
        holder.date.setVisibility(View.GONE);
        holder.cardNumberLayout.setVisibility(View.GONE);
        holder.userNameLayout.setVisibility(View.GONE);
        holder.accountNoLayout.setVisibility(View.GONE);
        holder.userNoLayout.setVisibility(View.GONE);

        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        // Four fixed labels in this order. LinkedHashMap keeps that order when bindRows walks the
        // entries.
        map.put("期初余额：", "¥ " + CardUtils.formatAmount(info.previous_balance_f));
        map.put("本期收入：", "¥ " + CardUtils.formatAmount(info.income_f));
        map.put("已扣费用：", "¥ " + CardUtils.formatAmount(info.pay_f));
        map.put("期末余额：", "¥ " + CardUtils.formatAmount(info.end_balance_f));

        bindRows(holder, map);

        holder.briefing.setVisibility(View.GONE);
        holder.other.setVisibility(View.GONE);
        holder.other.setVisibility(View.GONE);

        holder.monthItemLayout.setVisibility(View.VISIBLE);

        return view;
    }


    /**
     * Works like the statement adapter's bindRows. The four entries fill rows 0 to 3, and rows 4
     * to 10 are hidden.
     */
    private void bindRows(MonthStatementOtherViewHolder holder, LinkedHashMap<String, String> map) {
        int index = 0;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            holder.rows.get(index).layout.setVisibility(View.VISIBLE);
            holder.rows.get(index).title.setText(entry.getKey());
            holder.rows.get(index).content.setText(entry.getValue());
            index++;
        }
        for (int i = index; i < holder.rows.size(); i++) {
            holder.rows.get(i).layout.setVisibility(View.GONE);
        }
    }

    /**
     * This overloads the base setData(List) rather than overriding it, and only this version
     * stores the data object. A null argument keeps the earlier value.
     */
    public void setData(MonthStatementOtherData data) {
        if (data != null) {
            this.data = data;
        }
    }

    /**
     * This is an inner class, so its construction reads the adapter's itemCount and context.
     */
    public class MonthStatementOtherViewHolder {
        public List<OtherItemRowHolder> rows;
        public LinearLayout briefing;
        public LinearLayout briefingPass;
        public LinearLayout briefingPark;
        public LinearLayout other;
        public LinearLayout otherPass;
        public LinearLayout service;
        public LinearLayout cardNumberLayout;
        public LinearLayout userNameLayout;
        public LinearLayout accountNoLayout;
        public LinearLayout userNoLayout;
        public LinearLayout monthItemLayout;
        public TextView date;

        public MonthStatementOtherViewHolder(View view) {
            date = (TextView) view.findViewById(R.id.tv_date);
            userNameLayout = (LinearLayout) view.findViewById(R.id.lltv_user_name);
            userNoLayout = (LinearLayout) view.findViewById(R.id.lltv_user_no);
            accountNoLayout = (LinearLayout) view.findViewById(R.id.lltv_account_no);
            cardNumberLayout = (LinearLayout) view.findViewById(R.id.lltext_card_number);
            monthItemLayout = (LinearLayout) view.findViewById(R.id.item_month_ll);
            rows = new ArrayList<>();
            // row views are looked up by their numbered id names
            for (int i = 0; i < itemCount; i++) {
                OtherItemRowHolder holder = new OtherItemRowHolder();
                // Resolves ll_item0 to ll_item10, with the matching title and value views, by name
                // once per inflated card.
                holder.layout = (LinearLayout) view.findViewById(context.getResources().getIdentifier(
                        "ll_item" + i, "id", context.getPackageName()
                ));
                holder.title = (TextView) view.findViewById(context.getResources().getIdentifier(
                        "tv_title" + i, "id", context.getPackageName()
                ));
                holder.content = (TextView) view.findViewById(context.getResources().getIdentifier(
                        "tv_context" + i, "id", context.getPackageName()
                ));
                rows.add(holder);
            }

            briefing = (LinearLayout) view.findViewById(R.id.ll_briefing);
            briefingPass = (LinearLayout) view.findViewById(R.id.ll_briefing_pass);
            briefingPark = (LinearLayout) view.findViewById(R.id.ll_briefing_park);
            other = (LinearLayout) view.findViewById(R.id.ll_other);
            otherPass = (LinearLayout) view.findViewById(R.id.ll_other_pass);
            service = (LinearLayout) view.findViewById(R.id.ll_service);
        }
    }

    /**
     * One label and value pair, plus the layout whose visibility bindRows sets.
     */
    public class OtherItemRowHolder {
        public LinearLayout layout;
        public TextView title;
        public TextView content;
    }

}
