/*
 * Binds the views of RoadDebtDetailsActivity with ButterKnife and releases them again. The
 * constructor looks up each view by id in the source view and assigns it straight to the
 * activity's fields, after the base class has done its own binding. unbind clears this binding's
 * reference and nulls every field before handing over to the base class.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class RoadDebtDetailsActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * Set in the constructor and nulled in unbind. A null value marks the bindings as already
     * cleared.
     */
    private RoadDebtDetailsActivity target;

    @UiThread
    public RoadDebtDetailsActivity_ViewBinding(RoadDebtDetailsActivity target, View source) {
        // The base class binds its own fields first, before this class fills the activity's
        // fields.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and
        // the quoted field description appears in that error message.
        target.mTextDealNo = Utils.findRequiredViewAsType(source, R.id.text_deal_no, "field 'mTextDealNo'", TextView.class);
        target.mTextCarNo = Utils.findRequiredViewAsType(source, R.id.text_car_no, "field 'mTextCarNo'", TextView.class);
        target.mTextDebtPricar = Utils.findRequiredViewAsType(source, R.id.text_debt_price, "field 'mTextDebtPricar'", TextView.class);
        target.mTextDebtWay = Utils.findRequiredViewAsType(source, R.id.text_debt_way, "field 'mTextDebtWay'", TextView.class);
        // Rows and groups that only get their visibility toggled are bound as plain View, so no
        // cast is needed.
        target.mTrDebtWay = Utils.findRequiredView(source, R.id.tr_debt_way, "field 'mTrDebtWay'");
        target.mTextCreateDate = Utils.findRequiredViewAsType(source, R.id.text_create_date, "field 'mTextCreateDate'", TextView.class);

        target.mTextInvoiceType = Utils.findRequiredViewAsType(source, R.id.text_invoice_type, "field 'mTextInvoiceType'", TextView.class);
        target.mTextInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.text_invoice_title, "field 'mTextInvoiceTitle'", TextView.class);
        target.mTextObtainAddress = Utils.findRequiredViewAsType(source, R.id.text_obtain_address, "field 'mTextObtainAddress'", TextView.class);

        target.mTextPostAddress = Utils.findRequiredViewAsType(source, R.id.text_post_address, "field 'mTextPostAddress'", TextView.class);
        target.mTextPostCode = Utils.findRequiredViewAsType(source, R.id.text_post_code, "field 'mTextPostCode'", TextView.class);

        target.mTextLinkman = Utils.findRequiredViewAsType(source, R.id.text_linkman,"field 'mTextLinkman'", TextView.class);
        target.mTextMobileNo = Utils.findRequiredViewAsType(source, R.id.text_moblie_no,"field 'mTextMobileNo'", TextView.class);


        target.mGroupInvoiceType = Utils.findRequiredView(source, R.id.group_invoice_type, "field 'mGroupInvoiceType'");
        target.mGroupInvoiceTitle=Utils.findRequiredView(source, R.id.group_invoice_title, "field 'mGroupInvoiceTitle'");
        target.mGroupObtainAddress=Utils.findRequiredView(source, R.id.group_obtain_address, "field 'mGroupObtainAddress'");
        target.mGroupPostAddress=Utils.findRequiredView(source, R.id.group_post_address, "field 'mGroupPostAddress'");
        target.mGroupPostCode=Utils.findRequiredView(source, R.id.group_post_code, "field 'mGroupPostCode'");
        target.mGroupLinkman=Utils.findRequiredView(source, R.id.group_linkman, "field 'mGroupLinkman'");
        target.mGroupMoblieNo=Utils.findRequiredView(source, R.id.group_moblie_no, "field 'mGroupMoblieNo'");



    }

    @Override
    public void unbind() {
        RoadDebtDetailsActivity target = this.target;
        // A second call to unbind fails here instead of nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the guard above catches any later call.
        this.target = null;
        target.mTextDealNo = null;
        target.mTextCarNo = null;
        target.mTextDebtPricar = null;
        target.mTextDebtWay=null;
        target.mTrDebtWay=null;
        target.mTextCreateDate=null;

        target.mTextInvoiceType=null;
        target.mTextInvoiceTitle=null;
        target.mTextObtainAddress=null;

        target.mTextPostAddress=null;
        target.mTextPostCode=null;
        target.mTextLinkman=null;
        target.mTextMobileNo=null;


        target.mGroupInvoiceType=null;
        target.mGroupInvoiceTitle=null;
        target.mGroupObtainAddress=null;
        target.mGroupPostAddress=null;
        target.mGroupPostCode=null;
        target.mGroupLinkman=null;
        target.mGroupMoblieNo=null;

        // The base class's fields are released last, reversing the order used by the constructor.
        super.unbind();
    }
}
