/*
 * Callback with a single hook that receives a loaded LabelReplaceOrderInfo.
 */
package app.ui.listener;

import app.ui.base.BaseView;

import com.ralvano.etc2mobile.data.entity.LabelReplaceOrderInfo;

public interface LabelReplaceCallback extends BaseView {
    void onLabelReplaceLoaded(LabelReplaceOrderInfo labelReplaceOrder);
}
