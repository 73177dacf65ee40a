/*
 * A list row that inflates a layout with three text fields and a checkbox into itself. It
 * implements Checkable by passing isChecked, setChecked and toggle straight to the checkbox, so
 * the checked state lives only in that CheckBox and never in a field of its own. Callers fill the
 * row through the three text setters after construction.
 */
package com.ralvano.etc2mobile.mvp.special.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvedor.mobile.R;

public class CarInfoListSingleView extends LinearLayout implements Checkable {

    private TextView carNumberView, etcCardNumberView, labelNumberView;
    private CheckBox selectCheckBox;

    /**
     * Every constructor calls initViews, so the child views exist however the row is created.
     */
    public CarInfoListSingleView(Context context) {
        super(context);
        initViews(context);
    }

    public CarInfoListSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CarInfoListSingleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // With attachToRoot true, inflate adds the layout's children under this LinearLayout and
        // returns this view. The lookups that follow therefore search this row's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_car_msg_info_list, this, true);
        carNumberView = view.findViewById(R.id.car_number_value);
        etcCardNumberView = view.findViewById(R.id.etc_cardnumber_value);
        labelNumberView = view.findViewById(R.id.label_number_value);

        selectCheckBox = view.findViewById(R.id.car_info_select);
    }

    @Override
    public boolean isChecked() {
        // A tap on the checkbox itself changes what this method reports, because there is no
        // separate stored flag.
        return selectCheckBox.isChecked();
    }

    public void setCarNumberValue(String carNumberValue) {
        this.carNumberView.setText(carNumberValue);
    }

    @Override
    public void setChecked(boolean checked) {
        selectCheckBox.setChecked(checked);
    }

    public void setEtcCardNumberValue(String etcCardNumberValue) {
        this.etcCardNumberView.setText(etcCardNumberValue);
    }

    public void setLabelNumberValue(String labelNumberValue) {
        this.labelNumberView.setText(labelNumberValue);
    }

    @Override
    public void toggle() {
        // Toggling flips the checkbox, so two calls in a row restore the original state.
        selectCheckBox.toggle();
    }

}
