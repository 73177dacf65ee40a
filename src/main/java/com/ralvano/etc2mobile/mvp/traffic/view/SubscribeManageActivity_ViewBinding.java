/*
 * Connects the paged list and the empty-state layout of SubscribeManageActivity to their views by
 * ID, and clears them on unbind. Both lookups are required; a missing view or a wrong type fails
 * construction. A second unbind throws, and the base binding is released after this class's
 * fields.
 */
package com.ralvano.etc2mobile.mvp.traffic.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.NoScrollWithSwipeListView;
import com.ixvedor.mobile.R;

public class SubscribeManageActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * Becomes null on unbind, which marks the bindings as cleared.
     */
    private SubscribeManageActivity target;

    @UiThread
    public SubscribeManageActivity_ViewBinding(SubscribeManageActivity target, View source) {
        super(target, source);
        this.target = target;

        // The list must be a NoScrollWithSwipeListView, because the activity uses its load-more
        // and no-more-data calls.
        target.subscribeManageLv = Utils.findRequiredViewAsType(source, R.id.lv_subscribe_manage, "field 'subscribeManageLv'", NoScrollWithSwipeListView.class);
        target.emptyLayoutLL = Utils.findRequiredViewAsType(source, R.id.ll_empty_layout, "field 'emptyLayoutLL'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SubscribeManageActivity target = this.target;
        // Rejects unbinding twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.subscribeManageLv = null;
        target.emptyLayoutLL = null;

        // Base bindings are cleared after this class's own fields.
        super.unbind();
    }
}
