/*
 * Fetches the signed-in account's card list and pages of card records over HTTP and reports the
 * results to the bound view. Both requests show a loading indicator first, and every callback
 * checks getView() so that a detached view is skipped. checkDevice sends server errors through its
 * own onFailure, so one path handles both transport and server failures. queryRecords hands
 * loadType back to the view in every outcome so that the matching refresh or load-more can end.
 */
package presenter;

import android.content.Context;

import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.FeedbackList;
import com.ralvano.etc2mobile.data.entity.LoadDataEnum;

import java.util.List;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.mvp2.QueryPresenter;
import app.session.ApiUrls;
import app.session.AppSession;

import org.apache.http.Header;

public class CardPresenter extends QueryPresenter {

    @Override
    public void checkDevice(Context context, boolean showDialog) {
        if (getView() != null) {
            getView().showLoading("正在加载，请稍候！", false);
        }
        RequestParams params = new RequestParams();
        // Reads AppSession.accountInfo.gid directly, so accountInfo must be set before this runs.
        params.put("gid", AppSession.accountInfo.gid);
        HttpRequestDao.get2(context, ApiUrls.CARD_LIST, params, new ResponseListCallback<ETCCardInfo>(ETCCardInfo.class) {

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showCardInfos(null, "获取用户卡列表失败，请稍后重试！", showDialog);
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, List<ETCCardInfo> cardList) {
                // A non-zero code is turned into a transport-style failure. For example, errorCode
                // 3 calls onFailure with an empty body and "Error:3", which hides loading and
                // shows the failure message. A null errorInfo counts as success.
                if (errorInfo != null && errorInfo.errorCode != 0) {
                    onFailure(statusCode, headers, new byte[0], new Exception("Error:" + errorInfo.errorCode));
                    return;
                }

                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // A null or empty list is not an error: the view gets a null list plus a prompt to
                // bind a card first.
                if (cardList != null && cardList.size() > 0) {
                    getView().showCardInfos(cardList, null, showDialog);
                } else {
                    getView().showCardInfos(null, "未绑定低碳畅行卡，请先去绑卡！", showDialog);
                }
            }
        });

    }


    /**
     * Loads one page of feedback records for the card.
     *
     * @param cardNo 卡号
     */
    @Override
    public void queryRecords(String cardNo, int pageNo, int pageSize, final LoadDataEnum loadType) {
        if (getView() != null) {
            getView().showProgress();
        }
        RequestParams params = new RequestParams();
        params.put("cardNo", cardNo);
        // The server receives loadFrom fixed at 1, while pageNo and pageSize are sent as decimal
        // strings, e.g. page 2 of 20 becomes "2" and "20".
        params.put("loadFrom", 1);
        params.put("receiveTime", "");
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        HttpRequestDao.get2(context, ApiUrls.FEEDBACK_LIST, params, new ResponseObjectCallback<FeedbackList>(FeedbackList.class) {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().finishLoading(loadType);
                // The toast text is the throwable's own message, and finishLoading has already
                // released the view's paging state.
                getView().showToast(throwable.getMessage());
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, FeedbackList response) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // With code 0, records are shown only when both response and response.obj are
                // present; otherwise the load just ends.
                if (errorInfo.errorCode == 0) {
                    if (response != null && response.obj != null) {
                        getView().showRecords(response, loadType);
                    } else {
                        getView().finishLoading(loadType);
                    }
                } else {
                    // A non-zero code shows the server's errorInfo text as a toast, then ends
                    // loading for this loadType.
                    getView().showToast(errorInfo.errorInfo);
                    getView().finishLoading(loadType);
                }
            }
        });
    }


}
