/*
 * Drives the card-selection step of a card-loss flow with two modes. It loads the ETC card list,
 * looks up the mobile number bound to a chosen 20-character card, launches SMS verification, and
 * then uses the SMS token to fetch the record that is passed to the message-check screen. The
 * reportCard flag, set by setBusinessMode, is the only shared state. It picks the report-card or
 * default endpoint for each query and the business type given to the SMS screen, so
 * setBusinessMode should run before those calls. Each network callback re-checks getView(),
 * because a response can arrive after the view is gone, and then hides the loading indicator the
 * request showed.
 */
package app.dralara;

import android.content.Intent;

import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.MobileNoInfo;
import com.ralvano.etc2mobile.data.entity.DralaRaInfo;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity;

import java.util.ArrayList;
import java.util.List;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseListCallback;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import reportlossview.FillCardNumView;
import app.util.ChineseTextUtils;
import view2.CardActionView;
import app.base.BasePresenter2;

import org.apache.http.Header;

public class DralaRaCardPresenter extends BasePresenter2<FillCardNumView> implements CardActionView {
    /**
     * True only after setBusinessMode receives exactly "reportCard"; it starts false and is read
     * by both query methods and by startSmsVerify.
     */
    private boolean reportCard;

    /**
     * Sends the card number as a plain query parameter; on success the view gets the returned
     * mobile number and verification-code token to start SMS verification.
     */
    private void fetchMobileNo(final String cardSelect, final String endpoint) {
        getView().showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.put("cardNo", cardSelect);
        HttpRequestDao.get2(context, endpoint, requestParams, new ResponseObjectCallback<MobileNoInfo>(MobileNoInfo.class) {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The view may be detached by the time the request fails, so it is touched only
                // while still bound.
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError("获取数据失败，请稍后重试！");
                }

            }


            @Override
            public void handleResponse(int code, Header[] headers, ErrorInfo errorInfo, MobileNoInfo mobileNoInfo) {

                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // Code 0 with a body starts SMS verification, while code 0 without a body shows
                // the server text as an error. Code 4005 shows the server text through showMessage
                // instead of showError, and any other code is shown as an error.
                switch (errorInfo.errorCode) {
                    case 0:
                        if (mobileNoInfo != null) {
                            getView().startSmsVerify(mobileNoInfo.mobileNo, mobileNoInfo.verificationCodeToken);
                        } else {
                            getView().showError(errorInfo.errorInfo);
                        }
                        break;
                    case 4005:
                        getView().showMessage(errorInfo.errorInfo);
                        break;
                    default:
                        getView().showError(errorInfo.errorInfo);

                }
            }
        });
    }

    /**
     * Unlike fetchMobileNo, the SMS token travels in a request header, not a query parameter, and
     * no other parameters are sent.
     */
    private void fetchDralaRa(final String messagetokenId, final String endpoint) {
        getView().showLoading();
        RequestParams requestParams = new RequestParams();
        requestParams.putHeader("messagetokenId", messagetokenId);
        HttpRequestDao.get2(context, endpoint, requestParams, new ResponseObjectCallback<DralaRaInfo>(DralaRaInfo.class) {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError("获取数据失败，请稍后重试！");
                }

            }

            @Override
            public void handleResponse(int code, Header[] headers, ErrorInfo errorInfo, DralaRaInfo dralaRaInfo) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // Moving on needs both a zero code and a non-null body; either one alone shows the
                // server's error text.
                if (errorInfo.errorCode == 0 && dralaRaInfo != null) {
                    getView().navigateToMessageCheck(dralaRaInfo);

                } else {
                    getView().showError(errorInfo.errorInfo);
                }
            }
        });
    }

    @Override
    public void updateNextEnabled(String cardNo, boolean accepted) {
        // Next is enabled only when ChineseTextUtils.isNotBlank accepts the card number and
        // accepted is true, e.g. a filled number with accepted false stays disabled.
        getView().setNextEnabled(ChineseTextUtils.isNotBlank(cardNo) && accepted);
    }

    @Override
    public void queryDralaRa(final String smsToken) {
        if (reportCard) {//挂失卡
            fetchDralaRa(smsToken, ApiUrls.REPORT_CARD_LOSS_INFO_URL);
        } else {
            fetchDralaRa(smsToken, ApiUrls.DEFAULT_LOSS_INFO_URL);
        }
    }

    @Override
    public void queryMobileNo(String cardNo) {
        // Only 20-character card numbers reach the server; any other length, e.g. 19, shows an
        // error and sends nothing.
        if (cardNo.length() != 20) {
            getView().showError("请选择合适的卡号");
            return;
        }
        if (reportCard) {
            fetchMobileNo(cardNo, ApiUrls.REPORT_CARD_MOBILE_URL);
        } else {
            fetchMobileNo(cardNo, ApiUrls.DEFAULT_MOBILE_URL);
        }
    }

    @Override
    public void refresh() {
        getView().showLoading();
        HttpRequestDao.getWithoutParams(context, ApiUrls.ETC_CARD_LIST_URL, new ResponseListCallback<ETCCardInfo>(ETCCardInfo.class) {
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void handleResponse(int code, Header[] headers, ErrorInfo errorInfo, List<ETCCardInfo> etcCardInfos) {

                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // A successful reply with a null or empty list is reported through
                // showNoBindCardError rather than loading an empty list.
                if (errorInfo.errorCode == 0) {
                    if (etcCardInfos != null && etcCardInfos.size() != 0) {
                        getView().onCardsLoaded((ArrayList<ETCCardInfo>) etcCardInfos);
                    } else {
                        getView().showNoBindCardError();
                    }
                } else {
                    getView().showError(errorInfo.errorInfo);
                }

            }
        });
    }


    @Override
    public void startSmsVerify(String mobileNo, String verifyToken, int requestCode) {
        // The business type follows the flag: 2001 when reportCard is set, otherwise 2002.
        int businessType = reportCard ? 2001 : 2002;
        final Intent intent = VerifySmsCodeActivity.createIntentWithVersion(context, 2, mobileNo, verifyToken, businessType, 0);
        getView().launchForResult(intent, requestCode);

    }

    @Override
    public void setBusinessMode(String title) {
        // Any other title, including null, selects the default mode; the view then receives the
        // chosen mode through setReportHint.
        if ("reportCard".equals(title)) {
            reportCard = true;
        } else {
            reportCard = false;
        }
        getView().setReportHint(reportCard);
    }

    @Override
    public void showText(String msg) {
        getView().showMessage(msg);
    }


}
