/*
 * Shows one refund record on a detail screen. onCreate inflates the layout and passes the
 * launching intent to loadFromIntent, which needs both an ETCCardInfo extra and a RefundItem extra
 * and closes the screen if either is missing. showDetail then fills fixed text views and rebuilds
 * two tables of label/value rows, each row built by addRow.
 */
package com.ralvano.etc2mobile.module.refund;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralvano.etc2mobile.core.MultiActivity;
import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.RefundItem;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import permission.DateFormatUtils;
import permission.StyledTextBuilder;
import app.util.ToastUtil;
import permission.ViewFinder;

public class RefundDetailActivity extends MultiActivity {
    /**
     * Bound to this activity and used by showDetail to reach its views, which exist only after
     * onCreate has set the layout.
     */
    private final ViewFinder viewFinder = new ViewFinder(this);

    @SuppressLint("DefaultLocale")
    private void showDetail(ETCCardInfo card, RefundItem item) {
        StyledTextBuilder builder = new StyledTextBuilder();
        builder.append("￥");
        // Amounts are integers divided by 100 and shown with two decimals, so a refundCash of
        // 12345 reads 123.45. The refund amount is styled, and the charged amount on the line
        // below is plain text.
        builder.appendStyled(String.format("%.2f", item.refundCash / 100.), 1, 2f, 0, 0, null);
        builder.appendStyled("\n ", 0, 0.5f, 0, 0, null);
        builder.append(String.format("扣费 ￥%.2f", item.cash / 100.));
        viewFinder.findTextView(R.id.txt_refundCash).setText(builder);

        viewFinder.findTextView(R.id.group_0_item0).setText(item.enTransTime);
        viewFinder.findTextView(R.id.group_0_item1).setText(String.format("入口站点：%s", item.enStationName));
        viewFinder.findTextView(R.id.group_0_item2).setText(item.exTransTime);
        viewFinder.findTextView(R.id.group_0_item3).setText(String.format("出口站点：%s", item.exStationName));

        TableLayout tableLayout = viewFinder.findViewOfType(R.id.ll_group_1, TableLayout.class);
        // Clearing first stops rows from piling up if this runs again. It also resets the child
        // count that addRow checks when it decides on a top margin.
        tableLayout.removeAllViews();
        addRow(tableLayout, "车牌号", item.vehiclePlateNo, null);
        addRow(tableLayout, "ETC卡号", item.etcCardNo, null);

        tableLayout = viewFinder.findViewOfType(R.id.ll_group_2, TableLayout.class);
        tableLayout.removeAllViews();
        addRow(tableLayout, "用户名", item.accountName, null);
        addRow(tableLayout, "银行名称", item.bankName, null);
        // The bank card number is shown only after passing through DateFormatUtils.mask with 4, 4
        // and '*'.
        addRow(tableLayout, "银行卡号", DateFormatUtils.mask(item.accountId, 4, 4, '*'), null);
        addRow(tableLayout, "资金退回方式", item.refundPathTypeDesc, null);
        // Only the refund progress row passes its own text colour; every other row passes null and
        // takes addRow's default.
        addRow(tableLayout, "退费进度", item.refundStatusDesc, -14849880);
        addRow(tableLayout, "操作时间", item.operationTime, null);

        // A null remark clears the memo view instead of being passed to setText.
        viewFinder.findTextView(R.id.txt_memo).setText(item.remark == null ? "" : item.remark);
    }

    /**
     * Appends a two-column row to the given table and returns it: a title on the left, and a
     * right-aligned value that takes the remaining width. A null title or content shows as empty
     * text, and a null textColor uses a fixed default.
     */
    private TableRow addRow(TableLayout tableLayout, String title, String content, Integer textColor) {
        TableRow tableRow = new TableRow(this);
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first row gets no top margin. Each later row uses the table's top padding as its
        // margin, so the gap between rows matches the table's inset.
        if (tableLayout.getChildCount() > 0)
            layoutParams.topMargin = tableLayout.getPaddingTop();
        tableLayout.addView(tableRow, layoutParams);

        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(getResources().getColor(R.color.text_ziti));
        textView.setText(title == null ? "" : title);
        tableRow.addView(textView, new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(textColor == null ? -13421773 : textColor);
        textView.setGravity(Gravity.RIGHT);
        textView.setText(content == null ? "" : content);
        // Width 0 with weight 1 gives the value column all the width the title leaves, and RIGHT
        // gravity pushes its text to the row's far edge.
        tableRow.addView(textView, new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return tableRow;
    }

    private void loadFromIntent(Intent intent) {
        ETCCardInfo card = (ETCCardInfo)intent.getSerializableExtra("ETCCardInfo");
        RefundItem item = (RefundItem)intent.getSerializableExtra("RefundItem");
        // Both extras are required. Without them the screen shows a toast and finishes, and the
        // return keeps showDetail from ever getting null.
        if (card == null || item == null) {
            ToastUtil.show(this, "参数错误");
            finish();
            return;
        }

        showDetail(card, item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the action bar lookup and before loadFromIntent, because
        // showDetail reads views from it.
        super.setContentView(R.layout.module_refund_cost_detail);

        MyActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        loadFromIntent(getIntent());
    }
}
