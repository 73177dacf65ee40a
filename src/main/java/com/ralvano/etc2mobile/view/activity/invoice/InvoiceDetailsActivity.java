package com.ralvano.etc2mobile.view.activity.invoice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.common.ApiConstants;
import app.session.AppSession;
import app.net.HttpClient2;
import app.http.RequestParams;
import com.ralvano.etc2mobile.data.http.JsonResponseHandler2;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.InoviceDetailsInfo;
import com.ralvano.etc2mobile.data.entity.InoviceEmailsSubmitInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceQueryDataInfo;
import com.ralvano.etc2mobile.util.PlateValidator;
import com.ralvano.etc2mobile.util.FileSaver;
import com.ralvano.etc2mobile.util.StringUtil;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * 发票详情
 */
public class InvoiceDetailsActivity extends BaseActivity {

    /**
     * Full invoice address built in initLayout; it stays null when there is no query extra or
     * decoding throws, and the check and save buttons both test it with isNotEmpty.
     */
    private String url;
    /**
     * Written by the save worker thread before it posts the UI runnable that reads it, so the
     * runnable sees the result of the save that just ran.
     */
    private boolean saved;
    /**
     * The email dialog most recently built by showTwoDialog; the sendEmail callbacks dismiss
     * whichever dialog this field holds when they run.
     */
    private Dialog dialog;

    @BindView(R.id.action_bar)
    MyActionBar myActionBar;
    @BindView(R.id.bottom_line)
    View bottom_line;
    @BindView(R.id.tv_seller_name)
    TextView tv_seller_name;
    @BindView(R.id.tv_buyer_name)
    TextView tv_buyer_name;
    @BindView(R.id.tv_invoice_money)
    TextView tv_invoice_money;
    @BindView(R.id.tv_invoice_data)
    TextView tv_invoice_data;
    @BindView(R.id.tv_invoice_code)
    TextView tv_invoice_code;
    @BindView(R.id.tv_invoice_number)
    TextView tv_invoice_number;
    @BindView(R.id.btn_send_email)
    Button btn_send_email;
    @BindView(R.id.btn_check_invoice)
    Button btn_check_invoice;
    @BindView(R.id.btn_save)
    Button btn_save;

    private InvoiceQueryDataInfo.DataBean queryData;
    /**
     * First element of the details response; sendEmail needs it for the invoice code and number
     * and refuses to send while it is null.
     */
    private InoviceDetailsInfo.DataBean detailsData;
    /**
     * Whole parsed details response, passed on to InvoiceChangeRedActivity; the action bar handler
     * ignores the change tap while it is null.
     */
    private InoviceDetailsInfo detailsInfo;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invoice_details);
        ButterKnife.bind(this);
        myActionBar.setOnActionBarClickListener(this);
        bottom_line.setVisibility(View.GONE);

        //接收数据
        queryData = (InvoiceQueryDataInfo.DataBean) getIntent()
                .getSerializableExtra("InoviceDetilsInfo");
        // Without the extra nothing is loaded and the action bar's right text keeps whatever the
        // layout gives it.
        if(queryData != null){
            //解码
            byte[] decode = Base64.decode(queryData.getDownloadUrl(), Base64.DEFAULT);
            try {
                url = "http://" + new String(decode, "UTF-8");
                //设置URL后执行加载
                loadDetails();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The right-hand action is offered only when type code "0", status code "2" and change
            // flag "0" all match; any other combination clears the text and makes it unclickable.
            if("0".equals(queryData.getInvoiceTypeCode())
                    &&"2".equals(queryData.getInvoiceStatusCode())
                    &&"0".equals(queryData.getInvoiceChangeFlag())){
                myActionBar.setRightText("修改发票");
                myActionBar.setRightVisibility(View.VISIBLE);
                myActionBar.setRightTextClickable(true);
            }else {
                myActionBar.setRightText("");
                myActionBar.setRightTextClickable(false);
            }

        }
    }

    //网络
    private void loadDetails() {
        showLoadingView("正在加载中", false);
        RequestParams params = new RequestParams();
        // The original query object itself is sent as the JSON body, so the server receives
        // exactly what the list screen passed in.
        params.setBody(queryData, "application/json");
        // The handler is typed to Object; the real parsing happens below with Gson on
        // responseString.
        HttpClient2.send(this, ApiConstants.INVOICE_DETAILS, params, new JsonResponseHandler2<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                dissLoadingView();
                Toast.makeText(InvoiceDetailsActivity.this, "获取数据失败,请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, Object response, String responseString) {
                dissLoadingView();
                // Error code 0 means success; any other code shows the server's own message and
                // leaves the fields empty.
                if (errorInfo.errorCode == 0) {
                    Gson jsonParser = new Gson();
                    detailsInfo = jsonParser.fromJson(responseString, InoviceDetailsInfo.class);
                    detailsData = detailsInfo.getData().get(0);
                    tv_seller_name.setText(detailsData.getSellerName());
                    tv_buyer_name.setText(detailsData.getBuyerName());
                    // The amount text is parsed as a double and shown with two decimals, e.g.
                    // "12.5" becomes "12.50" and "3" becomes "3.00".
                    DecimalFormat df = new DecimalFormat("0.00");
                    tv_invoice_money.setText(df.format(Double.valueOf(detailsData.getInvoiceAmount())));
                    // Only the first ten characters of the invoice time text are shown.
                    tv_invoice_data.setText(detailsData.getInvoiceTime().substring(0, 10));
                    tv_invoice_number.setText(detailsData.getInvoiceNo());
                    tv_invoice_code.setText(detailsData.getInvoiceCode());
                } else {
                    Toast.makeText(InvoiceDetailsActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        btn_send_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTwoDialog(InvoiceDetailsActivity.this, "发送", "取消");
            }
        });


        btn_check_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url is non-empty only after the decode in initLayout succeeded; it does not
                // depend on the details request.
                if (StringUtil.isNotEmpty(url)) {
                    Intent intent = new Intent(InvoiceDetailsActivity.this, InvoiceCheckActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    Toast.makeText(InvoiceDetailsActivity.this, "没有可查询发票！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //保存发票
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //耗时，放在子线程执行，结果回到主线程提示
                new Thread() {
                    @Override
                    public void run() {
                        // Captured as final so the UI runnable can tell "nothing to save" apart
                        // from a failed save.
                        final boolean hasUrl = StringUtil.isNotEmpty(url);
                        if (hasUrl) {
                            saved = FileSaver.save(InvoiceDetailsActivity.this, url);
                        }
                        // Toasts are posted back to the main thread because this code runs on the
                        // worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!hasUrl) {
                                    Toast.makeText(InvoiceDetailsActivity.this, "没有可保存发票！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (saved) {
                                    Toast.makeText(InvoiceDetailsActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(InvoiceDetailsActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }.start();
            }
        });
    }


    @Override
    public void onActionBarClick(View v, int position) {
        // Position 4 starts the change screen; every other position falls through to
        // BaseActivity's handling.
        if (position == 4) {
            if (detailsInfo == null) {
                return;
            }
            Intent intent = new Intent(this, InvoiceChangeRedActivity.class);
            intent.putExtra("InoviceDetailsInfo", detailsInfo);
            startActivity(intent);
            // This screen is finished so going back from the change screen skips it.
            finish();
        } else {
            super.onActionBarClick(v, position);
        }
    }


    //发送邮箱网络
    private void sendEmail(String email) {
        // Guard for a send before the details loaded; the dialog stays open so the user can cancel
        // or retry.
        if (detailsData == null) {
            Toast.makeText(InvoiceDetailsActivity.this, "获取数据失败,请稍后重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingView("正在加载中", false);
        RequestParams params = new RequestParams();
        InoviceEmailsSubmitInfo inoviceEmailsSubmitInfo = new InoviceEmailsSubmitInfo();
        // The request combines the session user's gid, the typed address and the code and number
        // of the loaded invoice.
        inoviceEmailsSubmitInfo.setAppUserNo(AppSession.accountInfo.gid);
        inoviceEmailsSubmitInfo.setEmailAddr(email);
        inoviceEmailsSubmitInfo.setInvoiceCode(detailsData.getInvoiceCode());
        inoviceEmailsSubmitInfo.setInvoiceNo(detailsData.getInvoiceNo());
        params.setBody(inoviceEmailsSubmitInfo, "application/json");
        HttpClient2.send(this, ApiConstants.INVOICE_SEND_EMAIL, params, new JsonResponseHandler2<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Failure, success and server error all dismiss the dialog, so any reply closes it
                // and the typed address is discarded.
                dissLoadingView();
                Toast.makeText(InvoiceDetailsActivity.this, "获取数据失败,请稍后重试！", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, Object response, String responseString) {
                dissLoadingView();
                if (errorInfo.errorCode == 0) {
                    Toast.makeText(InvoiceDetailsActivity.this, "发送成功！", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    Toast.makeText(InvoiceDetailsActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
    }


    //发票Dialog
    public void showTwoDialog(Context context, String BTNsure, String BTNcancel) {
        // A new dialog is built on every press and replaces the reference in the dialog field.
        dialog = new Dialog(this, R.style.Dialog);
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        LinearLayout ll = (LinearLayout) mLayoutInflater
                .inflate(R.layout.alert_two_dialog_invoice, null);
        dialog.addContentView(ll, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // The size is applied after show(), using the window attributes of the dialog that is
        // already showing.
        dialog.show();
        //调整dialog大小
        Window window = dialog.getWindow();

        //获取屏幕的宽度，设置Dialog的宽和高
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Height is 28% and width 80% of the display, e.g. a 1080×1920 display gives 864 wide and
        // 537 high after the int cast truncates 537.6.
        lp.height = (int) (d.getHeight() * 0.28);
        lp.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(lp);
        Button btn_sure = dialog.findViewById(R.id.BTN_SURE);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_sure.setText(BTNsure);
        btn_cancel.setText(BTNcancel);


        // The layout's input field is reused for the address; title and hint are set here for the
        // email use.
        final EditText EmailInput = dialog.findViewById(R.id.ed_invitation_code);
        TextView title = dialog.findViewById(R.id.tv_title);
        title.setText("发送邮箱");
        EmailInput.setHint("请输入邮箱");

        //设置弹出软键盘
        final Timer timer = new Timer();
        // The keyboard request is delayed 300 ms and runs on the Timer's own thread; cancelling
        // inside the task ends that thread after the single run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) EmailInput.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(EmailInput, 0);
                timer.cancel();
            }
        }, 300); // 延迟
        //告诉窗口不关闭Dialog，当点击返回键和点击外部区域时
        dialog.setCancelable(false);
        //确定发送
        btn_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String e = EmailInput.getText().toString();
                // An invalid address only shows a toast; the dialog stays open and no request is
                // made.
                if (!PlateValidator.isEmail(e)) {
                    Toast.makeText(InvoiceDetailsActivity.this, "邮箱填写有误！", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendEmail(e);
            }
        });

        //取消发送
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closes the dialog without sending anything.
                dialog.dismiss();
            }
        });
    }
}
