/*
 * Robolectric tests of home services against the stub server: service branches and their map,
 * navigating from the map, the daily sign-in screen, the rating form and the no-network screen.
 * Each test seeds Store settings and entries, and where a location matters it puts the user's
 * coordinates into preferences. It then builds the screen from the intent the previous screen
 * started and checks views, started intents, toasts and dialogs. Server-driven changes are polled
 * with AppRun.waitFor, because the paused choreographer runs frame work only as time advances.
 */
package com.ralvano.etc2mobile.view.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.OaBranchInfo;
import com.ralvano.etc2mobile.data.entity.UserSignInBean;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderBookingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.AppInitializer;
import app.util.PrefsHelper;
import app.util.SharedPrefsUtils;
import stubserver.Reply;
import stubserver.Store;

import java.util.List;

/** Service branches on a map, the daily sign-in, the rating form, the no-network screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest {

    /** Branches come nearest first, each with its distance, with the notice; a branch opens on the map under its name. */
    @Test
    public void branchesNearestFirstThenOnTheMap() {
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        // The notice text set here is expected verbatim in the branch screen's declare view.
        store.setSetting("branchNotice", "营业时间：9:00-17:00");
        // x is longitude and y latitude; this branch is far from the user's point set below.
        store.put("branches", "B-far", Reply.map("id", "B-far", "name", "保定营业厅", "address", "保定市东风路1号", "x", 115.46, "y", 38.87));
        // This branch is about 0.01° from the user each way: 0.01 × 111 km × cos 38° ≈ 0.87 km
        // east, 1.11 km north, √(0.76+1.23) ≈ 1.4 km, which its row shows as 1.4km.
        store.put("branches", "B-near", Reply.map("id", "B-near", "name", "石家庄营业厅", "address", "石家庄市中山路2号", "x", 114.50, "y", 38.05));
        Context app = RuntimeEnvironment.getApplication();
        // The user's position is read from these two preferences, longitude under lan and latitude
        // under lat.
        SharedPrefsUtils.putString(app, "lan", "114.51");
        SharedPrefsUtils.putString(app, "lat", "38.04");
        Fresco.initialize(app); // the branches' pictures, as the app's start-up sets it up
        // the way in: the booking screen's right action (as the order list's 预约安装 opens it)
        Activity booking = Robolectric.buildActivity(OrderBookingActivity.class, new Intent(app, OrderBookingActivity.class)
                .putExtra("orderNo", "E-H6").putExtra("from", "order").putExtra("type", 0)).setup().get();
        assertTrue(AppRun.texts(booking.findViewById(R.id.action_bar)).contains("服务网点"));
        booking.findViewById(R.id.right_text).performClick();
        // The booking's right action started the branch list; Robolectric only records that, so
        // the test builds it from the recorded intent.
        ServiceBranchActivity branches = Robolectric.buildActivity(ServiceBranchActivity.class, shadowOf(booking).getNextStartedActivity()).setup().get();
        ListView list = branches.findViewById(R.id.list_view);
        // The list fills only after the server answers, so the test waits for at least four
        // adapter items.
        AppRun.waitFor("branches", () -> list.getAdapter().getCount() >= 4);
        // Index 1 holds the nearer branch, ahead of the far one.
        assertEquals("石家庄营业厅", ((OaBranchInfo) list.getAdapter().getItem(1)).name);
        assertTrue(AppRun.texts(list.getAdapter().getView(1, null, list)).contains("1.4km"));
        AppRun.assertPhotoShown(AppRun.shownRow(list, 1).findViewById(R.id.branch_image)); // the branch's picture beside its name
        assertEquals("营业时间：9:00-17:00", ((TextView) branches.findViewById(R.id.declare)).getText().toString());

        // Clicking index 1 opens the map for the nearer branch, whose address and name are then
        // checked.
        list.performItemClick(null, 1, 1);
        Intent map = shadowOf(branches).getNextStartedActivity();
        ServiceBranchMapActivity onMap = Robolectric.buildActivity(ServiceBranchMapActivity.class, map).setup().get();
        assertEquals("石家庄市中山路2号", ((TextView) onMap.findViewById(R.id.branch_address)).getText().toString());
        assertTrue(AppRun.texts(onMap.getWindow().getDecorView()).contains("石家庄营业厅"));
    }

    /** Navigate from the map of a branch without coordinates, or a booking without lon/lat, placed by its address, in the Baidu app: the route ends at the placed point. */
    @Test
    public void navigateEndsAtTheGeocodedPlace() {
        // Latitude comes first and longitude second, the same point the previous test used.
        AppRun.startWithLocation(38.04, 114.51);
        Context app = RuntimeEnvironment.getApplication();
        // A package with this name is installed in the shadow package manager so the app sees the
        // Baidu map app as present.
        android.content.pm.PackageInfo baidu = new android.content.pm.PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baidu);
        // Zero coordinates mean the branch has no place of its own, so the map has to place it by
        // its address.
        Intent branch = new Intent(app, ServiceBranchMapActivity.class).putExtra("branchInfo", new OaBranchInfo("保定营业厅", "保定市东风路1号", 0, 0));
        ServiceBranchMapActivity onMap = Robolectric.buildActivity(ServiceBranchMapActivity.class, branch).setup().get();
        onMap.findViewById(R.id.right_text).performClick();
        ((View) AppRun.shownWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "百度地图").getParent()).performClick();
        // The route's destination is the point the address was placed at, latitude first, not the
        // zero coordinates.
        assertTrue(shadowOf(onMap).getNextStartedActivity().getDataString().contains("destination=latlng:38.874,115.464|"));
        com.ralvano.etc2mobile.data.entity.BookResultInfoNew booked = new com.ralvano.etc2mobile.data.entity.BookResultInfoNew();
        booked.address = "石家庄市中山路2号";
        // Blank strings rather than coordinates make the booking be placed by its address like the
        // branch above.
        booked.lon = booked.lat = ""; // blank, as a booking placed by its address
        onMap = Robolectric.buildActivity(ServiceBranchMapActivity.class, new Intent(app, ServiceBranchMapActivity.class).putExtra("bookResultNew", booked)).setup().get();
        onMap.findViewById(R.id.right_text).performClick();
        ((View) AppRun.shownWords(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "百度地图").getParent()).performClick();
        assertTrue(shadowOf(onMap).getNextStartedActivity().getDataString().contains("destination=latlng:38.048,114.522|"));
    }

    /** The sign-in screen shows the user's rank of the day, the gifts left and the ten days in order, its back leaves it; before a sign-in, the server's refusal. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void signInShowsRankAndGiftsLeft() {
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        // Two sign-ins today, user a one second before user b, make b second in the day's order.
        long now = System.currentTimeMillis();
        // Fifty gifts less the two sign-ins today leave 48, which is what the screen shows.
        store.setSetting("signInGifts", 50);
        store.put("signIns", "G-sign-a", Reply.map("time", now - 1000));
        store.put("signIns", "G-sign-b", Reply.map("time", now));
        AppRun.signIn("G-sign-b", "13800009191");
        // With this errorCode the screen fetches the day's state from the server instead of
        // reading it from the intent.
        UserSignInActivity signIn = Robolectric.buildActivity(UserSignInActivity.class, new Intent().putExtra("errorCode", 6003)).setup().get();
        TextView rank = signIn.findViewById(R.id.tv_show_ranking);
        AppRun.waitFor("rank", () -> rank.getText().toString().startsWith("排名："));
        assertEquals("排名：2", rank.getText().toString());
        assertEquals("礼品剩余：48", ((TextView) signIn.findViewById(R.id.tv_show_gift)).getText().toString());
        for (int id : new int[] {R.id.tv_show_ranking, R.id.tv_show_gift, R.id.cb_sign_in_one, R.id.cb_sign_in_two, R.id.tv_sign_in_ten}) {
            AppRun.assertOnScreen(signIn.findViewById(id));
        }
        // Screen positions check that day one is left of day two and above its own date text.
        int[] one = new int[2], two = new int[2], date = new int[2];
        signIn.findViewById(R.id.cb_sign_in_one).getLocationOnScreen(one);
        signIn.findViewById(R.id.cb_sign_in_two).getLocationOnScreen(two);
        signIn.findViewById(R.id.tv_sign_in_one).getLocationOnScreen(date);
        assertTrue("day one is not before day two, over its date", one[0] < two[0] && one[1] < date[1]);
        AppRun.assertOnScreen(signIn.findViewById(R.id.img_sign_back_LinearLayout));
        // The back area finishes the screen.
        signIn.findViewById(R.id.img_sign_back_LinearLayout).performClick();
        assertTrue(signIn.isFinishing());

        // A user with no sign-in record today gets the server's refusal as a toast.
        AppRun.signIn("G-sign-none", "13800009292");
        Robolectric.buildActivity(UserSignInActivity.class, new Intent().putExtra("errorCode", 6003)).setup();
        AppRun.waitFor("refusal", () -> "今日尚未签到".equals(ShadowToast.getTextOfLatestToast()));

        // Without a voucher the success dialog has no confirm button and closes on its own.
        UserSignInBean.DataBean signed = new UserSignInBean.DataBean(); // signed in, no voucher: the passing success dialog
        signed.setIsVoucher("false");
        Robolectric.buildActivity(UserSignInActivity.class, new Intent().putExtra("errorCode", 0).putExtra("UserSignInBean", signed)).setup();
        // The dialog is picked by its only text; get throws if no shown dialog matches.
        android.app.Dialog success = ShadowDialog.getShownDialogs().stream()
                .filter(d -> List.of("签到成功").equals(AppRun.texts(d.getWindow().getDecorView()))).findFirst().get();
        AppRun.waitFor("the success dialog closes by itself", () -> !success.isShowing()); // its timer, a second on
    }

    /** The rating form counts the characters left and confirms the submit. */
    @Test
    public void ratingCountsAndSubmits() {
        EvaluationActivity rate = Robolectric.buildActivity(EvaluationActivity.class).setup().get();
        ((EditText) rate.findViewById(R.id.et_evaluate)).setText("服务很好");
        // The counter shows the characters left of 300: four typed leave 296.
        assertEquals("296/300", ((TextView) rate.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("提交", ((TextView) rate.findViewById(R.id.btn_submit_evaluate)).getText().toString());
        AppRun.assertOnScreen(rate.findViewById(R.id.btn_submit_evaluate)); // under the words and their count
        // The submit button starts at or below the bottom of the count.
        assertTrue(rate.findViewById(R.id.btn_submit_evaluate).getTop() >= rate.findViewById(R.id.tv_num).getBottom());
        rate.findViewById(R.id.btn_submit_evaluate).performClick();
        assertEquals("提交！", ShadowToast.getTextOfLatestToast());
    }

    /** Without a network, the home trip hint opens the no-network screen titled with the function. */
    @Test
    public void tripHintWithoutNetworkOpensNoNetworkScreen() {
        ShadowChoreographer.setPaused(true);
        // The stub server is started though no Store entries are needed here.
        AppRun.server();
        PrefsHelper.putInt("privacyVersion", 1);
        AppInitializer.initApplication(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The trip hint exists only once the home has loaded, and that load still had a network.
        AppRun.waitFor("home", () -> main.findViewById(R.id.tv_trip_hint_tj) != null);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network after loading means only the click sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        View hint = main.findViewById(R.id.tv_trip_hint_tj);
        hint.performClick();
        Intent none = shadowOf(main).getNextStartedActivity();
        assertEquals(NoNetworkActivity.class.getName(), none.getComponent().getClassName());
        NoNetworkActivity screen = Robolectric.buildActivity(NoNetworkActivity.class, none).setup().get();
        // The no-network screen's title carries the function's name from the hint.
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains("出行提示"));
    }
}
