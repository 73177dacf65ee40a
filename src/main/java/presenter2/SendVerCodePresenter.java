package presenter2;

import app.base.BasePresenter2;
import app.ui.listener.FlagCallback;

/**
 * The SMS check before closing an account: send, count down, confirm.
 */
public abstract class SendVerCodePresenter extends BasePresenter2<FlagCallback> {

    public abstract void init(String gid);

    public abstract void sendVerifyCode(String gid);

    public abstract void confirmVerifyCode(String gid, String code);

    public abstract void stopCountdown();
}
