/*
 * Marks one card in a list as the default. setCardList supplies the list, and setDefaultCard sends
 * the chosen card's number to the server. On success it updates the flags in that same list, so
 * the screen can redraw from it. setCardList must be called first, because setDefaultCard indexes
 * into the list.
 */
package app.presenter5;

import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;

import java.util.ArrayList;

import org.apache.http.Header;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import contract.EtcCardSetDefaultPresenter;

public class DefaultCardPresenter extends EtcCardSetDefaultPresenter {
    private ArrayList<ETCCardInfo> cardList;

    @Override
    public void setCardList(ArrayList<ETCCardInfo> list) {
        this.cardList = list;
    }

    @Override
    public void setDefaultCard(int position) {
        final ETCCardInfo info = cardList.get(position);
        // Choosing the card that is already the default sends no request and gives the view no
        // feedback.
        if (info.defaultCard) {
            return;
        }
        getView().showLoading();
        RequestParams params = new RequestParams();
        // The server gets network number and card number joined, e.g. "12" and "34" become "1234".
        params.put("etcCardNo", info.cardNetNo + info.cardNo);
        HttpRequestDao.get2(context, ApiUrls.SET_DEFAULT_CARD, params, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] byteResponse, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showResult(false, "获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Object editSuccess) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorInfo.errorCode == 0) {
                    // Clearing every flag before setting the chosen one leaves exactly one default
                    // in the list; info is an element of that list, so the loop resets it too
                    // before it is set.
                    for (ETCCardInfo cardInfo : cardList) cardInfo.defaultCard = false;
                    info.defaultCard = true;
                    getView().showResult(true, "修改默认卡成功！");
                } else {
                    getView().showResult(false, errorInfo.errorInfo);
                }
            }
        });
    }
}
