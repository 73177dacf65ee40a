/*
 * Drives one step of a card application: the user picks a withholding bank, enters a card number,
 * requests an SMS code, and submits a second validation before moving on. When the view is ready,
 * bank names and codes load into two maps that the bank picker reads. The chosen code and name are
 * stored as tags on the bank view and read back by the protocol link, the code request and the
 * submit handlers. The code request records the card number and the returned accountType. Submit
 * refuses unless the card number still matches and accountType is non-negative. A negative bank
 * code opens a separate binding activity, and its return triggers a lookup that fills in the card
 * number; on success the order is saved through ApplyCardService and handed to the next step.
 */
package com.ralvano.etc2mobile.module.card;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralvano.etc2mobile.core.MultiFragment;
import com.ralvano.etc2mobile.core.bean.OptionMap;
import com.ralvano.etc2mobile.core.json.JsonArray;
import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.module.common.FragSwipeRefreshWebView;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.config.AppConfig;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.request.AuthorizedRequest;
import app.net.request.ErrorCodeResponseHandler;
import app.picker2.ActionSheetHelper;
import app.util.DesCipher;
import app.util.ToastUtil;

@SuppressLint("NonConstantResourceId")
public class FragApplyEditCard_Hebei_Step4 extends MultiFragment implements View.OnClickListener {

    /**
     * Maps the four-digit ErrorCode strings nested in response data to user-facing messages. Both
     * validation callbacks use it only when the response carries no ErrorMessage of its own, and
     * codes not listed fall back to the generic unknown-error text.
     */
    private final static JsonObject errorMessages = new JsonObject();

    static {
        errorMessages.put("3901", "银行卡号不存在");
        errorMessages.put("3902", "此银行卡状态不正常");
        errorMessages.put("3903", "该银行卡不支持签约ETC业务");
        errorMessages.put("3904", "此银行卡余额不足");
        errorMessages.put("3905", "该银行卡已签约ETC业务");
        errorMessages.put("3906", "今日短信验证码请求次数超限");
        errorMessages.put("3907", "不允许绑定非车主本人的银行卡，请更换银行卡号");
        errorMessages.put("3908", "银行拒绝连接");
        errorMessages.put("3909", "客户未在银行留存手机号码");
        errorMessages.put("3910", "订单号无效，请重新发送（订单号已存在解约，使用重复订单号签约）");
        errorMessages.put("3911", "验证码校验失败");
        errorMessages.put("3912", "校验未通过不允许签约（一次校验或二次校验未通过就发起签约）");
        errorMessages.put("3913", "通讯异常或系统错误");
        errorMessages.put("3914", "已解约或正在解约中");
        errorMessages.put("3915", "该银行卡未激活");
        errorMessages.put("3916", "银行卡非法");
        errorMessages.put("3917", "卡号不能为空");
        errorMessages.put("3918", "手机号码不符");
        errorMessages.put("3919", "证件号码与卡不一致");
        errorMessages.put("3920", "车牌号码长度错");
        errorMessages.put("3921", "验证码发送失败");
        errorMessages.put("3922", "姓名与银行卡号不符");
        errorMessages.put("8888", "发行服务扣款签约失败");
        errorMessages.put("9999", "未知错误");
    }

    /**
     * Keys are the display names shown in the bank picker, and values are the server codes read
     * back with optInt, so a negative code can be detected after a pick. Duplicate names overwrite
     * earlier codes.
     */
    private final OptionMap bankCodeByName = new OptionMap(); // 银行名称到代码的映射
    /**
     * Reverse lookup, queried with the sign-stripped code string, so the name found is whatever
     * the server registered under the positive form of the code.
     */
    private final OptionMap bankNameByCode = new OptionMap(); // 银行代码到名称的映射
    private final ActionSheetHelper bankPicker = new ActionSheetHelper();
    private BatchApplyCardOrderInfo batchOrderInfo;
    /**
     * Holds -1 until a code is requested, then the server's value (-2 if absent), and it is reset
     * to -2 when the countdown expires. submitStep4 only proceeds when it is zero or more.
     */
    private int accountType = -1; // -1代表未发送验证码, 小于0代表验证码无效

    /**
     * Compared in submitStep4 with the current card field, so a code is only accepted for the
     * exact number it was requested for.
     */
    private String verifiedCardNo = ""; // 最近一次请求验证码时的卡号

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        contentView.findViewOfType(R.id.action_bar, MyActionBar.class).setOnActionBarClickListener(this);
        contentView.findView(R.id.next).setOnClickListener(this);
        contentView.findView(R.id.view_bank_type).setOnClickListener(this); // 展开银行选择
        contentView.findView(R.id.btn_bank_verify_code).setOnClickListener(this); // 获取银行验证码

        contentView.findView(R.id.view_protocol_accept).setOnClickListener(this);
        contentView.findView(R.id.view_protocol_link).setOnClickListener(this);

        // The order must arrive under this argument key. Without it the fragment shows an error
        // and never loads banks, so the picker stays empty.
        batchOrderInfo = (BatchApplyCardOrderInfo) getArguments().getSerializable("batchApplyCardOrderInfo");
        if (batchOrderInfo == null) {
            ToastUtil.showToast(getActivity(), "参数错误！");
            return;
        }
        loadBankSettings();
    }

    /**
     * 加载银行代扣的代码和名称对应关系
     */
    private void loadBankSettings() {
        // Fetched once per view; each returned entry's key becomes a bank code and its value a
        // display name.
        HttpRequest request = new AuthorizedRequest(HttpRequest.HttpMethod.GET, "/v4/apply-card/applyCardHbBankSetting");
        request.addQuery("bussType", "1");
        HttpClient2.send(request, new ErrorCodeResponseHandler() {
            @Override
            public void onResult(int errorCode, String errorMessage, JsonObject responseJson) {
                ToastUtil.dismissLoading();
                if (errorCode != 0) {
                    ToastUtil.showToast(getActivity(), TextUtils.isEmpty(errorMessage) ? "未知错误" : errorMessage);
                } else {
                    // Missing data yields an empty array and empty maps. An entry lacking key or
                    // value is stored under the empty string.
                    JsonArray data = responseJson.optJsonArrayEnum(ResponseKey.data, new JsonArray());
                    for (int i = 0; i < data.size(); i++) {
                        JsonObject item = data.optJsonObject(i, new JsonObject());
                        String name = item.optString("value", "");
                        String code = item.optString("key", "");
                        bankCodeByName.put(name, code);
                        bankNameByCode.put(code, name);
                    }
                }
            }
        });
    }

    /**
     * 查询开户结果, 提取扣款银行卡的卡号
     */
    private void loadAccountBankCardNo() {
        // Runs after the binding activity returns. It asks the server for the opened account's
        // card number using the holder's identity number and name.
        HttpRequest request = new AuthorizedRequest(HttpRequest.HttpMethod.GET, "/v4/cardBank/getAccountOpenResult");
        request.addQuery("identityNo", batchOrderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo);
        request.addQuery("userName", batchOrderInfo.applyCardInfo.accountHolderInfo.name);
        ToastUtil.showLoading(getActivity());
        HttpClient2.send(request, new ErrorCodeResponseHandler() {
            @Override
            public void onResult(int errorCode, String errorMessage, JsonObject responseJson) {
                ToastUtil.dismissLoading();
                if (errorCode != 0) {
                    ToastUtil.showToast(getActivity(), TextUtils.isEmpty(errorMessage) ? "未知错误" : errorMessage);
                } else {
                    // If data is absent, the card field is set to the empty string, which the code
                    // request and submit then reject.
                    String bankCardNo = responseJson.optStringEnum(ResponseKey.data, "");
                    contentView.findViewOfType(R.id.view_bank_num, TextView.class).setText(bankCardNo);
                }
            }
        });
    }

    /**
     * Starts the binding activity with the holder's name, identity number and mobile number. Its
     * result arrives in onActivityResult, which refreshes the card number.
     */
    private void openBankCardBinding(String bankTag) {
        AccountHolderInfo accountInfo = batchOrderInfo.applyCardInfo.accountHolderInfo;
        Intent intent = ActivityApplyBankCard_ICBC.createIntent(getActivity(), accountInfo.name, accountInfo.identityCard.identityNo, accountInfo.mobileNo);
        startActivityForResult(intent, 1);
    }

    private void sendVerifyCode() {
        // Reads the bank code the picker stored on the bank view. It stays empty until a bank is
        // chosen.
        String bankTag = (String) contentView.findView(R.id.view_bank_type).getTag(0x7F000001);
        if (TextUtils.isEmpty(bankTag)) {
            ToastUtil.showToast(getActivity(), "请选择银行");
            return;
        }
        // Stored before the emptiness check and before the request, so submit compares against the
        // number shown at the last attempt, even if that attempt failed.
        verifiedCardNo = contentView.findViewOfType(R.id.view_bank_num, TextView.class).getText().toString();
        if (TextUtils.isEmpty(verifiedCardNo)) {
            ToastUtil.showToast(getActivity(), "请输入银行卡号！");
            return;
        }

        // Moves focus to the code field so the user can type the SMS code as soon as it arrives.
        contentView.findView(R.id.view_bank_verify_code).requestFocus();

        HttpRequest request = new AuthorizedRequest(HttpRequest.HttpMethod.POST, "/v4/cardBank/firstValidateHb");
        request.addParam("identifyType", "1");
        request.addParam("partnerID", bankTag); // 银行标识
        // Each personal or order field is DES-encrypted in URL-safe form with the native key. Only
        // identifyType and partnerID go in plain text.
        request.addParam("orderNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), batchOrderInfo.orderNo));
        request.addParam("bankCardNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), verifiedCardNo));
        request.addParam("userName", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), batchOrderInfo.applyCardInfo.accountHolderInfo.name));
        request.addParam("identifyNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), batchOrderInfo.applyCardInfo.accountHolderInfo.identityCard.identityNo));
        request.addParam("mobileNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), batchOrderInfo.applyCardInfo.accountHolderInfo.mobileNo));
        // Sends the enum's ordinal as text, so the first constant becomes "0"; reordering the enum
        // changes what the server receives.
        request.addParam("vehicleType", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), "" + batchOrderInfo.applyCardInfo.vehicleInfo.vehicleLicense.approvedCapacity.ordinal()));  //传枚举值
        VehicleInfo.VehicleColor vehicleColor = batchOrderInfo.applyCardInfo.vehicleInfo.vehicleColor;
        // A null color sends the fixed value "9" instead of an ordinal.
        request.addParam("vehicleColor", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), vehicleColor == null ? "9" : "" + vehicleColor.ordinal()));  //传枚举值

        request.addParam("vehicleNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), batchOrderInfo.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber));

        ToastUtil.showLoading(getActivity());
        HttpClient2.send(request, new ErrorCodeResponseHandler() {
            @Override
            public void onResult(int errorCode, String errorMessage, JsonObject responseJson) {
                ToastUtil.dismissLoading();
                if (errorCode != 0) {
                    // A non-zero errorCode is a transport or gateway failure. The bank's own
                    // result is the ErrorCode string nested inside data.
                    ToastUtil.showErrorToast(getActivity(), TextUtils.isEmpty(errorMessage) ? "未知错误" : errorMessage);
                } else {
                    JsonObject data = responseJson.optJsonObjectEnum(ResponseKey.data, new JsonObject());
                    // A missing ErrorCode defaults to "-1". That code is absent from
                    // errorMessages, so it shows the unknown-error text unless ErrorMessage is
                    // set.
                    String ErrorCode = data.optString("ErrorCode", "-1");
                    if (ErrorCode.equals("0000")) {
                        // An absent accountType becomes -2, which lets the countdown run but makes
                        // submit reject the code.
                        startVerifyCountdown(data.optInt("accountType", -2));
                    } else {
                        String ErrorMessage = data.optString("ErrorMessage", "");
                        if (!TextUtils.isEmpty(ErrorMessage)) {
                            ToastUtil.showErrorToast(getActivity(), ErrorMessage);
                        } else {
                            // 将错误代码映射为指定的提示信息
                            ToastUtil.showErrorToast(getActivity(), errorMessages.optString(ErrorCode, "未知错误"));
                        }
                    }
                }
            }
        });
    }

    /**
     * Saves the accountType for submit and locks the button, card field and bank selector. Card
     * and bank cannot change while a code is live.
     */
    public synchronized void startVerifyCountdown(int accountType) { // 用户点击出现倒计时
        this.accountType = accountType;
        TextView button = contentView.findViewOfType(R.id.btn_bank_verify_code, TextView.class);
        button.setEnabled(false);
        contentView.findView(R.id.view_bank_num).setEnabled(false);
        contentView.findView(R.id.view_bank_type).setEnabled(false);
        // The first tick runs after one second and shows 60, then 59 down to 0 on later ticks. At
        // leftSec -1 the next tick resets, so the controls unlock about 62 seconds after the
        // request.
        button.postDelayed(new Runnable() {
            private long leftSec = 60;

            @Override
            public void run() {
                if (leftSec >= 0) {
                    button.setText(String.valueOf(leftSec));
                    button.postDelayed(this, 1000);
                    leftSec -= 1;
                } else {
                    // Expiry invalidates the code and clears the code field, so an old code cannot
                    // be submitted with a new selection.
                    FragApplyEditCard_Hebei_Step4.this.accountType = -2;
                    button.setEnabled(true);
                    button.setText("重新获取验证码");

                    contentView.findViewOfType(R.id.view_bank_verify_code, TextView.class).setText("");
                    contentView.findView(R.id.view_bank_num).setEnabled(true);
                    contentView.findView(R.id.view_bank_type).setEnabled(true);
                }
            }
        }, 1000);
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated without a parent; the MultiFragment base attaches it.
        return inflater.inflate(R.layout.module_frag_hebei_new_apply_card_step4, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the binding activity, whatever the request or result code, reloads the
        // card number from the server.
        loadAccountBankCardNo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_bank_type: {
                // Picker order follows the key iteration order of bankCodeByName. If the settings
                // have not loaded, the sheet is empty.
                String[] items = this.bankCodeByName.keySet().toArray(new String[0]);
                this.bankPicker.showSimpleSheet(getActivity(), items, new ActionSheetHelper.SheetItemClickListener() {
                    @Override
                    public void onItemSelected(int index, int tag, String label) {
                        contentView.findViewOfType(R.id.view_bank_type, TextView.class).setText(label);
                        // A code that cannot be read as an int falls back to -1. For example, key
                        // "-5" gives code -5 and packCode "5", and the binding page opens.
                        int code = bankCodeByName.optInt(label, -1);
                        String packCode = "" + Math.abs(code);
                        String bankName = bankNameByCode.optString(packCode, "");
                        // These two view tags carry the selection to the protocol link, the code
                        // request and submit.
                        contentView.findViewOfType(R.id.view_bank_type, TextView.class).setTag(0x7F000001, packCode);
                        contentView.findViewOfType(R.id.view_bank_type, TextView.class).setTag(0x7F000002, bankName);
                        // Changing bank resets the protocol acceptance and clears the card number.
                        // The user must accept the new bank's protocol and request a code for the
                        // new card.
                        contentView.findView(R.id.view_protocol_accept).setSelected(false);
                        contentView.findViewOfType(R.id.view_protocol_link, TextView.class).setText(String.format("《%s代扣协议》", bankName));
                        contentView.findViewOfType(R.id.view_bank_num, TextView.class).setText("");

                        // Negative codes mark banks whose card must be bound first; the binding
                        // result then fills the card field.
                        if (code < 0) { // 代码为负数时转向绑卡页面
                            openBankCardBinding(packCode);
                        }
                    }
                });
                break;
            }
            case R.id.view_protocol_link: {
                String packCode = (String) contentView.findView(R.id.view_bank_type).getTag(0x7F000001);
                if (TextUtils.isEmpty(packCode)) {
                    ToastUtil.showToast(getActivity(), "请选择银行");
                    break;
                }
                // The protocol page URL is built from the sign-stripped bank code, and the title
                // from the name tag stored at pick time.
                FragSwipeRefreshWebView fragment = FragSwipeRefreshWebView.newInstance((String) contentView.findView(R.id.view_bank_type).getTag(0x7F000002) + "代扣协议", AppConfig.restServiceUrl + "/etc-rest/service/v3/staticPage/HbBandInfo-" + packCode + ".html");
                navigate(fragment, null, true);
                break;
            }
            case R.id.btn_bank_verify_code: { // 获取验证码
                sendVerifyCode();
                break;
            }
            case R.id.view_protocol_accept: {
                // The toggled selected state is the acceptance flag that submit checks.
                v.setSelected(!v.isSelected());
                break;
            }
            case R.id.next: {
                submitStep4();
                break;
            }
            default:
                break;
        }
    }

    private void submitStep4() {
        // Checks run in order: bank, card number, match with the verified number, code text,
        // accountType, then protocol acceptance. The first failure shows a toast and stops without
        // a request.
        String bankTag = (String) contentView.findView(R.id.view_bank_type).getTag(0x7F000001);
        if (TextUtils.isEmpty(bankTag)) {
            ToastUtil.showToast(getActivity(), "请选择银行");
            return;
        }
        String bankCardNo = contentView.findViewOfType(R.id.view_bank_num, TextView.class).getText().toString();
        if (TextUtils.isEmpty(bankCardNo)) {
            ToastUtil.showToast(getActivity(), "请输入银行卡号！");
            return;
        }

        // Catches a card number that differs from the one the code was requested for, for example
        // after the countdown ended and the field was edited.
        if (!TextUtils.equals(verifiedCardNo, bankCardNo)) {
            ToastUtil.showToast(getActivity(), "银行卡号已改变，请重新获取验证码！");
            return;
        }

        String bankCardMsgNo = contentView.findViewOfType(R.id.view_bank_verify_code, TextView.class).getText().toString();
        if (TextUtils.isEmpty(bankCardMsgNo)) {
            ToastUtil.showToast(getActivity(), "请输入验证码！");
            return;
        }
        // Rejects the case where no code was requested (-1), the server gave no accountType, or
        // the countdown expired (-2).
        if (this.accountType < 0) {
            ToastUtil.showToast(getActivity(), "验证码无效，请重新获取");
            return;
        }
        if (!contentView.findView(R.id.view_protocol_accept).isSelected()) {
            ToastUtil.showToast(getActivity(), "请查看并同意银行代扣协议");
            return;
        }

        // Encrypted identifiers and the code go as params. The plain JSON body repeats the bank,
        // card, holder name and the accountType from the first validation.
        HttpRequest request = new AuthorizedRequest(HttpRequest.HttpMethod.POST, "/v4/cardBank/secondValidateHb");
        request.addParam("Content-Type", "application/json;charset=UTF-8");
        request.addParam("partnerID", bankTag); //银行标识
        request.addParam("orderNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), batchOrderInfo.orderNo)); //订单号
        request.addParam("bankCardNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), bankCardNo)); //银行卡号
        request.addParam("msgNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), bankCardMsgNo)); //验证码

        JsonObject json = new JsonObject();
        json.put("bankTag", bankTag); // 银行标识
        json.put("accountID", bankCardNo); // 代扣协议账号(银行卡号)
        json.put("accountName", batchOrderInfo.applyCardInfo.accountHolderInfo.name); // 代扣协议人名字
        json.put("accountType", accountType); // 代扣协议方式
        json.put("remark", "");

        request.setBody(json.toString());

        ToastUtil.showLoading(getActivity());
        HttpClient2.send(request, new ErrorCodeResponseHandler() {
            @Override
            public void onResult(int errorCode, String errorMessage, JsonObject responseJson) {
                ToastUtil.dismissLoading();
                if (errorCode != 0) {
                    ToastUtil.showErrorToast(getActivity(), TextUtils.isEmpty(errorMessage) ? "未知错误" : errorMessage);
                } else {
                    JsonObject data = responseJson.optJsonObjectEnum(ResponseKey.data, new JsonObject());
                    String ErrorCode = data.optString("ErrorCode", "-1");
                    // Uses the same nested ErrorCode convention as the code request. Only "0000"
                    // advances.
                    if (ErrorCode.equals("0000")) {
                        goToStep5();
                    } else {
                        String ErrorMessage = data.optString("ErrorMessage", "");
                        if (!TextUtils.isEmpty(ErrorMessage)) {
                            ToastUtil.showErrorToast(getActivity(), ErrorMessage);
                        } else {
                            // 将错误代码映射为指定的提示信息
                            ToastUtil.showErrorToast(getActivity(), errorMessages.optString(ErrorCode, "未知错误"));
                        }
                    }
                }
            }
        });

    }

    /**
     * Saves the order through ApplyCardService and persists it before navigating. The order is
     * passed on under the same argument key this step reads.
     */
    private void goToStep5() {
        // 将订单信息保存到本地
        ApplyCardService.setOrderInfo(batchOrderInfo);
        ApplyCardService.saveOrderInfo(getActivity());

        Bundle bundle = new Bundle();
        bundle.putSerializable("batchApplyCardOrderInfo", batchOrderInfo);
        navigate(new FragApplyEditCard_Hebei_Step5(), bundle, true);
    }

}
