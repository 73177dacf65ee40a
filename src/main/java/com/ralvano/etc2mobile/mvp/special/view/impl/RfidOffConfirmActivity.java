/*
 * Shows a confirmation screen for one of two orders passed in the launching Intent: an RFID label
 * deregistration (OffLabelOrderInfo) or a label replacement (LabelReplaceOrderInfo). onCreate
 * reads both extras and fills the shared TextViews and TableRows for whichever one is present,
 * preferring the deregistration order. The two info fields then decide what the confirm button
 * sends to the presenter. Cancelling a deregistration goes through a confirm dialog, and the
 * onCancelSuccess callback then shows a non-cancelable result dialog that returns to
 * OrderActivity. Back navigation also reopens OrderActivity and finishes this screen.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import view.InstallOrderView;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import app.carinfo.presenter.InstallOrderPresenter;
import app.ui.view.LabelReplaceView;
import app.util.CardUtils;
import app.util.ChineseTextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.LabelReplaceOrderInfo;
import com.ralvano.etc2mobile.data.entity.OffLabelOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import java.util.HashMap;

/**
 * @desc: RFID注销 / 标签更换 确认页
 */
@SuppressWarnings("all")
public class RfidOffConfirmActivity extends BaseMvpActivity<LabelReplaceView>
        implements InstallOrderView {
    /**
     * Holds the space-formatted label number; onClick reads this text back as the labelNo
     * parameter, so the spaced form is what gets sent.
     */
    @BindView(R.id.tv_off_label_no)
    TextView mOffLabelNo;
    @BindView(R.id.tv_vehicleNo)
    TextView mVehicleNo;
    @BindView(R.id.tv_vehicleColor)
    TextView mVehicleColor;
    @BindView(R.id.tv_cardNo)
    TextView mCardNo;
    /**
     * Filled only in deregistration mode, and only when the order has a non-blank card number.
     */
    @BindView(R.id.tv_cardNo_off)
    TextView mCardNoOff;


    @BindView(R.id.tr_card_no)
    TableRow mTrCardNo;
    @BindView(R.id.tr_card_no_off)
    TableRow mTrCardNoOff;

    /**
     * Row hidden in label-replace mode.
     */
    @BindView(R.id.tr_rfid_off_confirm)
    TableRow mTrRfidOffConfirm;

    @BindView(R.id.tv_mess_title)
    TextView mTvMessTitle;
    @BindView(R.id.tr_LabelNo)
    TableRow mTrLabelNo;
    @BindView(R.id.tr_account)
    TableRow mTrAccount;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_LabelNo)
    TextView mTvLabelNo;

    /**
     * Confirm button for both modes; it is relabelled in label-replace mode, and its clicks are
     * routed to onClick.
     */
    @BindView(R.id.btn_confirm_off)
    Button mBtnNext;

    @BindView(R.id.action_bar)
    MyActionBar actionBar;
    /**
     * Set from the Intent extras in onCreate; the non-null one selects the mode, and onClick
     * checks offLabelOrderInfo first, matching onCreate's priority.
     */
    private OffLabelOrderInfo offLabelOrderInfo;
    private LabelReplaceOrderInfo labelReplaceOrderInfo;

    private void showOffLabelInfo(OffLabelOrderInfo offLabelOrderInfo) {
        // The label number is shown with spaces inserted by CardUtils, and that displayed text is
        // what onClick later submits.
        String labelserialNo = CardUtils.formatCardNumberWithSpaces(offLabelOrderInfo.labelNo);
        mOffLabelNo.setText(labelserialNo);
        mVehicleNo.setText(offLabelOrderInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
        showVehicleColor(offLabelOrderInfo);
        showCardNoOff(offLabelOrderInfo);
    }

    /**
     * The result string becomes the dialog body; the top text view is hidden, so the body and the
     * single button are all that show.
     */
    private void showResultDialog(String result) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_hint, null);
        TextView tv_top = (TextView) view.findViewById(R.id.tv_top);
        tv_top.setVisibility(View.GONE);
        TextView tv_buttom = (TextView) view.findViewById(R.id.tv_buttom);
        tv_buttom.setText(result);
        Button buttom = (Button) view.findViewById(R.id.buttom);
        buttom.setText("好");
        buttom.setTextColor(getResources().getColor(R.color.text_selected));
        buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent inidashboard = new Intent(RfidOffConfirmActivity.this, OrderActivity.class);
                // Passes currItem 0 to OrderActivity, while onBackPressed opens it without this
                // extra.
                inidashboard.putExtra("currItem",0);
                startActivity(inidashboard);
                finish();
            }
        });
        dialog.setView(view);
        // Back-key cancel and outside-touch cancel are both disabled, so the button is the only
        // way out, and it always leads to OrderActivity.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showCardNoOff(OffLabelOrderInfo info) {
        // If the card number is blank, the row keeps its layout visibility and no text is set.
        if (ChineseTextUtils.isNotBlank(info.cardNo)) {
            mTrCardNoOff.setVisibility(View.VISIBLE);
            // Length is checked on the trimmed value, but the untrimmed value is displayed. For
            // example, 16 digits followed by a space still count as 16 and get the suffix marking
            // them as the last 16 digits.
            if (info.cardNo.trim().length() == 16) {
                mCardNoOff.setText(info.cardNo + "(后16位卡号)");
            } else {
                mCardNoOff.setText(info.cardNo);
            }
        }
    }

    /**
     * The order type picks which field's vehicle color is read; the info argument supplies only
     * orderType. Colors map to PLATE_COLOR_LABELS indexes BLUE 0, YELLOW 1, BLACK 2, WHITE 3,
     * GREENWHITE 4, GREENYELLOW 5. Any other color leaves the text unset, which then blocks the
     * deregistration request in onClick.
     */
    private void showVehicleColor(OrderInfo info) {
        if (OrderType.OFF_LABEL == info.orderType) {
            if (VehicleInfo.VehicleColor.BLUE == offLabelOrderInfo.vehicleInfo.vehicleColor) {
                mVehicleColor.setText(LabelReplaceView.PLATE_COLOR_LABELS[0]);
            } else if (VehicleInfo.VehicleColor.YELLOW == offLabelOrderInfo.vehicleInfo.vehicleColor) {
                mVehicleColor.setText(LabelReplaceView.PLATE_COLOR_LABELS[1]);
            } else if (VehicleInfo.VehicleColor.WHITE == offLabelOrderInfo.vehicleInfo.vehicleColor) {
                mVehicleColor.setText(LabelReplaceView.PLATE_COLOR_LABELS[3]);
            } else if (VehicleInfo.VehicleColor.BLACK == offLabelOrderInfo.vehicleInfo.vehicleColor) {
                mVehicleColor.setText(LabelReplaceView.PLATE_COLOR_LABELS[2]);
            } else if (VehicleInfo.VehicleColor.GREENWHITE == offLabelOrderInfo.vehicleInfo.vehicleColor) {
                mVehicleColor.setText(LabelReplaceView.PLATE_COLOR_LABELS[4]);
            } else if (VehicleInfo.VehicleColor.GREENYELLOW == offLabelOrderInfo.vehicleInfo.vehicleColor) {
                mVehicleColor.setText(LabelReplaceView.PLATE_COLOR_LABELS[5]);
            }
        } else if (OrderType.LABEL_REPLACE == info.orderType) {
            if (VehicleInfo.VehicleColor.BLUE == labelReplaceOrderInfo.vehicleInfo.vehicleColor) {
                mVehicleColor.setText(LabelReplaceView.PLATE_COLOR_LABELS[0]);
            } else if (VehicleInfo.VehicleColor.YELLOW == labelReplaceOrderInfo.vehicleInfo.vehicleColor) {
                mVehicleColor.setText(LabelReplaceView.PLATE_COLOR_LABELS[1]);
            } else if (VehicleInfo.VehicleColor.WHITE == labelReplaceOrderInfo.vehicleInfo.vehicleColor) {
                mVehicleColor.setText(LabelReplaceView.PLATE_COLOR_LABELS[3]);
            } else if (VehicleInfo.VehicleColor.BLACK == labelReplaceOrderInfo.vehicleInfo.vehicleColor) {
                mVehicleColor.setText(LabelReplaceView.PLATE_COLOR_LABELS[2]);
            } else if (VehicleInfo.VehicleColor.GREENWHITE == labelReplaceOrderInfo.vehicleInfo.vehicleColor) {
                mVehicleColor.setText(LabelReplaceView.PLATE_COLOR_LABELS[4]);
            } else if (VehicleInfo.VehicleColor.GREENYELLOW == labelReplaceOrderInfo.vehicleInfo.vehicleColor) {
                mVehicleColor.setText(LabelReplaceView.PLATE_COLOR_LABELS[5]);
            }
        }
    }

    private void showLabelReplaceInfo(LabelReplaceOrderInfo info) {
        // Switches the shared layout from deregistration to replacement. It hides the
        // deregistration row, shows the label, account and card rows, retitles the bar and hides
        // its right action, which in deregistration mode opens the cancel dialog.
        mTrRfidOffConfirm.setVisibility(View.GONE);
        mTrLabelNo.setVisibility(View.VISIBLE);
        mTrAccount.setVisibility(View.VISIBLE);
        mTrCardNo.setVisibility(View.VISIBLE);
        actionBar.setTitleText("标签更换");
        actionBar.setRightVisibility(View.GONE);

        mTvMessTitle.setText("您将要更换的标签对应的信息如下");

        // Applies the same trimmed-length-16 suffix rule as showCardNoOff; here the card row is
        // always made visible.
        if (info.cardNo.trim().length() == 16) {
            mCardNo.setText(info.cardNo + "(后16位卡号)");
        } else {
            mCardNo.setText(info.cardNo);
        }
        // Unlike deregistration mode, the label number is shown unformatted.
        mTvLabelNo.setText(info.labelNo);
        mVehicleNo.setText(info.vehicleInfo.vehicleLicense.licensePlateNumber);
        mTvAccount.setText(info.name);
        showVehicleColor(info);
        mBtnNext.setText("下一步");

    }


    /**
     * Builds a two-button dialog. "再想想" only dismisses it; "确认" dismisses it and passes
     * offLabelOrderInfo.orderNo with the tag cancelOff to presenter.showLabelError. Success comes
     * back later through onCancelSuccess.
     */
    public void showCancelDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(RfidOffConfirmActivity.this).inflate(R.layout.view_alert_recogn, null);
        View tv_title = view.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        TextView tv_code = (TextView) view.findViewById(R.id.tv_code);
        Button button_c = (Button) view.findViewById(R.id.button_c);
        button_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button button_p = (Button) view.findViewById(R.id.button_p);
        tv_code.setText("您确认取消注销该标签吗?");
        button_c.setText("再想想");
        button_p.setText("确认");
        button_p.setTextColor(getResources().getColor(R.color.text_selected));
        button_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                presenter.showLabelError(offLabelOrderInfo.orderNo,"cancelOff");
            }
        });
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.show();
    }
    @Override
    public void onCancelSuccess() {
        showResultDialog("注销成功！");
    }

    @Override
    public void onActionBarClick(View iv, int position) {
        // 4: right action (cancel deregistration), 1: back
        if (position == 4) {
            showCancelDialog();
        }else if(position == 1){
            onBackPressed();
        } else {
            // Other positions keep the base activity's handling.
            super.onActionBarClick(iv, position);
        }
    }
    @Override
    public void onBackPressed() {
        Intent inidashboard = new Intent(RfidOffConfirmActivity.this, OrderActivity.class);
        startActivity(inidashboard);
        finish();
    }

    @OnClick(R.id.btn_confirm_off)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm_off) {
            if (offLabelOrderInfo != null) {
                // All five values must be non-blank, otherwise the tap does nothing. mVehicleColor
                // is blank when showVehicleColor found no matching color.
                if (ChineseTextUtils.isNotBlank(mOffLabelNo.getText().toString()) && ChineseTextUtils.isNotBlank(offLabelOrderInfo.phone)
                        && ChineseTextUtils.isNotBlank(mVehicleNo.getText().toString()) && ChineseTextUtils.isNotBlank(mVehicleColor.getText().toString())
                        && ChineseTextUtils.isNotBlank(offLabelOrderInfo.orderNo)) {
                    // Parameters are the displayed texts, so labelNo carries the spaced form and
                    // vehicleColor carries the label text from PLATE_COLOR_LABELS rather than the
                    // enum.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("labelNo", mOffLabelNo.getText().toString());
                    params.put("phone", offLabelOrderInfo.phone);
                    params.put("licensePlateNumber", mVehicleNo.getText().toString());
                    params.put("vehicleColor", mVehicleColor.getText().toString());
                    params.put("orderNo", offLabelOrderInfo.orderNo);
                    presenter.showLabels(params);
                }
            } else if (labelReplaceOrderInfo != null) {
                // Replacement mode passes the whole order object, with no per-field checks.
                presenter.showLabelReplace(labelReplaceOrderInfo);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rfid_off_confirm;
    }

    @Override
    protected LabelReplaceView createPresenter() {
        return new InstallOrderPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        offLabelOrderInfo = (OffLabelOrderInfo) intent.getSerializableExtra("offLabelOrderInfo");
        labelReplaceOrderInfo = (LabelReplaceOrderInfo) intent.getSerializableExtra("labelReplaceOrderInfo");
        // If both extras are present, the deregistration order is shown, but labelReplaceOrderInfo
        // stays set. With neither extra, the views keep their layout defaults.
        if (null != offLabelOrderInfo) {
            showOffLabelInfo(offLabelOrderInfo);
        } else if (null != labelReplaceOrderInfo) {
            showLabelReplaceInfo(labelReplaceOrderInfo);
        }
    }


}
