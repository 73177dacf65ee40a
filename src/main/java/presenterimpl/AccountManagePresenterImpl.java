/*
 * Builds the account screen's single phone row from the session account and, when that row is
 * tapped, sends the user to login, refuses organisation users, or opens the phone screen.
 */
package presenterimpl;

import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.AccountInfo;
import com.ralvano.etc2mobile.data.entity.ViewSimpleItemInfo;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;

import java.util.ArrayList;

import app.presenter4.SingleIntPresenter;
import app.session.AppSession;

/**
 * Account management: one row, the bound phone, which leads to changing it.
 */
public class AccountManagePresenterImpl extends SingleIntPresenter {

    @Override
    public void initialize() {
        AccountInfo accountInfo = AppSession.accountInfo;
        // Masks the middle four of eleven digits, for example 12345678901 becomes 123****8901;
        // shorter numbers stay as they are, and a missing account or number shows empty.
        String mobile = accountInfo == null || accountInfo.mobile == null ? ""
                : accountInfo.mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        ArrayList<ViewSimpleItemInfo> list = new ArrayList<>();
        list.add(new ViewSimpleItemInfo("手机号", mobile, true));
        getView().showActionList(list);
    }

    @Override
    public void onIntInput(int position) {
        if (position != 0) {
            return;
        }
        AccountInfo accountInfo = AppSession.accountInfo;
        if (accountInfo == null) {
            getView().launch(new Intent(context, LoginActivity.class));
        } else if (2 == accountInfo.userType) {
            getView().showMessage("单位用户暂时不支持绑定手机号");
        } else {
            getView().startMobileNoActivity();
        }
    }
}
