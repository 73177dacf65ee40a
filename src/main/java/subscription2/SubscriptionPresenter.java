/*
 * Base class for presenters that drive a subscription view. Subclasses initialise and refresh task
 * data, submit one subscription request and load one task's details, using the subscription
 * service root from the app configuration.
 */
package subscription2;

import com.ralvano.etc2mobile.data.entity.SubmitSubscriptionBean;

import app.base.BasePresenter2;
import app.config.AppConfig;
import subscription3.SubscriptionView;

/**
 * Each presenter copies AppConfig.restServiceUrl into host when it is constructed, and keeps that
 * copy for its whole life.
 */
public abstract class SubscriptionPresenter extends BasePresenter2<SubscriptionView> {
    /**
     * 订阅服务的根地址
     */
    protected final String host = AppConfig.restServiceUrl;

    /**
     * 初始化数据
     */
    public abstract void initialize();

    /**
     * 刷新任务数据
     */
    public abstract void requestData();

    /**
     * 申请订阅任务
     */
    public abstract void submitSubscription(SubmitSubscriptionBean postBody);

    /**
     * 获取任务详情
     */
    public abstract void requestDetail(String id);
}
