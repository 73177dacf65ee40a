/*
 * Base class for presenters that drive a submit-result view. Subclasses submit a batch of
 * subscription tasks by id and load pages of tasks, using the subscription service root from the
 * app configuration.
 */
package subscription2;

import com.ralvano.etc2mobile.data.entity.SubmitSubscriptionBean;

import java.util.ArrayList;

import app.base.BasePresenter2;
import app.config.AppConfig;
import subscription3.SubmitResultView;

/**
 * Each presenter copies AppConfig.restServiceUrl into host when it is constructed, and keeps that
 * copy for its whole life.
 */
public abstract class SubmitPresenter extends BasePresenter2<SubmitResultView> {
    /**
     * 订阅服务的根地址
     */
    protected final String host = AppConfig.restServiceUrl;

    /**
     * 提交订阅任务
     *
     * @param ids      任务id数组
     * @param postBody 请求参数
     */
    public abstract void submitSubscriptions(ArrayList<String> ids, SubmitSubscriptionBean postBody);

    /**
     * 加载任务列表
     */
    public abstract void requestPage(final int pageSize, final int pageOffset);
}
