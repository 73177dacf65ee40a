/*
 * Shows a list of unused coupons or unused parking coupons for CouponListActivity.
 * createContentView builds the list and the retry view. The host then fills the list by calling
 * showCoupons or showParkCoupons, and each call swaps in a new adapter.
 */
package com.ralvano.etc2mobile.mvp.mine.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralvano.etc2mobile.data.entity.CouponInfo;
import com.ralvano.etc2mobile.data.entity.CouponParkInfo;
import com.ralvano.etc2mobile.mvp.mine.view.impl.CouponListActivity;
import com.ralvano.etc2mobile.view.fragment.BaseFragment;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ixvedor.mobile.R;

import app.order.list.CouponAdapter;
import app.order.list.ParkCouponAdapter;

import java.util.List;

public class UnusedFragment extends BaseFragment {
    public ListView couponListView;
    private final String couponStatus = "0";
    public AbnormalView abnormalView;

    /**
     * Retry taps on the abnormal view go to CouponListActivity.onUnusedRetry, so this fragment
     * must be hosted by that activity.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_coupon_list, null);
        couponListView = rootView.findViewById(R.id.lv_fra_coupon);
        abnormalView = rootView.findViewById(R.id.abnormal_view_unuse_coupon);
        couponListView.setFocusable(false);
        abnormalView.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {
            @Override
            public void onAbnormalViewClick(View view, int which) {
                ((CouponListActivity)getActivity()).onUnusedRetry(view, which);
            }
        });
        return rootView;
    }

    /**
     * Requires createContentView to have run so couponListView is set; couponStatus "0" is passed
     * to the adapter unchanged.
     */
    public void showCoupons(List<CouponInfo> couponInfos){
        couponListView.setAdapter(new CouponAdapter(couponInfos, getActivity(), couponStatus));
    }

    /**
     * Same precondition as showCoupons; the parking adapter gets two null arguments and the fixed
     * code "BA".
     */
    public void showParkCoupons(List<CouponParkInfo.DetailListBABean> couponInfos){
        couponListView.setAdapter(new ParkCouponAdapter(couponInfos, null, null, getActivity(), "BA"));
    }

    /**
     * Nothing to set up here, because createContentView already builds and wires every view.
     */
    @Override
    protected void onRootViewReady(Bundle savedInstanceState) {

    }

}
