package view;

import com.ralvano.etc2mobile.data.entity.AccountInfo;

import java.util.List;

import app.ui.base.BaseView;

/**
 * The log-in screen as its presenter drives it: cached accounts, field clearing and the result.
 */
public interface AccountListView extends BaseView {
    void hideAccountList();

    void onLoginSuccess();

    void showAccounts(List<AccountInfo> accountInfoList);

    void fillAccount(String username, String password);

    void setClearButtonVisible(int index, boolean visible);

    void clearField(int index);

    void setRememberStatus(boolean status);
}
