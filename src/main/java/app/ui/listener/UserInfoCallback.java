/*
 * Callback receiving a loaded UserBaseInfo, a phone string, a boolean flag and an item change
 * given by position, value and status.
 */
package app.ui.listener;

import app.ui.base.BaseView;

import com.ralvano.etc2mobile.data.entity.UserBaseInfo;

public interface UserInfoCallback extends BaseView {
    void onFlagChanged(boolean flag);
    void onItemChanged(int position, String value, int status);
    void onUserInfoLoaded(UserBaseInfo userInfo);
    void onPhoneChanged(String phone);
}
