/*
 * Drives a prize-claim screen. It reads the activity type, amount and card number from the
 * launching Intent, asks the presenter for prize data in onCreate, and fills the form when
 * showAddresses receives it. The user picks a prize from a bottom dialog and chooses hall pickup
 * (receiveType "1") or mail delivery ("2"). Pickup then needs a hall picked from the stock list
 * given to showInvoices; mail needs an address returned through onActivityResult. The flags
 * hallSelected and postageChecked, together with receiveType, decide whether the submit button is
 * checked and clickable, and several callbacks recompute that. On submit the form is URL-encoded
 * into RequestParams and passed to presenter.submitOrder.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.Prize;
import com.ralvano.etc2mobile.data.entity.PrizeInfo;
import com.ralvano.etc2mobile.data.entity.PrizeNum;
import com.ralvano.etc2mobile.data.entity.PrizeStock;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

import contract.PrizePresenterContract;

import app.http.RequestParams;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.presenter2.PrizeOrderPresenter;

import app.session.AppSession;

import app.util.DeviceUtils;
import app.util.DisplayUtils;
import app.util.PopupHelper;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;

import view.ListDataView;

import wheelpicker.OptionsPickerPopup;

/**
 * 领奖页面：选择奖品及领取方式（营业厅预约或邮寄）
 */
public class GetPrizeActivity extends BaseMvpActivity<PrizePresenterContract> implements ListDataView {
    @BindView(R.id.tv_get_prize_area)
    TextView mTvArea;
    @BindView(R.id.tv_get_prize_store)
    TextView mTvPrizeHall;
    @BindView(R.id.tv1_get_prize)
    TextView mTvPost;
    @BindView(R.id.tv2_get_prize)
    TextView mTvByOneSelf;
    @BindView(R.id.tv_prize)
    TextView mTvPrize;
    @BindView(R.id.ll_prize_post)
    LinearLayout mPost;
    @BindView(R.id.ll_prize_oneself)
    LinearLayout mOneSelf;
    @BindView(R.id.rb_by_oneself)
    RadioButton mRbOneSelf;
    @BindView(R.id.rb_post)
    RadioButton mRbPost;
    /**
     * The submit control is a RadioButton; setChecked plus setClickable together stand for its
     * enabled state throughout this class.
     */
    @BindView(R.id.btn_prize_submit_sure)
    RadioButton mBtSubmitSure;
    @BindView(R.id.rb_get_prize_postage)
    CheckBox mCbSubmitSure;//邮费选项
    @BindView(R.id.tv_get_prize_address)
    TextView mTvAddress;
    @BindView(R.id.et_get_prize_name)
    EditText mEtName;
    @BindView(R.id.et_get_prize_number)
    EditText mEtPhoneNumber;
    @BindView(R.id.by_oneself_linearLayout)
    LinearLayout by_oneself_linearLayout;//选择去营业厅兑换的布局
    @BindView(R.id.by_post_linearLayout)
    LinearLayout by_post_linearLayout;//选择通过邮寄方式兑奖的布局
    /**
     * At most one region picker is kept: showRegions dismisses the previous one before creating
     * another, and onDestroy dismisses the last.
     */
    private OptionsPickerPopup optionsPicker;
    /**
     * Set from the address screen's result; when that result carries no address, the label and the
     * consignee fields are cleared instead.
     */
    private PostAddressInfo addressInfo;
    //判断选择的哪种兑换方式，1为去营业厅领取，2为邮寄上门
    private String receiveType = "1";
    //活动类型和数量，由Intent传入
    private String activeType = "";
    /**
     * Like activeType, overwritten in getLayoutId by the entrance extras when fromEntrance is
     * true; a missing extra leaves null.
     */
    private String amount = "";
    private String cardNo;//卡号
    /**
     * Consignee name and phone are filled only in onActivityResult; if no address was ever
     * returned they stay null.
     */
    String consigneeName;// 收货人
    String consigneePhone;// 收货电话
    /**
     * Both are set to the trimmed address label at submit time, and addressText is what gets
     * encoded.
     */
    String addressText;
    String addressInput;
    private boolean fromEntrance = false;//是否从兑奖入口过来
    /**
     * Becomes true only when a hall with stock above zero is tapped, and is reset whenever a
     * different prize is chosen, since hall stock is loaded per prize.
     */
    boolean hallSelected;//选择了营业厅
    /**
     * Mirrors the postage checkbox, but is written only in showLoading.
     */
    boolean postageChecked;//勾选了邮费选项
    /**
     * Shared by the prize dialog and the hall dialog; each opening replaces it, so item listeners
     * dismiss whichever dialog was opened last.
     */
    Dialog dialog;
    View dialogView;
    /**
     * Taken from the first PrizeInfo in showAddresses; null until then.
     */
    List<Prize> prizeList;
    List<PrizeInfo> prizeInfoList = null;
    /**
     * Both come from the first PrizeInfo and are sent with the order, activityName URL-encoded.
     */
    String activeId;
    String activityName;
    String prizeName;
    String prizeId;
    /**
     * Set together with the hall label when a stocked hall is tapped.
     */
    String hallId;
    String hallName;

    /**
     * Hall stock rows for the current prize, replaced by showInvoices and cleared on prize change.
     */
    List<PrizeStock> prizeStockList = null;

    /**
     * 显示奖品列表
     */
    private void showChoosePrizeDialog() {
        // Nothing can be listed before showAddresses has supplied the prizes.
        if (null == prizeList) {
            return;
        }
        dialog = new Dialog(this, R.style.ChoosePrizeDialog);
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_prize, null);
        ListView view = dialogView.findViewById(R.id.lv_choose_prize_dialog);
        Button btnCancle = dialogView.findViewById(R.id.btn_choose_dialog_cancle);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a prize resets the hall choice, because the hall list and its stock
                // belong to the previous prizeId.
                prizeName = prizeList.get(position).prizeName;
                prizeId = prizeList.get(position).id;
                mTvPrize.setText(prizeName);
                //切换奖品，清除已存在的营业厅列表信息
                if (prizeStockList != null) {
                    prizeStockList.clear();
                }
                mTvPrizeHall.setText("选择预约营业厅");
                hallSelected = false;
                // Only hall mode loses its submit state here; in mail mode the button follows the
                // postage flag instead.
                if ("1".equals(receiveType)) {
                    mBtSubmitSure.setChecked(false);
                    mBtSubmitSure.setClickable(false);
                }
                dialog.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // getView below inflates a fresh row for every position and does not reuse convertView.
        view.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                if (null == prizeList) {
                    return 0;
                } else {
                    return prizeList.size();
                }
            }

            @Override
            public Object getItem(int position) {
                return prizeList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View itemView = View.inflate(GetPrizeActivity.this, R.layout.dialog_choose_prize_item, null);
                TextView mName = itemView.findViewById(R.id.tv_dialog_lv_item_name);
                mName.setText(prizeList.get(position).prizeName);
                return itemView;
            }
        });
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams ll = window.getAttributes();
        ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ll.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // An alpha of 0.9 makes the whole dialog window slightly see-through.
        ll.alpha = (float) 0.9;
        int height = DisplayUtils.getScreenHeight(this);
        int width = DisplayUtils.getScreenWidth(this);
        // More than six prizes caps the dialog at 70% of the screen height so the list scrolls: a
        // 2000-pixel screen gives 1400. Six or fewer wrap to content.
        if (prizeList.size() > 6) {
            height = (int) (height * 0.7);
        } else {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // setLayout sets the window size after the attributes above, making the width the full
        // screen width.
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    /**
     * 根据邮费选项更新提交按钮状态
     */
    @Override
    public void showLoading() {
        // Stores the checkbox's current state in postageChecked so showEmptyState and onResume can
        // restore the button from it later.
        if (mCbSubmitSure.isChecked()) {
            postageChecked = true;
            mBtSubmitSure.setClickable(true);
            mBtSubmitSure.setChecked(true);
        } else {
            postageChecked = false;
            mBtSubmitSure.setClickable(false);
            mBtSubmitSure.setChecked(false);
        }
    }

    /**
     * 切换为营业厅预约方式
     */
    @Override
    public void hideLoading() {
        mBtSubmitSure.setText("确定预约");
        mOneSelf.setVisibility(View.VISIBLE);
        mPost.setVisibility(View.GONE);
        mRbOneSelf.setChecked(true);
        mRbPost.setChecked(false);
        mTvByOneSelf.setTextColor(getResources().getColor(R.color.text_selected));
        mTvPost.setTextColor(getResources().getColor(R.color.text_description));
        // Restoring from hallSelected means switching from mail back to pickup keeps an earlier
        // hall choice usable.
        if (hallSelected) {
            mBtSubmitSure.setClickable(true);
            mBtSubmitSure.setChecked(true);
        } else {
            mBtSubmitSure.setClickable(false);
            mBtSubmitSure.setChecked(false);
        }
    }

    /**
     * 切换为邮寄方式
     */
    @Override
    public void showEmptyState() {
        mBtSubmitSure.setText("确定提交");
        // The phone field gets the phone input type each time mail mode is shown.
        mEtPhoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        mOneSelf.setVisibility(View.GONE);
        mPost.setVisibility(View.VISIBLE);
        mRbOneSelf.setChecked(false);
        mRbPost.setChecked(true);
        mTvPost.setTextColor(getResources().getColor(R.color.text_selected));
        mTvByOneSelf.setTextColor(getResources().getColor(R.color.text_description));
        // The button follows the postage state as last recorded by showLoading, not the checkbox
        // directly.
        if (postageChecked) {
            mBtSubmitSure.setClickable(true);
            mBtSubmitSure.setChecked(true);
        } else {
            mBtSubmitSure.setClickable(false);
            mBtSubmitSure.setChecked(false);
        }
    }

    /**
     * 显示所选地区
     */
    @Override
    public void showArea(String msg) {
        mTvArea.setText(msg);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showLong(this, msg);
    }

    // The prize form keeps its own field states in PrizeOrderPresenter; the generic form calls of
    // FormView have nothing to do here.
    @Override
    public void setFieldText(int fieldId, String content) {
    }

    @Override
    public void showOptionSheet(int fieldId, String[] datas) {
    }

    @Override
    public void setExtraViewVisible(int fieldId, boolean visible) {
    }

    @Override
    public void setNextEnabled(boolean available) {
    }


    @Override
    protected PrizePresenterContract createPresenter() {
        return new PrizeOrderPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this reads the launch extras into activeType, amount,
        // cardNo and fromEntrance; onCreate passes activeType and amount to presenter.loadPrizes.
        Intent intent = getIntent();
        activeType = intent.getStringExtra("activeType");
        amount = intent.getStringExtra("amount");
        cardNo = intent.getStringExtra("cardNo");
        fromEntrance = intent.getBooleanExtra("fromEntrance", false);
        // From the prize entrance, the entrance-specific extras replace activeType and amount.
        if (fromEntrance) {
            amount = intent.getStringExtra("amountFromEntrance");
            activeType = intent.getStringExtra("typeFromEntrance");
        }
        return R.layout.activity_get_prize;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // BaseMvpActivity forwards the result to presenter.onActivityResult first.
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; other results pass through untouched.
        if (requestCode == 1 && resultCode == RESULT_OK){
            addressInfo = (PostAddressInfo) data.getSerializableExtra("addressInfo");
            if (addressInfo != null){
                // For these four province values the province is left out of the label, which then
                // reads city, region and address separated by spaces.
                if ("北京市".equals(addressInfo.province)||"天津市".equals(addressInfo.province)||"上海市".equals(addressInfo.province)||"重庆市".equals(addressInfo.province)){
                    mTvAddress.setText(addressInfo.city+" "+addressInfo.region+" "+addressInfo.address);
                }else {
                    mTvAddress.setText(addressInfo.province+" "+addressInfo.city+" "+addressInfo.region+" "+addressInfo.address);
                }
                consigneeName = addressInfo.linkman;
                consigneePhone = addressInfo.telephoneNo;
            }else{
                mTvAddress.setText("");
                consigneeName = null;
                consigneePhone = null;
            }
        }
    }

    @OnClick({R.id.iv_get_prize_area, R.id.btn_prize_submit_sure, R.id.iv_choose_prize, R.id.tv_get_prize_address,
            R.id.tv_prize, R.id.rb_get_prize_postage, R.id.rb_by_oneself, R.id.rb_post, R.id.tv_get_prize_store})
    public void onClick(View view) {
        // One handler serves every bound view and dispatches on its id.
        switch (view.getId()) {
            case R.id.iv_get_prize_area:
                presenter.showRegionPicker();
                break;
            case R.id.iv_choose_prize:
                showChoosePrizeDialog();
                break;
            case R.id.tv_get_prize_address:
                presenter.openAddressList();
                break;
            case R.id.tv_get_prize_store:
                RequestParams params = new RequestParams();
                // Halls are requested only once a prize is chosen, with the prizeId as the only
                // parameter; without a prize the click does nothing.
                if (!StringUtil.isNullOrEmpty(prizeId)) {
                    params.put("prizeId", prizeId);
                    presenter.loadPrizeStock(params);
                }
                break;
            case R.id.tv_prize:
                showChoosePrizeDialog();
                break;
            case R.id.btn_prize_submit_sure:
                // Any exception in this block ends the click without submitting, prints the stack
                // trace and shows a toast. For example, URLEncoder.encode throws on a null consignee name
                // or phone.
                try {
                    if (checkSubmitValid()) {
                        // A null prizeName or activityName makes encode throw here, which ends in
                        // the catch below.
                        String prize_ = URLEncoder.encode(prizeName, "UTF-8");
                        String activeName_ = URLEncoder.encode(activityName, "UTF-8");
                        RequestParams submitParams = new RequestParams();
                        submitParams.put("activeId", activeId);
                        submitParams.put("activeName", activeName_);
                        submitParams.put("prizeName", prize_);
                        submitParams.put("prizeId", prizeId);
                        // If AppSession.accountInfo is null this throws a NullPointerException,
                        // which is also caught below.
                        submitParams.put("gid", AppSession.accountInfo.gid);
                        submitParams.put("operatingSystem", DeviceUtils.getDeviceInfo(LeSuTongApplication.getInstance()).oS);
                        submitParams.put("systemVersion", DeviceUtils.getDeviceInfo(LeSuTongApplication.getInstance()).oSVersion);
                        // deviceInfo joins brand and device with one space.
                        submitParams.put("deviceInfo", DeviceUtils.getDeviceInfo(LeSuTongApplication.getInstance()).brand + " " + DeviceUtils.getDeviceInfo(LeSuTongApplication.getInstance()).device);
                        submitParams.put("cardNo", cardNo);
                        if (receiveType.equals("1")) {
                            // The hall name is read back from its label, which the hall dialog set
                            // to the chosen hall's name.
                            hallName = mTvPrizeHall.getText().toString().trim();
                            String hallName_ = URLEncoder.encode(hallName, "UTF-8");
                            submitParams.put("receiveType", "1");
                            submitParams.put("businessHall", hallName_);
                            submitParams.put("businessHallId", hallId);
                        } else if (receiveType.equals("2")) {
                            // Mail mode sends the displayed address label rather than
                            // addressInfo's fields; the consignee name and phone come from
                            // onActivityResult.
                            addressInput = mTvAddress.getText().toString().trim();
                            addressText = addressInput;
                            String lName_ = URLEncoder.encode(consigneeName, "UTF-8");
                            String lPhone_ = URLEncoder.encode(consigneePhone, "UTF-8");
                            String lAddress_ = URLEncoder.encode(addressText, "UTF-8");
                            submitParams.put("receiveType", "2");
                            submitParams.put("consigneeName", lName_);
                            submitParams.put("consigneeMobile", lPhone_);
                            submitParams.put("consigneeAddress", lAddress_);
                        }
                        presenter.submitOrder(submitParams);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showLong(this, "提交失败，请检查领奖信息是否完整");
                }
                break;
            // Postage clicks go to the presenter; postageChecked itself changes only in
            // showLoading.
            case R.id.rb_get_prize_postage:
                presenter.onSelectorClick();
                break;
            case R.id.rb_by_oneself:
                // receiveType is set before the presenter call so submit, checkSubmitValid and
                // onResume see the new mode.
                receiveType = "1";
                presenter.selectSelfPickup();
                break;
            case R.id.rb_post:
                receiveType = "2";
                presenter.selectPostDelivery();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the presenter for the prize data using the activity type and amount from the launch
        // extras.
        presenter.loadPrizes(activeType, amount);
    }

    @Override
    protected void onDestroy() {
        // Dismissing the region popup keeps it from outliving the activity window.
        if (optionsPicker != null) optionsPicker.dismiss();
        super.onDestroy();
    }

    /**
     * 自定义判断提交状态
     *
     * @return 提交状态
     */
    public boolean checkSubmitValid() {
        // recipient holds the chosen prize name, not a person.
        String recipient = mTvPrize.getText().toString().trim();
        // Mail mode needs a prize and a non-empty address label; the consignee fields are not
        // checked here.
        if (receiveType.equals("2")) {
            String address = mTvAddress.getText().toString().trim();
            if (TextUtils.isEmpty(recipient)) {
                ToastUtil.showLong(this, "请选择您想要的活动奖品");
                return false;
            } else if (TextUtils.isEmpty(address)) {
                ToastUtil.showLong(this, "请您输入收货人地址");
                return false;
            }
            return true;
        } else if (receiveType.equals("1")) {
            // Hall mode checks only hallSelected; a hall can only be chosen through the stock
            // list, which is requested only when a prizeId exists.
            if (hallSelected) {
                return true;
            } else {
                ToastUtil.showLong(this, "请您选择预约营业厅");
            }
        }
        // Any other receiveType value fails without a message.
        return false;
    }

    @Override
    public void showRegions(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items) {
        // An earlier picker is dismissed first so only one is on screen.
        if (optionsPicker != null) {
            optionsPicker.dismiss();
        }
        optionsPicker = new OptionsPickerPopup(this);
        optionsPicker.setBackgroundDrawable(new ColorDrawable(0xb0000000));//半透明黑色背景
        optionsPicker.setLinkedPicker(options1Items, options2Items, options3Items, true);
        optionsPicker.showAtLocation(myActionBar, Gravity.BOTTOM, 0, 0);
        // The activity is dimmed to 0.7 alpha while the picker is open, and the dismiss listener
        // restores 1.
        PopupHelper.setWindowAlpha(getWindow(), 0.7f);
        optionsPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupHelper.setWindowAlpha(getWindow(), 1f);
            }
        });
        optionsPicker.setOnoptionsSelectListener(new OptionsPickerPopup.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The three selected indices go to the presenter; the area label is set through
                // showArea.
                presenter.onRegionSelected(options1, option2, options3);
            }
        });
    }

    @Override
    public void onCodeMessage(int code, String msg) {

    }

    @Override
    public void onCodesReceived(int total, String[] datas) {

    }

    @Override
    public void showAddresses(List data) {
        // Receives PrizeInfo rows; only the first row is used, and a null or empty list changes
        // nothing.
        if (null != data && data.size() > 0) {
            prizeInfoList = data;
            // The first row's receiveType picks the mode: "1" shows only the pickup layout, "2"
            // only the mail layout, and null or anything else shows both with pickup preselected.
            if (prizeInfoList.get(0).getReceiveType() != null && prizeInfoList.get(0).getReceiveType().equals("1")) {
                receiveType = "1";
                presenter.selectSelfPickup();
                by_oneself_linearLayout.setVisibility(View.VISIBLE);
                by_post_linearLayout.setVisibility(View.GONE);
                mBtSubmitSure.setText("确定预约");
            } else if (prizeInfoList.get(0).getReceiveType() != null && prizeInfoList.get(0).getReceiveType().equals("2")) {
                receiveType = "2";
                presenter.selectPostDelivery();
                by_post_linearLayout.setVisibility(View.VISIBLE);
                by_oneself_linearLayout.setVisibility(View.GONE);
                mBtSubmitSure.setText("确定提交");
            } else {
                receiveType = "1";
                presenter.selectSelfPickup();
                by_oneself_linearLayout.setVisibility(View.VISIBLE);
                by_post_linearLayout.setVisibility(View.VISIBLE);
                mBtSubmitSure.setText("确定预约");
            }
            // The first prize is preselected, so the first row's prize list must hold at least one
            // entry or get(0) throws.
            prizeList = prizeInfoList.get(0).getPrizeList();
            prizeName = prizeList.get(0).prizeName;
            prizeId = prizeList.get(0).id;
            mTvPrize.setText(prizeName);
            activityName = prizeInfoList.get(0).getActivityName();
            activeId = prizeInfoList.get(0).getActiveId();
        }
    }

    @Override
    public void showInvoices(List data) {
        // Receives PrizeStock rows, one per hall for the current prize; a null or empty list shows
        // no dialog.
        if (data == null || data.size() <= 0) {
            return;
        }
        prizeStockList = data;
        dialog = new Dialog(this, R.style.ChoosePrizeDialog);
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_prize, null);
        ListView view = dialogView.findViewById(R.id.lv_choose_prize_dialog);
        Button btnCancle = dialogView.findViewById(R.id.btn_choose_dialog_cancle);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stock is read from the first entry of the hall's prize list, cast to PrizeNum; a
                // hall with zero or less shows a toast and the dialog stays open.
                int num = ((PrizeNum) prizeStockList.get(position).getPrizeList().get(0)).getNum();
                if (num <= 0) {
                    ToastUtil.showLong(GetPrizeActivity.this, "当前营业厅库存不足，请更换其他营业厅");
                } else {
                    mTvPrizeHall.setText(prizeStockList.get(position).getHallName());
                    hallId = prizeStockList.get(position).getHallId();
                    // Picking a stocked hall enables submit directly, whichever receive mode is
                    // active.
                    mBtSubmitSure.setClickable(true);
                    mBtSubmitSure.setChecked(true);
                    hallSelected = true;
                    dialog.dismiss();
                }
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                if (null == prizeStockList) {
                    return 0;
                } else {
                    return prizeStockList.size();
                }
            }

            @Override
            public Object getItem(int position) {
                return prizeStockList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Unlike the prize dialog, rows are recycled through convertView with a holder
                // kept in the view tag.
                PrizeStockHolder prizeStockHolder;
                if (convertView == null) {
                    convertView = View.inflate(GetPrizeActivity.this, R.layout.dialog_choose_prize_item, null);
                    prizeStockHolder = new PrizeStockHolder();
                    prizeStockHolder.nameView = convertView.findViewById(R.id.tv_dialog_lv_item_name);
                    prizeStockHolder.countView = convertView.findViewById(R.id.tv_dialog_lv_item_num);
                    convertView.setTag(prizeStockHolder);
                } else {
                    prizeStockHolder = (PrizeStockHolder) convertView.getTag();
                }
                // Visibility, colour and text are set on every bind so a recycled row never keeps
                // another hall's stock label.
                prizeStockHolder.countView.setVisibility(View.VISIBLE);
                int num = ((PrizeNum) prizeStockList.get(position).getPrizeList().get(0)).getNum();
                if (num > 0) {
                    prizeStockHolder.countView.setTextColor(getResources().getColor(R.color.green01));
                    prizeStockHolder.countView.setText("有库存");
                } else {
                    prizeStockHolder.countView.setTextColor(getResources().getColor(R.color.prize_item_text_color1));
                    prizeStockHolder.countView.setText("无库存");
                }
                prizeStockHolder.nameView.setText(prizeStockList.get(position).getHallName());
                return convertView;
            }
        });
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams ll = window.getAttributes();
        ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ll.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ll.alpha = (float) 0.9;
        int height = DisplayUtils.getScreenHeight(this);
        int width = DisplayUtils.getScreenWidth(this);
        // The same six-row rule as the prize dialog: seven halls or more cap the height at 70% of
        // the screen.
        if (prizeStockList.size() > 6) {
            height = (int) (height * 0.7);
        } else {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    /**
     * Caches the two row views so recycled rows skip findViewById.
     */
    class PrizeStockHolder {
        TextView nameView;
        TextView countView;
    }

    @Override
    public void onFlagChanged(int position, boolean checked) {

    }

    @Override
    public void onToggled(boolean on) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the submit button for the current mode, for example after returning from the
        // address screen, where mail mode again follows postageChecked; any other receiveType
        // leaves the button unchanged.
        if ("1".equals(receiveType)) {
            if (hallSelected) {
                mBtSubmitSure.setChecked(true);
                mBtSubmitSure.setClickable(true);
            } else {
                mBtSubmitSure.setChecked(false);
                mBtSubmitSure.setClickable(false);
            }
        } else if ("2".equals(receiveType)) {
            if (postageChecked) {
                mBtSubmitSure.setChecked(true);
                mBtSubmitSure.setClickable(true);
            } else {
                mBtSubmitSure.setChecked(false);
                mBtSubmitSure.setClickable(false);
            }
        }
    }
}
