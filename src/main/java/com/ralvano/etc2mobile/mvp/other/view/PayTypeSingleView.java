/*
 * A standalone checkable row that inflates the same item_pay_type_list layout as the payment
 * adapter. It exposes setters for the row's icon, title, remark and recommend tag. The view keeps
 * no checked state of its own: isChecked, setChecked and toggle all delegate to the inner
 * checkbox. Every constructor calls initView, and the setters depend on the child references that
 * initView looks up.
 */
package com.ralvano.etc2mobile.mvp.other.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ixvedor.mobile.R;

public class PayTypeSingleView extends LinearLayout implements Checkable {
    private ImageView payIcon;
    private TextView titleText;
    private CheckBox checkBox;
    private TextView recommendText;
    private TextView remarkText;

    public PayTypeSingleView(Context context) {
        super(context);
        initView(context);
    }

    public PayTypeSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PayTypeSingleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Because attachToRoot is true, the layout's views become children of this LinearLayout
        // and inflate returns this same view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_type_list, this, true);
        payIcon = view.findViewById(R.id.iv_pay_icon);
        titleText = view.findViewById(R.id.tv_pay_titile);
        checkBox = view.findViewById(R.id.cb_pay_select);
        recommendText = view.findViewById(R.id.tv_tuijian);
        remarkText = view.findViewById(R.id.tv_payway_remark);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean b) {
        checkBox.setChecked(b);
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }

    public void setTitle(String title) {
    }

    public void setPayIcon(@DrawableRes int res) {
        payIcon.setImageResource(res);
    }

    public void setRemark(String remark) {
        remarkText.setText(remark);
    }

    /**
     * Uses GONE rather than INVISIBLE for false, so the hidden tag takes no layout space.
     */
    public void setShow(boolean isShow) {
        if (isShow) {
            recommendText.setVisibility(View.VISIBLE);
        } else {
            recommendText.setVisibility(GONE);
        }
    }

    /**
     * Writes the row's visible title into tv_pay_titile.
     */
    public void setTitles(String titles) {
        titleText.setText(titles);
    }
}
