/*
 * Connects MineInfoEditActivity to its layout. The constructor looks up each required view, casts
 * it into the activity's fields, and routes taps on the phone, avatar and user-name rows to the
 * activity's onClick through debouncing listeners. unbind undoes this: it nulls the fields,
 * detaches the three listeners and then lets the base binding clean up.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ralvano.etc2mobile.view.ui.CircleImageView;
import com.ixvedor.mobile.R;

public class MineInfoEditActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    private MineInfoEditActivity target;
    private View llAvatarView;
    private View llPhoneView;
    private View llUserNameView;

    @UiThread
    public MineInfoEditActivity_ViewBinding(MineInfoEditActivity target, View source) {
        super(target, source);

        this.target = target;

        target.circleImageView = Utils.findRequiredViewAsType(source, R.id.iv_change_user_image, "field 'circleImageView'", CircleImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.iv_phone_number = Utils.findRequiredViewAsType(source, R.id.iv_phone_number, "field 'iv_phone_number'", ImageView.class);
        // ll_phone is both a field and a click source, so one lookup serves both uses and the raw
        // view is kept for unbind.
        View view = Utils.findRequiredView(source, R.id.ll_phone, "field 'll_phone' and method 'onClick'");
        target.ll_phone = Utils.castView(view, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
        llPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        // The avatar and user-name rows are only click sources; they are held so unbind can remove
        // their listeners.
        view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onClick'");
        llAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_name, "method 'onClick'");
        llUserNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineInfoEditActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleImageView = null;
        target.tv_user_name = null;
        target.tv_phone = null;
        target.iv_phone_number = null;
        target.ll_phone = null;
        target.view_line = null;

        llPhoneView.setOnClickListener(null);
        llPhoneView = null;
        llAvatarView.setOnClickListener(null);
        llAvatarView = null;
        llUserNameView.setOnClickListener(null);
        llUserNameView = null;

        super.unbind();
    }
}
