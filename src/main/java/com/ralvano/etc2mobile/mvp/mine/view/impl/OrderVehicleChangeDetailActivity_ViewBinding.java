/*
 * Connects OrderVehicleChangeDetailActivity to its layout. The constructor looks up every
 * annotated view id under the source view, casts it to the field's type and stores it in the
 * activity, so a missing id or wrong widget type fails at bind time and the description string
 * names the field. The submit, query-old and query buttons get listeners that forward to the
 * activity's onClick, and their views are kept here so unbind can detach them. unbind clears every
 * field and listener, then calls the base unbind; it can run only once per binding.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

/**
 * Extends the base activity binding so views the base class declares are bound by the superclass
 * before this class binds its own.
 */
public class OrderVehicleChangeDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * The activity whose fields are being bound; it is set to null by unbind, and a second unbind
     * call detects this and throws.
     */
    private OrderVehicleChangeDetailActivity target;

    /**
     * The three button views are kept only so unbind can remove the listeners set on them; the
     * rest of the views need no such reference.
     */
    private View submitButtonView;
    private View queryButtonView;
    private View queryOldButtonView;

    /**
     * Must run on the UI thread. It must also run before the activity touches any bound field,
     * because until then those fields are null.
     */
    @UiThread
    public OrderVehicleChangeDetailActivity_ViewBinding(final OrderVehicleChangeDetailActivity target, View source) {
        // Called first so the base class fields are bound before the subclass fields, which is the
        // reverse of the order in unbind.
        super(target, source);

        this.target = target;

        // Reused for each button: the raw view is found first so its listener can be attached,
        // then cast and stored in the field.
        View view;
        target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
        target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
        target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'mTvCarNo'", TextView.class);
        target.mTvLabelNo = Utils.findRequiredViewAsType(source, R.id.tv_label_no, "field 'mTvLabelNo'", TextView.class);
        target.mTvInstallOne = Utils.findRequiredViewAsType(source, R.id.tv_install_way_one, "field 'mTvInstallOne'", TextView.class);
        target.mTvInstallTwo = Utils.findRequiredViewAsType(source, R.id.tv_install_way_two, "field 'mTvInstallTwo'", TextView.class);
        target.mTvInstallThree = Utils.findRequiredViewAsType(source, R.id.tv_install_way_three, "field 'mTvInstallThree'", TextView.class);
        target.mTvContentOne = Utils.findRequiredViewAsType(source, R.id.tv_content_one, "field 'mTvContentOne'", TextView.class);
        target.mTvContentTwo = Utils.findRequiredViewAsType(source, R.id.tv_content_two, "field 'mTvContentTwo'", TextView.class);
        target.mTvContentThree = Utils.findRequiredViewAsType(source, R.id.tv_content_three, "field 'mTvContentThree'", TextView.class);
        target.mTrServiceCharge = Utils.findRequiredViewAsType(source, R.id.tr_service_charge, "field 'mTrServiceCharge'", TableRow.class);
        target.mTvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'mTvServiceCharge'", TextView.class);
        target.mTrInvoiceHeader = Utils.findRequiredViewAsType(source, R.id.tr_invoice_header, "field 'mTrInvoiceHeader'", TableRow.class);
        target.mTvInvoiceHeader = Utils.findRequiredViewAsType(source, R.id.tv_invoice_header, "field 'mTvInvoiceHeader'", TextView.class);
        target.mTrPostAddress = Utils.findRequiredViewAsType(source, R.id.tr_post_address, "field 'mTrPostAddress'", TableRow.class);
        target.mTvPostAddress = Utils.findRequiredViewAsType(source, R.id.tv_post_address, "field 'mTvPostAddress'", TextView.class);
        target.mTrLogisticsOld = Utils.findRequiredViewAsType(source, R.id.tr_logistics_old, "field 'mTrLogisticsOld'", TableRow.class);
        target.mTrOldCompany = Utils.findRequiredViewAsType(source, R.id.tr_old_company, "field 'mTrOldCompany'", TableRow.class);
        target.mTvOldCompany = Utils.findRequiredViewAsType(source, R.id.tv_old_company, "field 'mTvOldCompany'", TextView.class);
        target.mEtOldCompany = Utils.findRequiredViewAsType(source, R.id.et_old_company, "field 'mEtOldCompany'", EditText.class);
        target.mEtLogistics = Utils.findRequiredViewAsType(source, R.id.et_logistics, "field 'mEtLogistics'", EditText.class);
        target.mTvLogisticsOld = Utils.findRequiredViewAsType(source, R.id.tv_logistics_old, "field 'mTvLogisticsOld'", TextView.class);
        // The description names both the field and the onClick method, since a missing button
        // would break both.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        submitButtonView = view;
        // DebouncingOnClickListener filters rapid repeat taps before forwarding, so a double tap
        // on submit should not send the logistics data twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three buttons reach the same target.onClick, which branches on the clicked
                // view's id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_query_old, "field 'mBtnQueryOld' and method 'onClick'");
        target.mBtnQueryOld = Utils.castView(view, R.id.btn_query_old, "field 'mBtnQueryOld'", Button.class);
        queryOldButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These lookups are written in a different order from the field declarations. Order does
        // not matter here because each lookup only reads the view tree and writes one field.
        target.mTrLogisticsNew = Utils.findRequiredViewAsType(source, R.id.tr_logistics_new, "field 'mTrLogisticsNew'", TableRow.class);
        target.mTvLogisticsNew = Utils.findRequiredViewAsType(source, R.id.tv_logistics_new, "field 'mTvLogisticsNew'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_query, "field 'mBtnQuery' and method 'onClick'");
        target.mBtnQuery = Utils.castView(view, R.id.btn_query, "field 'mBtnQuery'", Button.class);
        queryButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTrInstallOne = Utils.findRequiredViewAsType(source, R.id.tr_install_way_one, "field 'mTrInstallOne'", TableRow.class);
        target.mTrInstallTwo = Utils.findRequiredViewAsType(source, R.id.tr_install_way_two, "field 'mTrInstallTwo'", TableRow.class);
        target.mTrInstallThree = Utils.findRequiredViewAsType(source, R.id.tr_install_way_three, "field 'mTrInstallThree'", TableRow.class);
        target.tv_car_img_content_one = Utils.findRequiredViewAsType(source, R.id.tv_car_img_content_one, "field 'tv_car_img_content_one'", TextView.class);
        target.tv_car_img_content_two = Utils.findRequiredViewAsType(source, R.id.tv_car_img_content_two, "field 'tv_car_img_content_two'", TextView.class);
        target.tv_car_img_content_three = Utils.findRequiredViewAsType(source, R.id.tv_car_img_content_three, "field 'tv_car_img_content_three'", TextView.class);
        target.tr_car_img_one = Utils.findRequiredViewAsType(source, R.id.tr_car_img_one, "field 'tr_car_img_one'", TableRow.class);
        target.tr_car_img_two = Utils.findRequiredViewAsType(source, R.id.tr_car_img_two, "field 'tr_car_img_two'", TableRow.class);
        target.tr_car_img_three = Utils.findRequiredViewAsType(source, R.id.tr_car_img_three, "field 'tr_car_img_three'", TableRow.class);
        // The action bar is bound like any other view; the activity registers itself as its click
        // listener in onCreate.
        target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
        target.carImgCv = Utils.findRequiredViewAsType(source, R.id.cv_car_img, "field 'carImgCv'", CardView.class);
        target.installWayCv = Utils.findRequiredViewAsType(source, R.id.cv_install_way, "field 'installWayCv'", CardView.class);
        target.serviceChargeCv = Utils.findRequiredViewAsType(source, R.id.cv_service_charge, "field 'serviceChargeCv'", CardView.class);
        target.invoiceHeaderCv = Utils.findRequiredViewAsType(source, R.id.cv_invoice_header, "field 'invoiceHeaderCv'", CardView.class);
        target.postAddressCv = Utils.findRequiredViewAsType(source, R.id.cv_post_address, "field 'postAddressCv'", CardView.class);
        target.logisticsNewCv = Utils.findRequiredViewAsType(source, R.id.cv_logistics_new, "field 'logisticsNewCv'", CardView.class);
    }

    /**
     * Cleans up in the reverse order of binding: activity fields, then button listeners, then the
     * base class bindings.
     */
    @Override
    public void unbind() {
        OrderVehicleChangeDetailActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference null button views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a call that re-enters during teardown hits the
        // guard above.
        this.target = null;

        // Nulling the fields means any activity code that runs after unbind and touches a view
        // gets a NullPointerException rather than a detached view.
        target.mTvOrderNo = null;
        target.mTvCreateTime = null;
        target.mTvCarNo = null;
        target.mTvLabelNo = null;
        target.mTvInstallOne = null;
        target.mTvInstallTwo = null;
        target.mTvInstallThree = null;
        target.mTvContentOne = null;
        target.mTvContentTwo = null;
        target.mTvContentThree = null;
        target.mTrServiceCharge = null;
        target.mTvServiceCharge = null;
        target.mTrInvoiceHeader = null;
        target.mTvInvoiceHeader = null;
        target.mTrPostAddress = null;
        target.mTvPostAddress = null;
        target.mTrLogisticsOld = null;
        target.mTrOldCompany = null;
        target.mTvOldCompany = null;
        target.mEtOldCompany = null;
        target.mEtLogistics = null;
        target.mTvLogisticsOld = null;
        target.mBtnSubmit = null;
        target.mBtnQueryOld = null;
        target.mTrLogisticsNew = null;
        target.mTvLogisticsNew = null;
        target.mBtnQuery = null;
        target.mTrInstallOne = null;
        target.mTrInstallTwo = null;
        target.mTrInstallThree = null;
        target.tv_car_img_content_one = null;
        target.tv_car_img_content_two = null;
        target.tv_car_img_content_three = null;
        target.tr_car_img_one = null;
        target.tr_car_img_two = null;
        target.tr_car_img_three = null;
        target.myActionBar = null;
        target.carImgCv = null;
        target.installWayCv = null;
        target.serviceChargeCv = null;
        target.invoiceHeaderCv = null;
        target.postAddressCv = null;
        target.logisticsNewCv = null;


        // Removing the listeners means the button views no longer hold references back to the
        // activity after teardown.
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        queryOldButtonView.setOnClickListener(null);
        queryOldButtonView = null;
        queryButtonView.setOnClickListener(null);
        queryButtonView = null;

        // Runs last so the base class clears its own fields only after this subclass is fully
        // unbound.
        super.unbind();
    }
}
