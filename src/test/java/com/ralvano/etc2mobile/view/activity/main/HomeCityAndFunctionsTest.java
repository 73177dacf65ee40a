/*
 * Drives the home screen's city switch, the function customisation behind the 更多 tile and the
 * traffic list under Robolectric, with data served from the stubserver Store. Each test pauses the
 * choreographer, initialises the application through AppInitializer and works through the
 * TravelServiceHelper singleton, which holds the current city and the registered weather and
 * traffic listeners. The helpers homeGrid, named and tap wait until a RecyclerView's pending
 * updates are laid out before finding a tile by its text and clicking one of its views.
 */
package com.ralvano.etc2mobile.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.CityModel;
import com.ralvano.etc2mobile.data.entity.TrafficStatusInfo;
import com.ralvano.etc2mobile.data.entity.WeatherRestrictInfo;
import com.ralvano.etc2mobile.module.card.ActivityApplyEditCard_Hebei;
import com.ralvano.etc2mobile.module.trade.TransactionListActivity;
import com.ralvano.etc2mobile.mvp.login.view.activity.LoginActivity;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.view.activity.service.MonthlySatementListActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ralvano.etc2mobile.view.ui.MyLetterListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.AppInitializer;
import app.database.CityDao;
import app.session.AppSession;
import app.util.PrefsHelper;
import app.util.TravelServiceHelper;
import stubserver.Reply;
import stubserver.Store;

/** Switch the city (weather and traffic of the new city), customise the home functions, the traffic list. */
@RunWith(RobolectricTestRunner.class)
public class HomeCityAndFunctionsTest {

    /** A hot city loads its weather and traffic and becomes the current city; an unknown name finds nothing. */
    @Test
    public void switchCityLoadsItsWeather() {
        // Pauses Robolectric's choreographer so frames are not drawn at once; the test waits for
        // layout explicitly before touching views.
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        AppInitializer.initApplication(RuntimeEnvironment.getApplication());
        // Beijing's row from the local city database gives the id under which its weather is
        // stored and which must become the current city.
        CityModel beijing = new CityDao(RuntimeEnvironment.getApplication()).findCityByName("北京");
        store.put("weather", beijing.cityId, Reply.map("cityName", "北京", "days", Arrays.asList(
                Reply.map("fa", "00", "fb", "01", "fc", "12", "fd", "3", "fe", "1", "ff", "2", "fg", "1", "fh", "1"),
                Reply.map("fa", "01", "fb", "01", "fc", "10", "fd", "2", "fe", "1", "ff", "1", "fg", "1", "fh", "1"),
                Reply.map("fa", "07", "fb", "07", "fc", "8", "fd", "0", "fe", "2", "ff", "2", "fg", "2", "fh", "2"))));
        List<Object> weather = new ArrayList<>();
        // Keeps only Beijing's weather replies, so the single-element list checked after the
        // switch shows exactly one arrived.
        TravelServiceHelper.getInstance().registerOnTravelDataChangeListener((city, data, ok) -> {
            if (city.cityId.equals(beijing.cityId) && data instanceof WeatherRestrictInfo) {
                weather.add(((WeatherRestrictInfo) data).o.f.c.c3);
            }
        });
        // a tip without a category: the tips of the new city are shown as announcements
        store.put("traffic", "T-h2-0", Reply.map("id", "T-h2-0", "cityId", beijing.cityId, "title", "京藏高速通告"));
        // The traffic listener is kept in a variable so it can be unregistered at the end, since
        // the helper is a singleton.
        List<TrafficStatusInfo> tips = new ArrayList<>();
        TravelServiceHelper.TrafficInfoListener tipsShown = tips::add;
        TravelServiceHelper.getInstance().registerOnTrafficInfoChangeListener(tipsShown);
        SwitchCityActivity cities = Robolectric.buildActivity(SwitchCityActivity.class).setup().get();

        ((EditText) cities.findViewById(R.id.search_text)).setText("火星");
        // A name matching no city shows the empty view; clearing the search restores the full list
        // for the index check.
        assertEquals(View.VISIBLE, cities.findViewById(R.id.search_empty_view).getVisibility());
        ((EditText) cities.findViewById(R.id.search_text)).setText("");

        // the side index's B brings the first B city to the top of the list
        MyLetterListView letters = cities.findViewById(R.id.city_letter_list);
        ListView all = cities.findViewById(R.id.all_city_list);
        CityModel firstB = new CityDao(RuntimeEnvironment.getApplication()).findAllCities().stream()
                .filter(c -> "B".equals(c.getNameSort())).findFirst().get();
        AppRun.waitFor("the side index laid out", () -> letters.getHeight() > 0);
        // Touches the index at 1.5 of 26 equal letter bands, the middle of the second band, B;
        // with a 520-pixel index that is y = 30.
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, letters.getHeight() * 1.5f / 26, 0));
        AppRun.waitFor("the list laid out", () -> !all.isLayoutRequested());
        // The list's first child is then B's section header and the first city whose sort letter
        // is B.
        assertEquals(Arrays.asList("B", firstB.getCityName()), AppRun.texts(all.getChildAt(0)));

        GridView hot = cities.findViewById(R.id.hot_city_grid);
        // Hot city 0 is Beijing: picking it finishes with its name as result, makes it current and
        // loads its weather and traffic.
        hot.performItemClick(null, 0, 0);
        AppRun.waitFor("city switched", cities::isFinishing);
        assertEquals(beijing.CityName, shadowOf(cities).getResultIntent().getStringExtra("switchCityName"));
        assertEquals(beijing.cityId, TravelServiceHelper.getInstance().getCurrentCity().cityId);
        assertEquals(Arrays.asList("北京"), weather);
        AppRun.waitFor("the city's tip", () -> tips.stream().anyMatch(t -> "京藏高速通告".equals(t.title)));
        // The tip was stored without eventOfCategory, and the listener receives it as ANNUNCIATE.
        assertEquals(TrafficStatusInfo.EventOfCategory.ANNUNCIATE, tips.stream().filter(t -> "京藏高速通告".equals(t.title)).findFirst().get().eventOfCategory);
        // Removed so later tests do not feed this list.
        TravelServiceHelper.getInstance().unOnTrafficInfoChangeListener(tipsShown);
    }

    /**
     * From the home's 更多 tile: editing asks for a login first; signed in, an eighth function is refused, one goes out and
     * another in, the order is saved on the server and the home shows it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void customisedFunctionsAreSaved() {
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        // No account, so editing the functions asks for a login first.
        AppSession.accountInfo = null;
        PrefsHelper.putInt("privacyVersion", 1);
        AppInitializer.initApplication(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = homeGrid(main);
        named(grid, "更多").performClick();
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MyNewMoreActivity.class.getName(), opened.getComponent().getClassName());
        MyNewMoreActivity more = Robolectric.buildActivity(MyNewMoreActivity.class, opened).setup().get();
        RecyclerView top = more.findViewById(R.id.main_grid_icon);
        RecyclerView all = more.findViewById(R.id.more_grid_icon);
        // Seven chosen functions are on top; the full list below is awaited by one of its names.
        AppRun.waitFor("the chosen functions", () -> top.getChildCount() == 7 && AppRun.texts(all).contains("通行费报价"));
        // the screen scrolls: every function is laid out, the last one reachable
        AppRun.waitFor("every function laid out", () -> all.getAdapter().getItemCount() == all.getChildCount());
        AppRun.assertOnScreen(all.getChildAt(all.getChildCount() - 1));
        MyActionBar bar = more.findViewById(R.id.action_bar);
        assertEquals(List.of("更多", "编辑"), AppRun.texts(bar));
        // Editing while signed out starts LoginActivity for a result instead of entering edit
        // mode.
        bar.getRightTextView().performClick();
        Intent login = shadowOf(more).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // G-more is both the signed-in user and the store key the saved order is read back under.
        AppRun.signIn("G-more", "13800008888");
        // Returning RESULT_OK from login puts the bar into edit mode (保存) with the add/remove
        // icons shown.
        shadowOf(more).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("保存", bar.getRightTextView().getText().toString());
        AppRun.waitFor("the chosen functions, to edit", () -> top.getChildCount() == 7 && AppRun.texts(all).contains("通行费报价")
                && all.getChildAt(0).findViewById(R.id.iv_icon_action_nine_space_more).isShown());
        // With seven chosen, adding an eighth is refused by toast; removing 意见反馈 leaves six, after
        // which the same add succeeds.
        tap(all, "退费进度查询", R.id.iv_icon_action_nine_space_more);
        assertEquals("最多添加7个应用", ShadowToast.getTextOfLatestToast());
        tap(top, "意见反馈", R.id.iv_icon_action_nine_space_more);
        AppRun.waitFor("one out", () -> top.getChildCount() == 6);
        tap(all, "退费进度查询", R.id.iv_icon_action_nine_space_more);
        AppRun.waitFor("one in", () -> top.getChildCount() == 7);
        // Saving writes the list under iconSorting for G-more and turns the bar back to 编辑.
        bar.getRightTextView().performClick();
        AppRun.waitFor("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("编辑", bar.getRightTextView().getText().toString());
        String saved = String.valueOf(store.get("iconSorting", "G-more").get("list"));
        assertTrue(saved, saved.contains("退费进度查询") && !saved.contains("意见反馈"));

        // Back finishes the screen; RESULT_OK to the home makes its grid show the new order, with
        // 更多 at index 7 after the seven functions.
        bar.findViewById(R.id.left_image).performClick();
        assertTrue(more.isFinishing());
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, null);
        AppRun.waitFor("the home's new order", () -> AppRun.texts(grid).contains("退费进度查询") && !AppRun.texts(grid).contains("意见反馈"));
        assertEquals("更多", AppRun.texts(grid.getChildAt(7)).get(0));
    }

    /** From the home's 更多, a tile opens its function: 新办 after a login the Hebei wizard, 月结单 the monthly bill, a chosen one its screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void moreTilesOpenTheirFunctions() {
        ShadowChoreographer.setPaused(true);
        // Called only for its side effects; no rows are seeded here.
        AppRun.server();
        AppSession.accountInfo = null;
        PrefsHelper.putInt("privacyVersion", 1);
        AppInitializer.initApplication(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        named(homeGrid(main), "更多").performClick();
        MyNewMoreActivity more = Robolectric.buildActivity(MyNewMoreActivity.class, shadowOf(main).getNextStartedActivityForResult().intent)
                .setup().get();
        RecyclerView top = more.findViewById(R.id.main_grid_icon);
        RecyclerView all = more.findViewById(R.id.more_grid_icon);
        AppRun.waitFor("the functions", () -> top.getChildCount() == 7 && AppRun.texts(all).contains("新办"));
        // 新办 needs a login: the first tap starts LoginActivity, and returning RESULT_OK after
        // signing in goes on to the Hebei card wizard.
        tap(all, "新办", R.id.rl_drag_View);
        Intent login = shadowOf(more).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        AppRun.signIn("G-more-open", "13800008787");
        shadowOf(more).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(ActivityApplyEditCard_Hebei.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        // 月结单 and a chosen function start their screens directly, with no login step.
        tap(all, "月结单", R.id.rl_drag_View);
        assertEquals(MonthlySatementListActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        tap(top, "通行明细", R.id.rl_drag_View);
        assertEquals(TransactionListActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home's function grid, its 8 tiles laid out. */
    private static RecyclerView homeGrid(MainActivity main) {
        // The home fragment is found by its tag and may be attached later, so it is awaited before
        // its grid is read.
        AppRun.waitFor("the home tab", () -> main.getSupportFragmentManager().findFragmentByTag("首页") != null);
        RecyclerView grid = main.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.recycler_nine_space);
        // Eight tiles: seven functions plus 更多.
        AppRun.waitFor("the home's 8 tiles", () -> grid.getChildCount() == 8 && AppRun.texts(grid).contains("更多"));
        return grid;
    }

    /** Taps a view of a more-screen tile (its icon and name, or its add/remove icon) where a user sees it. */
    private static void tap(RecyclerView grid, String title, int id) {
        View view = named(grid, title).findViewById(id);
        AppRun.assertOnScreen(view);
        view.performClick();
    }

    /** The laid-out row of a grid that shows the text (after the grid's last change is laid out: a row waiting for it takes no tap). */
    private static View named(RecyclerView grid, String text) {
        // Waits until no adapter update is pending and no layout is requested, so the children
        // searched belong to the latest data.
        AppRun.waitFor("the grid laid out", () -> !grid.hasPendingAdapterUpdates() && !grid.isLayoutRequested());
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppRun.texts(grid.getChildAt(i)).contains(text)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + AppRun.texts(grid));
    }

    /** The traffic list shows the current city's events, newest first; its time tag turns the order round; an event's details pick it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void trafficListShowsTheCitysEvents() {
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        AppInitializer.initApplication(RuntimeEnvironment.getApplication());
        // Events are stored under the current city, or 石家庄市 when none is current yet.
        CityModel city = TravelServiceHelper.getInstance().getCurrentCity() != null ? TravelServiceHelper.getInstance().getCurrentCity()
                : new CityDao(RuntimeEnvironment.getApplication()).findCityByName("石家庄市");
        // The construction event has the later createOrUpdateTime (1766100000000 against
        // 1766000000000), so newest first lists it above the congestion event.
        store.put("traffic", "T-h2-1", Reply.map("id", "T-h2-1", "cityId", city.cityId, "title", "京港澳高速拥堵", "content", "保定段缓行",
                "highWayName", "G4", "eventOfCategory", "TRAFFICCONGESTION", "createOrUpdateTime", "1766000000000"));
        store.put("traffic", "T-h2-2", Reply.map("id", "T-h2-2", "cityId", city.cityId, "title", "石黄高速施工", "content", "单车道通行",
                "highWayName", "S1", "eventOfCategory", "ROADCONSTRUCTION", "createOrUpdateTime", "1766100000000"));
        TrafficStatusListActivity traffic = Robolectric.buildActivity(TrafficStatusListActivity.class).setup().get();
        ListView list = traffic.findViewById(R.id.list_view);
        // At least two, since other events for the city may already be stored.
        AppRun.waitFor("events", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        int first = -1;
        int second = -1;
        // Records each title's index; if a title repeats, the last match wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String title = ((TrafficStatusInfo) list.getAdapter().getItem(i)).title;
            first = "石黄高速施工".equals(title) ? i : first;
            second = "京港澳高速拥堵".equals(title) ? i : second;
        }
        assertTrue(first + " " + second, first >= 0 && first < second);

        // the time tag sorts the other way round: oldest first
        traffic.findViewById(R.id.rl_tag_time).performClick();
        AppRun.waitFor("oldest first", () -> list.getAdapter().getCount() >= 2
                && "京港澳高速拥堵".equals(((TrafficStatusInfo) list.getAdapter().getItem(0)).title));

        // an event's head opens its details; the details hand the event back
        AppRun.waitFor("its row", () -> list.getChildCount() > 0 && AppRun.texts(list.getChildAt(0)).contains("京港澳高速拥堵"));
        // Clicking the head expands the row to show its content; clicking that content returns the
        // event as the trafficStatusInfo result.
        View head = list.getChildAt(0).findViewById(R.id.group_traffic);
        AppRun.assertOnScreen(head);
        head.performClick();
        AppRun.waitFor("the details", () -> AppRun.texts(list.getChildAt(0)).contains("保定段缓行"));
        View details = list.getChildAt(0).findViewById(R.id.status_info);
        AppRun.assertOnScreen(details);
        details.performClick();
        assertEquals("京港澳高速拥堵", ((TrafficStatusInfo) shadowOf(traffic).getResultIntent().getSerializableExtra("trafficStatusInfo")).title);
    }
}
