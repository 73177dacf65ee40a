/*
 * Connects OrderActivity's view fields to its layout and routes taps on the help view and both
 * page headers to OrderActivity.onClick. unbind nulls the fields, removes the three click
 * listeners and then clears the base binding, and it refuses a second call.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class OrderActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private OrderActivity target;

    /**
     * Kept so unbind can remove their listeners; the two header layouts are not stored in any
     * activity field.
     */
    private View view2;
    private View view3;
    private View view4;

    @UiThread
    public OrderActivity_ViewBinding(final OrderActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mTvUnFinished = Utils.findRequiredViewAsType(source, R.id.tv_unfinished, "field 'mTvUnFinished'", TextView.class);
        target.mIvUnFinished = Utils.findRequiredViewAsType(source, R.id.iv_unfinished, "field 'mIvUnFinished'", ImageView.class);
        target.mTvFinished = Utils.findRequiredViewAsType(source, R.id.tv_finished, "field 'mTvFinished'", TextView.class);
        target.mIvFinished = Utils.findRequiredViewAsType(source, R.id.iv_finished, "field 'mIvFinished'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        view2 = Utils.findRequiredView(source, R.id.order_help, "field 'mOrderHelp' and method 'onClick'");
        target.mOrderHelp = view2;
        // DebouncingOnClickListener filters out rapid repeated taps before forwarding them to the
        // activity.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
        // The header layouts are looked up only to attach click listeners, so a missing id fails
        // with a message naming the method.
        view3 = Utils.findRequiredView(source, R.id.layout_unfinished, "method 'onClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view4 = Utils.findRequiredView(source, R.id.layout_finished, "method 'onClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrderActivity target = this.target;
        // A second unbind fails instead of touching views that were already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.mTvUnFinished = null;
        target.mIvUnFinished = null;
        target.mTvFinished = null;
        target.mIvFinished = null;
        target.mViewPager = null;
        target.mOrderHelp = null;
        target.myActionBar = null;
        // Removing the listeners drops their references to the activity, which is the target these
        // listeners call.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;

        super.unbind();
    }
}
