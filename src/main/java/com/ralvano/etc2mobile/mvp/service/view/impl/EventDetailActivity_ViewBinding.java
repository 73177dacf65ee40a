/*
 * Binds EventDetailActivity's list and abnormal view, and forwards taps on the abnormal view to
 * the activity's onClick. The abnormal view is also kept in a field so unbind can remove its
 * listener. unbind runs once, clearing both activity fields before releasing the base binding.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvedor.mobile.R;

public class EventDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private EventDetailActivity boundActivity;
    private View abnormalClickView;

    @UiThread
    public EventDetailActivity_ViewBinding(final EventDetailActivity activity, View view) {
        super(activity, view);
        this.boundActivity = activity;
        activity.mListView = Utils.findRequiredViewAsType(view, R.id.refresh_listview, "field 'mListView'", PullToRefreshListView.class);
        // The abnormal view is looked up once, cast into the activity field and also used as the
        // click source.
        View findRequiredView = Utils.findRequiredView(view, R.id.abnormal_view, "field 'mAbnormalView' and method 'onClick'");
        activity.mAbnormalView = Utils.castView(findRequiredView, R.id.abnormal_view, "field 'mAbnormalView'", AbnormalView.class);
        this.abnormalClickView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EventDetailActivity eventDetailActivity = this.boundActivity;
        // Throws on a second call, because boundActivity is already null by then.
        if (eventDetailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.boundActivity = null;
        eventDetailActivity.mListView = null;
        eventDetailActivity.mAbnormalView = null;
        this.abnormalClickView.setOnClickListener(null);
        this.abnormalClickView = null;
        super.unbind();
    }
}
