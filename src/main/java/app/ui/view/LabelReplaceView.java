/*
 * Presenter contract bound to an InstallOrderView that shows labels, a LabelReplaceOrderInfo
 * result, or an error with its request URL.
 */
package app.ui.view;

import app.ui.base2.BaseView;

import view.InstallOrderView;

import com.ralvano.etc2mobile.data.entity.LabelReplaceOrderInfo;

/**
 * 安装渠道视图接口
 */
public interface LabelReplaceView extends BaseView<InstallOrderView> {
    /**
     * Takes a raw HashMap with no key or value types, so implementations must cast its entries.
     */
    void showLabels(java.util.HashMap labels);

    /** 展示安装渠道切换结果 */
    void showLabelReplace(LabelReplaceOrderInfo changeResult);

    /** 请求错误 */
    void showLabelError(String requestUrl, String errorMessage);

    // 车牌颜色
    String                   [] PLATE_COLOR_LABELS = {"蓝色", "黄色", "黑色", "白色", "绿白", "绿黄"};

}
