/*
 * Connects a prize-claim activity to its inflated layout. The constructor finds each required view
 * by id and stores it in the activity's fields. Nine clickable views also get a debouncing
 * listener that forwards every click to the activity's single onClick handler. Those clickable
 * views are kept in this object's own fields so unbind can later remove their listeners. unbind
 * clears the activity's view references and those listeners, then hands off to the base binding,
 * and it may run only once per binding.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

/**
 * Adds this screen's bindings on top of the base activity binding, which the constructor calls
 * first and unbind calls last.
 */
public class GetPrizeActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * The activity being bound. It is set in the constructor and nulled by unbind, which uses the
     * null to detect a second unbind call.
     */
    private GetPrizeActivity target;

    /**
     * Each view field below holds a view that received a click listener, so that unbind can remove
     * it later. The activity cannot see these fields.
     */
    private View viewRbOneSelf;

    private View viewRbPost;

    private View viewTvPrize;

    private View viewBtnSubmitSure;

    private View viewCbPostage;

    private View viewTvPrizeStore;

    private View viewTvAddress;

    private View viewIvChoosePrize;

    private View viewIvPrizeArea;

    /**
     * Runs on the main thread because it touches views. Every lookup is required: if the layout
     * lacks an id, or the view has another type, the ButterKnife helpers throw, and the error
     * message names the field or method from the description string.
     */
    @UiThread
    public GetPrizeActivity_ViewBinding(GetPrizeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.by_oneself_linearLayout = Utils.findRequiredViewAsType(source, R.id.by_oneself_linearLayout, "field 'by_oneself_linearLayout'", LinearLayout.class);
        target.by_post_linearLayout = Utils.findRequiredViewAsType(source, R.id.by_post_linearLayout, "field 'by_post_linearLayout'", LinearLayout.class);
        target.mOneSelf = Utils.findRequiredViewAsType(source, R.id.ll_prize_oneself, "field 'mOneSelf'", LinearLayout.class);
        target.mPost = Utils.findRequiredViewAsType(source, R.id.ll_prize_post, "field 'mPost'", LinearLayout.class);
        View view;
        // A view that is both a field and a click target is looked up once, cast to the field's
        // type, remembered for unbind and then given its listener.
        view = Utils.findRequiredView(source, R.id.rb_by_oneself, "field 'mRbOneSelf' and method 'onClick'");
        target.mRbOneSelf = Utils.castView(view, R.id.rb_by_oneself, "field 'mRbOneSelf'", RadioButton.class);
        viewRbOneSelf = view;
        // The debouncing listener drops rapid repeat clicks. It then calls onClick with the
        // clicked view, so the activity can switch on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_post, "field 'mRbPost' and method 'onClick'");
        target.mRbPost = Utils.castView(view, R.id.rb_post, "field 'mRbPost'", RadioButton.class);
        viewRbPost = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_prize, "field 'mTvPrize' and method 'onClick'");
        target.mTvPrize = Utils.castView(view, R.id.tv_prize, "field 'mTvPrize'", TextView.class);
        viewTvPrize = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvPost = Utils.findRequiredViewAsType(source, R.id.tv1_get_prize, "field 'mTvPost'", TextView.class);
        target.mTvByOneSelf = Utils.findRequiredViewAsType(source, R.id.tv2_get_prize, "field 'mTvByOneSelf'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_prize_submit_sure, "field 'mBtSubmitSure' and method 'onClick'");
        target.mBtSubmitSure = Utils.castView(view, R.id.btn_prize_submit_sure, "field 'mBtSubmitSure'", RadioButton.class);
        viewBtnSubmitSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_get_prize_postage, "field 'mCbSubmitSure' and method 'onClick'");
        target.mCbSubmitSure = Utils.castView(view, R.id.rb_get_prize_postage, "field 'mCbSubmitSure'", CheckBox.class);
        viewCbPostage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_prize_store, "field 'mTvPrizeHall' and method 'onClick'");
        target.mTvPrizeHall = Utils.castView(view, R.id.tv_get_prize_store, "field 'mTvPrizeHall'", TextView.class);
        viewTvPrizeStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_get_prize_name, "field 'mEtName'", EditText.class);
        target.mEtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_get_prize_number, "field 'mEtPhoneNumber'", EditText.class);
        target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_get_prize_area, "field 'mTvArea'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_get_prize_address, "field 'mTvAddress' and method 'onClick'");
        target.mTvAddress = Utils.castView(view, R.id.tv_get_prize_address, "field 'mTvAddress'", TextView.class);
        viewTvAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two image views have no field in the activity. They are looked up only to attach
        // the click listener and are kept here solely so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.iv_choose_prize, "method 'onClick'");
        viewIvChoosePrize = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_get_prize_area, "method 'onClick'");
        viewIvPrizeArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Reverses the constructor. Nulling the activity fields stops the activity from holding the
     * views, and removing the listeners stops the views from holding the activity through the
     * anonymous listener classes.
     */
    @Override
    public void unbind() {
        GetPrizeActivity target = this.target;
        // A second call finds target already null and throws, instead of running on fields that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.by_oneself_linearLayout = null;
        target.by_post_linearLayout = null;
        target.mOneSelf = null;
        target.mPost = null;
        target.mRbOneSelf = null;
        target.mRbPost = null;
        target.mTvPrize = null;
        target.mTvPost = null;
        target.mTvByOneSelf = null;
        target.mBtSubmitSure = null;
        target.mCbSubmitSure = null;
        target.mTvPrizeHall = null;
        target.mEtName = null;
        target.mEtPhoneNumber = null;
        target.mTvArea = null;
        target.mTvAddress = null;

        // These listener fields are non-null here because the constructor either set all of them
        // or threw.
        viewRbOneSelf.setOnClickListener(null);
        viewRbOneSelf = null;
        viewRbPost.setOnClickListener(null);
        viewRbPost = null;
        viewTvPrize.setOnClickListener(null);
        viewTvPrize = null;
        viewBtnSubmitSure.setOnClickListener(null);
        viewBtnSubmitSure = null;
        viewCbPostage.setOnClickListener(null);
        viewCbPostage = null;
        viewTvPrizeStore.setOnClickListener(null);
        viewTvPrizeStore = null;
        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewIvChoosePrize.setOnClickListener(null);
        viewIvChoosePrize = null;
        viewIvPrizeArea.setOnClickListener(null);
        viewIvPrizeArea = null;

        // The base class's bindings are released last, after this class's own references.
        super.unbind();
    }
}
