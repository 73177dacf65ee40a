/*
 * Collects a card number and a phone number, checks both locally, and then asks the presenter to
 * look up vehicle information for the order. onCreate fills orderInfo from the launching intent's
 * serialized extra. If that extra is absent, it uses ExchangeCardOrderUtils instead. A next-step
 * click writes the trimmed inputs into that same object and passes it to
 * presenter.loadVehicleInfo. A lookup failure comes back through showVehicleError, which shows a
 * one-button dialog with the ErrorInfo text.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardVehicleInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.model.ExchangeCardOrderUtils;
import com.ralvano.etc2mobile.view.ui.dialog.CustomIconDialog;
import com.ixvedor.mobile.R;

import app.presenter3.ExchangeCardPresenter2;

import q2.ExchangeCardIDCheckPresenter;

import app.view3.ExchangeVehicleView;

import app.util.CardUtils;
import app.util.ToastUtil;
import util.DialogHelper;

public class ExchangeCardIDCheckActivity extends BaseMvpActivity<ExchangeCardIDCheckPresenter> implements ExchangeVehicleView, View.OnClickListener{

    @BindView(R.id.edit_card_no)
    EditText CardNo;
    @BindView(R.id.edit_phone_number)
    EditText PhoneNo;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    /**
     * The order being built; onClick writes cardNo and phoneNo into it, so onCreate has to assign
     * it before any click.
     */
    private ExchangeCardOrderInfo orderInfo;
    private EmptyTextWatcher emptyWatcher=new EmptyTextWatcher();
    /**
     * Replaced by a new dialog on each error, so only the most recent one stays referenced.
     */
    private CustomIconDialog iconDialog;

    @Override
    protected ExchangeCardIDCheckPresenter createPresenter() {
        return new ExchangeCardPresenter2();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_card_id_check;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showVehicleInfo(ExchangeCardVehicleInfo info) {
    }

    @Override
    public void showVehicleError(ErrorInfo info) {
        // The single 确定 button only dismisses the dialog; nothing else on the screen reacts to the
        // error.
        iconDialog = DialogHelper.createCustomIconDialog(this, "", info.errorInfo, 0, false, "确定", R.color.green07, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        iconDialog.show();
    }

    private static class EmptyTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        @TargetApi(16)
        public void afterTextChanged(Editable s) {

        }
    }

    @OnClick({R.id.btn_next_step })
    @Override
    public void onClick(View v) {

        if (v.getId()==R.id.btn_next_step){
            // Both inputs are trimmed, so surrounding spaces neither fail validation nor get
            // stored in the order.
            String cardNo = CardNo.getText().toString().trim();
            String phoneNo = PhoneNo.getText().toString().trim();
            // The card number is checked before the phone. The first failure shows its message and
            // returns, so if both are wrong the user sees only the card error.
            if(!CardUtils.isValidCardNumber(cardNo)){
                showMessage("您输入的低碳畅行卡号无效");
                return;
            }
            if(!CardUtils.isValidPhone(phoneNo)){
                ToastUtil.showLong(app,"请输入正确的手机号码！");
                return;
            }
            orderInfo.cardNo=cardNo;
            orderInfo.phoneNo=phoneNo;

            // The lookup result arrives later through showVehicleInfo or showVehicleError, not as
            // a return value.
            presenter.loadVehicleInfo(orderInfo,false);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CardNo.addTextChangedListener(emptyWatcher);
        PhoneNo.addTextChangedListener(emptyWatcher);

        // The intent extra takes priority; the stored order from ExchangeCardOrderUtils is used
        // only when the screen was started without it.
        orderInfo= (ExchangeCardOrderInfo) getIntent().getSerializableExtra("ExchangeCardOrderInfo");
        if(orderInfo==null)
            orderInfo = ExchangeCardOrderUtils.getOrderInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
