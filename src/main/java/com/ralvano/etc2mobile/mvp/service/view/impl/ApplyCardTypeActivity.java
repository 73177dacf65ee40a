/*
 * Drives the first step of a card application: the user picks a new application or adding a card
 * to an existing account, plus vehicle type and account holder type. On the add-card path it loads
 * the user's cards, fills the card field and looks up the stored phone number. Next step then
 * checks the card's status, requests a registration token and submits the phone number, then opens
 * SMS verification. A successful verification, or the new-application path directly, loads the
 * apply configuration, creates an order and opens the car-info screen. Choices are written to
 * SharedPrefsUtils; the card lists and registTokenId are shared between the network callbacks.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.ApplyCardConfigInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.CardStatusInfo;
import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.UserBaseInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.special.view.impl.SpecialVerifySmsCodeActivity;
import com.ixvedor.mobile.R;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.ui.base.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

import app.util.ChineseTextUtils;
import app.util.CommonUtils;
import app.util.DesCipher;
import app.util.NetworkUtils;
import app.util.SharedPrefsUtils;
import app.util.ToastUtil;

import adapter.AccountListAdapter;
import adapter.ViewHolder;

import app.base.BasePresenter2;

public class ApplyCardTypeActivity extends BaseMvpActivity<BasePresenter2> {

    @BindView(R.id.rg_new_apply_type)
    RadioGroup rg_new_apply_type;
    @BindView(R.id.rg_car_type)
    RadioGroup rg_car_type;
    @BindView(R.id.rg_accout_holder_type)
    RadioGroup rg_accout_holder_type;
    @BindView(R.id.rl_account_holder_type)
    RelativeLayout rl_account_holder_type;

    @BindView(R.id.new_car_next_step)
    Button new_car_next_step;

    @BindView(R.id.ll_already_apply_card)
    LinearLayout ll_already_apply_card;
    @BindView(R.id.ll_phone_number)
    LinearLayout ll_phone_number;
    @BindView(R.id.et_alreay_apply_card)
    EditText et_alreay_apply_card;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;


    @BindView(R.id.list_etc_card)
    ListView list_etc_card;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.iv_delete_phone)
    ImageView mIvDelete_phone;

    /**
     * 0 for a new application, 1 for adding a card, set by onClick; next step persists it and uses
     * it to pick the check-status path or the direct order path.
     */
    private int applyType;
    /**
     * 0 for a car, 1 for a truck; each change also rewrites the "feeOption" preference ("KC" or
     * "HC").
     */
    private int carType;
    /**
     * 0 for personal, 1 for enterprise, set only by onClick and persisted on next step.
     */
    private int accountHolderType;


    //缓存eitText内容和列表数据
    ArrayList<String> filteredCardNos = new ArrayList<String>();
    /**
     * cardNos and accountNos are filled together in loadEtcCards, so the same index refers to the
     * same card in both lists; filteredCardNos holds the subset currently shown in list_etc_card.
     */
    private ArrayList<String> cardNos = new ArrayList<String>();
    private ArrayList<String> accountNos = new ArrayList<String>();

    /**
     * Keeps loadEtcCards from appending the card list again each time the add-card option is
     * chosen; it is cleared only after a non-empty list arrives.
     */
    private boolean firstLoad = true;
    /**
     * Set by requestRegistToken and sent as a header by registerMobile, so the token request must
     * finish before the mobile is submitted.
     */
    private String registTokenId;

    /**
     * Filters the dropdown by prefix as the card field changes and toggles the clear icon and the
     * next-step button.
     */
    private TextWatcher cardNoWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With an empty field, the filter is reset to the full list and the whole list is
            // shown again.
            if (s == null || s.length() == 0) {
                filteredCardNos.clear();
                filteredCardNos.addAll(cardNos);
                showCardList(cardNos);

                mIvDelete.setVisibility(View.GONE);
                new_car_next_step.setEnabled(false);
                new_car_next_step.setClickable(false);
                return;
            }
            mIvDelete.setVisibility(View.VISIBLE);
            new_car_next_step.setEnabled(true);
            new_car_next_step.setClickable(true);
            filteredCardNos.clear();
            // Keeps every card that starts with the typed text; e.g. with cards "11112222" and
            // "11113333", typing "1111" keeps both and "11112" keeps only the first.
            for (String cardNo : cardNos) {
                if (cardNo.startsWith(s.toString())) {
                    filteredCardNos.add(cardNo);
                }
            }
            // When the text equals the only remaining match, such as "11112222" in that example,
            // the choice is complete, so the list is hidden instead of showing one identical row.
            if (filteredCardNos.size() == 1 && filteredCardNos.get(0).equals(s.toString())) {
                list_etc_card.setVisibility(View.GONE);
            } else {
                showCardList(filteredCardNos);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // afterTextChanged runs after onTextChanged, so this check of both fields decides the
            // final button state and overrides the enable set above.
            if (ChineseTextUtils.isNotBlank(et_alreay_apply_card.getText().toString()) &&
                    ChineseTextUtils.isNotBlank(et_phone_number.getText().toString())) {
                new_car_next_step.setEnabled(true);
                new_car_next_step.setClickable(true);
            } else {
                new_car_next_step.setEnabled(false);
                new_car_next_step.setClickable(false);
            }
        }

    };
    /**
     * Toggles the phone clear icon; as in cardNoWatcher, afterTextChanged makes the button depend
     * on both fields being non-blank.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s == null || s.length() == 0) {
                mIvDelete_phone.setVisibility(View.GONE);
                new_car_next_step.setEnabled(false);
                new_car_next_step.setClickable(false);
                return;
            }
            mIvDelete_phone.setVisibility(View.VISIBLE);
            new_car_next_step.setEnabled(true);
            new_car_next_step.setClickable(true);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ChineseTextUtils.isNotBlank(et_alreay_apply_card.getText().toString()) &&
                    ChineseTextUtils.isNotBlank(et_phone_number.getText().toString())) {
                new_car_next_step.setEnabled(true);
                new_car_next_step.setClickable(true);
            } else {
                new_car_next_step.setEnabled(false);
                new_car_next_step.setClickable(false);
            }
        }

    };


    /**
     * Looks up the mobile number for the card at index in cardNos, using the accountNos entry at
     * the same index, and writes it into the phone field when the response arrives.
     */
    private void fetchPhoneByIndex(int index) {
        if (cardNos == null || cardNos.size() == 0) {
            return;
        }
        String accountNo;
        String cardNetNoAndNo = cardNos.get(index);
        // The stored entry is network number followed by card number, so an entry needs at least
        // 20 characters: characters 0–3 become cardNetNo and 4–19 become cardNo.
        String cardNetNo = cardNetNoAndNo.substring(0, 4);
        String cardNo = cardNetNoAndNo.substring(4, 20);
        if (accountNos == null || accountNos.size() == 0) {
            return;
        }
        accountNo = accountNos.get(index);
        mIvDelete_phone.setVisibility(View.VISIBLE);
        showLoading();
        RequestParams params = new RequestParams();
        // All three values go through DesCipher.encryptUrlSafe with the key from
        // NativeUtils.getSecretKey before being sent.
        params.put("cardNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), cardNo));
        params.put("accountNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), accountNo));
        params.put("cardNetNo",DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(),cardNetNo));
        HttpRequestDao.get2(this, ApiUrls.USER_BASE_INFO, params, new ResponseObjectCallback<UserBaseInfo>(UserBaseInfo.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo,
                                       UserBaseInfo response) {
                hideLoading();
                if (response != null) {
                    // Setting the text fires phoneWatcher, which refreshes the clear icon and the
                    // next-step button.
                    et_phone_number.setText(response.mobileNo);
                } else {
                    et_phone_number.setText("");
                }
            }
        });
    }


    /**
     * 请求registTokenId
     *
     * @param cardNo
     */
    private void requestRegistToken(final String cardNo) {
        // Without a network the request is skipped after a toast, so registTokenId and the stored
        // card number stay unchanged.
        if (!NetworkUtils.isNetworkAvailable(app)) {
            ToastUtil.showLong(app, "网络未连接，请检查网络");
            return;
        }
        showLoadingDialog("正在加载，请稍后", false);
        RequestParams params = new RequestParams();
        params.put("etcCardNo", cardNo);
        HttpRequestDao.get2(app, ApiUrls.REGIST_TOKEN, params, new ResponseObjectCallback<HashMap>(
                HashMap.class) {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                   Throwable error) {
                hideLoading();
                ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo,
                                       HashMap response) {
                hideLoading();
                // Codes 0 and 4006 both take the token and continue to mobile registration; the
                // listed codes 4003–4005 only show a message, and any other code shows the generic
                // failure.
                switch (errorInfo.errorCode) {
                    case 0:// 请求成功
                    case 4006:
                        registTokenId = (String) response.get("registTokenId");
                        // Runs only after registTokenId is assigned, because registerMobile reads
                        // that field into its header; the user name is always passed as empty
                        // here.
                        registerMobile(et_phone_number.getText().toString(),"");
                        // Saves the card number that was just accepted under "addCardNumber" in
                        // shared preferences.
                        SharedPrefsUtils.putString(LeSuTongApplication.d(),"addCardNumber",et_alreay_apply_card.getText().toString());
                        break;
                    case 4003:// 无效的速通卡
                        ToastUtil.showLong(app, "无效的速通卡");
                        break;
                    case 4004:
                        ToastUtil.showLong(app, "请输入低碳畅行卡号");
                        break;
                    case 4005:
                        ToastUtil.showLong(app, "速通卡格式不正确");
                        break;
                    default:
                        ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
                        break;
                }
            }
        });
    }

    /**
     * 提交手机号，成功后进入短信验证
     */
    private void registerMobile(final String mobile, String userName) {
        if (!NetworkUtils.isNetworkAvailable(app)) {
            ToastUtil.showLong(app, "网络未连接，请检查网络");
            return;
        }
        showLoadingDialog("正在加载，请稍后", false);
        RequestParams registMobileParam = new RequestParams();
        registMobileParam.put("mobileNo", mobile);
        registMobileParam.put("etcUserName", userName);
        // Sends the token from requestRegistToken as a request header rather than a parameter.
        registMobileParam.putHeader("registTokenId", registTokenId);

        HttpRequestDao.post(app, ApiUrls.REGIST_MOBILE, registMobileParam,
                new ResponseObjectCallback<Object>(Object.class) {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                           Throwable error) {
                        hideLoading();
                        ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode,
                                               Header[] headers, ErrorInfo errorInfo, Object response) {
                        hideLoading();
                        switch (errorInfo.errorCode) {
                            // Only code 0 moves on to SMS verification; 4006 shows the server's
                            // own message instead of a fixed text.
                            case 0:
                                startSmsVerify(mobile);
                                break;
                            case 4004:
                                ToastUtil.showLong(app, "手机号和用户名不能同时为空");
                                break;
                            case 4005:
                                ToastUtil.showLong(app, "手机号格式不正确");
                                break;
                            case 4006:
                                ToastUtil.showLong(app, errorInfo.errorInfo);
                                break;
                            default:
                                ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
                                break;
                        }
                    }
                });
    }


    /**
     * Fetches the user's cards, pre-fills the card field with the first one and looks up its phone
     * number.
     */
    public void loadEtcCards() {
        if (!NetworkUtils.isNetworkAvailable(app)) {
            ToastUtil.showLong(app, "网络未连接，请检查网络");
            return;
        }
        showLoadingDialog("正在加载，请稍后", true);
        HttpRequestDao.getWithoutParams(this, ApiUrls.ETC_CARD_LIST, new ResponseListCallback<ETCCardInfo>(ETCCardInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, List<ETCCardInfo> response) {
                hideLoading();
                if (errorInfo.errorCode == 0) {
                    if (response != null && response.size() > 0) {
                        // The displayed number is cardNetNo followed by cardNo, the same form
                        // stored in cardNos and split again in fetchPhoneByIndex.
                        String cardNo = response.get(0).cardNetNo + response.get(0).cardNo;
                        // setText fires cardNoWatcher at once; on the first load cardNos is still
                        // empty at that point, so the filter finds no entries.
                        et_alreay_apply_card.setText(cardNo);
                        et_alreay_apply_card.setSelection(et_alreay_apply_card.getText().length());


                        // On later loads the field is still reset to the first card, but the lists
                        // are not appended again.
                        if (firstLoad) {
                            for (ETCCardInfo etcCardInfo : response) {
                                cardNos.add(etcCardInfo.cardNetNo + etcCardInfo.cardNo);
                                accountNos.add(etcCardInfo.accountNo);
                            }
                        }
                        firstLoad = false;
                    }
                    // Also runs on an empty response; fetchPhoneByIndex then returns at once
                    // because cardNos is empty.
                    fetchPhoneByIndex(0);
                } else {
                    ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
                }
            }
        });

    }

    //传手机号加载toosmsverify界面
    public void startSmsVerify(String phoneNumber) {
        // Request code 101 is what onActivityResult checks before creating the order.
        startActivityForResult(SpecialVerifySmsCodeActivity.createIntent(this, phoneNumber,0), 101);
    }

    private AccountListAdapter<String> cardAdapter;

    /**
     * Creates the adapter once and reuses it, so later calls only swap the data; the list is
     * always made visible, even for an empty list.
     */
    public void showCardList(List<String> cardNoList) {
        if (cardAdapter == null) {
            cardAdapter = new AccountListAdapter<String>(app, R.layout.item_recharge_etc_card_list) {
                @Override
                protected void convert(ViewHolder viewHolder, String item) {
                    viewHolder.setText(R.id.tv_account_name, item);
                }
            };
            list_etc_card.setAdapter(cardAdapter);
        }
        cardAdapter.setData(cardNoList);
        list_etc_card.setVisibility(View.VISIBLE);
    }

    /**
     * 检查是否可以加办
     */
    public void checkCardStatus() {

        if (!NetworkUtils.isNetworkAvailable(app)) {
            ToastUtil.showLong(app, "网络未连接，请检查网络");
            return;
        }
        showLoadingDialog("正在加载，请稍后", false);
        RequestParams solveParams = new RequestParams();
        // Unlike fetchPhoneByIndex, the card number is sent here as typed, without encryption.
        solveParams.put("cardNo", et_alreay_apply_card.getText().toString());
        HttpRequestDao.post(this, ApiUrls.CARD_STATUS, solveParams, new ResponseObjectCallback<CardStatusInfo>(CardStatusInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                Toast.makeText(ApplyCardTypeActivity.this, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, CardStatusInfo response) {
                hideLoading();
                if (errorInfo.errorCode == 0 && response != null) {
                    // The card may be added only when errorCode is 0 and the response has a
                    // non-blank username and a status of exactly "1"; anything else shows a toast.
                    if (ChineseTextUtils.isNotBlank(response.status) && ChineseTextUtils.isNotBlank(response.username)
                            && "1".equals(response.status)) { // 当前用户可加办
                        //请求registTokenId
                        requestRegistToken(et_alreay_apply_card.getText().toString());
                    } else {
                        ToastUtil.showLong(app, "当前卡暂不可加办");
                    }
                } else {
                    // Non-zero codes and a null body both show the server's message.
                    ToastUtil.showLong(app, errorInfo.errorInfo);
                }
            }
        });
    }


    @Override
    protected BasePresenter2 createPresenter() {
        return new BasePresenter2<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_card_type;
    }


    @Override
    protected void initData() {

        // The watchers are attached here, so text set before initData does not update the button
        // or the list.
        et_alreay_apply_card.addTextChangedListener(cardNoWatcher);
        et_phone_number.addTextChangedListener(phoneWatcher);
        CommonUtils.hideSoftKeyboard(et_alreay_apply_card);
        CommonUtils.hideSoftKeyboard(et_phone_number);
        list_etc_card.setOnItemClickListener(new AccountListItemClickListener());
        // Starts the fee option as "KC", matching carType's default of 0 (car) before any radio
        // button is tapped.
        SharedPrefsUtils.putString(this,"feeOption","KC");
    }

    /**
     * Maps a tap on the filtered list back to the full list so the phone lookup uses the matching
     * accountNos entry.
     */
    class AccountListItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 列表显示的是筛选后的卡号，需换算回完整列表中的下标
            fetchPhoneByIndex(cardNos.indexOf(filteredCardNos.get(position)));
            // The list is hidden before setText; the watcher may show it again if other cards
            // share the chosen number as a prefix.
            list_etc_card.setVisibility(View.GONE);
            et_alreay_apply_card.setText(filteredCardNos.get(position));
            et_alreay_apply_card.setSelection(et_alreay_apply_card.getText().length());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the SMS screen started with code 101 creates the order; a
        // cancel does nothing.
        if (requestCode == 101 && resultCode == RESULT_OK) {//加办短信验证通过
            createApplyOrder();
        }
    }

    /**
     * 加载申办配置，获取新订单，进入车辆信息
     */
    private void createApplyOrder() {
        // The dialog stays up across both requests and is hidden on each failure path and after
        // the second response.
        showLoadingDialog("正在加载，请稍后", false);
        ApplyCardService.initConfigInfo(this, null, new ResponseObjectCallback<ApplyCardConfigInfo>(ApplyCardConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, ApplyCardConfigInfo configInfo) {
                // A configuration error stops the chain before any order is requested.
                if (errorInfo.errorCode != 0) {
                    hideLoading();
                    ToastUtil.showLong(app, errorInfo.errorInfo);
                    return;
                }
                ApplyCardService.createNewOrder(ApplyCardTypeActivity.this, new ResponseObjectCallback<HashMap>(HashMap.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        hideLoading();
                        ToastUtil.showLong(app, "获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap response) {
                        hideLoading();
                        if (errorInfo.errorCode == 0 && response != null) {
                            // String.valueOf turns a missing key into the text "null" rather than
                            // throwing.
                            BatchApplyCardOrderInfo order = ApplyCardService.createNewOrder(String.valueOf(response.get("orderNo")),
                                    String.valueOf(response.get("createTime")));
                            // The order is stored in ApplyCardService before the car-info screen
                            // opens with it.
                            ApplyCardService.setOrderInfo(order);
                            launch(ApplyEditCarInfoActivity.getLaunchIntent(ApplyCardTypeActivity.this, order));
                        } else {
                            ToastUtil.showLong(app, errorInfo.errorInfo);
                        }
                    }
                });
            }
        });
    }

    @OnClick({R.id.iv_delete, R.id.iv_delete_phone, R.id.new_car_next_step, R.id.rb_car, R.id.rb_truck, R.id.rb_personal, R.id.rb_enterprise, R.id.rg_add_card, R.id.rg_new_account, 2131296924})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_truck://卡车
                carType = 1;
                SharedPrefsUtils.putString(this,"feeOption","HC");
                break;
            case R.id.rb_car://小车
                carType = 0;
                SharedPrefsUtils.putString(this,"feeOption","KC");
                break;
            case R.id.rb_personal://个人
                accountHolderType = 0;
                break;
            case R.id.rb_enterprise://企业
                accountHolderType = 1;
                break;
            // The new-application path needs no card or phone, so the button is enabled without
            // any input check.
            case R.id.rg_new_account://新办
                applyType = 0;
                ll_already_apply_card.setVisibility(View.GONE);
                ll_phone_number.setVisibility(View.GONE);
                list_etc_card.setVisibility(View.GONE);
                new_car_next_step.setEnabled(true);
                new_car_next_step.setClickable(true);
                break;
            case R.id.rg_add_card://加办
                applyType = 1;
                ll_already_apply_card.setVisibility(View.VISIBLE);
                ll_phone_number.setVisibility(View.VISIBLE);
                // The button state is recomputed because the fields may still hold text from an
                // earlier add-card visit.
                if (ChineseTextUtils.isNotBlank(et_alreay_apply_card.getText().toString()) &&
                        ChineseTextUtils.isNotBlank(et_phone_number.getText().toString())) {
                    new_car_next_step.setEnabled(true);
                    new_car_next_step.setClickable(true);
                } else {
                    new_car_next_step.setEnabled(false);
                    new_car_next_step.setClickable(false);
                }
                // Called every time add-card is chosen; firstLoad keeps repeated calls from
                // duplicating cardNos.
                loadEtcCards();

                break;
            case R.id.iv_delete://删除卡号
                // Clearing the field fires cardNoWatcher, which shows the full list and disables
                // the button.
                et_alreay_apply_card.setText("");
                break;
            case R.id.iv_delete_phone://删除手机号
                et_phone_number.setText("");
                break;
            case R.id.new_car_next_step://下一步
                // Re-checks the add-card fields here because the button can be enabled by the
                // new-application path and then stay clickable.
                if (applyType == 1 && (TextUtils.isEmpty(et_alreay_apply_card.getText().toString()) || TextUtils.isEmpty(et_phone_number.getText().toString()))) {
                    Toast.makeText(this,"请输入完整信息",Toast.LENGTH_SHORT).show();
                    return;
                }

                // All three choices are saved before either path runs, so later screens can read
                // them.
                SharedPrefsUtils.putInt(LeSuTongApplication.d(),"applyType",applyType);
                SharedPrefsUtils.putInt(LeSuTongApplication.d(),"carType",carType);
                SharedPrefsUtils.putInt(LeSuTongApplication.d(),"accountHolderType",accountHolderType);

                // Add-card goes through status check, token, mobile and SMS verification before
                // the order is created; a new application creates it at once.
                if (applyType == 1) {
                    checkCardStatus();
                } else {
                    createApplyOrder();
                }
                break;
            default:
                break;
        }
    }


}
