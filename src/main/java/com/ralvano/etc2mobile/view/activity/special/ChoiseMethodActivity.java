/*
 * Lets the user choose how a replacement ETC card is obtained, by post to a chosen address or at a
 * booked service hall, shows the fees that follow from that choice, and submits the order.
 * initLayout reads the card info and the isExist and noPass extras, then initViews binds the views
 * and loadFeeInfo fetches prices into priceInfo. The install-way sheet, the address list (request
 * 699) and the hall booking (request 999) each update shared fields such as installWay,
 * postAddress, bookResult, expressFee and totalFee. submitOrder packs those fields into a
 * ChangeETCCardInfo and posts it; on most outcomes it then fetches the batch order by its number
 * before opening the order list. The next button starts disabled and is enabled by choosing the
 * hall way or by getting an address back from the list.
 */
package com.ralvano.etc2mobile.view.activity.special;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.BookResultInfoNew;
import com.ralvano.etc2mobile.data.entity.ChangeETCCardInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.NewBatchApplyCardOrder;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.SpecialGetPriceInfo;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderBookingActivity;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.activity.mine.PostAddressListActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.MyTextView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;
import app.session.CityConfig;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.util.ActivityHelper;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.ToastUtil;

import org.apache.http.Header;

/**
 * Registers itself with ActivityHelper in initLayout and removes itself in onDestroyCleanup, so an
 * ActivityHelper.finishAll call made after a new-card submission also closes this screen.
 */
public class ChoiseMethodActivity extends BaseActivity {


    private TextView changeWayInfo;

    private MyTextView postAddressTitle;
    // 存放快递信息
    private LinearLayout postAddressMethod;
    private LinearLayout cardExpressPriceLayout;
    private LinearLayout cardChangePostLayout;
    private LinearLayout postTitleLayout;
    private LinearLayout obtainByPostGroup;
    /**
     * Stays null until loadFeeInfo succeeds. showWaySheet refetches while it is null, and the
     * address result reads its fee strings.
     */
    private SpecialGetPriceInfo priceInfo;
    /**
     * Fee total as a numeric string: either the raw issuingFee from the server, "0", or a
     * two-decimal DecimalFormat result. submitOrder parses it with Double.valueOf, so it must be
     * numeric by the time the next button is pressed.
     */
    private String totalFee;

    private TextView addressChangeInfo;
    private TextView postAddressText;
    private TextView postCodeText;
    private TextView mobileText;
    private TextView linkmanText;
    /**
     * Set only by updateInstallWay, to POST or BUSINESS_HALL, and sent as the order's install way.
     */
    private SpecialGetPriceInfo.InstallWay installWay;
    /**
     * Address returned by PostAddressListActivity. It remains null for the hall way and is sent as
     * is.
     */
    private PostAddressInfo postAddress;
    /**
     * Comes from the "orderInfo" extra. The existing-card path mutates it in place before posting,
     * while the other path replaces it with a new instance.
     */
    private ChangeETCCardInfo cardInfo;
    /**
     * Hall booking returned for request 999 with result code 1005. It is attached to the submitted
     * order.
     */
    private BookResultInfoNew bookResult;
    private String orderNum;
    private String plateNo;
    private String allCardNum;
    /**
     * Express fee string sent with the order. It is reset to "0" when the hall way is chosen and
     * set from localExpFee or exterExpFee when an address comes back.
     */
    private String expressFee;
    /**
     * Card fee sent with the order. It stays "0" unless the fee load succeeds for a user without a
     * card or with noPassFlag set.
     */
    private String issuingFee;
    /**
     * Read from the "noPass" extra, which defaults to false. When an existing-card user has it
     * set, the card fee is charged and spoilType is forced to "1" on submit.
     */
    private boolean noPassFlag;
    /**
     * Read from the "isExist" extra, which defaults to false. It decides whether the card fee
     * applies and whether submitOrder reuses cardInfo or builds a new one.
     */
    private boolean existingCard;
    // 选择交易方式和申办方式的标识
    private boolean addressSelected;
    private boolean postWaySelected;
    private boolean businessHallFlag;
    private boolean postWayFlag;
    private Button nextButton;
    // 费用信息
    private TextView expressCardPrice;
    private TextView changeCardPostPrice;
    private String payableOrderNo;
    private TextView totalPriceText;
    /**
     * Its text is sent as the order's invoice field.
     */
    private EditText billEditText;
    private PullToRefreshScrollView changeCardPull;
    private LinearLayout netHallGroup;

    /**
     * Always marks the user as having an existing card. No noPass extra is added, so noPassFlag is
     * false for screens opened this way.
     */
    public static void start(Context context, ChangeETCCardInfo changeOrderInfo) {
        Intent intent = new Intent(context, ChoiseMethodActivity.class);
        intent.putExtra("orderInfo", changeOrderInfo);
        intent.putExtra("isExist", true);
        context.startActivity(intent);
    }

    /**
     * Applies the alias picked in the sheet. Only an exact match with the POST alias counts as
     * post; every other alias takes the hall branch.
     */
    private void updateInstallWay(String way) {
        changeWayInfo.setText(way);
        if (way.equals(SpecialGetPriceInfo.InstallWay.POST.alias)) {// 邮寄
            postWaySelected = true;
            postWayFlag = true;
            businessHallFlag = false;
            installWay = SpecialGetPriceInfo.InstallWay.POST;
            // 存放申请卡快递的地址 邮寄领卡
            postTitleLayout.setVisibility(View.VISIBLE);
            postAddressMethod.setVisibility(View.VISIBLE);
            netHallGroup.setVisibility(View.GONE);
            // A previously chosen address keeps the button usable. Without one the user must pick
            // an address before submitting.
            if (!addressSelected) {
                nextButton.setClickable(false);
                nextButton.setBackgroundColor(Color.parseColor("#bfbfbf"));
            }
        } else {// 网点办理
            businessHallFlag = true;
            postWayFlag = false;
            postWaySelected = false;
            // The hall way discards any chosen address state, so the address row goes back to
            // "未选择" and the postal fee rows are hidden.
            addressSelected = false;
            installWay = SpecialGetPriceInfo.InstallWay.BUSINESS_HALL;
            netHallGroup.setVisibility(View.VISIBLE);
            postAddressMethod.setVisibility(View.GONE);
            postTitleLayout.setVisibility(View.GONE);
            obtainByPostGroup.setVisibility(View.GONE);
            cardChangePostLayout.setVisibility(View.GONE);
            addressChangeInfo.setText("未选择");
            nextButton.setClickable(true);
            nextButton.setBackgroundColor(Color.parseColor("#32a138"));
            // No delivery on this way, so only the card fee can remain in the total.
            expressFee = "0";  //物流费
            // 如果为无卡用户，总费用为卡片费用
            if (!existingCard) {
                // Example: a user without a card and issuingFee "2000" gets totalFee "2000". An
                // existing-card user without noPassFlag gets "0".
                totalFee = priceInfo != null ? priceInfo.fee.issuingFee : "0";
            } else {
                // 有卡用户，如果可以，最低费用也为卡片费用
                if (noPassFlag) {
                    totalFee = priceInfo != null ? priceInfo.fee.issuingFee : "0";
                } else {
                    totalFee = "0";
                }
            }
            totalPriceText.setText("合计支付：" + CardUtils.formatFenStringToYuan(totalFee) + "元");
        }
    }

    /**
     * Builds one sheet row from a way's alias. When the alias holds a bracketed part, that part is
     * coloured differently from the rest.
     */
    private View createWayView(SpecialGetPriceInfo.InstallWay way) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_sheet_type2, null);
        int index1 = way.alias.indexOf("(");
        int index2 = way.alias.indexOf(")");
        // Both brackets must be present and in order. An alias with no "(" or with ")" before "("
        // is shown plain.
        if (index1 > -1 && index2 > index1) {
            SpannableString message = new SpannableString(way.alias);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.black44));
            // The span end is exclusive, so index2 + 1 pulls the closing bracket in. For alias
            // "X(abc)", index1 is 1 and index2 is 5, giving span 1..6, which covers "(abc)".
            message.setSpan(span, index1, index2 + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);  //包括起始点
            ((TextView) view.findViewById(R.id.text_sheet_content)).setText(message);
        } else {
            ((TextView) view.findViewById(R.id.text_sheet_content)).setText(way.alias);
        }
        // 网点办理
        if (way.alias.equals(SpecialGetPriceInfo.InstallWay.BUSINESS_HALL.alias)) {
            view.findViewById(R.id.layout_sheet).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.layout_sheet).setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Keeps the order of ways, so sheet position itemPos matches the index in the list
     * showWaySheet passes in.
     */
    private ArrayList<View> createWayViews(ArrayList<SpecialGetPriceInfo.InstallWay> ways) {
        ArrayList<View> views = new ArrayList<>();
        for (SpecialGetPriceInfo.InstallWay way : ways) {
            views.add(createWayView(way));
        }
        return views;
    }

    // 初始化界面所有
    private void initViews() {
        // Binds all views and sets their initial "未选择" and disabled state, then reads orderNum,
        // allCardNum and plateNo from the intent and starts the fee load.
        MyActionBar actionBar = (MyActionBar) findViewById(R.id.action_bar);
        actionBar.setOnActionBarClickListener(this);
        findViewById(R.id.group_transation_way).setOnClickListener(this);
        netHallGroup = (LinearLayout) findViewById(R.id.group_net_hall);
        netHallGroup.setOnClickListener(this);
        // The hall booking row is hidden until the hall way is chosen in updateInstallWay.
        netHallGroup.setVisibility(View.GONE);
        // 选择交易方式
        findViewById(R.id.image_action_flag).setVisibility(View.GONE);
        findViewById(R.id.image_default_flag).setVisibility(View.GONE);

        changeWayInfo = (TextView) findViewById(R.id.text_change_way_info);
        // 选择地址
        addressChangeInfo = (TextView) findViewById(R.id.text_address_change_info);

        // 邮寄地址
        postCodeText = (TextView) findViewById(R.id.text_post_code);
        linkmanText = (TextView) findViewById(R.id.text_linkman);
        mobileText = (TextView) findViewById(R.id.text_mobile_no);
        postAddressTitle = (MyTextView) findViewById(R.id.text_post_address_title);
        postAddressText = (TextView) findViewById(R.id.text_post_address);
        postAddressMethod = (LinearLayout) findViewById(R.id.post_address_method);
        cardExpressPriceLayout = (LinearLayout) findViewById(R.id.card_express_price);
        cardChangePostLayout = (LinearLayout) findViewById(R.id.card_change_post_price);
        postTitleLayout = (LinearLayout) findViewById(R.id.post_title);

        //申办费用
        obtainByPostGroup = (LinearLayout) findViewById(R.id.group_obtain_change_by_post);

        nextButton = (Button) findViewById(R.id.btn_next);

        expressCardPrice = (TextView) findViewById(R.id.tv_xpress_card_price);
        changeCardPostPrice = (TextView) findViewById(R.id.tv_change_card_post_price);
        totalPriceText = (TextView) findViewById(R.id.text_total_price);

        // 发票
        billEditText = (EditText) findViewById(R.id.et_bill);

        changeCardPull = (PullToRefreshScrollView) findViewById(R.id.change_card_pull);
        postAddressMethod.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        changeWayInfo.setText("未选择");
        ((TextView) findViewById(R.id.text_net_hall)).setText("未选择");
        addressChangeInfo.setText("未选择");
        expressFee = "0";
        issuingFee = "0";
        // This must come after setOnClickListener above, because Android's setOnClickListener
        // makes a view clickable again. In reverse order the button would start enabled.
        nextButton.setClickable(false);
        nextButton.setBackgroundColor(Color.parseColor("#bfbfbf"));
        // These extras are used only when submitOrder builds a new ChangeETCCardInfo for a user
        // without a card, and by the hall booking request.
        orderNum = getIntent().getStringExtra("orderNum");
        allCardNum = getIntent().getStringExtra("allCardNum");
        plateNo = getIntent().getStringExtra("plateNo");
        // Runs last, because its callback writes to views bound above.
        loadFeeInfo();
    }

    /**
     * Opens the hall booking screen for this order number. The result comes back through
     * onActivityResult under request code 999.
     */
    private void openNetHallBooking() {
        Intent intent = new Intent(this, OrderBookingActivity.class);
        intent.putExtra("orderNo", orderNum);
        intent.putExtra("type", 0);
        intent.putExtra("from", "InstallWay");
        // onActivityResult handles this request only when the result code is 1005. Any other code
        // falls through to the address-not-selected reset.
        startActivityForResult(intent, 999);
    }

    /**
     * Posts the assembled order as a JSON body. It then branches on existingCard, installWay and
     * spoilType to decide whether to finish right away or to fetch the batch order by the returned
     * orderNo.
     */
    private void submitOrder() {
        showProgress("正在提交，请稍候", false);
        RequestParams params = new RequestParams();
        // An existing-card user resubmits the card info passed in, overwriting the fields the user
        // chose on this screen.
        if (existingCard) {
            if (noPassFlag) {
                // spoilType is forced only in this case. Otherwise it keeps the value from the
                // intent, which the success branch below tests against "2".
                cardInfo.spoilType = "1";
            }
            cardInfo.orderType = OrderType.CHANGE_ETC_CARD;
            cardInfo.installWay = installWay;
            cardInfo.address = postAddress;
            cardInfo.expressFee = expressFee;//物流费
            cardInfo.issuingFee = issuingFee; //卡费用
            // Example: totalFee "3500.00" parses to 3500.0, and intValue() gives 3500. A
            // non-numeric or null totalFee would throw here instead of posting.
            cardInfo.totalMoney = Double.valueOf(totalFee).intValue();//合计支付
            cardInfo.invoice = billEditText.getText().toString();
            cardInfo.bookResult = bookResult;
            cardInfo.userType = "1";
        } else {
            // A user without a card gets a fresh order built from the intent extras and the
            // choices made here, with both user-type arguments fixed to "1".
            cardInfo = new ChangeETCCardInfo(orderNum, OrderType.CHANGE_ETC_CARD, allCardNum
                    , plateNo, "1", installWay, postAddress,
                    expressFee, issuingFee, Double.valueOf(totalFee).intValue(),
                    billEditText.getText().toString(), bookResult, "1");
        }
        // The city config goes in as a query parameter, while cardInfo becomes the JSON body.
        params.put("city_type", CityConfig.INSTANCE);
        params.setJsonBody(cardInfo, "application/json");
        HttpRequestDao.post(this, ApiUrls.SUBMIT_CHANGE_CARD_ORDER, params, new ResponseObjectCallback<OrderInfo>(OrderInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                showToast("获取数据失败，请稍候重试");
                dismissProgress();
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, OrderInfo result) {
                dismissProgress();
                // A non-zero code or a missing result stops here and shows the server's message.
                // Even with code 0, a null result takes this path.
                if (error.errorCode != 0 || result == null) {
                    ToastUtil.showLong(ChoiseMethodActivity.this, error.errorInfo);
                    return;
                }
                if (error.errorCode == 0) {
                    if (existingCard) {
                        // Only an existing-card hall order whose spoilType is "2" ends here. Every
                        // other existing-card case goes on to fetch the batch order.
                        if (cardInfo.installWay == SpecialGetPriceInfo.InstallWay.BUSINESS_HALL
                                && "2".equals(cardInfo.spoilType)) {
                            // Shows the appointment hint on the result screen and closes this one.
                            // No batch-order request is made on this path.
                            ResultSuccess.start(ChoiseMethodActivity.this, "提交成功",
                                    getString(R.string.special_appointment_result_hint), null);
                            ChoiseMethodActivity.this.finish();
                        } else {
                            // Refreshes these fields from current state before the follow-up
                            // request. The second request sends only orderNo, so they affect only
                            // this in-memory object.
                            cardInfo.installWay = installWay;
                            cardInfo.totalMoney = Double.valueOf(totalFee).intValue();
                            cardInfo.invoice = billEditText.getText().toString();
                            showProgress("正在加载，请稍候！", false);

                            // Shadows the outer params. The follow-up GET carries just the order
                            // number from the submit response.
                            final RequestParams params = new RequestParams();
                            params.put("orderNo", result.orderNo);
                            HttpRequestDao.get2(ChoiseMethodActivity.this, ApiUrls.NEW_BATCH_APPLY_CARD_ORDER, params, new ResponseObjectCallback<NewBatchApplyCardOrder>(NewBatchApplyCardOrder.class) {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] throwable, Throwable error) {
                                    dismissProgress();
                                    showToast("获取数据失败，请稍后重试！");
                                }

                                @Override
                                public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, NewBatchApplyCardOrder result) {
                                    dismissProgress();
                                    if (error.errorCode == 0) {
                                        // payableOrderNo is only updated when merchant id, pre-order
                                        // number and amount are all present (the order is then
                                        // paid from the order list); otherwise the previous value
                                        // is kept.
                                        if (result != null && result.getMerchantId() != null && result.getPreOrderNo() != null && result.getOrderAmt() != null) {
                                            payableOrderNo = result.getOrderNo();
                                            startActivity(MainActivity.orderListIntent(ChoiseMethodActivity.this, 0));
                                        }
                                    } else {
                                        showToast(error.errorInfo);
                                    }
                                }
                            });
                        }

                    } else {
                        // Unlike the existing-card path, this path calls ActivityHelper.finishAll
                        // on both the failure and response callbacks.
                        showProgress("正在加载，请稍候！", false);

                        final RequestParams params = new RequestParams();
                        params.put("orderNo", result.orderNo);
                        HttpRequestDao.get2(ChoiseMethodActivity.this, ApiUrls.NEW_BATCH_APPLY_CARD_ORDER, params, new ResponseObjectCallback<NewBatchApplyCardOrder>(NewBatchApplyCardOrder.class) {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] throwable, Throwable error) {
                                dismissProgress();
                                showToast("获取数据失败，请稍后重试！");
                                // Closes the registered activities even when the follow-up request
                                // fails, since the order was already submitted.
                                ActivityHelper.finishAll();
                            }

                            @Override
                            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, NewBatchApplyCardOrder result) {
                                dismissProgress();
                                if (error.errorCode == 0) {
                                    if (result != null && result.getMerchantId() != null && result.getPreOrderNo() != null && result.getOrderAmt() != null) {
                                        payableOrderNo = result.getOrderNo();
                                        startActivity(MainActivity.orderListIntent(ChoiseMethodActivity.this, 0));
                                    }
                                } else {
                                    showToast(error.errorInfo);
                                }
                                // This runs once the follow-up request has answered, so the
                                // activities registered with ActivityHelper close after its response.
                                ActivityHelper.finishAll();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Fetches the price table for the card's spoilType and fills the card-fee row and the total.
     * It is also called again from showWaySheet when no prices have been loaded yet.
     */
    private void loadFeeInfo() {
        showProgress("", false);
        RequestParams params = new RequestParams();

        // A blank or missing spoilType is sent as "1". Otherwise the value from the intent is
        // passed through.
        if (ChineseTextUtils.isBlank(cardInfo.spoilType)) {
            params.put("spoilType", "1");
        } else {
            params.put("spoilType", cardInfo.spoilType);
        }

        HttpRequestDao.get2(this, ApiUrls.SPECIAL_GET_PRICE,params, new ResponseObjectCallback<SpecialGetPriceInfo>(SpecialGetPriceInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] throwable, Throwable error) {
                dismissProgress();
                expressCardPrice.setText("--");
                changeCardPostPrice.setText("--");
                ToastUtil.showLong(ChoiseMethodActivity.this, "获取费用失败，请刷新重试");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, SpecialGetPriceInfo result) {
                dismissProgress();
                // Both a zero code and a non-null result are needed. Any other response falls to
                // the "--" placeholders and the refresh toast below.
                if (error.errorCode == 0 && result != null) {
                    if (error.errorCode == 0) {
                        // Caching the result lets showWaySheet and the address result reuse it
                        // without another request.
                        priceInfo = result;
                        //无卡价格
                        if (!existingCard) {
                            expressCardPrice.setText(CardUtils.formatFenStringToYuan(result.fee.issuingFee) + "元");
                            totalFee = result.fee.issuingFee;
                            issuingFee = result.fee.issuingFee;
                            totalPriceText.setText("合计支付：" + CardUtils.formatFenStringToYuan(totalFee) + "元");
                        } else {
                            if (noPassFlag) {
                                expressCardPrice.setText(CardUtils.formatFenStringToYuan(result.fee.issuingFee) + "元");
                                totalFee = result.fee.issuingFee;
                                issuingFee = result.fee.issuingFee;
                                totalPriceText.setText("合计支付：" + CardUtils.formatFenStringToYuan(totalFee) + "元");
                            } else {
                                // An existing-card user without noPassFlag pays no card fee, so
                                // the row is hidden and issuingFee stays at its "0" default.
                                cardExpressPriceLayout.setVisibility(View.GONE);
                                totalFee = "0";
                                totalPriceText.setText("合计支付：" + CardUtils.formatFenStringToYuan(totalFee) + "元");
                            }
                        }
                    }
                    return;
                }
                expressCardPrice.setText("--");
                changeCardPostPrice.setText("--");
                ToastUtil.showLong(ChoiseMethodActivity.this, "获取费用失败，请刷新重试");
            }
        });
    }

    /**
     * Shows one sheet row per install way from the price table. The chosen row is mapped back
     * through the same list to updateInstallWay.
     */
    private void showWaySheet() {
        final ArrayList<SpecialGetPriceInfo.InstallWay> installWays = new ArrayList<>();
        // Without prices there are no ways to list, so a tap only retries the load, and the user
        // must tap again once it succeeds.
        if (priceInfo == null) {
            loadFeeInfo();
            return;
        }
        // Each entry's key is cast to InstallWay. Its alias later drives both the row text and the
        // post-or-hall decision.
        for (int i = 0; i < priceInfo.installWay.size(); i++) {
            installWays.add((SpecialGetPriceInfo.InstallWay) priceInfo.installWay.get(i).key);
        }
        ActionSheet sheet = new ActionSheet(this);
        sheet.setCancelableOnTouchMenuOutside(true);
        sheet.setCancelButtonTitle("取消");
        sheet.addItems(createWayViews(installWays));
        sheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int itemPos) {
                // itemPos indexes installWays directly, which holds because createWayViews keeps
                // the list order.
                updateInstallWay(installWays.get(itemPos).alias);
            }
        });
        sheet.showMenu();
    }

    @Override
    public void onDestroyCleanup() {
        // Pairs with the addActivity call in initLayout, so a destroyed screen is no longer closed
        // by ActivityHelper.finishAll.
        ActivityHelper.removeActivity(this);
    }

    @Override
    public void onActionBarClick(View view, int id) {
        // Action bar id 4 opens MainActivity. Every other id goes to the base handler.
        if (id == 4) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            super.onActionBarClick(view, id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 699 comes from the address row in onClick. RESULT_OK marks the address as chosen
        // and shows the postal fee rows before the address itself is read.
        if (requestCode == 699 && resultCode == Activity.RESULT_OK) {
            addressSelected = true;
            cardChangePostLayout.setVisibility(View.VISIBLE);
            nextButton.setClickable(true);
            nextButton.setBackgroundColor(Color.parseColor("#32a138"));
            addressChangeInfo.setText("已选择");
            obtainByPostGroup.setVisibility(View.VISIBLE);
            // The address arrives as the "addressInfo" serializable extra.
            postAddress = (PostAddressInfo) data.getSerializableExtra("addressInfo");
            // A missing address leaves the flags and visibility set above in place, and none of
            // the fee or text updates below run.
            if (postAddress == null) return;
            postAddressTitle.setText("收件地址");
            // For these four province values the province is left out of the address text, which
            // starts at the city.
            if ("北京市".equals(postAddress.province) || "天津市".equals(postAddress.province) || "上海市".equals(postAddress.province) || "重庆市".equals(postAddress.province))
                postAddressText.setText(postAddress.city + " " + postAddress.region + " " + postAddress.address);
            else
                postAddressText.setText(postAddress.province + " " + postAddress.city + " " + postAddress.region + " " + postAddress.address);

            // When spoilType is "2", the total is the express fee alone. Any other spoilType adds
            // the card fee to the express fee.
            if ("2".equals(cardInfo.spoilType)) {
                if ("北京市".equals(postAddress.province)) {
                    expressFee = priceInfo.fee.localExpFee;
                    changeCardPostPrice.setText(CardUtils.formatFenStringToYuan(priceInfo.fee.localExpFee) + "元");
                    if (priceInfo == null) {
                        nextButton.setClickable(false);
                        nextButton.setBackgroundColor(Color.parseColor("#bfbfbf"));
                    } else {
                        // The pattern always prints two decimals. For example, a localExpFee of
                        // "1500" becomes "1500.00".
                        DecimalFormat df = new DecimalFormat("########0.00");
                        totalFee = df.format(Double.parseDouble(priceInfo.fee.localExpFee));
                        totalPriceText.setText("合计支付：" + CardUtils.formatFenStringToYuan(totalFee) + "元");
                        nextButton.setClickable(true);
                        nextButton.setBackgroundColor(Color.parseColor("#32a138"));
                    }
                } else {
                    expressFee = priceInfo.fee.exterExpFee;
                    changeCardPostPrice.setText(CardUtils.formatFenStringToYuan(priceInfo.fee.exterExpFee) + "元");
                    if (priceInfo == null) {
                        nextButton.setClickable(false);
                        nextButton.setBackgroundColor(Color.parseColor("#bfbfbf"));
                    } else {
                        DecimalFormat df = new DecimalFormat("########0.00");
                        totalFee = df.format(Double.parseDouble(priceInfo.fee.exterExpFee));
                        totalPriceText.setText("合计支付：" + CardUtils.formatFenStringToYuan(totalFee) + "元");
                        nextButton.setClickable(true);
                        nextButton.setBackgroundColor(Color.parseColor("#32a138"));
                    }
                }
            } else {
                // A "北京市" province uses localExpFee; every other province uses exterExpFee.
                if ("北京市".equals(postAddress.province)) {
                    expressFee = priceInfo.fee.localExpFee;
                    changeCardPostPrice.setText(CardUtils.formatFenStringToYuan(priceInfo.fee.localExpFee) + "元");
                    if (priceInfo == null) {
                        nextButton.setClickable(false);
                        nextButton.setBackgroundColor(Color.parseColor("#bfbfbf"));
                    } else {
                        DecimalFormat df = new DecimalFormat("########0.00");
                        // Example: issuingFee "2000" plus localExpFee "1500" gives 3500.0,
                        // formatted as "3500.00", which submitOrder then turns into 3500.
                        totalFee = df.format(Double.parseDouble(priceInfo.fee.issuingFee) + Double.parseDouble(priceInfo.fee.localExpFee));
                        totalPriceText.setText("合计支付：" + CardUtils.formatFenStringToYuan(totalFee) + "元");
                        nextButton.setClickable(true);
                        nextButton.setBackgroundColor(Color.parseColor("#32a138"));
                    }
                } else {
                    expressFee = priceInfo.fee.exterExpFee;
                    changeCardPostPrice.setText(CardUtils.formatFenStringToYuan(priceInfo.fee.exterExpFee) + "元");

                    if (priceInfo == null) {
                        nextButton.setClickable(false);
                        nextButton.setBackgroundColor(Color.parseColor("#bfbfbf"));
                    } else {
                        DecimalFormat df = new DecimalFormat("########0.00");
                        totalFee = df.format(Double.parseDouble(priceInfo.fee.issuingFee) + Double.parseDouble(priceInfo.fee.exterExpFee));
                        totalPriceText.setText("合计支付：" + CardUtils.formatFenStringToYuan(totalFee) + "元");
                        nextButton.setClickable(true);
                        nextButton.setBackgroundColor(Color.parseColor("#32a138"));
                    }
                }
            }


            // These three fields are filled only when an address was returned, after the fee
            // branch above.
            postCodeText.setText(postAddress.postCode);
            linkmanText.setText(postAddress.linkman);
            mobileText.setText(postAddress.telephoneNo);

        } else if (requestCode == 999 && resultCode == 1005) {
            // The result screen's booking supplies the hall name, address, date and time slot
            // shown in the booking block.
            bookResult = (BookResultInfoNew) data.getSerializableExtra("bookResultNew");
            findViewById(R.id.group_info_net_hall).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.text_net_hall)).setText("已选择");
            ((TextView) findViewById(R.id.text_appoint_name)).setText(bookResult.bookHallName);
            ((TextView) findViewById(R.id.text_appoint_address)).setText(bookResult.address);
            ((TextView) findViewById(R.id.text_appoint_time)).setText(bookResult.date + " " + bookResult.timeSlot);
        } else if (!addressSelected) {
            // Any other result, such as the address list being cancelled, resets the address row
            // only when no address had been chosen before.
            addressChangeInfo.setText("未选择");
            obtainByPostGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Routes taps to the address list, the submit, the install-way sheet and the hall booking.
        // The next button reaches here only while clickable.
        switch (view.getId()) {
            case R.id.post_address_method:
                Intent startIntent = new Intent(this, PostAddressListActivity.class);
                // 699 is the request code that onActivityResult matches for the returned address.
                startActivityForResult(startIntent, 699);

                break;
            case R.id.btn_next:
                submitOrder();
                break;
            case R.id.group_transation_way:
                showWaySheet();
                break;
            case R.id.group_net_hall:
                openNetHallBooking();
                break;
        }
    }

    @Override
    protected void initLayout() {
        // Reads the intent extras before initViews, because the fee load it starts reads
        // cardInfo.spoilType, and its callback uses existingCard and noPassFlag.
        setContentView(R.layout.activity_choise_method);
        // This registration lets ActivityHelper.finishAll in submitOrder close this screen
        // together with the other registered ones.
        ActivityHelper.addActivity(this);
        cardInfo = (ChangeETCCardInfo) getIntent().getSerializableExtra("orderInfo");
        // Callers that omit the extra are treated as users without a card. start() always sets it
        // to true.
        existingCard = getIntent().getBooleanExtra("isExist", false);
        noPassFlag = getIntent().getBooleanExtra("noPass", false);
        initViews();
    }
}
