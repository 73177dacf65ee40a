/*
 * Shows the current account's name and mobile, and opens the account pages from five tapped views.
 * showAccount reads AppSession.accountInfo on every onResume, so the header catches up after a
 * login or an edit made elsewhere. onClick checks the settings id first, sends any other tap to
 * LoginActivity while accountInfo is null, and otherwise starts the page that matches the tapped
 * id.
 */
package com.ralvano.etc2mobile.mvp.mine.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.CouponListActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.MineInfoEditActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderMenuListActivity;
import com.ralvano.etc2mobile.view.activity.mine.EtcCardListActivity;
import com.ralvano.etc2mobile.view.activity.mine.SettingListActivity;
import com.ralvano.etc2mobile.view.fragment.BaseFragment;
import com.ixvedor.mobile.R;

import app.session.AppSession;

/**
 * The "我的" tab: the signed-in user, and the entries to cards, orders, coupons and settings.
 * Every entry but the settings needs a login first.
 */
public class NewMainMineFragment extends BaseFragment implements View.OnClickListener {
    private TextView nameText;
    private TextView mobileText;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the container for its layout params but does not attach, since the
        // fragment's view is added by the framework.
        View view = inflater.inflate(R.layout.fragment_mine_new, container, false);
        nameText = view.findViewById(R.id.tv_mine_name);
        mobileText = view.findViewById(R.id.tv_mine_mobile);
        view.findViewById(R.id.ll_mine_header).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_etc_card).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_order).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_coupon).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_setting).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showAccount();
    }

    /**
     * With no account, the name line shows the login hint and the mobile is blanked, so no number
     * from an earlier session stays on screen.
     */
    private void showAccount() {
        if (AppSession.accountInfo == null) {
            nameText.setText(R.string.mine_login_hint);
            mobileText.setText("");
        } else {
            nameText.setText(AppSession.accountInfo.userName);
            mobileText.setText(AppSession.accountInfo.mobile);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checked before the login test, so settings open even when signed out.
        if (id == R.id.tv_mine_setting) {
            startActivity(new Intent(hostActivity, SettingListActivity.class));
            return;
        }
        // For example, tapping tv_mine_order with no account opens LoginActivity and not
        // OrderMenuListActivity.
        if (AppSession.accountInfo == null) {
            LoginActivity.launch(hostActivity);
            return;
        }
        // Once signed in, an id with no branch below does nothing.
        if (id == R.id.ll_mine_header) {
            startActivity(new Intent(hostActivity, MineInfoEditActivity.class));
        } else if (id == R.id.tv_mine_etc_card) {
            startActivity(new Intent(hostActivity, EtcCardListActivity.class));
        } else if (id == R.id.tv_mine_order) {
            startActivity(new Intent(hostActivity, OrderMenuListActivity.class));
        } else if (id == R.id.tv_mine_coupon) {
            startActivity(new Intent(hostActivity, CouponListActivity.class));
        }
    }
}
