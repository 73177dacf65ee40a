/*
 * Walks the legacy paper invoice flow end to end against the stub store: the open recharges summed
 * on the apply tab, the next button enabled only once the total is large enough, the form and
 * confirm screens, the posted request, and the records tab with its summary and details screens.
 * Each screen is built by hand from the intent its parent started for a result, and results go
 * back through receiveResult. One fresh gid ties the seeded recharges, the address and the posted
 * row together, and the closing checks read the store.
 */
package com.ralvano.etc2mobile.view.activity.mine;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ApplyInvoiceBillActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.ApplyInvoiceActivity;
import com.ralvano.etc2mobile.view.fragment.InvoiceRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Reply;
import stubserver.Store;

/** The legacy paper invoice: open recharges, the 1000-yuan floor, the request posted, its record. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityOldTest {

    /**
     * Each call builds a fresh InvoiceActivityOld, so it loads whatever the store holds at that
     * moment.
     */
    private static InvoiceActivityOld openApplyTab() {
        return Robolectric.buildActivity(InvoiceActivityOld.class).setup().get();
    }

    /**
     * The balance text stays empty until the recharge list arrives, which is why the waits use a
     * non-empty value as the loaded signal.
     */
    private static String balance(View root) {
        return ((TextView) root.findViewById(R.id.text_balance)).getText().toString();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void rechargesOverThousandYuanGetPaperInvoicePosted() {
        // The list's loading dial restarts its animation whenever it ends: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        Store store = AppRun.server().store();
        // A fresh gid from nextId keeps this test's rows apart from any other rows in the same
        // store.
        String gid = store.nextId("G");
        AppRun.signIn(gid, "13800005678");
        // Amounts are in fen: 50000 shows as 500.00 yuan, and with 70000 added the total of 120000
        // shows as 1200.00 and is posted as "120000".
        store.put("invoiceRecharges", gid + "1", Reply.map("serialNo", gid + "1", "gid", gid, "cardNo", "1301000011112222",
                "amount", 50000, "operationTime", "1793667600000", "rechargeWay", 1));

        View below = openApplyTab().getWindow().getDecorView();
        AppRun.waitFor("recharges", () -> balance(below).length() > 0);
        assertEquals("合计 500.00元", balance(below));
        // At 500.00 the next button stays unclickable; after the second recharge, at 1200.00, it
        // becomes clickable.
        assertFalse(below.findViewById(R.id.btn_next).isClickable());

        store.put("invoiceRecharges", gid + "2", Reply.map("serialNo", gid + "2", "gid", gid, "cardNo", "1301000011112222",
                "amount", 70000, "operationTime", "1795309200000", "rechargeWay", 1));
        InvoiceActivityOld host = openApplyTab();
        View root = host.getWindow().getDecorView();
        AppRun.waitFor("recharges", () -> balance(root).length() > 0);
        assertEquals("合计 1200.00元", balance(root));
        assertTrue(root.findViewById(R.id.btn_next).isClickable());
        root.findViewById(R.id.btn_next).performClick();
        // getNextStartedActivityForResult keeps the exact intent, which receiveResult needs to
        // route the form's result back to the host.
        ShadowActivity.IntentForResult form = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ApplyInvoiceActivity.class.getName(), form.intent.getComponent().getClassName());

        // The request form: the title typed, the payer's tax code, the user's default address from the server.
        store.put("addresses", gid + "A", Reply.map("id", gid + "A", "gid", gid, "province", "北京市", "city", "北京市",
                "region", "朝阳区", "address", "某某路1号", "linkman", "王五", "telephoneNo", "13800005678", "postCode", "100000",
                "is_default", true));
        // The default address row is seeded before the form opens so its load picks it up; a
        // non-null adapter on the title list marks the load as done.
        Activity request = Robolectric.buildActivity(ApplyInvoiceActivity.class, form.intent).setup().get();
        AppRun.waitFor("titles and address", () -> ((ListView) request.findViewById(R.id.list_invoice_title)).getAdapter() != null);
        type(request, R.id.edit_invoice_title, "北京某某科技有限公司");
        AppRun.assertOnScreen(request.findViewById(R.id.edit_tax_payer_no)); // a company buyer's tax number, typed where it shows
        type(request, R.id.edit_tax_payer_no, "91110000123456789X");
        click(request, R.id.btn_next);
        AppRun.waitFor("form done", request::isFinishing);
        // RESULT_OK together with the form's result intent makes the host start the confirm screen
        // for the request.
        shadowOf(host).receiveResult(form.intent, Activity.RESULT_OK, shadowOf(request).getResultIntent());
        ShadowActivity.IntentForResult bill = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ApplyInvoiceBillActivity.class.getName(), bill.intent.getComponent().getClassName());

        ApplyInvoiceBillActivity confirm = Robolectric.buildActivity(ApplyInvoiceBillActivity.class, bill.intent).setup().get();
        View billRoot = confirm.getWindow().getDecorView();
        assertEquals(List.of("开票金额", "1200.00元"), AppRun.texts((View) billRoot.findViewById(R.id.text_invoice_balance).getParent()));
        billRoot.findViewById(R.id.btn_next).performClick();
        AppRun.waitFor("posted", confirm::isFinishing);
        assertEquals("发票申请成功！", ShadowToast.getTextOfLatestToast());
        // The posted row is found by user_NO equal to the gid; its fields echo the typed title,
        // tax code and address contact, and its post_ID is also written onto the recharges it
        // covers.
        Map<String, Object> post = store.rows("invoicePosts").stream().filter(p -> gid.equals(p.get("user_NO"))).findFirst().get();
        assertEquals("北京某某科技有限公司", post.get("payer_NAME"));
        assertEquals("王五", post.get("linkman"));
        assertEquals("91110000123456789X", post.get("payer_TAX_CODE"));
        assertEquals("120000", post.get("amount"));
        assertEquals(post.get("post_ID"), store.get("invoiceRecharges", gid + "1").get("post_ID"));

        // The records tab lists the request; its summary (with the request's serial) links to the recharges it covers.
        InvoiceActivityOld again = openApplyTab();
        View records = again.getWindow().getDecorView();
        // A third fresh build shows the records tab, which is ready once the request's total
        // appears.
        AppRun.waitFor("records", () -> AppRun.texts(records).contains("¥ 1200.00"));
        assertTrue(AppRun.texts(records).contains("已登记"));
        // indexOf finds the status value, and the check confirms its label comes right before it
        // in view order.
        int status = AppRun.texts(records).indexOf("已登记");
        assertEquals(List.of("订单状态", "已登记"), AppRun.texts(records).subList(status - 1, status + 1));
        // The library's list holds its own loading row before the fragment's header: the first record is row 2.
        ((ListView) again.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof InvoiceRecordFragment)
                .findFirst().get().getView().findViewById(android.R.id.list)).performItemClick(null, 2, 0);
        Activity summary = Robolectric.buildActivity(InvoiceRecordSummaryActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        List<String> rows = AppRun.texts(summary.getWindow().getDecorView());
        assertTrue(rows.toString(), rows.contains("¥ 1200.00") && rows.contains("北京某某科技有限公司") && rows.contains("已登记")
                && rows.contains(String.valueOf(post.get("post_SERIAL")))); // 申请流水号
        ViewGroup container = summary.findViewById(R.id.record_summary);
        // The summary's last child is the link that opens the covered recharges.
        container.getChildAt(container.getChildCount() - 1).performClick();
        Activity details = Robolectric.buildActivity(InvoiceRecordDetailsActivity.class, shadowOf(summary).getNextStartedActivity()).setup().get();
        View detailsRoot = details.getWindow().getDecorView();
        // The details screen lists both recharge serials and the 700.00 amount, and each serial
        // follows its 订单编号 label.
        AppRun.waitFor("recharges of the request", () -> AppRun.texts(detailsRoot).containsAll(List.of(gid + "1", gid + "2", "700.00")));
        List<String> shownRecharges = AppRun.texts(detailsRoot);
        assertEquals(List.of("订单编号", gid + "1"), shownRecharges.subList(shownRecharges.indexOf(gid + "1") - 1, shownRecharges.indexOf(gid + "1") + 1));
    }
}
