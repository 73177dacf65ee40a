/*
 * Collects an invoice email address and buyer title for trips chosen on an earlier screen, then
 * submits one invoice request to the server. The caller passes one of three submit payloads plus a
 * total amount, and the same priority decides which one is active everywhere: the QR payload if
 * present, else the "outside" payload, else the plain one. On start the screen restores the last
 * email for the account, fetches the default title into the active payload, and reshapes its
 * application list in place. The next button is enabled only while both the email and title texts
 * are non-empty; a confirmation dialog then saves the email and posts the active payload to its
 * matching endpoint.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralvano.etc2mobile.R;
import app.session.ApiUrls;
import app.session.AppSession;
import app.http.RequestParams;
import com.ralvano.etc2mobile.data.net.ApiClient;
import com.ralvano.etc2mobile.data.net.ApiResponseHandler;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.InoviceDefultTitleInfo;
import com.ralvano.etc2mobile.data.entity.InoviceQRCodeSubmitInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceExpandnableListInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceSubmitInfo;
import com.ralvano.etc2mobile.data.entity.NewInvoiceTitleInfo;
import com.ralvano.etc2mobile.util.PlateValidator;
import com.ralvano.etc2mobile.util.EventBus;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.util.DialogUtil;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * Screen state lives in the three payload fields and the two validity flags; the title picker can
 * replace the payloads in onActivityResult.
 */
public class InvoiceManagementActivity extends BaseActivity {
    @BindView(R.id.btn_invoice_toll_road_next)
    Button btn_invoice_toll_road_next;
    @BindView(R.id.rl_invoice_email)
    RelativeLayout rl_invoice_email;
    @BindView(R.id.tv_invoice_email_content)
    TextView tv_invoice_email_content;
    @BindView(R.id.tv_inovice_totalmoney)
    TextView tv_inovice_totalmoney;
    @BindView(R.id.rl_invoice_select_title)
    RelativeLayout rl_invoice_select_title;
    @BindView(R.id.tv_invoice_select_title_content)
    TextView tv_invoice_select_title_content;
    
    /**
     * Plain trip payload, used only when neither the QR payload nor the outside payload is set.
     */
    private InvoiceSubmitInfo submitInfo;
    /**
     * QR payload; when non-null it takes priority over both other payloads in every branch.
     */
    private InoviceQRCodeSubmitInfo qrCodeSubmitInfo;
    /**
     * Used when present and not in QR mode, ahead of submitInfo.
     */
    private InvoiceSubmitInfo outsideSubmitInfo;
    
    /**
     * Amount from the caller, defaulting to 0 when the extra is missing; shown on screen, checked
     * against the one-million limit, and quoted in the confirmation dialog.
     */
    private double totalMoney;
    
    /**
     * These two flags mirror whether the email and title texts are non-empty; the next button is
     * usable only when both are true.
     */
    private boolean emailValid;
    private boolean titleValid;
    /**
     * Set once in initLayout and never changed afterwards, even when onActivityResult replaces the
     * payloads.
     */
    private boolean qrCodeMode;//判断是否为二维码模式
    
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invoice_management);
        ButterKnife.bind(this);
        MyActionBar actionBar = findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        
        Intent intent = getIntent();
        submitInfo = (InvoiceSubmitInfo) intent.getSerializableExtra("InvoiceSubmitInfo");
        qrCodeSubmitInfo = (InoviceQRCodeSubmitInfo) intent.getSerializableExtra("InoviceQRCodeSubmitInfo");
        outsideSubmitInfo = (InvoiceSubmitInfo) intent.getSerializableExtra("InvoiceSubmitInfoOutside");
        // Read before the mode is chosen so the amount can be formatted below.
        totalMoney = intent.getDoubleExtra("TotalMoney", 0);
        
        if (qrCodeSubmitInfo != null) {
            qrCodeMode = true;
        } else {
            qrCodeMode = false;
        }
        
        // Formats with two fixed decimals, so 1234.5 displays as the prefix followed by "1234.50".
        tv_inovice_totalmoney.setText(StringUtil.moneyPrefix() + new DecimalFormat("0.00").format(totalMoney));
    }
    
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Tapping the email row opens the email dialog; a valid address is written back into the
        // email text.
        rl_invoice_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTwoDialog(InvoiceManagementActivity.this, "确认", "取消");
            }
        });
        
        // Forwards only the active payload to the title picker under its own extra key; request
        // code 2 is matched in onActivityResult.
        rl_invoice_select_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvoiceManagementActivity.this, InvoiceTitleManagementActivity.class);
                if (qrCodeMode) {
                    intent.putExtra("InoviceQRCodeSubmitInfo", qrCodeSubmitInfo);
                } else {
                    if (outsideSubmitInfo != null) {
                        intent.putExtra("InvoiceSubmitInfoOutside", outsideSubmitInfo);
                    } else {
                        intent.putExtra("InvoiceSubmitInfo", submitInfo);
                    }
                }
                startActivityForResult(intent, 2);
            }
        });
        
        // Watchers are attached before the saved email and the default title are set below, so
        // those programmatic setText calls also update the flags and the button.
        tv_invoice_email_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isNotEmpty(s.toString())) {
                    emailValid = true;
                } else {
                    emailValid = false;
                }
                
                // The same enable check appears in both watchers, so a change to either text
                // re-evaluates the button using the latest value of the other flag.
                if (emailValid && titleValid) {
                    btn_invoice_toll_road_next.setSelected(true);
                    btn_invoice_toll_road_next.setClickable(true);
                } else {
                    btn_invoice_toll_road_next.setSelected(false);
                    btn_invoice_toll_road_next.setClickable(false);
                }
            }
        });
        
        tv_invoice_select_title_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtil.isNotEmpty(s.toString())) {
                    titleValid = true;
                } else {
                    titleValid = false;
                }
                
                if (emailValid && titleValid) {
                    btn_invoice_toll_road_next.setSelected(true);
                    btn_invoice_toll_road_next.setClickable(true);
                } else {
                    btn_invoice_toll_road_next.setSelected(false);
                    btn_invoice_toll_road_next.setClickable(false);
                }
            }
        });
        
        // Click handling for the next button; it is reachable only once both texts are non-empty.
        btn_invoice_toll_road_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Amounts of one million or more are refused before any dialog appears: 999999.99
                // passes, 1000000.00 is stopped.
                if (1000000 <= totalMoney) {
                    ToastUtil.showShortResId(InvoiceManagementActivity.this, R.string.invoice_must_less_million);
                    return;
                }
                
                // Asks the user to confirm the amount, formatted the same way as the on-screen
                // total.
                DialogUtil.createConfirmDialog(InvoiceManagementActivity.this, null,
                        "您将开具" + new DecimalFormat("0.00").format(totalMoney) + "元的发票",
                        false, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //保存邮箱
                                PreferenceUtil.put(InvoiceManagementActivity.this, "localInvoiceEmail" + AppSession.accountInfo.gid, tv_invoice_email_content.getText().toString());
                                // The email is stored under a key suffixed with the account gid
                                // before the request is sent, so the next visit restores it even
                                // if the request fails.
                                if (qrCodeMode) {
                                    submitQrCodeInvoice();
                                } else {
                                    if (outsideSubmitInfo != null) {
                                        submitOutsideInvoice();
                                    } else {
                                        submitInvoice();
                                    }
                                }
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }, null).show();
            }
        });
        
        // The button starts disabled; the watchers turn it on once both texts are filled.
        btn_invoice_toll_road_next.setSelected(false);
        btn_invoice_toll_road_next.setClickable(false);
        
        // Restoring a saved email fires the email watcher, which sets emailValid.
        String savedEmail = PreferenceUtil.getString(this, "localInvoiceEmail" + AppSession.accountInfo.gid);
        if (StringUtil.isNotEmpty(savedEmail)) {
            tv_invoice_email_content.setText(savedEmail);
        }
        
        // Runs asynchronously; a default title with a non-empty buyer name fires the title watcher
        // and fills the active payload's invoice bean.
        loadDefaultTitle();
        
        // Reshapes the active payload's application list right away, before the user can submit.
        mergeTransList();
    }
    
    /**
     * Sends the QR payload after stamping the account gid and the current email onto it; this
     * needs an invoice bean to be set already, from fillInvoiceBean or the title picker.
     */
    private void submitQrCodeInvoice() {
        showLoadingView("正在加载中", false);
        RequestParams params = new RequestParams();
        qrCodeSubmitInfo.setAppUserNo(AppSession.accountInfo.gid);
        qrCodeSubmitInfo.getInvoiceBean().setEmailAddress(tv_invoice_email_content.getText().toString());
        params.setBody(qrCodeSubmitInfo, "application/json");
        ApiClient.post(this, ApiUrls.SUBMIT_INVOICE_QR_CODE, params, new ApiResponseHandler<Object>(Object.class) {
            @Override
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, Object data, String response) {
                dissLoadingViewForFragment();
                
                // Results split three ways: 0 shows the success dialog, 1001 or 1002 show the
                // server message in a modal alert, and any other code shows it as a toast.
                if (errorInfo.errorCode == 0) {
                    showSubmitSuccess("submitInoviceForQR");
                } else if (errorInfo.errorCode == 1001 || errorInfo.errorCode == 1002) {
                    DialogUtil.showAlertDialog(InvoiceManagementActivity.this, "", errorInfo.errorInfo, false,
                            "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    Toast.makeText(InvoiceManagementActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                }
                
            }
            
            // Transport failures only hide the loading view and toast a generic message; the
            // screen stays open for a retry.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dissLoadingViewForFragment();
                Toast.makeText(InvoiceManagementActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * Same flow as submitQrCodeInvoice, but for the plain payload and its own endpoint.
     */
    private void submitInvoice() {
        showLoadingView("正在加载中", false);
        RequestParams params = new RequestParams();
        submitInfo.setAppUserNo(AppSession.accountInfo.gid);
        submitInfo.getInvoiceBean().setEmailAddress(tv_invoice_email_content.getText().toString());
        params.setBody(submitInfo, "application/json");
        ApiClient.post(this, ApiUrls.SUBMIT_INVOICE, params, new ApiResponseHandler<Object>(Object.class) {
            @Override
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, Object data, String response) {
                dissLoadingViewForFragment();
                
                if (errorInfo.errorCode == 0) {
                    // The event key passed on here is shared with the outside submission; only the
                    // QR path uses a different key.
                    showSubmitSuccess("submitInovice");
                } else if (errorInfo.errorCode == 1001 || errorInfo.errorCode == 1002) {
                    DialogUtil.showAlertDialog(InvoiceManagementActivity.this, "", errorInfo.errorInfo, false,
                            "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    Toast.makeText(InvoiceManagementActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                }
                
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dissLoadingViewForFragment();
                Toast.makeText(InvoiceManagementActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * Same flow as submitInvoice, for the outside payload and endpoint; success reports the same
     * event key as the plain path.
     */
    private void submitOutsideInvoice() {
        showLoadingView("正在加载中", false);
        RequestParams params = new RequestParams();
        outsideSubmitInfo.setAppUserNo(AppSession.accountInfo.gid);
        outsideSubmitInfo.getInvoiceBean().setEmailAddress(tv_invoice_email_content.getText().toString());
        params.setBody(outsideSubmitInfo, "application/json");
        ApiClient.post(this, ApiUrls.SUBMIT_INVOICE_OUTSIDE, params, new ApiResponseHandler<Object>(Object.class) {
            @Override
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, Object data, String response) {
                dissLoadingViewForFragment();
                
                if (errorInfo.errorCode == 0) {
                    showSubmitSuccess("submitInovice");
                } else if (errorInfo.errorCode == 1001 || errorInfo.errorCode == 1002) {
                    DialogUtil.showAlertDialog(InvoiceManagementActivity.this, "", errorInfo.errorInfo, false,
                            "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    Toast.makeText(InvoiceManagementActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                }
                
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dissLoadingViewForFragment();
                Toast.makeText(InvoiceManagementActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * Single-button dialog; pressing it opens InvoiceActivity with SuccessFlag set, closes this
     * screen, and then broadcasts the submission on the event bus.
     */
    private void showSubmitSuccess(final String key) {
        DialogUtil.createTwoButtonDialog(InvoiceManagementActivity.this, null,
                "开票申请已提交，请等待生成发票",
                false, "完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(InvoiceManagementActivity.this, InvoiceActivity.class);
                        intent.putExtra("SuccessFlag", true);
                        startActivity(intent);
                        Toast.makeText(InvoiceManagementActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                        finish();
                        
                        // The event name is fixed and the key says which submission path finished:
                        // "submitInoviceForQR" for QR, "submitInovice" otherwise.
                        EventBus.getInstance().post("submitInovice", key);
                    }
                }, null, null).show();
    }
    
    /**
     * Requests the account's default invoice title using only the app user number in the body.
     */
    private void loadDefaultTitle() {
        showLoadingViewForFragment("正在加载中", false);
        RequestParams params = new RequestParams();
        NewInvoiceTitleInfo info = new NewInvoiceTitleInfo();
        info.setAppUserNo(AppSession.accountInfo.gid);
        params.setBody(info, "application/json");
        ApiClient.post(this, ApiUrls.DEFAULT_INVOICE_TITLE, params, new ApiResponseHandler<NewInvoiceTitleInfo>(NewInvoiceTitleInfo.class) {
            @Override
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, NewInvoiceTitleInfo data, String response) {
                dissLoadingViewForFragment();
                
                // Non-zero error codes are ignored here, which leaves the title empty and the
                // button disabled until a title is picked by hand.
                if (errorInfo.errorCode == 0) {
                    if (response != null) {
                        // The raw response text is parsed again into the default-title type
                        // instead of using the typed data argument, since the title fields are
                        // read from its data block.
                        InoviceDefultTitleInfo defultTitleInfo = new Gson().fromJson(response, InoviceDefultTitleInfo.class);
                        // A missing data block or an empty buyer name leaves both the title text
                        // and the payload unchanged.
                        if (defultTitleInfo != null && defultTitleInfo.getData() != null && StringUtil.isNotEmpty(defultTitleInfo.getData().getBuyerName())) {
                            tv_invoice_select_title_content.setText(defultTitleInfo.getData().getBuyerName());
                            
                            //回填发票信息
                            fillInvoiceBean(defultTitleInfo.getData());
                        }
                    }
                }
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dissLoadingViewForFragment();
                Toast.makeText(InvoiceManagementActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * Copies ten title fields into a new bean and attaches it to the active payload chosen by the
     * usual priority, replacing any bean it held before.
     */
    private void fillInvoiceBean(InoviceDefultTitleInfo.DataBean data) {
        //回填发票信息
        NewInvoiceTitleInfo info = new NewInvoiceTitleInfo();
        info.setAddress(data.getAddress());
        info.setAppUserNo(data.getAppUserNo());
        info.setBankAccountNo(data.getBankAccountNo());
        info.setBankName(data.getBankName());
        info.setBuyerId(data.getBuyerId());
        info.setBuyerName(data.getBuyerName());
        info.setBuyerTypeCode(data.getBuyerTypeCode());
        info.setDefaultFlag(data.getDefaultFlag());
        info.setPayerTaxCode(data.getPayerTaxCode());
        info.setTelephoneNo(data.getTelephoneNo());
        if (qrCodeMode) {
            qrCodeSubmitInfo.setInvoiceBean(info);
        } else {
            if (outsideSubmitInfo != null) {
                outsideSubmitInfo.setInvoiceBean(info);
            } else {
                submitInfo.setInvoiceBean(info);
            }
        }
    }
    
    /**
     * Email entry dialog. It cannot be dismissed by tapping outside. It closes only on cancel, or
     * on a non-empty address that passes PlateValidator.isEmail; that address is written into the
     * email text and so triggers its watcher.
     */
    public void showTwoDialog(final Context context, String leftBtnText, String rightBtnText) {
        // The R.style.Dialog theme is applied here, and the custom layout is added as content
        // rather than set on a builder.
        final Dialog dialog = new Dialog(InvoiceManagementActivity.this, R.style.Dialog);//两个参数，一个是上下文，一个是style
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.alert_two_dialog_invoice, null); //引入布局
        dialog.addContentView(layout, new LinearLayout.LayoutParams(  //显示内容
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);  //设置背景
        dialog.show();
        
        // Sizing is applied after show(), when the window attributes are in place; on a 1080x1920
        // display the dialog is 864 wide and 537 high, since 1920 times 0.28 is 537.6 and the int
        // cast truncates it.
        Window dialogWindow = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.height = (int) (d.getHeight() * 0.28); // 高度设置为屏幕的0.28
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);
        
        Button btnBgOk = dialog.findViewById(R.id.BTN_SURE);
        Button btnbgCancle = dialog.findViewById(R.id.btn_cancel);
        btnBgOk.setText(leftBtnText);//左边
        btnbgCancle.setText(rightBtnText);//右边
        
        final EditText emailEdit = dialog.findViewById(R.id.ed_invitation_code);
        final TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setText("发送邮箱");
        
        // Pre-fills the current address with the cursor at its end, so editing starts from the
        // existing value.
        if (StringUtil.isNotEmpty(tv_invoice_email_content.getText().toString())) {
            emailEdit.setText(tv_invoice_email_content.getText().toString());
            emailEdit.setSelection(emailEdit.getText().length());
        } else {
            emailEdit.setHint("请输入邮箱");
        }
        
        // One-shot task 300 ms after the dialog is shown; it cancels its own timer and then asks
        // the input method to show the keyboard for the email field.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) emailEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(emailEdit, 0);
            }
        }, 300);
        
        dialog.setCancelable(false);//点击其他区域不消失
        
        // Empty input and a failed PlateValidator.isEmail check each show a toast and keep the
        // dialog open; only a valid address closes it.
        btnBgOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailEdit.getText().toString();
                if (StringUtil.isNotEmpty(email)) {
                    if (!PlateValidator.isEmail(email)) {
                        Toast.makeText(InvoiceManagementActivity.this, "邮箱格式错误！", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_invoice_email_content.setText(email);
                        dialog.dismiss();//关闭对话框
                    }
                } else {
                    Toast.makeText(InvoiceManagementActivity.this, "请输入邮箱！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cancelling closes the dialog and keeps the previous email text unchanged.
        btnbgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    
    //将发票发票里面多余的行程过滤掉，合并通用行程
    private void mergeTransList() {
        // Edits the list returned by the active payload in place, so the reshaped list is the one
        // later sent with the request.
        List<InvoiceExpandnableListInfo.DataBean> applicationList = null;
        
        if (qrCodeMode) {
            applicationList = qrCodeSubmitInfo.getApplicationList();
        } else {
            if (outsideSubmitInfo != null) {
                applicationList = outsideSubmitInfo.getApplicationList();
            } else {
                applicationList = submitInfo.getApplicationList();
            }
        }
        
        //将取消勾选的行程删除掉
        for (int i = 0; i < applicationList.size(); i++) {
            if (!applicationList.get(i).isCheck()) {
                for (int j = 0; j < applicationList.get(i).getTransList().size(); j++) {
                    if (!applicationList.get(i).getTransList().get(j).isCheck()) {
                        applicationList.get(i).getTransList().remove(applicationList.get(i).getTransList().get(j));
                        // Steps the index back after a removal because the following trip has
                        // moved into slot j.
                        j--;
                    }
                }
            }
        }
        
        //将通用行程合并
        InvoiceExpandnableListInfo.DataBean dataBean = new InvoiceExpandnableListInfo.DataBean();
        List<InvoiceExpandnableListInfo.DataBean.TransListBean> transList = new ArrayList<>();
        // This local sum is separate from the totalMoney field and only sets the merged entry's
        // total; Double.valueOf throws on a trip amount that is not numeric.
        double totalMoney = 0;
        for (int x = 0; x < applicationList.size(); x++) {
            if ("1".equals(applicationList.get(x).getTransSourceType())) {
                for (int y = 0; y < applicationList.get(x).getTransList().size(); y++) {
                    transList.add(applicationList.get(x).getTransList().get(y));
                    totalMoney = totalMoney + Double.valueOf(applicationList.get(x).getTransList().get(y).getTransAmount());
                }
            }
        }
        //删除掉通用行程
        for (int z = 0; z < applicationList.size(); z++) {
            if ("1".equals(applicationList.get(z).getTransSourceType())) {
                applicationList.remove(z);
                z--;
            }
        }
        
        //如果有，就添加合并后的通用行程
        if (transList.size() > 0) {
            dataBean.setTransList(transList);
            dataBean.setAssemble(true);
            dataBean.setTransSourceType("1");
            dataBean.setTotalAmount(String.valueOf(totalMoney));
            applicationList.add(dataBean);
        }
        
        //将无行程的项去掉
        for (int a = 0; a < applicationList.size(); a++) {
            if (applicationList.get(a).getTransList().size() == 0) {
                applicationList.remove(a);
                a--;
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result, such as when the picker closes without setting one, keeps the current
        // title and payloads.
        if (data == null) {
            return;
        }
        
        // Only the title picker's request code 2 with RESULT_OK updates the payloads; the watcher
        // on the title text then updates titleValid.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (qrCodeMode) {
                qrCodeSubmitInfo = (InoviceQRCodeSubmitInfo) data.getSerializableExtra("InoviceQRCodeSubmitInfo");
                tv_invoice_select_title_content.setText(qrCodeSubmitInfo.getInvoiceBean().getBuyerName());
            } else {
                // Both plain and outside payloads are overwritten from the result extras, so an
                // extra missing from the result leaves that field null; whether outsideSubmitInfo
                // is null then decides which buyer name is shown and which payload later submits.
                submitInfo = (InvoiceSubmitInfo) data.getSerializableExtra("InvoiceSubmitInfo");
                outsideSubmitInfo = (InvoiceSubmitInfo) data.getSerializableExtra("InvoiceSubmitInfoOutSide");
                if (outsideSubmitInfo != null) {
                    tv_invoice_select_title_content.setText(outsideSubmitInfo.getInvoiceBean().getBuyerName());
                } else {
                    tv_invoice_select_title_content.setText(submitInfo.getInvoiceBean().getBuyerName());
                }
            }
        }
    }
}
