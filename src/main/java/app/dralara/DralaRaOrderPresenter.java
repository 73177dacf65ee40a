/*
 * Backs the confirmation screen that follows card selection. submitDralaRa stores the SMS token,
 * business type and card number and shows the record; onSuccess then submits the order with that
 * token in a header. The order endpoint and the mode passed to the view depend on whether the
 * business type equals "reportCard". submitDralaRa therefore has to run first, because
 * submitOrder, hideLoading and showEmpty all read the fields it sets.
 */
package app.dralara;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.DralaRaInfo;
import com.ralvano.etc2mobile.mvp.dralara.view.impl.FillCardNumActivity;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import contract.MessageCheckView;
import app.util.ChineseTextUtils;
import view2.DralaRaView;
import app.base.BasePresenter2;

import org.apache.http.Header;

public class DralaRaOrderPresenter extends BasePresenter2<MessageCheckView> implements DralaRaView {

    private String messageTokenId;
    private String businessType;
    private boolean reportCard;
    private String etcCardNo;

    /**
     * Sends only the stored token header; a zero code with a body reports success and returns to
     * the main screen.
     */
    private void submitOrder(String endpoint) {
        getView().showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.putHeader("messagetokenId", messageTokenId);
        HttpRequestDao.get2(context, endpoint, requestParams, new ResponseObjectCallback<OrderInfo>(OrderInfo.class) {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int code, Header[] headers, ErrorInfo errorInfo, OrderInfo orderInfo) {

                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                switch (errorInfo.errorCode) {
                    case 0:
                        if (orderInfo != null) {
                            getView().showError("提交成功");
                            getView().navigateToMain();
                        } else {
                            getView().showError(errorInfo.errorInfo);
                        }
                        break;
                    // Code 6004 opens the view's code-timeout dialog instead of showing the server
                    // text.
                    case 6004:
                        getView().showCodeTimeoutDialog();
                        break;
                    default:
                        getView().showError(errorInfo.errorInfo);
                        break;
                }

            }
        });

    }

    @Override
    public void hideLoading() {
        // Reopens the card-number entry screen with the business type stored by submitDralaRa;
        // before that call it is null.
        getView().startActivity(FillCardNumActivity.newIntent(context, businessType));

    }

    @Override
    public void onSuccess() {
        if (reportCard) {

            submitOrder(ApiUrls.REPORT_CARD_ORDER_URL);
        } else {
            submitOrder(ApiUrls.DEFAULT_ORDER_URL);
        }
    }

    @Override
    public void submitDralaRa(DralaRaInfo info, String messageTokenId, String businessType) {
        this.messageTokenId = messageTokenId;
        this.businessType = businessType;
        // A null info leaves etcCardNo as it was, so maskCardNo falls back to "xxxx" if no number
        // was stored earlier.
        if (info != null) {
            etcCardNo = info.etcCardNo;
        }
        reportCard = "reportCard".equals(businessType);
        getView().showDralaRaInfo(info, reportCard);

    }

    /**
     * Returns the last four characters of a 20-character number, e.g. substring(16, 20) of
     * "12345678901234567890" is "7890"; blank input or any other length gives "xxxx".
     */
    public String maskCardNo(String cardNo) {
        if (ChineseTextUtils.isNotBlank(cardNo) && cardNo.length() == 20) {
            return cardNo.substring(16, 20);
        } else {
            return "xxxx";
        }
    }

    @Override
    public void showEmpty() {
        // The cancel confirmation receives the current mode and only the masked tail of the stored
        // card number.
        getView().showCancelConfirm(reportCard, maskCardNo(etcCardNo));
    }


}
