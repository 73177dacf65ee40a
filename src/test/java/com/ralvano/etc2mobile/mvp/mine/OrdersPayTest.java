/*
 * Robolectric tests that drive the order screens against the stub server's store. Each test seeds
 * rows in `store`, opens screens through the `run` rule, taps their views and then checks two
 * things: what the screens show, and how the rows changed on the server. Screens reached by a tap
 * are caught with `next` and opened from that intent, so each hop in the flow is checked. `signIn`
 * runs before every test and makes G1 the user, and G1 owns most of the seeded rows.
 * `applyCardOrder`, `entity`, `shown`, `detail` and `track` hold the row-building, list-to-detail
 * and courier steps that several tests repeat.
 */
package com.ralvano.etc2mobile.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ralvano.etc2mobile.mvp.mine.OrderRun.await;
import static com.ralvano.etc2mobile.mvp.mine.OrderRun.dialogText;
import static com.ralvano.etc2mobile.mvp.mine.OrderRun.intent;
import static com.ralvano.etc2mobile.mvp.mine.OrderRun.listOf;
import static com.ralvano.etc2mobile.mvp.mine.OrderRun.next;
import static com.ralvano.etc2mobile.mvp.mine.OrderRun.order;
import static com.ralvano.etc2mobile.mvp.mine.OrderRun.position;
import static com.ralvano.etc2mobile.mvp.mine.OrderRun.positive;
import static stubserver.Reply.map;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;
import com.ralvano.etc2mobile.view.activity.mine.OrderAppointmentActivity;
import com.ralvano.etc2mobile.view.activity.mine.KuaiDiWebActivity;
import com.ralvano.etc2mobile.view.activity.mine.OrderAppointmentSelectActivity;
import kankan.wheel.widget.WheelView;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.AppointmentBeen;
import com.ralvano.etc2mobile.data.entity.ApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfoOld;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.mvp.mine.view.impl.AppointmentGetNumActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.AppointmentOrderInfoActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.CouponGetActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.CouponGetLocalActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.CouponListActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderBookingActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.ExChangeCardOrderMessageDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderModifyDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderModifyInfomationActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderRfidDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderMenuListActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.RefundReasonActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.PaymentActivity;
import com.ralvano.etc2mobile.view.activity.mine.OrderDetailsActivity;
import com.ralvano.etc2mobile.view.activity.mine.OrderListActivity;
import com.ralvano.etc2mobile.view.activity.mine.OrderSummaryActivity;
import com.ralvano.etc2mobile.view.activity.service.OnlineTransactFormActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import app.util.SharedPrefsUtils;
import payment.PaymentService;
import stubserver.Store;

/** Order lists and detail, booking, refund, coupons, legacy orders (payment, addresses, prizes, vehicle photos: OrdersOtherTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrdersPayTest {

    /**
     * The rule pauses frames before each test and pauses, stops and destroys every screen it
     * opened that still has a window after it, so screens opened in one test do not keep running
     * into the next.
     */
    @Rule
    public final OrderRun run = new OrderRun();
    /**
     * The stub server's rows, which the tests seed before opening a screen and read afterwards to
     * see what the app changed. It is set again before each test.
     */
    private Store store;

    @Before
    public void signIn() {
        // The store is fetched before signing in, so each test's seeding goes to the same server
        // that the app talks to.
        store = AppRun.server().store();
        // Seeded rows carry gid G1, so the signed-in user sees them. The phone number matches the
        // `mobile` field of `applyCardOrder` rows.
        AppRun.signIn("G1", "13800001234");
    }

    /**
     * Money fields here are in the unit that the screens divide by 100: a total of 16000 is shown
     * as 160.00元 in the list test. The plate sits three maps deep because the list reads it from
     * `applyCardInfo.vehicleInfo.vehicleLicense`.
     */
    private static Map<String, Object> applyCardOrder(String orderNo, String status, String category) {
        return map("orderNo", orderNo, "gid", "G1", "orderType", "APPLY_CARD", "orderCategory", category,
                "orderStatus", status, "totalMoney", 100, "mobile", "13800001234",
                "applyCardInfo", map("vehicleInfo", map("vehicleLicense", map("licensePlateNumber", "冀A12345"))));
    }

    /** A server row as the app's entity (as its JSON parser reads it). */
    private static <T> T entity(Map<String, Object> row, Class<T> type) {
        // The map goes through JSON and back into the entity class, so the extra carries the same
        // fields the app would build from a server reply. Field names that do not match the class
        // are dropped rather than failing.
        return new Gson().fromJson(new Gson().toJson(row), type);
    }

    /** The order that the detail page has bound (its orderInfo field). */
    private static OrderInfo shown(Activity detail) {
        // The field is read by reflection because it is private. It stays null until the detail
        // screen has bound an order, which is why the tests await a non-null value and why a
        // refused order leaves it null.
        return ReflectionHelpers.getField(detail, "orderInfo");
    }

    /**
     * The mine tab's order menu leads to the ETC orders; the unfinished tab lists the open order, the finished one the
     * closed; "change" on an old apply order asks for a new one; an unpaid order goes to payment at the total the server
     * now asks (the change confirmed), then is deleted.
     */
    @Test
    public void orderListShowsOpenOrdersAndRefusesChangeOfOldApplyOrder() {
        // E1001 (unfinished) and E1002 (completed) have to end up in different tabs. E1003 is the
        // unpaid order used for payment and deletion.
        store.put("orders", "E1001", applyCardOrder("E1001", "APPLY_CARD_UNAPPROVED", "UNFINISHED"));
        store.put("orders", "E1002", applyCardOrder("E1002", "FINISHED", "COMPLETED"));
        Map<String, Object> unpaid = store.put("orders", "E1003", applyCardOrder("E1003", "TO_PAY", "UNFINISHED"));
        // The row's `totalMoney` stays 100 while `currentMoney` is 16000. Pay has to show the new
        // amount, 16000 / 100 = 160.00元, and after it is confirmed the server's total becomes
        // 16000.
        unpaid.put("currentMoney", 16000);
        OrderMenuListActivity menu = run.open(OrderMenuListActivity.class, null);
        ListView entries = menu.findViewById(R.id.lv_order_menu_list);
        // Row 0 of the menu list is the ETC orders card. `shownRow` gives the row's view, and the
        // card inside it is what takes the tap.
        View etcOrders = AppRun.shownRow(entries, 0).findViewById(R.id.cv_order_item);
        assertTrue(AppRun.texts(etcOrders).contains("ETC订单"));
        AppRun.assertOnScreen(etcOrders);
        etcOrders.performClick();
        // The order screen is not started by the tap itself. The intent that the menu started is
        // caught by `next`, which checks its class, and is then opened here.
        OrderActivity activity = run.open(OrderActivity.class, next(menu, OrderActivity.class));
        View root = activity.getWindow().getDecorView();
        // the tabs: 未完成 (page 0) then 已完成, side by side; the shown page's tab has its line
        assertEquals(List.of("未完成", "已完成"), AppRun.words(activity, R.id.tv_unfinished, R.id.tv_finished));
        assertTrue(activity.findViewById(R.id.iv_unfinished).isShown() && !activity.findViewById(R.id.iv_finished).isShown());
        AppRun.assertOnScreen(activity.findViewById(R.id.layout_finished));
        // Clicks go through `OrderRun.click`, which idles 20 ms afterwards. Without that idle, the
        // click debounce would swallow the second click, on the unfinished tab.
        OrderRun.click(activity, R.id.layout_finished);
        assertTrue(activity.findViewById(R.id.iv_finished).isShown() && !activity.findViewById(R.id.iv_unfinished).isShown());
        OrderRun.click(activity, R.id.layout_unfinished);
        // The pager keeps both tabs' lists under the screen: each order must be in its own tab's list.
        await("both order lists", () -> listOf(root, order("E1001")) != null && listOf(root, order("E1002")) != null);
        ListView unfinished = listOf(root, order("E1001"));
        // E1002 is completed, so it must not appear in the unfinished list.
        assertEquals(-1, position(unfinished, order("E1002")));

        View item = AppRun.shownRow(unfinished, position(unfinished, order("E1001")));
        assertTrue(AppRun.texts(item).contains("冀A12345"));
        // each value sits in its row: the plate in the plate's row; the reason row, hidden here, shows nothing
        assertTrue(AppRun.texts(item.findViewById(R.id.tr_item_vehicleNum)).contains("冀A12345"));
        // The row holds a hidden return-reason field. Checking that its label is absent proves the
        // hidden row shows no text.
        assertFalse(AppRun.texts(item).contains("退回原因"));
        AppRun.assertOnScreen(item.findViewById(R.id.button_change));
        item.findViewById(R.id.button_change).performClick();
        // The change button on this older apply order is refused with a toast ("order version
        // mismatch, order again"), and the user stays on the list.
        assertEquals("订单版本不符,请重新下单!", ShadowToast.getTextOfLatestToast());

        // The row is looked up by position each time, since rows in the list can be rebound to
        // other orders as the adapter changes.
        View pay = AppRun.shownRow(unfinished, position(unfinished, order("E1003"))).findViewById(R.id.button_payment);
        AppRun.assertOnScreen(pay);
        pay.performClick();
        // Pay first asks the server for the current amount and shows it in a dialog. `positive()`
        // confirms it and idles 100 ms so the payment screen can be started.
        await("price change", () -> dialogText().contains("160.00元"));
        positive();
        Activity payment = run.open(PaymentActivity.class, next(activity, PaymentActivity.class));
        assertTrue(AppRun.texts(payment.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("E1003", "160.0元")));
        // Confirming the new amount wrote it back as the order's total on the server.
        assertEquals(16000, store.get("orders", "E1003").get("totalMoney"));
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registers a package with the shadow package manager before the ways to pay are loaded.
        // The request checked below names ALIPAY as its pay way.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        ViewGroup ways = payment.findViewById(R.id.lv_pay_type_list);
        await("ways to pay", () -> ways.getChildCount() > 0);
        View tick = ways.getChildAt(0).findViewById(R.id.cb_pay_select);
        // The first way is preselected. Its checkbox is not clickable, so a tap reaches the row
        // and selects the way through it.
        AppRun.assertOnScreen(tick); // the first way is ticked; a tap on its tick picks the row, not the box alone
        assertTrue(((android.widget.CheckBox) tick).isChecked() && !tick.isClickable());
        AppRun.assertOnScreen(payment.findViewById(R.id.btn_next));
        OrderRun.click(payment, R.id.btn_next);
        await("payment request", () -> PaymentService.getInstance(payment).getLastRequest() != null);
        // The request's payData has to carry the order number, the way and the amount in yuan as
        // text ("160.0"), in exactly this order of keys.
        assertTrue(PaymentService.getInstance(payment).getLastRequest().payData.contains("\"orderNo\":\"E1003\",\"payWay\":\"ALIPAY\",\"totalAmount\":\"160.0\""));

        // Back on the order list: the same unpaid row offers delete.
        View delete = AppRun.shownRow(unfinished, position(unfinished, order("E1003"))).findViewById(R.id.button_delete);
        AppRun.assertOnScreen(delete);
        delete.performClick();
        // Delete confirms through the app's own dialog layout, so its `button_p` is clicked
        // directly instead of through `positive()`, which needs an `AlertDialog`.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_p).performClick();
        // The deletion counts only once the row is gone from the server, E1003 has left the list
        // and E1001 is still in it, which shows the list reloaded rather than emptied.
        await("order deleted", () -> store.get("orders", "E1003") == null && position(unfinished, order("E1001")) >= 0
                && position(unfinished, order("E1003")) < 0);
    }

    /** A swapped card received from store is confirmed in the list; the server releases its pre-loss hold. */
    @Test
    public void receivedSwappedCardReleasesItsPreLoss() {
        // A card-change order in the storage status and sent by post is the case where the row
        // offers the confirm-received button.
        store.put("orders", "E7001", map("orderNo", "E7001", "gid", "G1", "orderType", "CHANGE_ETC_CARD",
                "orderCategory", "UNFINISHED", "orderStatus", "CHANGE_ETCCARD_STORAGE", "installWay", "POST"));
        OrderActivity activity = run.open(OrderActivity.class, null);
        View root = activity.getWindow().getDecorView();
        // The order list is open and E7001 has appeared in one of its lists.
        await("order list", () -> listOf(root, order("E7001")) != null);
        AppRun.waitForReplies();
        // The list is looked up again after the await, because the lambda above keeps its result
        // only inside the check.
        ListView unfinished = listOf(root, order("E7001"));
        View received = AppRun.shownRow(unfinished, position(unfinished, order("E7001")))
                .findViewById(R.id.button_confirm_received_red_change_etc);
        AppRun.assertOnScreen(received);
        received.performClick();
        // The confirmation dialog's `button_p` sends the received confirmation. The dialog that
        // follows carries the pre-loss release notice (预挂失解挂).
        ShadowDialog.getLatestDialog().findViewById(R.id.button_p).performClick();
        await("release notice", () -> dialogText().contains("预挂失解挂"));
        // Confirming receipt moved the order to FINISHED on the server.
        assertEquals("FINISHED", store.get("orders", "E7001").get("orderStatus"));
    }

    /** A prize order to be sent is cancelled from the list, one waiting at the hall is taken; the server ends both. */
    @Test
    public void prizeOrdersAreCancelledOrTaken() {
        // A fresh gid gives a user who owns only these two orders, so no other seeded row pushes
        // them off the first page.
        String gid = store.nextId("G"); // a user of these two orders only: the list's first page holds both
        AppRun.signIn(gid, "13800001234");
        // Each entry is {order number, status code, order status}: E8001 is waiting to be sent,
        // E8002 waiting at the hall.
        for (String[] o : new String[][] {{"E8001", "0A", "PRIZE_NO_DELIVERY"}, {"E8002", "1A", "PRIZE_NO_RECEIVE"}}) {
            store.put("orders", o[0], map("orderNo", o[0], "gid", gid, "orderType", "ACTIVE_PRIZE", "orderCategory", "UNFINISHED",
                    "status", o[1], "orderStatus", o[2], "prizeId", "1", "createTime", 1766000000000L));
        }
        // Both prize orders belong to the fresh user signed in above, so the unfinished list holds
        // just these two.
        OrderActivity activity = run.open(OrderActivity.class, null);
        // Awaiting E8002 is enough to know the list has loaded, and E8001 is looked up in it next.
        await("order list", () -> listOf(activity.getWindow().getDecorView(), order("E8002")) != null);
        ListView unfinished = listOf(activity.getWindow().getDecorView(), order("E8001"));
        // The row that is still to be sent shows 待发货 (to be sent) and a 取消 (cancel) button.
        View toSend = AppRun.shownRow(unfinished, position(unfinished, order("E8001")));
        assertTrue(AppRun.texts(toSend).containsAll(List.of("待发货", "取消")));
        AppRun.assertOnScreen(toSend.findViewById(R.id.button_cancel_prize));
        toSend.findViewById(R.id.button_cancel_prize).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_p).performClick();
        // The cancellation counts once the success toast shows, E8001 has left the list and E8002
        // is still in it.
        await("cancelled", () -> "订单状态修改成功！".equals(ShadowToast.getTextOfLatestToast())
                && position(unfinished, order("E8001")) < 0 && position(unfinished, order("E8002")) >= 0);
        // On the server, cancelling sets the prize row's status code from 0A to 1B.
        assertEquals("1B", store.get("orders", "E8001").get("status"));
        // The row waiting at the hall shows 待领取 (to collect) and 确认收货 (confirm received).
        View atHall = AppRun.shownRow(unfinished, position(unfinished, order("E8002")));
        assertTrue(AppRun.texts(atHall).containsAll(List.of("待领取", "确认收货")));
        AppRun.assertOnScreen(atHall.findViewById(R.id.button_receive));
        atHall.findViewById(R.id.button_receive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_p).performClick();
        // Taking the prize sets its status code from 1A to 0D, and the row leaves the unfinished
        // list.
        await("taken", () -> "0D".equals(store.get("orders", "E8002").get("status")) && position(unfinished, order("E8002")) < 0);
    }

    /** A refund of a paid order with the first offered reason moves it to REFUNDING on the server. */
    @Test
    public void refundRequestWithOfferedReasonMovesOrderToRefunding() {
        // `store.put` hands back the stored row, which then becomes the screen's `orderInfo` extra
        // in the app's entity form.
        Map<String, Object> row = store.put("orders", "E2001", applyCardOrder("E2001", "APPLY_CARD_UNAPPROVED", "UNFINISHED"));
        // The refund reason screen loads this single offered reason. The test relies on the first
        // offered reason being the selected one.
        store.put("refundReasons", "r1", map("kind", "DEFAULT", "refundTypeCode", "1", "refundTypeValue", "不想办了"));
        Intent intent = intent(RefundReasonActivity.class)
                .putExtra("orderInfo", entity(row, ApplyCardOrderInfo.class));
        RefundReasonActivity activity = run.open(RefundReasonActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        // The screen has loaded once the offered reason's text appears anywhere on it.
        await("refund reasons", () -> AppRun.texts(root).contains("不想办了"));
        AppRun.assertOnScreen(root.findViewById(R.id.iv_refund_reason_selected)); // each reason shows its mark beside it

        AppRun.assertOnScreen(activity.findViewById(R.id.btn_refund_sure));
        activity.findViewById(R.id.btn_refund_sure).performClick();
        // The success dialog text is 申请提交成功 (application submitted).
        await("refund answer", () -> dialogText().contains("申请提交成功"));
        // The refund request moved the order to REFUNDING on the server.
        assertEquals("REFUNDING", store.get("orders", "E2001").get("orderStatus"));
    }

    /** An other reason over 100 characters only through its leading spaces is kept, trimmed. */
    @Test
    public void otherReasonOverTheLimitThroughSpacesIsTrimmed() {
        Map<String, Object> row = store.put("orders", "E2002", applyCardOrder("E2002", "APPLY_CARD_UNAPPROVED", "UNFINISHED"));
        RefundReasonActivity activity = run.open(RefundReasonActivity.class, intent(RefundReasonActivity.class)
                .putExtra("orderInfo", entity(row, ApplyCardOrderInfo.class)));
        EditText other = activity.getWindow().getDecorView().findViewById(R.id.et_refund_reason);
        // Three characters times 33 gives 99 characters. With two leading spaces the text is 101,
        // over the 100 limit only because of the spaces, and the field keeps the trimmed 99.
        String reason = "换车了".repeat(33);
        other.setText("  " + reason);
        assertEquals(reason, other.getText().toString());
    }

    /**
     * A coupon's description folds away on a tap on that coupon; an empty code is refused on the spot; a code from the
     * pool becomes the user's unused coupon.
     */
    @Test
    public void couponCodeIsCheckedThenTaken() {
        // `amount` 50 and `useLimit` 100 become "50" and "满100元可用" (usable from 100 yuan) on the
        // card. The date range is shown by day only.
        Map<String, Object> coupon = map("amount", 50, "useLimit", "100", "discountType", "1",
                "discountTypeName", "满减券", "startTime", "2026-01-01 00:00:00", "endTime", "2026-12-31 23:59:59");
        // SPRING50 is only in the pool, so it belongs to nobody until it is exchanged.
        store.put("couponPool", "SPRING50", coupon);
        for (String code : new String[] {"OWN20", "OWN21"}) {
            // Each owned coupon gets its own copy of the map, so adding the user, status and
            // description to one does not change the pool's row.
            store.put("coupons", code, new java.util.HashMap<>(coupon)).putAll(map("userId", "G1", "status", "0", "description", "仅限充值"));
        }
        // the way in: the coupon list's 兑换 (the mine tab's 我的优惠券 opens the list)
        CouponListActivity coupons = run.open(CouponListActivity.class, null);
        ListView list = coupons.findViewById(R.id.lv_fra_coupon);
        // The list holds the two owned coupons with status 0. SPRING50 is not yet among them.
        await("own coupons", () -> list.getChildCount() == 2);
        View content = list.getChildAt(0).findViewById(R.id.ll_content);
        AppRun.assertOnScreen(content);
        // The card's texts, in order: currency mark, amount, type name, usage threshold and the
        // date range.
        assertEquals(List.of("¥", "50", "满减券", "满100元可用", "2026-01-01 至 2026-12-31"), AppRun.texts(content));
        content.performClick();
        assertFalse(AppRun.texts(list.getChildAt(0)).contains("仅限充值"));
        // The same description still shows on the second coupon, so the tap folded only the coupon
        // it hit.
        assertTrue(AppRun.texts(list.getChildAt(1)).contains("仅限充值")); // only the tapped coupon folds
        View bar = coupons.findViewById(R.id.action_bar);
        assertEquals(List.of("示例卡优惠券", "兑换"), AppRun.texts(bar));
        Rect title = new Rect(), exchange = new Rect();
        bar.findViewById(R.id.title_text).getGlobalVisibleRect(title);
        AppRun.assertOnScreen(bar.findViewById(R.id.right_text));
        bar.findViewById(R.id.right_text).getGlobalVisibleRect(exchange);
        // one row: back, the title, then 兑换 beside it on the right
        assertTrue(title.right <= exchange.left && exchange.top < title.bottom && title.top < exchange.bottom);
        AppRun.assertOnScreen(bar.findViewById(R.id.left_image));
        bar.findViewById(R.id.right_text).performClick();
        CouponGetActivity activity = run.open(CouponGetActivity.class, next(coupons, CouponGetActivity.class));
        activity.findViewById(R.id.bt_duih).performClick();
        // An empty code is refused with a toast before any request is made, so SPRING50 is still
        // unowned.
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(store.table("coupons").containsKey("SPRING50"));

        ((EditText) activity.findViewById(R.id.et_duih)).setText("NOPE50");
        activity.findViewById(R.id.bt_duih).performClick();
        // An unknown code opens the result screen with 优惠码不存在 (code does not exist) and a button
        // back to the home screen.
        Activity failed = run.open(CouponGetLocalActivity.class, next(activity, CouponGetLocalActivity.class));
        assertEquals(List.of("优惠码不存在", "返回首页"), AppRun.texts(failed.findViewById(android.R.id.content)));
        AppRun.assertOnScreen(failed.findViewById(R.id.bt_backtomain));

        ((EditText) activity.findViewById(R.id.et_duih)).setText("SPRING50");
        activity.findViewById(R.id.bt_duih).performClick();
        Intent got = next(activity, CouponGetLocalActivity.class);
        // For an exchanged code, the result screen's `code` extra is 0. The -1 default shows
        // whether the extra was missing.
        assertEquals(0, got.getIntExtra("code", -1));
        Activity taken = run.open(CouponGetLocalActivity.class, got);
        // The success page lists 兑换成功 (exchanged), the type and threshold, the amount, and the
        // dates, this time joined by " - ".
        assertEquals(List.of("兑换成功", "满减券 满100元可用", "¥", "50", "2026-01-01 - 2026-12-31", "我的优惠券"),
                AppRun.texts(taken.findViewById(android.R.id.content)));
        AppRun.assertOnScreen(taken.findViewById(R.id.bt_tosee));
        taken.findViewById(R.id.bt_tosee).performClick();
        next(taken, CouponListActivity.class);
        // After the exchange, the server gives SPRING50 to the signed-in user G1.
        assertEquals("G1", store.get("coupons", "SPRING50").get("userId"));
        AppRun.assertOnScreen(activity.findViewById(R.id.back_duih)); // its back image closes the screen
        activity.findViewById(R.id.back_duih).performClick();
        // The back image ends the exchange screen through finishing, with no result checked.
        assertTrue(activity.isFinishing());
    }

    /**
     * An apply order tapped in the list shows the server's copy (its status now), each value in its row with its
     * label: a plain order's install way and money, a batch truck order's way and recharge, a card-upgrade order's refund
     * reasons, a plate-number change order's labelled rows; an order the server no longer has is refused with its message.
     */
    @Test
    public void orderDetailShowsTheServersOrder() {
        // Clears G1's orders seeded in earlier tests, so the nine below fit on the list's first
        // page.
        store.table("orders").values().removeIf(o -> "G1".equals(o.get("gid"))); // these orders alone fill the list's first page
        // E4001 is a plain order: collected at a hall, with 50000 recharge and 70000 paid, which
        // the detail shows as 500.00元 and 700.00元.
        Map<String, Object> plain = store.put("orders", "E4001", applyCardOrder("E4001", "APPLY_CARD_TO_AUDIT", "UNFINISHED"));
        plain.putAll(map("installWay", "BUSINESS_HALL", "payItem", map("rechargeMoney", 50000, "obu", 20000),
                "payInfo", map("payWay", "ALIPAY", "actualAmount", 70000)));
        ((Map<String, Object>) ((Map<?, ?>) plain.get("applyCardInfo")).get("vehicleInfo")).put("vehicleType", "PASSENGER_CAR");
        // E4002 is a batch order. Its vehicles come as a list, the trucks are posted, and its
        // 30000 recharge and payment both read 300.00元.
        store.put("orders", "E4002", map("orderNo", "E4002", "gid", "G1", "orderType", "BATCH_APPLY_CARD",
                "orderCategory", "UNFINISHED", "orderStatus", "APPLY_CARD_TO_AUDIT", "totalMoney", 30000, "installWay", "POST",
                "payItem", map("rechargeMoney", 30000), "payInfo", map("payWay", "WECHAT", "actualAmount", 30000),
                "applyCardInfo", map("vehicleInfoList", Collections.singletonList(map("vehicleType", "TRUCK",
                        "vehicleLicense", map("licensePlateNumber", "冀A54321"))))));
        // E4003 is listed now, but it is removed from the server before its detail is opened.
        store.put("orders", "E4003", applyCardOrder("E4003", "APPLY_CARD_TO_AUDIT", "UNFINISHED"));
        // E4004 is installed at home, and its courier card opens tracking with YT4004.
        Map<String, Object> home = store.put("orders", "E4004", applyCardOrder("E4004", "APPLY_CARD_TO_ISSUE", "UNFINISHED"));
        home.putAll(map("installWay", "HOME_SERVICE", "courierInfo", map("courierName", "yuantong", "courierNo", "YT4004")));
        ((Map<String, Object>) ((Map<?, ?>) home.get("applyCardInfo")).get("vehicleInfo")).put("vehicleType", "PASSENGER_CAR");
        // E4005 is a card-upgrade order that has been delivered. Its detail is the exchange-card
        // page, which carries a courier card and the plate.
        store.put("orders", "E4005", map("orderNo", "E4005", "gid", "G1", "orderType", "CHANGE_FIRST_TO_SECOND_CARD", "orderCategory",
                "UNFINISHED", "orderStatus", "CHANGE_FIRST_TO_SECOND_CARD_DELIVERYED", "courierInfo", map("courierName", "ems", "courierNo", "EM4005"),
                "vehicleInfo", map("vehicleLicense", map("licensePlateNumber", "冀A40005"))));
        store.put("orders", "E4006", map("orderNo", "E4006", "gid", "G1", "orderType", "APPLY_RFID", "orderCategory",
                "UNFINISHED", "orderStatus", "APPLY_CARD_TO_ISSUE", "courierInfo", map("courierName", "sf", "courierNo", "SF4006"),
                "applyRfidInfo", map("vehicleInfo", map("vehicleLicense", map("licensePlateNumber", "冀A40006")))));
        // E4007 is a data-change order. Its detail screen loads the new holder's name, type and ID
        // number from the server.
        store.put("orders", "E4007", map("orderNo", "E4007", "gid", "G1", "orderType", "MODIFY_DATA", "orderCategory", "UNFINISHED",
                "orderStatus", "MODIFY_DATA_AUDIT", "createTime", "1700000000000", "accountHolderNewInfo", map("type", "PERSONAL",
                "name", "李四", "identifyType", "101", "identityNo", "130102199001011234", "mobileNo", "13800001234")));
        // E4008 is a card-upgrade order whose refund was refused. The refund audit row under the
        // same number holds the reason given and the reason for refusal.
        store.put("orders", "E4008", map("orderNo", "E4008", "gid", "G1", "orderType", "CHANGE_FIRST_TO_SECOND_CARD", "orderCategory",
                "UNFINISHED", "orderStatus", "CHANGE_FIRST_TO_SECOND_CARD_REFUND_UNAUDIT", "vehicleInfo", map("vehicleLicense", map())));
        store.put("refundAudits", "E4008", map("refundTypeValue", "不想换了", "refundAuditReason", "新卡已寄出"));
        // E4009 is a plate-number change. Its color and page image must show as 黄色 (yellow) and
        // 已提交 (submitted).
        store.put("orders", "E4009", map("orderNo", "E4009", "gid", "G1", "orderType", "MODIFY_VEHICLE_NO", "orderCategory",
                "UNFINISHED", "orderStatus", "MODIFY_VEHICLENO_AUDIT", "vehicleInfo", map("vehicleColor", "YELLOW",
                "vehicleLicense", map("licensePlateNumber", "冀A40009", "vehicleLicenseSideA", "IMG-A"))));
        OrderActivity orders = run.open(OrderActivity.class, null);
        View root = orders.getWindow().getDecorView();
        await("order list", () -> listOf(root, order("E4003")) != null);
        // Changed after the list has loaded: the detail must show APPLY_CARD_TO_ISSUE, not the
        // list's TO_AUDIT, which proves it asked the server again.
        plain.put("orderStatus", "APPLY_CARD_TO_ISSUE");
        // E4003 stays in the list, but the server no longer has it, so opening its detail hits the
        // refusal path at the end of this test.
        store.remove("orders", "E4003");

        Activity detail = detail(orders, "E4001");
        await("order detail", () -> shown(detail) != null);
        // The detail bound the server's current status, not the copy from the row that was tapped.
        assertEquals(OrderStatus.APPLY_CARD_TO_ISSUE, shown(detail).orderStatus);
        // Each row's label comes first, then its value: the hall install way reads 速通服务网点 (service
        // outlet).
        assertEquals(Arrays.asList("安装方式", "速通服务网点"), AppRun.texts(detail.findViewById(R.id.tr_install_way)));
        assertEquals(Arrays.asList("售卡金额", "500.00元"), AppRun.texts(detail.findViewById(R.id.tr_install_money)));
        assertEquals(Arrays.asList("实付金额", "700.00元"), AppRun.texts(detail.findViewById(R.id.tr_install_all)));
        // This order is not in refund, so no 退款 (refund) text appears anywhere on the screen.
        assertFalse(AppRun.texts(detail.getWindow().getDecorView()).contains("退款"));

        Activity batch = detail(orders, "E4002");
        await("batch order detail", () -> shown(batch) != null);
        // Posted install reads 邮寄 (by post). For a batch order the money row is labelled 充值金额
        // (recharge) instead of 售卡金额 (card price).
        assertEquals(Arrays.asList("安装方式", "邮寄"), AppRun.texts(batch.findViewById(R.id.tr_install_way)));
        assertEquals(Arrays.asList("充值金额", "300.00元"), AppRun.texts(batch.findViewById(R.id.tr_install_money)));
        assertEquals(Arrays.asList("实付金额", "300.00元"), AppRun.texts(batch.findViewById(R.id.tr_install_all)));

        // a plain, a card-upgrade and an RFID order's courier card opens the tracking page with its own courier
        Activity tracking = run.open(KuaiDiWebActivity.class, track(detail(orders, "E4004"), "YT4004"));
        // back on a page the tracking page was led to returns to the page before, not out of the screen
        WebView courier = tracking.findViewById(R.id.web_kuaidi);
        // Pretends the web view has a page to go back to. The back key must then step back in the
        // page rather than finish the screen.
        shadowOf(courier).setCanGoBack(true);
        tracking.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(tracking.isFinishing());
        assertEquals(1, shadowOf(courier).getGoBackInvocations());
        Activity exchange = detail(orders, "E4005", ExChangeCardOrderMessageDetailActivity.class);
        track(exchange, "EM4005");
        // The plate's label and value sit under the same parent.
        assertEquals(List.of("车牌号", "冀A40005"), AppRun.texts((View) exchange.findViewById(R.id.tv_license_num_top).getParent()));
        View total = (View) exchange.findViewById(R.id.tv_total_money_service).getParent(); // the total reads under the fees
        // The total's row starts exactly where the fees row ends, so it sits directly under the
        // fees.
        assertEquals(((View) exchange.findViewById(R.id.tv_visiting_service).getParent()).getBottom(), total.getTop());
        track(detail(orders, "E4006", OrderRfidDetailActivity.class), "SF4006");
        // a card-upgrade order in refund: its refund reason and why the refund was refused
        Activity refund = detail(orders, "E4008", ExChangeCardOrderMessageDetailActivity.class);
        // The refusal card appears once the refund audit has loaded.
        await("refund detail", () -> refund.findViewById(R.id.cv_un_refund_reason).isShown());
        assertEquals(List.of("退款原因", "不想换了"), AppRun.texts(refund.findViewById(R.id.tv_refund_reason_tableRow)));
        assertEquals(List.of("审核未通过原因", "新卡已寄出"), AppRun.texts(refund.findViewById(R.id.tv_un_refund_reason_tableRow)));

        // a data-change order's detail loads the new holder's details from the server
        Activity change = detail(orders, "E4007", OrderModifyInfomationActivity.class);
        // The name is loaded from the server, so the screen is read only after it appears.
        await("holder details", () -> AppRun.texts(change.findViewById(R.id.tv_user_name)).equals(List.of("李四")));
        assertEquals(List.of("个人", "130102199001011234"), AppRun.words(change, R.id.tv_user_type, R.id.tv_license_no));
        // The ID number's row carries the label 证件号码 (ID number).
        assertEquals(List.of("证件号码", "130102199001011234"), AppRun.texts((View) change.findViewById(R.id.tv_license_no).getParent()));

        // a plate-number change order: each value beside its label
        Activity plate = detail(orders, "E4009", OrderModifyDetailActivity.class);
        // The screen has loaded once the order number field shows E4009.
        await("plate change detail", () -> AppRun.texts(plate.findViewById(R.id.tv_orderNo)).equals(List.of("E4009")));
        // Each value's parent row holds its label, then the value: the plate, the color shown as
        // 黄色 from YELLOW, and 已提交 because a page image is set.
        assertEquals(List.of(List.of("车牌号码", "冀A40009"), List.of("车牌颜色", "黄色"), List.of("行驶证正页", "已提交")), List.of(
                AppRun.texts((View) plate.findViewById(R.id.tv_license_num).getParent()),
                AppRun.texts((View) plate.findViewById(R.id.tv_car_color).getParent()),
                AppRun.texts((View) plate.findViewById(R.id.tv_license_image_a).getParent())));

        Activity gone = detail(orders, "E4003");
        // The server no longer has E4003, so the detail refuses it with the toast 订单不存在 (order
        // does not exist).
        await("refusal", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was bound and no install-way label appeared.
        assertTrue(shown(gone) == null && !AppRun.texts(gone.getWindow().getDecorView()).contains("安装方式"));
    }

    /** The detail screen that a tap on the order's row in the list opens. */
    private Activity detail(OrderActivity orders, String orderNo) {
        // The detail class for plain and batch apply orders. Other order types name their own
        // detail class through the overload below.
        return detail(orders, orderNo, OrderDetailActivity.class);
    }

    private Activity detail(OrderActivity orders, String orderNo, Class<? extends Activity> type) {
        // The list is found by its content, so this works for whichever pager page holds the
        // order.
        ListView list = listOf(orders.getWindow().getDecorView(), order(orderNo));
        // The tap target is the row's detail area. The row itself may hold other buttons.
        View row = AppRun.shownRow(list, position(list, order(orderNo))).findViewById(R.id.layout_detail);
        AppRun.assertOnScreen(row);
        row.performClick();
        // The class passed in is both what `next` checks and what the caught intent is opened as.
        return run.open(type, next(orders, type));
    }

    /** Taps the courier row that the detail shows (物流信息) and checks the tracking page it opens. */
    private static Intent track(Activity detail, String courierNo) {
        // The courier card is hidden until the detail has loaded its courier data.
        View courier = detail.findViewById(R.id.tl_courier);
        await("courier card", courier::isShown);
        // The card's parent holds the 物流信息 (logistics) heading and the courier number.
        assertTrue(AppRun.texts((View) courier.getParent()).containsAll(List.of("物流信息", courierNo)));
        // The courier number also has its own labelled row, 快递单号 (tracking number).
        assertEquals(List.of("快递单号", courierNo), AppRun.texts((View) detail.findViewById(R.id.tv_courier_number).getParent()));
        AppRun.assertOnScreen(courier);
        courier.performClick();
        Intent tracking = next(detail, KuaiDiWebActivity.class);
        // The tracking page receives the courier number in its `nu` extra.
        assertEquals(courierNo, tracking.getStringExtra("nu"));
        return tracking;
    }

    /**
     * The halls come with their distance from the user and their places free at the time picked; booking a slot takes
     * one place on the server and shows on the booking's page; the same order cannot book twice.
     */
    @Test
    public void bookingTakesAPlaceOnceAnOrder() {
        // A hall install makes the order one that can be booked.
        Map<String, Object> order = applyCardOrder("E5001", "APPLY_CARD_TO_ISSUE", "UNFINISHED");
        order.put("installWay", "BUSINESS_HALL");
        store.put("orders", "E5001", order);
        // Removes the halls left by earlier tests, so H1 is the only hall and the list must count
        // exactly one.
        for (Map<String, Object> hall : store.rows("halls")) {
            store.remove("halls", String.valueOf(hall.get("id")));
        }
        // The afternoon slot has 3 places. The assertions below read this same map, so they rely
        // on the store keeping it inside the hall's list.
        Map<String, Object> slot = map("calltime", "pm", "time", "14:00-15:00", "personNum", "3");
        store.put("halls", "H1", map("id", "H1", "name", "裕华营业厅", "address", "裕华路1号", "x", 114.5, "y", 38.0,
                "canOrderInfoList", new ArrayList<>(java.util.Arrays.asList(slot, map("calltime", "am", "time", "09:00-10:00", "personNum", "2")))));
        // The image pipeline of the halls' pictures (the app's start-up sets it up), and the user's last location as the
        // location helper keeps it.
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // The user's last position, stored under the keys `lan` (114.51) and `lat` (38.04).
        // Against the hall's 114.5 and 38.0, about 4.4 km of latitude and under 0.9 km of
        // longitude give the 4.5km shown.
        SharedPrefsUtils.putString(RuntimeEnvironment.getApplication(), "lan", "114.51");
        SharedPrefsUtils.putString(RuntimeEnvironment.getApplication(), "lat", "38.04");
        Activity booking = run.open(OrderBookingActivity.class, intent(OrderBookingActivity.class)
                .putExtra("orderNo", "E5001").putExtra("from", "order").putExtra("type", 0));
        // The time row opens a popup of number wheels.
        OrderRun.click(booking, R.id.layout_appoint_time);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        // The popup's second child holds the wheels, in this order: year, month, day, hour,
        // minute.
        ViewGroup picker = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup wheels = (ViewGroup) picker.getChildAt(1);
        // `Calendar` months start at 0, so 1 is added. The time picked is tomorrow at 12:30.
        int[] at = {day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 12, 30};
        for (int i = 0; i < at.length; i++) {
            ((NumberPicker) wheels.getChildAt(i)).setValue(at[i]);
        }
        // The popup's submit view is found by its tag, not by an id.
        picker.findViewWithTag("submit").performClick();
        ListView halls = booking.findViewById(R.id.lv_info);
        await("halls", () -> halls.getAdapter() != null && halls.getAdapter().getCount() == 1);
        // 4.5 km away; at 12:30 only the afternoon slot's places are still free.
        View hall = AppRun.shownRow(halls, 0);
        // The row reads name, distance, address and free places. At 12:30 the morning slot is
        // over, so the 3 shown are the afternoon slot's.
        assertEquals("[裕华营业厅, 4.5km, 裕华路1号, 3]", AppRun.texts(hall).toString());
        AppRun.assertOnScreen(hall);
        // The hall is picked through the list's item click, the same path a tap on the row takes.
        halls.performItemClick(hall, 0, halls.getItemIdAtPosition(0));
        Intent intent = next(booking, AppointmentGetNumActivity.class);
        // The time row now shows the booked time, the same text passed on as `bookTime`.
        assertEquals(List.of("预约时间", intent.getStringExtra("bookTime")), AppRun.texts(booking.findViewById(R.id.layout_appoint_time)));

        Activity first = run.open(AppointmentGetNumActivity.class, intent);
        AppRun.assertOnScreen(first.findViewById(R.id.bt_appiont));
        first.findViewById(R.id.bt_appiont).performClick();
        await("booking", () -> dialogText().contains("预约成功"));
        // Booking took one of the afternoon slot's three places.
        assertEquals("2", slot.get("personNum"));
        // The server recorded the booking under the order number, with H1 as its hall.
        assertEquals("H1", store.get("bookings", "E5001").get("bookHallId"));
        Activity page = run.open(AppointmentOrderInfoActivity.class, intent(AppointmentOrderInfoActivity.class).putExtra("orderNo", "E5001"));
        await("booking page", () -> AppRun.texts(page.getWindow().getDecorView()).contains("裕华营业厅"));
        // The booking's page joins the booked day with the slot's hours.
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains(intent.getStringExtra("bookTime") + " 14:00-15:00"));
        assertEquals(List.of("预约网点", "裕华营业厅"), AppRun.texts((View) page.findViewById(R.id.business_name).getParent()));

        // The same intent opens a second booking screen for the same order.
        Activity second = run.open(AppointmentGetNumActivity.class, intent);
        second.findViewById(R.id.bt_appiont).performClick();
        await("second booking", second::isFinishing);
        // The second booking is refused with 预约失败：该订单号已经预约 (booking failed: order already booked).
        // The screen finishes and no second place is taken.
        assertEquals("预约失败：该订单号已经预约", ShadowToast.getTextOfLatestToast());
        assertEquals("2", slot.get("personNum"));
    }

    /** The legacy list shows the user's draft; its summary shows 删除, 修改 (opens the online form) and 提交, refuses a submit with a photo missing, then submits a complete one. */
    @Test
    public void legacyOrderIsSubmittedOnlyWithAllPhotos() {
        // The back ID photo is empty, which is the missing photo that blocks a submit. Status "0"
        // marks a draft that has not been submitted.
        store.put("legacyOrders", "L1", map("order_no", "L1", "gid", "G1", "car_type", 1, "audit_info_status", 0,
                "create_time", 1766000000000L,
                "identity_photo", "id-a.png", "identity_photo_b", "", "carNumber", new ArrayList<>(), "status", "0"));
        View root = run.open(OrderListActivity.class, null).getWindow().getDecorView();
        // `OrderRun.order` matches only `OrderInfo`, so legacy rows need their own match on
        // `order_no`.
        Predicate<Object> l1 = o -> o instanceof OrderInfoOld && "L1".equals(((OrderInfoOld) o).order_no);
        await("legacy list", () -> listOf(root, l1) != null);
        ListView list = listOf(root, l1);
        // The draft is the entity the adapter holds. Later steps pass it on as the summary's
        // extra.
        OrderInfoOld draft = (OrderInfoOld) list.getAdapter().getItem(position(list, l1));
        View row = AppRun.shownRow(list, position(list, l1));
        // Delete stays hidden until the row's expand button is pressed.
        assertFalse(row.findViewById(R.id.iv_order_delete).isShown());
        AppRun.assertOnScreen(row.findViewById(R.id.iv_order_expand));
        row.findViewById(R.id.iv_order_expand).performClick();
        // After expanding, the row is looked up again, since the list may rebind it.
        AppRun.assertOnScreen(AppRun.shownRow(list, position(list, l1)).findViewById(R.id.iv_order_delete));
        AppRun.assertOnScreen(AppRun.shownRow(list, position(list, l1)).findViewById(R.id.iv_order_edit));

        Intent summary = intent(OrderSummaryActivity.class).putExtra("orderInfo", draft);
        Activity first = run.open(OrderSummaryActivity.class, summary);
        for (int id : new int[] {R.id.iv_delete, R.id.iv_update, R.id.iv_submit}) {
            AppRun.assertOnScreen(first.findViewById(id));
        }
        assertEquals(List.of("删除", "修改", "提交"), AppRun.words(first, R.id.tv_delete_word, R.id.tv_update_word, R.id.tv_submit_word));
        first.findViewById(R.id.iv_update).performClick();
        // 修改 (edit) opens the online form with the same order.
        assertEquals(draft.order_no, ((OrderInfoOld) next(first, OnlineTransactFormActivity.class).getSerializableExtra("orderInfo")).order_no);
        first.findViewById(R.id.iv_submit).performClick();
        // The submit is refused on the spot with the toast 图片资料不完整，请补全后提交！ (picture materials
        // incomplete). The server row stays a draft.
        assertEquals("图片资料不完整，请补全后提交！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", store.get("legacyOrders", "L1").get("status"));

        // Filling in the missing photo on the draft, then opening a new summary from a copy of the
        // first intent, gives a complete order.
        draft.identity_photo_b = "id-b.png";
        Activity second = run.open(OrderSummaryActivity.class, new Intent(summary).putExtra("orderInfo", draft));
        AppRun.assertOnScreen(second.findViewById(R.id.iv_submit));
        second.findViewById(R.id.iv_submit).performClick();
        // The submit asks for confirmation in an `AlertDialog` first.
        positive();
        // Once submitted, the server row's status becomes "1". The summary then returns to the
        // legacy list.
        await("submit", () -> "1".equals(store.get("legacyOrders", "L1").get("status")));
        next(second, OrderListActivity.class);
    }

    /** An approved legacy order's summary (ETC订单) offers 预约; its 订单详情 labels each value and shows every car. */
    @Test
    public void legacyOrderDetailsShowEveryCar() {
        // An approved legacy order of a single owner (`car_type` 1) with two cars, built through
        // `entity` as the app would parse it.
        OrderInfoOld order = entity(map("order_no", "L3", "status", "1", "audit_info_status", 1, "create_time", 1766000000000L,
                "car_type", 1, "car_username", "张三", "transactor", "李四", "tel", "13800001111", "carNumber", new ArrayList<>(List.of(
                        map("car_NO", "冀A12345", "car_PLATE_COLOR", 0, "carType", 1, "carSeats", 1),
                        map("car_NO", "冀A54321", "car_PLATE_COLOR", 1, "carType", 2)))), OrderInfoOld.class);
        Activity summary = run.open(OrderSummaryActivity.class, intent(OrderSummaryActivity.class).putExtra("orderInfo", order));
        assertEquals(List.of("ETC订单"), AppRun.texts(summary.findViewById(R.id.action_bar)));
        View appointment = summary.findViewById(R.id.iv_appointment);
        AppRun.assertOnScreen(appointment);
        assertTrue(AppRun.texts((View) appointment.getParent()).contains("预约"));
        // 预约 (book) and 修改 (edit) have tops that match, so the actions share one row.
        assertEquals(((View) appointment.getParent()).getTop(), ((View) summary.findViewById(R.id.iv_update).getParent()).getTop()); // one row of actions
        appointment.performClick();
        next(summary, OrderAppointmentActivity.class);
        AppRun.assertOnScreen(summary.findViewById(R.id.ll_order_detail));
        OrderRun.click(summary, R.id.ll_order_detail);
        Activity details = run.open(OrderDetailsActivity.class, next(summary, OrderDetailsActivity.class));
        List<String> shown = AppRun.texts(details.findViewById(android.R.id.content));
        // The texts are used as the failure message, so a miss shows everything that is on the
        // screen.
        assertTrue(shown.toString(), shown.containsAll(List.of("车辆行驶人：", "张三", "车辆数量：", "2", "手机号码：", "13800001111")));
        ViewGroup cars = details.findViewById(R.id.ll_context);
        // `ll_context` holds one child view per car.
        assertEquals(2, cars.getChildCount());
        AppRun.assertOnScreen(cars.getChildAt(1).findViewById(R.id.tv_car_no));
        assertEquals("冀A54321", ((TextView) cars.getChildAt(1).findViewById(R.id.tv_car_no)).getText().toString());

        // a company order of eleven cars: the eleventh is labelled by its number
        List<Object> eleven = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            // The plates run from 冀A10010 to 冀A10020. The eleventh car is at index 10.
            eleven.add(map("car_NO", "冀A100" + (10 + i), "car_PLATE_COLOR", 0, "carType", 1, "carSeats", 1));
        }
        OrderInfoOld fleet = entity(map("order_no", "L4", "status", "1", "car_type", 2, "carNumber", eleven), OrderInfoOld.class);
        ViewGroup fleetCars = run.open(OrderDetailsActivity.class, intent(OrderDetailsActivity.class).putExtra("orderInfo", fleet))
                .findViewById(R.id.ll_context);
        assertEquals(11, fleetCars.getChildCount());
        // The eleventh car's label carries its number, 车牌号11： (plate no. 11).
        assertEquals("车牌号11：", ((TextView) fleetCars.getChildAt(10).findViewById(R.id.tv_card_no_desc)).getText().toString());
    }

    /** A submitted legacy order's car is booked at a hall (a date needs a hall first) in a slot of the day's rules. */
    @Test
    public void legacyOrderCarIsBookedInAHallSlot() {
        // Clears earlier halls, so H9 is the only hall on the wheel.
        for (Map<String, Object> hall : store.rows("halls")) {
            store.remove("halls", String.valueOf(hall.get("id")));
        }
        store.put("halls", "H9", map("id", "H9", "name", "长安营业厅"));
        // H9's rules for the day hold a single slot, 09:00 to 10:00 with 2 places. That slot is
        // the one the slot list must show.
        store.put("bookRules", "H9", map("id", "R9", "detail", new ArrayList<>(Collections.singletonList(
                map("id", "D9", "start", "09:00", "end", "10:00", "available", 2)))));
        OrderInfoOld order = entity(map("order_no", "L2", "status", "1", "carNumber",
                new ArrayList<>(Collections.singletonList(map("car_NO", "冀A12345")))), OrderInfoOld.class);
        Activity cars = run.open(OrderAppointmentActivity.class, intent(OrderAppointmentActivity.class).putExtra("orderInfo", order));
        // Each car is one child of `ll_content`. This order has one car.
        View car = ((ViewGroup) cars.findViewById(R.id.ll_content)).getChildAt(0);
        assertEquals(List.of("冀A12345"), AppRun.texts(car));
        AppRun.assertOnScreen(car);
        // The car's row is as wide as its parent, so the next car would sit under it.
        assertEquals(((View) car.getParent()).getWidth(), car.getWidth()); // a car's row fills its line, the next goes under it
        car.performClick();
        Activity screen = run.open(OrderAppointmentSelectActivity.class, next(cars, OrderAppointmentSelectActivity.class));
        WheelView wheel = screen.findViewById(R.id.wheel_view);
        // The hall wheel has items once the halls have loaded.
        await("halls", () -> wheel.getViewAdapter().getItemsCount() > 0);

        OrderRun.click(screen, R.id.rl_appointment_date);
        // A date cannot be picked before a hall, and the toast asks for one: 请先选择营业厅！ (choose a
        // hall first).
        assertEquals("请先选择营业厅！", ShadowToast.getTextOfLatestToast());
        OrderRun.click(screen, R.id.rl_business_hall);
        // The wheel must be laid out before a touch at its middle can land on an item.
        await("wheel", () -> wheel.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the wheel's centre, 50 ms apart, pick the centre item, which is the
        // only hall, H9.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, wheel.getHeight() / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, wheel.getHeight() / 2f, 0));
        assertEquals("长安营业厅", ((TextView) screen.findViewById(R.id.tv_business_hall)).getText().toString());

        // The date dialog opens on a default day and is accepted as it stands.
        OrderRun.click(screen, R.id.rl_appointment_date);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewGroup slots = screen.findViewById(R.id.ll_book_content);
        // The day's rules give one slot, with 2 free places.
        await("slots", () -> slots.getChildCount() == 1);
        assertEquals("2", ((TextView) slots.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
        // Confirm stays hidden until a slot is picked.
        assertFalse(screen.findViewById(R.id.bt_confirm).isShown());
        AppRun.assertOnScreen(slots.getChildAt(0));
        slots.getChildAt(0).performClick();
        // another day drops the slot picked on the first: confirm waits for one of the new day's
        OrderRun.click(screen, R.id.rl_appointment_date);
        // A second date dialog moves the day two days ahead.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        picker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen shows the day as month and day, for example 05月09日. The await waits for it to
        // show the new day.
        String shownDay = new SimpleDateFormat("MM月dd日").format(day.getTime());
        await("the new day's slots", () -> shownDay.equals(((TextView) screen.findViewById(R.id.tv_book_date)).getText().toString()));
        // Changing the day dropped the slot picked earlier, so confirm is not clickable until a
        // slot of the new day is picked.
        assertFalse(screen.findViewById(R.id.bt_confirm).isClickable());
        AppRun.assertOnScreen(slots.getChildAt(0));
        slots.getChildAt(0).performClick();
        AppRun.assertOnScreen(screen.findViewById(R.id.bt_confirm));
        OrderRun.click(screen, R.id.bt_confirm);
        // Confirming books the slot and finishes the screen.
        await("booked", () -> screen.isFinishing());
        // The server stored the legacy booking with the order number, and the car's plate as its
        // content.
        Map<String, Object> booking = store.rows("legacyBookings").get(0);
        assertEquals("L2", booking.get("orderNo"));
        assertEquals("冀A12345", booking.get("content"));
        // The screen hands RESULT_OK back to the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
