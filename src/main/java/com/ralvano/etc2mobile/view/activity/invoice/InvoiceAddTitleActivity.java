/*
 * Lets the user create or edit an invoice title as either a company or a non-company buyer, then
 * posts it to the server. initLayout binds the views and picks the mode: with a DataBean extra it
 * fills the form through fillForm and locks the type radios, otherwise it starts on the company
 * type. setBuyerType switches which rows are visible, sets buyerTypeCode and attaches a
 * length-capping watcher to the visible name field. Action bar item 4 reads the default checkbox
 * into defaultFlag and calls submitTitle, which validates the form, builds a NewInvoiceTitleInfo
 * and, on success, finishes with RESULT_OK.
 */
package com.ralvano.etc2mobile.view.activity.invoice;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvano.etc2mobile.data.entity.ApplyInvoiceTitleBean;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.NewInvoiceTitleInfo;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;
import app.session.AppSession;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectWithTagCallback;

import org.apache.http.Header;

import app.util.InputValidator;
import app.util.DebugLog;
import app.util.ChineseTextUtils;

/**
 * 文件描述:添加发票抬头
 */
public class InvoiceAddTitleActivity extends BaseActivity {
    @BindView(R.id.rg_main)
    RadioGroup rg_main;
    @BindView(R.id.rb_company)
    RadioButton rb_company;
    @BindView(R.id.rb_personal)
    RadioButton rb_personal;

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
    @BindView(R.id.cb_default)
    CheckBox cb_default;
    @BindView(R.id.action_bar)
    MyActionBar actionBar;

    /**
     * Non-null only when the screen was opened with an existing title under the
     * "InvoiceTitleManagementInfo" extra; the form is then filled from it and the buyer type
     * cannot be changed.
     */
    private ApplyInvoiceTitleBean.DataBean invoiceTitleData;
    /**
     * Set only by setBuyerType, and initLayout reaches that on both of its paths, so submitTitle
     * can call equals on it without a null check.
     */
    private String buyerTypeCode;//购方类型：0-非企业，1-企业
    /**
     * Filled from cb_default by onActionBarClick just before each submit; fillForm only sets the
     * checkbox, not this field.
     */
    private String defaultFlag;	//是否默认发票的标志：0-否，1-是
    private String buyerName;//购方名称
    /**
     * Left null for a new title; fillForm copies it only when the edited title carries a non-empty
     * id, and submitTitle sends whatever is held.
     */
    private String buyerId;//购方标识
    /**
     * Kept so setBuyerType can detach the watcher it attached the last time; without this, every
     * switch between types would stack one more watcher on the same field.
     */
    private TextWatcher nameWatcher;
    private TextWatcher companyNameWatcher;



    /**
     * Copies a stored title into the form. Any type code other than "1", null included, is shown
     * as non-company. setBuyerType runs first because it writes the placeholder "非企业" into
     * et_name, and the stored name then replaces it. Empty stored values leave their fields as
     * they were.
     */
    private void fillForm(ApplyInvoiceTitleBean.DataBean dataBean) {
        if ("1".equals(dataBean.getBuyerTypeCode())) {
            // The radio group listener is not yet registered when this runs from initLayout, so
            // setBuyerType has to be called here directly.
            rg_main.check(R.id.rb_company);
            setBuyerType(false);
        } else {
            rg_main.check(R.id.rb_personal);
            setBuyerType(true);
        }

        if ("1".equals(dataBean.getDefaultFlag())) {
            cb_default.setChecked(true);
        } else {
            cb_default.setChecked(false);
        }

        if (ChineseTextUtils.isNotEmpty(dataBean.getBuyerName())) {
            et_company_name.setText(dataBean.getBuyerName());
            // The name goes into both name fields, because only one of them is visible, depending
            // on the type.
            et_name.setText(dataBean.getBuyerName());
        }
        if (ChineseTextUtils.isNotEmpty(dataBean.getPayerTaxCode())) {
            et_taxpayer_no.setText(dataBean.getPayerTaxCode());
        }
        if (ChineseTextUtils.isNotEmpty(dataBean.getAddress())) {
            et_address.setText(dataBean.getAddress());
        }
        if (ChineseTextUtils.isNotEmpty(dataBean.getTelephoneNo())) {
            et_phone.setText(dataBean.getTelephoneNo());
        }
        if (ChineseTextUtils.isNotEmpty(dataBean.getBankName())) {
            et_account_name.setText(dataBean.getBankName());
        }
        if (ChineseTextUtils.isNotEmpty(dataBean.getBankAccountNo())) {
            et_account.setText(dataBean.getBankAccountNo());
        }
        if (ChineseTextUtils.isNotEmpty(dataBean.getBuyerId())) {
            buyerId = dataBean.getBuyerId();
        }

    }

    /**
     * Validates the visible fields, builds the request and posts it. On the first failed check it
     * shows a toast and returns, before the progress dialog appears. For a company, the name and
     * taxpayer number must be non-empty, and a non-empty InputValidator message counts as an
     * error; the phone text is passed to validatePhone whatever it holds. A non-company title is
     * sent with whatever is in et_name and no checks.
     */
    private void submitTitle() {
        if (buyerTypeCode.equals("1")) {//企业
            if (ChineseTextUtils.isEmpty(et_company_name.getText().toString())) {//公司名称
                Toast.makeText(this, "请输入公司名称！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (buyerTypeCode.equals("1")) {
                // The validator result is computed before the empty check but shown only after it,
                // so a blank number gets the "please enter" toast rather than the validator's
                // message.
                String vlog = InputValidator.validateTaxpayerId(et_taxpayer_no.getText().toString());
                if (ChineseTextUtils.isEmpty(et_taxpayer_no.getText().toString())) {//纳税人识别号
                    Toast.makeText(this, "请输入纳税人识别号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ChineseTextUtils.isNotEmpty(vlog)) {
                    Toast.makeText(this, vlog, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            buyerName = et_company_name.getText().toString();
            String log = InputValidator.validatePhone(et_phone.getText().toString());
            if (ChineseTextUtils.isNotEmpty(log)) {
                Toast.makeText(this, log, Toast.LENGTH_SHORT).show();
                return;
            }
        } else {//非企业
            buyerName = et_name.getText().toString();
        }
        showProgress("正在加载中", false);
        RequestParams params = new RequestParams();
        NewInvoiceTitleInfo info = new NewInvoiceTitleInfo();
        // The request is tied to the signed-in account through AppSession.accountInfo.gid.
        info.setAppUserNo(AppSession.accountInfo.gid);
        info.setBuyerName(buyerName);
        info.setBuyerTypeCode(buyerTypeCode);
        info.setDefaultFlag(defaultFlag);

        // Tax code, address, bank and phone are sent only for a company; for a non-company title
        // they stay unset in the request.
        if ("1".equals(buyerTypeCode)) {
            info.setPayerTaxCode(et_taxpayer_no.getText().toString());
            info.setAddress(et_address.getText().toString());
            info.setBankAccountNo(et_account.getText().toString());
            info.setBankName(et_account_name.getText().toString());
            info.setTelephoneNo(et_phone.getText().toString());

        }

        info.setBuyerId(buyerId);

        // The bean is serialized as the JSON body of the POST.
        params.setGsonBody(info, "application/json");
        HttpRequestDao.post(this, ApiUrls.saveInvoiceTitle, params, new ResponseObjectWithTagCallback<ApplyInvoiceTitleBean>(ApplyInvoiceTitleBean.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] rawResponseBody, Throwable error) {
                // On a network or HTTP failure the dialog is closed and the form stays as entered.
                dismissProgress();
                Toast.makeText(InvoiceAddTitleActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, ApplyInvoiceTitleBean response, String tag) {
                dismissProgress();
                // Success needs both an error code of 0 and a non-null tag. Anything else shows
                // the server's errorInfo and keeps the screen open for another try.
                if (error.errorCode == 0 && tag != null) {
                    Toast.makeText(InvoiceAddTitleActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells the calling screen that a title was saved.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(InvoiceAddTitleActivity.this, error.errorInfo, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * flag true means non-company: only the name row and its divider are shown. false shows the
     * six company rows with their dividers and hides the name row. Each call also sets
     * buyerTypeCode to "0" or "1" and reattaches the matching field's length watcher. Typed text
     * is not cleared when switching, except that et_name is reset to "非企业".
     */
    private void setBuyerType(boolean flag) {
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
            // This overwrites any typed name, so fillForm must set the stored name after this
            // call.
            et_name.setText("非企业");
            buyerTypeCode = "0";
            // The previous watcher is detached before a new one is added, so only one watcher ever
            // runs on et_name.
            et_name.removeTextChangedListener(nameWatcher);
            et_name.addTextChangedListener(nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int
                        after) {
                    DebugLog.error("--beforeTextChanged----------> Content = " + s.toString());
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int
                        count) {
                    DebugLog.error("--onTextChanged----------> Content = " + s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    DebugLog.error("------------> L = " + s.length());
                    DebugLog.error("------------> Content = " + s.toString());
                    DebugLog.error("------------> char L = " + ChineseTextUtils.charLength(s.toString()));
                    DebugLog.error("------------> C = " + et_name.getSelectionStart());

                    // Caps the name at a charLength of 100 (50 * 2) by removing the character
                    // before the cursor, or the last one when the cursor is at the start (a stored
                    // name set by fillForm), until it fits. For example, a paste that reaches 103
                    // is cut back to 100 or less.
                    while (50 * 2 < ChineseTextUtils.charLength(s.toString())) {
                        int end = et_name.getSelectionStart() > 0 ? et_name.getSelectionStart() : s.length();
                        s.delete(end - 1, end);
                    }
                }
            });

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
            buyerTypeCode = "1";
            et_company_name.removeTextChangedListener(companyNameWatcher);
            et_company_name.addTextChangedListener(companyNameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int
                        after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int
                        count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The company name gets the same 100-unit cap as the non-company name field.
                    while (50 * 2 < ChineseTextUtils.charLength(s.toString())) {
                        int end = et_company_name.getSelectionStart() > 0 ? et_company_name.getSelectionStart() : s.length();
                        s.delete(end - 1, end);
                    }
                }
            });
        }
    }

    /**
     * For viewId 4 the checkbox is turned into defaultFlag ("1" if checked, else "0") right before
     * submitting; every other id goes to the superclass.
     */
    @Override
    public void onActionBarClick(View v, int viewId) {
        switch (viewId) {
            case 4:
                if (cb_default.isChecked()) {
                    defaultFlag = "1";
                } else {
                    defaultFlag = "0";
                }
                submitTitle();
                break;
            default:
                super.onActionBarClick(v, viewId);
                break;
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_invoice_add_title);
        ButterKnife.bind(this);
        MyActionBar action_bar = findViewById(R.id.action_bar);
        action_bar.setOnActionBarClickListener(this);
        // Present only when an existing title is being edited; null means a new title.
        invoiceTitleData = (ApplyInvoiceTitleBean.DataBean) getIntent().getSerializableExtra("InvoiceTitleManagementInfo");
        if (invoiceTitleData != null) {
            actionBar.setTitleText("账户名称");
            // When editing, the stored buyer type is kept: both radios are made unclickable.
            rb_company.setClickable(false);
            rb_personal.setClickable(false);
            fillForm(invoiceTitleData);
        } else {
            actionBar.setTitleText("账户名称");
            rb_company.setClickable(true);
            rb_personal.setClickable(true);
            // A new title starts as a company. The check happens before the listener below is set,
            // so setBuyerType is called by hand.
            rg_main.check(R.id.rb_company);
            setBuyerType(false);
        }

        // Registered last so the initial checks above do not fire it. From here on, any id other
        // than rb_personal is treated as the company type.
        rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rb_personal:
                        setBuyerType(true);
                        break;
                    default:
                        setBuyerType(false);
                        break;
                }
            }
        });
    }

}
