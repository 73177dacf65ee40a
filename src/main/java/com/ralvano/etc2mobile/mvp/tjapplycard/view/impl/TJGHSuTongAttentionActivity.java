/*
 * Second notice screen, with the same accept toggle gating its next button. Tapping next asks
 * `ApplyCardService` for the install-way configuration while a progress indicator shows. A good
 * response opens `ApplyCardInstallWayTJActivity` with that configuration; a failure or an error
 * response only shows a toast and stays on this screen.
 */
package com.ralvano.etc2mobile.mvp.tjapplycard.view.impl;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralvano.etc2mobile.data.entity.ApplyCardInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.http.ResponseObjectCallback;

import org.apache.http.Header;

/**
 * 苏通卡注意事项
 */
public class TJGHSuTongAttentionActivity extends BaseActivity {

    private Button btnNext;
    private ImageView agreementView;
    private LinearLayout groupAccept;
    /**
     * Inverted against the displayed state, as on the earlier notice screen: true means the next
     * tap on the accept group enables next.
     */
    private boolean accepted = true;

    private void requestInstallWayConfig() {
        // Both callbacks dismiss this indicator before doing anything else, so it is cleared on a
        // transport failure and on every handled response.
        showProgress("正在加载中", false);
        ApplyCardService.getInstallWay(this, new ResponseObjectCallback<ApplyCardInstallWayConfigInfo>(ApplyCardInstallWayConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] b, Throwable throwable) {
                dismissProgress();
                // A transport failure only shows the throwable's message; the screen stays and
                // next can be tapped again.
                Toast.makeText(TJGHSuTongAttentionActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, ApplyCardInstallWayConfigInfo configInfo) {
                dismissProgress();
                // Both conditions must hold: error code 0 with a null config still takes the else
                // branch. `error` must be non-null here, since its fields are read on both
                // branches.
                if (error.errorCode == 0 && configInfo != null) {

                    //下一步
                    Intent intent = ApplyCardInstallWayTJActivity.createIntent(TJGHSuTongAttentionActivity.this, configInfo, true);
                    // The config object and the `true` flag go into the intent built by
                    // `ApplyCardInstallWayTJActivity.createIntent`; this screen stays on the back
                    // stack.
                    startActivity(intent);
                } else {
                    Toast.makeText(TJGHSuTongAttentionActivity.this, error.errorInfo, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void initLayout() {
        setContentView(R.layout.activity_tjbank_su_tong_attention);
        btnNext = (Button) findViewById(R.id.btn_next);
        agreementView = (ImageView) findViewById(R.id.rb_agreement);
        groupAccept = (LinearLayout) findViewById(R.id.group_accept);
        // Starts disabled until the accept group is tapped once.
        btnNext.setEnabled(false);
        btnNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));

        ViewStub vsStatus = (ViewStub) findViewById(R.id.viewStub_apply_card);
        // Inflated once per `initLayout`; a second inflate of the same stub would throw.
        vsStatus.inflate();

        MyActionBar actionBar = (MyActionBar) findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);

        //接受协议
        groupAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: first tap sees true, so it selects the agreement image, enables next and
                // sets the flag to false; the second tap undoes this and sets it back to true.
                if (accepted) {
                    agreementView.setEnabled(true);
                    agreementView.setSelected(true);
                    btnNext.setEnabled(true);
                    btnNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));

                } else {
                    agreementView.setSelected(false);
                    agreementView.setEnabled(false);
                    btnNext.setEnabled(false);
                    btnNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
                }
                accepted = !accepted;
            }
        });

        //下一步
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap starts a new request, so repeated taps can issue overlapping requests.
                requestInstallWayConfig();
            }
        });
    }
}
