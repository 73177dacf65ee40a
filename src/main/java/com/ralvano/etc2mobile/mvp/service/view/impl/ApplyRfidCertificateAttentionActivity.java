/*
 * Shows the application's notes and an accept control, between the account screen and
 * ApplyRfidVehicleActivity. It reads the shared order from ApplyRfidApi, and Next stays disabled
 * until the accept group is tapped. Pressing Next writes two fixed strings into the account
 * holder, saves the order and starts the vehicle screen.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyRfidOrderInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyRfidApi;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

/**
 * 申请的一些注意事项
 */
public class ApplyRfidCertificateAttentionActivity extends BaseActivity {

    private Button nextButton;
    private ImageView agreementImage;
    private LinearLayout acceptLayout;
    private ApplyRfidOrderInfo orderInfo;

    /**
     * Holds the state the next tap will apply, the opposite of what is shown. Starting true: the
     * first tap selects the image and enables Next, then it becomes false. The second tap
     * deselects and disables, then it becomes true again.
     */
    private boolean agreed = true;

    /**
     * The two fields are set to fixed strings rather than values taken from the screen.
     * saveOrderInfo then saves the order held in orderInfo.
     */
    private void saveAgreement() {
        AccountHolderInfo accountHolderInfo = orderInfo.applyRfidInfo.
                accountHolderInfo;
        accountHolderInfo.agreementImage = "defaultAgreementImage";
        accountHolderInfo.applyForm = "defaultApplyFormImage";
        ApplyRfidApi.saveOrderInfo(this);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void initLayout() {
        setContentView(R.layout.activity_rfid_attention);

        nextButton = (Button) findViewById(R.id.btn_next);
        agreementImage = (ImageView) findViewById(R.id.rb_agreement);
        acceptLayout = (LinearLayout) findViewById(R.id.group_accept);

        // Next starts disabled, matching the unselected agreement image, until the first tap on
        // acceptLayout.
        nextButton.setEnabled(false);
        nextButton.setBackground(getResources().getDrawable(
                R.drawable.selector_button_green_gray));

        ViewStub viewStub = (ViewStub) findViewById(R.id.viewStub_apply_card);
        // The notes content comes from this stub, which is inflated once while the layout is set
        // up.
        viewStub.inflate();
        // saveAgreement dereferences this order without a null check, so ApplyRfidApi must already
        // hold an order.
        orderInfo = ApplyRfidApi.getOrderInfo();

        acceptLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (agreed) {
                    agreementImage.setEnabled(true);
                    agreementImage.setSelected(true);
                    nextButton.setEnabled(true);
                    nextButton.setBackground(getResources().getDrawable(
                            R.drawable.selector_button_green_gray));
                } else {
                    agreementImage.setSelected(false);
                    agreementImage.setEnabled(false);
                    nextButton.setEnabled(false);
                    nextButton.setBackground(getResources().getDrawable(
                            R.drawable.selector_button_green_gray));

                }
                agreed = !agreed;
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The order is saved before the vehicle screen starts, the same order of steps the
                // account screen uses.
                saveAgreement();

                startActivity(new Intent(ApplyRfidCertificateAttentionActivity.this,
                        ApplyRfidVehicleActivity.class));
            }
        });

        MyActionBar actionBar = (MyActionBar) findViewById(R.id.action_bar);
        // The activity itself receives action bar clicks, which the base class handles.
        actionBar.setOnActionBarClickListener(this);
    }
}
