/*
 * Fills ETCCardAddActivity's three view fields from the source view and routes clicks on the
 * delete icon and submit button to its onClick through debouncing listeners. unbind undoes this:
 * it clears the fields, removes both listeners and forgets the target, so a second call throws.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class ETCCardAddActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private ETCCardAddActivity target;

    /**
     * Kept so that unbind can remove the click listeners even after the target's fields are
     * cleared.
     */
    private View deleteView;
    private View submitView;

    @UiThread
    public ETCCardAddActivity_ViewBinding(final ETCCardAddActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup fails with the given description when the id is missing from the layout.
        target.mEditCardNumber = Utils.findRequiredViewAsType(source, R.id.edit_card_number, "field 'mEditCardNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.image_card_number_delete, "field 'mImageCardNumberDelete' and method 'onClick'");
        target.mImageCardNumberDelete = view;
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = view;
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ETCCardAddActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mEditCardNumber = null;
        target.mImageCardNumberDelete = null;
        target.mBtnSubmit = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        super.unbind();
    }
}
