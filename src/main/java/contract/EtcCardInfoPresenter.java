package contract;

import app.base.BasePresenter2;
import app.ui.listener.UserActionCallback;

/**
 * What the ETC card holder info screen asks of its presenter.
 */
public abstract class EtcCardInfoPresenter extends BasePresenter2<UserActionCallback> {

    public abstract void init(String cardNetNo, String cardNo, String accountNo);

    public abstract void onNextClick();

    public abstract void performAction(String action);
}
