package com.ralvano.etc2mobile.mvp.toll.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.toll.TollAccount;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.config.AppInitializer;
import app.util.PrefsHelper;
import stubserver.Reply;
import stubserver.StubServer;

/** From the home grid's tile, overdue tolls are found by plate and listed, and 去缴费 shows the order to pay; a malformed plate is refused before any call. */
@RunWith(RobolectricTestRunner.class)
public class TollActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void plateLeadsToTheAccountsOverdueList() {
        StubServer server = AppRun.server();
        AppRun.signIn("G-C5", "13800000015");
        server.store().put("tollAccounts", "冀A12345|0", Reply.map("accountNo", "ACC-C5", "accountType", "1"));
        server.store().put("overdueTrans", "T-C5-1", Reply.map("transNo", "T-C5-1", "accountNo", "ACC-C5", "cardNo", "13012200001234",
                "vehPlateNo", "冀A12345", "vehPlateColorCode", "0", "transTime", "2024-05-17 09:10:00", "transDescribe", "石家庄-保定",
                "transAmount", "35.50"));
        for (int i = 2; i <= 3; i++) {
            server.store().put("overdueTrans", "T-C5-" + i, Reply.map("transNo", "T-C5-" + i, "accountNo", "ACC-C5", "cardNo", "13012200001234",
                    "vehPlateNo", "冀A12345", "vehPlateColorCode", "0", "transTime", "2024-05-1" + i + " 09:10:00", "transDescribe", "石家庄-保定",
                    "transAmount", "10.00"));
        }
        // from the home grid: the tile of code 9
        PrefsHelper.putInt("privacyVersion", 1);
        AppInitializer.initApplication(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.recycler_nine_space);
        AppRun.waitFor("the home grid", () -> AppRun.texts(grid).contains("通行费报价"));
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppRun.texts(grid.getChildAt(i)).contains("通行费报价")) {
                grid.getChildAt(i).performClick();
            }
        }
        Intent toll = shadowOf(main).getNextStartedActivity();
        assertEquals(TollActivity.class.getName(), toll.getComponent().getClassName());
        TollActivity activity = Robolectric.buildActivity(TollActivity.class, toll).setup().get();
        TextView color = activity.findViewById(R.id.tv_plate_color);

        ((EditText) activity.findViewById(R.id.et_plate_no)).setText("冀A1234");
        color.setText("蓝色");
        activity.findViewById(R.id.btn_toll_query).performClick();
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle(); // butterknife takes the next click after a looper turn
        ((EditText) activity.findViewById(R.id.et_plate_no)).setText("冀A12345");
        activity.findViewById(R.id.btn_toll_query).performClick();
        AppRun.waitFor("the list screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TollListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ACC-C5", ((TollAccount) next.getSerializableExtra("account")).accountNo);

        // the list shows the account's overdue trade as a row of text (its loading dial animates without end: frames
        // run only as the clock moves)
        ShadowChoreographer.setPaused(true);
        TollListActivity list = Robolectric.buildActivity(TollListActivity.class, next).setup().get();
        AppRun.waitFor("the overdue row", () -> AppRun.texts(list.getWindow().getDecorView()).contains("T-C5-1"));
        List<String> shown = AppRun.texts(list.getWindow().getDecorView()); // each value beside its word, the total in yuan
        for (List<String> pair : List.of(List.of("交易编号", "T-C5-1"), List.of("交易描述", "石家庄-保定"), List.of("欠费总额", "¥55.50"))) {
            assertTrue(shown.toString(), java.util.Collections.indexOfSubList(shown, pair) >= 0);
        }
        RecyclerView rows = list.findViewById(R.id.rv_toll_trans);
        for (int i = 0; i < 3; i++) { // every row of the account is seen whole, scrolled to, above the total and its button
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            AppRun.assertOnScreen(rows.getLayoutManager().findViewByPosition(i));
        }
        AppRun.assertOnScreen(list.findViewById(R.id.btn_to_pay));

        // 去缴费: the payment screen shows the supplementary order's number and amount in its pay card, each with its word
        list.findViewById(R.id.btn_to_pay).performClick();
        AppRun.waitFor("the payment screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        TollPaymentActivity pay = Robolectric.buildActivity(TollPaymentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        List<String> info = AppRun.texts(pay.findViewById(R.id.ll_pay_info));
        assertTrue(info.toString(), info.size() == 4 && info.get(0).equals("补缴单号") && info.get(2).equals("补缴金额") && info.get(3).equals("55.50元"));
        AppRun.assertOnScreen(pay.findViewById(R.id.ll_pay_info));
    }
}
