/*
 * Lets the user redeem a coupon code. On submit it checks that the code field is not empty and
 * that the device is online, then sends the user id, user name and code to the coupon service's
 * getByCode endpoint. A progress indicator covers the request. A successCode of 2 is shown in a
 * dialog that can close this screen. Any other parsed code is forwarded with the coupon to
 * CouponGetLocalActivity. A null body or a transport failure only shows a toast.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralvano.etc2mobile.data.entity.CouponInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;
import app.session.AppSession;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;

import org.apache.http.Header;

import app.util.ToastUtil;
import app.util.NetworkUtils;
import app.util.DialogUtils;

public class CouponGetActivity extends BaseActivity {

    private ImageView backButton;
    private EditText codeEditText;
    private Button submitButton;

    /**
     * Shows the message in a full alert dialog. The only listener passed here calls finish, so one
     * of the dialog's buttons also closes this screen.
     */
    private void showDialogAndFinish(String message) {
        DialogUtils.createFullAlertDialog(this, "", message, true, "确定", null, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, null).show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_get);
        backButton = findViewById(R.id.back_duih);
        codeEditText = findViewById(R.id.et_duih);
        submitButton = findViewById(R.id.bt_duih);
        // onClick below is the override of the base class handler, and it dispatches on the
        // clicked view's id.
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        ToastUtil.showLong(this, "请输入优惠码，注意区分大小写");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_duih:
                finish();
                break;
            case R.id.bt_duih:
                // The parameters are built before the text is checked. The code is sent exactly as
                // typed, case included, which matches the hint toasted in onCreate.
                String url = ApiUrls.couponBaseUrl + "getByCode";
                RequestParams params = new RequestParams();
                params.put("userId",  AppSession.accountInfo.gid);
                params.put("userName", AppSession.accountInfo.userName);
                params.put("couponCode", codeEditText.getText().toString());
                if (TextUtils.isEmpty(codeEditText.getText().toString())) {
                    ToastUtil.showLong(this, "输入不能为空");

                } else {
                    // network type 0 means no connection
                    boolean isConnected = NetworkUtils.getNetworkType(this) != 0;
                    if (!isConnected) {
                        ToastUtil.showLong(this, "请检查网络");
                    } else {
                        // Both callbacks call dismissProgress as their first step, so the
                        // indicator shown here is cleared whichever way the request ends.
                        showProgress("正在加载，请稍候", false);
                        HttpRequestDao.get2(this, url, params, new ResponseObjectCallback<CouponInfo>(CouponInfo.class) {
                            @Override
                            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, CouponInfo obj) {
                                dismissProgress();
                                if (obj != null) {
                                    // successCode must be a numeric string or parseInt throws. For
                                    // example, "2" shows the dialog here, while "0" or "1" opens
                                    // CouponGetLocalActivity, which picks its success page only
                                    // for 0.
                                    if (Integer.parseInt(obj.getSuccessCode()) ==2) {
                                        showDialogAndFinish(obj.getSuccessInfo().toString());
                                    } else {
                                        // The parsed code goes as the int extra "code" and the
                                        // whole CouponInfo as the Serializable extra "info". This
                                        // screen stays open underneath.
                                        startActivity(new Intent(CouponGetActivity.this, CouponGetLocalActivity.class).putExtra("code", Integer.parseInt(obj.getSuccessCode())).putExtra("info",obj));
                                    }
                                } else {
                                    Toast.makeText(CouponGetActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                                dismissProgress();
                                Toast.makeText(CouponGetActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
                break;

        }
    }
}
