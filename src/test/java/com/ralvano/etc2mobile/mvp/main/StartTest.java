/*
 * Drives the app's start-up screens under Robolectric against a stub server reached through
 * AppRun, checking each step a user sees: the privacy consent on the splash, the home tab's grid,
 * hints and banner, the start-page advert, the update offer and its download, and the feedback
 * list and detail. Most tests first seed the server's Store with Reply.map records, then build an
 * activity, then poll with AppRun.waitFor until asynchronous loads reach the views. Shared state
 * lives in PrefsHelper (the "privacyVersion" consent value), the TravelServiceHelper singleton and
 * RxBus. Robolectric's shadows capture started activities, services and dialogs so each test can
 * check them.
 */
package com.ralvano.etc2mobile.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.AdvertisementPageInfo;
import com.ralvano.etc2mobile.mvp.main.view.impl.AdvertisementActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.AdvertisementPageWebViewActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.FeedbackDetailActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainFeedbackActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.SplashActivity;
import com.ralvano.etc2mobile.mvp.mine.view.fragment.NewMainHomeFragment;
import com.ralvano.etc2mobile.service.AppUpgradeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.config.AppConfig;
import app.config.AppInitializer;
import app.util.PrefsHelper;
import app.util.RxBus;
import app.util.TravelServiceHelper;
import stubserver.Reply;
import stubserver.Store;

/** The start through the privacy consent, the home tab, start-page advert, update check, feedback. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** A later launch: consent stored, so the application's start-up work has run. */
    private static MainActivity openMain() {
        // Storing version 1 marks consent as given, and initApplication then runs the start-up
        // work that consent unlocks; both must come before MainActivity is built so it starts as
        // it would on a launch after consent.
        PrefsHelper.putInt("privacyVersion", 1);
        AppInitializer.initApplication(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Takes the dialog most recently shown through ShadowDialog and identifies it as the consent
     * dialog by its web_privacy view; the splash argument is not read, so this only works right
     * after the splash is set up and before any other dialog appears.
     */
    private static Dialog privacyDialog(SplashActivity splash) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog", dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.web_privacy));
        return dialog;
    }

    /** Splash shows the consent dialog; accepting stores it, runs AppInitializer and opens MainActivity on its home tab. */
    @Test
    public void acceptingPrivacyInitialisesAndOpensHomeTab() {
        // Fresco may still be running from an earlier test in the same JVM; shutting it down lets
        // the hasBeenInitialized check below prove that accepting consent ran AppInitializer.
        if (Fresco.hasBeenInitialized()) {
            Fresco.shutDown();
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = privacyDialog(splash);
        // A value below 1 means no consent has been stored yet.
        assertTrue(PrefsHelper.getInt("privacyVersion") < 1);

        dialog.findViewById(R.id.btn_write).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(1, PrefsHelper.getInt("privacyVersion"));
        assertTrue("AppInitializer ran", Fresco.hasBeenInitialized());
        // Advancing the main looper by 2000 ms lets the splash's posted or delayed work run,
        // including its start of MainActivity; without it getNextStartedActivity would have
        // nothing to return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building MainActivity from the captured intent gives it the same extras the splash
        // passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(0, main.getTabHost().getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页") instanceof NewMainHomeFragment);
        // AppRun.texts collects the texts shown under a view, so both tab labels must be on
        // screen.
        List<String> texts = AppRun.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("首页") && texts.contains("我的"));
    }

    /** Declining the consent: exitApp finishes the screens and asks for System.exit(0). */
    @Test
    public void decliningPrivacyExitsTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = privacyDialog(splash);
        // System.exit would end the test JVM, so a SecurityManager whose checkExit records the
        // status and throws turns the exit into a catchable SecurityException; the two empty
        // checkPermission overrides let every other check pass so the rest of the test keeps
        // working.
        SecurityManager old = System.getSecurityManager();
        // A one-element array lets the anonymous class write the status; -1 stays only if
        // checkExit is never reached.
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        try {
            dialog.findViewById(R.id.btn_cancel).performClick();
            // Reaching this line means exitApp returned without trying to exit.
            fail("exitApp returned");
        } catch (SecurityException expected) {
            // System.exit(0) was refused
        } finally {
            // Restored in finally so later tests never run under the recording manager, whatever
            // the click throws.
            System.setSecurityManager(old);
        }
        assertEquals(0, exitStatus[0]);
        assertTrue(splash.isFinishing());
        // Declining must leave consent unstored and start no further screen.
        assertTrue(PrefsHelper.getInt("privacyVersion") < 1);
        assertTrue(shadowOf(splash).getNextStartedActivity() == null);
    }

    /** The home tab shows its title band at the top, fills its function grid (on the start's screen all 8 tiles are laid out, 更多 last), message hint and banner from the server. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void homeTabShowsServerGridAndLatestMessage() {
        // The stub server is started before the activity so the home fragment's first requests
        // reach it.
        AppRun.server();
        AppRun.signIn("G-home", "13800001111");
        MainActivity main = openMain();
        View home = main.getSupportFragmentManager().findFragmentByTag("首页").getView();
        RecyclerView grid = home.findViewById(R.id.recycler_nine_space);
        AppRun.waitFor("server grid", () -> AppRun.texts(grid).contains("通行明细"));
        // Both counts must be 8: the adapter holding 8 items is not enough, since the RecyclerView
        // lays out only the rows that fit, which is why this test sets a 360x720 dp screen.
        AppRun.waitFor("the grid's 8 tiles laid out", () -> grid.getAdapter().getItemCount() == 8 && grid.getChildCount() == 8);
        AppRun.waitFor("message hint", () -> AppRun.texts(home).contains("欢迎使用河北ETC"));
        assertEquals("the 8th tile opens the more screen", "更多", AppRun.texts(grid.getChildAt(7)).get(0));
        View title = home.findViewById(R.id.rl_home_title);
        // Density turns 8 dp into pixels: at xhdpi it is 2.0, so the title's top must be under 16
        // px.
        assertTrue("the title band at the top, no empty band above it: " + title.getTop(), title.getTop() < 8 * main.getResources().getDisplayMetrics().density);

        // The trip hint: a refresh (what the home's pull runs; the host never ends the pull's spinner animation that
        // hands it on) loads the city's traffic tips, and the hint goes through them one every 5 seconds.
        AppRun.server().store().put("traffic", "S2-2", Reply.map("id", "S2-2", "cityId", "130100", "highWayName", "S1",
                "title", "S1石黄高速鹿泉段施工", "content", "单车道通行", "eventOfCategory", "ROADCONSTRUCTION",
                "createOrUpdateTime", String.valueOf(System.currentTimeMillis())));
        TextView hint = home.findViewById(R.id.tv_trip_hint_tj);
        // Called directly because the pull's spinner never finishes in the host, as the comment
        // above says.
        TravelServiceHelper.getInstance().refreshTrafficStatus();
        AppRun.waitFor("trip hint", () -> hint.getText().toString().contains("高速"));
        Set<String> tips = new HashSet<>();
        // Twelve one-second steps span more than two 5-second turns of the hint, so every tip in a
        // two-tip rotation is read at least once; the set drops the repeated readings.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            tips.add(hint.getText().toString());
        }
        // The G4 tip is not stored by this test, so it has to be in the server's data already,
        // while the S1 tip is the record put above.
        assertTrue(tips.toString(), tips.contains("G4京港澳高速石家庄段车流量大") && tips.contains("S1石黄高速鹿泉段施工"));

        // The banner: a pull (its listener, as the pull hands it on) loads the server's adverts; each shows its image
        // (the stand-in's file, not an empty page), and the second one, turned to, opens its page on a tap.
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull = home.findViewById(R.id.swipe_refresh);
        try {
            // SwipeRefreshLayout keeps its listener in the private field mListener with no getter,
            // so it is read by reflection and onRefresh is called, running the pull's work without
            // its animation; if the field is renamed, the test fails with the AssertionError
            // below.
            java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The banner's first child is taken as its ViewPager.
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // Both the adapter count and the attached pages must be 2, so each advert's image view
        // exists before its drawable is checked.
        AppRun.waitFor("two adverts", () -> pager.getAdapter().getCount() == 2 && pager.getChildCount() == 2);
        AppRun.waitFor("their images", () -> ((android.widget.ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((android.widget.ImageView) pager.getChildAt(1)).getDrawable() != null);
        // Passing false skips the scroll animation, so page 1 is current at once.
        pager.setCurrentItem(1, false); // a swipe to the next advert
        View second = pager.getChildAt(1);
        // The page must be on screen before the click, as a real tap needs it to be.
        AppRun.assertOnScreen(second);
        second.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("通行费九五折", page.getStringExtra("title"));
        // The advert's page address is the server's base URL followed by its path.
        assertEquals(AppConfig.restServiceUrl + "/page/banner2", page.getStringExtra("url"));
    }

    /** A closed home tab is let go: later weather news of the city no longer reaches its views. */
    @Test
    public void closedHomeTabIsNoLongerToldOfWeather() {
        AppRun.server();
        PrefsHelper.putInt("privacyVersion", 1);
        AppInitializer.initApplication(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView city = main.get().getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.tv_location);
        // Waiting for a city ensures the home tab has received travel data while it was still
        // open.
        AppRun.waitFor("a city", () -> TravelServiceHelper.getInstance().getCurrentCity() != null);
        // The lifecycle is run in order, pause then stop then destroy, as the system closes an
        // activity.
        main.pause().stop().destroy();
        // Clearing the text makes any later write by the closed fragment visible.
        city.setText("");
        List<Object> told = new java.util.ArrayList<>();
        // This listener proves the weather news was actually sent, so an empty city text
        // afterwards means the closed tab was not told, not that no news came.
        TravelServiceHelper.getInstance().registerOnTravelDataChangeListener((at, data, ok) -> {
            if (data instanceof com.ralvano.etc2mobile.data.entity.WeatherRestrictInfo) told.add(data);
        });
        TravelServiceHelper.getInstance().refreshWeatherRestrict();
        AppRun.waitFor("the weather news", () -> !told.isEmpty());
        assertEquals("", city.getText().toString());
    }

    /** The start-page advert stores the server's pages and opens its web page on a tap. */
    @Test
    public void startPageAdvertLoadsPagesAndOpensItsPage() {
        AppRun.server();
        AdvertisementPageInfo info = new AdvertisementPageInfo();
        info.setBackgroundImg(AppConfig.restServiceUrl + "/v5/start1.png");
        info.setJumpPageOptions("1");
        info.setJumpPageUrl("page/start1");
        info.setRemark("开屏广告");
        // The end date is one minute ahead, so the advert has not expired when shown.
        info.setEndDate(System.currentTimeMillis() + 60000);
        AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class).putExtra("ad_page_info", info)).setup().get();
        // Polls until the stored pages, kept as a string under "advertisementPageInfo", include
        // this advert's image path.
        AppRun.waitFor("start pages stored", () -> PrefsHelper.getStringOrDefault("advertisementPageInfo", "").contains("/v5/start1.png"));

        ad.findViewById(R.id.iv_advertisement).performClick();
        Intent next = shadowOf(ad).getNextStartedActivity();
        assertEquals(AdvertisementPageWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The relative page path is passed on as given, under the "advertisement_h5_url" extra.
        assertEquals("page/start1", next.getStringExtra("advertisement_h5_url"));
        assertTrue(ad.isFinishing());
    }

    /** An update offer starts AppUpgradeService; it downloads, refuses the unsigned package and signals the failure. */
    @Test
    public void updateOfferDownloadsAndRefusesUnsignedPackage() {
        // A version above the manifest's 1077 that does not force it: the offer may be ignored.
        Store store = AppRun.server().store();
        // The seeded version record is kept so it can be put back once the offer is on screen,
        // limiting the changed record to this offer.
        Map<String, Object> seeded = store.get("appVersion", "ANDROID");
        store.put("appVersion", "ANDROID", Reply.map("id", 2, "name", "etc2mobile", "createdate", "2026-12-01 10:00:00",
                "version", "1078", "versionName", "1.0.78", "describe", "修复已知问题", "forcedBelow", "1077"));
        MainActivity main = openMain();
        AppRun.waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        store.put("appVersion", "ANDROID", seeded);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().startsWith("ETC手机APP1.0.78版"));
        // A visible negative button means the offer can be dismissed, which matches a version that
        // is not forced.
        assertEquals(View.VISIBLE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posts, including the service start read next.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppUpgradeService.class.getName(), service.getComponent().getClassName());

        // The failure signal arrives on the RxBus "failed" topic; the one-element array lets the
        // subscriber set it.
        boolean[] failed = {false};
        rx.Observable<Boolean> watch = RxBus.getInstance().register("failed", Boolean.class);
        watch.subscribe(f -> failed[0] = f);
        // tapped first while the storage is unavailable, then again once it is back: the second start downloads
        String storage = Environment.getExternalStorageState();
        // The first start command runs with external storage unmounted, and storage is restored
        // before the second command with start id 2, so only the second one finds storage
        // available.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        org.robolectric.android.controller.ServiceController<AppUpgradeService> upgrade =
                Robolectric.buildService(AppUpgradeService.class, service).create().startCommand(0, 1);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(storage);
        upgrade.startCommand(0, 2);
        AppRun.waitFor("download refused", () -> failed[0]);
        // Unregistering keeps this subscriber from outliving the test on the shared RxBus.
        RxBus.getInstance().unregister("failed", watch);
        File downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // An empty downloads directory shows the refused package was removed, not just reported.
        assertEquals("the unsigned package is deleted", 0, downloads.list().length);
    }

    /** The feedback list of the user's only card, and a record's detail. */
    @Test
    public void feedbackListOfTheCardOpensADetail() {
        Store store = AppRun.server().store();
        AppRun.signIn("G-fb", "13800002222");
        // The feedback record below has cardNo "130122000012345678", which is this card's
        // cardNetNo "1301" followed by its cardNo "22000012345678".
        store.put("cards", "G-fb-1", Reply.map("gid", "G-fb", "cardNetNo", "1301", "cardNo", "22000012345678",
                "bindPlateNumber", "冀A12345", "balance", 0, "defaultCard", true));
        store.put("feedback", "fb-1", Reply.map("cardNo", "130122000012345678", "description", "收费站多扣费",
                "complaintType", "计费", "processStatus", "处理中", "receiveTime", "2026-12-01 10:00:00", "carSerial", "冀A12345",
                "files", new java.util.ArrayList<>()));
        MainFeedbackActivity list = Robolectric.buildActivity(MainFeedbackActivity.class).setup().get();
        assertTrue(AppRun.texts(list.findViewById(R.id.action_bar)).contains("意见反馈"));
        RecyclerView rv = list.findViewById(R.id.feedback_list_rv);
        AppRun.waitFor("feedback rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // Under Robolectric the list has no child views until it is measured and laid out; a
        // 1080x1920 layout creates row 0 for the click.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(FeedbackDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<FeedbackDetailActivity> shown = Robolectric.buildActivity(FeedbackDetailActivity.class, next).setup();
        FeedbackDetailActivity detail = shown.get();
        assertTrue(AppRun.texts(detail.getWindow().getDecorView()).contains("收费站多扣费"));
        assertEquals(List.of("反馈详情"), AppRun.texts(detail.findViewById(R.id.action_bar)));
        // restored by the system in a new process (the record start() kept is gone): back to the list
        Bundle state = new Bundle();
        shown.saveInstanceState(state);
        // Clearing the static record that start() filled mimics a new process in which only the
        // saved Bundle survives.
        FeedbackDetailActivity.feedbackInfo = null;
        // Recreated from the saved state without that record, the detail screen must finish at
        // once, which returns the user to the list.
        assertTrue(Robolectric.buildActivity(FeedbackDetailActivity.class, next).setup(state).get().isFinishing());
    }
}
