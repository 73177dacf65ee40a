/*
 * Links each view field of OrderVolvoReActivateDetailActivity to a view looked up by id in the
 * given root, after the base-class binding has run. unbind drops the stored activity first, so a
 * second call throws, and then nulls every bound field before letting the base class clear its
 * own. Each id must exist with a matching view type in whichever layout the activity chose.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class OrderVolvoReActivateDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses null here as its already-cleared
     * marker.
     */
    private OrderVolvoReActivateDetailActivity target;

    /**
     * Must run on the UI thread. The base constructor goes first so the inherited bindings exist
     * before these. Each required lookup throws if its id is absent or the view has another type.
     * The quoted field name in each call names the field in that error.
     */
    @UiThread
    public OrderVolvoReActivateDetailActivity_ViewBinding(OrderVolvoReActivateDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTvLicenseNum = Utils.findRequiredViewAsType(source, R.id.tv_license_num, "field 'mTvLicenseNum'", TextView.class);
        target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderNo, "field 'mTvOrderNo'", TextView.class);
        target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
        target.mTvVehiclePhoto = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_photo, "field 'mTvVehiclePhoto'", TextView.class);
        target.mTvVehicleType = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'mTvVehicleType'", TextView.class);
        target.mTvVehicleNum = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_num, "field 'mTvVehicleNum'", TextView.class);
        target.mTvVehicleColor = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_color, "field 'mTvVehicleColor'", TextView.class);
        target.mTvVehicleVin = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_vin, "field 'mTvVehicleVin'", TextView.class);
        target.mTrVehicleVin = Utils.findRequiredViewAsType(source, R.id.tr_vehicle_vin, "field 'mTrVehicleVin'", TableRow.class);
        target.mTvLicenseImageA = Utils.findRequiredViewAsType(source, R.id.tv_license_image_a, "field 'mTvLicenseImageA'", TextView.class);
        target.mTvLicenseImageB = Utils.findRequiredViewAsType(source, R.id.tv_license_image_b, "field 'mTvLicenseImageB'", TextView.class);
        target.mTvVehicleOwner = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_owner, "field 'mTvVehicleOwner'", TextView.class);
        target.mTlBackReason = Utils.findRequiredViewAsType(source, R.id.tl_back_reason, "field 'mTlBackReason'", LinearLayout.class);
        target.mTvBackReason = Utils.findRequiredViewAsType(source, R.id.tv_back_reason, "field 'mTvBackReason'", TextView.class);
        target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);

        target.identityCardCV = Utils.findRequiredViewAsType(source, R.id.cv_identity_card, "field 'identityCardCV'", CardView.class);

        target.identityATv = Utils.findRequiredViewAsType(source, R.id.tv_a_identityA, "field 'identityATv'", TextView.class);

        target.identityBTv = Utils.findRequiredViewAsType(source, R.id.tv_a_identityB, "field 'identityBTv'", TextView.class);

        target.vehicleNoTr = Utils.findRequiredViewAsType(source, R.id.vehicle_no_tr, "field 'vehicleNoTr'", TableRow.class);
    }

    /**
     * The activity is read into a local and the field nulled before the views are cleared, so a
     * repeated call fails fast rather than clearing twice. super.unbind runs last, after this
     * class's fields are released.
     */
    @Override
    public void unbind() {
        OrderVolvoReActivateDetailActivity target = this.target;
        // A second unbind reaches this line with target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTvLicenseNum = null;
        target.mTvOrderNo = null;
        target.mTvCreateTime = null;
        target.mTvVehiclePhoto = null;
        target.mTvVehicleType = null;
        target.mTvVehicleNum = null;
        target.mTvVehicleColor = null;
        target.mTvVehicleVin = null;
        target.mTrVehicleVin = null;
        target.mTvLicenseImageA = null;
        target.mTvLicenseImageB = null;
        target.mTvVehicleOwner = null;
        target.mTlBackReason = null;
        target.mTvBackReason = null;
        target.myActionBar = null;


        target.identityCardCV = null;
        target.identityATv = null;
        target.identityBTv = null;

        target.vehicleNoTr = null;

        super.unbind();
    }
}
