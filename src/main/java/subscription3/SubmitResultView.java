package subscription3;

import com.ralvano.etc2mobile.data.entity.SubmitSubscriptionBean;

import java.util.List;

/**
 * Four of the six methods receive SubmitSubscriptionBean data, two as lists and two singly.
 */
public interface SubmitResultView extends app.ui.base.BaseView {

    void showProgress();

    void hideProgress();

    void showSubscriptions(List<SubmitSubscriptionBean> items);
    void showSubmitList(List<SubmitSubscriptionBean> list);

    void onSubmitResult(boolean success, SubmitSubscriptionBean  item);
    void onSubmitSuccess(SubmitSubscriptionBean bean);
}
