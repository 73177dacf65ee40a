/*
 * First step of the Hebei card application. It shows an intro web page and a styled caption of the
 * process steps, and keeps the next button disabled until the agreement toggle is selected. Next
 * opens a notice screen for result. When that screen returns, application config is loaded, then a
 * new order number is requested. A new order is built from that number and passed to step two in a
 * bundle. A 6002 config error clears the session, broadcasts a login-status change and opens the
 * login screen.
 */
package com.ralvano.etc2mobile.module.card;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvano.etc2mobile.core.MultiFragment;
import com.ralvano.etc2mobile.core.json.JsonObject;
import com.ralvano.etc2mobile.data.entity.ApplyCardConfigInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.module.common.FragSwipeRefreshWebView;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardNotifyActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.WebViewEx;
import com.ixvedor.mobile.R;

import app.net.request.AuthorizedRequest;
import app.net.request.ErrorCodeResponseHandler;
import app.config.AppConfig;
import app.http.ResponseObjectCallback;
import app.net.HttpClient2;
import app.net.HttpRequest;
import app.net.SslWebViewClient;
import app.session.ApiUrls;
import app.session.AppSession;

import permission.AppLog;
import permission.StyledTextBuilder;
import app.util.ToastUtil;

import java.util.Map;

import org.apache.http.Header;

/**
 * 河北：新申请办卡-第一步
 *
 */

public class FragApplyEditCard_Hebei_Step1 extends MultiFragment implements View.OnClickListener {

    private WebViewEx webView;
    private View nextButton;

    /**
     * Set only in requestNewOrder's success handler, then handed to step two.
     */
    private BatchApplyCardOrderInfo order;          // 办卡订单记录对象

    /**
     * Starts the intro page load first, then builds the step caption below it.
     */
    private void initViews() {
        initWebView();
        loadUrl(ApiUrls.APPLY_CARD_PAGE_URL, null);

        Resources res = getActivity().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        int textColor = res.getColor(R.color.main_text_color);
        StyledTextBuilder builder = new StyledTextBuilder();

        Drawable drawable = res.getDrawable(R.drawable.icon_arrow_roght_s);
        // The arrow is an 8 dp square: 4 * 2 * density, truncated to int, gives 16 px at density
        // 2.0 and 12 px at 1.5.
        drawable.setBounds(0, 0, (int)(4 * 2 * dm.density), (int)(4 * 2 * dm.density));

        // The label is followed by six steps. The first five carry the arrow drawable and the
        // final step has none.
        builder.appendText("申请办卡流程： ",      0, 0, textColor, 0);
        builder.appendText("填写车辆信息", 0, 0, textColor, 0).withDrawable(drawable);
        builder.appendText("填写行驶证信息", 0, 0, textColor, 0).withDrawable(drawable);
        builder.appendText("填写开户人信息", 0, 0, textColor, 0).withDrawable(drawable);
        builder.appendText("选择银行", 0, 0, textColor, 0).withDrawable(drawable);
        builder.appendText("签署协议", 0, 0, textColor, 0).withDrawable(drawable);
        builder.appendText("申请完成", 0, 0, textColor, 0);

        TextView view = (TextView) contentView.findView(R.id.view_all_text);
        view.setText(builder);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebViewEx) contentView.findView(R.id.web_o2o);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A wide viewport with overview mode scales the page to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new SslWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap loadedIcon) {
                super.onPageStarted(view, url, loadedIcon);
                AppLog.d("FragApplyEditCard_Hebei_Step1", "onPageStarted(), URL=" + url);
            }

            // Every navigation is reloaded through loadUrl without headers and reported as
            // handled, so links stay inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadUrl(url, null);
                return true;
            }
        });
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);

        contentView.findViewOfType(R.id.action_bar, MyActionBar.class).setOnActionBarClickListener(this);

        contentView.findView(R.id.view_protocol_accept).setOnClickListener(this);
        contentView.findView(R.id.view_protocol_link).setOnClickListener(this);

        nextButton = contentView.findView(R.id.next);
        nextButton.setOnClickListener(this);
        // Next starts disabled; only the agreement toggle in onClick can enable it.
        nextButton.setEnabled(false);

        initViews();
    }

    @Override
    @SuppressLint("InflateParams")
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.module_frag_hebei_new_apply_card_step1, null);
    }

    /**
     * 获取新订单号
     */
    public void requestNewOrder() {
        // GET with orderType APPLY_CARD. On error code 0, the reply's orderNo and createTime seed
        // a new order.
        final HttpRequest request = new AuthorizedRequest(HttpRequest.HttpMethod.GET, "/v3/order/order_no");
        request.addParam("orderType", "APPLY_CARD");

        ToastUtil.showLoading(getActivity());
        HttpClient2.execute(request, new ErrorCodeResponseHandler() {
            @Override
            public void onResult(int errorCode, String errorMsg, JsonObject result) {
                ToastUtil.dismissLoading();

                if (errorCode != 0) {
                    ToastUtil.show(getActivity(), TextUtils.isEmpty(errorMsg) ? "未知错误" : errorMsg);
                    return;
                }

                // 获取订单号后，生成订单
                JsonObject data = result.optJsonObject("data", new JsonObject());
                // A missing data object becomes an empty JsonObject and missing fields become
                // empty strings, so an order is still built from a sparse reply.
                order = ApplyCardService.createNewOrder(data.optString("orderNo", ""),
                        data.optString("createTime", ""));
                order.initializeAll();
                // These three fields are assigned after initializeAll, so they keep these values
                // whatever it set.
                order.insertCarNo     = "";
                order.applyType       = "1";
                order.cardTypeNew = "17";

                Bundle bundle = new Bundle();
                bundle.putSerializable("batchApplyCardOrderInfo", order);

                // Step two reads the order under the same key the host activity uses when resuming
                // a saved order.
                navigate(new FragApplyEditCard_Hebei_Step2(), bundle, true);
            }
        });
    }

    public void loadUrl(String url, Map<String, String> header) {
        webView.loadUrl(url, header);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // 666 is the request code the next button uses. The result code is not checked, so any
            // return from the notice screen starts the config load.
            case 666:

                ToastUtil.showLoading(getActivity());
                // Config must load before an order number is requested. An HTTP failure stops the
                // flow with a retry toast.
                ApplyCardService.initConfigInfo(getActivity(), order, new ResponseObjectCallback<ApplyCardConfigInfo>(ApplyCardConfigInfo.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                        ToastUtil.dismissLoading();
                        ToastUtil.show(getActivity(), "获取数据失败，请稍后重试！");
                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo error, ApplyCardConfigInfo configInfo) {
                        ToastUtil.dismissLoading();

                        switch (error.errorCode) {
                            case 0:
                                // Only error code 0 moves on to creating the order.
                                requestNewOrder(); break;

                            case 6002:
                                ToastUtil.show(getActivity(), "登录状态失效，请重新登录！");
                                // The stored account is dropped before the broadcast, so receivers
                                // of the login-status action see the logged-out state.
                                AppSession.accountInfo = null;
                                getActivity().sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
                                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1001);
                                break;

                            default:
                                // Shows the server's error text if present, otherwise a generic
                                // retry message.
                                if (!TextUtils.isEmpty(error.errorInfo)) {
                                    ToastUtil.show(getActivity(), error.errorInfo);
                                }
                                else {
                                    ToastUtil.show(getActivity(), "未知错误，请稍后重试！");
                                }

                                break;
                        }
                    }
                });
                break;
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.view_protocol_accept:
                // Each tap flips the toggle's selected state and copies it onto the next button.
                v.setSelected(!v.isSelected());
                nextButton.setEnabled(v.isSelected());
                break;

            case R.id.view_protocol_link: {
                String title = "河北省ETC用户使用协议";
                // The agreement page URL is the configured REST base plus a fixed path, and it
                // opens in a swipe-refresh web view fragment.
                String url   = AppConfig.restServiceUrl + "/etc-rest/service/v3/staticPage/ApplyAgreement-Hb.html";
                navigate(FragSwipeRefreshWebView.newInstance(title, url), null, true);
            } break;


            case R.id.next:
                // The notice screen's return arrives in onActivityResult as request code 666.
                startActivityForResult(new Intent(getActivity(), ApplyCardNotifyActivity.class), 666);
                break;


        }
    }
}
