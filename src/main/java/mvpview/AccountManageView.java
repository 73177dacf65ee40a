package mvpview;

import com.ralvano.etc2mobile.data.entity.ViewSimpleItemInfo;

import java.util.ArrayList;

import app.ui.base.BaseView;

/**
 * The account-management list (bound phone ...), as its presenter drives it.
 */
public interface AccountManageView extends BaseView {
    void showActionList(ArrayList<ViewSimpleItemInfo> list);

    void startMobileNoActivity();
}
