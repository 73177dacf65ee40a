package contract;

import com.ralvano.etc2mobile.data.entity.UserBaseInfo;

import app.base.BasePresenter2;
import app.ui.listener.UserInfoCallback;

/**
 * What the ETC card holder edit screen asks of its presenter.
 */
public abstract class EtcCardEditPresenter extends BasePresenter2<UserInfoCallback> {

    public abstract void setEditData(String cardNumInfo, UserBaseInfo userInfo, String tokenId);

    public abstract void onFieldChanged(int fieldType, String value);

    public abstract void save();

    public abstract void updateUserInfo(String tokenId);
}
