/*
 * Wires the four view fields of MessageDetailsActivity to views found by id under a given root,
 * and clears them again on unbind. Each lookup uses findRequiredViewAsType, which fails with the
 * quoted field name when the view is absent or has a different type.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

public class MessageDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. A null value marks bindings as already cleared.
     */
    private MessageDetailsActivity target;

    @UiThread
    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target, View source) {
        this.target = target;

        target.tv_msg_title = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tv_msg_title'", TextView.class);
        target.tv_msg_date = Utils.findRequiredViewAsType(source, R.id.tv_msg_date, "field 'tv_msg_date'", TextView.class);
        target.tv_msg_content = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tv_msg_content'", TextView.class);
        target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageDetailsActivity target = this.target;
        // A second unbind call finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds references to its views after
        // unbind.
        target.tv_msg_title = null;
        target.tv_msg_date = null;
        target.tv_msg_content = null;
        target.myActionBar = null;
    }
}
