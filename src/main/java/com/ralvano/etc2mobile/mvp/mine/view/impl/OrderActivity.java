/*
 * Shows the user's orders on two swipeable pages, unfinished at index 0 and finished at index 1.
 * Tapping the headers or swiping changes the page, and onPageSelected recolours the headers to
 * match. A caller can start a confirming activity through startForResult. The order info passed in
 * is kept, and when that activity returns RESULT_OK for request 1017 it goes to the presenter's
 * showOffLabelConfirm. notifyStateChanged passes a processing flag on to the registered listener,
 * but only once the finished page's fragment exists.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.OffLabelOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.mine.view.fragment.OrderFinishedFragment;
import com.ralvano.etc2mobile.mvp.mine.view.fragment.OrderUnFinishedFragment;
import com.ralvano.etc2mobile.view.activity.mine.OrderListActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.ui.listener.EmptyCallback;
import contract.OffLabelOrderContract;
import app.presenter5.OffLabelConfirmPresenter;

public class OrderActivity extends BaseMvpActivity<OffLabelOrderContract>
        implements EmptyCallback {

    @BindView(R.id.tv_unfinished)
    TextView mTvUnFinished;
    @BindView(R.id.iv_unfinished)
    ImageView mIvUnFinished;
    @BindView(R.id.tv_finished)
    TextView mTvFinished;
    @BindView(R.id.iv_finished)
    ImageView mIvFinished;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.order_help)
    View mOrderHelp;
    @BindView(R.id.action_bar)
    MyActionBar myActionBar;

    /**
     * Index of the first page shown, read from the "currItem" extra with a default of 0.
     */
    private int currentItem = 0;
    /**
     * Cached page fragments. getItem creates them lazily and instantiateItem overwrites them with
     * whatever instance the pager actually attaches.
     */
    private Fragment unfinishedFragment, finishedFragment;
    private FragmentManager fragmentManager;
    private OnStateChangeListener stateListener;

    /**
     * Set by startForResult and read by submitOrderInfo when the result comes back.
     */
    private OffLabelOrderInfo orderInfo;

    private void submitOrderInfo(){
        presenter.showOffLabelConfirm(orderInfo);
    }

    private void initViewPager() {
        fragmentManager = getSupportFragmentManager();
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(fragmentManager) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                // Index 0 is the unfinished page; any other index returns the finished page.
                if (i == 0) {
                    if (unfinishedFragment == null) {
                        unfinishedFragment = Fragment.instantiate(app,
                                OrderUnFinishedFragment.class.getName(), null);
                    }
                    return unfinishedFragment;
                } else {
                    if (finishedFragment == null) {
                        finishedFragment = Fragment.instantiate(app,
                                OrderFinishedFragment.class.getName(), null);
                    }
                    return finishedFragment;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // FragmentPagerAdapter reuses a fragment already registered with the
                // FragmentManager for this position, so the cached fields track that live instance
                // and not only the one getItem built.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    unfinishedFragment = fragment;
                } else {
                    finishedFragment = fragment;
                }
                return fragment;
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The selected header gets green01 and its indicator image, while the other gets
                // black44 and loses its indicator; indexes other than 0 and 1 change nothing.
                if (i == 0) {
                    mTvUnFinished.setTextColor(getResources().getColor(R.color.green01));
                    mIvUnFinished.setVisibility(View.VISIBLE);
                    mTvFinished.setTextColor(getResources().getColor(R.color.black44));
                    mIvFinished.setVisibility(View.GONE);
                } else if (i == 1) {
                    mTvUnFinished.setTextColor(getResources().getColor(R.color.black44));
                    mIvUnFinished.setVisibility(View.GONE);
                    mTvFinished.setTextColor(getResources().getColor(R.color.green01));
                    mIvFinished.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Applies the page index read from the intent, once the adapter has been set.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentItem);
        }
    }

    /**
     * 手动设置当前页码
     */
    public void selectPage(int currentItem) {
        // Smooth-scrolls, unlike the header taps in onClick, which use the default setCurrentItem.
        mViewPager.setCurrentItem(currentItem, true);
    }

    @Override
    protected OffLabelOrderContract createPresenter() {
        return new OffLabelConfirmPresenter();
    }

    /**
     * Lets another object react when processing starts or stops.
     */
    public interface OnStateChangeListener {
        void onStateChanged(boolean isProccessing);
    }

    public void setStateListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }

    public void notifyStateChanged(boolean isProccessing) {
        // The call is dropped while there is no listener or the finished fragment has not been
        // created yet.
        if (stateListener != null && finishedFragment != null) {
            stateListener.onStateChanged(isProccessing);
        }
    }

    public void startForResult(Intent intent,OffLabelOrderInfo orderInfo){
        this.orderInfo = orderInfo;
        // Request code 1017 must match the check in onActivityResult, or the stored order info is
        // never submitted.
        startActivityForResult(intent,1017);
    }

    @Override
    public void onActionBarClick(View v, int position) {
        // Only action-bar position 1 is handled, as back; other positions are ignored.
        if (position == 1) {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code leaves orderInfo unsent.
        if (requestCode == 1017 && resultCode == RESULT_OK) {
            submitOrderInfo();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the activity after the default back handling.
        finish();
    }

    @OnClick({R.id.order_help, R.id.layout_unfinished, R.id.layout_finished})
    public void onClick(View view) {
        // The two header layouts switch pages, and the help view opens OrderListActivity.
        switch (view.getId()) {
            case R.id.layout_unfinished:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.layout_finished:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.order_help:
                Intent intent = new Intent(this, OrderListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViewPager, which uses it for the starting page.
        currentItem = getIntent().getIntExtra("currItem",0);
        initViewPager();
        // The action bar reports its taps to onActionBarClick.
        myActionBar.setOnActionBarClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order2;
    }

}
