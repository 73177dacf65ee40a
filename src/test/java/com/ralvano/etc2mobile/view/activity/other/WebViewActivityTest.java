package com.ralvano.etc2mobile.view.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.GetPrizeActivity;
import com.ralvano.etc2mobile.view.activity.mine.UserAgreementWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import app.session.ApiUrls;
import app.session.AppSession;
import stubserver.Reply;
import stubserver.Store;

/** The in-app web page loads its address and follows links; activity ("chongzhi") links route by the user's state. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static WebViewActivity open(String url) {
        Intent intent = new Intent().putExtra("title", "活动").putExtra("url", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageAndFollowsLinks() {
        ShadowChoreographer.setPaused(true);
        AppRun.server();
        String page = AppConfig.restServiceUrl + "/page/activity";
        WebViewActivity web = open(page);
        WebView view = web.findViewById(R.id.webview);
        AppRun.waitFor("page", () -> page.equals(shadowOf(view).getLastLoadedUrl()));
        assertTrue(AppRun.texts(web.getWindow().getDecorView()).contains("活动"));

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page + "-rules");
        AppRun.waitFor("link", () -> (page + "-rules").equals(shadowOf(view).getLastLoadedUrl()));
    }

    /** Logged out, a recharge link asks for a login; a user who may claim the prize goes to the prize form; an ended activity is refused. */
    @Test
    public void activityLinksRouteByTheUsersState() {
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        store.put("activities", "77", Reply.map("amount", "50.00"));
        store.put("activityUsers", "77/G-web", Reply.map("successCode", "2", "amount", "50.00"));
        String link = AppConfig.restServiceUrl + "/page/chongzhi_77/";
        AppSession.accountInfo = null;
        WebViewActivity web = open(AppConfig.restServiceUrl + "/page/activity");
        WebView view = web.findViewById(R.id.webview);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        AppRun.signIn("G-web", "13800001212");
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, AppConfig.restServiceUrl + "/page/chongzhi_78/");
        AppRun.waitFor("refusal", () -> "活动不存在或已结束".equals(ShadowToast.getTextOfLatestToast()));
        // a state the app has no screen for leaves the user on the page
        store.put("activities", "79", Reply.map("amount", "20.00"));
        store.put("activityUsers", "79/G-web", Reply.map("successCode", "3", "amount", "20.00"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, AppConfig.restServiceUrl + "/page/chongzhi_79/");
        AppRun.settle(1000);
        assertFalse(web.isFinishing());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
        AppRun.waitFor("prize form", web::isFinishing);
        Intent prize = shadowOf(web).getNextStartedActivity();
        assertEquals(GetPrizeActivity.class.getName(), prize.getComponent().getClassName());
        assertEquals("50.00", prize.getStringExtra("amountFromEntrance"));
    }

    /** The agreement link of the card application (its own intent): the truck agreement loads its page of the server; a cancelled picture chooser sends the page no file. */
    @Test
    public void agreementTypeLoadsItsPage() {
        ShadowChoreographer.setPaused(true);
        AppRun.server();
        UserAgreementWebViewActivity agreement = Robolectric.buildActivity(UserAgreementWebViewActivity.class,
                new Intent().putExtra("agreeMentUrlType", "3")).setup().get();
        WebView view = agreement.findViewById(R.id.web_o2o);
        AppRun.waitFor("agreement page", () -> ApiUrls.typeThreeAgreementUrl.equals(shadowOf(view).getLastLoadedUrl()));
        // a picture chooser the user cancels gives the page no file (not the camera's photo that was never taken)
        Uri[][] chosen = {{Uri.EMPTY}};
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, files -> chosen[0] = files, null);
        shadowOf(agreement).receiveResult(shadowOf(agreement).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
    }
}
