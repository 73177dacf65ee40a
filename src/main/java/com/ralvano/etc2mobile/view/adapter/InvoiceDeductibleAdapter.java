/*
 * Builds a two-level checklist of groups and their trips. Each tap writes only the beans' check
 * flags, then refreshes the whole list. A group click pushes its state down to every trip. A trip
 * click marks its group checked only when all of its trips are. afterCheckChanged then sets the
 * select-all box from the groups and calls calculateTotalMoney, which walks the same beans to sum
 * the checked amounts, write the total and set Next. The check state lives only in the beans, and
 * the caller's list is held by reference.
 */
package com.ralvano.etc2mobile.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.data.entity.InvoiceExpandnableListInfo;
import com.ralvano.etc2mobile.util.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Invoiceable items of the apply page: one group per card/record with its trips as children. Each
 * group and trip has a check box; the total of the checked amounts (yuan) is shown in the balance
 * text, and Next is usable only while something is checked (green07, else gray04, as the page
 * does). The select-all box follows whether every group is checked.
 */
public class InvoiceDeductibleAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Not final, because setData swaps it. When it is null, the counts and the total are zero.
     */
    private List<InvoiceExpandnableListInfo.DataBean> groups;
    /**
     * These views are owned by the page. Any of them may be null, and it is then skipped.
     */
    private final TextView balanceText;
    private final CheckBox selectAllBox;
    private final Button nextButton;

    public InvoiceDeductibleAdapter(Context context, List<InvoiceExpandnableListInfo.DataBean> groups,
                                    TextView balanceText, CheckBox selectAllBox, Button nextButton) {
        this.context = context;
        this.groups = groups;
        this.balanceText = balanceText;
        this.selectAllBox = selectAllBox;
        this.nextButton = nextButton;
    }

    /**
     * Redraws the rows but does not recompute the total. Call refresh or calculateTotalMoney for
     * that.
     */
    public void setData(List<InvoiceExpandnableListInfo.DataBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    /** Redraws the rows and the total. */
    public void refresh() {
        notifyDataSetChanged();
        calculateTotalMoney();
    }

    /**
     * Turns an amount string into yuan. Null, blank or unparseable text counts as 0, so one bad
     * amount only drops that item from the sum. For example, " 8.50 " gives 8.5 and "abc" gives 0.
     */
    private static double amountOf(String amount) {
        if (amount == null || amount.trim().isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(amount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Sums the checked trips (a group without trips counts with its own amount when checked),
     * shows the sum and sets Next. Returns the sum in yuan.
     */
    public double calculateTotalMoney() {
        double total = 0;
        boolean anyChecked = false;
        if (groups != null) {
            for (InvoiceExpandnableListInfo.DataBean group : groups) {
                List<InvoiceExpandnableListInfo.DataBean.TransListBean> trips = group.getTransList();
                // A group with a null or empty trip list is summed by its own flag, using
                // transAmount and falling back to totalAmount. A group that has trips adds only
                // through its trips, so its own flag adds nothing.
                if (trips == null || trips.isEmpty()) {
                    if (group.isCheck()) {
                        anyChecked = true;
                        total += amountOf(group.getTransAmount() != null ? group.getTransAmount() : group.getTotalAmount());
                    }
                    continue;
                }
                for (InvoiceExpandnableListInfo.DataBean.TransListBean trip : trips) {
                    if (trip.isCheck()) {
                        anyChecked = true;
                        total += amountOf(trip.getTransAmount());
                    }
                }
            }
        }
        if (balanceText != null) {
            // Formats with two decimals. Checked trips of "12.5" and "7" give 19.5, shown as
            // "¥19.50"; with nothing checked it shows "¥0.00".
            balanceText.setText(StringUtil.moneyPrefix() + new DecimalFormat("0.00").format(total));
        }
        if (nextButton != null) {
            // The flags decide, not the sum, so a checked item with a zero amount still enables
            // Next.
            nextButton.setClickable(anyChecked);
            nextButton.setBackgroundResource(anyChecked ? R.color.green07 : R.color.gray04);
        }
        return total;
    }

    private void afterCheckChanged() {
        // Starts true only for a non-empty list, so a null or empty list leaves select-all
        // unchecked. Any unchecked group then turns the result false.
        boolean allChecked = groups != null && !groups.isEmpty();
        if (groups != null) {
            for (InvoiceExpandnableListInfo.DataBean group : groups) {
                allChecked &= group.isCheck();
            }
        }
        // The box is set only when its state differs from the computed one.
        if (selectAllBox != null && selectAllBox.isChecked() != allChecked) {
            selectAllBox.setChecked(allChecked);
        }
        notifyDataSetChanged();
        calculateTotalMoney();
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null trip list counts as no children.
        List<InvoiceExpandnableListInfo.DataBean.TransListBean> trips = groups.get(groupPosition).getTransList();
        return trips == null ? 0 : trips.size();
    }

    @Override
    public InvoiceExpandnableListInfo.DataBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public InvoiceExpandnableListInfo.DataBean.TransListBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getTransList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The ids are positions and not stable, so they shift whenever the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Every text, box state and listener is set again below, so a recycled row keeps nothing
        // from its former group.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invoice_deductible_group, parent, false);
        }
        final InvoiceExpandnableListInfo.DataBean group = groups.get(groupPosition);
        CheckBox checkBox = convertView.findViewById(R.id.cb_group);
        TextView titleText = convertView.findViewById(R.id.tv_group_title);
        TextView moneyText = convertView.findViewById(R.id.tv_group_money);
        // "1" marks the merged common trips, the others are per card.
        titleText.setText("1".equals(group.getTransSourceType()) ? "通行费" : "卡号：" + group.getCardNo());
        moneyText.setText(StringUtil.moneyPrefix() + (group.getTotalAmount() != null ? group.getTotalAmount() : group.getTransAmount()));
        checkBox.setChecked(group.isCheck());
        // This is a click listener, not a check-change listener, so the setChecked call during
        // binding does not trigger it.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so its state is the new choice.
                boolean check = ((CheckBox) v).isChecked();
                group.setCheck(check);
                if (group.getTransList() != null) {
                    for (InvoiceExpandnableListInfo.DataBean.TransListBean trip : group.getTransList()) {
                        trip.setCheck(check);
                    }
                }
                afterCheckChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invoice_deductible_child, parent, false);
        }
        final InvoiceExpandnableListInfo.DataBean group = groups.get(groupPosition);
        final InvoiceExpandnableListInfo.DataBean.TransListBean trip = group.getTransList().get(childPosition);
        CheckBox checkBox = convertView.findViewById(R.id.cb_child);
        TextView titleText = convertView.findViewById(R.id.tv_child_title);
        TextView timeText = convertView.findViewById(R.id.tv_child_time);
        TextView moneyText = convertView.findViewById(R.id.tv_child_money);
        // Shows the entry and exit names when either is non-empty, and otherwise shows the trip
        // number.
        if (StringUtil.isNotEmpty(trip.getEntryName()) || StringUtil.isNotEmpty(trip.getExitName())) {
            titleText.setText(trip.getEntryName() + " - " + trip.getExitName());
        } else {
            titleText.setText(trip.getTransNo());
        }
        timeText.setText(trip.getTransTime());
        moneyText.setText(StringUtil.moneyPrefix() + trip.getTransAmount());
        checkBox.setChecked(trip.isCheck());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three trips, checking one leaves the group unchecked. Checking the third
                // turns every flag true and checks the group, and afterCheckChanged then carries
                // that to select-all.
                trip.setCheck(((CheckBox) v).isChecked());
                // A group counts as checked while all of its trips are.
                boolean all = true;
                for (InvoiceExpandnableListInfo.DataBean.TransListBean each : group.getTransList()) {
                    all &= each.isCheck();
                }
                group.setCheck(all);
                afterCheckChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
