package com.ralvano.etc2mobile.view.activity.invoice;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvedor.mobile.R;

public class InvoiceModifyChannelInfoSingleView extends LinearLayout implements Checkable {

  private TextView titleView;
  private TextView hintView;
  private CheckBox checkBox;

  public InvoiceModifyChannelInfoSingleView(Context context) {
    super(context);
    initViews(context);
  }

  public InvoiceModifyChannelInfoSingleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public InvoiceModifyChannelInfoSingleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
  }
  /**
   * Initialize all views in the Container
   *
   * @param context
   */
  private void initViews(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.item_invoice_modify_channel_info_list, this, true);
    // Initialize view
    titleView = v.findViewById(R.id.tv_invoice_title);
    hintView = v.findViewById(R.id.tv_invoice_hint);
    checkBox = v.findViewById(R.id.cb_invoice_select);
  }

  /**
   * This interface is used to set the car number value.
   *
   * @param Birth_CarNumber car number value
   */
  public void setCarNumberValue(String Birth_CarNumber){
    titleView.setText(Birth_CarNumber);
  }
  

  /**
   * This interface is used to set the ETC card number value.
   *
   * @param Birth_ETCCardNumberSize string builder
   */
  public void setEtcCardNumberValue(SpannableStringBuilder Birth_ETCCardNumberSize){
    hintView.setText(Birth_ETCCardNumberSize);
  }

  @Override
  public void setChecked(boolean checked) {
    checkBox.setChecked(checked);
  }

  @Override
  public boolean isChecked() {
    return checkBox.isChecked();
  }

  @Override
  public void toggle() {
    checkBox.toggle();
  }
}
