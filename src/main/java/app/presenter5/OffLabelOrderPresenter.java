/*
 * Presenter for off-label orders whose showOffLabelOrder override does nothing, so calling it has
 * no effect on the EmptyCallback view.
 */
package app.presenter5;

import com.ralvano.etc2mobile.data.entity.OffLabelOrderInfo;

import app.base.BasePresenter2;
import contract.OffLabelOrderContract;
import app.ui.listener.EmptyCallback;

public class OffLabelOrderPresenter extends BasePresenter2<EmptyCallback> implements OffLabelOrderContract {
    @Override
    public void showOffLabelOrder(OffLabelOrderInfo offLabelOrder) {
    }
}
