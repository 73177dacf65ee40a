/*
 * Runs the step of an ETC card application where the user picks an install or delivery way and an
 * address, applies a coupon or a recharge activity, and sees the price breakdown before
 * submitting. The activity implements PaymentView. It passes clicks to a BaseApplyPresenter, here
 * an ApplyCardOrderPresenter, and the presenter calls back methods such as showPriceDetail,
 * showCoupons, showCouponActive and showCouponCheck to update the screen. initData reads the
 * current order from ApplyCardService into orderInfo and batchOrder, and most callbacks read those
 * fields, so they depend on initData having run first. refreshCouponState recomputes the coupon
 * choice in couponSelected, selectedCouponIndex, couponCode, couponDiscountType and couponAmount,
 * and the submit paths send those values to the presenter.
 */
package com.ralvano.etc2mobile.mvp.tjapplycard.view.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.ApplyCardInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.CheckCoupunBean;
import com.ralvano.etc2mobile.data.entity.CouponActiveBean;
import com.ralvano.etc2mobile.data.entity.LocalPriceInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PayItemInfo;
import com.ralvano.etc2mobile.data.entity.PaymentCoupon;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseFormActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.other.view.SingleView;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.model.ChannelCode;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.google.gson.Gson;
import com.ixvedor.mobile.R;

import adapter.AccountListAdapter;
import adapter.ViewHolder;
import app.applycard.presenter.ApplyCardOrderPresenter;
import app.config.AppConfig;
import presenter.BaseApplyPresenter;
import app.util.CardUtils;
import app.util.ChineseTextUtils;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.SharedPrefsUtils;
import app.view3.PaymentView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 申领ETC卡：配送方式页面
 */
public class ApplyCardInstallWayTJActivity extends BaseFormActivity<BaseApplyPresenter> implements PaymentView {

    /**
     * Views bound by ButterKnife from activity_apply_card_install_way. They can only be used once
     * binding has been done for this activity.
     */
    @BindView(R.id.action_bar)
    public com.ralvano.etc2mobile.view.ui.MyActionBar actionBar;
    @BindView(R.id.group_address)
    public View mGroupAddress;
    @BindView(R.id.btn_next)
    public Button mBtnNext;
    @BindView(R.id.group_install_way)
    public View mGroupInstallWay;
    @BindView(R.id.text_install_way_title)
    public TextView mTextInstallWayTitle;
    @BindView(R.id.text_install_way_info)
    public TextView mTextInstallWayInfo;
    @BindView(R.id.text_address_title)
    public TextView mTextAddressTitle;
    @BindView(R.id.text_address_info)
    public TextView mTextAddressInfo;
    @BindView(R.id.text_promotion_title)
    public TextView mTextPromotionTitle;
    @BindView(R.id.text_promotion_info)
    public TextView mTextPromotionInfo;
    @BindView(R.id.text_plate_number)
    public TextView mTextPlateNumber;
    @BindView(R.id.text_promotion_price)
    public TextView mTextPromotionPrice;
    @BindView(R.id.group_price)
    public LinearLayout mGroupPrice;
    @BindView(R.id.group_obtain_by_post)
    public View mGroupPost;
    @BindView(R.id.text_total_price)
    public TextView mTextTotalPrice;
    @BindView(R.id.text_post_price_desc)
    public TextView mTextPostPriceDesc;
    /**
     * OBU fee row. initData hides it for trucks on card type "1".
     */
    @BindView(R.id.ll_obu)
    public LinearLayout ll_obu;
    @BindView(R.id.tv_obu_fee)
    public TextView tv_obu_fee;
    /**
     * Recharge amount row. initData hides it when the card type is not "1", and also for trucks.
     */
    @BindView(R.id.ll_rechange)
    public LinearLayout ll_rechange;
    @BindView(R.id.tv_rechage_money)
    public TextView tv_rechage_money;
    /**
     * Recharge activity row, whose negative amount is held in tv_active. It is shown by
     * showCouponActive and for submitted orders that carry an activeId, and it replaces the coupon
     * row.
     */
    @BindView(R.id.ll_active)
    public LinearLayout ll_active;
    @BindView(R.id.ll_coupon)
    public LinearLayout ll_coupon;
    @BindView(R.id.tv_active)
    public TextView tv_active;
    @BindView(R.id.tv_coupon)
    public TextView tv_coupon;
    /**
     * Tappable coupon group. Its visibility is switched by install way in loadCouponsForOrder,
     * setLoading and the install way sheet, and it is hidden while an activity applies.
     */
    @BindView(R.id.group_coupon)
    public View group_coupon;
    @BindView(R.id.tv_use_coupon_count)
    public TextView tv_use_coupon_count;
    @BindView(R.id.et_tuijian)
    public EditText et_tuijian;
    @BindView(R.id.ll_details)
    public LinearLayout ll_details;
    @BindView(R.id.text_coupon_money)
    public TextView text_coupon_money;
    @BindView(R.id.group_recommend_code)
    public View group_recommend_code;
    @BindView(R.id.tv_gon)
    public TextView tv;
    /**
     * Reason text shown next to a discount that does not apply, for example a recharge below the
     * activity limit or vehicles that are not new card users.
     */
    @BindView(R.id.tv_reson)
    public TextView tv_reson;
    @BindView(R.id.ivinni)
    public ImageView iv;
    @BindView(R.id.tv_cue)
    public TextView mTvCue;
    @BindView(R.id.ll_coupon_money)
    public LinearLayout ll_coupon_money;
    /**
     * Channel code input. submitOrder receives its text, and while the channel row is shown each
     * edit asks the presenter to filter saved codes.
     */
    @BindView(R.id.et_channel_code)
    public EditText et_channel_code;
    @BindView(R.id.ll_channel_code)
    public LinearLayout ll_channel_code;
    /**
     * Suggestion list for channel codes. showPlanList fills it. It is hidden by showEmpty, by a
     * touch-up that reaches the activity, or when setSubmitEnabled(false) turns the channel row
     * off.
     */
    @BindView(R.id.list_channel_code_associate)
    public ListView list_channel_code_associate;
    /**
     * Order total from the last showPriceDetail, kept in the unit that
     * CardUtils.formatFenStringToYuan formats. A negative total from the presenter is stored as
     * zero.
     */
    private BigDecimal totalPrice;
    /**
     * Last vehicle check result given to showCouponCheck. showPriceDetail passes it back through
     * showCouponCheck when the activity limit is met.
     */
    private CheckCoupunBean checkCouponBean;
    /**
     * The same object as orderInfo, seen through its BatchApplyCardOrderInfo type; initData
     * assigns it with a cast.
     */
    private BatchApplyCardOrderInfo batchOrder;
    /**
     * True when the order has a status other than LOCAL. In that case the coupon texts show the
     * stored discount and the coupon group refuses changes.
     */
    private boolean orderSubmitted; //订单是否已提交
    /**
     * Scale passed with each coupon amount to CardUtils.calculateScaledAmount. initData sets it to
     * 1.
     */
    private BigDecimal discountRatio;
    /**
     * Coupons last given to showCoupons, and null before that. This is why the coupon group click
     * checks for null and empty before opening the dialog.
     */
    private List<PaymentCoupon> coupons = null;
    private AccountListAdapter<ChannelCode> channelCodeAdapter;
    private CouponActiveBean activeCouponBean;
    /**
     * Activity discount summed over the qualifying vehicles, computed in showCouponCheck and
     * returned by getPayType.
     */
    private int activeDiscountAmount;
    /**
     * Whole part of the chosen coupon amount, or 0 when no coupon is chosen. It is sent with
     * submitOrder and submitApplyCard.
     */
    private int couponAmount;
    private String couponDiscountType;
    /**
     * Number of vehicles in the order, set in initData. It multiplies the per-vehicle OBU fee,
     * recharge and activity amounts, and it stays 0 when the vehicle list is empty.
     */
    private int vehicleCount;
    /**
     * Vehicles that are new card users, and so earn the activity discount, when only some of the
     * order's vehicles qualify.
     */
    private int chargeableVehicleCount;
    /**
     * Index of the chosen coupon in coupons. showCoupons resets it to 0, and the coupon dialog's
     * cancel button sets it to the list's checked row.
     */
    private int selectedCouponIndex;
    /**
     * Per-vehicle recharge. loadCouponsForOrder copies it from payItem.rechargeMoney and the
     * recharge dialog writes the typed value. showCoupons compares it with each type "4" coupon's
     * use limit times 100.
     */
    private double rechargeMoneyEach = 0;
    /**
     * Total after the coupon, as written into the 合计支付 (total payable) line by refreshCouponState.
     */
    private double totalPriceValue = 0;
    private BaseAdapter couponAdapter;
    /**
     * Whether a coupon counts as chosen. showCoupons, the dialog buttons and showCouponActive set
     * it, and refreshCouponState reads it.
     */
    private boolean couponSelected;
    private OrderInfo orderInfo;
    /**
     * True while a recharge activity applies. In that state coupons are neither loaded nor
     * refreshed, and the activity row replaces the coupon row.
     */
    private boolean activeCouponEnabled;
    /**
     * Read from the isTjgh extra. It adds the right-hand action bar item and lets showOrderAddress
     * prefill a saved home-service address.
     */
    private boolean tjghMode;
    private Dialog couponDialog;
    private ListView couponListView;
    /**
     * Install ways shown in the last sheet, without AGENT_POS. The sheet listener and the
     * invitation dialog index into this list by sheet position.
     */
    private ArrayList<BatchApplyCardOrderInfo.InstallWay> installWays;
    private PostAddressViews postAddressViews;
    /**
     * Option ids registered through bindTextFieldState for selectable price rows. They are kept so
     * the next showPriceDetail can clear them before it rebuilds the rows.
     */
    private ArrayList<Integer> addedViewIds = new ArrayList<Integer>();

    private final String cardMethodKey = "cardMethod";
    private final String huaXiaMethodKey = "huaXiaMethod";
    /**
     * 是否验证邀请码
     */
    private boolean invitationVerified = true;

    /**
     * 优惠券code
     */
    private String couponCode = null;

    private String pendingCouponText = null;

    /**
     * 优惠券状态
     */
    private int couponStatus = 0;

    private LinearLayout noCouponLayout;
    private ImageView noCouponIcon;
    private TextView couponCancelButton;
    /**
     * Two-decimal format for coupon amounts in the dialog rows, so an amount of "5" shows as
     * "5.00".
     */
    private DecimalFormat priceFormat=new DecimalFormat("0.00");


    /**
     * Builds one sheet row from an install way's alias and greys the text from the first "("
     * through the first ")". For alias "A(b)", start is 1 and end is 3, so the span covers "(b)".
     * Without an ordered pair of brackets the alias is shown plain. The row's layout_sheet part is
     * always hidden.
     */
    private View createInstallWayView(final BatchApplyCardOrderInfo.InstallWay installWay) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_sheet_type2, null);
        String str = installWay.alias;
        int start = str.indexOf("(");
        int end = str.indexOf(")");
        if ((start > -1) && (end > start)) {
            SpannableString ss = new SpannableString(str);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.black44));
            // end + 1 is used because setSpan's end index is exclusive, so this is what includes
            // the closing parenthesis.
            ss.setSpan(span, start, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            TextView text_attrs_info = view.findViewById(R.id.text_sheet_content);
            text_attrs_info.setText(ss);
        } else {
            TextView text_attrs_info = view.findViewById(R.id.text_sheet_content);
            text_attrs_info.setText(str);
        }
        view.findViewById(R.id.layout_sheet).setVisibility(View.GONE);
        return view;
    }

    /**
     * 生成安装方式选择列表的子项
     */
    private ArrayList<View> createInstallWayViews(ArrayList<BatchApplyCardOrderInfo.InstallWay> installWays) {
        // The views keep the order of installWays, so a sheet position maps straight back to an
        // index in that list.
        ArrayList<View> views = new ArrayList<>();
        for (BatchApplyCardOrderInfo.InstallWay installWay : installWays) {
            views.add(createInstallWayView(installWay));
        }
        return views;
    }

    /**
     * Puts the config and the tjgh flag under the keys that initData reads back, "configInfo"
     * through getSerializableExtra and "isTjgh" through getBooleanExtra.
     */
    public static Intent createIntent(Context context, ApplyCardInstallWayConfigInfo configInfo, boolean tjghMode) {
        Intent intent = new Intent(context, ApplyCardInstallWayTJActivity.class);
        intent.putExtra("configInfo", configInfo);
        intent.putExtra("isTjgh", tjghMode);
        return intent;
    }

    /**
     * 卡类型是否为"9"
     */
    private boolean isSpecialCardType() {
        // Reads batchOrder, so it is only valid after initData.
        return "9".equals(batchOrder.cardTypeNew);
    }


    /**
     * 显示消息提示框
     */
    private void showTipDialog(String msg) {
        // Used by showError. It can only be closed by its buttons, not by touching outside; the
        // second button opens the order list at tab 0.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.view_alert_recogn, null);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText("提示信息");
        TextView message = view.findViewById(R.id.tv_code);
        message.setText(msg);
        Button button1 = view.findViewById(R.id.button_c);
        button1.setText("关闭");
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button button2 = view.findViewById(R.id.button_p);
        button2.setText("查看订单");
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                launch(MainActivity.orderListIntent(ApplyCardInstallWayTJActivity.this, 0));
            }
        });
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Opens a bottom dialog listing coupons through an inline adapter. A type "4" coupon is drawn
     * with the second view type and disabled while couponStatus is non-zero, with a reason chosen
     * by status 1 or 2. The cancel button reads the checked row into selectedCouponIndex, and the
     * no-coupon row clears the choice. Both then call refreshCouponState and dismiss. The dialog
     * needs a non-null coupons list, which the coupon group click checks.
     */
    private void showCouponDialog() {
        couponDialog = new Dialog(this, R.style.ChoosePrizeDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_popupwindow_coupon, null);
        couponListView = ((ListView) view.findViewById(R.id.lv_use_coupon));
        noCouponLayout = (LinearLayout) view.findViewById(R.id.ll_no_use_coupon);
        noCouponIcon = (ImageView) view.findViewById(R.id.iv_no_use_coupon);
        couponCancelButton = (TextView) view.findViewById(R.id.btn_cancel);
        noCouponIcon.setSelected(false);
        couponAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return coupons.size();
            }

            @Override
            public Object getItem(int position) {
                return coupons.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                // Two view types, because each SingleView gets its row type in its constructor, so
                // a recycled view must only be reused for rows of the same type.
                return 2;
            }

            @Override
            public int getItemViewType(int position) {
                // Type 1 marks a type "4" coupon that couponStatus rules out. isEnabled applies
                // the same test, so such rows cannot be checked.
                if ("4".equals(coupons.get(position).getDiscountType()) && couponStatus != 0) {
                    return 1;
                } else {
                    return 0;
                }
            }

            @Override
            public boolean isEnabled(int position) {
                if ("4".equals(coupons.get(position).getDiscountType()) && couponStatus != 0) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = new SingleView(ApplyCardInstallWayTJActivity.this, getItemViewType(position));
                }

                SingleView myView = (SingleView) convertView;
                // The amount string is parsed as a double and formatted with two decimals, so "10"
                // appears as "10.00".
                myView.setTitle("" + priceFormat.format(Double.valueOf(coupons.get(position).getAmount())));
                String discountTypeValue = coupons.get(position).getDiscountType();

                // The type name from the coupon is set first. The switch below replaces it for
                // types "1" and "2", and any other type keeps it.
                if(!TextUtils.isEmpty(coupons.get(position).getDiscountTypeName())){
                   myView.setTitles(coupons.get(position).getDiscountTypeName());
                }


                switch (discountTypeValue) {
                    case "1"://标签
                        myView.setTitles("标签购置费优惠劵");
                        break;
                    case "2"://安装费
                        myView.setTitles("安装服务费优惠劵");
                        break;
                    // couponStatus picks the reason shown on a recharge coupon. Status 1 means the
                    // recharge is below the coupon's condition. Status 2 means the same ID number
                    // and plate have already applied for a card.
                    case "4"://充值金额
                        if (couponStatus == 1) {
                            myView.setmTvUnavailableReason("充值金额未满足优惠券的使用条件");
                            myView.setChecked(false);
                        }
                        if (couponStatus == 2) {
                            myView.setmTvUnavailableReason("同一证件号码及车牌号码匹配申请过速通卡（含银行联名速通卡）");
                            myView.setChecked(false);
                        }
                        break;
                }
                return myView;
            }
        };
        couponListView.setAdapter(couponAdapter);
        ((couponAdapter)).notifyDataSetChanged();

        // Pre-checks the first row unless it is a disabled recharge coupon. Pressing cancel
        // without touching the list therefore keeps coupon 0.
        if (coupons != null && coupons.size() > 0) {
            if (!("4".equals(coupons.get(0).getDiscountType()) && couponStatus != 0)) {
                couponListView.setItemChecked(0, true);
            }
        }

        couponDialog.setContentView(view);
        Window window = couponDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;

        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高


        // With up to 7 coupons the dialog wraps its content. With 8 or more it is fixed at 70% of
        // the display height, for example 1400 px on a 2000 px screen, and the list scrolls inside
        // it.
        int heightOffsetValue = ViewGroup.LayoutParams.WRAP_CONTENT;
        int screenContentSize = coupons.size();
        int maxDisplaySize = 7;

        if(screenContentSize>maxDisplaySize){
            heightOffsetValue = (int) ((d.getHeight()*0.7));
        }

        couponDialog.getWindow().setLayout(d.getWidth(), heightOffsetValue);
        couponDialog.show();

        //底部-取消按钮
        couponCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single coupon that is a disabled recharge coupon can never be chosen.
                // Otherwise a choice is assumed, and it is dropped again when no row is checked
                // (INVALID_POSITION).
                if (coupons.size() == 1 && ("4".equals(coupons.get(0).getDiscountType()) && couponStatus != 0)) {
                    couponSelected = false;
                } else {
                    couponSelected = true;
                }
                selectedCouponIndex = couponListView.getCheckedItemPosition();
                if (selectedCouponIndex == ListView.INVALID_POSITION) {
                    couponSelected = false;
                }
                refreshCouponState();
                couponDialog.dismiss();
            }
        });
        //不使用优惠券checkbox
        noCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponSelected = false;
                refreshCouponState();
                couponDialog.dismiss();
            }
        });
        // Marks the no-coupon option when the only coupon is unusable.
        if (coupons.size() == 1 && ("4".equals(coupons.get(0).getDiscountType()) && couponStatus != 0)) {
            noCouponIcon.setSelected(true);
        }

    }

    /**
     * Asks the user for a per-vehicle recharge amount in a dialog. On confirm it stores the typed
     * value in rechargeMoneyEach and sends CardUtils.toFenValue of it to the presenter. It then
     * shows the value times vehicleCount, so 100 with 3 vehicles shows "300.00". The confirm
     * button starts disabled, and the watcher enables it only for numbers strictly between 0 and
     * 10000.
     */
    @Override
    public void onSubmitSuccess() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.item_input_recharge, null);
        final EditText rechargeInput = view.findViewById(R.id.edit_recharge);
        // Decimal input is only allowed when AppConfig.debugEnabled is set; otherwise only whole
        // numbers can be typed.
        if (AppConfig.debugEnabled) {
            rechargeInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            rechargeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        AlertDialog.Builder rechargeDialog = new AlertDialog.Builder(this);
        rechargeDialog.setView(view)
                .setNegativeButton("取消", null);
        rechargeDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                rechargeMoneyEach = Double.valueOf(rechargeInput.getText().toString());
                DebugLog.error("===mRechargeMoneyEach===" + rechargeMoneyEach);
                presenter.onRechargeMoneyChanged(Double.valueOf(CardUtils.toFenValue(rechargeInput.getText().toString().trim())));
                DebugLog.error("===mRechargeMoneyEach==xx=" + Double.valueOf(CardUtils.toFenValue(rechargeInput.getText().toString().trim())));
                // With the "#.00" pattern, 300 formats as "300.00" and 0.5 as ".50", because the
                // pattern has no required integer digit.
                DecimalFormat df = new DecimalFormat("#.00");
                double money = Double.valueOf(rechargeInput.getText().toString().trim());

                double rechargeMoney = money * vehicleCount;
                String format = df.format(rechargeMoney);
                tv_rechage_money.setText(format + "");
            }
        });
        final AlertDialog show = rechargeDialog.create();
        show.show();
        // AlertDialog.getButton returns the button only after show(), which is why the button is
        // looked up and disabled after the dialog is shown.
        final Button positiveButton = show.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setEnabled(false);
        rechargeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    positiveButton.setEnabled(false);
                } else {
                    double v;
                    try {
                        v = Double.valueOf(s.toString());
                    } catch (NumberFormatException e) {
                        // 如只输入了小数点
                        positiveButton.setEnabled(false);
                        return;
                    }
                    // Accepts 0 < v < 10000. "0" and "10000" keep the button off, while "9999.99"
                    // turns it on.
                    if (!(v > 0 && v < 10000)) {
                        positiveButton.setEnabled(false);
                    } else {
                        positiveButton.setEnabled(true);
                    }
                }

            }
        });


    }

    /**
     * Rebuilds the price list from priceInfo.itemInfos: a grey line first, then each row followed
     * by a line. Recharge items are skipped for card type "9", and selectable rows are registered
     * as form fields by option id. It then stores the total. Without an activity it reloads
     * coupons; with one it shows the activity discount or the unmet limit. Finally it writes the
     * recharge, total and promotion texts.
     */
    @Override
    public void showPriceDetail(LocalPriceInfo priceInfo, PayItemInfo info) {


        // Clears every option id registered by the previous call before the rows that used them
        // are removed and rebuilt.
        for (Integer viewId : addedViewIds) {
            clearField(viewId);
        }
        addedViewIds.clear();

        mGroupPrice.removeAllViews();
        int size = priceInfo.itemInfos.size();
        mGroupPrice.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        boolean hasPostPrice = false;
        for (int i = 0; i < size; i++) {
            // The first line is added inside the loop when i == 0, so an empty list gets no line
            // and the group is hidden.
            if (i == 0) {
                mGroupPrice.addView(getLayoutInflater().inflate(R.layout.item_gray_line, mGroupPrice, false));
            }
            LocalPriceInfo.PriceItemInfo itemInfo = priceInfo.itemInfos.get(i);
            if ("9".equals(batchOrder.cardTypeNew) && itemInfo.priceTitle.contains("充值金额")) {
                continue;
            }
            View priceItemView = getLayoutInflater().inflate(R.layout.item_action_sheet, mGroupPrice, false);
            if (itemInfo.title != null) {
                TextView textViewTitle = priceItemView.findViewById(R.id.text_action_title);
                textViewTitle.setText(itemInfo.title);
            } else {
                TextView textViewTitle = priceItemView.findViewById(R.id.text_action_title);
                textViewTitle.setText(itemInfo.priceTitle);
            }

            TextView priceInfoTv = priceItemView.findViewById(R.id.text_action_info);

            priceInfoTv.setText(priceInfo.itemInfos.get(i).priceInfo);
            if(activeCouponEnabled){
                // Only while an activity applies: rows whose title contains 金额 (amount) turn red,
                // and the reason text is set when the recharge is under the activity's amount
                // limit.
                if(Double.valueOf(CardUtils.formatDoubleFenToYuan(info.rechargeMoney)) < activeCouponBean.getAmountLimit()){
                    if(itemInfo.priceTitle.contains("金额")){
                        priceInfoTv.setTextColor(getResources().getColor(R.color.red));
                        tv_reson.setText("(充值金额不满"+activeCouponBean.getAmountLimit()+"元)");
                    }
                }else{
                    tv_reson.setText("");
                }
            }else{
                tv_reson.setText("");
            }
            if (itemInfo.selectable) {
                ImageView image_action_flag = priceItemView.findViewById(R.id.image_action_flag);
                image_action_flag.setVisibility(View.VISIBLE);
                bindTextFieldState(itemInfo.option, priceItemView.findViewById(R.id.group_action_sheet), priceInfoTv, true);
                // The option id is recorded so that the next call can clear this field.
                addedViewIds.add(itemInfo.option);
            } else {
                priceItemView.findViewById(R.id.image_action_flag).setVisibility(View.INVISIBLE);
            }
            // A row whose price text is 到付 (pay on delivery) makes the post price note below
            // visible.
            if ("到付".equals(itemInfo.priceInfo)) {
                hasPostPrice = true;
            }
            mGroupPrice.addView(priceItemView);
            mGroupPrice.addView(getLayoutInflater().inflate(R.layout.item_gray_line, mGroupPrice, false));
        }
        mTextPostPriceDesc.setVisibility(hasPostPrice ? View.VISIBLE : View.GONE);

        if (priceInfo.totalPrice >= 0) {
            totalPrice = new BigDecimal(priceInfo.totalPrice).multiply(new BigDecimal(1));
        } else {
            totalPrice = new BigDecimal(0);
        }

        // Without an activity, coupons are requested again for the current install way. With one,
        // the discount depends on the recharge meeting the limit and on the last vehicle check.
        if(!activeCouponEnabled){
            loadCouponsForOrder();
        }else{

            tv_rechage_money.setText(CardUtils.formatFenStringToYuan(""+info.rechargeMoney * vehicleCount));
            if(Double.valueOf(CardUtils.formatDoubleFenToYuan(info.rechargeMoney)) < activeCouponBean.getAmountLimit()){
                tv_active.setText("-0.00");
                tv_reson.setText("(充值金额不满"+ activeCouponBean.getAmountLimit()+"元)");
            }else{
                showCouponCheck(checkCouponBean);
            }
        }

        // Written again after the branch so that both paths end with the same recharge text.
        tv_rechage_money.setText(CardUtils.formatFenStringToYuan(""+info.rechargeMoney * vehicleCount));

        mTextTotalPrice.setText(priceInfo.price);
        mTextPromotionPrice.setText(priceInfo.promotion);
        // For card type "9" the promotion info text is left as it is, as in showConfirm.
        if (!"9".equals(batchOrder.cardTypeNew)) {
            mTextPromotionInfo.setText(priceInfo.promotionStatus);
        }
    }


    /**
     * 刷新优惠券和合计金额显示值
     */
    public void refreshCouponState() {
        // When a coupon counts as chosen, selectedCouponIndex must be a valid index in coupons.
        if (couponSelected && coupons != null&& coupons.size()!=0) {
            ll_coupon_money.setVisibility(View.GONE);
            couponDiscountType = coupons.get(selectedCouponIndex).getDiscountType();
            // A usable type "4" coupon is a gift: it is shown with 赠 (gift) and the total is left
            // unchanged. Any other chosen coupon has its scaled amount subtracted from the total.
            if (couponStatus == 0 && "4".equals(coupons.get(selectedCouponIndex).getDiscountType())) { //赠送
                couponCode = coupons.get(selectedCouponIndex).getCouponCode();
                String amount = coupons.get(selectedCouponIndex).getAmount();
                // The amount goes through Double, as in the list row, so a coupon amount with a
                // decimal point is accepted; couponAmount keeps its whole part.
                couponAmount = Double.valueOf(amount).intValue();
                CardUtils.calculateScaledAmount(amount, discountRatio);
                String fenAmount = CardUtils.toFenString(amount);
                tv_use_coupon_count.setText("赠" + CardUtils.formatFenStringToYuan(fenAmount));
                text_coupon_money.setText("赠 ¥" + CardUtils.formatFenStringToYuan(fenAmount));
                tv_coupon.setText("赠" + CardUtils.formatFenStringToYuan(fenAmount));
                totalPriceValue = Double.parseDouble(totalPrice.toString());
                mTextTotalPrice.setText("合计支付：" + CardUtils.formatFenStringToYuan(totalPriceValue + "") + "元");
            } else {
                couponCode = coupons.get(selectedCouponIndex).getCouponCode();
                String amount = coupons.get(selectedCouponIndex).getAmount();
                couponAmount = Double.valueOf(amount).intValue();
                // The total is reduced by the coupon amount after scaling by discountRatio, which
                // initData sets to 1.
                double priceDoun = CardUtils.calculateScaledAmount(amount, discountRatio);
                totalPriceValue = Double.parseDouble(totalPrice.toString()) - priceDoun;
                mTextTotalPrice.setText("合计支付：" + CardUtils.formatFenStringToYuan(totalPriceValue + "") + "元");

                String fenAmount = CardUtils.toFenString(amount);
                tv_use_coupon_count.setText("-" + CardUtils.formatFenStringToYuan(fenAmount));
                text_coupon_money.setText("- ¥" + CardUtils.formatFenStringToYuan(fenAmount));
                tv_coupon.setText("-" + CardUtils.formatFenStringToYuan(fenAmount));
            }
        } else {
            // No coupon: clears the coupon values sent on submit and shows the full total.
            ll_coupon_money.setVisibility(View.GONE);
            text_coupon_money.setText("- ¥0.00");
            tv_coupon.setText("-0.00");
            couponCode = null;
            couponDiscountType = null;
            couponAmount = 0;
            if (totalPrice != null && totalPrice.toString() != null) {
                totalPriceValue = Double.parseDouble(totalPrice.toString());
            }
            mTextTotalPrice.setText("合计支付：" + CardUtils.formatFenStringToYuan(totalPriceValue + "") + "元");

            // The count text leaves out a disabled recharge coupon in first place, so 3 coupons
            // with such a first one show "2张可用" (2 available).
            if (coupons.size() == 1 && ("4".equals(coupons.get(0).getDiscountType()) && couponStatus != 0)) {
                tv_use_coupon_count.setText("暂无可用优惠劵");
                if (noCouponIcon != null) noCouponIcon.setSelected(true);
            } else  {
                if(coupons != null && coupons.size()>0 && ("4".equals(coupons.get(0).getDiscountType()) && couponStatus != 0)){
                    tv_use_coupon_count.setText((coupons.size()-1) + "张可用");
                }else{
                    tv_use_coupon_count.setText(coupons.size() + "张可用");
                }
            }
        }
        //优惠券
        if (orderSubmitted && ChineseTextUtils.isNotBlank(orderInfo.discountType)) {
            // Submitted orders with a stored discount type: type "4" shows the stored amount as a
            // gift and other types show it as a deduction, replacing the texts set above.
            if ("4".equals(orderInfo.discountType)) {//赠送
                tv_use_coupon_count.setText("赠" + orderInfo.couponAmount);
            } else {
                tv_use_coupon_count.setText("-" + orderInfo.couponAmount);
            }
            tv_coupon.setText(String.valueOf(orderInfo.couponAmount));
        }

        // An empty list shows 无可用 (none available), unless a submitted order's stored coupon is on
        // screen.
        if (coupons.isEmpty() && !(orderSubmitted && ChineseTextUtils.isNotBlank(orderInfo.discountType))) {
            tv_use_coupon_count.setText("无可用");
        }

    }

    /**
     * Stores the vehicle check and, when an activity is known, computes activeDiscountAmount. If
     * amountLimit*100 is above the order's recharge, the discount is 0: a limit of 50 against a
     * recharge of 4000 gives 5000 > 4000. Otherwise the per-vehicle discount is multiplied by the
     * vehicles that are new card users. With 3 vehicles and 1 not new that is 2 × the discount;
     * with all 3 not new it is 0.
     */
    @Override
    public void showCouponCheck(CheckCoupunBean info) {
        checkCouponBean = info;
        if(info != null && activeCouponBean != null){
            // For a submitted order, the stored coupon amount replaces the activity's discount
            // amount before the sums below.
            if(orderSubmitted){
                Integer couponAmount = orderInfo.couponAmount;
                if(couponAmount != null) activeCouponBean.setDiscountAmount(couponAmount);
            }
            int amountLimit = activeCouponBean.getAmountLimit();
            PayItemInfo payItemInfo = batchOrder.payItem;
            if(payItemInfo != null && (amountLimit*100) > payItemInfo.rechargeMoney){
                activeDiscountAmount = 0;
                tv_active.setText("-0.00");
            }else{
                if(checkCouponBean.getNotNewETCCardUserVehicleNum() == 0){
                    tv_active.setText("-"+CardUtils.formatAmount(vehicleCount * activeCouponBean.getDiscountAmount()+""));
                    activeDiscountAmount = activeCouponBean.getDiscountAmount()*vehicleCount;
                }else{
                    if(vehicleCount == checkCouponBean.getNotNewETCCardUserVehicleNum()){
                        tv_active.setText("-0.00");
                        activeDiscountAmount = 0;
                        // The reason wording depends on whether the order has one vehicle or
                        // several.
                        if(batchOrder.applyCardInfo.vehicleInfoList.size() == 1){
                            tv_reson.setText("(非新速通卡用户)");
                        }else{
                            tv_reson.setText("(" + checkCouponBean.getNotNewETCCardUserVehicleNum() + "辆车非新速通卡用户)");
                        }
                    }else{
                        chargeableVehicleCount = vehicleCount - checkCouponBean.getNotNewETCCardUserVehicleNum();
                        tv_active.setText("-"+CardUtils.formatAmount(chargeableVehicleCount * activeCouponBean.getDiscountAmount()+""));
                        activeDiscountAmount = activeCouponBean.getDiscountAmount()*chargeableVehicleCount;
                        if(batchOrder.applyCardInfo.vehicleInfoList.size() == 1){
                            tv_reson.setText("(非新速通卡用户)");
                        }else{
                            tv_reson.setText("(" + checkCouponBean.getNotNewETCCardUserVehicleNum() + "辆车非新速通卡用户)");
                        }
                    }
                }
            }
        }

    }

    /**
     * true swaps the price list for the channel code row and hooks filtering to the field. false
     * hides the channel row and its suggestions and shows the prices again.
     */
    @Override
    public void setSubmitEnabled(boolean state) {
        if (state) {
            ll_channel_code.setVisibility(View.VISIBLE);
            et_channel_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit asks the presenter to filter the saved channel codes. showPlanList
                    // shows the matches and showEmpty hides the list.
                    presenter.filterChannelNumbers(s.toString());
                }
            });
            mGroupPrice.setVisibility(View.GONE);
        } else {
            list_channel_code_associate.setVisibility(View.GONE);
            ll_channel_code.setVisibility(View.GONE);
            mGroupPrice.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showEmpty() {
        list_channel_code_associate.setVisibility(View.GONE);
    }

    /**
     * Returns activeDiscountAmount, the activity discount from showCouponCheck, which is 0 until
     * that has computed it.
     */
    @Override
    public int getPayType() {
        return activeDiscountAmount;
    }

    /**
     * Creates the adapter once and reuses it. Each row's delete icon asks the presenter to remove
     * the record at that holder's position.
     */
    @Override
    public void showPlanList(List<ChannelCode> codes) {
        if (channelCodeAdapter == null) {
            channelCodeAdapter = new AccountListAdapter<ChannelCode>(app, R.layout.item_account_list) {
                @Override
                protected void convert(final ViewHolder holder, ChannelCode channelCode) {
                    holder.setText(R.id.tv_account_name, channelCode.num);//渠道号码
                    holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.removeChannelRecord(holder.getPosition());
                        }
                    });
                }
            };
            list_channel_code_associate.setAdapter(channelCodeAdapter);
        }
        channelCodeAdapter.setData(codes);
        list_channel_code_associate.setVisibility(View.VISIBLE);
    }

    /**
     * When a coupon is granted, shows couponCode with the part from its first digit to the end
     * coloured, so "ABC123" colours "123". Text without digits is coloured whole because index
     * stays 0.
     */
    @Override
    public void onPayResult(boolean isCouponSuccess, String couponCode) {
        if (isCouponSuccess) {
            mTvCue.setVisibility(View.VISIBLE);
            String regex = "[0-9]";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(couponCode);
            int index = 0;//index：数字开始字符下标
            if (matcher.find()) {
                index = matcher.start();
            }
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(couponCode);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.get_prize_btn_color));
            stringBuilder.setSpan(foregroundColorSpan, index, couponCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvCue.setText(stringBuilder);
        } else {
            mTvCue.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseApplyPresenter createPresenter() {
        return new ApplyCardOrderPresenter();
    }

    /**
     * Stores the step as couponStatus. The coupon list, the count text and the selection rules
     * read it: any non-zero value disables type "4" coupons.
     */
    @Override
    public void showStep(int step) {
        this.couponStatus = step;
    }

    /**
     * Fills the channel code field and, for non-empty text, puts the cursor at its end.
     */
    @Override
    public void showMessage(String message) {
        et_channel_code.setText(message);
        if (!TextUtils.isEmpty(message)) {
            et_channel_code.setSelection(message.length());//设置光标显示在文字末尾
        }
    }


    /**
     * 获取优惠券
     */
    public void loadCouponsForOrder() {
        // The coupon types requested depend on the install way: "1,4" for business hall, and
        // "1,2,4" for home service and self install. Any other way hides the coupon and recommend
        // groups and shows an empty list. A positive payItem recharge is then copied into
        // rechargeMoneyEach for the limit checks in showCoupons.
        OrderInfo orderInfo1 = orderInfo;
        if (orderInfo1.orderType == OrderType.BATCH_APPLY_CARD) {//批量
            BatchApplyCardOrderInfo batchOrderInfo = (BatchApplyCardOrderInfo) orderInfo1;
            if (batchOrderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.BUSINESS_HALL) {

                group_coupon.setVisibility(View.VISIBLE);
                group_recommend_code.setVisibility(View.VISIBLE);
                presenter.verifyCoupon( 1 +","+ 4, batchOrderInfo.applyCardInfo.vehicleInfoList,batchOrderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo);

            } else if (batchOrderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.HOME_SERVICE) {
                group_coupon.setVisibility(View.VISIBLE);
                group_recommend_code.setVisibility(View.VISIBLE);
                presenter.verifyCoupon( 1 +","+ 2 +","+ 4, batchOrderInfo.applyCardInfo.vehicleInfoList,batchOrderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo);

            } else if (batchOrderInfo.installWay == BatchApplyCardOrderInfo.InstallWay.SELF_INSTALL) {
                group_coupon.setVisibility(View.VISIBLE);
                group_recommend_code.setVisibility(View.VISIBLE);
                presenter.verifyCoupon( 1 +","+ 2 +","+ 4, batchOrderInfo.applyCardInfo.vehicleInfoList,batchOrderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo);
            } else {
                group_coupon.setVisibility(View.GONE);
                group_recommend_code.setVisibility(View.GONE);
                // An empty list still goes through showCoupons, so the count text and coupon
                // values are reset.
                showCoupons(new ArrayList<PaymentCoupon>());
            }

            PayItemInfo payItem = batchOrderInfo.payItem;
            if (payItem != null) {
                double rechargeMoney = payItem.rechargeMoney;
                if (rechargeMoney > 0) {
                    rechargeMoneyEach = rechargeMoney;
                }
            }
        } else if (orderInfo1.orderType == OrderType.APPLY_CARD) {
            // The single-order branch has no self-install case, so self install hides the coupons
            // there.
            ApplyCardOrderInfo applyCardOrderInfo = (ApplyCardOrderInfo) orderInfo1;
            if (applyCardOrderInfo.installWay == ApplyCardOrderInfo.InstallWay.BUSINESS_HALL) {
                group_coupon.setVisibility(View.VISIBLE);
                group_recommend_code.setVisibility(View.VISIBLE);
                presenter.verifyCoupon( 1 +","+ 4, applyCardOrderInfo.applyCardInfo.vehicleInfoList,applyCardOrderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo);
            } else if (applyCardOrderInfo.installWay == ApplyCardOrderInfo.InstallWay.HOME_SERVICE) {
                group_coupon.setVisibility(View.VISIBLE);
                group_recommend_code.setVisibility(View.VISIBLE);
                presenter.verifyCoupon( 1 +","+ 2 +","+ 4, applyCardOrderInfo.applyCardInfo.vehicleInfoList,applyCardOrderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo);
            } else {
                group_coupon.setVisibility(View.GONE);
                group_recommend_code.setVisibility(View.GONE);
                showCoupons(new ArrayList<PaymentCoupon>());
            }

            PayItemInfo payItem = applyCardOrderInfo.payItem;
            if (payItem != null) {
                double rechargeMoney = payItem.rechargeMoney;
                if (rechargeMoney > 0) {
                    rechargeMoneyEach = rechargeMoney;
                }
            }
        }
    }


    @Override
    public void showError(String msg) {
        showTipDialog(msg);
    }

    @Override
    public void setLoading(boolean activeCouponEnabled) {
        this.activeCouponEnabled = activeCouponEnabled;
        String version = ApplyCardService.getOrderInfo().cardTypeNew;
        if ("2".equals(version) && mTextInstallWayInfo.getText().equals("上门服务")) {
            group_coupon.setVisibility(View.VISIBLE);
            group_recommend_code.setVisibility(View.VISIBLE);
        } else if ("2".equals(version) && orderInfo.orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED) {
            group_coupon.setVisibility(View.VISIBLE);
            group_recommend_code.setVisibility(View.VISIBLE);
        } else if ("2".equals(version)) {
            group_coupon.setVisibility(View.GONE);
            group_recommend_code.setVisibility(View.GONE);
        } else if (!this.activeCouponEnabled) {
            loadCouponsForOrder();
        }

    }

    /**
     * Looks up the address views once and caches them in postAddressViews; later calls only set
     * text. Blank fields show empty text, the default badge follows is_default, and the selection
     * flag is hidden.
     */
    public void bindPostAddress(PostAddressInfo postAddressInfo) {
        if (postAddressViews == null) {
            postAddressViews = new PostAddressViews();
            postAddressViews.title = findViewById(R.id.text_post_address_title);
            postAddressViews.title.setText("地址");
            postAddressViews.address = findViewById(R.id.text_post_address);
            postAddressViews.postCode = findViewById(R.id.text_post_code);
            postAddressViews.linkman = findViewById(R.id.text_linkman);
            postAddressViews.mobileNo = findViewById(R.id.text_mobile_no);
            postAddressViews.defaultFlag = findViewById(R.id.image_default_flag);
            postAddressViews.selectedFlag = findViewById(R.id.image_action_flag);
        }

        String detailAddress = postAddressInfo.getDetailsDetails();
        postAddressViews.address.setText(ChineseTextUtils.isNotBlank(detailAddress) ? detailAddress : "");
        String postCode = postAddressInfo.postCode;
        postAddressViews.postCode.setText(ChineseTextUtils.isNotBlank(postCode) ? postCode : "");
        String linkmanInfo = postAddressInfo.linkman;
        postAddressViews.linkman.setText(ChineseTextUtils.isNotBlank(linkmanInfo) ? linkmanInfo : "");
        String phoneInfo = postAddressInfo.telephoneNo;
        postAddressViews.mobileNo.setText(ChineseTextUtils.isNotBlank(phoneInfo) ? phoneInfo : "");
        if (postAddressInfo.is_default) {
            postAddressViews.defaultFlag.setImageResource(R.drawable.image_address_default);
        } else {
            postAddressViews.defaultFlag.setImageDrawable(null);
        }

        postAddressViews.selectedFlag.setVisibility(View.GONE);
    }

    /**
     * (车牌号, 是否选)
     */
    @Override
    public void showConfirm(String plateNum, boolean state, String promotion) {
        // state switches the promotion title between black and grey. setNextView from the form
        // base then wires the next button.
        mTextPlateNumber.setText(plateNum);
        if (!"9".equals(batchOrder.cardTypeNew)) {
            mTextPromotionInfo.setText(promotion);
        }
        mTextPromotionTitle.setTextColor(getResources().getColor(state ? R.color.black : R.color.black44));
        setNextView(mBtnNext);
    }

    /**
     * For card type "9" the recharge row and the promotion price are hidden.
     */
    public void hideRechargeForSpecialType() {
        String version = ApplyCardService.getOrderInfo().cardTypeNew;
        if ("9".equals(version)) {
            ll_rechange.setVisibility(View.GONE);
            mTextPromotionPrice.setVisibility(View.GONE);
        }
    }


    /**
     * Shows a code dialog at 80% of the display width and 28% of its height, with digit input and
     * the keyboard requested 300 ms later from a Timer thread. Only the fixed code accepted on OK
     * sets invitationVerified to false, shows the alias and selects the way at wayPosition; any
     * other input shows a toast. Once the flag is false, later business-hall picks skip this
     * dialog.
     */
    public void showInvitationCodeDialog(Context context, String okText, String cancleText, int wayPosition) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.alert_two_dialog, null);
        dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        Window window = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        int datalines = (int) (d.getHeight() * 0.28);
        lp.height = datalines;
        int dataWidth = (int) (d.getWidth() * 0.8);
        lp.width = dataWidth;
        window.setAttributes(lp);
        Button okButton = (Button) dialog.findViewById(R.id.BTN_SURE);
        Button cancleButton = (Button) dialog.findViewById(R.id.btn_cancel);
        okButton.setText(okText);
        cancleButton.setText(cancleText);
        final EditText invitation_code = (EditText) dialog.findViewById(R.id.ed_invitation_code);
        // DigitsKeyListener(false, true) allows no sign but does allow a decimal point.
        invitation_code.setKeyListener(new DigitsKeyListener(false, true));

        // 延时弹出软键盘
        new Timer().schedule(new TimerTask() {
            // The delay gives the dialog's window time to come up before the keyboard is requested
            // for the field.
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) invitation_code.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(invitation_code, 0);
            }
        }, 300);


        dialog.setCancelable(false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("170620".equals(invitation_code.getText().toString())) {
                    dialog.dismiss();
                    invitationVerified = false;
                    mTextInstallWayInfo.setText(installWays.get(wayPosition).alias);
                    presenter.selectInstallWay(installWays.get(wayPosition));
                } else {
                    Toast.makeText(ApplyCardInstallWayTJActivity.this, "邀请码输入错误，请重新输入！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示优惠券
     */
    @Override
    public void showCoupons(List<PaymentCoupon> coupons) {
        // Stores the list and sets couponStatus to 1 when any type "4" coupon's use limit times
        // 100 is above rechargeMoneyEach. For example, a limit of "100" against 5000 gives 10000 >
        // 5000. It then sets the count text and a default choice at index 0, and refreshes the
        // totals unless an activity applies.
        this.coupons = coupons;
        if (coupons != null && coupons.size() >= 0) {
            for (int i = 0; i < coupons.size(); i++) {
                if ("4".equals(coupons.get(i).getDiscountType()) && rechargeMoneyEach < (Double.valueOf(coupons.get(i).getUseLimit()) * 100)) {
                    couponStatus = 1;
                }
            }

            // A single disabled recharge coupon means nothing can be chosen. A disabled one placed
            // first among others is left out of the count, so 4 coupons show "3张可用".
            if (coupons.size() == 1 && ("4".equals(coupons.get(0).getDiscountType())&& couponStatus != 0)) {
                couponSelected = false;
                tv_use_coupon_count.setText("暂无可用优惠劵");
            } else if (coupons != null && coupons.size() > 0 && ("4".equals(coupons.get(0).getDiscountType()) && couponStatus != 0)) {
                couponSelected = true;
                tv_use_coupon_count.setText((coupons.size()-1) + "张可用");
            } else {
                couponSelected = true;
                tv_use_coupon_count.setText(coupons.size() + "张可用");
            }
            selectedCouponIndex = 0;
            if (!activeCouponEnabled) {
                refreshCouponState();
            }
        }
        // Runs after the block, so both null and empty lists end with 无可用.
        if (coupons == null || coupons.isEmpty()) {
            tv_use_coupon_count.setText("无可用");
        }
    }

    /**
     * 展示充值活动
     */
    @Override
    public void showCouponActive(CouponActiveBean couponActiveBean) {
        // A non-null activity switches to activity mode: coupons are hidden, no coupon is chosen,
        // and the presenter is asked to check which vehicles qualify. Null restores the coupon
        // rows and hides the activity row.
        if (couponActiveBean != null) {
            activeCouponEnabled = true;
            presenter.checkVehicleCoupon(batchOrder.applyCardInfo.vehicleInfoList, batchOrder.applyCardInfo.accountHolderInfo.identityCard.identityNo);
            group_coupon.setVisibility(View.GONE);
            ll_coupon.setVisibility(View.GONE);
            ll_active.setVisibility(View.VISIBLE);
            couponSelected=false;
            activeCouponBean = couponActiveBean;
        } else {
            activeCouponEnabled = false;
            group_coupon.setVisibility(View.VISIBLE);
            ll_coupon.setVisibility(View.VISIBLE);
            ll_active.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initData() {
        this.discountRatio = new BigDecimal(1);
        tjghMode = getIntent().getBooleanExtra("isTjgh", false);
        // Reads the order from the service directly, because orderInfo is only assigned below.
        if (tjghMode || "3".equals(ApplyCardService.getOrderInfo().cardTypeNew)) {
            actionBar.setRightText("稍后办理");
            actionBar.setRightVisibility(View.VISIBLE);
            mTextAddressTitle.setText("安装地址");
        }
        orderInfo = ApplyCardService.getOrderInfo();
        batchOrder = (BatchApplyCardOrderInfo) orderInfo;
        //车辆数
        if (batchOrder.applyCardInfo.vehicleInfoList != null && batchOrder.applyCardInfo.vehicleInfoList.size() > 0) {
            vehicleCount = batchOrder.applyCardInfo.vehicleInfoList.size();
        }

        // Any non-null status other than LOCAL counts as submitted. A null status counts as not
        // submitted.
        orderSubmitted = (orderInfo.orderStatus != null && orderInfo.orderStatus != OrderStatus.LOCAL);

        if(orderSubmitted && ChineseTextUtils.isNotBlank(orderInfo.activeId)){
            activeCouponEnabled = true;
            presenter.checkVehicleCoupon(batchOrder.applyCardInfo.vehicleInfoList, batchOrder.applyCardInfo.accountHolderInfo.identityCard.identityNo);
            group_coupon.setVisibility(View.GONE);
            ll_coupon.setVisibility(View.GONE);
            ll_active.setVisibility(View.VISIBLE);
            couponSelected =false;
            // For a submitted order the activity bean is built here, carrying only the stored
            // coupon amount as its discount.
            activeCouponBean = new CouponActiveBean();
            if(orderInfo.couponAmount != null) activeCouponBean.setDiscountAmount(orderInfo.couponAmount);
        }else {
            ll_active.setVisibility(View.GONE);
        }

        ApplyCardInstallWayConfigInfo configInfo = (ApplyCardInstallWayConfigInfo) this.getIntent().getSerializableExtra("configInfo");
        presenter.onConfigLoaded(configInfo);

        if (orderSubmitted && ChineseTextUtils.isNotBlank(orderInfo.discountType)) {
            if ("4".equals(orderInfo.discountType)) {//赠送
                tv_use_coupon_count.setText("赠" + orderInfo.couponAmount);
                tv_coupon.setText("赠" + orderInfo.couponAmount);
            } else {
                tv_use_coupon_count.setText("-" + orderInfo.couponAmount);
                tv_coupon.setText("-" + orderInfo.couponAmount);
            }
            // Card type "9" replaces the stored coupon texts with none.
            if (isSpecialCardType()) {
                tv_use_coupon_count.setText("暂无可用");
                tv_coupon.setText("-0.00");
            }
        }

        // Reads the first vehicle's type, so the vehicle list must have at least one entry at this
        // point.
        if (!orderSubmitted && batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleType == VehicleInfo.VehicleType.PASSENGER_CAR && "1".equals(batchOrder.cardTypeNew)) {
            presenter.loadActiveCoupon();
        }

        // The detail section is hidden when no install way is set, and for a local card type "2"
        // business-hall order.
        if (batchOrder.installWay == null) {
            ll_details.setVisibility(View.GONE);
        } else if ("2".equals(batchOrder.cardTypeNew) && batchOrder.installWay == BatchApplyCardOrderInfo.InstallWay.BUSINESS_HALL && orderInfo.orderStatus == OrderStatus.LOCAL) {
            ll_details.setVisibility(View.GONE);
        }

        if (batchOrder.payItem != null) {
            // The per-vehicle OBU fee and recharge are multiplied by vehicleCount before they are
            // formatted.
            tv_obu_fee.setText("" + Double.valueOf(CardUtils.formatLongFenToYuan(batchOrder.payItem.obu * vehicleCount)));
            tv_rechage_money.setText(CardUtils.formatFenStringToYuan(""+batchOrder.payItem.rechargeMoney * vehicleCount));
            group_recommend_code.setVisibility(View.VISIBLE);
        }
        // Only card type "1" keeps the activity and recharge rows. For type "1" trucks, the OBU,
        // activity, coupon, recharge and recommend rows are hidden as well.
        if (!"1".equals(batchOrder.cardTypeNew)) {
            ll_active.setVisibility(View.GONE);
            ll_rechange.setVisibility(View.GONE);
            hideRechargeForSpecialType();
        } else if (VehicleInfo.VehicleType.TRUCK == batchOrder.applyCardInfo.vehicleInfoList.get(0).vehicleType) {
            ll_obu.setVisibility(View.GONE);
            ll_active.setVisibility(View.GONE);
            ll_coupon.setVisibility(View.GONE);
            ll_rechange.setVisibility(View.GONE);
            group_recommend_code.setVisibility(View.GONE);
        }

        if (!(orderSubmitted && ChineseTextUtils.isNotBlank(orderInfo.discountType))) {
            tv_use_coupon_count.setText("无可用");
        }

    }

    @Override
    public void onActionBarClick(View v, int type) {
        if (type == 4) {
            if (tjghMode) {
                DialogUtils.createFullAlertDialog(
                        this,
                        "提示",
                        "选择稍后办理后您可在\"我的订单\"中继续办理",
                        true, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent(ApplyCardInstallWayTJActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        }, "取消", null, null).show();

            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
        } else {
            super.onActionBarClick(v, type);
        }
    }

    @OnClick({R.id.btn_next, R.id.group_address, R.id.group_install_way, R.id.group_promotion, R.id.group_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                presenter.submitOrder(et_channel_code.getText().toString(), et_tuijian.getText().toString(), couponCode, couponDiscountType, couponAmount);
                break;
            case R.id.group_address:
                presenter.selectAddress();
                break;
            case R.id.group_install_way:
                presenter.showInstallWays();
                break;
            case R.id.group_promotion:
                if(!"9".equals(batchOrder.cardTypeNew)) {
                    presenter.openPromotions();
                }
                break;
            case R.id.group_coupon:
                if (orderSubmitted && ChineseTextUtils.isNotBlank(orderInfo.discountType)) {
                    DialogUtils.createAlertDialog(this, "", "已提交订单优惠券不可更改", false, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                } else {
                    if(coupons != null && coupons.size()!=0)showCouponDialog();
                }
        }
    }

    @OnItemClick(R.id.list_channel_code_associate)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.onChannelRecordSelected(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_card_install_way;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so a touch-up there
        // hides the channel suggestions.
        if (event.getAction() == MotionEvent.ACTION_UP && (list_channel_code_associate.getVisibility() == View.VISIBLE)) {
            list_channel_code_associate.setVisibility(View.GONE);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 显示订单配送地址信息
     */
    @Override
    public void showOrderAddress(boolean isPost, String installWayTitle, String installWayInfo, boolean showOrderAddressTitle, PostAddressInfo postAddressInfo) {
        // isPost hides the address group and drops the post address. Otherwise the group is shown
        // and the presenter checks the fields again. For home service with nothing chosen, in tjgh
        // mode or for card type "3", a saved default address in 天津市 (Tianjin) is bound and stored
        // on the service's order, and the next button is enabled.
        BatchApplyCardOrderInfo.InstallWay installWays = presenter.getInstallWay();
        if (isPost) {
            // Setting the parameter to null makes the block below hide the post group.
            postAddressInfo = null;
            mGroupAddress.setVisibility(View.GONE);
            clearField(1);
        } else {
            mGroupAddress.setVisibility(View.VISIBLE);
            updateFieldVisibility(1, showOrderAddressTitle);
            presenter.checkFields();
        }
        mTextAddressInfo.setText(installWayInfo);
        mTextAddressTitle.setText(installWayTitle);
        if (postAddressInfo == null) {
            mGroupPost.setVisibility(View.GONE);
        } else {
            bindPostAddress(postAddressInfo);
            mGroupPost.setVisibility(View.VISIBLE);
        }
        if ("未选择".equals(installWayInfo) && installWays == BatchApplyCardOrderInfo.InstallWay.HOME_SERVICE && (tjghMode || "3".equals(ApplyCardService.getOrderInfo().cardTypeNew))) {
            Context app = LeSuTongApplication.getAppContext();
            // The saved default address is JSON stored under defultAddressInfo and parsed with
            // Gson into a PostAddressInfo.
            String addressInfo = SharedPrefsUtils.getStringWithDefault(app, "defultAddressInfo", "");
            if (ChineseTextUtils.isNotBlank(addressInfo)) {
                Gson gson = new Gson();
                PostAddressInfo accountInfo = gson.fromJson(addressInfo, PostAddressInfo.class);
                if ("天津市".equals(accountInfo.province)) {
                    mGroupPost.setVisibility(View.VISIBLE);
                    mTextAddressInfo.setText("已选择");
                    mTextAddressTitle.setText("安装地址");
                    bindPostAddress(accountInfo);
                    BatchApplyCardOrderInfo orderInfo = ApplyCardService.getOrderInfo();
                    orderInfo.address = accountInfo;
                    ApplyCardService.setOrderInfo(orderInfo);
                    mBtnNext.setClickable(true);
                    mBtnNext.setBackgroundColor(getResources().getColor(R.color.green01));
                }


            }
        }
    }

    /**
     * 显示配送方式
     */
    @Override
    public void showInstallWays(ArrayList<BatchApplyCardOrderInfo.InstallWay> installWays) {
        // Copies the ways without AGENT_POS, so sheet positions match the views built from the
        // same list. Picking business hall for card type "2" while invitationVerified is still
        // true hides the coupon rows and opens the invitation dialog. Any other pick selects the
        // way and reloads coupons unless an activity applies. The OBU fee text is refreshed in
        // both cases.
        this.installWays = new ArrayList<>();
        this.installWays.addAll(installWays);
        this.installWays.remove(BatchApplyCardOrderInfo.InstallWay.AGENT_POS);
        ActionSheet data = new ActionSheet(this);
        data.setCancelableOnTouchMenuOutside(true);
        data.setCancelButtonTitle("取消");
        data.addItems(createInstallWayViews(this.installWays));
        data.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ArrayList<BatchApplyCardOrderInfo.InstallWay> ways = ApplyCardInstallWayTJActivity.this.installWays;
                String version = ApplyCardService.getOrderInfo().cardTypeNew;
                if ("2".equals(version) && ways.get(position) == BatchApplyCardOrderInfo.InstallWay.BUSINESS_HALL && invitationVerified) {
                    group_coupon.setVisibility(View.GONE);
                    group_recommend_code.setVisibility(View.GONE);
                    ll_details.setVisibility(View.GONE);
                    showInvitationCodeDialog(ApplyCardInstallWayTJActivity.this, "确定", "取消", position);
                } else {
                    mTextInstallWayInfo.setText(ways.get(position).alias);
                    presenter.selectInstallWay(ways.get(position));
                    if (!activeCouponEnabled) {
                        loadCouponsForOrder();
                    } else {
                        group_recommend_code.setVisibility(View.VISIBLE);
                    }
                }
                if (batchOrder.payItem != null) {
                    tv_obu_fee.setText(Double.valueOf(CardUtils.formatLongFenToYuan(batchOrder.payItem.obu * vehicleCount))+"");
                }
            }
        });
        data.showMenu();
    }


    @Override
    public void showVehicleInfo(final String titleModel, final String Title) {
        // Shows a one-button dialog with the given title and button text, sized like the
        // invitation dialog. Confirming submits the application with the recommend text and the
        // current coupon values.
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.alert_dialog_layout, null);
        dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        Window window = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        int datalines = (int) (d.getHeight() * 0.28);
        lp.height = datalines;
        int dataWidth = (int) (d.getWidth() * 0.8);
        lp.width = dataWidth;
        window.setAttributes(lp);
        Button okButton = (Button) dialog.findViewById(R.id.BTN_SURE);
        TextView title = (TextView) dialog.findViewById(R.id.tv_title);
        title.setText(Title);
        okButton.setText(titleModel);

        dialog.setCancelable(false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                presenter.submitApplyCard(et_tuijian.getText().toString(), couponCode, couponDiscountType, couponAmount);
            }

        });
    }

    @Override
    public void onVerifyResult(boolean isInstallWayFixed, String installWayInfo, boolean isPostAddressFixed) {
        // A fixed install way makes its row unclickable and grey and clears field 0. Otherwise
        // field 0's visibility follows whether there is install way text. A fixed post address
        // locks and greys the address row in the same way.
        if (isInstallWayFixed) {
            mGroupInstallWay.setClickable(false);
            clearField(0);
            mTextInstallWayTitle.setTextColor(getResources().getColor(R.color.black44));
        } else {
            mTextInstallWayTitle.setTextColor(getResources().getColor(R.color.black));
            updateFieldVisibility(0, !TextUtils.isEmpty(installWayInfo));
        }

        if (isPostAddressFixed) {
            mGroupAddress.setClickable(false);
            mTextAddressTitle.setTextColor(getResources().getColor(R.color.black44));
        } else {
            mTextAddressTitle.setTextColor(getResources().getColor(R.color.black));
        }
        mTextInstallWayInfo.setText(installWayInfo);
    }

    /**
     * 展示网络请求错误信息，并退出当前activity
     */
    @Override
    public void showBusy(boolean skipMainEntry) {
        // Confirming closes the dialog and finishes the activity.
        DialogUtils.createDialogWithNegative(this, "提示", "数据请求失败\n请返回重试或联系客服", false, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        }, null, null, null).show();
    }

    /**
     * Holds the post address views, looked up once by bindPostAddress and reused by later calls.
     */
    public class PostAddressViews {
        TextView title;
        TextView address;
        TextView postCode;
        TextView linkman;
        TextView mobileNo;
        ImageView defaultFlag;
        ImageView selectedFlag;
    }
}
