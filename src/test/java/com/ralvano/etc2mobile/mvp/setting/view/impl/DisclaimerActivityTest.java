/*
 * Opens the disclaimer screen with a page URL in web_url. It checks that the screen loads that
 * page and handles a followed link in its own WebView. With no active network, the screen is
 * expected to show the error view and load nothing.
 */
package com.ralvano.etc2mobile.mvp.setting.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.config.AppConfig;

/** The disclaimer page: the given page, links kept inside; offline, the error view instead. */
@RunWith(RobolectricTestRunner.class)
public class DisclaimerActivityTest {

    /**
     * The URL goes in only as the web_url extra; setup runs the screen through resume before it is
     * returned.
     */
    private static DisclaimerActivity open(String url) {
        return Robolectric.buildActivity(DisclaimerActivity.class, new Intent().putExtra("web_url", url)).setup().get();
    }

    @Test
    public void pageShownLinksStayInsideAndOfflineShowsError() {
        // An animation on the screen runs without end: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        AppRun.server();
        String page = AppConfig.restServiceUrl + "/page/privacy.html";
        DisclaimerActivity screen = open(page);
        WebView web = screen.findViewById(R.id.webview);
        assertEquals(View.GONE, screen.findViewById(R.id.abnormal_view).getVisibility());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        String link = AppConfig.restServiceUrl + "/page/agreement.html";
        // A true return means the screen's client handled the link itself, and the next check
        // shows the same WebView loaded it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device look offline to the screen opened
        // next.
        shadowOf(network).setActiveNetworkInfo(null);
        DisclaimerActivity offline = open(page);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.abnormal_view).getVisibility());
        // Offline, no URL is loaded at all, so the last loaded URL stays null.
        assertNull(shadowOf((WebView) offline.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
