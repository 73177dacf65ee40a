/*
 * Connects an exchange-card install-way activity to its layout. The constructor first lets the
 * base binding run. It then finds each required view in `source` and stores it in the activity's
 * fields, checking the widget type where the field needs a concrete class. Five clickable views
 * get debounced listeners that all call the activity's single `onClick`. Those five views are also
 * kept here so `unbind` can detach their listeners. `unbind` clears the activity fields, then the
 * listeners, then the base bindings, and it may run only once per binding.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class ExchangeCardInstallWayActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * Held until `unbind`; null marks the binding as already cleared, and `unbind` checks this.
     */
    private ExchangeCardInstallWayActivity target;

    /**
     * These keep the clickable views even after the activity fields are nulled, so `unbind` can
     * still reach them to remove their listeners.
     */
    private View viewGroupInstallWay;
    private View viewIvAccept;
    private View viewGroupAddress;
    private View viewBtnNext;
    private View viewTvShowAgreement;

    @UiThread
    public ExchangeCardInstallWayActivity_ViewBinding(final ExchangeCardInstallWayActivity target, View source) {
        // The base binding runs first, so base-class view fields are set before this subclass's
        // fields.
        super(target, source);
        this.target = target;

        View view;
        // `findRequiredView` throws if the id is absent from `source`, and the description string
        // is used in that error to name the field and method.
        view = Utils.findRequiredView(source, R.id.group_install_way, "field 'mGroupInstallWay' and method 'onClick'");
        target.mGroupInstallWay = view;
        viewGroupInstallWay = view;
        // A debouncing listener drops rapid repeat clicks before `doClick` runs, so one tap does
        // not trigger `onClick` several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable views call the same `target.onClick`, so that method must
                // tell them apart by view id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_accept, "field 'mIvAccept' and method 'onClick'");
        // `castView` fails with an error naming `mIvAccept` if the layout's `iv_accept` view is
        // not an `ImageView`.
        target.mIvAccept = Utils.castView(view, R.id.iv_accept, "field 'mIvAccept'", ImageView.class);
        viewIvAccept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextInstallWayTitle = Utils.findRequiredViewAsType(source, R.id.text_install_way_title, "field 'mTextInstallWayTitle'", TextView.class);
        target.mTextInstallWayInfo = Utils.findRequiredViewAsType(source, R.id.text_install_way_info, "field 'mTextInstallWayInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.group_address, "field 'mGroupAddress' and method 'onClick'");
        target.mGroupAddress = view;
        viewGroupAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextAddressTitle = Utils.findRequiredViewAsType(source, R.id.text_address_title, "field 'mTextAddressTitle'", TextView.class);
        target.mTextAddressInfo = Utils.findRequiredViewAsType(source, R.id.text_address_info, "field 'mTextAddressInfo'", TextView.class);
        target.mGroupPrice = Utils.findRequiredViewAsType(source, R.id.group_price, "field 'mGroupPrice'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // `mGroupPost` is stored as a plain `View`, so no type check is made for it.
        target.mGroupPost = Utils.findRequiredView(source, R.id.group_obtain_by_post, "field 'mGroupPost'");
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", MyActionBar.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.ivinni, "field 'iv'", ImageView.class);
        target.ll_details = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'll_details'", LinearLayout.class);
        target.tv_obu_fee = Utils.findRequiredViewAsType(source, R.id.tv_obu_fee, "field 'tv_obu_fee'", TextView.class);
        target.tv_rechage_money = Utils.findRequiredViewAsType(source, R.id.tv_rechage_money, "field 'tv_rechage_money'", TextView.class);
        target.tv_active = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tv_active'", TextView.class);
        target.ll_rechange = Utils.findRequiredViewAsType(source, R.id.ll_rechange, "field 'll_rechange'", LinearLayout.class);
        target.ll_obu = Utils.findRequiredViewAsType(source, R.id.ll_obu, "field 'll_obu'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_show_agreement, "field 'tv_show_agreement' and method 'onClick'");
        target.tv_show_agreement = Utils.castView(view, R.id.tv_show_agreement, "field 'tv_show_agreement'", TextView.class);
        viewTvShowAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ExchangeCardInstallWayActivity target = this.target;
        // A second call to `unbind` throws here, because the first call already set `target` to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the activity's references to the layout's views.
        target.mGroupInstallWay = null;
        target.mIvAccept = null;
        target.mTextInstallWayTitle = null;
        target.mTextInstallWayInfo = null;
        target.mGroupAddress = null;
        target.mTextAddressTitle = null;
        target.mTextAddressInfo = null;
        target.mGroupPrice = null;
        target.mBtnNext = null;
        target.mGroupPost = null;
        target.actionBar = null;
        target.iv = null;
        target.ll_details = null;
        target.tv_obu_fee = null;
        target.tv_rechage_money = null;
        target.tv_active = null;
        target.ll_rechange = null;
        target.ll_obu = null;
        target.tv_show_agreement = null;

        // The anonymous listeners capture the final `target`. Removing them stops the views from
        // keeping the activity reachable after `unbind`.
        viewGroupInstallWay.setOnClickListener(null);
        viewGroupInstallWay = null;
        viewIvAccept.setOnClickListener(null);
        viewIvAccept = null;
        viewGroupAddress.setOnClickListener(null);
        viewGroupAddress = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewTvShowAgreement.setOnClickListener(null);
        viewTvShowAgreement = null;

        // The base bindings are cleared last, mirroring the constructor, which set them first.
        super.unbind();
    }
}
