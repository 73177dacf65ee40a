/*
 * Loads paged subscription records and submits subscription changes through
 * SubscriptionListService, passing each asynchronous outcome to the view inherited from
 * SubmitPresenter. Every callback checks getView() for null first, so a result that arrives after
 * the view is gone is dropped.
 */
package subscription;

import app.schedule.LoadCallback;

import com.ralvano.etc2mobile.data.entity.SubmitSubscriptionBean;
import com.ralvano.etc2mobile.data.entity.SubscriptionManageItemBean;

import model.SubscriptionListService;
import subscription2.SubmitPresenter;

import java.util.ArrayList;

/**
 * 订阅结果管理
 */
public class SubscriptionListPresenter extends SubmitPresenter {

    /**
     * Field initializers run after the superclass constructor, so the service gets whatever host
     * holds once that constructor has finished.
     */
    private SubscriptionListService service = new SubscriptionListService(host);


    /**
     * 获取订阅列表
     *
     * @param pageIndex 分页索引
     * @param itemCount 每页项数
     */
    @Override
    public void requestPage(final int pageIndex, int itemCount) {
        // Only the first page shows the blocking dialog; later pages load without it.
        if (getView() != null && pageIndex == 0) {
            getView().showLoadingDialog();
        }
        service.getSubscriptionPage(pageIndex, itemCount, new LoadCallback<SubscriptionManageItemBean>() {
            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().showToast("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void onSuccess(SubscriptionManageItemBean result) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    // An empty page only hides the progress indicator and leaves the shown list
                    // unchanged.
                    if (result.getContent().size() == 0) {
                        getView().hideProgress();
                    } else {
                        // Page 0 goes to showSubmitList and any later page goes to
                        // showSubscriptions.
                        if (pageIndex == 0) {
                            getView().showSubmitList(result.getContent());
                        } else {
                            getView().showSubscriptions(result.getContent());
                        }
                    }
                }
            }
        });
    }

    /**
     * 订阅管理提交
     *
     * @param poundate 生效日期
     * @param bean     提交信息
     */
    @Override
    public void submitSubscriptions(ArrayList<String> poundate, final SubmitSubscriptionBean bean) {
        // No dialog is opened here, but both outcomes call hideLoadingDialog.
        service.updateSubscription(poundate, bean, new LoadCallback<Object>() {
            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    getView().showToast("获取数据失败，请稍后重试！");
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (getView() != null) {
                    getView().hideLoadingDialog();
                    // The flag is true only when the bean's active value is the string "1".
                    getView().onSubmitResult(bean.getActive().equals("1"), bean);
                }
            }
        });
    }
}
