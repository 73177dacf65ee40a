/*
 * Fetches the channel list with one parameterless GET. The loading indicator is shown first and
 * hidden in both callbacks while the view is still attached. The outcome is either the list or an
 * error text, never both.
 */
package com.ralvano.etc2mobile.mvp.volvo.presenter.impl;

import com.ralvano.etc2mobile.data.entity.ApplyVolvoCardTypeInfoBean;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.volvo.presenter.VolvoSelectChannelPresenter;

import org.apache.http.Header;

import java.util.List;

import app.http.HttpRequestDao;
import app.http.ResponseListCallback;
import app.session.ApiUrls;

/**
 * Loads the apply-card channels (channelName, channelOrder, status) from VOLVO_APPLY_CHANNEL_LIST.
 */
public class VolvoSelectChannelPresenterImpl extends VolvoSelectChannelPresenter {

    @Override
    public void loadCustomsChannel() {
        getView().showLoading();
        HttpRequestDao.getWithoutParams(context, ApiUrls.VOLVO_APPLY_CHANNEL_LIST,
                new ResponseListCallback<ApplyVolvoCardTypeInfoBean>(ApplyVolvoCardTypeInfoBean.class) {
                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo,
                                               List<ApplyVolvoCardTypeInfoBean> channels) {
                        if (getView() == null)
                            return;
                        getView().hideLoading();
                        // A non-zero code shows the server's text, and no list reaches the view.
                        if (errorInfo.errorCode != 0) {
                            getView().showError(errorInfo.errorInfo);
                            return;
                        }
                        // The list is passed on unchanged, with no filtering by status or sorting
                        // by channelOrder here.
                        getView().showCustomsChannel(channels);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (getView() == null)
                            return;
                        getView().hideLoading();
                        // Network failures show a fixed retry message instead of server text.
                        getView().showError("获取数据失败，请稍后重试！");
                    }
                });
    }
}
