/*
 * Loads and shows the details of one card. init stores the card network number, card number and
 * account number, then immediately fetches the card's user info. On success that info is cached in
 * userInfo for the later click handlers. A 6002 response clears the session, broadcasts the
 * login-status change and opens the login screen.
 */
package app.presenter5;

import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.UserBaseInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ETCCardInfoActivity;

import org.apache.http.Header;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import app.util.DesCipher;
import contract.EtcCardInfoPresenter;

public class CardInfoPresenter extends EtcCardInfoPresenter {
    private String cardNetNo;
    private String cardNo;
    private String accountNo;
    /**
     * Null until fetchCardInfo succeeds; onNextClick does nothing before then, while performAction
     * passes it on as it is.
     */
    private UserBaseInfo userInfo;

    private void fetchCardInfo() {
        getView().showLoading();
        RequestParams params = new RequestParams();
        // Each identifier is encrypted separately with the key from NativeUtils before it is added
        // to the request.
        params.put("cardNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), cardNo));
        params.put("accountNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), accountNo));
        params.put("cardNetNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), cardNetNo));

        HttpRequestDao.get2(context, ApiUrls.CARD_INFO, params, new ResponseObjectCallback<UserBaseInfo>(UserBaseInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] byteResponse, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().onKeywordChanged("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, UserBaseInfo editSuccess) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0) {
                    userInfo = editSuccess;
                    // The view receives the network number and card number joined into one string,
                    // e.g. "12" and "34" become "1234".
                    getView().onUserSelected(cardNetNo + cardNo, editSuccess);
                } else if (errorInfo.errorCode == 6002) {
                    getView().onKeywordChanged("登录状态失效，请重新登录！");
                    AppSession.accountInfo = null;
                    context.sendBroadcast(new Intent("com.ralvano.etc2mobile.ACTION_LOGIN_STATUS_CHANGE"));
                    ((ETCCardInfoActivity) context).startActivityForResult(new Intent(context, LoginActivity.class), 0);
                } else {
                    getView().onKeywordChanged("获取数据失败，请稍后重试！");
                }
            }
        });
    }

    @Override
    public void init(String cardNetNo, String cardNo, String accountNo) {
        this.cardNetNo = cardNetNo;
        this.cardNo = cardNo;
        this.accountNo = accountNo;
        fetchCardInfo();
    }

    @Override
    public void onNextClick() {
        if (userInfo != null) {
            getView().onItemChanged(2, userInfo.mobileNo, 1005);
        }
    }

    @Override
    public void performAction(String action) {
        getView().onUserAction(cardNetNo + cardNo, userInfo, action);
    }
}
