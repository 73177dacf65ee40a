/*
 * Binds each view field of OrderVolvoChangeCardDetailActivity to its layout view by id, and clears
 * those fields again on unbind. The constructor looks up eleven views in source, each required and
 * checked against its expected class; the field name is passed along to describe a view that is
 * missing or of the wrong type. unbind nulls the same eleven fields and then lets the base binding
 * release its own state.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class OrderVolvoChangeCardDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding
{
    /**
     * Kept so unbind can reach the activity; setting it to null marks this binding as cleared.
     */
    private OrderVolvoChangeCardDetailActivity target;

    @UiThread
    public OrderVolvoChangeCardDetailActivity_ViewBinding(OrderVolvoChangeCardDetailActivity target, View source)
    {
        super(target,source);
        this.target=target;

        target.mTvOrderNo=Utils.findRequiredViewAsType(source,R.id.tv_orderNo,"field 'mTvOrderNo'",TextView.class);
        target.mTvCreateTime=Utils.findRequiredViewAsType(source,R.id.tv_create_time,"field 'mTvCreateTime'",TextView.class);
        target.mTvVehicleType=Utils.findRequiredViewAsType(source,R.id.tv_vehicle_type,"field 'mTvVehicleType'",TextView.class);
        target.mTvVehicleNum=Utils.findRequiredViewAsType(source,R.id.tv_vehicle_num,"field 'mTvVehicleNum'",TextView.class);
        target.mTvVehicleColor=Utils.findRequiredViewAsType(source,R.id.tv_vehicle_color,"field 'mTvVehicleColor'",TextView.class);
        target.mTvLicenseImageA=Utils.findRequiredViewAsType(source,R.id.tv_license_image_a,"field 'mTvLicenseImageA'",TextView.class);
        target.mTvLicenseImageB=Utils.findRequiredViewAsType(source,R.id.tv_license_image_b,"field 'mTvLicenseImageB'",TextView.class);
        target.tv_license_name=Utils.findRequiredViewAsType(source,R.id.tv_license_name,"field 'tv_license_name'",TextView.class);
        target.mTlBackReason=Utils.findRequiredViewAsType(source,R.id.tl_back_reason,"field 'mTlBackReason'",LinearLayout.class);
        target.mTvBackReason=Utils.findRequiredViewAsType(source,R.id.tv_back_reason,"field 'mTvBackReason'",TextView.class);
        target.myActionBar=Utils.findRequiredViewAsType(source,R.id.action_bar,"field 'myActionBar'",MyActionBar.class);
    }

    @Override
    public void unbind()
    {
        OrderVolvoChangeCardDetailActivity target=this.target;
        // A second unbind call finds target null and throws, so each binding can be cleared only
        // once.
        if(target==null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target=null;

        target.mTvOrderNo=null;
        target.mTvCreateTime=null;
        target.mTvVehicleType=null;
        target.mTvVehicleNum=null;
        target.mTvVehicleColor=null;
        target.mTvLicenseImageA=null;
        target.mTvLicenseImageB=null;
        target.tv_license_name=null;
        target.mTlBackReason=null;
        target.mTvBackReason=null;
        target.myActionBar=null;

        // The subclass fields are released before the base binding's unbind runs.
        super.unbind();
    }
}
