package com.ralvano.etc2mobile.view.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.MonthStatementBriefingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubserver.Reply;
import stubserver.StubServer;

/** Last month's bill of the first bound card shows its income and spending, its row opens the statistics; the plate tag lists the cards; without a card, a row adds one; the older statement's briefings and other accounts. */
@RunWith(RobolectricTestRunner.class)
public class MonthlySatementListActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsLastMonthsIncomeAndSpending() {
        StubServer server = AppRun.server();
        AppRun.signIn("G-C3", "13800000003");
        server.store().put("cards", "c3", Reply.map("gid", "G-C3", "cardNo", "2101000000000303", "cardNetNo", "1301",
                "accountNo", "A-C3", "bindPlateNumber", "冀A00003"));
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(last.getTime());
        server.store().put("statementEntries", "e1", Reply.map("cardNo", "2101000000000303", "month", month,
                "messageType", "2", "subType", "1", "date", String.valueOf(last.getTimeInMillis()), "amount", "200.00"));
        for (int i = 2; i <= 6; i++) { // four trips and a parking: more rows than the phone's screen holds
            String kind = i < 6 ? "1" : "2";
            server.store().put("statementEntries", "e" + i, Reply.map("cardNo", "2101000000000303", "month", month,
                    "messageType", "1", "subType", kind, "date", String.valueOf(last.getTimeInMillis()), "amount", "-7.10",
                    "properties", Reply.map("serviceType", kind, "description", i < 6 ? "通行" : "停车", "outMoney", "7.10")));
        }

        MonthlySatementListActivity activity = Robolectric.setupActivity(MonthlySatementListActivity.class);
        TextView income = activity.findViewById(R.id.tv_show_income);
        AppRun.waitFor("the bill", () -> income.getText().toString().contains("200.00"));
        assertEquals(List.of("收入：", "+ ¥ 200.00", "支出：", "- ¥ 35.50"), AppRun.texts(activity.findViewById(R.id.rl_income_and_expend)));

        // the income and spending row opens the month's statistics
        AppRun.assertOnScreen(activity.findViewById(R.id.rl_income_and_expend));
        activity.findViewById(R.id.rl_income_and_expend).performClick();
        Intent statistics = shadowOf(activity).getNextStartedActivity();
        assertEquals(MonthlySatementStatisticsActivity.class.getName(), statistics.getComponent().getClassName());
        List<String> shown = AppRun.texts(Robolectric.buildActivity(MonthlySatementStatisticsActivity.class, statistics)
                .setup().get().getWindow().getDecorView());
        assertTrue(shown.toString(), java.util.Collections.indexOfSubList(shown, List.of("收入：", "+ ¥ 200.00", "支出：", "- ¥ 35.50",
                "月份：", month.replace("-", "年") + "月", "次数：", "6次")) >= 0);
        // a row per kind: the recharges, the trips and the parking, each with its word, count and amount
        for (List<String> row : List.of(List.of("充值", "1次", "+￥", "200.00"), List.of("通行", "4次", "-￥", "28.40"),
                List.of("停车场", "1次", "-￥", "7.10"))) {
            assertTrue(shown.toString(), java.util.Collections.indexOfSubList(shown, row) >= 0);
        }

        // the plate tag opens the car popup, whose list offers the card's plate
        AppRun.assertOnScreen(activity.findViewById(R.id.rl_tag_sel_car));
        activity.findViewById(R.id.rl_tag_sel_car).performClick();
        PopupWindow cars = ReflectionHelpers.getField(activity, "carSelectPopup");
        assertTrue(cars.isShowing());
        ListView list = cars.getContentView().findViewById(R.id.lv_select_car_info_list);
        assertTrue(AppRun.texts(list.getAdapter().getView(0, null, list)).contains("冀A00003"));
    }

    /** A trade row that comes without its properties still shows its amount, and the list the rest. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void tradeRowWithoutPropertiesIsListed() {
        StubServer server = AppRun.server();
        AppRun.signIn("G-C3P", "13800000303");
        server.store().put("cards", "c3p", Reply.map("gid", "G-C3P", "cardNo", "2101000000000323", "cardNetNo", "1301",
                "accountNo", "A-C3P", "bindPlateNumber", "冀A00323"));
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(last.getTime());
        server.store().put("statementEntries", "p1", Reply.map("cardNo", "2101000000000323", "month", month,
                "messageType", "1", "subType", "1", "date", String.valueOf(last.getTimeInMillis()), "amount", "-7.10"));

        MonthlySatementListActivity activity = Robolectric.setupActivity(MonthlySatementListActivity.class);
        AppRun.waitFor("the row", () -> AppRun.texts(activity.findViewById(R.id.tarffic_recycler_linear)).contains("-7.10"));
    }

    /** The older statement (nothing starts it: from its intent) lists a month's fees under the card; its 通行简报 opens the month's traffic briefing (the card's passes and their sum), 其他费用简报 its fees by kind; 其他账号 shows the other account's month. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void olderStatementOpensAMonthsBriefing() {
        ShadowChoreographer.setPaused(true);
        StubServer server = AppRun.server();
        AppRun.signIn("G-C3M", "13800000313");
        server.store().put("cards", "c3m", Reply.map("gid", "G-C3M", "cardNo", "2101000000000313", "cardNetNo", "1301", "accountNo", "A-C3M"));
        server.store().put("monthStatements", "m-c3", Reply.map("statDate", "202511", "income", "100", "pay", "20",
                "passTransNum", "3", "passTransCash", "45.5", "COME_ON_NUM", "200", "comeOnCount", "1", "RESTAURANT_NUM", "30.5", "restaurantCount", "2"));
        server.store().put("cards", "c3m2", Reply.map("gid", "G-C3M", "cardNo", "2101000000000314", "accountNo", "A-C3M2"));
        server.store().put("monthStatements", "m-c3o", Reply.map("accountNo", "A-C3M2", "statDate", "202511",
                "prevBalance", "50", "income", "30", "pay", "12.5", "endBalance", "67.5"));
        MonthStatementActivity activity = Robolectric.setupActivity(MonthStatementActivity.class);
        AppRun.waitFor("the month", () -> AppRun.texts(activity.getWindow().getDecorView()).contains("2025年11月"));
        List<String> shown = AppRun.texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("卡号：", "2101000000000313", "路费收入：", "¥ 100.00")));
        // the bill's query is reported for the signed-in user
        AppRun.waitFor("the usage report", () -> server.store().rows("statistics").stream().anyMatch(r -> "G-C3M".equals(r.get("gid"))
                && "MONTHLY_STATEMENT_STATISTICS".equals(r.get("statisticsType")) && Boolean.TRUE.equals(r.get("queryResult"))));
        android.view.View pass = activity.findViewById(R.id.ll_briefing_pass);
        AppRun.assertOnScreen(pass);
        assertEquals(List.of("通行简报"), AppRun.texts(pass));
        pass.performClick();
        Intent briefing = shadowOf(activity).getNextStartedActivity();
        assertEquals(MonthStatementBriefingActivity.class.getName(), briefing.getComponent().getClassName());
        assertEquals(0, briefing.getIntExtra("style", -1));
        MonthStatementBriefingActivity traffic = Robolectric.buildActivity(MonthStatementBriefingActivity.class, briefing).setup().get();
        AppRun.waitFor("the briefing", () -> AppRun.texts(traffic.getWindow().getDecorView()).contains("通行次数："));
        assertEquals(List.of("通行简报", "2025年11月", "卡号：", "2101 0000 0000 0313", "金额：", "45.50 元", "通行次数：", "3"),
                AppRun.texts(traffic.getWindow().getDecorView()));
        // 其他费用简报: a row per kind of fee and their sum
        AppRun.assertOnScreen(activity.findViewById(R.id.ll_other_pass));
        activity.findViewById(R.id.ll_other_pass).performClick();
        MonthStatementBriefingActivity other = Robolectric.buildActivity(MonthStatementBriefingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        AppRun.waitFor("the fees", () -> AppRun.texts(other.getWindow().getDecorView()).contains("餐饮次数："));
        android.widget.ListView rows = com.ralvano.etc2mobile.mvp.mine.OrderRun.listOf(other.getWindow().getDecorView(), o -> o instanceof MonthStatementBriefingInfo);
        android.widget.ListAdapter feeRows = ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        feeRows.getView(feeRows.getCount() - 1, null, rows); // a row drawn again leaves the sum as it is
        List<String> fees = AppRun.texts(other.getWindow().getDecorView());
        assertTrue(fees.containsAll(List.of("总额：", "230.50 元", "加油站次数：", "200.00 元", "30.50 元")));
        assertEquals("the sum shows once, not on each fee row", 1, java.util.Collections.frequency(fees, "230.50 元"));

        // 其他账号 shows the month of the user's other account (its second card's) by its balances
        AppRun.assertOnScreen(activity.findViewById(R.id.other_account_month));
        activity.findViewById(R.id.other_account_month).performClick();
        AppRun.waitFor("the other account", () -> AppRun.texts(activity.getWindow().getDecorView())
                .equals(List.of("返回", "主账号", "其他账号", "期初余额：", "¥ 50.00", "本期收入：", "¥ 30.00", "已扣费用：", "¥ 12.50", "期末余额：", "¥ 67.50")));
        AppRun.assertOnScreen(activity.otherFragment.getView().findViewById(R.id.tv_context3));
    }

    /** A user without a card sees no bill but the row that adds one; it opens the card form. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void withoutACardOffersToAddOne() {
        AppRun.signIn("G-C3N", "13800000033");
        MonthlySatementListActivity activity = Robolectric.setupActivity(MonthlySatementListActivity.class);
        android.view.View add = activity.findViewById(R.id.ll_traffic_bindplatenumber_norecord);
        AppRun.waitFor("the add-card row", add::isShown);
        AppRun.assertOnScreen(add);
        assertEquals(List.of("添加ETC卡"), AppRun.texts(add));
        assertTrue(!activity.findViewById(R.id.ll_sel_date_traffic_decoration_norecord).isShown());
        add.performClick();
        assertEquals(com.ralvano.etc2mobile.mvp.mine.view.impl.ETCCardAddActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
