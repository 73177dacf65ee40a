/*
 * Abstract presenter over an InstallWayView that loads a label-replace order and changes its
 * install channel and install way.
 */
package app.ui.view;

import app.mvp2.BasePresenter;

import views.InstallWayView;

import com.ralvano.etc2mobile.data.entity.LabelReplaceOrderInfo;
import com.ralvano.etc2mobile.data.entity.SpecialInstallWayConfigInfo;

/**
 * The generic argument fixes InstallWayView as the view type that BasePresenter works with.
 */
public abstract class LabelReplacePresenter extends BasePresenter<InstallWayView> {

    public abstract void refreshLabelReplace();

    /** 切安装渠道 */
    public abstract void changeInstallWay(SpecialInstallWayConfigInfo installWayConfig, LabelReplaceOrderInfo currentOrder);

    /** 选安装方式 */
    public abstract void selectInstallWay(LabelReplaceOrderInfo.InstallWay installWayTag);

    public abstract void loadLabelReplace();

    /**
     * onStart and onStop are abstract, so each concrete subclass must supply both.
     */
    public abstract void onStart();

    public abstract void onStop();
}
