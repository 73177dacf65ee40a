/*
 * Shows a list of used coupons inside the coupon list screen. createContentView inflates the
 * shared coupon list layout and keeps the list and the abnormal-state view in public fields.
 * Clicks on the abnormal view are handed to the host CouponListActivity's onUsedRetry. The host
 * fills the list through setCoupons or setParkCoupons; each replaces the list's adapter, so the
 * last call wins. Both setters use couponListView, so createContentView must have run before
 * either is called.
 */
package com.ralvano.etc2mobile.mvp.mine.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import app.order.list.CouponAdapter;
import app.order.list.ParkCouponAdapter;

import com.ralvano.etc2mobile.data.entity.CouponInfo;
import com.ralvano.etc2mobile.data.entity.CouponParkInfo;
import com.ralvano.etc2mobile.mvp.mine.view.impl.CouponListActivity;
import com.ralvano.etc2mobile.view.fragment.BaseFragment;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ixvedor.mobile.R;

import java.util.List;

/**
 * 已使用卡卷fragment
 */
public class UsedFragment extends BaseFragment {

    public ListView couponListView;

    public AbnormalView abnormalView;

    /**
     * A fixed tag that every CouponAdapter built here receives.
     */
    private final String couponType = "1";

    @Override
    protected void onRootViewReady(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_coupon_list, null);
        couponListView = v.findViewById(R.id.lv_fra_coupon);
        abnormalView = v.findViewById(R.id.abnormal_view_unuse_coupon);
        couponListView.setFocusable(false);
        // The cast requires the fragment to be attached to a CouponListActivity; under any other
        // host it throws ClassCastException on click.
        abnormalView.setOnAbnormalViewClickListener(new AbnormalView.OnAbnormalViewClickListener() {
            @Override
            public void onAbnormalViewClick(View v, int state) {
                ((CouponListActivity) getActivity()).onUsedRetry(v,state);
            }
        });
        return v;
    }

    /**
     * 设置普通卡卷
     */
    public void setCoupons(List<CouponInfo> coupons) {
        // A fresh adapter replaces any earlier one, including a park coupon adapter set by
        // setParkCoupons.
        couponListView.setAdapter(new CouponAdapter(coupons, getActivity(), couponType));

    }

    /**
     * 设置停车卡卷
     */
    public void setParkCoupons(List<CouponParkInfo.DetailListBUBean> listBUBeens){
        // Only the park detail list, the activity and the "BU" tag are passed; the adapter's first
        // and third inputs are null here.
        couponListView.setAdapter(new ParkCouponAdapter(null, listBUBeens,null, getActivity(), "BU"));
    }
}
