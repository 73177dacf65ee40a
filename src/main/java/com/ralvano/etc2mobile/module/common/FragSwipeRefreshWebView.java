/*
 * Shows one web page with a title in a SwipeRefreshWebView, taking the title and URL from the
 * arguments that newInstance sets. The back key first walks back through the page history and
 * falls through to the parent only when there is none.
 */
package com.ralvano.etc2mobile.module.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ralvano.etc2mobile.core.MultiFragment;
import com.ralvano.etc2mobile.core.view.SwipeRefreshWebView;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import permission.AppLog;

public class FragSwipeRefreshWebView extends MultiFragment {

    /**
     * Null until onViewReady runs; interceptBack dereferences it, so it relies on the view having
     * been created.
     */
    private SwipeRefreshWebView webView = null;

    public static FragSwipeRefreshWebView newInstance(String mTitle, String mUrl) {
        final FragSwipeRefreshWebView fragSwipeRefreshWebView = new FragSwipeRefreshWebView();
        Bundle bundle = new Bundle();
        bundle.putString("mTitle", mTitle);
        bundle.putString("mUrl", mUrl);
        fragSwipeRefreshWebView.setArguments(bundle);
        return fragSwipeRefreshWebView;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);

        contentView.findViewOfType(R.id.action_bar, MyActionBar.class).setOnActionBarClickListener(this);
        webView = (SwipeRefreshWebView)contentView.findView(R.id.web_o2o);
        // Missing arguments become empty strings; an empty URL is still passed to loadUrl, while
        // an empty title is replaced by a fixed default.
        String mUrl = getArguments().getString("mUrl", "");
        String mTitle = getArguments().getString("mTitle", "");
        final String title = TextUtils.isEmpty(mTitle) ? "河北ETC" : mTitle;
        contentView.findViewOfType(R.id.action_bar, MyActionBar.class).setTitleText(title);
        webView.loadUrl(mUrl, null);
        AppLog.d("FragSwipeRefreshWebView", "mTitle=" + mTitle + "; mUrl=" + mUrl);
    }

    @Override
    public boolean interceptBack() {
        if (webView.goBackIfPossible()) {
            return true;
        }

        return super.interceptBack();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.module_frag_commom_webview, null);
    }
}
