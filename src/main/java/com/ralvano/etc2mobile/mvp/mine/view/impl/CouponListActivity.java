/*
 * Shows the user's coupons in three status tabs (unused, used, expired), each held by its own
 * fragment in one container. Two data sources feed those tabs. One is three per-status coupon
 * requests; the other is a single parking-coupon request whose result holds three lists. The
 * `mode` field picks the source: a popup under the title toggles it, and refresh, retry and
 * lifecycle reloads all branch on it. initFragments must create the fragments before any load
 * runs, because the load methods write straight into each fragment's abnormalView and
 * couponListView.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvano.etc2mobile.data.entity.CouponInfo;
import com.ralvano.etc2mobile.data.entity.CouponParkInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.mine.view.fragment.ExpiredFragment;
import com.ralvano.etc2mobile.mvp.mine.view.fragment.UnusedFragment;
import com.ralvano.etc2mobile.mvp.mine.view.fragment.UsedFragment;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.TitleImageActionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;
import app.session.AppSession;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;

import app.util.NetworkUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponListActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TitleImageActionBar.OnActionBarClickListener {

    private TitleImageActionBar actionBar;
    private RadioGroup statusGroup;
    private PullToRefreshScrollView refreshView;

    /**
     * Taken from the radio group by child position in initViews. After each load their text is
     * rewritten to include that tab's count.
     */
    private RadioButton unusedButton;
    private RadioButton usedButton;
    private RadioButton expiredButton;

    /**
     * Reused from the fragment manager by tag when it already holds them, so there is one instance
     * of each after the activity is recreated.
     */
    private UnusedFragment unusedFragment;
    private UsedFragment usedFragment;
    private ExpiredFragment expiredFragment;
    private FragmentManager fragmentManager;

    private PopupWindow popupWindow;
    /**
     * Holds only the label of the mode not currently shown. The popup lists it, and onItemClick
     * swaps it with the current mode's label.
     */
    private List<String> titles;
    private TitleAdapter titleAdapter;
    //优惠券状态
    private final String STATUS_UNUSED = "0";
    private final String STATUS_USED = "1";
    private final String STATUS_EXPIRED = "2";

    private FrameLayout fragmentContainer;

    /**
     * The two values of mode. MODE_COUPON is the starting mode and matches the initial titles
     * list, which offers only the parking entry.
     */
    private final int MODE_COUPON = 1001;
    private final int MODE_PARK = 1002;
    private int mode = MODE_COUPON;

    private final String TYPE_BA = "BA";//未使用
    private final String TYPE_BU = "BU";//已使用
    private final String TYPE_BE = "BE";//已过期

    /**
     * Shows one fragment and hides the other two in a single transaction. Index 1 is used, 2 is
     * expired, and any other value, including 0, falls back to unused. commitAllowingStateLoss
     * lets a switch go through even after state has been saved.
     */
    private void showFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (index == 1) {
            transaction.show(usedFragment).hide(unusedFragment).hide(expiredFragment);
        } else if (index == 2) {
            transaction.show(expiredFragment).hide(usedFragment).hide(unusedFragment);
        } else {
            transaction.show(unusedFragment).hide(usedFragment).hide(expiredFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void initViews() {
        actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);

        statusGroup = findViewById(R.id.rg_main);
        refreshView = findViewById(R.id.pull_sroll);
        // Buttons are picked by child index, so the group's children must be in the order unused,
        // used, expired, or counts land on the wrong tabs.
        expiredButton = (RadioButton) statusGroup.getChildAt(2);
        usedButton = (RadioButton) statusGroup.getChildAt(1);
        unusedButton = (RadioButton) statusGroup.getChildAt(0);

        fragmentContainer = findViewById(R.id.fl_main);
        titles = new ArrayList<>();
        titles.add("停车优惠券");
        // Only a pull down from the top starts a refresh.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(pullView -> onRefresh(pullView));

        // Order matters: the fragments must exist before showFragment(0), and setupTabs checks the
        // unused button, which shows fragment 0 again through the listener.
        initFragments();
        showFragment(0);
        setupTabs();
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        // After recreation, fragments the manager restored are found by these tags, and new ones
        // are added only where a lookup returned null. The tags used in add must therefore match
        // the tags searched for.
        unusedFragment = (UnusedFragment) fragmentManager.findFragmentByTag("unuse");
        usedFragment = (UsedFragment) fragmentManager.findFragmentByTag("used");
        expiredFragment = (ExpiredFragment) fragmentManager.findFragmentByTag("expired");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (unusedFragment == null) {
            unusedFragment = new UnusedFragment();
            transaction.add(R.id.fl_main, unusedFragment, "unuse");
        }
        if (usedFragment == null) {
            usedFragment = new UsedFragment();
            transaction.add(R.id.fl_main, usedFragment, "used");
        }
        if (expiredFragment == null) {
            expiredFragment = new ExpiredFragment();
            transaction.add(R.id.fl_main, expiredFragment, "expired");
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Resets all three tabs to the abnormal view, then either marks them NO_NETWORK or marks them
     * loading and sends three separate requests, one per status. Each callback fills only its own
     * tab and button. The unused request goes to searchByStatusNew, while used and expired go to
     * searchByStatus.
     */
    private void loadCouponsByStatus() {
        unusedFragment.abnormalView.setVisibility(View.VISIBLE);
        unusedFragment.couponListView.setVisibility(View.GONE);
        usedFragment.abnormalView.setVisibility(View.VISIBLE);
        usedFragment.couponListView.setVisibility(View.GONE);
        expiredFragment.abnormalView.setVisibility(View.VISIBLE);
        expiredFragment.couponListView.setVisibility(View.GONE);
        // A network type of 0 is treated as no connection: a long toast is shown and no request is
        // sent.
        if (NetworkUtils.getNetworkType(this) == 0) {
            ToastUtil.showLong(this, "请检查网络");
            unusedFragment.abnormalView.setErrorType(AbnormalView.NO_NETWORK);
            usedFragment.abnormalView.setErrorType(AbnormalView.NO_NETWORK);
            expiredFragment.abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        } else {
            unusedFragment.abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
            usedFragment.abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
            expiredFragment.abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
            RequestParams unusedParams = new RequestParams();
            // The user id is read from AppSession.accountInfo, which must already be set when this
            // screen loads.
            unusedParams.put("userId", AppSession.accountInfo.gid);
            unusedParams.put("status", STATUS_UNUSED);
            String baseUrl = ApiUrls.baseUrl;
            HttpRequestDao.get2(this, baseUrl + "searchByStatusNew", unusedParams, new ResponseListCallback<CouponInfo>(CouponInfo.class) {
                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] error, Throwable e) {
                    // Drops the callback if the user switched to parking mode while the request
                    // was pending, so coupon results never overwrite parking data in the shared
                    // fragments.
                    if (mode != MODE_COUPON) return;
                    unusedFragment.abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
                }

                @Override
                public void handleResponse(int statusCode, org.apache.http.Header[] headers, ErrorInfo error, List<CouponInfo> result) {
                    if (mode != MODE_COUPON) return;
                    if (result != null && !"".equals(result)) {
                        // The tab label carries the count: a list of 3 shows (3) after the unused
                        // label, and an empty list shows (0) along with the no-data view.
                        unusedButton.setText("未使用(" + result.size() + ")");
                        if (result.isEmpty()) {
                            unusedFragment.abnormalView.setErrorType(AbnormalView.NO_DATA);
                        } else {
                            unusedFragment.abnormalView.setVisibility(View.GONE);
                            unusedFragment.couponListView.setVisibility(View.VISIBLE);
                            unusedFragment.showCoupons(result);
                        }

                    } else {
                        // A null list is shown like an empty one, with the no-data view and a
                        // count of 0.
                        unusedFragment.abnormalView.setErrorType(AbnormalView.NO_DATA);
                        unusedButton.setText("未使用(0)");
                    }
                }
            });


            RequestParams usedParams = new RequestParams();
            usedParams.put("userId", AppSession.accountInfo.gid);
            usedParams.put("status", STATUS_USED);
            HttpRequestDao.get2(this, baseUrl + "searchByStatus", usedParams, new ResponseListCallback<CouponInfo>(CouponInfo.class) {
                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] error, Throwable e) {
                    if (mode != MODE_COUPON) return;
                    usedFragment.abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);

                }

                @Override
                public void handleResponse(int statusCode, org.apache.http.Header[] headers, ErrorInfo error, List<CouponInfo> result) {
                    if (mode != MODE_COUPON) return;
                    if (result != null && !"".equals(result)) {
                        usedButton.setText(String.format("已使用(%s)", result.size()));
                        if (result.isEmpty()) {
                            usedFragment.abnormalView.setErrorType(AbnormalView.NO_DATA);
                        } else {
                            usedFragment.abnormalView.setVisibility(View.GONE);
                            usedFragment.couponListView.setVisibility(View.VISIBLE);
                            // The used fragment is filled through setCoupons, while the unused and
                            // expired fragments use showCoupons.
                            usedFragment.setCoupons(result);
                        }

                    } else {
                        usedButton.setText(String.format("已使用(%s)", 0));
                        usedFragment.abnormalView.setErrorType(AbnormalView.NO_DATA);
                    }
                }
            });


            RequestParams expiredParams = new RequestParams();
            expiredParams.put("userId", AppSession.accountInfo.gid);
            expiredParams.put("status", STATUS_EXPIRED);
            HttpRequestDao.get2(this, baseUrl + "searchByStatus", expiredParams, new ResponseListCallback<CouponInfo>(CouponInfo.class) {
                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] error, Throwable e) {
                    if (mode != MODE_COUPON) return;
                    expiredFragment.abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
                }

                @Override
                public void handleResponse(int statusCode, org.apache.http.Header[] headers, ErrorInfo error, List<CouponInfo> result) {
                    if (mode != MODE_COUPON) return;
                    if (result != null && !"".equals(result)) {
                        expiredButton.setText("已过期(" + result.size() + ")");
                        if (result.size() == 0) {
                            expiredFragment.abnormalView.setErrorType(AbnormalView.NO_DATA);
                        } else {
                            expiredFragment.abnormalView.setVisibility(View.GONE);
                            expiredFragment.couponListView.setVisibility(View.VISIBLE);
                            expiredFragment.showCoupons(result);
                        }


                    } else {
                        expiredButton.setText("已过期(0)");
                        expiredFragment.abnormalView.setErrorType(AbnormalView.NO_DATA);
                    }
                }
            });


        }

    }

    /**
     * The listener is attached before check, so checking the unused button fires onTabChecked and
     * shows the unused fragment.
     */
    private void setupTabs() {
        statusGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group, checkedId));
        statusGroup.check(R.id.rb_unused);
    }

    /**
     * Maps each radio button id to the index showFragment expects. An id not listed leaves the
     * current fragment shown.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_expired:
                showFragment(2);
                break;
            case R.id.rb_unused:
                showFragment(0);
                break;
            case R.id.rb_used:
                showFragment(1);
                break;
        }
    }

    /**
     * Reloads the current mode, then ends the pull indicator as soon as the load method returns.
     * From then on, progress shows only as the loading state of each tab's abnormal view.
     */
    private void onRefresh(PullToRefreshBase refreshBase) {
        if (mode == MODE_COUPON) {
            loadCouponsByStatus();
        } else if (mode == MODE_PARK) {
            loadParkCoupons();
        }
        refreshView.onRefreshComplete();
    }

    // Retry when the network is back (type 3) or after a failed request (type 5)
    public void onUnusedRetry(View view, int type) {
        // Because && binds tighter than ||, a retry runs for NETWORK_ERROR, or for NO_NETWORK only
        // when a connection is now available; any other type does nothing. The reload refreshes
        // all three tabs, not just this one.
        if (type == AbnormalView.NO_NETWORK && NetworkUtils.isNetworkAvailable(getApplicationContext())
                || type == AbnormalView.NETWORK_ERROR) {
            unusedFragment.abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
            if (mode == MODE_COUPON) {
                loadCouponsByStatus();
            } else if (mode == MODE_PARK) {
                loadParkCoupons();
            }
        }
    }

    /**
     * Same rule as onUnusedRetry, but the used tab is marked as loading first.
     */
    public void onUsedRetry(View view, int type) {
        if (type == AbnormalView.NO_NETWORK && NetworkUtils.isNetworkAvailable(getApplicationContext())
                || type == AbnormalView.NETWORK_ERROR) {
            usedFragment.abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
            if (mode == MODE_COUPON) {
                loadCouponsByStatus();
            } else if (mode == MODE_PARK) {
                loadParkCoupons();
            }
        }
    }


    /**
     * Type 1 closes the screen, type 4 opens CouponGetActivity, and type 2 opens the mode-switch
     * popup under the title. Other types are ignored.
     */
    @Override
    public void onActionBarClick(View v, int type) {
        switch (type) {
            case 1:
                finish();
                break;
            case 4:
                startActivity(new Intent(this, CouponGetActivity.class));
                break;
            case 2:
                // A new popup and adapter are built on every tap. The width is the title width
                // plus 80 pixels, so a 200-pixel title gives a 280-pixel popup. It drops 2 pixels
                // right of and 10 pixels below the title.
                popupWindow = new PopupWindow(this);
                popupWindow.setWidth(actionBar.getTitleTextView().getWidth() + 80);
                popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);


                View popView = LayoutInflater.from(this).inflate(R.layout.popupwindow_coupon, null);
                popupWindow.setContentView(popView);
                // Being focusable and touchable outside, with a background set, the popup closes
                // when the user taps outside it.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bj_qh));
                popupWindow.showAsDropDown(actionBar.getTitleTextView(), 2, 10);
                ListView listView = popView.findViewById(R.id.lv_pop_coupon);
                // Item taps go to onItemClick, which reads the label from titles by position.
                listView.setOnItemClickListener(this);
                titleAdapter = new TitleAdapter();
                listView.setAdapter(titleAdapter);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * The layout must be set before initViews looks up its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        initViews();
    }


    /**
     * 切换优惠券类型
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped label is read before titles is cleared. Choosing a mode puts the other mode's
        // label into titles as the only popup entry. For example, in coupon mode titles is
        // [parking]; tapping that entry sets mode to MODE_PARK, sets titles to [sample card],
        // hides the right action text and loads parking coupons.
        String title = titles.get(position);
        titles.clear();
        if ("示例卡优惠券".equals(title)) {
            titles.add("停车优惠券");
            actionBar.getTitleTextView().setText("示例卡优惠券");
            // mode changes before the load starts, so callbacks still pending for the old mode are
            // dropped.
            mode = MODE_COUPON;
            actionBar.getRightTextView().setVisibility(View.VISIBLE);
            loadCouponsByStatus();
        } else if ("停车优惠券".equals(title)) {
            titles.add("示例卡优惠券");
            actionBar.getTitleTextView().setText("停车优惠券");
            mode = MODE_PARK;
            actionBar.getRightTextView().setVisibility(View.INVISIBLE);
            loadParkCoupons();
        }
        // popupWindow is the one created by the latest type 2 action bar tap.
        popupWindow.dismiss();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Android calls onStart right after onRestart, so returning to this screen reloads
        // the current mode from both.
        if (mode == MODE_PARK) loadParkCoupons(); else loadCouponsByStatus();
    }

    /**
     * Loads the current mode every time the screen becomes visible, including the first time after
     * onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mode == MODE_PARK) loadParkCoupons(); else loadCouponsByStatus();
    }

    /**
     * Same retry rule as onUnusedRetry, but the expired tab is marked as loading first.
     */
    public void onExpiredRetry(View view, int type) {
        if (type == AbnormalView.NO_NETWORK && NetworkUtils.isNetworkAvailable(getApplicationContext())
                || type == AbnormalView.NETWORK_ERROR) {
            expiredFragment.abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
            if (mode == MODE_COUPON) {
                loadCouponsByStatus();
            } else if (mode == MODE_PARK) {
                loadParkCoupons();
            }
        }

    }

    /**
     * Supplies the popup rows from titles. getItem returns null and getItemId returns 0, so
     * onItemClick reads titles by position instead.
     */
    public class TitleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TitleViewHolder holder;
            // Recycled rows keep their holder in the view tag, so the text view is looked up only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(CouponListActivity.this, R.layout.item_coupon_list_title, null);
                holder = new TitleViewHolder();
                holder.titleView = convertView.findViewById(R.id.tv_coupon_title_item);
                convertView.setTag(holder);
            } else {
                holder = (TitleViewHolder) convertView.getTag();
            }
            holder.titleView.setText(titles.get(position));
            return convertView;
        }
    }

    static class TitleViewHolder {
        TextView titleView;
    }

    /**
     * Uses the same reset and network check as loadCouponsByStatus, but sends one request with the
     * user id as gid. The single object it gets back holds the BA, BU and BE lists, which fill the
     * unused, used and expired tabs.
     */
    public void loadParkCoupons() {
        unusedFragment.abnormalView.setVisibility(View.VISIBLE);
        unusedFragment.couponListView.setVisibility(View.GONE);
        usedFragment.abnormalView.setVisibility(View.VISIBLE);
        usedFragment.couponListView.setVisibility(View.GONE);
        expiredFragment.abnormalView.setVisibility(View.VISIBLE);
        expiredFragment.couponListView.setVisibility(View.GONE);
        if (NetworkUtils.getNetworkType(this) == 0) {
            ToastUtil.showLong(this, "请检查网络");
            unusedFragment.abnormalView.setErrorType(AbnormalView.NO_NETWORK);
            usedFragment.abnormalView.setErrorType(AbnormalView.NO_NETWORK);
            expiredFragment.abnormalView.setErrorType(AbnormalView.NO_NETWORK);
        } else {
            unusedFragment.abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
            usedFragment.abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
            expiredFragment.abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
            RequestParams params = new RequestParams();
            params.put("gid", AppSession.accountInfo.gid);
            HttpRequestDao.get2(this, ApiUrls.couponParkUrl, params, new ResponseObjectCallback<CouponParkInfo>(CouponParkInfo.class) {
                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] error, Throwable e) {
                    // On failure all three tabs show the network error state, and the exception
                    // message is shown in a short toast.
                    if (mode != MODE_PARK) return;
                    Toast.makeText(CouponListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    unusedFragment.abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
                    usedFragment.abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
                    expiredFragment.abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
                }

                @Override
                public void handleResponse(int statusCode, org.apache.http.Header[] headers, ErrorInfo error, CouponParkInfo result) {
                    if (mode != MODE_PARK) return;
                    // Success needs both errorCode 0 and a non-null result; otherwise every tab
                    // shows 0 and no data. Each detail list must be non-null, since size() is
                    // called on it directly.
                    if (error.errorCode == 0 && result != null) {
                        unusedButton.setText(String.format("未使用(%s)", result.getDetailListBA().size()));
                        if (result.getDetailListBA().isEmpty()) {
                            unusedFragment.abnormalView.setErrorType(AbnormalView.NO_DATA);
                        } else {
                            unusedFragment.abnormalView.setVisibility(View.GONE);
                            unusedFragment.couponListView.setVisibility(View.VISIBLE);
                            unusedFragment.showParkCoupons(result.getDetailListBA());
                        }

                        usedButton.setText(String.format("已使用(%s)", result.getDetailListBU().size()));
                        if (result.getDetailListBU().isEmpty()) {
                            usedFragment.abnormalView.setErrorType(AbnormalView.NO_DATA);
                        } else {
                            usedFragment.abnormalView.setVisibility(View.GONE);
                            usedFragment.couponListView.setVisibility(View.VISIBLE);
                            // The used fragment takes setParkCoupons, while the unused and expired
                            // fragments take showParkCoupons.
                            usedFragment.setParkCoupons(result.getDetailListBU());
                        }

                        expiredButton.setText(String.format("已过期(%s)", result.getDetailListBE().size()));
                        if (result.getDetailListBE().isEmpty()) {
                            expiredFragment.abnormalView.setErrorType(AbnormalView.NO_DATA);
                        } else {
                            expiredFragment.abnormalView.setVisibility(View.GONE);
                            expiredFragment.couponListView.setVisibility(View.VISIBLE);
                            expiredFragment.showParkCoupons(result.getDetailListBE());
                        }
                    } else {
                        unusedButton.setText(String.format("未使用(%s)", 0));
                        unusedFragment.abnormalView.setErrorType(AbnormalView.NO_DATA);

                        usedButton.setText(String.format("已使用(%s)", 0));
                        usedFragment.abnormalView.setErrorType(AbnormalView.NO_DATA);

                        expiredButton.setText(String.format("已过期(%s)", 0));
                        expiredFragment.abnormalView.setErrorType(AbnormalView.NO_DATA);
                    }
                }
            });
        }

    }
}
