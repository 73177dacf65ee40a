/*
 * Loads the data for the card-application screen in two chained requests. `initialize` fetches the
 * card types, shows them, and only then fetches the online cards for the own-apply type. Each
 * request shows loading and hides it in both callbacks. A non-zero error code or an empty list
 * only hides loading, with no message. Transport failures show a retry message instead.
 */
package app.presenter3;

import app.base.BasePresenter2;
import app.contract3.ApplyCardTypePresenter;
import app.http.HttpRequestDao;
import app.http.ResponseListCallback;
import app.session.ApiUrls;
import app.view3.CreditCardView;

import com.ralvano.etc2mobile.data.entity.ApplyCardTypeInfoBean;
import com.ralvano.etc2mobile.data.entity.ApplyCardTypeNewEnmu;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OnLineApplyCreditCardBean;

import java.util.List;

import org.apache.http.Header;

/**
 * 用户申请发行卡
 */
public class ApplyCardPresenter3 extends BasePresenter2<CreditCardView> implements ApplyCardTypePresenter {

    /**
     * The online-card URL is formed by appending the OWN_APPLY_CARD enum's alias to the base path.
     */
    private void loadOnlineCards() {
        getView().showLoading();
        HttpRequestDao.getWithoutParams(context, ApiUrls.ONLINE_APPLY_CARDS + ApplyCardTypeNewEnmu.OnlineCardTypeEnum.OWN_APPLY_CARD.alias, new ResponseListCallback<OnLineApplyCreditCardBean>(OnLineApplyCreditCardBean.class) {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, List<OnLineApplyCreditCardBean> data) {
                getView().hideLoading();
                // Needs error code 0 and at least one card; otherwise nothing is shown.
                if (errorInfo.errorCode == 0 && null != data && data.size() > 0) {
                    getView().showCreditCards(true, data);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                getView().hideLoading();
                getView().showMessage("获取数据失败，请稍后重试！");
            }
        });
    }

    private void loadCardTypes() {
        getView().showLoading();
        HttpRequestDao.getWithoutParams(context, ApiUrls.APPLY_CARD_TYPES, new ResponseListCallback<ApplyCardTypeInfoBean>(ApplyCardTypeInfoBean.class) {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, List<ApplyCardTypeInfoBean> data) {
                getView().hideLoading();
                if (errorInfo.errorCode == 0 && null != data && data.size() > 0) {
                    getView().showApplyCardTypes(true, data);
                    // Runs only after card types are shown, so a failed or empty first request
                    // means the online cards are never requested.
                    loadOnlineCards();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                getView().hideLoading();
                getView().showMessage("获取数据失败，请稍后重试！");
            }
        });
    }

    @Override
    public void initialize() {
        loadCardTypes();
    }


}
