package com.ralvano.etc2mobile.mvp.service.presenter.impl;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.view.ui.AbnormalView;
import com.ralvano.etc2mobile.view.ui.MyActionBar;

public class ApplyHuaXiaCardWebViewActivity$$ViewBinder<T extends ApplyHuaXiaCardWebViewActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws if the layout lacks one of these ids, and castView checks the view's
     * type against the field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.actionBar=(MyActionBar)finder.castView((View)finder.findRequiredView(source,R.id.action_bar,"field 'actionBar'"),R.id.action_bar,"field 'actionBar'");
        target.mWebView=(WebView)finder.castView((View)finder.findRequiredView(source,R.id.web_view,"field 'mWebView'"),R.id.web_view,"field 'mWebView'");
        target.abnormalView=(AbnormalView)finder.castView((View)finder.findRequiredView(source,R.id.abnormal_view,"field 'abnormalView'"),R.id.abnormal_view,"field 'abnormalView'");
    }

    @Override
    public void unbind(final T target) {
        target.actionBar=null;
        target.mWebView=null;
        target.abnormalView=null;
    }
}
