/*
 * An Android screen for filling in a card-exchange order: the user picks an install way, an
 * address, a recharge amount and accepts an agreement before submitting. initData loads the
 * current order from ExchangeCardOrderUtils and passes it, with the "configInfo" intent extra, to
 * ExchangeCardPresenter. The presenter answers through the ExchangePayView callbacks, which
 * rebuild the install-way sheet, address block, price rows and verify state. Click handlers
 * forward choices back to the presenter. The orderSubmitted flag, installCount and the agreement
 * checkbox are shared by these paths: while the order is still local, any change to price, address
 * or install way unticks the agreement, so the user must accept it again before the next button
 * submits.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.ExchangeCardInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.LocalPriceInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.PayItemInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseFormActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.model.ExchangeCardOrderUtils;
import com.ralvano.etc2mobile.view.activity.mine.EntityFirstChangeCardWebViewActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.MyTextView;
import com.ixvedor.mobile.R;

import app.config.AppConfig;

import permission.AppLog;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.ClickThrottle;
import app.util.DebugLog;
import app.util.SharedPrefsUtils;

import app.presenter3.ExchangeCardPresenter;

import app.view3.ExchangePayView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;


public class ExchangeCardInstallWayActivity extends BaseFormActivity<ExchangeCardPresenter> implements ExchangePayView {

    @BindView(R.id.group_install_way)
    View mGroupInstallWay;
    @BindView(R.id.group_address)
    View mGroupAddress;
    @BindView(R.id.group_obtain_by_post)
    View mGroupPost;
    @BindView(R.id.group_price)
    LinearLayout mGroupPrice;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.iv_accept)
    ImageView mIvAccept;
    @BindView(R.id.tv_show_agreement)
    TextView tv_show_agreement;
    @BindView(R.id.text_address_info)
    TextView mTextAddressInfo;
    @BindView(R.id.text_address_title)
    TextView mTextAddressTitle;
    @BindView(R.id.text_install_way_info)
    TextView mTextInstallWayInfo;
    @BindView(R.id.text_install_way_title)
    TextView mTextInstallWayTitle;


    @BindView(R.id.ll_details)
    LinearLayout ll_details;//安装方式整体布局

    @BindView(R.id.ll_obu)
    LinearLayout ll_obu;//obu整体布局

    @BindView(R.id.ll_rechange)
    LinearLayout ll_rechange;//充值金额整体布局


    /**
     * Read from the "configInfo" intent extra in initData and handed to the presenter together
     * with the order.
     */
    private ExchangeCardInstallWayConfigInfo configInfo;
    /**
     * A copy of the offered install ways with AGENT_POS removed; its indexes match the ActionSheet
     * item positions, so the click position can be used directly as an index.
     */
    private ArrayList<ExchangeCardOrderInfo.InstallWay> installWays;

    /**
     * Set in showExchangePrice from the price info's total, or zero when that total is negative.
     */
    private BigDecimal totalPrice;


    /**
     * Holder for the post-address widgets, looked up once on the first fillPostAddress call and
     * reused afterwards.
     */
    public class PostAddressViews {
        TextView titleView;
        TextView addressView;
        TextView postCodeView;
        TextView linkmanView;
        TextView mobileView;

        ImageView defaultFlagView;
        ImageView actionFlagView;
    }

    private PostAddressViews postAddressViews;
    private BigDecimal unitMultiplier;

    @BindView(R.id.action_bar)
    MyActionBar actionBar;

    @BindView(R.id.tv_obu_fee)
    TextView tv_obu_fee;

    @BindView(R.id.tv_active)
    TextView tv_active;

    @BindView(R.id.tv_rechage_money)
    TextView tv_rechage_money;
    /**
     * Multiplier for the per-unit OBU fee and recharge amounts; initData sets it to 1 before the
     * presenter is started, so every total equals the single-unit value.
     */
    private int installCount;
    private ExchangeCardOrderInfo orderInfo;

    /**
     * Holds the same object reference as orderInfo; no copy is made.
     */
    private OrderInfo orderInfoCopy;

    @BindView(R.id.ivinni)
    ImageView iv;

    /**
     * The recharge amount as typed in the dialog, in the entered unit, before conversion with
     * CardUtils.toFenValue.
     */
    private double rechargeMoneyEach;//单个充值金额

    /**
     * True when the loaded order has a status other than LOCAL; while true, the agreement tick is
     * kept when fields change.
     */
    private boolean orderSubmitted;

    /**
     * Option ids bound by the last price rendering, kept so their field bindings can be cleared
     * before the rows are rebuilt.
     */
    private ArrayList<Integer> pendingViewIds = new ArrayList<>();

    private final String cardMethodType = "cardMethod";

    private final String huaXiaMethodType = "huaXiaMethod";

    private boolean enabled = true;

    private int counter = 0;

    private DecimalFormat moneyFormat = new DecimalFormat("0.00");


    /**
     * Builds one ActionSheet row for an install way; when the alias has a "(" followed later by a
     * ")", the bracketed part is shown grey. For example, alias "AB(CD)" gives index_l 2 and
     * index_r 5, so the span covers characters 2 to 5, which is "(CD)".
     */
    private View createInstallWayView(ExchangeCardOrderInfo.InstallWay way) {

        View view = LayoutInflater.from(this).inflate(R.layout.item_sheet_type2, null);

        String targetString = way.alias;

        int index_l = targetString.indexOf("(");
        int index_r = targetString.indexOf(")");


        if (index_l > -1 && index_r > index_l) {
            SpannableString spanString = new SpannableString(way.alias);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources()
                    .getColor(R.color.black44));
            //括号内的文字改为灰色
            spanString.setSpan(colorSpan, index_l, index_r + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            ((TextView) view.findViewById(R.id.text_sheet_content)).setText(spanString);

        } else {
            ((TextView) view.findViewById(R.id.text_sheet_content)).setText(way.alias);

        }
        // The item layout's layout_sheet section is hidden, so only the text line shows in the
        // sheet.
        view.findViewById(R.id.layout_sheet).setVisibility(View.GONE);

        return view;
    }


    /**
     * Keeps the input order, so view i in the sheet belongs to ways.get(i).
     */
    private ArrayList<View> createInstallWayViews(ArrayList<ExchangeCardOrderInfo.InstallWay> ways) {

        ArrayList<View> views = new ArrayList<>();
        for (ExchangeCardOrderInfo.InstallWay way : ways) {
            views.add(createInstallWayView(way));
        }

        return views;
    }

    /**
     * Error dialog with a close button and a "view orders" button; touching outside does not
     * dismiss it, so the user must pick one of the two.
     */
    private void showNoticeDialog(String message) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);

        ((TextView) view.findViewById(R.id.tv_title)).setText("提示信息");
        ((TextView) view.findViewById(R.id.tv_code)).setText(message);

        Button buttonC = (Button) view.findViewById(R.id.button_c);
        buttonC.setText("关闭");
        buttonC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button buttonP = (Button) view.findViewById(R.id.button_p);
        buttonP.setText("查看订单");
        buttonP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismisses first, then opens the order list through MainActivity.orderListIntent
                // with argument 0.
                launch(MainActivity.orderListIntent(ExchangeCardInstallWayActivity.this, 0));
            }
        });

        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /***
     * 弹出充值金额输入框，金额须大于0且小于10000
     */
    @Override
    public void onExchangeSuccess() {
        View addView = getLayoutInflater().inflate(R.layout.item_input_recharge, null);
        final EditText input = (EditText) addView.findViewById(R.id.edit_recharge);

        //调试版允许输入小数
        if(AppConfig.DEBUG){
            input.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else{
            // Release builds accept digits only, so the amount is a whole number there.
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(addView);
        builder.setNegativeButton("取消", null);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick( DialogInterface dialog, int which ) {

                // The same text is parsed twice: once as the raw amount, and once, trimmed,
                // through CardUtils.toFenValue for the presenter.
                rechargeMoneyEach = Double.valueOf(input.getText().toString());
                DebugLog.error("===mRechargeMoneyEach===" + rechargeMoneyEach);

                presenter.onRechargeMoneyInput( Double.valueOf(CardUtils.toFenValue(input.getText().toString().trim())));
                DebugLog.error("===mRechargeMoneyEach==xx="+ Double.valueOf(CardUtils.toFenValue(input.getText().toString().trim())));

                DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
                //补充总金额
                String moneyTo=df.format(Double.valueOf(input.getText().toString().trim())*installCount);
                tv_rechage_money.setText(""+moneyTo);

            }
        });


        AlertDialog dialog = builder.create();
        dialog.show();

        // AlertDialog only creates its buttons during show(), so the positive button is fetched
        // after showing. It starts disabled until the watcher sees a valid amount.
        final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setEnabled(false);

        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {

            }

            @Override
            public void afterTextChanged( Editable s ) {
                // Empty or unparsable text such as "." disables OK. Otherwise the amount must lie
                // strictly between 0 and 10000: "0" and "10000" stay disabled, while "9999"
                // enables it.
                if (!TextUtils.isEmpty(s.toString())) {
                    double money;
                    try {
                        money = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        button.setEnabled(false);
                        return;
                    }

                    if(money > 0 && money< 10000){
                        button.setEnabled(true);
                    }else{
                        button.setEnabled(false);

                    }

                } else {
                    button.setEnabled(false);
                }
            }
        });
    }

    /**
     * Rebuilds the price list from scratch on each call, first releasing the field bindings made
     * by the previous call.
     */
    @Override
    public void showExchangePrice( LocalPriceInfo price, PayItemInfo priceActive) {

        for (Integer id : pendingViewIds) {
            clearField(id);
        }
        pendingViewIds.clear();

        mGroupPrice.removeAllViews();
        int count = price.itemInfos.size();
        // With no price items the whole group is hidden, and the loop below adds nothing.
        mGroupPrice.setVisibility(0 < count ? View.VISIBLE : View.GONE);

        for (int i = 0; i < count; ++i) {

            // A separator goes above the first row, and each row adds one below itself, so n items
            // produce n+1 separator lines.
            if (i == 0)
                mGroupPrice.addView(getLayoutInflater().inflate(R.layout.item_gray_line, mGroupPrice, false));

            final LocalPriceInfo.PriceItemInfo info = price.itemInfos.get(i);

            View view = getLayoutInflater().inflate(R.layout.item_action_sheet, mGroupPrice, false);

            // Falls back to priceTitle when the item has no title.
            if (info.title != null) {
                ((TextView) view.findViewById(R.id.text_action_title)).setText(info.title);

            } else {
                ((TextView) view.findViewById(R.id.text_action_title)).setText(info.priceTitle);
            }

            TextView priceInfoView = (TextView) view.findViewById(R.id.text_action_info);
            priceInfoView.setText(price.itemInfos.get(i).priceInfo);

            // Selectable rows show the action arrow and are bound to their option id. The id is
            // remembered so the next rebuild can clear that binding.
            if (info.selectable) {
                view.findViewById(R.id.image_action_flag).setVisibility(View.VISIBLE);
                bindTextFieldState(info.option, view.findViewById(R.id.group_action_sheet), priceInfoView, true);
                pendingViewIds.add(info.option);

            } else {
                view.findViewById(R.id.image_action_flag).setVisibility(View.INVISIBLE);
            }

            if ("到付".equals(info.priceInfo)) {

            }

            mGroupPrice.addView(view);
            mGroupPrice.addView(getLayoutInflater().inflate(R.layout.item_gray_line, mGroupPrice, false));


        }

        // Negative totals are treated as zero.
        if (price.totalPrice >= 0) {
            totalPrice = new BigDecimal(price.totalPrice).multiply(new BigDecimal(1));
        } else {
            totalPrice = new BigDecimal(0);
        }

        //设为总的价格
        tv_rechage_money.setText(CardUtils.formatFenStringToYuan(""+(priceActive.rechargeMoney * installCount)));

        // A new price on an unsubmitted order resets the next button and unticks the agreement.
        if (!orderSubmitted) {
            setNextView(mBtnNext);
            mIvAccept.setSelected(false);
        }

    }

    @Override
    protected ExchangeCardPresenter createPresenter() {
        return new ExchangeCardPresenter();
    }

    /**
     * Lazily looks up the address widgets once. Blank address fields are shown as empty text, and
     * the action arrow is always hidden here.
     */
    public void fillPostAddress( PostAddressInfo address ) {
        if (postAddressViews == null) {
            postAddressViews = new PostAddressViews();

            postAddressViews.titleView = (MyTextView) findViewById(R.id.text_post_address_title);
            postAddressViews.titleView.setText("地址");
            postAddressViews.addressView = (TextView) findViewById(R.id.text_post_address);
            postAddressViews.postCodeView = (TextView) findViewById(R.id.text_post_code);
            postAddressViews.linkmanView = (TextView) findViewById(R.id.text_linkman);
            postAddressViews.mobileView = (TextView) findViewById(R.id.text_mobile_no);

            postAddressViews.defaultFlagView = (ImageView) findViewById(R.id.image_default_flag);
            postAddressViews.actionFlagView = (ImageView) findViewById(R.id.image_action_flag);
        }

        postAddressViews.addressView.setText(ChineseTextUtils.isNotBlank(address.getDetailsDetails()) ? address.getDetailsDetails() : "");
        postAddressViews.postCodeView.setText(ChineseTextUtils.isNotBlank(address.postCode) ? address.postCode : "");
        postAddressViews.linkmanView.setText(ChineseTextUtils.isNotBlank(address.linkman) ? address.linkman : "");
        postAddressViews.mobileView.setText(ChineseTextUtils.isNotBlank(address.telephoneNo) ? address.telephoneNo : "");

        // Clearing the drawable matters because the same ImageView is reused when a non-default
        // address replaces a default one.
        if (address.is_default) {
            postAddressViews.defaultFlagView.setImageResource(R.drawable.image_address_default);
        } else {
            postAddressViews.defaultFlagView.setImageDrawable(null);
        }
        postAddressViews.actionFlagView.setVisibility(View.GONE);

    }

    @Override
    public void showExchangeError( String message ) {
        showNoticeDialog(message);
    }

    /**
     * The order from ExchangeCardOrderUtils must be an ExchangeCardOrderInfo, or the casts below
     * throw ClassCastException.
     */
    @Override
    protected void initData() {

        setupAgreementText();

        unitMultiplier = new BigDecimal(1);

        final OrderInfo orderInfo = ExchangeCardOrderUtils.getOrderInfo();//初始化获取订单信息

        orderInfoCopy = orderInfo;
        this.orderInfo = (ExchangeCardOrderInfo) orderInfoCopy;
        this.orderInfo = (ExchangeCardOrderInfo) orderInfo;
        AppLog.debug("=====rechargeMoney==nn===" + this.orderInfo.toString());

        configInfo = (ExchangeCardInstallWayConfigInfo) getIntent().getSerializableExtra("configInfo");


        // installCount is set before presenter.initOrder, so fee totals computed in callbacks
        // multiply by 1, not by the default 0.
        installCount = 1;


        // A null status counts as not submitted. A submitted order starts with the agreement
        // ticked and the next button enabled and green.
        orderSubmitted = (this.orderInfo.orderStatus != null && this.orderInfo.orderStatus != OrderStatus.LOCAL);
        if (orderSubmitted) {

            mIvAccept.setSelected(true);
            mBtnNext.setEnabled(true);
            mBtnNext.setClickable(true);
            mBtnNext.setBackgroundColor(getResources().getColor(R.color.green01));
        }

        // Without a pay item, the OBU fee and recharge texts keep whatever the layout shows.
        if (this.orderInfo.payItem != null) {

            tv_obu_fee.setText("" + CardUtils.formatLongFenToYuan(this.orderInfo.payItem.obu * installCount));
            tv_rechage_money.setText(CardUtils.formatFenStringToYuan(""+(this.orderInfo.payItem.rechargeMoney * installCount)));
            AppLog.debug("===rechargeMoney====="+CardUtils.formatDoubleFenToYuan(this.orderInfo.payItem.rechargeMoney * installCount));

        }
        presenter.initOrder(this.orderInfo, configInfo);

        // The install-way details section is visible only when the order already carries an
        // install way; choosing one from the sheet shows it later.
        if (this.orderInfo.installWay != null) {
            ll_details.setVisibility(View.VISIBLE);

        } else {
            ll_details.setVisibility(View.GONE);
        }
    }


    /**
     * Action bar position 1 saves the order; other positions get only the base class handling.
     */
    @Override
    public void onActionBarClick( View v, int location ) {

        super.onActionBarClick(v, location);

        switch (location) {
            case 1:
                presenter.saveOrder();
                break;
        }
    }

    @OnClick({R.id.group_address, R.id.group_install_way, R.id.btn_next,R.id.iv_accept,R.id.tv_show_agreement})
    public void onClick( View view ) {
        switch (view.getId()) {
            case R.id.group_address:
                presenter.selectAddress();
                break;
            case R.id.group_install_way:
                presenter.showInstallWays();
                break;
            case R.id.btn_next:
                // Rapid repeat taps are ignored; a submit only reaches the presenter when the
                // agreement is ticked, otherwise a hint toast is shown.
                if (!ClickThrottle.isFrequentClick()) {
                    if (mIvAccept.isSelected()) {
                        presenter.onSubmitClicked();

                    } else {
                        showToast("请阅读并勾选协议后继续办理相应业务");
                    }
                }
                break;

            // Toggles the agreement. Unticking disables the next button and restores its look
            // through setNextView; ticking enables it and paints it green.
            case R.id.iv_accept:
                if (mIvAccept.isSelected()) {
                    mBtnNext.setEnabled(false);
                    mBtnNext.setClickable(false);
                    mIvAccept.setSelected(false);
                    setNextView(mBtnNext);

                } else {
                    mBtnNext.setEnabled(true);
                    mIvAccept.setSelected(true);
                    mBtnNext.setClickable(true);
                    mBtnNext.setBackgroundColor(getResources().getColor(R.color.green01));

                }

                break;

            case R.id.tv_show_agreement:
                startActivity(new Intent(this, EntityFirstChangeCardWebViewActivity.class));
                break;

        }
    }


    /**
     * Back saves the order before finishing and consumes the key. Every other key returns false
     * without calling the superclass.
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.saveOrder();
            finish();
            return true;
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        return super.onTouchEvent(event);
    }

    /**
     * hide drops the address, hides the group and clears field 1. Otherwise field 1 follows
     * haveInstallService. The post block shows only when an address remains.
     */
    @Override
    public void showExchangeAddress( boolean hide, String hintInfo, String addressInfo, boolean haveInstallService, PostAddressInfo address ) {

        ExchangeCardOrderInfo.InstallWay way = presenter.getInstallWay();

        if (hide) {
            address = null;
            mGroupAddress.setVisibility(View.GONE);
            clearField(1);
        } else {
            mGroupAddress.setVisibility(View.VISIBLE);
            updateFieldVisibility(1, haveInstallService);
        }

        mTextAddressInfo.setText(addressInfo);
        mTextAddressTitle.setText(hintInfo);

        if (address == null) {
            mGroupPost.setVisibility(View.GONE);
        } else {
            fillPostAddress(address);
            mGroupPost.setVisibility(View.VISIBLE);
        }

        // For home service with nothing chosen ("未选择"), a default address saved as JSON under
        // "defultAddressInfo" is parsed with Gson, shown as the install address and handed to
        // presenter.setAddress. If the stored value is blank, nothing changes.
        if ("未选择".equals(addressInfo) && way== ExchangeCardOrderInfo.InstallWay.HOME_SERVICE) {
            String defultAddressInfoJson = SharedPrefsUtils.getStringWithDefault(LeSuTongApplication.getInstance(), "defultAddressInfo", "");
            if (ChineseTextUtils.isNotBlank(defultAddressInfoJson)) {
                PostAddressInfo postAddressInfo = new com.google.gson.Gson().fromJson(defultAddressInfoJson, PostAddressInfo.class);
                PostAddressInfo addressInfo1 = postAddressInfo;
                mGroupPost.setVisibility(View.VISIBLE );
                mTextAddressInfo.setText("已选择");
                mTextAddressTitle.setText("安装地址");

                fillPostAddress(addressInfo1);

                presenter.setAddress(addressInfo1);
            }
        }

        // As with prices, an address change on an unsubmitted order unticks the agreement.
        if (!orderSubmitted) {
            setNextView(mBtnNext);
            mIvAccept.setSelected(false);
        }
    }

    @Override
    public void showExchangeWays( ArrayList<ExchangeCardOrderInfo.InstallWay> ways ) {

        // Works on a copy, so removing AGENT_POS leaves the presenter's list unchanged;
        // List.remove(Object) drops only the first matching entry.
        installWays = new ArrayList<>();
        installWays.addAll(ways);
        installWays.remove(ExchangeCardOrderInfo.InstallWay.AGENT_POS);

        ActionSheet menu = new ActionSheet(ExchangeCardInstallWayActivity.this);
        menu.setCancelableOnTouchMenuOutside(true);
        menu.setCancelButtonTitle("取消");
        menu.addItems(createInstallWayViews(installWays));
        menu.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick( int position ) {
                // The position indexes installWays, matching the row order from
                // createInstallWayViews.
                ll_details.setVisibility(View.VISIBLE);
                mTextInstallWayInfo.setText(installWays.get(position).alias);//更新安装方式
                presenter.onInstallWaySelected(installWays.get(position));

                if (!orderSubmitted) {
                    setNextView(mBtnNext);
                    mIvAccept.setSelected(false);
                }

                // Re-shows the OBU fee after the choice, using the per-unit obu value times
                // installCount.
                if (orderInfo.payItem != null) {
                    tv_obu_fee.setText("" + CardUtils.formatLongFenToYuan(orderInfo.payItem.obu * installCount));
                }


            }
        });
        menu.showMenu();
    }

    //设置勾选服务协议的颜色变化
    public void setupAgreementText() {
        String s = getResources().getString(R.string.card_exchange_accept);
        SpannableStringBuilder spanString = new SpannableStringBuilder(s);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF984C")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#92CE01")), 5, 5+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new UnderlineSpan(),6,5+5,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_show_agreement.setText(spanString);
        setNextView(mBtnNext);
    }

    /**
     * auto locks the install-way row, clears field 0 and greys its title. Otherwise field 0
     * follows whether installWay is non-empty. finish locks the address row the same way. The
     * install-way text is always updated.
     */
    @Override
    public void onExchangeVerify( boolean auto, String installWay, boolean finish ) {


        if (auto) {
            mGroupInstallWay.setClickable(false);
            clearField(0);
            mTextInstallWayTitle.setTextColor(getResources().getColor(R.color.black44));

        } else {
            mTextInstallWayTitle.setTextColor(getResources().getColor(R.color.black));
            updateFieldVisibility(0, !TextUtils.isEmpty(installWay));
        }

        if (finish) {
            mGroupAddress.setClickable(false);
            mTextAddressTitle.setTextColor(getResources().getColor(R.color.black44));
        } else {
            mTextAddressTitle.setTextColor(getResources().getColor(R.color.black));
        }

        mTextInstallWayInfo.setText(installWay);

    }


    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_card_install_way;
    }
}
