/*
 * Lets the user review and edit the postal address and referral code of a card-application order,
 * then submits the order to the server. The order comes from the fragment arguments in onViewReady
 * and is kept in batchOrderInfo. submitAddress later validates the form, writes the values back
 * into that same object, saves it through ApplyCardService and posts it as JSON to
 * /v4/apply-card/ordernew. So onViewReady must have found the order before a submission can go
 * ahead. On a zero error code the same order is passed to the sixth step under the argument key
 * this step reads.
 */
package com.ralvano.etc2mobile.module.card;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralvano.etc2mobile.core.MultiFragment;
import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.request.AuthorizedRequest;
import app.net.request.ErrorCodeResponseHandler;
import app.picker2.CityPicker;
import app.session.AppSession;
import util.JsonUtils;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;

public class FragApplyEditCard_Hebei_Step5 extends MultiFragment implements View.OnClickListener {

    /**
     * One picker instance serves every tap on the area field, and interceptBack dismisses it when
     * back is pressed.
     */
    private final CityPicker areaPicker = new CityPicker();
    /**
     * Stays null when the arguments lack the order, and submitAddress then refuses to submit.
     */
    private BatchApplyCardOrderInfo batchOrderInfo;

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);

        contentView.findViewOfType(R.id.action_bar, MyActionBar.class).setOnActionBarClickListener(this);
        contentView.findView(R.id.next).setOnClickListener(this);
        contentView.findView(R.id.view_addressee_area).setOnClickListener(this);

        // 设置初始值
        batchOrderInfo = (BatchApplyCardOrderInfo) getArguments().getSerializable("batchApplyCardOrderInfo");
        // A missing order only shows a toast, but the click listeners are already attached, so
        // later taps still reach submitAddress, which checks the field again.
        if (batchOrderInfo == null) {
            ToastUtil.showToast(getActivity(), "参数错误！");
            return;
        }
        // Runs before address is read; nothing below checks address for null.
        batchOrderInfo.initializeAll();

        final PostAddressInfo postAddressInfo = batchOrderInfo.address;
        // 默认地址
        if (!TextUtils.isEmpty(postAddressInfo.province)) {
            // The area text is filled only when a province is stored; otherwise the view keeps its
            // layout text.
            CityPicker.setAddressText((TextView) contentView.findView(R.id.view_addressee_area), postAddressInfo.province,
                postAddressInfo.city, postAddressInfo.region);
        }
        contentView.findViewOfType(R.id.view_addressee_detail, TextView.class).setText(postAddressInfo.address == null ? "" : postAddressInfo.address);
        contentView.findViewOfType(R.id.view_addressee_name, TextView.class).setText(postAddressInfo.linkman == null ? "" : postAddressInfo.linkman);
        contentView.findViewOfType(R.id.view_addressee_tel, TextView.class).setText(postAddressInfo.telephoneNo == null ? "" : postAddressInfo.telephoneNo);
        // 推荐码
        contentView.findViewOfType(R.id.view_recommend_code, TextView.class).setText(batchOrderInfo.recommendCode == null ? "" : batchOrderInfo.recommendCode);
    }

    @Override
    public boolean interceptBack() {
        // 关闭城市选择框
        areaPicker.dismiss();
        // The picker is dismissed first, and the parent's answer on whether back is consumed is
        // returned unchanged.
        return super.interceptBack();
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.module_frag_hebei_new_apply_card_step5, null);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.view_addressee_area:
                // Hands the tapped view to the picker together with the fixed province string.
                areaPicker.show(getActivity(), (TextView) v, "河北");
                break;

            case R.id.next:
                submitAddress();
                break;
        }
    }

    /**
     * 提交地址信息
     */
    private void submitAddress() {
        if (batchOrderInfo == null) {
            ToastUtil.showToast(getActivity(), "参数错误！");
            return;
        }
        // Province, city and region are not taken from the displayed text but read back from tags
        // on the area view under these three keys; a missing tag is null and fails the area check
        // below.
        String pro = (String) contentView.findView(R.id.view_addressee_area).getTag(2130706433);
        String city = (String) contentView.findView(R.id.view_addressee_area).getTag(2130706434);
        String country = (String) contentView.findView(R.id.view_addressee_area).getTag(2130706435);
        String address = contentView.findViewOfType(R.id.view_addressee_detail, TextView.class).getText().toString();
        String receiver = contentView.findViewOfType(R.id.view_addressee_name, TextView.class).getText().toString();
        // Phone and referral code are trimmed, but detail address and receiver are not, so
        // surrounding spaces in those two stay and are judged by the StringUtil checks.
        String phoneNumber = contentView.findViewOfType(R.id.view_addressee_tel, TextView.class).getText().toString().trim();
        String recommendCode = contentView.findViewOfType(R.id.view_recommend_code, TextView.class).getText().toString().trim();

        // 校验各个参数
        if (TextUtils.isEmpty(pro) || TextUtils.isEmpty(city) || TextUtils.isEmpty(country)) {
            ToastUtil.showToast(getActivity(), "请选择所在地区！");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast(getActivity(), "请输入详细地址！");
            return;
        } else if (StringUtil.containsSpecialChar(address)) {
            ToastUtil.showToast(getActivity(), "详细地址错误，请输入汉字、字母、-、#");
            return;
        }
        if (TextUtils.isEmpty(receiver)) {
            ToastUtil.showToast(getActivity(), "请输入收件人！");
            return;
        } else if (!StringUtil.isValidPersonName(receiver)) {
            ToastUtil.showToast(getActivity(), "收件人输入不合法， 收件人名称中只允许中文、英文！");
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(getActivity(), "请输入联系电话！");
            return;
        }
        // Accepts exactly 11 digits that begin with 1 and a second digit from 3 to 9: 13912345678
        // passes, 12912345678 fails at the second digit and a 10-digit number fails on length.
        final String pattern = "^1[3456789][0-9]{9}$";
        if (!phoneNumber.matches(pattern)) {
            ToastUtil.showToast(getActivity(), "请输入正确的手机号");
            return;
        }

        // The referral code is optional: empty passes, and any other value must be exactly 6
        // characters long.
        if (!TextUtils.isEmpty(recommendCode) && recommendCode.length() != 6) {
            ToastUtil.showToast(getActivity(), "推荐码长度错误，请输入6位数字推荐码");
            return;
        }

        // 保存新的地址信息
        final PostAddressInfo postAddress = batchOrderInfo.address;
        // Fields are written into the order only after every check has passed, so a rejected form
        // leaves the stored order unchanged.
        postAddress.province = pro;
        postAddress.city = city;
        postAddress.region = country;
        postAddress.address = address;
        postAddress.linkman = receiver;
        postAddress.telephoneNo = phoneNumber;
        batchOrderInfo.recommendCode = recommendCode;

        // 保存订单信息，并提交订单
        ApplyCardService.setOrderInfo(batchOrderInfo);
        // The edited order is saved before the request is sent, so the edits survive a failed
        // submission.
        ApplyCardService.saveOrderInfo(getActivity());

        final HttpRequest request = new AuthorizedRequest(HttpRequest.HttpMethod.POST, "/v4/apply-card/ordernew");
        request.addParam("versionNo", AppSession.versionCode);
        request.addHeader("Content-Type", "application/json;charset=UTF-8");
        // 本地状态不提交，置空
        if (batchOrderInfo.orderStatus == OrderStatus.LOCAL) {
            // Cleared on the shared order object itself after it was saved, and it stays null
            // whatever the request's outcome.
            batchOrderInfo.orderStatus = null;
        }

        request.setBody(JsonUtils.toJson(batchOrderInfo));
        ToastUtil.showLoading(getActivity());
        HttpClient2.send(request, new ErrorCodeResponseHandler() {
            @Override
            public void onResult(final int errCode, String errMsg, JsonObject response) {
                // The loading indicator shown before sending is hidden first on both outcomes.
                ToastUtil.hideLoading();
                if (errCode != 0) {
                    // An empty server message falls back to a generic text so the toast is never
                    // blank.
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = "未知错误";
                    }
                    ToastUtil.showToast(getActivity(), errMsg);
                    return;
                }

                final Bundle bundle = new Bundle();
                bundle.putSerializable("batchApplyCardOrderInfo", batchOrderInfo);
                // On success the same order object, now submitted, goes to the next step under the
                // key this step reads.
                FragApplyEditCard_Hebei_Step5.this.navigate(new FragApplyEditCard_Hebei_Step6(), bundle, true);
            }
        });
    }
}
