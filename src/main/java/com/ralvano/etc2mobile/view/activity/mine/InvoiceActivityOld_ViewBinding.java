/*
 * Fills InvoiceActivityOld's four view fields from the given root view, and unbind later clears
 * them. Utils.findRequiredView and findRequiredViewAsType fail when an id is missing or has the
 * wrong type, and the quoted field name is passed along for the error.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvedor.mobile.R;

public class InvoiceActivityOld_ViewBinding implements Unbinder {
    private InvoiceActivityOld target;

    @UiThread
    public InvoiceActivityOld_ViewBinding(InvoiceActivityOld target, View source) {
        this.target = target;

        // The action-bar group is taken as a plain View. The two tab labels are cast to TextView
        // and the pager to ViewPager.
        target.mGroupActionBar = Utils.findRequiredView(source, R.id.group_action_bar, "field 'mGroupActionBar'");
        target.mTextInvoiceApply = Utils.findRequiredViewAsType(source, R.id.text_invoice_apply, "field 'mTextInvoiceApply'", TextView.class);
        target.mTextInvoiceRecord = Utils.findRequiredViewAsType(source, R.id.text_invoice_record, "field 'mTextInvoiceRecord'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceActivityOld target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroupActionBar = null;
        target.mTextInvoiceApply = null;
        target.mTextInvoiceRecord = null;
        target.viewPager = null;
    }
}
