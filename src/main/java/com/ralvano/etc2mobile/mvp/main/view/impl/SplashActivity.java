/*
 * Gates app start-up behind a one-time privacy agreement, then checks for root before starting the
 * presenter. If the int stored under privacyVersion is below 1, a non-cancelable dialog appears.
 * Accepting saves 1, runs application initialization and continues; declining exits the app. With
 * the flag already set, start-up goes straight to the root check, which either initializes
 * directly or asks the user whether to continue on a rooted device. A missing network only
 * produces a toast and does not stop initialization.
 */
package com.ralvano.etc2mobile.mvp.main.view.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl.ObuSpecialServiceIntroduceActivity;
import com.ixvedor.mobile.R;

import app.config.AppInitializer;
import app.mvp2.StartupPresenter;
import app.session.ApiUrls;
import app.util.CommonUtils;
import app.util.DialogUtils;
import app.util.NetworkUtils;
import app.util.PrefsHelper;
import app.util.ToastUtil;
import app.view2.CardExtraView;
import presenter.SplashPresenter;

/**
 * 启动页：未同意隐私协议时先弹出隐私协议对话框，
 * 同意后检测设备是否ROOT并进行初始化。
 */
public class SplashActivity extends BaseMvpActivity<StartupPresenter> implements CardExtraView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every start goes through this method, so presenter initialization never happens before
        // the privacy check.
        showPrivacyDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected StartupPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    public void showPrivacyDialog() {
        // Any stored value of 1 or more counts as agreement and skips the dialog.
        int isShowPrivacy = PrefsHelper.getInt("privacyVersion");

        if (isShowPrivacy < 1) {

            // Dims the activity window while the dialog is up; onPrivacyDialogDismiss restores
            // full opacity.
            DialogUtils.setWindowAlpha(this, 0.9f);

            Dialog dialog = new Dialog(this, R.style.PrivacyDialog);

            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.custom_alert_dialog_privacy_btn, null);
            TextView cancelButton = layout.findViewById(R.id.btn_cancel);
            Button writeButton = layout.findViewById(R.id.btn_write);
            TextView userAgreement = layout.findViewById(R.id.tv_user_service_agreement);
            TextView privacyPolicy = layout.findViewById(R.id.tv_user_privacy_policy);
            SpannableString spannableString = new SpannableString("请您完整阅读示例APP《用户服务协议》");
            ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor("#1571D5"));
            // The span starts at the opening bracket at index 11 and ends before the last
            // character, so the colored part is the bracket and agreement title without the
            // closing bracket.
            spannableString.setSpan(agreementColorSpan, 11, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            userAgreement.setText(spannableString);

            SpannableString spannableString2 = new SpannableString("和《隐私政策》点击“同意”即表示您已阅读并同意全部条款。");
            ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#1571D5"));
            // Indices 1 to 7 cover the bracketed policy title, both brackets included.
            spannableString2.setSpan(privacyColorSpan, 1, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyPolicy.setText(spannableString2);

            WebView mWebView = layout.findViewById(R.id.web_privacy);
            // Appending the current time as a query parameter makes every load request a distinct
            // URL.
            mWebView.loadUrl(ApiUrls.PRIVACY_URL + "?time=" + System.currentTimeMillis());

            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
            Window dialogWindow = dialog.getWindow();
            Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕宽度的85%
            // Example: on a screen 1080 pixels wide the dialog becomes 918 pixels wide.
            dialogWindow.setAttributes(p);

            // With cancel disabled, back presses and outside taps leave the dialog open, so the
            // user must choose one of the two buttons.
            dialog.setCancelable(false);
            cancelButton.setOnClickListener(v -> onPrivacyDeclineClick(dialog, v));
            writeButton.setOnClickListener(v -> onPrivacyAcceptClick(dialog, v));
            dialog.setOnDismissListener(this::onPrivacyDialogDismiss);

            userAgreement.setOnClickListener(this::onUserAgreementClick);
            privacyPolicy.setOnClickListener(this::onPrivacyPolicyClick);

        }else {
            checkRootAndInit();
        }
    }

    private void onPrivacyDeclineClick(Dialog dialog, View view) {
        dialog.dismiss();
        // Declining ends the app without storing anything, so the dialog appears again on the next
        // start.
        LeSuTongApplication.getInstance().exitApp();
    }

    private void onPrivacyAcceptClick(Dialog dialog, View view) {
        dialog.dismiss();
        // The flag is saved before initialization, so a later start skips the dialog even if the
        // rest of this path does not finish.
        PrefsHelper.putInt("privacyVersion", 1);
        AppInitializer.initApplication(getApplicationContext());
        checkRootAndInit();
    }

    private void onPrivacyDialogDismiss(DialogInterface dialogInterface) {
        // Runs after either button dismisses the dialog, undoing the 0.9 dimming.
        DialogUtils.setWindowAlpha(SplashActivity.this, 1.0f);
    }


    private void onUserAgreementClick(View v) {
        // Opens the agreement text in an in-app page; the privacy dialog stays open behind it.
        startActivity(ObuSpecialServiceIntroduceActivity.newIntent(SplashActivity.this,
                "用户服务协议", "https://service.example/platform/#/privacyAgreement/yhfwxy",
                5));
    }

    private void onPrivacyPolicyClick(View v) {
        startActivity(ObuSpecialServiceIntroduceActivity.newIntent(SplashActivity.this,
                "隐私政策", "https://service.example/platform/#/privacyAgreement/yszc",
                5));
    }


    private void checkRootAndInit() {
        // On a rooted device, initialization waits for the user's choice, and Cancel exits the
        // app.
        if (CommonUtils.isDeviceRooted()) {
            DialogUtils.createTwoButtonDialog(SplashActivity.this,
                    "安全警告",
                    "\n您的设备已经被ROOT，系统环境不安全，是否继续？\n",
                    false,
                    "继续",
                    (dialog, which) -> {
                        dialog.dismiss();
                        presenter.initialize();
                        // The network check only warns; initialize has already been called.
                        if (!NetworkUtils.isNetworkAvailable(app)) {
                            ToastUtil.showShort(app, "当前无网络连接");
                        }
                    },
                    "取消",
                    (dialog, which) -> LeSuTongApplication.getInstance().exitApp()).show();
        } else {
            presenter.initialize();
            if (!NetworkUtils.isNetworkAvailable(app)) {
                ToastUtil.showShort(app, "当前无网络连接");
            }
        }
    }

    /**
     * Required by CardExtraView; terminal status changes are ignored on this screen.
     */
    @Override
    public void onTerminalStatusChange(SmartCardConstants.TerminalModel terminalModel, SmartCardConstants.ReaderModel mReaderModel, int status, Intent data) {

    }

    /**
     * Because super is not called, the back key does nothing here, so the user cannot leave the
     * splash screen that way.
     */
    @Override
    public void onBackPressed() {

    }
}
