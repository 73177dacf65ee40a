/*
 * End-to-end Robolectric tests for closing an account against the app's stub server, whose Store
 * each test both seeds and reads back. Each screen is built from the intent the screen before it
 * started. Results go back to the caller through receiveResult, so the card list, SMS check,
 * held-card list, refund page, photo upload and result screens chain as they would on a device.
 * Shared helpers wrap the steps that repeat: dialog rows, held-card marking, camera capture,
 * refund way and 下一步. Assertions check both what the views show and what the server kept.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.tap;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.CleanAccountCardInfo;
import com.ralvano.etc2mobile.data.entity.CleanAccountOrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.Reply;
import stubserver.Store;

/** Close the account: the cards, the SMS step, the cards still held (marked on their list), the refund way, the photos, the submitted order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CleanAccountTest {

    /**
     * Used for the sign-in, as the seeded card's mobileNo, and as the key the SMS code is read
     * under, so the SMS step finds the code sent for this user.
     */
    private static final String MOBILE = "13800000011";
    /**
     * Taken from the running stub server; tests put records into it before acting and get the
     * records the app submitted afterwards.
     */
    private final Store store = AppRun.server().store();

    @Before
    public void signIn() {
        ShadowChoreographer.setPaused(true);
        // Fresco's initialization is process-wide, so the check stops a later test in the same
        // process from initializing it a second time.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does once the terms are accepted
        }
        AppRun.signIn("G-C11", MOBILE);
        // Card C11 carries the same gid as the sign-in, so the card list loads it for this user.
        // The first test later reads this record's closing field to find the order the app
        // created.
        store.put("cards", "C11", Reply.map("gid", "G-C11", "cardNetNo", "1301", "cardNo", "2300000000000011",
                "mobileNo", MOBILE, "userName", "周八", "bindPlateNumber", "冀A00011"));
    }

    /** A tap on a dialog's row a user sees. */
    private static void tapRow(int row) {
        // The dialog's content view holds a container whose children are the rows in order,
        // counted from 0. For example, row 1 is the camera entry used by takePhoto.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        View shown = ((ViewGroup) content.getChildAt(0)).getChildAt(row);
        // Fails before clicking if the row is not visible, so a tap no user could make fails the
        // test instead of passing silently.
        AppRun.assertOnScreen(shown);
        shown.performClick();
    }

    /** The refund screen after the closed cards still held were marked on their list (held: the one card is). */
    private Activity refundScreen(Intent intent, boolean held) {
        Activity refund = Robolectric.buildActivity(CleanAccountChoiceRefundActivity.class, intent).setup().get();
        // Tapping the held-card count starts the held-card list for a result.
        tap(refund, R.id.ll_getted_card_count);
        IntentForResult marked = shadowOf(refund).getNextStartedActivityForResult();
        // Robolectric records a start for result both in the for-result queue and in the plain
        // started queue. Draining the plain copy here lets a later getNextStartedActivity return
        // the screen after the refund page, not this list.
        shadowOf(refund).getNextStartedActivity(); // the held-card list itself
        Activity cards = Robolectric.buildActivity(CleanAccountGettedCardListActivity.class, marked.intent).setup().get();
        ListView rows = cards.findViewById(R.id.lv_card_list);
        // With held true, the first row is picked and confirmed with btn_choiced. With held false,
        // btn_lost_all reports every card as lost without picking a row.
        if (held) {
            View row = AppRun.shownRow(rows, 0);
            AppRun.assertOnScreen(row);
            row.performClick();
            tap(cards, R.id.btn_choiced);
        } else {
            tap(cards, R.id.btn_lost_all);
        }
        // Delivers the list's result code and intent to the refund screen under the request's
        // intent, as onActivityResult would on a device.
        shadowOf(refund).receiveResult(marked.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        return refund;
    }

    /** A photo taken with the camera on the upload screen, for the section clicked. */
    private static void takePhoto(Activity upload, int section) throws Exception {
        tap(upload, section);
        tapRow(1); // 拍摄
        IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        // The screen passes the photo's target in EXTRA_OUTPUT; the test writes bytes to that URI
        // before reporting success.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme()); // a file:// URI leaving the app throws on a device
        try (OutputStream out = upload.getContentResolver().openOutputStream(photo)) { // as a camera app writes it
            out.write(new byte[]{1, 2, 3});
        }
        // The result carries no data intent, so the photo can only reach the screen through the
        // bytes written at the URI it handed out.
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The upload screen's next button turning enabled is the signal that the photo upload
        // finished.
        AppRun.waitFor("the photo uploaded", () -> upload.findViewById(R.id.next).isEnabled());
        // Drains the plain-started copy of the camera start, for the same reason as in
        // refundScreen.
        shadowOf(upload).getNextStartedActivity(); // the camera itself
    }

    private static void pickRefund(Activity refund, int row) {
        // Row 0 is the account way, whose bank inputs are hidden; row 1 is the bank way, which
        // needs holder, bank name and account number.
        tap(refund, R.id.ll_choice_refund);
        tapRow(row);
        View box = refund.findViewById(R.id.cb_notice);
        assertFalse(box.isClickable()); // a finger on the box lands on its row, which ticks it and frees 下一步
        // The box is ticked only if it is not already, so a second call on the same screen does
        // not tap the notice row again.
        if (!((CheckBox) box).isChecked()) {
            tap(refund, R.id.ll_notice);
        }
    }

    /** 下一步 of the refund screen, tapped only when a user could press it. */
    private static void next(Activity refund) {
        View next = refund.findViewById(R.id.btn_next_step);
        // Asserting both states first makes a press the user could not make fail here, rather than
        // depending on how tap treats a disabled view.
        assertTrue(next.isClickable() && next.isEnabled());
        tap(refund, R.id.btn_next_step);
    }

    @Test
    public void closesTheAccountWithARefundToTheAccount() throws Exception {
        // The order names the seeded card C11 by number in both card and cardNo.
        CleanAccountOrderInfo order = new CleanAccountOrderInfo();
        order.setCard("2300000000000011");
        order.setCardNo("2300000000000011");
        Activity list = Robolectric.buildActivity(CleanAccountCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CleanAccountCardListActivity.class).putExtra("order_info", order))
                .setup().get();
        ListView cards = list.findViewById(R.id.lv_card_list);
        // The wait requires exactly one row, the single card seeded for this user.
        AppRun.waitFor("the card", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        View box = list.findViewById(R.id.cb_notice); // the notice's box beside its words, above 下一步
        AppRun.assertTick(box, AppRun.shownWords(box, "我已阅读并同意"), list.findViewById(R.id.btn_next_step));
        // The plate value's parent holds the label and the value, so its texts read as the pair.
        assertEquals(List.of("车牌号", "冀A00011"), AppRun.texts((View) AppRun.shownRow(cards, 0).findViewById(R.id.car_number_value).getParent()));
        tap(list, R.id.ll_notice);
        assertTrue(((CheckBox) box).isChecked());
        tap(list, R.id.btn_next_step);

        IntentForResult sms = shadowOf(list).getNextStartedActivityForResult();
        shadowOf(list).getNextStartedActivity(); // the SMS step itself
        // The SMS screen is built from the for-result intent, so its result can be returned to the
        // card list below.
        Activity verify = Robolectric.buildActivity(SpecialVerifySmsCodeActivity.class, sms.intent).setup().get();
        // Tapping the status text requests a code; the wait polls the store until a code is held
        // for MOBILE.
        tap(verify, R.id.text_status);
        AppRun.waitFor("the SMS code", () -> store.smsCode(MOBILE) != null);
        type(verify, R.id.edit_code, store.smsCode(MOBILE));
        tap(verify, R.id.btn_submit);
        // Finishing is the sign the code was accepted; a wrong code keeps the screen open, as the
        // SMS test shows.
        AppRun.waitFor("the code checked", verify::isFinishing);
        // Hands the verify screen's result intent, which carries the smsToken, back to the card
        // list, which then starts the refund page.
        shadowOf(list).receiveResult(sms.intent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());

        // the card is still held: it is handed back, with its photo
        Activity refund = refundScreen(shadowOf(list).getNextStartedActivity(), true);
        pickRefund(refund, 0);
        assertFalse(refund.findViewById(R.id.et_bank_name).isShown()); // the bank's inputs hide with the account way
        // The typed number is twenty characters. The server later holds 2300000000000099, the same
        // number without its leading 1301, which equals the seeded cardNetNo.
        type(refund, R.id.et_card_number, "13012300000000000099");
        next(refund);
        Activity upload = Robolectric.buildActivity(CleanAccountUploadInfoActivity.class,
                shadowOf(refund).getNextStartedActivity()).setup().get();
        // No photo has been taken yet, so the next button is off.
        assertFalse(upload.findViewById(R.id.next).isEnabled());
        takePhoto(upload, R.id.rlayout_uploadimage_card);
        tap(upload, R.id.next);
        // A one-element array lets the polling lambda keep the intent it finds, since a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        AppRun.waitFor("the result", () -> (next[0] = shadowOf(upload).getNextStartedActivity()) != null);
        assertEquals(CleanAccountResultActivity.class.getName(), next[0].getComponent().getClassName());
        // the result says so, and its first way on opens the order list
        Activity result = Robolectric.buildActivity(CleanAccountResultActivity.class, next[0]).setup().get();
        assertEquals(List.of("提交成功", "查看订单", "返回首页"), AppRun.texts(result.findViewById(android.R.id.content)));
        tap(result, R.id.btn_action1);
        // The order-list entry is asked for through the EXTAR_SWITCH_ORDER_LIST flag on the
        // started intent.
        assertTrue(shadowOf(result).getNextStartedActivity().getBooleanExtra("EXTAR_SWITCH_ORDER_LIST", false));
        Map<String, Object> card = store.get("cards", "C11");
        // The card's closing field holds the key of the order submitted for it.
        Map<String, Object> stored = store.get("orders", String.valueOf(card.get("closing")));
        // With the one card marked as held, the order records writeOffType 1.
        assertEquals(1, stored.get("writeOffType"));
        assertEquals("2300000000000099", stored.get("refundAccountNo"));
        // cardPhoto holds a key into the files table, and that file's name ends in .jpg.
        assertTrue(String.valueOf(store.get("files", String.valueOf(stored.get("cardPhoto"))).get("name")).endsWith(".jpg"));
    }

    @Test
    public void checksTheCodeOnTheSignedSmsScreen() {
        Activity verify = Robolectric.buildActivity(CleanAccountVerifySmsCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CleanAccountVerifySmsCodeActivity.class).putExtra("mobileNo", "13800000113"))
                .setup().get();
        tap(verify, R.id.text_status);
        AppRun.waitFor("the SMS code", () -> store.smsCode("13800000113") != null);
        String code = store.smsCode("13800000113");
        // The wrong code always differs from the real one: if the real code is 000000 it types
        // 111111, and otherwise 000000.
        type(verify, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        tap(verify, R.id.btn_submit);
        AppRun.waitFor("the refusal", () -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code leaves the screen open, so the correct code can be retried on it.
        assertFalse(verify.isFinishing());

        type(verify, R.id.edit_code, code);
        tap(verify, R.id.btn_submit);
        AppRun.waitFor("the code checked", verify::isFinishing);
        // The token returned by the screen keys a record in smsTokens, whose mobile must be the
        // number the code was sent to.
        String token = shadowOf(verify).getResultIntent().getStringExtra("smsToken");
        assertEquals("13800000113", store.get("smsTokens", token).get("mobile"));
    }

    @Test
    public void checksTheRefundDetailsAndSendsTheInvoice() throws Exception {
        CleanAccountOrderInfo order = closingOrder();
        Intent intent = CleanAccountChoiceRefundActivity.createIntent(RuntimeEnvironment.getApplication(), order);
        Activity refund = Robolectric.buildActivity(CleanAccountChoiceRefundActivity.class, intent).setup().get();
        assertFalse(refund.findViewById(R.id.btn_next_step).isClickable()); // until the notice is ticked
        // No held-card count has been chosen on this fresh screen, so 下一步 is refused with a toast.
        pickRefund(refund, 0);
        next(refund);
        assertEquals("请先选择持有速卡通数量", ShadowToast.getTextOfLatestToast());

        // A new refund screen from the same intent, this time with every card reported lost.
        refund = refundScreen(intent, false);
        pickRefund(refund, 0);
        // This number differs from the accepted one in its first four characters (1401 against
        // 1301) and is one character shorter; it is refused.
        type(refund, R.id.et_card_number, "1401230000000000009");
        next(refund);
        assertEquals("您输入的低碳畅行卡号无效", ShadowToast.getTextOfLatestToast());

        // Switching to the bank way with only the holder typed is refused for the missing bank
        // name.
        pickRefund(refund, 1);
        type(refund, R.id.et_bank_people, "周八");
        next(refund);
        assertEquals("请输入开户行名称", ShadowToast.getTextOfLatestToast());
        type(refund, R.id.et_bank_name, "工商银行");
        type(refund, R.id.et_bank_number, "6222000000000011");
        // With bank name, holder and number all filled, 下一步 goes on to the upload screen.
        next(refund);

        // the invoice photo, taken with the camera, then the order
        Activity upload = Robolectric.buildActivity(CleanAccountUploadInfoActivity.class,
                shadowOf(refund).getNextStartedActivity()).setup().get();
        assertFalse(upload.findViewById(R.id.next).isEnabled());
        // With the bank way, the photo taken is for the invoice section.
        takePhoto(upload, R.id.rlayout_uploadimage_invoice);
        tap(upload, R.id.next);
        Intent[] next = new Intent[1];
        AppRun.waitFor("the result", () -> (next[0] = shadowOf(upload).getNextStartedActivity()) != null);
        assertEquals(CleanAccountResultActivity.class.getName(), next[0].getComponent().getClassName());
        // As in the first test, the card's closing field names the stored order.
        Map<String, Object> stored = store.get("orders", String.valueOf(store.get("cards", "C11").get("closing")));
        assertEquals("工商银行", stored.get("refundBankName"));
        assertTrue(String.valueOf(store.get("files", String.valueOf(stored.get("invoicePhoto"))).get("name")).endsWith("invoice.jpg"));
    }

    @Test
    public void sendsTheEditedDetailsOfASavedRefundWay() {
        CleanAccountOrderInfo order = closingOrder();
        order.setRefundPath(1); // the bank way, saved on an earlier pass through the screen
        order.setRefundBankName("工商银行");
        order.setRefundHolder("周八");
        order.setRefundAccountNo("6222000000000011");
        // The saved bank way and its details prefill the screen; every card is reported lost.
        Activity refund = refundScreen(CleanAccountChoiceRefundActivity.createIntent(RuntimeEnvironment.getApplication(), order), false);
        // pickRefund is not called, because the saved way is already selected; only the notice
        // still needs ticking.
        tap(refund, R.id.ll_notice);
        type(refund, R.id.et_bank_number, "6222000000000022");
        next(refund);
        // The order handed to the next screen carries the edited account number, not the one
        // saved.
        CleanAccountOrderInfo sent = (CleanAccountOrderInfo) shadowOf(refund).getNextStartedActivity().getSerializableExtra("order_info");
        assertEquals("6222000000000022", sent.getRefundAccountNo());
    }

    /** Back on the screen after the account way was chosen: the number shows as typed and passes again. */
    @Test
    public void keepsTheNumberOfASavedAccountWay() {
        // This order has one card marked as held and the account way chosen.
        Activity refund = refundScreen(CleanAccountChoiceRefundActivity.createIntent(RuntimeEnvironment.getApplication(), closingOrder()), true);
        pickRefund(refund, 0);
        type(refund, R.id.et_card_number, "13012300000000000099");
        next(refund);
        // The order the upload screen would receive is reopened on the refund page as a saved
        // pass.
        CleanAccountOrderInfo saved = (CleanAccountOrderInfo) shadowOf(refund).getNextStartedActivity().getSerializableExtra("order_info");
        refund = Robolectric.buildActivity(CleanAccountChoiceRefundActivity.class,
                CleanAccountChoiceRefundActivity.createIntent(RuntimeEnvironment.getApplication(), saved)).setup().get();
        // The number shows with all twenty characters as typed, its leading 1301 included.
        assertEquals("13012300000000000099", ((TextView) refund.findViewById(R.id.et_card_number)).getText().toString());
        // Without retyping, the saved number passes 下一步 and reaches the upload screen.
        pickRefund(refund, 0);
        next(refund);
        assertEquals(CleanAccountUploadInfoActivity.class.getName(), shadowOf(refund).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendsTheOldCardsBack() {
        // A closing order waiting for the old cards to be sent, with bank refund details and no
        // money due.
        store.put("orders", "LO-11", Reply.map("orderNo", "LO-11", "orderType", "LOG_OUT", "orderStatus", "LOGOUT_WAITSEND",
                "createTime", String.valueOf(System.currentTimeMillis()), "cardNo", "2300000000000011", "obuNo", "1301000000000011",
                "cardNum", 1, "writeOffType", 1, "refundPath", 1, "refundBankName", "工商银行", "refundHolder", "周八",
                "refundAccountNo", "6222000000000011", "totalMoney", 0));
        Activity detail = Robolectric.buildActivity(CleanAccountOrderDetailActivity.class,
                CleanAccountOrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "LO-11")).setup().get();
        TextView number = detail.findViewById(R.id.tv_order_no);
        // The order number appearing in the view marks the detail as loaded.
        AppRun.waitFor("the order", () -> "LO-11".equals(number.getText().toString()));
        tap(detail, R.id.btn_submit);
        // Submitting with an empty courier name is refused first.
        assertEquals("请输入快递公司", ShadowToast.getTextOfLatestToast());
        AppRun.assertOnScreen(detail.findViewById(R.id.et_post_company));
        type(detail, R.id.et_post_company, "顺丰");
        AppRun.assertOnScreen(detail.findViewById(R.id.clean_account_post_in));
        type(detail, R.id.clean_account_post_in, "SF顺丰11");
        tap(detail, R.id.btn_submit);
        // An express number containing Chinese characters is refused.
        assertEquals("快递单号不能有中文，请重新输入", ShadowToast.getTextOfLatestToast());
        type(detail, R.id.clean_account_post_in, "SF1100011");
        tap(detail, R.id.btn_submit);
        // An accepted express moves the stored order from LOGOUT_WAITSEND to LOGOUT_ISSEND.
        AppRun.waitFor("the express kept", () -> "LOGOUT_ISSEND".equals(store.get("orders", "LO-11").get("orderStatus")));
        assertEquals("SF1100011", store.get("orders", "LO-11").get("expressNo"));
        // the order reloads as sent: the express inputs and 提交 go, the courier shows with its labels
        TextView sent = detail.findViewById(R.id.tv_post_info);
        // The post info showing the express number marks the reload of the sent order.
        AppRun.waitFor("the order sent", () -> "SF1100011".equals(sent.getText().toString()));
        assertFalse(detail.findViewById(R.id.et_post_company).isShown());
        assertFalse(detail.findViewById(R.id.clean_account_post_in).isShown());
        assertFalse(detail.findViewById(R.id.btn_submit).isShown());
        assertEquals(List.of("快递公司", "顺丰", "快递单号", "SF1100011", "查看物流"), AppRun.texts(detail.findViewById(R.id.rl_change_post)));
        // The refund bank shows as a label and value pair on the sent order too.
        assertEquals(List.of("开户行", "工商银行"), AppRun.texts(detail.findViewById(R.id.tr_bank_name)));
    }

    /** The order as the card list leaves it: card C11 picked to be closed. */
    private static CleanAccountOrderInfo closingOrder() {
        // Only the card number and the one card picked for closing are set. The held-card count
        // and refund way are left for the screens under test.
        CleanAccountOrderInfo order = new CleanAccountOrderInfo();
        order.setCardNo("2300000000000011");
        CleanAccountCardInfo closed = new CleanAccountCardInfo();
        closed.cardNetNo = "1301";
        closed.cardNo = "2300000000000011";
        // Copied into an ArrayList so the order holds a mutable list, unlike the immutable
        // singletonList.
        order.setSelectedCardList(new ArrayList<>(Collections.singletonList(closed)));
        return order;
    }
}
