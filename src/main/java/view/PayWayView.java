package view;

import com.ralvano.etc2mobile.data.entity.PayWay;

import app.ui.base.BaseView;

/**
 * 支付方式视图接口，定义支付方式相关操作的 UI 交互规范
 */
public interface PayWayView extends BaseView {
    /**
     * 显示支付信息
     * @param info 支付信息
     * @param payAmount 支付金额
     * @param orderNo 订单号
     */
    void showPayWay(PayWay info, String payAmount, String orderNo);
}
