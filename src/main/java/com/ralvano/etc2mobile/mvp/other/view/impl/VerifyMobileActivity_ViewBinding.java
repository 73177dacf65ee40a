/*
 * Butter Knife binding that looks up the three views by id. It attaches debounced click listeners
 * to Next and the clear icon, and both route to the activity's onClick. Those two views are also
 * kept here so unbind can remove the listeners after clearing the activity's fields. Calling
 * unbind twice throws, because target is nulled on the first call.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class VerifyMobileActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private VerifyMobileActivity target;

    /**
     * Held separately from the activity's fields so the listener can still be detached after those
     * fields are cleared.
     */
    private View nextButtonView;
    private View deleteIconView;

    @UiThread
    public VerifyMobileActivity_ViewBinding(final VerifyMobileActivity target, View source) {
        super(target, source);
        this.target = target;

        View nextButtonVw = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = nextButtonVw;
        nextButtonView = nextButtonVw;
        // Butter Knife's debouncing listener drops rapid repeat clicks before they reach onClick.
        nextButtonVw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.mEditMobileNo = Utils.findRequiredViewAsType(source, R.id.edit_mobile_no, "field 'mEditMobileNo'", EditText.class);

        View removeImageMobileNoVw = Utils.findRequiredView(source, R.id.image_mobile_no_delete, "field 'mImageMobileNoDelete' and method 'onClick'");
        target.mImageMobileNoDelete = removeImageMobileNoVw;
        deleteIconView = removeImageMobileNoVw;
        removeImageMobileNoVw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        VerifyMobileActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnNext = null;
        target.mEditMobileNo = null;
        target.mImageMobileNoDelete = null;

        // Removing the listeners stops the views from calling back into the released activity.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        deleteIconView.setOnClickListener(null);
        deleteIconView = null;
        super.unbind();
    }
}
