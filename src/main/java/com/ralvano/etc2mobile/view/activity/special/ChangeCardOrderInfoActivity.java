/*
 * Shows one card-change order. It takes an OrderInfo from the launching intent, fetches the full
 * ChangeETCCardInfo from the server using the DES-encrypted order number, and renders it.
 * Rendering runs in two passes inside fillChangeCardInfo: showViewsByStatus first inflates the
 * ViewStub blocks that fit the order status, spoil type and install way, and then each block is
 * filled only if its stub now reports VISIBLE, because its child views do not exist before
 * inflation. In the old-card express block the user types an express number and company, submits
 * them through submitExpressInfo and can switch back to edit mode; onClick chooses between these
 * actions by the submit button's label. The tracking buttons open KuaiDiWebActivity with the old
 * or the new express number.
 */
package com.ralvano.etc2mobile.view.activity.special;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.etc2mobile.data.entity.ChangeETCCardInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.SpecialGetPriceInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.activity.mine.KuaiDiWebActivity;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ixvedor.mobile.R;

import app.session.ApiUrls;

import java.io.File;
import java.net.URLEncoder;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;

import org.apache.http.Header;

import app.util.CardUtils;
import app.util.ToastUtil;
import app.util.DesCipher;
import app.util.DateUtil;
import com.ralvano.etc2mobile.util.NetworkUtil;
import com.ralvano.etc2mobile.util.StringUtil;

public class ChangeCardOrderInfoActivity extends BaseActivity {

    /**
     * Order passed in through launch; only its orderNo is read, to build the detail request URL.
     */
    private OrderInfo orderInfo;
    /**
     * Holds whatever the last detail request returned, which may be null or come with a nonzero
     * errorCode. The fee layout logic, submitExpressInfo and the tracking buttons all read it.
     */
    private ChangeETCCardInfo changeCardInfo;
    private AbnormalView abnormalView;
    /**
     * Optional layout blocks. Calling setVisibility(View.VISIBLE) on a ViewStub inflates it the
     * first time, and from then on the stub's own visibility serves as the flag that its children
     * can be looked up.
     */
    private ViewStub submitImageStub;
    private ViewStub postInfoStub;
    private ViewStub couponInfoStub;
    private ViewStub returnReasonStub;
    private ViewStub expressFeeStub;
    private ViewStub postTitleStub;
    private ViewStub postOldInfoStub;
    private ViewStub postNewInfoStub;
    private ViewStub postCheckInfoStub;
    private ViewStub postReceiveTimeStub;
    /**
     * Edit-mode inputs and read-only labels of the old-card express block. They are looked up
     * lazily, once that block has been inflated.
     */
    private EditText expressNoInput;
    private EditText expressCompanyInput;
    private TextView expressNoView;
    private TextView expressCompanyView;
    /**
     * Assigned only when btn_submit_old is clicked.
     */
    private Button submitOldButton;
    private Button findOldButton;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_change_card_order_info);
        // The extra key must match the one launch writes.
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("CHANGEETCCARDINFO");
        // Views are bound before the network branch because both branches write to abnormalView.
        initViews();
        // A network type of 0 is treated as no connection: no request is made and the no-network
        // state is shown instead.
        if (NetworkUtil.getNetworkType(this) != 0)
            loadChangeCardInfo();
        else
            abnormalView.setErrorType(AbnormalView.NO_NETWORK);
    }

    /**
     * Starts this screen for one order, passing the order as a Serializable extra under the key
     * initLayout reads.
     */
    public static void launch(Context context, OrderInfo orderInfo) {
        context.startActivity(new Intent(context, ChangeCardOrderInfoActivity.class)
                .putExtra("CHANGEETCCARDINFO", orderInfo));
    }

    private void loadChangeCardInfo() {
        // The loading state stays until the callback replaces it with content, the no-data state
        // or the error state.
        abnormalView.setErrorType(AbnormalView.NETWORK_LOADING);
        // The URL is the base path, a separator and the encrypted order number. Each '+' in the
        // ciphertext becomes its URL-encoded form "%2B", so a value such as "ab+c" is sent as
        // "ab%2Bc" and is not read back as a space.
        HttpRequestDao.getWithoutParams(this,
                ApiUrls.CHANGE_CARD_ORDER_INFO + File.separator + DesCipher.encrypt(NativeUtils
                        .getSecretKey(), orderInfo.orderNo).replace("+", URLEncoder.encode("+")),
                new ResponseObjectCallback<ChangeETCCardInfo>(ChangeETCCardInfo.class) {
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        // A transport failure shows the same error state as a nonzero errorCode.
                        abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
                    }

                    @Override
                    public void handleResponse(int i, Header[] headers, ErrorInfo errorInfo, ChangeETCCardInfo
                            changeETCCardInfo) {
                        // The field is stored before the error check, so even an error response
                        // overwrites it.
                        changeCardInfo = changeETCCardInfo;
                        // errorCode 0 with a body fills the screen, errorCode 0 without a body
                        // shows the no-data state, and any other code shows the error state.
                        if (errorInfo.errorCode == 0) {
                            if (changeETCCardInfo != null) {
                                // The screen is filled before the overlay is hidden, so the
                                // content appears all at once.
                                fillChangeCardInfo(changeETCCardInfo);
                                abnormalView.setErrorType(AbnormalView.HIDE_LAYOUT);
                            } else {
                                abnormalView.setErrorType(AbnormalView.NO_DATA);
                            }
                        } else
                            abnormalView.setErrorType(AbnormalView.NETWORK_ERROR);
                    }
                });
    }

    /**
     * Only looks up the stubs and inflates none of them, so their child views cannot be found
     * until showViewsByStatus makes them visible.
     */
    private void initViews() {
        findViewById(R.id.back_change).setOnClickListener(this);
        abnormalView = (AbnormalView) findViewById(R.id.abn_chan_card);
        submitImageStub = (ViewStub) findViewById(R.id.submit_image);
        postInfoStub = (ViewStub) findViewById(R.id.post_info);
        couponInfoStub = (ViewStub) findViewById(R.id.coupon_info);
        returnReasonStub = (ViewStub) findViewById(R.id.return_reason);
        expressFeeStub = (ViewStub) findViewById(R.id.express_fee);
        postTitleStub = (ViewStub) findViewById(R.id.post_title);
        postOldInfoStub = (ViewStub) findViewById(R.id.post_old_info);
        postNewInfoStub = (ViewStub) findViewById(R.id.post_new_info);
        postCheckInfoStub = (ViewStub) findViewById(R.id.post_check_info);
        postReceiveTimeStub = (ViewStub) findViewById(R.id.post_receive_time);
    }

    /**
     * Picks the blocks to inflate from three inputs: orderStatus, spoilType ("1" or "2") and
     * installWay.alias, which tells mailing apart from branch handling. For example, a TO_PAY
     * order with spoilType "2" and the mailing alias inflates the image, post info, express fee
     * and post title blocks. A status that matches no case inflates nothing, and only the fixed
     * fields get filled.
     */
    private void showViewsByStatus(ChangeETCCardInfo changeETCCardInfo) {
        switch (changeETCCardInfo.orderStatus) {
            // Submitted and approved orders show only the uploaded-image block.
            case CHANGE_ETCCARD_AUDIT:// 已提交
            case CHANGE_ETCCARD_APPROVED:// 审核通过
                submitImageStub.setVisibility(View.VISIBLE);
                break;
            // A rejected audit also shows the rejection reason block, which is later filled from
            // reasonOfFailure.
            case CHANGE_ETCCARD_UNAPPROVED:// 审核失败
                submitImageStub.setVisibility(View.VISIBLE);
                returnReasonStub.setVisibility(View.VISIBLE);
                break;
            case TO_PAY:
                // Spoil type "1" gets no image block here; spoil type "2" adds it for both install
                // ways.
                if ("1".equals(changeETCCardInfo.spoilType)) {
                    if ("邮寄".equals(changeETCCardInfo.installWay.alias)) {
                        postInfoStub.setVisibility(View.VISIBLE);
                        expressFeeStub.setVisibility(View.VISIBLE);
                        postTitleStub.setVisibility(View.VISIBLE);
                    } else if ("网点办理".equals(changeETCCardInfo.installWay.alias)) {
                        // The coupon block reads bookResult fields without further checks, so it
                        // is inflated only when bookResult is present.
                        if (changeETCCardInfo.bookResult != null)
                            couponInfoStub.setVisibility(View.VISIBLE);
                    }
                } else if ("2".equals(changeETCCardInfo.spoilType)) {
                    if ("邮寄".equals(changeETCCardInfo.installWay.alias)) {
                        submitImageStub.setVisibility(View.VISIBLE);
                        postInfoStub.setVisibility(View.VISIBLE);
                        expressFeeStub.setVisibility(View.VISIBLE);
                        postTitleStub.setVisibility(View.VISIBLE);
                    } else if ("网点办理".equals(changeETCCardInfo.installWay.alias)) {
                        submitImageStub.setVisibility(View.VISIBLE);
                        if (changeETCCardInfo.bookResult != null)
                            couponInfoStub.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // The card is not yet mailed, so the user still has to enter the old card's express
            // data.
            case CHANGE_ETCCARD_UNSEND://未寄出
                if ("2".equals(changeETCCardInfo.spoilType))
                    submitImageStub.setVisibility(View.VISIBLE);
                //检查是否有取卡券码，显示
                if (changeETCCardInfo.bookResult != null)
                    couponInfoStub.setVisibility(View.VISIBLE);
                if ("邮寄".equals(changeETCCardInfo.installWay.alias)) {
                    postInfoStub.setVisibility(View.VISIBLE);
                    expressFeeStub.setVisibility(View.VISIBLE);
                    postTitleStub.setVisibility(View.VISIBLE);
                    // Inflating the old-info stub creates btn_submit_old and bt_find_old, which is
                    // why the lookups below can find them and route their clicks to onClick.
                    postOldInfoStub.setVisibility(View.VISIBLE);
                    if (postOldInfoStub.getVisibility() == View.VISIBLE) {
                        findViewById(R.id.btn_submit_old).setOnClickListener(this);
                        findViewById(R.id.bt_find_old).setOnClickListener(this);
                    }
                }
                break;
            // The card is already mailed, so the old-card block is shown in its read-only form.
            case CHANGE_ETCCARD_SEND://已寄出
                if ("2".equals(changeETCCardInfo.spoilType))
                    submitImageStub.setVisibility(View.VISIBLE);
                //检查是否有取卡券码
                if (changeETCCardInfo.bookResult != null)
                    couponInfoStub.setVisibility(View.VISIBLE);
                // Runs only if the old-info stub is already inflated. It writes the customer's
                // express number into the number label, then overwrites that label with the
                // send-back number, and fills the company label.
                if (postOldInfoStub.getVisibility() == View.VISIBLE) {
                    ((TextView) findViewById(R.id.card_change_post_info))
                            .setText(TextUtils.isEmpty(changeETCCardInfo.cusExpressNo) ? "" : changeETCCardInfo.cusExpressNo);
                    findOldButton.setOnClickListener(this);
                    expressNoView = (TextView) findViewById(R.id.card_change_post_info);
                    if (expressNoView.getVisibility() == View.VISIBLE)
                        expressNoView.setText(changeETCCardInfo.oldExpressSendBackNo);
                    expressCompanyView = (TextView) findViewById(R.id.card_change_post_coupon);
                    expressCompanyView.setVisibility(View.VISIBLE);
                    if (expressCompanyView.getVisibility() == View.VISIBLE) {
                        expressCompanyView.setText(changeETCCardInfo.oldExpressSendBackCompanyName);
                    }
                }
                // For mailing orders, showOldExpressInfo inflates the block if needed and replaces
                // the inputs with read-only labels.
                if ("邮寄".equals(changeETCCardInfo.installWay.alias)) {
                    postInfoStub.setVisibility(View.VISIBLE);
                    expressFeeStub.setVisibility(View.VISIBLE);
                    postTitleStub.setVisibility(View.VISIBLE);
                    showOldExpressInfo(changeETCCardInfo);
                }
                break;
            // Orders awaiting issue or storage show the mailing blocks and the old-card express
            // data whatever the install way; spoil type "2" adds the image block.
            case CHANGE_ETCCARD_TO_ISSUE://待出库
            case CHANGE_ETCCARD_UNSTORAGE://待入库
                postInfoStub.setVisibility(View.VISIBLE);
                expressFeeStub.setVisibility(View.VISIBLE);
                postTitleStub.setVisibility(View.VISIBLE);
                showOldExpressInfo(changeETCCardInfo);
                if ("1".equals(changeETCCardInfo.spoilType)) {

                } else if ("2".equals(changeETCCardInfo.spoilType))
                    submitImageStub.setVisibility(View.VISIBLE);
                break;
            // The same layout as the previous case, plus the new card's express block.
            case CHANGE_ETCCARD_STORAGE://已入库
                postInfoStub.setVisibility(View.VISIBLE);
                expressFeeStub.setVisibility(View.VISIBLE);
                postTitleStub.setVisibility(View.VISIBLE);
                showOldExpressInfo(changeETCCardInfo);
                postNewInfoStub.setVisibility(View.VISIBLE);
                if ("1".equals(changeETCCardInfo.spoilType)) {

                } else if ("2".equals(changeETCCardInfo.spoilType))
                    submitImageStub.setVisibility(View.VISIBLE);
                break;
            // Reserved orders with spoil type "1" and branch handling also show the fee block,
            // which fillChangeCardInfo then trims to fit.
            case CHANGE_ETCCARD_RESERVED://已预约
                if ("1".equals(changeETCCardInfo.spoilType)) {
                    if ("邮寄".equals(changeETCCardInfo.installWay.alias)) {
                        postInfoStub.setVisibility(View.VISIBLE);
                        expressFeeStub.setVisibility(View.VISIBLE);
                        postTitleStub.setVisibility(View.VISIBLE);
                    } else if ("网点办理".equals(changeETCCardInfo.installWay.alias)) {
                        if (changeETCCardInfo.bookResult != null)
                            couponInfoStub.setVisibility(View.VISIBLE);
                        expressFeeStub.setVisibility(View.VISIBLE);
                    }
                } else if ("2".equals(changeETCCardInfo.spoilType)) {
                    if ("邮寄".equals(changeETCCardInfo.installWay.alias)) {
                        postInfoStub.setVisibility(View.VISIBLE);
                        expressFeeStub.setVisibility(View.VISIBLE);
                        postTitleStub.setVisibility(View.VISIBLE);
                    } else if ("网点办理".equals(changeETCCardInfo.installWay.alias)) {
                        submitImageStub.setVisibility(View.VISIBLE);
                        if (changeETCCardInfo.bookResult != null)
                            couponInfoStub.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Unfinished and finished orders share one layout. Mailing orders get the new card's
            // express block and the receive time.
            case CHANGE_ETCCARD_UNCOMPLETE://未完成
            case FINISHED://已完成
                if ("1".equals(changeETCCardInfo.spoilType)) {
                    if ("邮寄".equals(changeETCCardInfo.installWay.alias)) {
                        postInfoStub.setVisibility(View.VISIBLE);
                        expressFeeStub.setVisibility(View.VISIBLE);
                        postTitleStub.setVisibility(View.VISIBLE);
                        postNewInfoStub.setVisibility(View.VISIBLE);
                        if ("1".equals(changeETCCardInfo.spoilType)) {
                            postReceiveTimeStub.setVisibility(View.VISIBLE);
                            expressFeeStub.setVisibility(View.VISIBLE);
                        } else if ("2".equals(changeETCCardInfo.spoilType)) {
                            submitImageStub.setVisibility(View.VISIBLE);
                            showOldExpressInfo(changeETCCardInfo);
                        }
                    } else if ("网点办理".equals(changeETCCardInfo.installWay.alias)) {
                        if (changeETCCardInfo.bookResult != null)
                            couponInfoStub.setVisibility(View.VISIBLE);
                        expressFeeStub.setVisibility(View.VISIBLE);
                    }
                } else if ("2".equals(changeETCCardInfo.spoilType)) {
                    if ("邮寄".equals(changeETCCardInfo.installWay.alias)) {
                        submitImageStub.setVisibility(View.VISIBLE);
                        postInfoStub.setVisibility(View.VISIBLE);
                        expressFeeStub.setVisibility(View.VISIBLE);
                        postTitleStub.setVisibility(View.VISIBLE);
                        showOldExpressInfo(changeETCCardInfo);
                        postNewInfoStub.setVisibility(View.VISIBLE);
                        postReceiveTimeStub.setVisibility(View.VISIBLE);
                    } else if ("网点办理".equals(changeETCCardInfo.installWay.alias)) {
                        submitImageStub.setVisibility(View.VISIBLE);
                        if (changeETCCardInfo.bookResult != null)
                            couponInfoStub.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }

    }

    /**
     * Puts the old-card express block into read-only form: it inflates the block, hides both edit
     * fields and the submit button, fills the company and number labels from the server's
     * send-back data, and shows the tracking button wired to onClick. The labels are also stored
     * in expressCompanyView and expressNoView, so later edit toggles and submissions use them.
     */
    private void showOldExpressInfo(ChangeETCCardInfo changeETCCardInfo) {
        postOldInfoStub.setVisibility(View.VISIBLE);
        if (postOldInfoStub.getVisibility() == View.VISIBLE) {
            findViewById(R.id.card_change_post_in_coupon).setVisibility(View.GONE);
            expressCompanyView = (TextView) findViewById(R.id.card_change_post_coupon);
            expressCompanyView.setVisibility(View.VISIBLE);
            if (expressCompanyView.getVisibility() == View.VISIBLE)
                expressCompanyView.setText(changeETCCardInfo.oldExpressSendBackCompanyName);
            findViewById(R.id.card_change_post_in).setVisibility(View.GONE);
            expressNoView = (TextView) findViewById(R.id.card_change_post_info);
            expressNoView.setVisibility(View.VISIBLE);
            if (expressNoView.getVisibility() == View.VISIBLE)
                expressNoView.setText(changeETCCardInfo.oldExpressSendBackNo);
            findViewById(R.id.btn_submit_old).setVisibility(View.GONE);
            Button findOld = (Button) findViewById(R.id.bt_find_old);
            findOld.setVisibility(View.VISIBLE);
            findOld.setOnClickListener(this);
        }
    }

    /**
     * A null argument leaves the screen untouched. The fee section reads the changeCardInfo field
     * rather than the parameter; when called from the load callback, both refer to the same object
     * because the field is assigned first. showViewsByStatus runs first so that every child lookup
     * below hits an inflated view, and each optional block is filled only if its stub became
     * visible.
     */
    public void fillChangeCardInfo(ChangeETCCardInfo changeETCCardInfo) {
        if(changeETCCardInfo == null)
            return;
        showViewsByStatus(changeETCCardInfo);
        ((TextView) findViewById(R.id.card_change_order_num))
                .setText(TextUtils.isEmpty(changeETCCardInfo.orderNo) ? "" : changeETCCardInfo.orderNo);
        // 时间
        ((TextView) findViewById(R.id.card_change_start_time)).setText(TextUtils
                .isEmpty(changeETCCardInfo.createTime.toString()) ? ""
                : DateUtil.formatMinute(changeETCCardInfo.createTime));
        ((TextView) findViewById(R.id.card_change_st_num))
                .setText(TextUtils.isEmpty(changeETCCardInfo.cardNo) ? ""
                        : (changeETCCardInfo.cardNo + "(后16位卡号)"));
        ((TextView) findViewById(R.id.card_change_type))
                .setText(TextUtils.isEmpty(changeETCCardInfo.spoilType) ? ""
                        : (("1".equals(changeETCCardInfo.spoilType)) ? "人为损坏" : "非人为损坏"));
        // The image block only reports whether each image address is set, showing an uploaded or
        // not-uploaded label instead of the image itself.
        if (submitImageStub.getVisibility() == View.VISIBLE) {
            ((TextView) findViewById(R.id.card_change_on))
                    .setText(TextUtils.isEmpty(changeETCCardInfo.imageAddressA) ? "未上传" :
                            "已上传");
            ((TextView) findViewById(R.id.card_change_back)).setText(
                    TextUtils.isEmpty(changeETCCardInfo.imageAddressB) ? "未上传" : "已上传");
        }
        // The post info block shows the mailing address, post code, contact and phone, with empty
        // values shown as blank.
        if (postInfoStub.getVisibility() == View.VISIBLE) {
            ((TextView) findViewById(R.id.card_change_address_num))
                    .setText(StringUtil.isNullOrEmpty(changeETCCardInfo.address.getDetailsDetails()) ? ""
                            : changeETCCardInfo.address.getDetailsDetails());
            ((TextView) findViewById(R.id.card_change_address_code))
                    .setText(TextUtils.isEmpty(changeETCCardInfo.address.postCode) ? ""
                            : changeETCCardInfo.address.postCode);
            ((TextView) findViewById(R.id.card_change_receive_person))
                    .setText(TextUtils.isEmpty(changeETCCardInfo.address.linkman) ? ""
                            : changeETCCardInfo.address.linkman);
            ((TextView) findViewById(R.id.card_change_address_phone))
                    .setText(TextUtils.isEmpty(changeETCCardInfo.address.telephoneNo) ? ""
                            : changeETCCardInfo.address.telephoneNo);

        }
        // bookResult is non-null here because the coupon stub is inflated only after that check.
        // The date and time slot are joined with a space, so if both are empty the label shows a
        // single space.
        if (couponInfoStub.getVisibility() == View.VISIBLE) {
            ((TextView) findViewById(R.id.card_change_net_hall))
                    .setText(TextUtils.isEmpty(changeETCCardInfo.bookResult.bookHallName) ? ""
                            : changeETCCardInfo.bookResult.bookHallName);
            ((TextView) findViewById(R.id.card_change_address_hall))
                    .setText(TextUtils.isEmpty(changeETCCardInfo.bookResult.address) ? ""
                            : changeETCCardInfo.bookResult.address);
            ((TextView) findViewById(R.id.card_change_data_hall))
                    .setText(((TextUtils.isEmpty(changeETCCardInfo.bookResult.date) ? ""
                            : changeETCCardInfo.bookResult.date) + " " + (TextUtils.isEmpty(changeETCCardInfo
                            .bookResult.timeSlot) ? ""
                            : changeETCCardInfo.bookResult.timeSlot)));
        }
        // The rejection reason is shown only when the audit-failure case inflated this block.
        if (returnReasonStub.getVisibility() == View.VISIBLE)
            ((TextView) findViewById(R.id.card_change_return_reason))
                    .setText(TextUtils.isEmpty(changeETCCardInfo.reasonOfFailure) ? ""
                            : changeETCCardInfo.reasonOfFailure);
        // Each fee string goes through CardUtils.formatFenStringToYuan with the yuan unit
        // appended; an empty fee leaves its label as laid out.
        if (expressFeeStub.getVisibility() == View.VISIBLE) {
            if (!StringUtil.isNullOrEmpty(changeETCCardInfo.expressFee))
                ((TextView) findViewById(R.id.card_change_post_charge)).setText(CardUtils
                        .formatFenStringToYuan(changeETCCardInfo.expressFee) + "元");
            if (!StringUtil.isNullOrEmpty(changeETCCardInfo.issuingFee))
                ((TextView) findViewById(R.id.card_change_card_charge)).setText(CardUtils
                        .formatFenStringToYuan(changeETCCardInfo.issuingFee) + "元");
            // Trims the fee block by spoil type and install way. "1" with POST keeps both rows;
            // "1" with BUSINESS_HALL hides the postage row and zhan_wei; "2" with POST hides the
            // card fee row and zhan_wei; "2" with BUSINESS_HALL hides the whole block.
            if ("1".equals(changeCardInfo.spoilType) && changeCardInfo.installWay == SpecialGetPriceInfo.InstallWay.POST) {

            } else if ("1".equals(changeCardInfo.spoilType) && changeCardInfo.installWay == SpecialGetPriceInfo.InstallWay.BUSINESS_HALL) {
                findViewById(R.id.post_price_layout).setVisibility(View.GONE);
                findViewById(R.id.zhan_wei).setVisibility(View.GONE);
            } else if ("2".equals(changeCardInfo.spoilType) && changeCardInfo.installWay == SpecialGetPriceInfo.InstallWay.POST) {
                findViewById(R.id.card_price_layout).setVisibility(View.GONE);
                findViewById(R.id.zhan_wei).setVisibility(View.GONE);
            } else if ("2".equals(changeCardInfo.spoilType) && changeCardInfo.installWay == SpecialGetPriceInfo.InstallWay.BUSINESS_HALL)
                expressFeeStub.setVisibility(View.GONE);

        }
        // An empty invoice title hides its block instead of leaving a blank row.
        if (postTitleStub.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(changeETCCardInfo.invoice))
                postTitleStub.setVisibility(View.GONE);
            else
                ((TextView) findViewById(R.id.card_change_post_title)).setText(changeETCCardInfo.invoice);
        }
        // Shows the new card's express number as given and wires its tracking button here, because
        // that button exists only after this stub is inflated.
        if (postNewInfoStub.getVisibility() == View.VISIBLE) {
            ((TextView) findViewById(R.id.card_change_post_new_info))
                    .setText(changeETCCardInfo.expressNewSendBackNo);
            findViewById(R.id.bt_find_new).setOnClickListener(this);
        }
        // The check info block reuses reasonOfFailure and falls back to blank when it is empty.
        if (postCheckInfoStub.getVisibility() == View.VISIBLE)
            ((TextView) findViewById(R.id.card_change_check_info))
                    .setText(!TextUtils.isEmpty(changeETCCardInfo.reasonOfFailure) ? changeETCCardInfo
                            .reasonOfFailure : "");
        // The receive time is formatted to the minute by DateUtil.formatMinute.
        if (postReceiveTimeStub.getVisibility() == View.VISIBLE)
            ((TextView) findViewById(R.id.card_change_receive_time))
                    .setText(DateUtil.formatMinute(changeETCCardInfo.receivedTime));
    }

    /**
     * Sends the typed express number and company for the old card together with the order number.
     * It relies on the widget fields that onClick assigns for btn_submit_old, its only caller. On
     * success the block switches to read-only: the typed values are copied into the labels, the
     * inputs and the submit button are hidden, and the tracking button is shown.
     */
    private void submitExpressInfo(String expressNo, String expressCompany) {
        // Both callbacks dismiss this progress dialog.
        showProgress("订单号上传中", false);
        RequestParams params = new RequestParams();
        params.put("orderNo", changeCardInfo.orderNo);
        params.put("expressNo", expressNo);
        params.put("expressCompany", expressCompany);
        HttpRequestDao.post(this, ApiUrls.SUBMIT_OLD_CARD_EXPRESS, params,
                new ResponseObjectCallback<ChangeETCCardInfo>(ChangeETCCardInfo.class) {
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        dismissProgress();
                        ToastUtil.showLong(ChangeCardOrderInfoActivity.this, "快递信息提交失败");
                    }

                    @Override
                    public void handleResponse(int i, Header[] headers, ErrorInfo errorInfo, ChangeETCCardInfo changeETCCardInfo) {
                        dismissProgress();
                        // Success needs errorCode 0 and a body. Otherwise the server's message is
                        // shown as a toast and the inputs stay editable.
                        if (errorInfo.errorCode == 0 && changeETCCardInfo != null) {
                            // The label is set to the modify text before the button is hidden, so
                            // onClick treats the button's next click as a request to edit.
                            submitOldButton.setText("修改");
                            submitOldButton.setVisibility(View.GONE);
                            expressNoInput.setVisibility(View.GONE);
                            expressNoView.setText(expressNoInput.getText());
                            expressCompanyView.setText(expressCompanyInput.getText());
                            expressNoView.setVisibility(View.VISIBLE);
                            expressCompanyView.setVisibility(View.VISIBLE);
                            findOldButton.setVisibility(View.VISIBLE);
                            ToastUtil.showLong(ChangeCardOrderInfoActivity.this, errorInfo.errorInfo);
                            findViewById(R.id.card_change_post_in).setVisibility(View.GONE);
                            findViewById(R.id.card_change_post_in_coupon).setVisibility(View.GONE);
                        } else
                            ToastUtil.showLong(ChangeCardOrderInfoActivity.this, errorInfo.errorInfo);
                    }
                });
    }

    /**
     * Handles clicks from the back button, the old-card submit button and the two tracking
     * buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_change:
                finish();
                break;
            // These widgets are looked up on every click because they exist only after the
            // old-info stub has been inflated.
            case R.id.btn_submit_old:
                submitOldButton = (Button) findViewById(R.id.btn_submit_old);
                findOldButton = (Button) findViewById(R.id.bt_find_old);
                expressNoInput = (EditText) findViewById(R.id.card_change_post_in);
                expressCompanyInput = (EditText) findViewById(R.id.card_change_post_in_coupon);
                expressNoView = (TextView) findViewById(R.id.card_change_post_info);
                expressCompanyView = (TextView) findViewById(R.id.card_change_post_coupon);
                // The button label serves as the mode: the submit label validates and sends, and
                // the modify label returns to edit mode. The company is checked before the number,
                // so leaving both empty prompts for the company.
                if ("提交".equals(submitOldButton.getText())) {
                    String expressNo = expressNoInput.getText().toString();
                    String expressCompany = expressCompanyInput.getText().toString();
                    if (TextUtils.isEmpty(expressCompany))
                        showToast("请输入快递公司");
                    else if (TextUtils.isEmpty(expressNo))
                        showToast("请输入物流信息");
                    else
                        submitExpressInfo(expressNo, expressCompany);
                } else if ("修改".equals(submitOldButton.getText())) {
                    // Edit mode copies the read-only values back into the inputs, so the user
                    // edits what was last shown.
                    submitOldButton.setText("提交");
                    expressNoView.setVisibility(View.GONE);
                    expressCompanyView.setVisibility(View.GONE);
                    findOldButton.setVisibility(View.GONE);
                    expressNoInput.setText(expressNoView.getText());
                    expressCompanyInput.setText(expressCompanyView.getText());
                    expressNoInput.setVisibility(View.VISIBLE);
                    expressCompanyInput.setVisibility(View.VISIBLE);
                }
                break;
            // The tracking screen receives the express number under the extra "nu"; this button
            // passes the old card's send-back number from the last loaded response.
            case R.id.bt_find_old:
                startActivity(new Intent(this, KuaiDiWebActivity.class).putExtra("nu",
                        changeCardInfo.oldExpressSendBackNo));
                break;
            // Passes the new card's send-back number from the last loaded response.
            case R.id.bt_find_new:
                startActivity(new Intent(this, KuaiDiWebActivity.class).putExtra("nu",
                        changeCardInfo.expressNewSendBackNo));
                break;
        }
    }
}
