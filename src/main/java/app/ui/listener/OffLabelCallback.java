/*
 * Callback with a single hook that receives a loaded OffLabelOrderInfo.
 */
package app.ui.listener;

import app.ui.base.BaseView;

import com.ralvano.etc2mobile.data.entity.OffLabelOrderInfo;

public interface OffLabelCallback extends BaseView {
    void onOffLabelLoaded(OffLabelOrderInfo offLabelOrder);
}
