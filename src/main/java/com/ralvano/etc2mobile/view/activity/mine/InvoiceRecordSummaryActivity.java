/*
 * Shows the details of one invoice application as a column of title and value rows, followed by a
 * link row that opens the recharge list. initLayout inflates the screen and stores the container.
 * initData reads the InvoicePostQueryInfo from the "postQueryInfo" extra, builds the rows and adds
 * them in order. initData writes into summaryContainer, so it needs initLayout to have run first.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.CardUtils;
import app.util.DateUtil;

import com.ralvano.etc2mobile.data.entity.InvoicePostInfo;
import com.ralvano.etc2mobile.data.entity.InvoicePostQueryInfo;
import com.ralvano.etc2mobile.data.entity.ViewSimpleItemInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class InvoiceRecordSummaryActivity extends BaseActivity {
    private InvoicePostQueryInfo queryInfo;
    private LinearLayout summaryContainer;

    /**
     * Rows are inflated with no parent, so the layout attributes on the XML root are not applied.
     * Only the row at position 0 shows its top divider.
     */
    private View createSummaryRow(int pos, String title, String content) {
        View view = LayoutInflater.from(app).inflate(R.layout.item_invoice_record_summary, null);
        if (pos == 0) {
            view.findViewById(R.id.top_line).setVisibility(View.VISIBLE);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_context)).setText(content);
        return view;
    }

    /**
     * The link row reuses the summary row layout. It is given a top margin of space_px_70, black
     * title text and a visible icon. Its value view is hidden with INVISIBLE, so it still takes up
     * space.
     */
    private View createLinkRow(String title) {
        View view = LayoutInflater.from(app).inflate(R.layout.item_invoice_record_summary, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.space_px_70), 0, 0);
        view.setLayoutParams(params);

        TextView tv = view.findViewById(R.id.tv_title);
        tv.setText(title);
        tv.setTextColor(getResources().getColor(R.color.black));
        view.findViewById(R.id.tv_context).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.top_line).setVisibility(View.VISIBLE);
        view.findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        queryInfo = (InvoicePostQueryInfo) getIntent().getSerializableExtra("postQueryInfo");
        // The extra is cast without a check. A missing extra leaves queryInfo null, and the next
        // line would then fail.
        final InvoicePostInfo postInfo = queryInfo.postInfo;
        List<ViewSimpleItemInfo> list = new ArrayList<>();
        list.add(new ViewSimpleItemInfo("申请流水号：", postInfo.post_SERIAL));
        list.add(new ViewSimpleItemInfo("申请时间：", DateUtil.formatMillisString(postInfo.register_DATE, "yyyy-MM-dd HH:mm:ss")));
        list.add(new ViewSimpleItemInfo("开票金额 ：", "¥ " + CardUtils.formatFenStringToYuan(postInfo.amount)));
        list.add(new ViewSimpleItemInfo("发票项目：", "代收通行费"));
        // An empty courier name gives one placeholder row and no tracking-number row. This makes
        // 17 rows in all, or 18 when a courier name is present.
        if (TextUtils.isEmpty(postInfo.courier_NAME)) {
            list.add(new ViewSimpleItemInfo("快递公司：", "暂无快递信息"));
        } else {
            list.add(new ViewSimpleItemInfo("快递公司：", postInfo.courier_NAME));
            list.add(new ViewSimpleItemInfo("快递单号：", postInfo.courier_NO));
        }
        list.add(new ViewSimpleItemInfo("发票抬头：", postInfo.payer_NAME));
        list.add(new ViewSimpleItemInfo("纳税人识别号：", postInfo.payer_TAX_CODE));
        list.add(new ViewSimpleItemInfo("开票地址：", postInfo.payer_ADDRESS));
        list.add(new ViewSimpleItemInfo("电话：", postInfo.payer_PHONE));
        list.add(new ViewSimpleItemInfo("银行开户行：", postInfo.payer_BANK_NAME));
        list.add(new ViewSimpleItemInfo("银行账号：", postInfo.payer_BANK_ACCOUNT));
        list.add(new ViewSimpleItemInfo("邮寄地址：", postInfo.address));
        list.add(new ViewSimpleItemInfo("收件人：", postInfo.linkman));
        list.add(new ViewSimpleItemInfo("联系电话：", postInfo.telephone_NO));
        // Only the three listed status codes get their own labels. Any other code shows the
        // fallback label.
        switch (postInfo.post_STATUS) {
            case 1301:
                list.add(new ViewSimpleItemInfo("状态：", "已登记"));
                break;
            case 1302:
                list.add(new ViewSimpleItemInfo("状态：", "已开票"));
                break;
            case 1305:
                list.add(new ViewSimpleItemInfo("状态：", "无效记录"));
                break;
            default:
                list.add(new ViewSimpleItemInfo("状态：", "暂无"));
                break;
        }
        list.add(new ViewSimpleItemInfo("账号：", postInfo.account_NO));
        list.add(new ViewSimpleItemInfo("卡号：", postInfo.card_NO));
        for (int i = 0; i < list.size(); i++) {
            // The list index is passed as the row position, so only the first row gets a top
            // divider.
            summaryContainer.addView(createSummaryRow(i, list.get(i).title, list.get(i).state));
        }
        View detailsLink = createLinkRow("开票明细");
        detailsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(app, InvoiceRecordDetailsActivity.class);
                // Passes the application id under the extra key that InvoiceRecordDetailsActivity
                // reads in initViews.
                intent.putExtra("postId", postInfo.post_ID);
                startActivity(intent);
            }
        });
        summaryContainer.addView(detailsLink);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invoice_record_summary);
        summaryContainer = findViewById(R.id.record_summary);

        MyActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
    }
}
