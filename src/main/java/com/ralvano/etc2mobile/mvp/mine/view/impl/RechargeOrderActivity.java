/*
 * Hosts two tabs of recharge orders in a ViewPager: unfinished at index 0 and finished at index 1.
 * initData reads the starting tab from the "currItem" extra before initViewPager runs.
 * initViewPager builds the adapter, attaches the page listener that recolours the tab labels and
 * indicator images, and then selects that tab. Tapping a tab header moves the pager, and action
 * bar index 1 goes back.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.mine.view.fragment.RechargeFinishedFragment;
import com.ralvano.etc2mobile.mvp.mine.view.fragment.RechargeUnFinishedFragment;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.ui.listener.EmptyCallback;
import contract.OffLabelOrderContract;
import app.presenter5.OffLabelOrderPresenter;

/**
 * app充值订单
 */
@SuppressLint("NonConstantResourceId")
public class RechargeOrderActivity extends BaseMvpActivity<OffLabelOrderContract>
    implements EmptyCallback {

  @BindView(R.id.action_bar) MyActionBar myActionBar;
  @BindView(R.id.iv_finished) ImageView mIvFinished;
  @BindView(R.id.iv_unfinished) ImageView mIvUnFinished;
  @BindView(R.id.tv_finished) TextView mTvFinished;
  @BindView(R.id.tv_unfinished) TextView mTvUnFinished;
  @BindView(R.id.viewpager) ViewPager mViewPager;
  private FragmentManager fragmentManager;
  /**
   * The fragments are cached here so that getItem returns the same instance for a position instead
   * of creating a new one.
   */
  private Fragment unfinishedFragment, finishedFragment;
  private OrderActivity.OnStateChangeListener orderListener;
  /**
   * Starting tab index, 0 or 1, taken from the intent; it defaults to 0.
   */
  private int currentItem = 0;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_order2;
  }

  @Override
  protected void initData() {
    // This must be read before initViewPager, whose last step selects this item.
    currentItem = getIntent().getIntExtra("currItem", 0);
    // 初始化ViewPager
    initViewPager();
    myActionBar.setTitleText("充值订单");
    myActionBar.setOnActionBarClickListener(this);
  }

  @Override
  protected OffLabelOrderContract createPresenter() {
    return new OffLabelOrderPresenter();
  }

  /**
   * 初始化ViewPager,创建并设置相应的Adapter
   */
  private void initViewPager() {
    fragmentManager = getSupportFragmentManager();
    FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(fragmentManager) {
      @Override
      public int getCount() {
        // Fixed at two pages, matching the two tab headers and the two cases in onPageSelected.
        return 2;
      }

      @Override
      public Fragment getItem(int position) {
        // Every position other than 0 gets the finished-orders fragment.
        if (position == 0) {
          if (unfinishedFragment == null) {
            unfinishedFragment = Fragment.instantiate(app, RechargeUnFinishedFragment.class.getName(),
                null);
          }
          return unfinishedFragment;
        } else {
          if (finishedFragment == null) {
            finishedFragment = Fragment.instantiate(app, RechargeFinishedFragment.class.getName(), null);
          }
          return finishedFragment;
        }
      }
    };
    mViewPager.setAdapter(mPagerAdapter);
    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int arg0) {

      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {

      }

      @Override
      public void onPageSelected(int checkItemId) {
        // Only 0 and 1 are handled. The selected tab's label turns green01 and shows its indicator
        // image; the other tab's label turns black44 and hides its image.
        if (checkItemId == 0) {
          mTvUnFinished.setTextColor(getResources().getColor(R.color.green01));
          mIvUnFinished.setVisibility(View.VISIBLE);
          mTvFinished.setTextColor(getResources().getColor(R.color.black44));
          mIvFinished.setVisibility(View.GONE);
        } else if (checkItemId == 1) {
          mTvUnFinished.setTextColor(getResources().getColor(R.color.black44));
          mIvUnFinished.setVisibility(View.GONE);
          mTvFinished.setTextColor(getResources().getColor(R.color.green01));
          mIvFinished.setVisibility(View.VISIBLE);
        }
      }
    });

    // When currentItem is non-zero, the change fires onPageSelected, which colours the headers.
    // When it is 0, the pager is already there, so no selection event fires and the headers keep
    // their layout colours.
    if (mViewPager != null) {
      mViewPager.setCurrentItem(currentItem);
    }
  }

  public void notifyListener(boolean show) {
    // The call is forwarded only when a listener is set and the unfinished fragment has been
    // created.
    if (orderListener != null && unfinishedFragment != null) {
      orderListener.onStateChanged(show);
    }
  }

  // 用户点击Actionbar触发事件
  @Override
  public void onActionBarClick(View view, int index) {
    // Only index 1, the back action, is handled; every other index is ignored.
    switch (index) {
      // 返回
      case 1:
        onBackPressed();
        break;
      default:
        break;
    }
  }

  @OnClick({R.id.layout_unfinished, R.id.layout_finished})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.layout_unfinished:
        mViewPager.setCurrentItem(0);
        break;
      case R.id.layout_finished:
        mViewPager.setCurrentItem(1);
        break;
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }
}
