/*
 * Renders monthly statement rows as fixed-size cards. Each bind fills the account header from the
 * shared MonthStatementData, builds an ordered label-to-amount map from the row's
 * MonthStatementInfo according to the type set in configure, and writes that map into a pool of
 * numbered row views. configure must run with non-null data before the list draws, because every
 * bind reads its fields. For types 0 to 2 the card also shows four entry points that open
 * MonthStatementBriefingActivity with this row's statement period and a style number from 0 to 3.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.MonthStatementData;
import com.ralvano.etc2mobile.data.entity.MonthStatementInfo;
import com.ralvano.etc2mobile.view.activity.service.MonthStatementBriefingActivity;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.adapter.BaseListAdapter;
import app.util.CardUtils;
import app.util.ChineseTextUtils;

/**
 * Because getView is overridden here, the base class's empty placeholder is never produced by this
 * adapter.
 */
public class MonthStatementAdapter extends BaseListAdapter<MonthStatementInfo> {
    /**
     * Size of the row pool built for each card. It must be at least as long as the longest map
     * built in getView, which is eleven entries for type 1, or bindRows indexes past the end of
     * the list.
     */
    private int itemCount = 11;
    /**
     * This field is separate from the base class's field of the same name. getView sets it from
     * the parent before any view holder is built, because the holder resolves row ids through it.
     */
    private Context context;
    /**
     * Chooses which set of amounts each card lists. Values 0, 1 and 2 have their own cases, and
     * any other value falls to the pass and parking counts without briefing links.
     */
    private int type;
    private MonthStatementData data;
    /**
     * Overwritten on every bind, so after a pass it holds only the text of the last row bound.
     */
    private String formatStatDate = "";

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Must come before the holder is created below, because the holder's constructor reads
        // this field.
        context = parent.getContext();
        MonthStatementViewHolder holder;
        View view;
        // A null convertView means a fresh card, so the row pool is looked up once and kept in the
        // tag. Recycled cards reuse that lookup.
        if (convertView == null) {
            view = View.inflate(parent.getContext(), R.layout.item_month_statement, null);
            holder = new MonthStatementViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MonthStatementViewHolder) convertView.getTag();
        }
        // Reads the list directly, so position must lie within the items. Unlike getItem, there is
        // no null fallback here.
        final MonthStatementInfo info = getItems().get(position);

        // The period text is the first four characters, then the year mark, then the rest, then
        // the month mark. A six-character value gives four characters, the mark, two characters
        // and the mark. A non-blank value shorter than four characters makes substring throw.
        if (ChineseTextUtils.isNotBlank(info.statDate)) {
            formatStatDate = info.statDate.substring(0, 4) + "年" + info.statDate.substring(4) + "月";
        } else {
            formatStatDate = " 年 月";
        }
        holder.date.setText(formatStatDate);
        // the click listeners must use this row's date, not the one of the last bound row
        final String itemFormatStatDate = formatStatDate;

        // Header fields come from the shared data object, not from the row, so every card shows
        // the same holder and card details.
        holder.userNo.setText(data.userNo);
        holder.userName.setText(data.userName);
        holder.accountNo.setText(data.accountNo);
        holder.cardNumber.setText(data.cardNo);

        // LinkedHashMap keeps insertion order, so rows appear in the order of the put calls. Each
        // label is unique, so no entry overwrites another.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        boolean isShow = false;

        switch (this.type) {
            // Nine rows. Type 1 below adds the opening and closing balances to the same list,
            // giving eleven.
            case 0:
                map.put("路费收入：", "¥ " + CardUtils.formatAmount(info.income));
                map.put("路费回补：", "¥ " + CardUtils.formatAmount(info.refill));
                map.put("路费支出：", "¥ " + CardUtils.formatAmount(info.pay));
                map.put("路费退费：", "¥ " + CardUtils.formatAmount(info.refund));
                map.put("停车费支出：", "¥ " + CardUtils.formatAmount(info.parkingPay));
                map.put("加油站支出：", "¥ " + CardUtils.formatAmount(info.COME_ON_NUM));
                map.put("餐饮支出：", "¥ " + CardUtils.formatAmount(info.RESTAURANT_NUM));
                map.put("便利店支出：", "¥ " + CardUtils.formatAmount(info.CONVENIENCE_NUM));
                map.put("服务区其他退费：", "¥ " + CardUtils.formatAmount(info.REFUND_NUM));
                isShow = true;
                break;
            case 1:
                map.put("期初余额：", "¥ " + CardUtils.formatAmount(info.prevBalance));
                map.put("路费收入：", "¥ " + CardUtils.formatAmount(info.income));
                map.put("路费回补：", "¥ " + CardUtils.formatAmount(info.refill));
                map.put("路费支出：", "¥ " + CardUtils.formatAmount(info.pay));
                map.put("路费退费：", "¥ " + CardUtils.formatAmount(info.refund));
                map.put("停车费支出：", "¥ " + CardUtils.formatAmount(info.parkingPay));
                map.put("加油站支出：", "¥ " + CardUtils.formatAmount(info.COME_ON_NUM));
                map.put("餐饮支出：", "¥ " + CardUtils.formatAmount(info.RESTAURANT_NUM));
                map.put("便利店支出：", "¥ " + CardUtils.formatAmount(info.CONVENIENCE_NUM));
                map.put("服务区其他退费：", "¥ " + CardUtils.formatAmount(info.REFUND_NUM));
                map.put("期末余额：", "¥ " + CardUtils.formatAmount(info.endBalance));
                isShow = true;
                break;
            // Six rows: the spending entries and the service-area refund only.
            case 2:
                map.put("路费支出：", "¥ " + CardUtils.formatAmount(info.pay));
                map.put("停车费支出：", "¥ " + CardUtils.formatAmount(info.parkingPay));
                map.put("加油站支出：", "¥ " + CardUtils.formatAmount(info.COME_ON_NUM));
                map.put("餐饮支出：", "¥ " + CardUtils.formatAmount(info.RESTAURANT_NUM));
                map.put("便利店支出：", "¥ " + CardUtils.formatAmount(info.CONVENIENCE_NUM));
                map.put("服务区其他退费：", "¥ " + CardUtils.formatAmount(info.REFUND_NUM));
                isShow = true;
                break;
            // Eight rows of counts and amounts. isShow stays false, so the briefing and other
            // sections are hidden.
            default:
                map.put("通行次数：", info.passTransNum + "次");
                map.put("通行金额：", "¥ " + CardUtils.formatAmount(info.passTransCash));
                map.put("停车次数：", info.stopTransNum + "次");
                map.put("停车金额：", "¥ " + CardUtils.formatAmount(info.stopTransCash));
                map.put("加油站支出：", "¥ " + CardUtils.formatAmount(info.COME_ON_NUM));
                map.put("餐饮支出：", "¥ " + CardUtils.formatAmount(info.RESTAURANT_NUM));
                map.put("便利店支出：", "¥ " + CardUtils.formatAmount(info.CONVENIENCE_NUM));
                map.put("服务区其他退费：", "¥ " + CardUtils.formatAmount(info.REFUND_NUM));
                break;
        }

        bindRows(holder, map);

        // Listeners are set again on every bind, so a recycled card opens the period of the row it
        // now shows.
        if (isShow) {
            holder.briefing.setVisibility(View.VISIBLE);
            holder.other.setVisibility(View.VISIBLE);

            // The four entry points send the same period extras and differ only in style: park 1,
            // pass 0, other pass 2, service 3. FLAG_ACTIVITY_NEW_TASK lets the start work when the
            // parent's context is not an Activity.
            holder.briefingPark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(parent.getContext(), MonthStatementBriefingActivity.class);
                    intent.putExtra("formatStatDate", itemFormatStatDate);
                    intent.putExtra("statDate", info.statDate);
                    intent.putExtra("style", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    parent.getContext().startActivity(intent);
                }
            });
            holder.briefingPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(parent.getContext(), MonthStatementBriefingActivity.class);
                    intent.putExtra("formatStatDate", itemFormatStatDate);
                    intent.putExtra("statDate", info.statDate);
                    intent.putExtra("style", 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    parent.getContext().startActivity(intent);
                }
            });
            holder.otherPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(parent.getContext(), MonthStatementBriefingActivity.class);
                    intent.putExtra("formatStatDate", itemFormatStatDate);
                    intent.putExtra("statDate", info.statDate);
                    intent.putExtra("style", 2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    parent.getContext().startActivity(intent);
                }
            });
            holder.service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(parent.getContext(), MonthStatementBriefingActivity.class);
                    intent.putExtra("formatStatDate", itemFormatStatDate);
                    intent.putExtra("statDate", info.statDate);
                    intent.putExtra("style", 3);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    parent.getContext().startActivity(intent);
                }
            });
        } else {
            // Hidden sections keep any listeners from an earlier bind, but a view that is gone
            // cannot be tapped.
            holder.briefing.setVisibility(View.GONE);
            holder.other.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Fills the first map.size() rows in order and hides the rest. Hiding matters because a
     * recycled card may still show rows from a longer map. A card bound first with eleven rows and
     * then with six has rows 6 to 10 hidden.
     */
    private void bindRows(MonthStatementViewHolder holder, LinkedHashMap<String, String> map) {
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
     * A null data leaves the earlier data in place, while type is always replaced.
     */
    public void configure(int type,MonthStatementData data){
        this.type = type;
        if(data!=null){
            this.data = data;
        }
    }

    /**
     * This is an inner, non-static class, so it reads the adapter's itemCount and context when it
     * is built.
     */
    public class MonthStatementViewHolder {
        public List<FeeItemRowHolder> rows;
        public LinearLayout briefing;
        public LinearLayout briefingPass;
        public LinearLayout briefingPark;
        public LinearLayout other;
        public LinearLayout otherPass;
        public LinearLayout service;
        public TextView cardNumber;
        public TextView date;
        public TextView userNo;
        public TextView userName;
        public TextView accountNo;

        public MonthStatementViewHolder(View view) {
            date = (TextView) view.findViewById(R.id.tv_date);
            userName = (TextView) view.findViewById(R.id.tv_user_name);
            userNo = (TextView) view.findViewById(R.id.tv_user_no);
            accountNo = (TextView) view.findViewById(R.id.tv_account_no);
            cardNumber = (TextView) view.findViewById(R.id.text_card_number);
            rows = new ArrayList<>();
            // row views are looked up by their numbered id names
            for (int i = 0; i < itemCount; i++) {
                FeeItemRowHolder holder = new FeeItemRowHolder();
                // getIdentifier resolves names from ll_item0 to ll_item10, and the matching title
                // and value names, in the app package at run time. Doing this once per inflated
                // card avoids repeating the lookup on each bind.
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

            // The four briefing entry points and their two containers, which getView toggles and
            // wires.
            briefing = (LinearLayout)view.findViewById(R.id.ll_briefing);
            briefingPass = (LinearLayout)view.findViewById(R.id.ll_briefing_pass);
            briefingPark= (LinearLayout)view.findViewById(R.id.ll_briefing_park);
            other= (LinearLayout)view.findViewById(R.id.ll_other);
            otherPass= (LinearLayout)view.findViewById(R.id.ll_other_pass);
            service= (LinearLayout)view.findViewById(R.id.ll_service);
        }
    }

    /**
     * One label and value pair, plus the layout whose visibility bindRows sets.
     */
    public class FeeItemRowHolder {
        public LinearLayout layout;
        public TextView title;
        public TextView content;
    }

}
