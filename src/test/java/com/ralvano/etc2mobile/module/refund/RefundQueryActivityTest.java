/*
 * Checks the refund query screen against a stub server that holds refunds for two card numbers,
 * only one of which belongs to the signed-in user. The screen must count and total only that
 * card's refund and bind its row with the entry station. A click on the row must open a detail
 * screen showing the exit station, the status and the amount.
 */
package com.ralvano.etc2mobile.module.refund;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.Reply;
import stubserver.StubServer;

/** The refunds of the user's card within the chosen days are listed with their total; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RefundQueryActivityTest {

    @Test
    public void listsTheCardsRefunds() {
        StubServer server = AppRun.server();
        AppRun.signIn("G-C4", "13800000004");
        server.store().put("cards", "c4", Reply.map("gid", "G-C4", "cardNo", "2101000000000404", "cardNetNo", "1301"));
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        server.store().put("refunds", "r1", Reply.map("etcCardNo", "2101000000000404", "refundCash", 1250,
                "icTransTime", today, "enStationName", "石家庄站", "exStationName", "保定站", "refundStatusDesc", "已退费"));
        // A refund of another card number, which must stay out of both the count and the total.
        server.store().put("refunds", "r2", Reply.map("etcCardNo", "2101000000009999", "refundCash", 700,
                "icTransTime", today, "enStationName", "邢台站", "exStationName", "邯郸站", "refundStatusDesc", "已退费"));

        RefundQueryActivity activity = Robolectric.setupActivity(RefundQueryActivity.class);
        TextView count = activity.findViewById(R.id.tv_total_count);
        AppRun.waitFor("the refunds", () -> count.getText().toString().contains("共 1 条"));
        String total = ((TextView) activity.findViewById(R.id.tv_total_cost)).getText().toString();
        // A refundCash of 1250 is shown as 12.50, so the stored amount is in hundredths.
        assertTrue(total, total.contains("12.50"));

        RecyclerView list = activity.findViewById(R.id.refund_recycler_linear);
        // The row is created and bound by hand, so its text can be read without waiting for
        // layout.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertTrue(AppRun.texts(row.itemView).contains("入口站点：石家庄站"));
        // A click needs a laid-out child, so the test waits for the list to lay out a row and
        // checks that the row is visible.
        AppRun.waitFor("the refund's row", () -> list.getChildCount() > 0);
        AppRun.assertOnScreen(list.getChildAt(0));
        list.getChildAt(0).performClick();
        // The detail screen is built from the intent the click started.
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        List<String> shown = AppRun.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("出口站点：保定站") && shown.contains("已退费"));
        List<String> cash = AppRun.texts((View) detail.findViewById(R.id.txt_refundCash).getParent());
        // The amount's parent holds the label first and the value second.
        assertTrue(cash.toString(), cash.get(0).equals("退款金额") && cash.get(1).contains("12.50"));
    }
}
