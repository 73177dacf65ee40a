/*
 * The account-closure order detail contract: the loaded order info, an integer error type, and a
 * retry request.
 */
package view;

import com.ralvano.etc2mobile.data.entity.CleanAccountOrderInfo;

import app.ui.base.BaseView;

/**
 * 注销账户-订单详情页
 */
public interface OrderDetailView extends BaseView {
    void onOrderInfoLoaded(CleanAccountOrderInfo cleanAccountOrderInfo);

    void onErrorType(int type);

    void onRetry();
}
