/*
 * Agreement screen shown before a card application: the next button stays disabled until the user
 * taps the accept group, which toggles the agreement checkbox and the button together. Pressing
 * next shows a progress dialog and requests install-way config from ApplyCardService. Success
 * opens ApplyCardInstallWayActivity with that config, while a transport failure or a non-zero
 * error code shows a toast.
 */
package com.ralvano.etc2mobile.mvp.service.presenter.impl;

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

public class HXBankAttationActivity extends BaseActivity {
    private Button nextButton;
    private LinearLayout acceptGroup;
    private ImageView agreementCheckBox;
    /**
     * The flag is the opposite of the visual state: true means the next tap will check the box.
     * Trace: it starts true, the first tap checks the box and enables next, and the flag becomes
     * false; a second tap unchecks and disables, and the flag is true again.
     */
    private boolean agreementChecked = true;

    /**
     * setBackground is an API 16 call, hence the annotation on this method.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_hxbank_attation);
        nextButton=findViewById(R.id.btn_next);
        agreementCheckBox =  findViewById(R.id.rb_agreement);
        acceptGroup = findViewById(R.id.group_accept);
        nextButton.setEnabled(false);
        // The same drawable is reapplied in both branches below; only the enabled and selected
        // flags differ between them.
        nextButton.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));

        // The action bar lives inside a ViewStub, so the stub must be inflated before findViewById
        // can return action_bar.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewStub_apply_card);
        viewStub.inflate();
        MyActionBar actionBar = (MyActionBar) findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);

        acceptGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(agreementChecked)
                {
                    // Checking enables the box before selecting it, and unchecking deselects it
                    // before disabling it, so the box is disabled whenever it is unchecked.
                    agreementCheckBox.setEnabled(true);
                    agreementCheckBox.setSelected(true);
                    nextButton.setEnabled(true);
                    nextButton.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
                }
                else
                {
                    agreementCheckBox.setSelected(false);
                    agreementCheckBox.setEnabled(false);
                    nextButton.setEnabled(false);
                    nextButton.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
                }
                agreementChecked = !agreementChecked;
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
        // The progress dialog is dismissed in both callbacks, so every outcome clears it.
        showProgress("正在加载，请稍候", false);
        ApplyCardService.getInstallWay(this, new ResponseObjectCallback<ApplyCardInstallWayConfigInfo>(ApplyCardInstallWayConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgress();
                Toast.makeText(HXBankAttationActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, ApplyCardInstallWayConfigInfo installWayConfigInfo) {
                dismissProgress();
                // A null errorInfo is treated as an error, and its toast text is then blank.
                if (errorInfo == null || errorInfo.errorCode!=0) {
                    Toast.makeText(HXBankAttationActivity.this, "" + (errorInfo == null ? "" : errorInfo.errorInfo), Toast.LENGTH_SHORT).show();
                } else {
                        // Only reached with errorCode 0; this screen is not finished, so back
                        // returns here.
                        startActivity(ApplyCardInstallWayActivity.newIntent(HXBankAttationActivity.this, installWayConfigInfo, false));
                }
            }
        });
    }
}
