/*
 * Looks up the action bar, the web view and the abnormal view by id in the source view and stores
 * them in the activity's fields; unbind clears them again.
 */
package com.ralvano.etc2mobile.mvp.service.presenter.impl;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvedor.mobile.R;

/**
 * Binds the views of ApplyHuaXiaCardWebViewActivity by id and sends their clicks to the activity
 * (butterknife 10 form of the former ApplyHuaXiaCardWebViewActivity$$ViewBinder).
 */
public class ApplyHuaXiaCardWebViewActivity_ViewBinding implements Unbinder {
  private ApplyHuaXiaCardWebViewActivity target;

  @UiThread
  public ApplyHuaXiaCardWebViewActivity_ViewBinding(final ApplyHuaXiaCardWebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", com.ralvano.etc2mobile.view.ui.MyActionBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", android.webkit.WebView.class);
    target.abnormalView = Utils.findRequiredViewAsType(source, R.id.abnormal_view, "field 'abnormalView'", com.ralvano.etc2mobile.view.ui.AbnormalView.class);
  }

  @Override
  public void unbind() {
    ApplyHuaXiaCardWebViewActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.mWebView = null;
    target.abnormalView = null;
  }
}
