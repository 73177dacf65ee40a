/*
 * Drives the subscription screen through SubscriptionService. initialize loads the user's ETC card
 * numbers, normalizes them into cardNos, shows them, and then fetches the saved preference for
 * those cards. requestData and requestDetail fetch option lists for the view. submitSubscription
 * posts the rules as JSON together with the session gid and cardNos. cardNos is the shared state,
 * so initialize has to succeed before a submission carries any cards. Each callback touches the
 * view only after checking that getView() is not null.
 */
package subscription;

import app.http.RequestParams;
import app.session.AppSession;

import com.ralvano.etc2mobile.data.entity.ETCCardInfo;
import com.ralvano.etc2mobile.data.entity.SubmitSubscriptionBean;
import com.ralvano.etc2mobile.data.entity.SubscriptionPreferenceBean;

import model.SubscriptionService;
import model.SubscriptionService.ResultCallback2;
import model.SubscriptionService.ValueCallback2;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅管理单选交互逻辑
 */
public class SubscriptionPresenter extends subscription2.SubscriptionPresenter {
    private SubscriptionService service = new SubscriptionService(host);
    /**
     * Filled by initialize and sent with every submission; nothing here clears it, so each
     * initialize call appends to it.
     */
    private List<String> cardNos = new ArrayList<>();

    /**
     * 读取路桥订阅信息
     */
    @Override
    public void initialize() {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        service.getETCCardNo(new ResultCallback2<List<ETCCardInfo>>() {
            @Override
            public void onFinish() {
                // On failure the screen is still completed, with an empty preference instead of an
                // error toast.
                if (getView() != null) {
                    getView().showPreference(null);
                    getView().hideLoadingDialog();
                }
            }

            @Override
            public void onSuccess(List<ETCCardInfo> result) {
                // The numbers are stored before the view check, so they are kept even if the view
                // has already gone.
                for (ETCCardInfo info : result) {
                    // A 20-character number keeps characters 5 to 20, which is 16 characters; a
                    // number of any other length is kept whole.
                    if (info.cardNo.length() == 20) {
                        cardNos.add(info.cardNo.substring(4, info.cardNo.length()));
                    } else {
                        cardNos.add(info.cardNo);
                    }
                }
                if (getView() != null) {
                    // The preference lookup runs only when the server returned at least one card.
                    if (result.size() > 0) {
                        // The cast holds because cardNos is always initialized as an ArrayList.
                        getView().showList((ArrayList<String>) cardNos);
                        service.getSubscriptionPreference((ArrayList<String>) cardNos, new ResultCallback2<SubscriptionPreferenceBean>() {
                            @Override
                            public void onFinish() {
                                if (getView() != null) {
                                    getView().showPreference(null);
                                    getView().hideLoadingDialog();
                                }
                            }

                            @Override
                            public void onSuccess(SubscriptionPreferenceBean result) {
                                if (getView() != null) {
                                    getView().showPreference(result);
                                    getView().hideLoadingDialog();
                                }
                            }
                        });
                    } else {
                        // With no cards, the view gets the same empty preference as on failure.
                        getView().showPreference(null);
                        getView().hideLoadingDialog();
                    }
                }
            }
        });
    }

    /**
     * 单选默认数据
     */
    @Override
    public void requestData() {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        // Unlike initialize, a failure here shows a retry toast.
        service.getEnterStations(new ResultCallback2<List<String>>() {
            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().showToast("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void onSuccess(List<String> result) {
                if (getView() != null) {
                    getView().showSelected(result);
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    /**
     * 读取子集合
     */
    @Override
    public void requestDetail(String detailRule) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        // detailRule is passed through unchanged to select which sub-options the service returns.
        service.getDetailOptions(detailRule, new ResultCallback2<List<String>>() {
            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().showToast("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void onSuccess(List<String> result) {
                if (getView() != null) {
                    getView().showOptions(result);
                    getView().hideLoadingDialog();
                }
            }
        });
    }

    /**
     * 订阅管理
     *
     * @param rules 订阅规则
     */
    @Override
    public void submitSubscription(SubmitSubscriptionBean rules) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        // This requires AppSession.accountInfo to be set, and it uses whatever cardNos holds at
        // this moment, which is empty if initialize has not yet succeeded.
        SubmitSubscriptionBean.UserInfo userInfo = new SubmitSubscriptionBean.UserInfo();
        userInfo.setGid(AppSession.accountInfo.gid);
        userInfo.setEtcCardNos(cardNos);
        // This mutates the caller's bean, so the attached user info stays on it after the call.
        rules.setUserInfo(userInfo);
        RequestParams params = new RequestParams();
        // The whole rules object, including the user info just attached, is serialized as the JSON
        // request body.
        params.setJsonBody(rules, "application/json");
        service.submitSubscription(params, new ValueCallback2<String>() {

            @Override
            public void onError(String error) {
                // The service's own error text is shown as it is, instead of the fixed retry
                // message used elsewhere.
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().showToast(error);
                }
            }

            @Override
            public void onSuccess(String res) {
                if (getView() != null) {
                    // On success the view is switched to its progress state before the dialog
                    // closes.
                    getView().showProgress();
                    getView().hideLoadingDialog();
                }
            }
        });
    }
}
