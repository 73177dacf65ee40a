/*
 * Shows a notice screen whose next button stays disabled until the user taps the accept row, which
 * toggles an agreement image and the button together. Pressing next loads the card install-way
 * configuration through ApplyCardService under a progress indicator and, on success, opens
 * ApplyCardInstallWayActivity with it. A failed request or an error code is shown as a toast
 * instead.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.http.ResponseObjectCallback;

import com.ralvano.etc2mobile.data.entity.ApplyCardInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardInstallWayActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import org.apache.http.Header;

public class BJBankSuTongAttentionActivity extends BaseActivity {

    private ImageView agreementImage;
    private LinearLayout acceptGroup;
    private Button nextButton;
    /**
     * Tells the next tap on the accept row which way to go: while true the tap checks the
     * agreement, and each tap flips it.
     */
    private boolean agreed = true;// 是否同意

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void initLayout() {
        setContentView(R.layout.activity_bjbank_su_tong_attention);

        nextButton = findViewById(R.id.btn_next);
        agreementImage = findViewById(R.id.rb_agreement);
        acceptGroup = findViewById(R.id.group_accept);
        // Starts disabled, so nothing can be requested until the accept row is tapped.
        nextButton.setEnabled(false);
        nextButton.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));

        // The stubbed apply-card content is inflated at once rather than on demand.
        ViewStub stub = findViewById(R.id.viewStub_apply_card);
        stub.inflate();

        MyActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);

        acceptGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: agreed starts true, so the first tap selects the image, enables next and
                // sets agreed false; the second tap clears and disables both and sets it back to
                // true.
                if (agreed) {
                    agreementImage.setEnabled(true);
                    agreementImage.setSelected(true);
                    nextButton.setEnabled(true);
                    nextButton.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
                } else {
                    agreementImage.setSelected(false);
                    agreementImage.setEnabled(false);
                    nextButton.setEnabled(false);
                    nextButton.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
                }

                agreed = !agreed;
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestInstallWay();
            }
        });
    }

    private void requestInstallWay() {
        showProgress("正在加载中", false);
        ApplyCardService.getInstallWay(this, new ResponseObjectCallback<ApplyCardInstallWayConfigInfo>(ApplyCardInstallWayConfigInfo.class) {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Progress is dismissed in both callbacks so the indicator closes whether the
                // request fails or answers.
                dismissProgress();

                Toast.makeText(BJBankSuTongAttentionActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResponse(int i, Header[] headers, ErrorInfo errorInfo, ApplyCardInstallWayConfigInfo configInfo) {
                dismissProgress();

                // The next screen opens only when the error code is 0 and a configuration was
                // parsed; otherwise the returned error text is shown.
                if (errorInfo.errorCode == 0 && configInfo != null) {
                    startActivity(ApplyCardInstallWayActivity.newIntent(BJBankSuTongAttentionActivity.this, configInfo, true));
                } else {
                    Toast.makeText(BJBankSuTongAttentionActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
