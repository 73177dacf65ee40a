/*
 * Callback receiving a keyword, an item change given by position, value and status, and a name
 * with a UserBaseInfo, optionally with a detail string.
 */
package app.ui.listener;

import app.ui.base.BaseView;

import com.ralvano.etc2mobile.data.entity.UserBaseInfo;

public interface UserActionCallback extends BaseView {
    void onKeywordChanged(String keyword);
    void onItemChanged(int position, String value, int status);
    void onUserSelected(String name, UserBaseInfo userInfo);
    void onUserAction(String name, UserBaseInfo userInfo, String detail);
}
