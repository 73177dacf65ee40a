/*
 * Shows a three-page swipeable guide built from inflated layouts, where the last page holds
 * buttons that open the main, register or login screen and then close this one. A page-change
 * listener keeps currentPage in step with the pager, so Back steps one page left and exits the app
 * from the first page. The inner adapter serves views straight from the pages list, so the list
 * has to be filled before the adapter is attached. onCreate also stores the "recoverinstalled"
 * flag as true once the pages are set up.
 */
package com.ralvano.etc2mobile.mvp.main.view.impl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.RegisterActivity;
import com.ralvano.etc2mobile.view.ui.autoscroll.CirclePageIndicator;
import com.ixvedor.mobile.R;

import java.util.ArrayList;

import app.util.PrefsHelper;

import app.ui.base.BaseView;

import app.base.BasePresenter2;

/**
 * 引导页
 */
@SuppressLint("NonConstantResourceId")
public class GuideActivity extends BaseMvpActivity<BasePresenter2<BaseView>> implements View.OnClickListener {

    @BindView(R.id.guide_viewpager)
    ViewPager mGuideViewPager;
    @BindView(R.id.guide_indicator)
    CirclePageIndicator mGuideIndicator;

    /**
     * Page views in swipe order; the adapter indexes this list by position, so its size is the
     * page count, three after onCreate.
     */
    private ArrayList<View> pages = new ArrayList<>();
    /**
     * Index of the visible page, changed by the page-change listener and by onBackPressed; it
     * starts at 0, the pager's first page.
     */
    private int currentPage = 0;

    @Override
    protected BasePresenter2<BaseView> createPresenter() {
        return new BasePresenter2<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void onBackPressed() {
        // Example: on page 2, Back sets currentPage to 1 and scrolls there; only on page 0 does
        // Back leave, through exitApp, instead of going to a previous screen.
        if (currentPage > 0) {
            int targetPage = currentPage - 1;
            currentPage = targetPage;
            mGuideViewPager.setCurrentItem(targetPage);
        } else {
            LeSuTongApplication.getInstance().exitApp();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pages are inflated with no parent, so the adapter can add them to the pager itself.
        LayoutInflater mInflater = LayoutInflater.from(app);
        pages.add(mInflater.inflate(R.layout.item_guide_view01, null));
        pages.add(mInflater.inflate(R.layout.item_guide_view02, null));
        View guideView3 = mInflater.inflate(R.layout.item_guide_view03, null);
        // Only the third page gets click handlers, and all three buttons go to onClick.
        guideView3.findViewById(R.id.main_page).setOnClickListener(this);
        guideView3.findViewById(R.id.register_page).setOnClickListener(this);
        guideView3.findViewById(R.id.login_page).setOnClickListener(this);
        pages.add(guideView3);
        // The adapter is attached only after all three pages are in the list, because getCount
        // reads the list size.
        mGuideViewPager.setAdapter(new GuidePagerAdapter());
        mGuideIndicator.setViewPager(mGuideViewPager);
        mGuideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage matched to swipes, so Back steps from the page actually shown.
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
        // Sets the "recoverinstalled" preference to true every time this screen is created.
        PrefsHelper.putBoolean("recoverinstalled", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the page views; if the adapter is asked again, getCount returns 0.
        pages.clear();
        mGuideViewPager = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_page:
                startActivity(new Intent(app, MainActivity.class));
                break;
            case R.id.register_page:
                // Only register and login receive the "isFistStart" extra set to true, and
                // MainActivity gets none.
                startActivity(new Intent(app, RegisterActivity.class).putExtra("isFistStart", true));
                break;
            case R.id.login_page:
                startActivity(new Intent(app, LoginActivity.class).putExtra("isFistStart", true));
                break;
        }
        // finish runs after every branch, so the guide does not stay behind the screen just
        // started.
        finish();
    }

    /**
     * Adapter over the fixed pages list: it adds and removes the same view objects instead of
     * creating new ones, and uses each view itself as its page key.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position), 0);
            // Returns the very view that was added, which isViewFromObject then matches by
            // identity.
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Left empty, so this screen ignores terminal status changes.
     */
    @Override
    public void onTerminalStatusChange(SmartCardConstants.TerminalModel terminal, SmartCardConstants.ReaderModel reader,
            int status, Intent data) {

    }
}
