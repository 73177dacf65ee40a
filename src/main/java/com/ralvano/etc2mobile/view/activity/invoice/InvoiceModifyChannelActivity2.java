/*
 * Shows the same two-channel list as InvoiceModifyChannelActivity with both panels hidden, and
 * marks the current channel taken from the CanSendFlag extra. A tap on any row works out whether
 * it differs from the current flag, stores the new flag in canSendFlag and closes the activity.
 * initData uses canSendFlag, so it depends on initLayout having read the extra first.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapter.ChannelInfoAdapter;

import com.ralvano.etc2mobile.data.entity.SingleInvoiceModifyChannelInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import java.util.ArrayList;

public class InvoiceModifyChannelActivity2 extends BaseActivity {
    private boolean changed;
    private ChannelInfoAdapter adapter;
    private String issueUserNo,canSendFlag;
    public static final ArrayList<SingleInvoiceModifyChannelInfo> channelList = new ArrayList<>();
    static{
        channelList.add(new SingleInvoiceModifyChannelInfo("0", "北京ETC电子发票服务平台",R.string.invoice_hint_bj));
        channelList.add(new SingleInvoiceModifyChannelInfo("1", "收费公路全国发票服务平台",R.string.invoice_hint));
    }
    @BindView(R.id.rl_invoice_bj_etc) RelativeLayout rl_invoice_bj_etc;
    @BindView(R.id.rl_invoice_toll_road) RelativeLayout rl_invoice_toll_road;
    @BindView(R.id.invoice_info_list) ListView invoice_info_list;
    @BindView(R.id.bt_invoice_bj_etc_next) Button bt_invoice_bj_etc_next;
    @BindView(R.id.bt_invoice_toll_road_next) Button bt_invoice_toll_road_next;

    @Override
    protected void initData(Bundle savedInstanceState) {
        initChannelList();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invoice_modify_channel);
        ButterKnife.bind(this);
        MyActionBar actionBar = (MyActionBar) findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        rl_invoice_bj_etc.setVisibility(View.GONE);//设置不可见
        rl_invoice_toll_road.setVisibility(View.GONE);//设置不可见
        Intent intent = getIntent();
        issueUserNo = intent.getStringExtra("IssueUserNo");
        canSendFlag = intent.getStringExtra("CanSendFlag");
        // Only null defaults to "0". Integer.valueOf in initChannelList needs the value to be a
        // number that indexes a row.
        if(canSendFlag==null)
            canSendFlag="0";
    }
    /**
     * 初始化Item
     */
    private void initChannelList() {
        // This first check picks row 0 for "0" and row 1 for any other value. The check after
        // setAdapter marks the row whose number equals canSendFlag.
        if("0".equals(canSendFlag))
            invoice_info_list.setItemChecked(0,true);
        else
            invoice_info_list.setItemChecked(1,true);
        adapter=new ChannelInfoAdapter(channelList, this);
        invoice_info_list.setAdapter(adapter);
        invoice_info_list.setItemChecked(Integer.valueOf(canSendFlag),true);
        // 点击监听器
        invoice_info_list.setOnItemClickListener((parent, view, position, id) -> {
            onChannelItemSelected(parent, view, position, id);
        });
    }
    private void onChannelItemSelected(AdapterView parent, View view, int position, long id) {
        // The position is compared as text with the current flag. For example, tapping row 1 while
        // canSendFlag is "0" makes changed true, and tapping row 0 makes it false.
        if (String.valueOf(position).equals(canSendFlag)) { changed = false;
        } else { changed = true; }
        // Every position other than 0 maps to flag "1".
        if (position == 0) { canSendFlag = "0";
        } else {canSendFlag = "1";}
        finish();
    }
}
