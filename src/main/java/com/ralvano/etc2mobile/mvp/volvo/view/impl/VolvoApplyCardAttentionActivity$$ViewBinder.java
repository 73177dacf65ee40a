package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity$$ViewBinder;
import com.ralvano.etc2mobile.view.ui.MyActionBar;

/**
 * Binds this activity's views and click handlers after the base class has bound its own.
 */
public class VolvoApplyCardAttentionActivity$$ViewBinder<T extends VolvoApplyCardAttentionActivity> extends BaseMvpActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails at bind time if the layout lacks this id, so a renamed id shows
        // up on first launch.
        view = (View) finder.findRequiredView(source, R.id.group_accept, "field 'mGroupAccept' and method 'onClick'");
        target.mGroupAccept = (LinearLayout) finder.castView(view, R.id.group_accept, "field 'mGroupAccept'");
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvAccept = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_accept, "field 'mIvAccept'"), R.id.iv_accept, "field 'mIvAccept'");
        target.myActionBar = (MyActionBar) finder.castView((View) finder.findRequiredView(source, R.id.action_bar, "field 'myActionBar'"), R.id.action_bar, "field 'myActionBar'");
        view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = (Button) finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls every bound field so the activity no longer references its views after unbinding.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mGroupAccept = null;
        target.mIvAccept = null;
        target.myActionBar = null;
        target.mBtnNext = null;
    }
}
