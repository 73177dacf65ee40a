/*
 * Binds the attention screen's views into the fields of VolvoApplyCardAttentionActivity and sends
 * clicks on the accept group and the next button to its onClick. Run the constructor only after
 * the layout is set, and call unbind once when the screen goes away.
 */
package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.MyActionBar;

public class VolvoApplyCardAttentionActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private VolvoApplyCardAttentionActivity target;

    @UiThread
    public VolvoApplyCardAttentionActivity_ViewBinding(final VolvoApplyCardAttentionActivity target, View source) {
        super(target, source);
        this.target = target;
        View view;
        // findRequiredView throws if the id is missing from the layout. The description string
        // names the field and the method, so the error points at this binding.
        view = Utils.findRequiredView(source, R.id.group_accept, "field 'mGroupAccept' and method 'onClick'");
        target.mGroupAccept = Utils.castView(view, R.id.group_accept, "field 'mGroupAccept'", LinearLayout.class);
        // The debounced listener ignores a second click that arrives before the first has been
        // handled, so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvAccept = Utils.findRequiredViewAsType(source, R.id.iv_accept, "field 'mIvAccept'", ImageView.class);
        target.myActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'myActionBar'", MyActionBar.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VolvoApplyCardAttentionActivity target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity let go of its views. super.unbind then clears the
        // bindings of the base class.
        target.mGroupAccept = null;
        target.mIvAccept = null;
        target.myActionBar = null;
        target.mBtnNext = null;
        super.unbind();
    }
}
