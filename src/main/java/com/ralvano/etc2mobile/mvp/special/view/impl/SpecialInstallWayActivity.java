/*
 * Screen for choosing how a label replacement is handled. It reads a config item and an order from
 * its launch intent and hands them to the presenter. After that it mostly renders what the
 * presenter pushes back through the InstallWayView callbacks. Tapping the install-way row calls
 * presenter.loadLabelReplace, and choices that arrive in showInstallWays are offered in an
 * ActionSheet, with a pick sent to presenter.selectInstallWay. showAddress decides which of the
 * appointment selector, the address group and the post-address block are visible, and the next
 * button reads that same visibility to decide whether it may call presenter.onStart.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import views.InstallWayView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.BookResultInfoNew;
import com.ralvano.etc2mobile.data.entity.LabelReplaceOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.SpecialInstallWayConfigInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseFormActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.MyTextView;
import com.ixvedor.mobile.R;

import java.util.ArrayList;

import app.carinfo.presenter.InstallWayPresenter2;
import app.ui.view.LabelReplacePresenter;
import app.util.CardUtils;
import app.util.ChineseTextUtils;

public class SpecialInstallWayActivity extends BaseFormActivity<LabelReplacePresenter> implements InstallWayView {
    /**
     * Filtered copy that is shown in the sheet. Sheet positions index into this list, so it must
     * be the same list the row views were built from.
     */
    private ArrayList<LabelReplaceOrderInfo.InstallWay> installWays;
    @BindView(R.id.text_total_price)
    TextView mTextTotalPrice;
    @BindView(R.id.text_promotion_price)
    TextView mTextPromotionPrice;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.text_install_way_info)
    TextView mTextInstallWayInfo;
    @BindView(R.id.text_install_way_title)
    TextView mTextInstallWayTitle;
    @BindView(R.id.group_install_way)
    View mGroupInstallWay;
    @BindView(R.id.text_address_title)
    TextView mTextAddressTitle;
    @BindView(R.id.text_address_info)
    TextView mTextAddressInfo;
    @BindView(R.id.group_address)
    View mGroupAddress;
    @BindView(R.id.group_obtain_by_post)
    View mGroupPost;
    @BindView(R.id.text_plate_number)
    TextView mTextPlateNumber;
    @BindView(R.id.action_bar)
    MyActionBar actionBar;
    @BindView(R.id.select_appoint)
    LinearLayout mSelectAppoint;
    @BindView(R.id.text_appoint_info)
    TextView mAppointInfo;
    @BindView(R.id.group_appoint_info)
    LinearLayout mGroupAppointInfo;
    @BindView(R.id.text_appoint_name)
    TextView appointName;
    @BindView(R.id.text_appoint_address)
    TextView appointAddress;
    @BindView(R.id.text_appoint_time)
    TextView appointTime;
    @BindView(R.id.ll_homeService)
    LinearLayout mHomeService;
    @BindView(R.id.ll_invoice)
    LinearLayout mInvoice;
    @BindView(R.id.text_label_desc)
    TextView labelDesc;
    @BindView(R.id.text_service_info)
    TextView serviceInfo;
    @BindView(R.id.et_invoice_info)
    EditText mEtInvoiceInfo;

    /**
     * Created on the first showPostAddress call and reused after that, so the post-address views
     * are looked up only once.
     */
    private PostAddressHolder postAddressViews;

    private ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();

    /**
     * Builds one sheet row. It uses the first '(' and the first ')' in the alias. Only when the
     * ')' comes after the '(' is the bracketed text, brackets included, coloured black44. For
     * example, alias "Door (fee)" gives index 5 and endIndex 9, so the span covers 5 to 10, which
     * is "(fee)". If a bracket is missing, or the first ')' comes before the '(', the alias is set
     * as plain text.
     */
    private View createInstallWayView(LabelReplaceOrderInfo.InstallWay installWay) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_sheet_type2, null);
        int index = installWay.alias.indexOf("(");
        int endIndex = installWay.alias.indexOf(")");
        if (index > -1 && endIndex > index) {
            SpannableString spStr = new SpannableString(installWay.alias);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black44));
            spStr.setSpan(colorSpan, index, endIndex + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            TextView contentText = (TextView) contentView.findViewById(R.id.text_sheet_content);
            contentText.setText(spStr);
        } else {
            TextView contentText = (TextView) contentView.findViewById(R.id.text_sheet_content);
            contentText.setText(installWay.alias);
        }
        // The layout_sheet child is hidden for every row, so only the text shows.
        contentView.findViewById(R.id.layout_sheet).setVisibility(View.GONE);
        return contentView;
    }

    /**
     * Keeps the input order, so view i matches installWays.get(i), which the sheet's click
     * listener relies on.
     */
    private ArrayList<View> createInstallWayViews(ArrayList<LabelReplaceOrderInfo.InstallWay> installWays) {
        ArrayList<View> Views = new ArrayList<>();
        for (LabelReplaceOrderInfo.InstallWay installWay : installWays) {
            Views.add(createInstallWayView(installWay));
        }

        return Views;
    }

    /**
     * Both extras are needed: onCreate reads them back under the keys configInfo and orderInfo and
     * reads orderInfo.orderType straight away.
     */
    public static Intent createIntent(Context context, SpecialInstallWayConfigInfo item, LabelReplaceOrderInfo orderInfo) {
        return new Intent(context, SpecialInstallWayActivity.class)
                .putExtra("configInfo", item)
                .putExtra("orderInfo", orderInfo);
    }

    /**
     * If CardUtils.formatLongFenToYuan returned 12.00 for the price, the text would be 合计支付
     * 12.00元.
     */
    private String formatTotalPrice(int price) {
        StringBuilder builder = new StringBuilder();
        builder.append("合计支付 ").append(CardUtils.formatLongFenToYuan(price)).append("元");
        return builder.toString();
    }

    @Override
    public void updatePriceAndService(int homeFee, int price, boolean needHomeFee) {
        if (needHomeFee) {
            labelDesc.setVisibility(View.VISIBLE);
            mHomeService.setVisibility(View.VISIBLE);
            mInvoice.setVisibility(View.VISIBLE);
            serviceInfo.setText(CardUtils.formatLongFenToYuan(homeFee) + "元");
        } else {
            labelDesc.setVisibility(View.GONE);
            mHomeService.setVisibility(View.GONE);
            mInvoice.setVisibility(View.GONE);
        }
        mTextTotalPrice.setText(formatTotalPrice(price));
    }

    @Override
    protected LabelReplacePresenter createPresenter() {
        return new InstallWayPresenter2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_install_way;
    }

    /**
     * Handles the four views wired up in the view binding. Each branch just forwards to a
     * presenter call, except btn_next, which first checks the current visibility state.
     */
    @OnClick({
            R.id.group_address,
            R.id.btn_next,
            R.id.select_appoint,
            R.id.group_install_way
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_install_way:
                presenter.loadLabelReplace();
                break;
            case R.id.group_address:
                presenter.onStop();
                break;
            case R.id.select_appoint:
                presenter.refreshLabelReplace();
                break;
            case R.id.btn_next:
                // Once showAddress has run, exactly one of mSelectAppoint and mGroupAddress is
                // visible, so both being gone means no install way has taken effect yet. When the
                // address group is shown, a post address (mGroupPost visible) is also required.
                // When only the appointment selector is shown, onStart is called with no further
                // check.
                if (mSelectAppoint.getVisibility() == View.VISIBLE || mGroupAddress.getVisibility() == View.VISIBLE) {
                    if (mGroupAddress.getVisibility() == View.VISIBLE) {
                        if (mGroupPost.getVisibility() == View.VISIBLE) {
                            presenter.onStart();
                        } else {
                            showMessage("请选择收件地址");
                        }
                    } else {
                        presenter.onStart();
                    }
                } else {
                    showMessage("请选择办理方式");
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        SpecialInstallWayConfigInfo item = (SpecialInstallWayConfigInfo) intent.getSerializableExtra("configInfo");
        LabelReplaceOrderInfo orderInfo = (LabelReplaceOrderInfo) intent.getSerializableExtra("orderInfo");

        // The presenter gets the config and order only for LABEL_REPLACE orders. For any other
        // order type nothing is passed on, and the screen keeps its layout defaults.
        if (OrderType.LABEL_REPLACE == orderInfo.orderType) {
            presenter.changeInstallWay(item, orderInfo);
        }
    }

    @Override
    public void showAddress(boolean isScAddress, String addressTitle, String address, boolean needPost, PostAddressInfo postAddressInfo) {
        PostAddressInfo addressInfo = postAddressInfo;

        if (isScAddress) {
            mGroupAddress.setVisibility(View.GONE);
            mSelectAppoint.setVisibility(View.VISIBLE);
            addressInfo = null;
        } else {
            mGroupAddress.setVisibility(View.VISIBLE);
            mSelectAppoint.setVisibility(View.GONE);
        }


        mTextAddressInfo.setText(address);
        mTextAddressTitle.setText(addressTitle);
        if (addressInfo == null) {
            mGroupPost.setVisibility(View.GONE);
        } else {
            showPostAddress(addressInfo);
            mGroupPost.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showInstallWays(ArrayList<LabelReplaceOrderInfo.InstallWay> installWays) {
        this.installWays = new ArrayList<>();
        this.installWays.addAll(installWays);
        // the agent POS way is never offered in this sheet
        this.installWays.remove(LabelReplaceOrderInfo.InstallWay.AGENT_POS);

        ActionSheet menuView = new ActionSheet(this);
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.setCancelButtonTitle("取消");
        menuView.addItems(createInstallWayViews(this.installWays));
        menuView.setItemClickListener(new ActionSheet.MenuItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // The presenter gets the chosen way first. Then the row text shows its alias as
                // plain text, without the colour span used in the sheet.
                presenter.selectInstallWay(SpecialInstallWayActivity.this.installWays.get(position));
                mTextInstallWayInfo.setText(SpecialInstallWayActivity.this.installWays.get(position).alias);
            }
        });
        menuView.showMenu();
    }

    @Override
    public void resetInstallWay() {
        mBtnNext.setClickable(true);
        mBtnNext.setBackgroundColor(getResources().getColor(R.color.green01));
        mTextInstallWayInfo.setText("未选择");

    }

    /**
     * Plain holder for the post-address views, filled once in showPostAddress.
     */
    public class PostAddressHolder {
        TextView postAddressTitle;
        TextView postAddress;
        TextView postCode;
        TextView linkman;
        TextView mobileNo;
        ImageView defaultFlag;
        ImageView actionFlag;
    }

    /**
     * postAddressInfo must be non-null. Each blank field is shown as an empty string. The default
     * flag image is cleared for non-default addresses, and the action flag is always hidden.
     */
    public void showPostAddress(PostAddressInfo postAddressInfo) {
        if (postAddressViews == null) {
            postAddressViews = new PostAddressHolder();
            postAddressViews.postAddressTitle = (MyTextView) findViewById(R.id.text_post_address_title);
            // The title text is set only when the holder is first created, because later calls
            // skip this block.
            postAddressViews.postAddressTitle.setText("上门地址");
            postAddressViews.postAddress = (TextView) findViewById(R.id.text_post_address);
            postAddressViews.postCode = (TextView) findViewById(R.id.text_post_code);
            postAddressViews.linkman = (TextView) findViewById(R.id.text_linkman);
            postAddressViews.mobileNo = (TextView) findViewById(R.id.text_mobile_no);
            postAddressViews.defaultFlag = (ImageView) findViewById(R.id.image_default_flag);
            postAddressViews.actionFlag = (ImageView) findViewById(R.id.image_action_flag);
        }

        postAddressViews.postAddress.setText(ChineseTextUtils.isNotBlank(postAddressInfo.getDetailsDetails()) ?
                postAddressInfo.getDetailsDetails() : "");
        postAddressViews.postCode.setText(ChineseTextUtils.isNotBlank(postAddressInfo.postCode) ? postAddressInfo.postCode : "");
        postAddressViews.linkman.setText(ChineseTextUtils.isNotBlank(postAddressInfo.linkman) ? postAddressInfo.linkman : "");
        postAddressViews.mobileNo.setText(ChineseTextUtils.isNotBlank(postAddressInfo.telephoneNo) ? postAddressInfo.telephoneNo : "");

        if (postAddressInfo.is_default) {
            postAddressViews.defaultFlag.setImageResource(R.drawable.image_address_default);
        } else {
            postAddressViews.defaultFlag.setImageDrawable(null);
        }
        postAddressViews.actionFlag.setVisibility(View.GONE);
    }

    @Override
    public void showAppointInfo(BookResultInfoNew bookResultInfoNew) {
        if (bookResultInfoNew != null) {
            mGroupAppointInfo.setVisibility(View.VISIBLE);
            appointName.setText(bookResultInfoNew.bookHallName);
            appointAddress.setText(bookResultInfoNew.address);
            appointTime.setText(bookResultInfoNew.date + " " + bookResultInfoNew.timeSlot);

            mAppointInfo.setText("已选择");
        }
    }

    @Override
    public void onActionBarClick(View v, int which) {
        if (which == 4) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            super.onActionBarClick(v, which);
        }
    }
}
