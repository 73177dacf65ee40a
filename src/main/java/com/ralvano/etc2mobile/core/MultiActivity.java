/*
 * Activity that hosts MultiFragment pages inside a single FrameLayout created in initLayout. Every
 * setContentView overload is redirected into that frame, replacing its children, and startFragment
 * swaps pages in the same frame, optionally pushing the change onto the back stack. Back presses
 * go first to the visible MultiFragment's interceptBack, then to the normal activity handling.
 */
package com.ralvano.etc2mobile.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ixvedor.mobile.R;

import permission.AppLog;

/**
 * 简易Fragment页面管理Activity<br>
 *
 */
public abstract class MultiActivity extends BaseActivity {

    /**
     * Null until initLayout runs, so the setContentView overrides and the fragment methods must
     * not be called before it.
     */
    protected ViewGroup contentLayout;

    /**
     * 界面切换
     */
    private void showFragment(MultiFragment fragment, boolean addToBackStack) {
        AppLog.debugWithTag("MultiActivity", "Displayed startNewFragment=> " + fragment.getClass());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Animations are set only when a page is already shown, so the first page appears without
        // an enter animation; window_enter plays when pushing and window_exit when popping back.
        if (getSupportFragmentManager().findFragmentById(contentLayout.getId()) != null) {
            transaction.setCustomAnimations(R.anim.window_enter, 0,
                                            0, R.anim.window_exit);
        }
        if (addToBackStack) {
            // commitAllowingStateLoss lets the switch happen even after the activity state was
            // saved, at the cost of the change possibly not surviving a restore.
            transaction.replace(contentLayout.getId(), fragment).
                    addToBackStack(null).commitAllowingStateLoss();
        } else {
            transaction.replace(contentLayout.getId(), fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment visibleFragment = getSupportFragmentManager().findFragmentById(contentLayout.getId());
        if (visibleFragment instanceof MultiFragment) {
            boolean intercepted = ((MultiFragment) visibleFragment).interceptBack();
            if (intercepted) {
                return;
            }
        }
        // Reached when no MultiFragment is visible or it returned false; the default handling pops
        // the fragment back stack if it has entries.
        super.onBackPressed();
    }

    /**
     * 初始化内容布局<br>
     * 如无特殊需求，不可重写该方法<br>
     * 可以通过setContentView()方法设置界面
     */
    @Override
    protected void initLayout() {
        super.initLayout();
        contentLayout = new FrameLayout(this);
        contentLayout.setId(R.id.main_content);
        // Calls super so the frame is installed by the real implementation and not by the override
        // below, which would try to add the frame into itself.
        super.setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(int layoutResID) {
        contentLayout.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, contentLayout);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentLayout.removeAllViews();
        contentLayout.addView(view, params);
    }

    @Override
    public void setContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 开启一个Fragment页面
     */
    public void startFragment(MultiFragment fragment, Bundle args,boolean addToBackStack) {
        if (args != null) {
            fragment.setArguments(args);
        }
        // Guarantees every page has a non-null arguments Bundle; a non-null args replaces any
        // arguments set earlier.
        if(fragment.getArguments() == null){
            fragment.setArguments(new Bundle());
        }
        showFragment(fragment, addToBackStack);
    }
}
