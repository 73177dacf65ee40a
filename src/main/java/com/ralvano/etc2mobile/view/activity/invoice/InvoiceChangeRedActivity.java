/*
 * Lets the user edit the buyer details of an existing invoice and submit a change request to the
 * server. initLayout reads the invoice detail passed in the launching intent, chooses the personal
 * or company form depending on whether the buyer tax code is empty, prefills that form, then wires
 * the submit button and the text watchers. The action bar can open a title picker; its result goes
 * through onActivityResult and fillFromTitle, overwrites the form and is kept for submitApply. The
 * isPersonal flag decides which rows are visible, which fields enable the button, and which buyer
 * name and type code are sent.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.common.ApiConstants;
import app.session.AppSession;
import com.ralvano.etc2mobile.data.b.ApiRequestParams;
import app.net.HttpClient2;
import com.ralvano.etc2mobile.data.http.JsonResponseHandler2;
import com.ralvano.etc2mobile.data.entity.ApplyInvoiceTitleBean;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.InoviceDetailsInfo;
import com.ralvano.etc2mobile.data.entity.InvoiceChangeRedSubmitInfo;
import com.ralvano.etc2mobile.util.DialogUtil;
import com.ralvano.etc2mobile.util.PlateValidator;
import com.ralvano.etc2mobile.util.StringUtil;
import com.ralvano.etc2mobile.util.TaxCodeUtil;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;

import org.apache.http.Header;

/**
 * 发票变更红冲
 *
 */
public class InvoiceChangeRedActivity extends BaseActivity {
    /**
     * Each row view is paired with the divider after it (ll_name with line1, ll_company_name with
     * line2, and so on), and toggleBuyerFields shows or hides each pair together.
     */
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.ll_company_name)
    View ll_company_name;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.ll_taxpayer_no)
    View ll_taxpayer_no;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.ll_address)
    View ll_address;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.ll_phone)
    View ll_phone;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.ll_account_name)
    View ll_account_name;
    @BindView(R.id.line6)
    View line6;
    @BindView(R.id.ll_account)
    View ll_account;
    @BindView(R.id.line7)
    View line7;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_company_name)
    EditText et_company_name;
    @BindView(R.id.et_taxpayer_no)
    EditText et_taxpayer_no;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_account_name)
    EditText et_account_name;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * True when the personal form is shown. initLayout sets it from the invoice, and fillFromTitle
     * resets it from a chosen title; the watchers, the click validation and submitApply all read
     * it.
     */
    private boolean isPersonal;
    private InoviceDetailsInfo invoiceDetails;//发票详情接口
    private InoviceDetailsInfo.DataBean invoiceDataBean;//发票详情信息
    /**
     * Stays null until a title comes back from the picker. submitApply then falls back to
     * defaultFlag "0" and sends no buyerId.
     */
    private ApplyInvoiceTitleBean.DataBean selectedTitle;//选择的抬头

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invoice_change_red);
        ButterKnife.bind(this);
        MyActionBar myActionBar = findViewById(R.id.action_bar);
        myActionBar.setOnActionBarClickListener(this);

        // If the extra or its data list is missing, the method returns here. The click listener,
        // the initial button state and the watchers are then never set up.
        invoiceDetails = (InoviceDetailsInfo) getIntent().getSerializableExtra("InoviceDetailsInfo");
        if (invoiceDetails == null || invoiceDetails.getData() == null) {
            return;
        }

        // Only the first entry of the data list is used, here and again in submitApply, so the
        // list must hold at least one element.
        invoiceDataBean = invoiceDetails.getData().get(0);
        // An empty buyer tax code marks a personal buyer, who needs only a name and an email. Any
        // tax code selects the company form with the address, phone and bank rows.
        if (StringUtil.isEmpty(invoiceDataBean.getBuyerTaxCode())) {
            isPersonal = true;
            toggleBuyerFields(true);
            et_name.setText(invoiceDataBean.getBuyerName());
            et_email.setText(invoiceDataBean.getEmail());
        } else {
            isPersonal = false;
            toggleBuyerFields(false);
            et_company_name.setText(invoiceDataBean.getBuyerName());
            et_taxpayer_no.setText(invoiceDataBean.getBuyerTaxCode());
            et_address.setText(invoiceDataBean.getBuyerAddress());
            et_phone.setText(invoiceDataBean.getBuyerTelephoneNo());
            et_account_name.setText(invoiceDataBean.getBuyerBankName());
            et_account.setText(invoiceDataBean.getBuyerBankAccountNo());
            et_email.setText(invoiceDataBean.getEmail());
        }


        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tax code checks apply only to company buyers. The emptiness prompt is shown
                // before the TaxCodeUtil error, so an empty field gets the specific "enter tax
                // number" message.
                if (!isPersonal) {
                    String error = TaxCodeUtil.validate(et_taxpayer_no.getText().toString());
                    if (StringUtil.isEmpty(et_taxpayer_no.getText().toString())) {
                        Toast.makeText(InvoiceChangeRedActivity.this, "请输入纳税人识别号！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtil.isNotEmpty(error)) {
                        Toast.makeText(InvoiceChangeRedActivity.this, error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Email is checked on click only; updateSubmitButton ignores it, so the button can
                // be enabled while the email is still blank.
                if (StringUtil.isEmpty(et_email.getText().toString())) {
                    Toast.makeText(InvoiceChangeRedActivity.this, "请输入邮箱！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!PlateValidator.isEmail(et_email.getText().toString())) {
                    Toast.makeText(InvoiceChangeRedActivity.this, "邮箱格式错误！", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitApply();
            }
        });

        // Runs after setOnClickListener, because attaching a click listener makes the view
        // clickable again and would undo a disabled state. It also runs before the watchers are
        // attached, so the prefill setText calls above did not trigger it.
        updateSubmitButton();

        // LengthLimitWatcher extends ButtonStateWatcher, so both name fields get trimmed and
        // refresh the button. The tax code field only refreshes the button; the email field has no
        // watcher.
        et_name.addTextChangedListener(new LengthLimitWatcher(et_name));
        et_company_name.addTextChangedListener(new LengthLimitWatcher(et_company_name));
        et_taxpayer_no.addTextChangedListener(buttonStateWatcher);
    }

    /**
     * 提交申请
     */
    private void submitApply() {
        showLoadingView("正在加载中", false);
        ApiRequestParams params = new ApiRequestParams();

        InvoiceChangeRedSubmitInfo submitInfo = new InvoiceChangeRedSubmitInfo();
        // Assumes AppSession.accountInfo has been filled by a login, because its gid is read
        // directly.
        submitInfo.setAppUserNo(AppSession.accountInfo.gid);
        submitInfo.setEmailAddr(et_email.getText().toString());
        // Fields hidden for a personal buyer (phone, tax code, address, bank) are still sent with
        // whatever text they hold, which a chosen title can leave there.
        submitInfo.setTelephoneNo(et_phone.getText().toString());
        submitInfo.setInvoiceCode(invoiceDetails.getData().get(0).getInvoiceCode());
        submitInfo.setInvoiceNo(invoiceDetails.getData().get(0).getInvoiceNo());
        if (isPersonal) {
            submitInfo.setBuyerName(et_name.getText().toString());
        } else {
            submitInfo.setBuyerName(et_company_name.getText().toString());
        }
        submitInfo.setPayerTaxCode(et_taxpayer_no.getText().toString());
        submitInfo.setBuyerAddress(et_address.getText().toString());
        submitInfo.setBuyerBankName(et_account_name.getText().toString());
        submitInfo.setBuyerBankAccountNo(et_account.getText().toString());

        if (selectedTitle != null) {
            if (StringUtil.isNotEmpty(selectedTitle.getDefaultFlag())) {
                submitInfo.setDefaultFlag(selectedTitle.getDefaultFlag());
            } else {
                submitInfo.setDefaultFlag("0");
            }
            if (StringUtil.isNotEmpty(selectedTitle.getBuyerId())) {
                submitInfo.setBuyerId(selectedTitle.getBuyerId());
            }
        } else {
            submitInfo.setDefaultFlag("0");
        }
        // Type code "0" means personal and "1" means company. These are the same values
        // fillFromTitle reads from a title's buyerTypeCode.
        if (isPersonal) {
            submitInfo.setBuyerTypeCode("0");
        } else {
            submitInfo.setBuyerTypeCode("1");
        }

        params.setBody(submitInfo, "application/json");
        HttpClient2.post(InvoiceChangeRedActivity.this, ApiConstants.INVOICE_CHANGE_RED, params, new JsonResponseHandler2<Object>(Object.class) {
            @Override
            public void onResult(int statusCode, Header[] headers, ErrorInfo errorInfo, Object entity, String responseString) {
                // Both callbacks dismiss the loading view first, whichever way the request ends.
                dissLoadingView();
                // An errorCode of 0 means success. The confirmation dialog closes this screen
                // through finish() when its button is tapped. Any other code shows the server's
                // own message and keeps the form open for another try.
                if (errorInfo.errorCode == 0) {
                    DialogUtil.showDialog(InvoiceChangeRedActivity.this, "", "发票修改申请已提交，请等待生成发票！", false, "完成", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                } else {
                    Toast.makeText(InvoiceChangeRedActivity.this, errorInfo.errorInfo, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable e) {
                dissLoadingView();
                Toast.makeText(InvoiceChangeRedActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 是否是个人，是显示个人购买方。否显示企业购买方
     */
    private void toggleBuyerFields(boolean flag) {
        if (flag) {
            ll_name.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            ll_company_name.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            ll_taxpayer_no.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            ll_address.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
            ll_phone.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
            ll_account_name.setVisibility(View.GONE);
            line6.setVisibility(View.GONE);
            ll_account.setVisibility(View.GONE);
            line7.setVisibility(View.GONE);
        } else {
            ll_name.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            ll_company_name.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            ll_taxpayer_no.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);
            ll_phone.setVisibility(View.VISIBLE);
            line5.setVisibility(View.VISIBLE);
            ll_account_name.setVisibility(View.VISIBLE);
            line6.setVisibility(View.VISIBLE);
            ll_account.setVisibility(View.VISIBLE);
            line7.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActionBarClick(View v, int which) {
        // Action bar button 4 opens the title picker with request code 1, which onActivityResult
        // checks for. All other buttons are handled by BaseActivity.
        if (which == 4) {
            Intent intent = new Intent(this, InvoiceTitleManagementActivity.class);
            intent.putExtra("ChangeRed", true);
            startActivityForResult(intent, 1);
        } else {
            super.onActionBarClick(v, which);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the title picker that carries data is used. Any other
        // result leaves the form and selectedTitle unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            selectedTitle = (ApplyInvoiceTitleBean.DataBean) data.getSerializableExtra("InvoiceTitleManagementInfo");
            fillFromTitle(selectedTitle);
        }
    }

    /**
     * 选择抬头后，填充信息
     */
    private void fillFromTitle(ApplyInvoiceTitleBean.DataBean data) {
        // Only "1" selects the company form. Any other value, including null, switches to
        // personal. isPersonal is set before the setText calls below, so the watchers they fire
        // compute the button state for the new mode.
        if ("1".equals(data.getBuyerTypeCode())) {
            toggleBuyerFields(false);
            isPersonal = false;
        } else {
            toggleBuyerFields(true);
            isPersonal = true;
        }
        if (StringUtil.isNotEmpty(data.getBuyerName())) {
            // The name goes into both name fields so that it is still there if the form switches
            // mode later. Passing through LengthLimitWatcher can trim it to the 100 limit.
            et_company_name.setText(data.getBuyerName());
            et_name.setText(data.getBuyerName());
        }
        // A title without a tax code keeps the previous tax code. In contrast, empty address,
        // phone and bank values clear their fields.
        if (StringUtil.isNotEmpty(data.getPayerTaxCode())) {
            et_taxpayer_no.setText(data.getPayerTaxCode());
        }

        if (StringUtil.isNotEmpty(data.getAddress())) {
            et_address.setText(data.getAddress());
        } else {
            et_address.setText("");
        }
        if (StringUtil.isNotEmpty(data.getTelephoneNo())) {
            et_phone.setText(data.getTelephoneNo());
        } else {
            et_phone.setText("");
        }

        if (StringUtil.isNotEmpty(data.getBankName())) {
            et_account_name.setText(data.getBankName());
        } else {
            et_account_name.setText("");
        }
        if (StringUtil.isNotEmpty(data.getBankAccountNo())) {
            et_account.setText(data.getBankAccountNo());
        } else {
            et_account.setText("");
        }
    }

    /**
     * Trims its field whenever StringUtil.getLength reports more than 100, then lets the parent
     * refresh the submit button.
     */
    public class LengthLimitWatcher extends ButtonStateWatcher {
        EditText editText;

        public LengthLimitWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Removes the character before the cursor, or the last character when the cursor is at
            // the start, until StringUtil.getLength reports at most
            // 100. Each delete re-enters afterTextChanged, which Android allows for edits made in
            // this callback.
            while (100 < StringUtil.getLength(s.toString())) {
                // getSelectionStart returns -1 when the field has no selection. The check below
                // then falls back to deleting the last character, as it does when the cursor is at
                // 0.
                int end = editText.getSelectionStart();
                if (end <= 0) {
                    end = s.length();
                }
                s.delete(end - 1, end);
            }
            // The button state is refreshed only after trimming, so it reflects the final text.
            super.afterTextChanged(s);
        }
    }

    /**
     * A single instance is shared. It is created when the activity object is constructed, so it
     * already exists when initLayout attaches it to the tax code field.
     */
    private ButtonStateWatcher buttonStateWatcher = new ButtonStateWatcher();//按钮状态监听

    public class ButtonStateWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
         * are left empty.
         */
        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitButton();
        }
    }

    /**
     * 更新提交按钮的状态
     */
    private void updateSubmitButton() {
        // Selected and clickable are always set together. The personal form needs only a name,
        // while the company form needs both the company name and the tax code. Other rows are
        // optional here, and the email is validated on click.
        if (isPersonal) {
            if (StringUtil.isNotEmpty(et_name.getText().toString())) {
                btn_next.setSelected(true);
                btn_next.setClickable(true);
            } else {
                btn_next.setSelected(false);
                btn_next.setClickable(false);
            }
        } else {
            if (StringUtil.isNotEmpty(et_company_name.getText().toString()) && StringUtil.isNotEmpty(et_taxpayer_no.getText().toString())) {
                btn_next.setSelected(true);
                btn_next.setClickable(true);
            } else {
                btn_next.setSelected(false);
                btn_next.setClickable(false);
            }
        }
    }
}
