/*
 * Shows a two-entry order menu and opens the chosen order list screen, sending the user to login
 * first when no account is signed in. onCreate builds the entries from saved preferences and the
 * session, gives them to OrderMenuAdapter, and registers item clicks. A click stores its target in
 * info; if login is needed, onActivityResult reuses that stored target when login returns
 * RESULT_OK. Each opened screen gets the extra is_from_my_order set to true.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import app.order.list.OrderMenuAdapter;
import app.session.AppSession;
import app.util.PrefsHelper;
import com.ralvano.etc2mobile.data.entity.OrderMenuListEntity;
import com.ralvano.etc2mobile.data.entity.SingleItemInfo;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */

public class OrderMenuListActivity extends BaseActivity {
    /**
     * Request code for the login screen; onActivityResult only continues to a target when the
     * result carries this code.
     */
    private final int RC_LOGIN = 0x65;
    private OrderMenuAdapter menuAdapter;
    /**
     * Last chosen target, kept across the login round trip so a successful login can open it.
     */
    private SingleItemInfo info;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // info is null if no menu entry was tapped yet, so a login result alone opens nothing.
        if (requestCode == RC_LOGIN && resultCode == RESULT_OK && info != null) {
            startTargetActivity(info);
        }
    }
/**
 * 处理菜单项点击
 */
private void handleMenuEntry(OrderMenuListEntity entity) {
    // Ids 1 and 2 match the entries built in getMenuEntries; any other id does nothing.
    switch (entity.getId()) {
        case 1: // ETC订单列表
            // Assigned before the login check so that onActivityResult knows where to go once
            // login succeeds.
            info = new SingleItemInfo(0, true, OrderActivity.class);
            if (AppSession.accountInfo == null) {
                startActivityForResult(new Intent(this, LoginActivity.class), RC_LOGIN);
            } else {
                info = new SingleItemInfo(0, true, OrderActivity.class);
                startTargetActivity(info);
            }
            break;
        case 2: // 充值订单列表
            info = new SingleItemInfo(0, true, RechargeOrderActivity.class);
            if (AppSession.accountInfo == null) {
                startActivityForResult(new Intent(this, LoginActivity.class), RC_LOGIN);
            } else {
                info = new SingleItemInfo(0, true, RechargeOrderActivity.class);
                startTargetActivity(info);
            }
            break;
    }
}

    /**
     * 跳转activity
     */
private void startTargetActivity(SingleItemInfo info) {
    // Repeats the login check so the post-login path also opens the target only with an account;
    // otherwise login is started again with RC_LOGIN.
    if (info.isNeedLogin && AppSession.accountInfo == null) {
        startActivityForResult(new Intent(this, LoginActivity.class), RC_LOGIN);
    } else {
        Intent i = new Intent(activity, info.clazz);
        i.putExtra("is_from_my_order", true);
        startActivity(i);
    }
}

@Override
protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_menu_list);

    actionBar = findViewById(R.id.action_bar);
    actionBar.setOnActionBarClickListener(this);
    ListView lvMenu = findViewById(R.id.lv_order_menu_list);
    menuAdapter = new OrderMenuAdapter(this, getMenuEntries());
    lvMenu.setAdapter(menuAdapter);
    bindItemClicks();
}

/**
 * 初始化数据
 */
private List<OrderMenuListEntity> getMenuEntries() {
    List<OrderMenuListEntity> list = new ArrayList<>();
    boolean mimemyorder = PrefsHelper.getBooleanOrDefault("mimemyorder", false);
    // Example: with an account and mimemyorder true this is true; with no account it stays false
    // whatever the preferences say.
    boolean showEtcOrder = mimemyorder && AppSession.accountInfo != null;// ETC订单
    // With an account, a true value stored under the account tag forces the flag to true;
    // otherwise the result from the line above is kept.
    showEtcOrder = AppSession.accountInfo != null && PrefsHelper.getBooleanOrDefault(PrefsHelper.getAccountTag(), false) ? true : showEtcOrder;

    list.add(new OrderMenuListEntity(1, R.drawable.icon_dd, "ETC订单", showEtcOrder));
    // The recharge entry always gets false for this flag, unlike the ETC entry.
    list.add(new OrderMenuListEntity(2, R.drawable.icon_yl_card, "充值订单", false));
    return list;
}

/**
 * 绑定item点击事件
 */
public void bindItemClicks() {
    // Each tapped entry goes to handleMenuEntry, which decides between login and direct launch.
    menuAdapter.setOnItemClickListener((entity) -> {
        handleMenuEntry(entity);
    });
}

}
