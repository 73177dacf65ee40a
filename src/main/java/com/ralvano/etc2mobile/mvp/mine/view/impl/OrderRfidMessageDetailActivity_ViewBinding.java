/*
 * Binds the message detail activity's fields to views in its layout. The constructor assigns each
 * field from the source view after the base binding has run. unbind clears the same fields and
 * then the base ones. No click listeners are attached here.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class OrderRfidMessageDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * The bound activity, nulled in unbind so a second call is caught.
     */
    private OrderRfidMessageDetailActivity target;

    @UiThread
    public OrderRfidMessageDetailActivity_ViewBinding(OrderRfidMessageDetailActivity target, View source) {
        // The base binding runs first, so its fields are set before these.
        super(target, source);
        this.target = target;
        // Each lookup throws IllegalStateException naming the field if the id is missing. The
        // AsType calls also check the view's class, such as MyActionBar for the action bar.
        target.tlF = Utils.findRequiredView(source, R.id.tl_f, "field 'tlF'");
        target.tvFCardNum = Utils.findRequiredViewAsType(source, R.id.tv_f_cardNum, "field 'tvFCardNum'", TextView.class);
        target.tvFUserName = Utils.findRequiredViewAsType(source, R.id.tv_f_userName, "field 'tvFUserName'", TextView.class);
        target.tvFInvoice = Utils.findRequiredViewAsType(source, R.id.tv_f_invoice, "field 'tvFInvoice'", TextView.class);
        target.tlA = Utils.findRequiredView(source, R.id.tl_a, "field 'tlA'");
        target.tvAIdentityA = Utils.findRequiredViewAsType(source, R.id.tv_a_identityA, "field 'tvAIdentityA'", TextView.class);
        target.tvAIdentityB = Utils.findRequiredViewAsType(source, R.id.tv_a_identityB, "field 'tvAIdentityB'", TextView.class);
        target.tlCF = Utils.findRequiredView(source, R.id.tl_cf, "field 'tlCF'");
        target.tvCFUserAgree = Utils.findRequiredViewAsType(source, R.id.tv_cf_userAgree, "field 'tvCFUserAgree'", TextView.class);
        target.tvCFApplyForm = Utils.findRequiredViewAsType(source, R.id.tv_cf_applyForm, "field 'tvCFApplyForm'", TextView.class);
        target.tlC = Utils.findRequiredView(source, R.id.tl_c, "field 'tlC'");
        target.tvCPhoto = Utils.findRequiredViewAsType(source, R.id.tv_c_photo, "field 'tvCPhoto'", TextView.class);
        target.tvCColor = Utils.findRequiredViewAsType(source, R.id.tv_c_color, "field 'tvCColor'", TextView.class);
        target.tlL = Utils.findRequiredView(source, R.id.tl_l, "field 'tlL'");
        target.tvLLicenseA = Utils.findRequiredViewAsType(source, R.id.tv_l_licenseA, "field 'tvLLicenseA'", TextView.class);
        target.tvLLicenseB = Utils.findRequiredViewAsType(source, R.id.tv_l_licenseB, "field 'tvLLicenseB'", TextView.class);
        target.tvLLicenseNum = Utils.findRequiredViewAsType(source, R.id.tv_l_licenseNum, "field 'tvLLicenseNum'", TextView.class);
        target.tvLLicenseVin = Utils.findRequiredViewAsType(source, R.id.tv_l_licenseVin, "field 'tvLLicenseVin'", TextView.class);
        target.tvLLicenseUser = Utils.findRequiredViewAsType(source, R.id.tv_l_licenseUser, "field 'tvLLicenseUser'", TextView.class);
        target.tvLLicenseEngine = Utils.findRequiredViewAsType(source, R.id.tv_l_licenseEngine, "field 'tvLLicenseEngine'", TextView.class);
        // myActionBar must be bound here before the activity's fillApplyInfo can make its right
        // icon visible.
        target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
    }

    @Override
    public void unbind() {
        OrderRfidMessageDetailActivity target = this.target;
        // A repeated unbind fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, so the activity stops referring to the
        // views.
        target.tlF = null;
        target.tvFCardNum = null;
        target.tvFUserName = null;
        target.tvFInvoice = null;
        target.tlA = null;
        target.tvAIdentityA = null;
        target.tvAIdentityB = null;
        target.tlCF = null;
        target.tvCFUserAgree = null;
        target.tvCFApplyForm = null;
        target.tlC = null;
        target.tvCPhoto = null;
        target.tvCColor = null;
        target.tlL = null;
        target.tvLLicenseA = null;
        target.tvLLicenseB = null;
        target.tvLLicenseNum = null;
        target.tvLLicenseVin = null;
        target.tvLLicenseUser = null;
        target.tvLLicenseEngine = null;
        target.myActionBar = null;

        // The base fields are released after this class's own.
        super.unbind();
    }
}
