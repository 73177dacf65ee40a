/*
 * A checkable coupon row that can only be built in code. The constructor's type argument chooses
 * which of two layouts to inflate, and initView then looks up the child views in whichever layout
 * was inflated. Checked state lives in the inner checkbox: isChecked, setChecked and toggle all
 * forward to it. The text setters write the coupon amount, the coupon type and the reason the
 * coupon is unavailable into their views.
 */
package com.ralvano.etc2mobile.mvp.other.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvedor.mobile.R;

public class SingleView extends LinearLayout implements Checkable {
    private TextView moneyText;
    private TextView yuanText;
    private TextView typeText;
    private TextView unavailableReasonText;
    private TextView unavailableReasonTitleText;
    private View rootView;
    private RelativeLayout mainLayout;
    private CheckBox checkBox;
    private ImageView unavailableReasonIcon;

    public SingleView(Context context, int type) {
        super(context);
        initView(context, type);
    }

    private void initView(Context context, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A type of 0 inflates item_payment_type, and any other value inflates
        // item_payment_type_reason.
        if (type == 0) {
            rootView = layoutInflater.inflate(R.layout.item_payment_type, this, true);
        } else {
            rootView = layoutInflater.inflate(R.layout.item_payment_type_reason, this, true);
        }
        // findViewById returns null for an id that is absent from the chosen layout, so the field
        // for such an id stays null.
        moneyText = rootView.findViewById(R.id.tv_coupon_money);
        typeText = rootView.findViewById(R.id.tv_coupon_type);
        // The checkbox id comes from AppCompat's R rather than the app's, so the layout must
        // declare its checkbox with that id.
        checkBox = rootView.findViewById(androidx.appcompat.R.id.checkbox);
        unavailableReasonText = rootView.findViewById(R.id.tv_coupon_unavailable_reason);
        unavailableReasonTitleText = rootView.findViewById(R.id.tv_coupon_unavailable_reason_title);
        unavailableReasonIcon = rootView.findViewById(R.id.iv_coupon_unavailable_reason);
        yuanText = rootView.findViewById(R.id.tv_coupon_yuan);
        // The search here starts from this rather than rootView, but with attachToRoot set to true
        // the two are the same view.
        mainLayout = findViewById(R.id.rl_main);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }

    /**
     * Despite its name, setTitle writes to moneyText, the coupon amount.
     */
    public void setTitle(String title) {
        moneyText.setText(title);
    }

    public void setTitles(String type) {
        typeText.setText(type);
    }

    public void setmTvUnavailableReason(String unavailableReason) {
        unavailableReasonText.setText(unavailableReason);
    }
}
