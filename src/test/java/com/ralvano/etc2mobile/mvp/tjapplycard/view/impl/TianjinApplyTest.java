/*
 * Walks the Tianjin apply-card screens in Robolectric against the stub server's store. The @Before
 * step signs in a fresh user and builds an order at the bank step. That order is set as
 * ApplyCardService's current order and mirrored as an applyOrders row, so screens opened with
 * empty intents still find it. Each screen is opened with open, and started waits for the next
 * launched screen, checks its class and returns its intent for the next open. This chains holder,
 * bank card, SMS, two attention screens and the install way. Outcomes are checked in the store
 * row, in saved prefs, in toasts and on the screen's views.
 */
package com.ralvano.etc2mobile.mvp.tjapplycard.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.ApplyCardInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.view.activity.mine.PostAddressListActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.time.Duration;
import java.util.Map;

import app.util.PrefsHelper;
import app.util.SharedPrefsUtils;
import stubserver.Reply;
import stubserver.Store;
import util.JsonUtils;

/** The Tianjin bank card signed by SMS, then the install way, address and the order's submit. */
@RunWith(RobolectricTestRunner.class)
public class TianjinApplyTest {

    /**
     * One number serves as the sign-in phone, the holder's mobile, the key for SMS codes in the
     * store and the addressee's phone.
     */
    private static final String MOBILE = "13612340009";
    /**
     * Set anew before each test from the stub server, and read by the tests for SMS codes, coupons
     * and the order row.
     */
    private Store store;
    /**
     * The order every screen reads through ApplyCardService. Tests change its fields before
     * opening a screen.
     */
    private BatchApplyCardOrderInfo order;

    /** A Tianjin (card type 9) order whose vehicle and holder steps are done, as the holder screen leaves it. */
    @Before
    public void orderAtBankStep() {
        // Frames run only as the clock moves, so waits are not held up by endless animations.
        ShadowChoreographer.setPaused(true);
        // ButterKnife's one-click-per-turn guard can be left shut by an earlier test of the JVM
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        store = AppRun.server().store();
        // A fresh id per test keeps each test's user, orders and coupons apart in the shared
        // store.
        String gid = store.nextId("G");
        AppRun.signIn(gid, MOBILE);
        // The second argument is the order's creation time as a string.
        order = ApplyCardService.createNewOrder(store.nextId("TJ"), "2026-12-01 10:00:00");
        order.cardTypeNew = "9";
        VehicleInfo vehicle = order.applyCardInfo.vehicleInfo;
        vehicle.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        // The plate ends in five digits taken from the nano clock, so it differs per run. For
        // example, a clock ending in 01234 gives 津C01234.
        vehicle.vehicleLicense.licensePlateNumber = String.format("津C%05d", System.nanoTime() % 100000);
        // The same vehicle object goes into the list as well, so both places the screens read show
        // one vehicle.
        order.applyCardInfo.vehicleInfoList.add(vehicle);
        order.applyCardInfo.accountHolderInfo.name = "王五";
        order.applyCardInfo.accountHolderInfo.identityCard.identityNo = "120101199002023456";
        order.applyCardInfo.accountHolderInfo.mobileNo = MOBILE;
        ApplyCardService.setOrderInfo(order);
        // The server's row for this order carries the gid that the coupon tests read back. The
        // submit and signing results are checked later on this row.
        store.put("applyOrders", order.orderNo, Reply.map("orderNo", order.orderNo, "gid", gid, "orderType", "APPLY_CARD"));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Polls until some activity is launched from the given screen, then fails if it is not the
     * expected class.
     */
    private static Intent started(Activity from, Class<?> to) {
        Intent[] next = new Intent[1];
        AppRun.waitFor(to.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(to.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Waits until the most recent toast shows exactly this text, since some toasts come after a
     * server answer.
     */
    private static void toast(String text) {
        AppRun.waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Accepts the agreement of an attention screen (its tick beside its words, above 下一步) and goes on. */
    private static void accept(Activity screen) {
        View next = screen.findViewById(R.id.btn_next), tick = screen.findViewById(R.id.rb_agreement);
        // Next stays disabled until the agreement is ticked.
        assertFalse(next.isEnabled());
        AppRun.assertTick(tick, AppRun.shownWords(tick, "我已阅读并同意"), next);
        // The whole accept group takes the tap, not only the tick, and it leaves the tick
        // selected.
        screen.findViewById(R.id.group_accept).performClick();
        assertTrue(tick.isSelected());
        next.performClick();
    }

    /** Holder step, personal holder, card type 2: no taxpayer number is asked, Next goes on; a passed face check is saved. */
    @Test
    public void personalHolderOfOtherCardTypeGoesOn() {
        // Card type 2 overrides @Before's 9, so the holder screen is shown without a taxpayer
        // number.
        order.cardTypeNew = "2";
        // as the vehicle step (ApplyEditCarInfoTJActivity) leaves it: a personal owner, the holder's type not yet stored
        order.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType = VehicleLicenseInfo.OwnerType.PERSONAL;
        order.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner = "王五";
        order.applyCardInfo.accountHolderInfo.identityCard.identityCardSideA = "http://img/a.jpg"; // both ID sides uploaded
        order.applyCardInfo.accountHolderInfo.identityCard.identityCardSideB = "http://img/b.jpg";
        // Only the face-and-mobile check is on; the recognition and the other checks are switched
        // off for this run.
        PrefsHelper.putString("applyCardConfig", "{\"vehicleLicenseRecognition\":false,\"vehicleLicenseCheck\":false,"
                + "\"identityCardRecognition\":false,\"identityCardCheck\":false,\"faceMobileCheck\":true,\"bankCardCheck\":false}");
        SharedPrefsUtils.putInt(RuntimeEnvironment.getApplication(), "accountHolderType", 0); // personal, as the vehicle step puts it
        // Fresco's initialised state outlives a single test in the JVM, so it is set up only when
        // no earlier test did.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does once the terms are accepted
        }
        // as ApplyEditCarInfoTJActivity.doInCheck starts it
        ApplyCardAccountTJActivity holder = open(ApplyCardAccountTJActivity.class,
                new Intent().putExtra("batchApplyCardOrderInfo", order).putExtra("isTJGH", true));
        AppRun.closeShade();
        ((EditText) holder.findViewById(R.id.et_user_idcode)).setText("120101199002023450");
        ((EditText) holder.findViewById(R.id.et_user_address)).setText("天津市和平区南京路1号");
        // With the ID number and address filled, Next is enabled without any further field.
        assertTrue(holder.findViewById(R.id.next).isEnabled());
        holder.findViewById(R.id.next).performClick();
        // The holder step goes on to the bank card screen.
        started(holder, ApplyCardBindTJGHCardActivity.class);

        // A one-byte image stands for the face capture; the test relies on the stub server passing
        // the check.
        holder.onFaceImageCaptured(new byte[]{1}); // the face SDK's capture, passed by the server
        // The pass shows a dialog whose button must be tapped before the result is saved.
        AppRun.waitFor("face passed", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.buttom) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttom).performClick();
        // The saved order is read back from the applyCardInfo preference, where its face check
        // flag must now be set.
        BatchApplyCardOrderInfo saved = JsonUtils.readObject(PrefsHelper.getString("applyCardInfo"), BatchApplyCardOrderInfo.class);
        assertTrue(saved.applyCardInfo.gbossInfo.gbossCheckStatus.faceMobileCheckCheckStatus);
    }

    /** Card number -> SMS code (asked again after the countdown; a wrong one is refused) -> both agreements -> install way. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void bankCardSignedBySmsLeadsToInstallWay() {
        // An empty intent is enough, since the screen reads the holder's name from the current
        // order.
        ApplyCardBindTJGHCardActivity bind = open(ApplyCardBindTJGHCardActivity.class, new Intent());
        assertEquals("王五", ((TextView) bind.findViewById(R.id.tv_BJAccountHolder)).getText().toString());
        // Next stays disabled until a card number is typed.
        assertFalse(bind.findViewById(R.id.btn_next_step).isEnabled());
        ((EditText) bind.findViewById(R.id.et_BJCardNo)).setText("6222000011112222333");
        bind.findViewById(R.id.btn_next_step).performClick();

        VerifySmsCodeTJGHActivity verify = open(VerifySmsCodeTJGHActivity.class, started(bind, VerifySmsCodeTJGHActivity.class));
        TextView status = verify.findViewById(R.id.text_status);
        EditText code = verify.findViewById(R.id.edit_code);
        // Moving the clock 121 seconds runs the code countdown out, so its status reads as a
        // request for a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("重新获取验证码", status.getText().toString());
        // A code typed before any code was asked for is refused with the toast below.
        code.setText("123456");
        verify.findViewById(R.id.btn_submit).performClick();
        toast("请重新获取验证码");

        // Tapping the status asks for a code, which the store then keeps under the mobile.
        status.performClick();
        AppRun.waitFor("sms code", () -> store.smsCode(MOBILE) != null);
        // Whatever the real code is, the typed one differs from it: 111111 if the real code is
        // 000000, 000000 otherwise.
        code.setText("000000".equals(store.smsCode(MOBILE)) ? "111111" : "000000");
        verify.findViewById(R.id.btn_submit).performClick();
        toast("验证码错误，请重新输入!");
        code.setText(store.smsCode(MOBILE));
        // ButterKnife takes the next click only after a looper turn, so the loop runs once before
        // the second submit.
        shadowOf(Looper.getMainLooper()).idle();
        verify.findViewById(R.id.btn_submit).performClick();

        // The right code leads to two attention screens in turn, each accepted through its
        // agreement.
        TJAttentionActivity attention = open(TJAttentionActivity.class, started(verify, TJAttentionActivity.class));
        accept(attention);
        TJGHSuTongAttentionActivity suTong = open(TJGHSuTongAttentionActivity.class, started(attention, TJGHSuTongAttentionActivity.class));
        accept(suTong);
        Intent installWay = started(suTong, ApplyCardInstallWayTJActivity.class);
        // The install-way screen gets its config in the intent, with post as the first way.
        ApplyCardInstallWayConfigInfo config = (ApplyCardInstallWayConfigInfo) installWay.getSerializableExtra("configInfo");
        assertEquals(BatchApplyCardOrderInfo.InstallWay.POST, config.installWay.get(0).key);
        // Signing the card is recorded on the server's order row as TJGH.
        assertEquals("TJGH", store.get("applyOrders", order.orderNo).get("signed"));
    }

    /**
     * No install way is refused; an address without a province is not taken; post to a Tianjin address is chosen
     * and the order is submitted, on to the order list.
     */
    @Test
    public void installWayAndAddressSubmitTheOrder() {
        // Starting from the second attention screen skips the bank steps, since the current order
        // already holds what they fill.
        TJGHSuTongAttentionActivity suTong = open(TJGHSuTongAttentionActivity.class, new Intent());
        accept(suTong);
        ApplyCardInstallWayTJActivity way = open(ApplyCardInstallWayTJActivity.class, started(suTong, ApplyCardInstallWayTJActivity.class));
        AppRun.settle(300);
        way.findViewById(R.id.btn_next).performClick();
        // Next with no way chosen is refused with this toast.
        toast("办理方式未填写，请您填写完整信息！");

        way.findViewById(R.id.group_install_way).performClick();
        AppRun.waitFor("ways", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Every touchable view of the dialog is scanned, and the one whose texts include the post
        // option is tapped.
        for (View row : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (AppRun.texts(row).contains("邮寄")) {
                row.performClick();
            }
        }
        // The chosen way is written into ApplyCardService's current order straight away.
        assertEquals(BatchApplyCardOrderInfo.InstallWay.POST, ApplyCardService.getOrderInfo().installWay);
        way.findViewById(R.id.group_address).performClick();
        Intent list = started(way, PostAddressListActivity.class);
        // an address without a province is not taken for a Tianjin card
        shadowOf(way).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("addressInfo",
                new PostAddressInfo(null, "天津市", "和平区", "南京路1号", "300000", "王五", MOBILE)));
        // Letting the looper run lets the screen handle the returned address before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        PostAddressInfo taken = ApplyCardService.getOrderInfo().address;
        // Either no address is stored or it is not the one just returned.
        assertTrue(taken == null || !"南京路1号".equals(taken.address));
        way.findViewById(R.id.group_address).performClick();
        list = started(way, PostAddressListActivity.class);
        // The same address with its province filled in is taken.
        shadowOf(way).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("addressInfo",
                new PostAddressInfo("天津市", "天津市", "和平区", "南京路1号", "300000", "王五", MOBILE)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(way.findViewById(R.id.btn_next).isClickable()); // re-checked once the address is chosen
        way.findViewById(R.id.btn_next).performClick();

        // The wait polls this map, so it passes only when the server updates the row in place.
        Map<String, Object> row = store.get("applyOrders", order.orderNo);
        AppRun.waitFor("submitted", () -> "TO_PAY".equals(row.get("status")));
        // The submitted row carries the order's plate as its vehicle number.
        assertEquals(order.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber, row.get("vehicleNumber"));
        assertNotNull(((Map<?, ?>) row.get("order")).get("address"));
        // After the submit, this order is no longer among the orders the service keeps on the
        // device.
        assertTrue(ApplyCardService.getAllOrderInfos(way).isEmpty() || ApplyCardService.getAllOrderInfos(way).stream()
                .noneMatch(o -> order.orderNo.equals(o.orderNo)));
        // the order to pay is taken on from the order list
        assertTrue(started(way, MainActivity.class).getBooleanExtra("EXTAR_SWITCH_ORDER_LIST", false));
    }

    /** Of the user's two coupons, the second one ticked on its row and confirmed goes with the submitted order. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void chosenCouponGoesWithTheOrder() {
        Object gid = store.get("applyOrders", order.orderNo).get("gid");
        // Two coupons with the same discount type and no use limit, worth 5 and 10, both belong to
        // this test's user.
        store.put("applyCoupons", "CP1", Reply.map("couponCode", "CP1", "gid", gid, "amount", "5", "discountType", "1", "useLimit", "0"));
        store.put("applyCoupons", "CP2", Reply.map("couponCode", "CP2", "gid", gid, "amount", "10", "discountType", "1", "useLimit", "0"));
        ApplyCardInstallWayTJActivity way = hallWayWithItsCoupons();
        View coupon = way.findViewById(R.id.group_coupon);
        TextView off = way.findViewById(R.id.tv_coupon);
        AppRun.assertOnScreen(coupon);
        // A price row's amount has to be shown at the row's end beside its title.
        AppRun.assertAtEnd(way.findViewById(R.id.text_action_title), way.findViewById(R.id.text_action_info)); // a price row's amount beside its title
        coupon.performClick();
        AppRun.waitFor("coupon sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_use_coupon) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_use_coupon);
        // The second row is the 10 coupon, as its text confirms below.
        View second = AppRun.shownRow(list, 1);
        AppRun.assertOnScreen(second);
        assertTrue(AppRun.texts(second).contains("10.00"));
        // Clicking the second item moves the tick off the first row, the one ticked when the sheet
        // opened.
        list.performItemClick(second, 1, list.getItemIdAtPosition(1));
        View tick = second.findViewById(R.id.checkbox);
        AppRun.assertOnScreen(tick); // the row shows it is the one ticked, the first no longer
        assertTrue(((Checkable) tick).isChecked());
        assertFalse(((Checkable) AppRun.shownRow(list, 0).findViewById(R.id.checkbox)).isChecked());
        // This button closes the sheet and takes the ticked coupon.
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel);
        AppRun.assertOnScreen(confirm);
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The applied discount shows as minus the coupon's 10, with two decimals.
        assertEquals("-10.00", off.getText().toString());
        View next = way.findViewById(R.id.btn_next);
        AppRun.assertOnScreen(next);
        next.performClick();

        Map<String, Object> row = store.get("applyOrders", order.orderNo);
        AppRun.waitFor("submitted", () -> "TO_PAY".equals(row.get("status")));
        // The coupon sent with the order is the one ticked, CP2, not the first.
        assertEquals("CP2", ((Map<?, ?>) row.get("order")).get("couponCode"));
    }

    /** The first coupon is a recharge coupon the recharge doesn't reach; the sheet confirmed untouched leaves the order without a coupon. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void couponSheetConfirmedWithNoRowTicked() {
        Object gid = store.get("applyOrders", order.orderNo).get("gid");
        // Type 4 with a use limit of 1000 is the recharge coupon that the order does not reach;
        // CP4 matches the usable coupons of the other test.
        store.put("applyCoupons", "CP3", Reply.map("couponCode", "CP3", "gid", gid, "amount", "20", "discountType", "4", "useLimit", "1000"));
        store.put("applyCoupons", "CP4", Reply.map("couponCode", "CP4", "gid", gid, "amount", "10", "discountType", "1", "useLimit", "0"));
        ApplyCardInstallWayTJActivity way = hallWayWithItsCoupons();
        View coupon = way.findViewById(R.id.group_coupon);
        TextView off = way.findViewById(R.id.tv_coupon);
        coupon.performClick();
        AppRun.waitFor("coupon sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_use_coupon) != null);
        // Confirming with no row ticked clears the coupon that was applied when the screen opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No coupon now applies, so the discount shows as -0.00.
        assertEquals("-0.00", off.getText().toString());
        // Only one of the two coupons counts as usable.
        assertEquals("1张可用", ((TextView) way.findViewById(R.id.tv_use_coupon_count)).getText().toString());
    }

    /** The install way screen after the terms, with the service hall picked and every coupon answer come. */
    private ApplyCardInstallWayTJActivity hallWayWithItsCoupons() {
        TJGHSuTongAttentionActivity suTong = open(TJGHSuTongAttentionActivity.class, new Intent());
        accept(suTong);
        ApplyCardInstallWayTJActivity way = open(ApplyCardInstallWayTJActivity.class, started(suTong, ApplyCardInstallWayTJActivity.class));
        // Gives the screen its settle time before its install-way row is checked and tapped.
        AppRun.settle(300);
        AppRun.assertOnScreen(way.findViewById(R.id.group_install_way));
        way.findViewById(R.id.group_install_way).performClick();
        AppRun.waitFor("ways", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        for (View row : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            // The service hall option is the way picked, found among the dialog's touchable views
            // by its text.
            if (AppRun.texts(row).contains("速通服务网点")) {
                AppRun.assertOnScreen(row);
                row.performClick();
            }
        }
        View coupon = way.findViewById(R.id.group_coupon);
        TextView off = way.findViewById(R.id.tv_coupon);
        // The wait ends only when the coupon row is shown with an amount other than -0.00, that
        // is, once a coupon was applied on its own.
        AppRun.waitFor("the coupons", () -> coupon.isShown() && off.getText().length() > 0 && !"-0.00".equals(off.getText().toString()));
        // the way's price refresh and its row both load the coupons; a late answer starts the sheet again at the first row
        AppRun.waitForReplies();
        return way;
    }
}
