/*
 * Shows an invoice request form whose title section and collection-method section are switched on
 * or off by boolean extras, then gives the presenter the starting title and postal address. The
 * presenter drives the screen back through the PostAddressView callbacks: it fills the title
 * dropdown, shows the chosen address and asks for one of three address screens. Their results
 * return through onActivityResult as codes 101, 102 or 103 and go to presenter.selectAddress. The
 * next button reads the taxpayer fields, has the presenter check them, saves them as JSON in
 * shared preferences and submits. Clicks handled here, and touches no view consumes, hide the
 * title dropdown.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.presenter2.InvoiceTitlePresenter;
import app.util.CardUtils;
import util.JsonUtils;
import app.util.SharedPrefsUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.InvoiceTitleInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.UserInvoiceInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseFormActivity;
import com.ralvano.etc2mobile.view.activity.mine.PostAddressListActivity;
import com.ixvedor.mobile.R;

import presenter.InvoiceBasePresenter;

import java.util.ArrayList;

import view.PostAddressView;

import adapter.AccountListAdapter;
import adapter.ViewHolder;

/**
 * The generic parameter types the inherited presenter field as InvoiceBasePresenter, while
 * createPresenter supplies the InvoiceTitlePresenter subtype that receives every presenter call
 * below.
 */
public class ApplyInvoiceActivity extends BaseFormActivity<InvoiceBasePresenter> implements PostAddressView {
    @BindView(R.id.group_invoice)
    View mGroupInvoice;
    @BindView(R.id.edit_invoice_title)
    EditText mEditInvoiceTitle;
    @BindView(R.id.image_title_delete)
    View mImageTitleDelete;
    /**
     * Dropdown of saved invoice titles; it is hidden after each handled click, on touches no view
     * consumes, and whenever showInvoiceTitles is called with show false.
     */
    @BindView(R.id.list_invoice_title)
    ListView mListInvoiceTitle;
    @BindView(R.id.group_invoice_type)
    View mGroupInvoiceType;
    @BindView(R.id.text_obtain_type)
    TextView mTextInvoiceType;
    @BindView(R.id.group_obtain_by_post)
    View mGroupInvoiceAddress;
    @BindView(R.id.btn_next)
    View mBtnNext;
    /**
     * Each of the five taxpayer inputs from here on pairs with a view_* view, and
     * setInvoiceFieldsVisible shows or hides each pair together so they follow the invoice group.
     */
    @BindView(R.id.edit_tax_payer_no)
    EditText editTaxPayerTaxCode;
    @BindView(R.id.view_tax_payer_no)
    View viewTaxPayerNo;
    @BindView(R.id.edit_tax_address)
    EditText editTaxAddress;
    @BindView(R.id.view_tax_address)
    View viewTaxAddress;
    @BindView(R.id.edit_phone_number)
    EditText editPhoneNumber;
    @BindView(R.id.view_phone_number)
    View viewPhoneNumber;
    @BindView(R.id.edit_bank_name)
    EditText editBankName;
    @BindView(R.id.view_bank_name)
    View viewBankName;
    @BindView(R.id.edit_bank_account)
    EditText editBankAccount;
    @BindView(R.id.view_bank_account)
    View viewBankAccount;

    /**
     * Created on the first showInvoiceTitles call that has a non-null list, then reused so later
     * calls only swap its data.
     */
    private AccountListAdapter<InvoiceTitleInfo> invoiceTitleAdapter;
    /**
     * Built lazily the first time an address is shown, so the six address views are looked up only
     * once.
     */
    private PostAddressHolder postAddressHolder;

    /**
     * Same as newIntentWithDetails with no preselected invoice title and no postal address, so the
     * presenter starts without either.
     */
    public static Intent newIntent(Context context, String title, boolean hasInvoice, boolean hasPostType){
        return newIntentWithDetails(context, title, hasInvoice, hasPostType, null, null);
    }

    // 这里处理标题和发票信息
    public static Intent newIntentWithDetails(Context context, String title, boolean hasInvoice, boolean hasPostType, InvoiceTitleInfo selectedInvoice, PostAddressInfo selectedPostAddress){
        Intent intent = new Intent(context, ApplyInvoiceActivity.class);

        intent.putExtra("EXTRA_ACTIVITY_TITLE", title);

        // These keys must match the strings onCreate reads, including the spelling of
        // EXTRA_HAS_INVOCIE; a mismatch silently yields the false or null defaults there.
        intent.putExtra("EXTRA_HAS_INVOCIE", hasInvoice);
        intent.putExtra("EXTRA_HAS_POST_TYPE", hasPostType);

        // Both objects go in as Serializable and are cast back in onCreate; null is allowed and is
        // handed to loadInitialState as null.
        intent.putExtra("EXTRA_INVOICE_TITLE", selectedInvoice);
        intent.putExtra("EXTRA_POST_ADDRESS", selectedPostAddress);

        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_invoice;
    }

    @Override
    protected InvoiceBasePresenter createPresenter() {
        return new InvoiceTitlePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing flag defaults to false, which hides the matching section.
        final boolean hasInvoice = getIntent().getBooleanExtra("EXTRA_HAS_INVOCIE", false);
        final boolean hasPostType = getIntent().getBooleanExtra("EXTRA_HAS_POST_TYPE", false);

        // 发票相关
        if(hasInvoice) {
            mGroupInvoice.setVisibility(View.VISIBLE);
            // 点击列表
            mListInvoiceTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the row index is passed, so it must line up with the list the presenter
                    // last sent to showInvoiceTitles.
                    presenter.selectInvoiceTitle(position);
                }
            });
            bindEditField(0, mEditInvoiceTitle, mImageTitleDelete);
        }else{
            mGroupInvoice.setVisibility(View.GONE);
        }

        // Reads back the visibility just set, so the taxpayer fields follow hasInvoice: all shown
        // when the invoice group is visible, all gone otherwise.
        setInvoiceFieldsVisible(mGroupInvoice.getVisibility() == View.VISIBLE);

        // 领取方式相关
        if(hasPostType) {
            mGroupInvoiceType.setVisibility(View.VISIBLE);

            bindTextField(1, mGroupInvoiceType, mTextInvoiceType);
        }else {
            mGroupInvoiceType.setVisibility(View.GONE);
        }

        setNextView(mBtnNext);

        // 标题
        setActionBarTitle(getIntent().getStringExtra("EXTRA_ACTIVITY_TITLE"));

        // 加载初始数据
        presenter.loadInitialState(
            hasInvoice, hasPostType,
            (InvoiceTitleInfo) getIntent().getSerializableExtra("EXTRA_INVOICE_TITLE"),
            (PostAddressInfo) getIntent().getSerializableExtra("EXTRA_POST_ADDRESS"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 101 and 102 come from updateAddress and addAddress and are acted on only when the
        // result is RESULT_OK; a cancelled screen leaves the address unchanged.
        if(requestCode == 101 && resultCode == RESULT_OK ){
            PostAddressInfo info = (PostAddressInfo) data.getSerializableExtra("addressInfo");

            presenter.selectAddress(info);
        } else if(requestCode == 102 && resultCode == RESULT_OK){
            PostAddressInfo info = (PostAddressInfo) data.getSerializableExtra("addressInfo");

            presenter.selectAddress(info);
        } else if(requestCode == 103){
            PostAddressInfo info = null;

            if(data != null) {
                info = (PostAddressInfo) data.getSerializableExtra("addressInfo");
            }

            presenter.selectAddress(info);
        }
    }

    @OnClick({R.id.btn_next, R.id.group_obtain_by_post,
            R.id.group_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                //保存纳税人信息
                UserInvoiceInfo invoiceInfo = new UserInvoiceInfo();
                // Each field is trimmed; the address also goes through CardUtils.removeQuotes
                // before validation and storage.
                invoiceInfo.payerTaxCode = editTaxPayerTaxCode.getText().toString().trim();
                invoiceInfo.payerAddress = CardUtils.removeQuotes(editTaxAddress.getText().toString().trim());
                invoiceInfo.payerPhone = editPhoneNumber.getText().toString().trim();
                invoiceInfo.payerBankName = editBankName.getText().toString().trim();
                invoiceInfo.payerBankAccount = editBankAccount.getText().toString().trim();
                // Only when the presenter accepts the fields are they written to shared
                // preferences under taxpayerInfo and the invoice submitted; otherwise nothing is
                // saved.
                if (presenter.validateTaxpayerInfo(invoiceInfo)) {
                    SharedPrefsUtils.putString(LeSuTongApplication.getInstance(), "taxpayerInfo", JsonUtils.toJson(invoiceInfo));
                    presenter.submitInvoice();
                }
                break;
            case R.id.group_obtain_by_post:
                presenter.selectPostAddress();
                break;
            // group_content has no action of its own; clicking it only reaches the list hiding
            // below.
            case R.id.group_content:
                break;
        }

        // Runs after every case, so any handled click closes the title dropdown.
        mListInvoiceTitle.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // With no saved address, the edit screen opens with no address; its result returns under
        // code 103.
        Intent intent = PostAddressEditActivity.createIntent(app, null);
        startActivityForResult(intent, 103);
    }

    @Override
    public void addAddress(PostAddressInfo info) {
        // Opens the details screen for the given address; its result comes back under code 102.
        startActivityForResult(PostAddressDetailsActivity.createIntent(app, info), 102);
    }

    @Override
    public void updateAddress(PostAddressInfo info) {
        // Opens the address list, passing the current address under addressInfo; the pick returns
        // under code 101.
        startActivityForResult(new Intent(app, PostAddressListActivity.class)
                .putExtra("addressInfo", info), 101);
    }

    @Override
    public void showMessage(String message) {
        mEditInvoiceTitle.setText(message);
    }

    @Override
    public void showInvoiceTitles(boolean show, ArrayList<InvoiceTitleInfo> invoiceTitleList) {
        // Visibility is applied before the null check, so the presenter can hide or show the list
        // without resending data.
        mListInvoiceTitle.setVisibility(show ? View.VISIBLE : View.GONE);

        if(invoiceTitleList == null){
            return;
        }

        if(invoiceTitleAdapter == null){
            invoiceTitleAdapter = new AccountListAdapter<InvoiceTitleInfo>(app, R.layout.item_invoice_title) {
                @Override
                protected void convert(final ViewHolder holder, InvoiceTitleInfo item) {
                    holder.setText(R.id.tv_account_name, item.title);
                    // Row 0 never shows a delete icon, so the first title cannot be removed from
                    // this list; every other row can.
                    holder.setVisible(R.id.iv_delete, holder.getPosition() != 0);
                    holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the icon is tapped, not when the row was
                            // bound, so a recycled row deletes the entry it currently shows.
                            presenter.deleteInvoiceTitle(holder.getPosition());
                        }
                    });
                }
            };

            mListInvoiceTitle.setAdapter(invoiceTitleAdapter);
        }

        invoiceTitleAdapter.setData(invoiceTitleList);
    }

    @Override
    public void showAddressResult(boolean show, PostAddressInfo info) {
        // With show false both the action bar's right item and the address block are hidden,
        // whatever info holds.
        if(!show){
            myActionBar.setRightVisibility(View.GONE);
            mGroupInvoiceAddress.setVisibility(View.GONE);
            return;
        }

        // From here the right action bar item stays visible even when there is no address to show.
        myActionBar.setRightVisibility(View.VISIBLE);

        if(info == null){   // 地址为空
            mGroupInvoiceAddress.setVisibility(View.GONE);
            return;
        }

        mGroupInvoiceAddress.setVisibility(View.VISIBLE);

        if(postAddressHolder == null){
            postAddressHolder = new PostAddressHolder();
            postAddressHolder.textPostAddress = findViewById(R.id.text_post_address);
            postAddressHolder.textPostCode = findViewById(R.id.text_post_code);
            postAddressHolder.textLinkman = findViewById(R.id.text_linkman);
            postAddressHolder.textMobileNo = findViewById(R.id.text_mobile_no);
            postAddressHolder.imageDefaultFlag = findViewById(R.id.image_default_flag);
            postAddressHolder.imageActionFlag = findViewById(R.id.image_action_flag);
        }

        // 填充
        postAddressHolder.textPostAddress.setText(info.getDetailsDetails());
        postAddressHolder.textPostCode.setText(info.postCode);
        postAddressHolder.textLinkman.setText(info.linkman);
        postAddressHolder.textMobileNo.setText(info.telephoneNo);

        // Default addresses get a marker image; others have the image cleared, since the same
        // holder views are reused for every address shown.
        if(info.is_default){
            postAddressHolder.imageDefaultFlag.setImageResource(R.drawable.image_address_default);
        }else{
            postAddressHolder.imageDefaultFlag.setImageDrawable(null);
        }

        postAddressHolder.imageActionFlag.setImageResource(R.drawable.icon_arrow_right);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the activity here; what happens is left to
        // the presenter's onBack.
        presenter.onBack();
    }

    @Override
    public void onActionBarClick(View view, int actionType) {
        switch (actionType){
            // Action type 4 triggers the presenter's save; every other type keeps the base class
            // handling.
            case 4:
                presenter.onSaveClick();
                break;
            default:
                super.onActionBarClick(view, actionType);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点到区域外的逻辑
        mListInvoiceTitle.setVisibility(View.GONE);

        return super.onTouchEvent(event);
    }

    public class PostAddressHolder{
        TextView textPostAddress;
        TextView textPostCode;
        TextView textLinkman;
        TextView textMobileNo;
        ImageView imageDefaultFlag;
        ImageView imageActionFlag;
    }

    /**
     * Switches the five taxpayer inputs and their paired views as one group; called from onCreate
     * with the invoice group's visibility.
     */
    private void setInvoiceFieldsVisible(boolean visible) {
        if (visible) {
            editTaxPayerTaxCode.setVisibility(View.VISIBLE);
            viewTaxPayerNo.setVisibility(View.VISIBLE);
            editTaxAddress.setVisibility(View.VISIBLE);
            viewTaxAddress.setVisibility(View.VISIBLE);
            editPhoneNumber.setVisibility(View.VISIBLE);
            viewPhoneNumber.setVisibility(View.VISIBLE);
            editBankName.setVisibility(View.VISIBLE);
            viewBankName.setVisibility(View.VISIBLE);
            editBankAccount.setVisibility(View.VISIBLE);
            viewBankAccount.setVisibility(View.VISIBLE);
        } else {
            editTaxPayerTaxCode.setVisibility(View.GONE);
            viewTaxPayerNo.setVisibility(View.GONE);
            editTaxAddress.setVisibility(View.GONE);
            viewTaxAddress.setVisibility(View.GONE);
            editPhoneNumber.setVisibility(View.GONE);
            viewPhoneNumber.setVisibility(View.GONE);
            editBankName.setVisibility(View.GONE);
            viewBankName.setVisibility(View.GONE);
            editBankAccount.setVisibility(View.GONE);
            viewBankAccount.setVisibility(View.GONE);
        }
    }
}
