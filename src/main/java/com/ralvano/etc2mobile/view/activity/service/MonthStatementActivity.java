/*
 * Hosts two statement fragments, one for the main account and one for other accounts, in the same
 * container, and switches between them by showing one and hiding the other. initLayout adds both
 * fragments, shows the main one, then wires the radio group and checks its main-account button.
 * The fragment manager field set in addFragments is needed by every later showFragment call.
 */
package com.ralvano.etc2mobile.view.activity.service;

import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.fragment.MonthStatementMainFragment;
import com.ralvano.etc2mobile.view.fragment.MonthStatementOtherFragment;
import com.ixvedor.mobile.R;

/**
 * 主账户和其他账户对账单信息
 */
public class MonthStatementActivity extends BaseActivity {

    /**
     * Set in addFragments; showFragment uses it and so must run after.
     */
    private FragmentManager supportFragmentManager;
    MonthStatementMainFragment mainFragment;
    MonthStatementOtherFragment otherFragment;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_month_statement);
        findViewById(R.id.iv_back).setOnClickListener(this);
        accountTypeGroup = findViewById(R.id.rg_main_month);
        addFragments();
        showFragment(0);
        setAccountTypeListener();
    }

    private void addFragments() {
        supportFragmentManager = getSupportFragmentManager();
        // Looking up by tag reuses fragments the manager restored after recreation, so the
        // container never gets a second copy of either.
        mainFragment = (MonthStatementMainFragment) supportFragmentManager.findFragmentByTag("monthStatementMainFragment");
        otherFragment = (MonthStatementOtherFragment) supportFragmentManager.findFragmentByTag("monthStatementOtherFragment");
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (mainFragment == null) {
            mainFragment = new MonthStatementMainFragment();
            transaction.add(R.id.base_fram_month, mainFragment, "monthStatementMainFragment");
        }
        if (otherFragment == null) {
            otherFragment = new MonthStatementOtherFragment();
            transaction.add(R.id.base_fram_month, otherFragment, "monthStatementOtherFragment");
        }
        // Both fragments are added, visible, in one transaction; showFragment then hides one of
        // them.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private RadioGroup accountTypeGroup;

    private void setAccountTypeListener() {
        // 选择主账号还是其他账号
        accountTypeGroup.setOnCheckedChangeListener(this::onAccountTypeChecked);
        // The listener is set before this check, so checking fires it and shows the main fragment
        // again.
        accountTypeGroup.check(R.id.master_account_month);
    }

    private void onAccountTypeChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.master_account_month:
                // 主账号
            	showFragment(0);
                break;
            case R.id.other_account_month:
                // 其他账号
            	showFragment(1);
                break;
        }
    }
    /**
     * Index 0 shows the main fragment; any other index shows the other-accounts fragment.
     */
    private void showFragment(int index){
    	 FragmentTransaction transaction = supportFragmentManager.beginTransaction();
         if (index == 0) {
             transaction.show(mainFragment).hide(otherFragment);
         } else {
             transaction.show(otherFragment).hide(mainFragment);
         }
         transaction.commitAllowingStateLoss();
    }

}
