/*
 * Drives a form screen where the user picks an install way from an action sheet, then fills either
 * an appointment selector or an address group, and sees the price. onCreate reads the "configInfo"
 * and "orderInfo" extras and hands them to presenter.changeInstallWay only for VEHICLE_CHANGE
 * orders. From then on the presenter updates the screen through showInstallWays, showAddress,
 * showAppointInfo, showPricing and resetInstallWay. Taps on the bound groups call back into the
 * presenter. The next button reads which groups are visible to decide whether the form is complete
 * before it calls selectPlate and onStart.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.ralvano.etc2mobile.data.entity.CarMsgChangeInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.CarMsgInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseFormActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.MyTextView;
import com.ixvedor.mobile.R;

import java.util.ArrayList;

import app.ui.view.CarMsgPresenter;
import app.carinfo.presenter.InstallWayPresenter;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import view.CarMsgChangeInstallWayView;

public class CarMsgChangeInstallWayActivity extends BaseFormActivity<CarMsgPresenter>
        implements CarMsgChangeInstallWayView {

    @BindView(R.id.action_bar)
    MyActionBar actionBar;

    @BindView(R.id.group_obtain_by_post)
    View mGroupPost;
    @BindView(R.id.text_address_title)
    TextView mTextAddressTitle;
    @BindView(R.id.group_address)
    View mGroupAddress;
    @BindView(R.id.text_install_way_info)
    TextView mTextInstallWayInfo;
    @BindView(R.id.text_address_info)
    TextView mTextAddressInfo;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.text_total_price)
    TextView mTextTotalPrice;
    @BindView(R.id.text_promotion_price)
    TextView mTextPromotionPrice;
    @BindView(R.id.group_install_way)
    View mGroupInstallWay;
    @BindView(R.id.text_plate_number)
    TextView mTextPlateNumber;
    @BindView(R.id.text_install_way_title)
    TextView mTextInstallWayTitle;
    @BindView(R.id.text_appoint_title)
    TextView text_appoint_title;
    @BindView(R.id.text_appoint_info)
    TextView mAppointInfo;
    @BindView(R.id.select_appoint)
    LinearLayout mSelectAppoint;
    @BindView(R.id.group_appoint_info)
    LinearLayout mGroupAppointInfo;
    @BindView(R.id.text_appoint_name)
    TextView appointName;
    @BindView(R.id.text_appoint_address)
    TextView appointAddress;
    @BindView(R.id.text_appoint_time)
    TextView appointTime;

    @BindView(R.id.ll_invoice)
    LinearLayout mInvoice;
    @BindView(R.id.ll_homeService)
    LinearLayout mHomeService;
    @BindView(R.id.text_label_desc)
    TextView labelDesc;
    @BindView(R.id.text_service_info)
    TextView serviceInfo;
    @BindView(R.id.et_invoice_info)
    EditText invoiceInfo;

    /**
     * Created on the first bindPostAddress call and reused afterwards, so the post-address views
     * are looked up only once.
     */
    private PostAddressHolder postAddressHolder;

    /**
     * Holds the last non-null result passed to showAppointInfo; a null result leaves it unchanged.
     */
    private BookResultInfoNew bookResult;

    /**
     * Set to true when any action-sheet row is tapped; resetInstallWay does not clear it.
     */
    private boolean installWayChosen;

    /**
     * A fresh list built in showInstallWays; the sheet's click index reads this list, so it must
     * keep the same order as the rows built from it.
     */
    private ArrayList<CarMsgInfo.InstallWay> installWays;

    private ArrayList<Integer> pendingIds = new ArrayList<>();


    /**
     * Builds one action-sheet row. indexOf finds the first "(" and the first ")". The span is
     * applied only when both exist and ")" comes later; otherwise the alias is set as plain text.
     */
    private View createInstallWayView(CarMsgInfo.InstallWay installWay) {
        View installWayView = LayoutInflater.from(CarMsgChangeInstallWayActivity.this)
                .inflate(R.layout.item_sheet_type2, null);
        int startIndex = installWay.alias.indexOf("(");
        int endIndex = installWay.alias.indexOf(")");
        if (startIndex > -1 && endIndex > startIndex) {
            SpannableString ss = new SpannableString(installWay.alias);

            // colour the bracketed part of the alias
            ForegroundColorSpan textColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black44));
            // setSpan's end is exclusive, so endIndex + 1 takes in the closing bracket. For alias
            // "Post (free)", startIndex 5 and endIndex 10 give span 5..11, which covers "(free)".
            ss.setSpan(textColorSpan, startIndex, endIndex + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            TextView textSheetContent = ((TextView) installWayView.findViewById(R.id.text_sheet_content));
            textSheetContent.setText(ss);
        } else {
            TextView textSheetContent = ((TextView) installWayView.findViewById(R.id.text_sheet_content));
            textSheetContent.setText(installWay.alias);
        }
        // Hides the layout_sheet part of the row, so only the text shows.
        View groupArrow = installWayView.findViewById(R.id.layout_sheet);
        groupArrow.setVisibility(View.GONE);
        return installWayView;
    }

    /**
     * Keeps the list order, so row i in the sheet matches installWays.get(i) in the click
     * listener.
     */
    private ArrayList<View> createInstallWayViews(ArrayList<CarMsgInfo.InstallWay> installWays) {
        ArrayList<View> viewList = new ArrayList<>();
        for (CarMsgInfo.InstallWay installWay : installWays) {
            View installWayChild = createInstallWayView(installWay);
            viewList.add(installWayChild);
        }
        return viewList;
    }

    /**
     * These extra keys must match the ones onCreate reads; onCreate fetches both values with
     * getSerializableExtra.
     */
    public static Intent newIntent(Context context, CarMsgChangeInstallWayConfigInfo configInfo, CarMsgInfo info) {
        return new Intent(context, CarMsgChangeInstallWayActivity.class)
                .putExtra("configInfo", configInfo)
                .putExtra("orderInfo", info);
    }

    /**
     * Passes the int amount to CardUtils.formatLongFenToYuan and wraps the result in the fixed
     * prefix and unit text.
     */
    private String formatTotalPrice(int totalPrice) {
        return "合计支付 " + CardUtils.formatLongFenToYuan(totalPrice) + "元";
    }

    /**
     * needInvoice shows or hides the label, the home-service row and the invoice row together. The
     * fee text is set only when these are shown, but the total is updated in both cases.
     */
    @Override
    public void showPricing(int homeServiceFee, int totalPrice, boolean needInvoice) {

        if (needInvoice) {
            labelDesc.setVisibility(View.VISIBLE);
            mHomeService.setVisibility(View.VISIBLE);
            mInvoice.setVisibility(View.VISIBLE);
            labelDesc.setText(getString(R.string.car_msg_change_installway_hint));
            labelDesc.setTextSize(12);
            serviceInfo.setText(CardUtils.formatLongFenToYuan(homeServiceFee) + "元");
        } else {
            labelDesc.setVisibility(View.GONE);
            mHomeService.setVisibility(View.GONE);
            mInvoice.setVisibility(View.GONE);
        }

        mTextTotalPrice.setText(formatTotalPrice(totalPrice));
    }

    @Override
    protected CarMsgPresenter createPresenter() {
        // The base class gets an InstallWayPresenter through the CarMsgPresenter type, so every
        // presenter call in this class goes to it.
        return new InstallWayPresenter();
    }

    /**
     * postAddressInfo must not be null, because its fields are read directly. The views must exist
     * in the current layout, since the holder's fields are used without null checks.
     */
    public void bindPostAddress(PostAddressInfo postAddressInfo) {

        if (postAddressHolder == null) {
            postAddressHolder = new PostAddressHolder();
            postAddressHolder.title = (MyTextView) findViewById(R.id.text_post_address_title);
            postAddressHolder.title.setText("上门地址");
            postAddressHolder.address = (TextView) findViewById(R.id.text_post_address);
            postAddressHolder.postCode = (TextView) findViewById(R.id.text_post_code);
            postAddressHolder.linkman = (TextView) findViewById(R.id.text_linkman);
            postAddressHolder.mobileNo = (TextView) findViewById(R.id.text_mobile_no);
            postAddressHolder.defaultFlag = (ImageView) findViewById(R.id.image_default_flag);
            postAddressHolder.actionFlag = (ImageView) findViewById(R.id.image_action_flag);
        }

        // Each field falls back to "" when ChineseTextUtils reports it as blank, so a blank value
        // from an earlier address does not stay on screen.
        postAddressHolder.address.setText(ChineseTextUtils.isNotBlank(postAddressInfo.getDetailsDetails()) ? postAddressInfo.getDetailsDetails() : "");
        postAddressHolder.postCode.setText(ChineseTextUtils.isNotBlank(postAddressInfo.postCode) ? postAddressInfo.postCode : "");
        postAddressHolder.linkman.setText(ChineseTextUtils.isNotBlank(postAddressInfo.linkman) ? postAddressInfo.linkman : "");
        postAddressHolder.mobileNo.setText(ChineseTextUtils.isNotBlank(postAddressInfo.telephoneNo) ? postAddressInfo.telephoneNo : "");

        // The default-flag image is cleared when is_default is false, so a reused holder does not
        // keep the flag from a previous address.
        if (postAddressInfo.is_default) {
            postAddressHolder.defaultFlag.setImageResource(R.drawable.image_address_default);
        } else {
            postAddressHolder.defaultFlag.setImageDrawable(null);
        }
        postAddressHolder.actionFlag.setVisibility(View.GONE);
    }

    @Override
    public void showAppointInfo(BookResultInfoNew resultInfo) {
        // A null result is ignored, which leaves any earlier appointment on screen.
        if (resultInfo != null) {
            bookResult = resultInfo;

            mGroupAppointInfo.setVisibility(View.VISIBLE);
            appointName.setText(resultInfo.bookHallName);
            appointAddress.setText(resultInfo.address);
            // Date and time slot are joined with two spaces into one line.
            appointTime.setText(resultInfo.date + "  " + resultInfo.timeSlot);
            mAppointInfo.setText("已选择");
        }
    }

    @Override
    public void onActionBarClick(View view, int position) {
        // home action
        if (position == 4) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            super.onActionBarClick(view, position);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The binding class attaches these four click listeners, and each one routes here by view id.
     */
    @OnClick({R.id.select_appoint, R.id.group_install_way, R.id.btn_next, R.id.group_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_appoint:
                presenter.refreshCarMsg();
                break;
            case R.id.group_address:
                presenter.onStop();
                break;
            case R.id.group_install_way:
                presenter.loadCarMsg();
                break;
            case R.id.btn_next:

                // Passes when the appointment selector is visible, or when the address group and
                // the post group are both visible. For example, showAddress(false, ..., null)
                // shows the address group but hides the post group, so the address toast appears
                // and nothing is submitted. If neither the appointment selector nor the address
                // group is visible, the install-way toast appears instead.
                if (mSelectAppoint.getVisibility() == View.VISIBLE || mGroupAddress.getVisibility() == View.VISIBLE) {

                    if (mGroupAddress.getVisibility() == View.VISIBLE) {
                        if ((mGroupPost.getVisibility() == View.VISIBLE)) {
                        } else {
                            this.showToast("请选择收件地址");
                            return;
                        }
                    }
                } else {
                    this.showToast("请选择办理方式");
                    return;
                }

                // The invoice text is sent only when the post group is visible and the text is not
                // blank. onStart is then called either way.
                if (mGroupPost.getVisibility() == View.VISIBLE) {
                    String plateNumber = this.invoiceInfo.getText().toString();
                    if (!ChineseTextUtils.isBlank(plateNumber)) //invoice application true
                        presenter.selectPlate(this.invoiceInfo.getText().toString());
                }

                presenter.onStart();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        // The "orderInfo" extra must be present; if it is null, reading info.orderType throws. For
        // any order type other than VEHICLE_CHANGE, nothing is requested from the presenter.
        CarMsgChangeInstallWayConfigInfo configInfo = (CarMsgChangeInstallWayConfigInfo) it.getSerializableExtra("configInfo");
        CarMsgInfo info = (CarMsgInfo) it.getSerializableExtra("orderInfo");
        if (OrderType.VEHICLE_CHANGE == info.orderType)
            presenter.changeInstallWay(configInfo, info);
    }

    @Override
    public void showAddress(boolean isPostAddress, String addressTitle, String addressInfo, boolean isLightCar, PostAddressInfo postAddressInfo) {
        // When isPostAddress is true, the postAddressInfo argument is set to null, so the post
        // group is hidden below. When it is false, the post group is shown only if a non-null
        // address was passed and bound.
        if (isPostAddress) {
            postAddressInfo = null;
            mGroupAddress.setVisibility(View.GONE);
            mSelectAppoint.setVisibility(View.VISIBLE);
        } else {
            mGroupAddress.setVisibility(View.VISIBLE);
            mSelectAppoint.setVisibility(View.GONE);

        }
        mTextAddressInfo.setText(addressInfo);
        mTextAddressTitle.setText(addressTitle);

        if (postAddressInfo == null) {
            mGroupPost.setVisibility(View.GONE);
        } else {
            bindPostAddress(postAddressInfo);
            mGroupPost.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_install_way;
    }


    @Override
    public void showInstallWays(ArrayList<CarMsgInfo.InstallWay> installWays) {
        // Builds a new list from the argument. The sheet closes when the user touches outside it,
        // and a tap on a row records the choice, informs the presenter and shows that row's alias.
        this.installWays = new ArrayList<>();
        this.installWays.addAll(installWays);
        ActionSheet menuView = new ActionSheet(CarMsgChangeInstallWayActivity.this);
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.setCancelButtonTitle("取消");
        menuView.addItems(createInstallWayViews(this.installWays));
        menuView.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int index) {
                installWayChosen = true;
                presenter.selectInstallWay(CarMsgChangeInstallWayActivity.this.installWays.get(index));
                mTextInstallWayInfo.setText(CarMsgChangeInstallWayActivity.this.installWays.get(index).alias);
            }
        });
        menuView.showMenu();
    }

    @Override
    public void resetInstallWay() {
        // Makes the next button clickable again, sets its background to green01 and puts the
        // install-way label back to its unselected text.
        mBtnNext.setClickable(true);
        mBtnNext.setBackgroundColor(getResources().getColor(R.color.green01));
        mTextInstallWayInfo.setText("未选择");
    }

    /**
     * Caches the post-address views that bindPostAddress fills in; its fields are package-private
     * and set only there.
     */
    public class PostAddressHolder {

        TextView title;
        TextView address;
        TextView postCode;
        TextView linkman;
        TextView mobileNo;
        ImageView defaultFlag;
        ImageView actionFlag;
    }

}
