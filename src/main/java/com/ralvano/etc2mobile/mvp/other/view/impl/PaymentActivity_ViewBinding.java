/*
 * Connects the payment activity to its layout. The constructor finds the summary text views, the
 * pay type list and the pay section, and stores them in the activity's fields. The more button and
 * the next button each get a debouncing listener that forwards clicks to the activity's onClick.
 * unbind may run once: it nulls those fields, removes both listeners and then calls the base
 * unbind.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class PaymentActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * The bound activity. It is nulled by unbind so that a second call can be detected.
     */
    private PaymentActivity target;

    private View viewGroupMore;

    private View viewBtnNext;

    /**
     * Every lookup is required. A missing id or a wrong view type throws, with a message built
     * from the description string.
     */
    @UiThread
    public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTextTitle1 = Utils.findRequiredViewAsType(source, R.id.text_title1, "field 'mTextTitle1'", TextView.class);
        target.mTextTitle2 = Utils.findRequiredViewAsType(source, R.id.text_title2, "field 'mTextTitle2'", TextView.class);
        target.mTextTitle3 = Utils.findRequiredViewAsType(source, R.id.text_title3, "field 'mTextTitle3'", TextView.class);
        target.mTextContent1 = Utils.findRequiredViewAsType(source, R.id.text_content1, "field 'mTextContent1'", TextView.class);
        target.mTextContent2 = Utils.findRequiredViewAsType(source, R.id.text_content2, "field 'mTextContent2'", TextView.class);
        target.mTextContent3 = Utils.findRequiredViewAsType(source, R.id.text_content3, "field 'mTextContent3'", TextView.class);
        target.mPaymentInfo = Utils.findRequiredViewAsType(source, R.id.payment_info, "field 'mPaymentInfo'", TextView.class);
        target.mPaymentMoney = Utils.findRequiredViewAsType(source, R.id.payment_money, "field 'mPaymentMoney'", TextView.class);
        View view;
        // The more view is both a field and a click target, so the same view is stored in the
        // activity and also kept here for unbind.
        view = Utils.findRequiredView(source, R.id.group_more, "field 'groupMore' and method 'onClick'");
        target.groupMore = view;
        viewGroupMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvPayType = Utils.findRequiredViewAsType(source, R.id.lv_pay_type_list, "field 'rvPayType'", RecyclerView.class);
        // rlToPay is bound as a plain View, so any widget type with that id is accepted.
        target.rlToPay = Utils.findRequiredView(source, R.id.rl_to_pay, "field 'rlToPay'");
        // Next has no field in the activity; it is kept here only so unbind can detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PaymentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind throw at the check above.
        this.target = null;

        target.mTextTitle1 = null;
        target.mTextTitle2 = null;
        target.mTextTitle3 = null;
        target.mTextContent1 = null;
        target.mTextContent2 = null;
        target.mTextContent3 = null;
        target.mPaymentInfo = null;
        target.mPaymentMoney = null;
        target.groupMore = null;
        target.rvPayType = null;
        target.rlToPay = null;

        viewGroupMore.setOnClickListener(null);
        viewGroupMore = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;

        // The base class's bindings are released after this class's own.
        super.unbind();
    }
}
