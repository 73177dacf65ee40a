/*
 * Runs the install-way step of a card application under Robolectric against the test server's
 * store, reached by three routes. Card type 2 is a bank card signed with an SMS code. Card type 3
 * is a bank web sign page driven through its JavaScript bridge. Card type 1 is the app's own
 * application of a truck with a channel code. order() signs in a fresh user and builds the order
 * each test starts from, placing it in the order service and in the server's applyOrders table.
 * Screens are built with open() and followed with started(), and each test ends by reading the
 * applyOrders row to see the order reach TO_PAY with its install way.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.ApplyCardInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.other.view.impl.BJBankAttentionActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifyBJSmsCodeActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;
import com.ralvano.etc2mobile.mvp.service.presenter.impl.ApplyHuaXiaCardWebViewActivity;
import com.ralvano.etc2mobile.mvp.service.presenter.impl.HXBankAttationActivity;
import com.ralvano.etc2mobile.view.activity.mine.PostAddressListActivity;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.config.AppConfig;
import app.http.ResponseObjectCallback;
import app.util.SharedPrefsUtils;
import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.Reply;
import stubserver.Store;

/** The Beijing bank card and the install way on the generic install-way screen (bank orders, card types 2 and 3; the own application, type 1). */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardInstallWayActivityTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start, resume and visible, so its views and
        // click listeners are live before the test touches them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent started(Activity from, Class<?> to) {
        // One-element array so the lambda can hand the found intent out of the poll.
        Intent[] next = new Intent[1];
        // Polls because the next screen is often started from a server reply rather than during
        // the click. getNextStartedActivity removes the intent it returns, so each started intent
        // is read once.
        AppRun.waitFor(to.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails when the screen that was started is of another class than the one expected.
        assertEquals(to.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * The signed-in user's number, also the number on the bank-card row and on the posted address,
     * so the SMS code is looked up under it.
     */
    private static final String MOBILE = "13512340008";
    /**
     * Set by order(), so each test must call order() before anything reads the store.
     */
    private Store store;

    /** An order of this card type whose vehicle and holder steps are done, as the holder screen leaves it. */
    private BatchApplyCardOrderInfo order(String cardType) {
        ShadowChoreographer.setPaused(true);
        // ButterKnife's one-click-per-turn guard can be left shut by an earlier test of the JVM
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        store = AppRun.server().store();
        // A fresh gid on each call keeps the orders and sign-ins of the tests apart.
        String gid = store.nextId("G");
        AppRun.signIn(gid, MOBILE);
        BatchApplyCardOrderInfo order = ApplyCardService.createNewOrder(store.nextId("BJ"), "2026-12-01 10:00:00");
        order.cardTypeNew = cardType;
        VehicleInfo vehicle = order.applyCardInfo.vehicleInfo;
        vehicle.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        // The plate ends in the low five decimal digits of nanoTime, zero-padded. For example
        // 1234567 % 100000 = 34567 gives 京Q34567, so plates change from run to run.
        vehicle.vehicleLicense.licensePlateNumber = String.format("京Q%05d", System.nanoTime() % 100000);
        order.applyCardInfo.vehicleInfoList.add(vehicle);
        order.applyCardInfo.accountHolderInfo.name = "钱七";
        order.applyCardInfo.accountHolderInfo.identityCard.identityNo = "110101198505055678";
        // setOrderInfo makes this the order the screens read from the service. The applyOrders row
        // put below is what the server updates on submit and what the tests read back.
        ApplyCardService.setOrderInfo(order);
        store.put("applyOrders", order.orderNo, Reply.map("orderNo", order.orderNo, "gid", gid, "orderType", "APPLY_CARD"));
        return order;
    }

    /** An order continued from the list (flag "1"): 稍后办理 answered with 取消 leaves its flag. */
    private static void laterCancelledKeepsTheFlag(Activity screen) {
        // Sets the continued-from-list flag, taps the bar's right text, then answers the dialog
        // with its negative button. The flag must still read 1; the default of 0 would show that
        // it was removed.
        SharedPrefsUtils.putString(screen, "flagName", "1");
        screen.findViewById(R.id.right_text).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("1", SharedPrefsUtils.getStringWithDefault(screen, "flagName", "0"));
    }

    private static void toast(String text) {
        // Polls the latest toast because the message may arrive only after a server reply.
        AppRun.waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Beijing bank: a card the bank keeps no phone for is refused; the code sent to the kept phone signs it; posted, the order is submitted. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void beijingCardSignedBySmsLeadsToInstallWay() {
        BatchApplyCardOrderInfo order = order("2");
        // 6214 followed by fifteen zero-padded digits taken from nanoTime, nineteen digits in all,
        // so the card is new on each run.
        String cardNo = "6214" + String.format("%015d", System.nanoTime() % 1000000000000000L);
        store.put("bjBankCards", cardNo, Reply.map("mobileNo", MOBILE, "name", "钱七", "identityNo", "110101198505055678"));
        // The row for the fixed card tried first has no mobileNo, which is what makes the screen
        // refuse it with the missing-phone toast.
        store.put("bjBankCards", "6214000000000000000", Reply.map("name", "钱七", "identityNo", "110101198505055678"));
        ApplyCardBindBeijingCardActivity bind = open(ApplyCardBindBeijingCardActivity.class, new Intent());
        laterCancelledKeepsTheFlag(bind);
        EditText card = bind.findViewById(R.id.et_BJCardNo);
        card.setText("6214000000000000000");
        bind.findViewById(R.id.btn_next_step).performClick();
        toast("缺少手机号信息，无法办理此业务!");
        card.setText(cardNo);
        // Idling the main looper lets the text change be handled before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        bind.findViewById(R.id.btn_next_step).performClick();

        VerifyBJSmsCodeActivity verify = open(VerifyBJSmsCodeActivity.class, started(bind, VerifyBJSmsCodeActivity.class));
        laterCancelledKeepsTheFlag(verify);
        EditText code = verify.findViewById(R.id.edit_code);
        // Always differs from the stored code, so the wrong-code toast is reached before the real
        // code is typed.
        code.setText("000000".equals(store.smsCode(MOBILE)) ? "111111" : "000000");
        verify.findViewById(R.id.btn_submit).performClick();
        toast("验证码错误，请重新输入!");
        code.setText(store.smsCode(MOBILE));
        shadowOf(Looper.getMainLooper()).idle();
        verify.findViewById(R.id.btn_submit).performClick();

        BJBankAttentionActivity attention = open(BJBankAttentionActivity.class, started(verify, BJBankAttentionActivity.class));
        // Accepting the notice comes first; only then does next start the install-way screen.
        attention.findViewById(R.id.group_accept).performClick();
        attention.findViewById(R.id.btn_next).performClick();
        Intent installWay = started(attention, ApplyCardInstallWayActivity.class);
        // The started intent carries the install-way config, and for this card type the first way
        // offered is BUSINESS_HALL.
        ApplyCardInstallWayConfigInfo config = (ApplyCardInstallWayConfigInfo) installWay.getSerializableExtra("configInfo");
        assertEquals(BatchApplyCardOrderInfo.InstallWay.BUSINESS_HALL, config.installWay.get(0).key);
        ApplyCardInstallWayActivity way = open(ApplyCardInstallWayActivity.class, installWay);
        AppRun.settle(300);
        postToBeijing(way, order);
    }

    /**
     * HuaXia: the bank's sign page of the stand-in; back in the app before signing is
     * refused; the holder's signed card leads to the install ways; submit without a way is refused;
     * post with an address submits the order, which the order list takes on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void postedOrderIsSubmitted() throws Exception {
        BatchApplyCardOrderInfo order = order("3");
        String cardNo = "6230" + String.format("%015d", System.nanoTime() % 1000000000000000L);
        // The bankAccounts row, keyed by the holder's ID number, ties the holder to this card
        // number, the same number the sign form posts below.
        store.put("bankAccounts", "110101198505055678", Reply.map("identityNo", "110101198505055678", "bankCardNo", cardNo, "userName", "钱七"));
        // the sign page, as the holder step opens it for a HuaXia order
        ApplyHuaXiaCardWebViewActivity sign = open(ApplyHuaXiaCardWebViewActivity.class, new Intent().putExtra("orderInfo", order));
        WebView page = sign.findViewById(R.id.web_view);
        // Built from the configured service base, so it matches exactly the URL the web view last
        // loaded.
        String signPage = AppConfig.restServiceUrl + "/pwxweb/EtcSignPre.do";
        AppRun.waitFor("the sign page", () -> signPage.equals(shadowOf(page).getLastLoadedUrl()));
        // The screen registers a Java object under the name HXNativePortal. Reflection reaches its
        // toBackApp method, and setAccessible lets the call through whatever access the bridge's
        // class has.
        Object bridge = shadowOf(page).getJavascriptInterface("HXNativePortal");
        Method backToApp = bridge.getClass().getMethod("toBackApp");
        backToApp.setAccessible(true);
        // Called before any signing, the bridge answers with the sign-first toast and starts no
        // screen.
        backToApp.invoke(bridge);
        toast("请先完成华夏银行签约");
        // the loaded page is handed the order; its form signs the card, and its answer calls the bridge
        shadowOf(page).getWebViewClient().onPageFinished(page, signPage);
        String script = shadowOf(page).getLastLoadedUrl();
        HttpURLConnection form = (HttpURLConnection) new URL(AppConfig.restServiceUrl + "/pwxweb/EtcSign.do").openConnection();
        form.setDoOutput(true);
        form.getOutputStream().write(("encryptedStr=" + script.substring(script.indexOf('\'') + 1, script.lastIndexOf('\''))
                + "&bankCardNo=" + cardNo).getBytes(StandardCharsets.UTF_8));
        // Reading the whole answer ensures the server has handled the sign before the bridge is
        // called again.
        form.getInputStream().readAllBytes();
        // Now that the card is signed, toBackApp starts the install-way screen.
        backToApp.invoke(bridge);
        ApplyCardInstallWayActivity way = open(ApplyCardInstallWayActivity.class, started(sign, ApplyCardInstallWayActivity.class));
        AppRun.settle(300);
        // No way is chosen yet, so next answers with the incomplete-info toast instead of
        // submitting.
        way.findViewById(R.id.btn_next).performClick();
        toast("办理方式未填写，请您填写完整信息！");
        // the HuaXia attention step (HXBankAttationActivity, which no screen opens: started by its intent): its tick
        // beside its words, above the 下一步 that the tick frees, on to the install ways
        HXBankAttationActivity notice = open(HXBankAttationActivity.class, new Intent());
        View tick = notice.findViewById(R.id.rb_agreement), next = notice.findViewById(R.id.btn_next);
        AppRun.assertTick(tick, AppRun.shownWords(tick, "我已阅读并同意"), next);
        notice.findViewById(R.id.group_accept).performClick();
        assertTrue(tick.isSelected() && next.isEnabled());
        next.performClick();
        started(notice, ApplyCardInstallWayActivity.class);

        postToBeijing(way, order);
    }

    /** 邮寄 to a Beijing address: 下一步, grey until then, turns clickable, and a tap on it submits the order. */
    private void postToBeijing(ApplyCardInstallWayActivity way, BatchApplyCardOrderInfo order) {
        View next = way.findViewById(R.id.btn_next);
        // Next stays unclickable until both a way and an address are chosen.
        assertFalse(next.isClickable());
        AppRun.assertOnScreen(way.findViewById(R.id.group_install_way));
        way.findViewById(R.id.group_install_way).performClick();
        AppRun.waitFor("ways", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Scans every touchable view of the ways dialog and clicks each one whose texts include
        // 邮寄.
        for (View row : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (AppRun.texts(row).contains("邮寄")) {
                row.performClick();
            }
        }
        AppRun.assertOnScreen(way.findViewById(R.id.group_address));
        way.findViewById(R.id.group_address).performClick();
        // The address row starts the address list for a result. The test answers it with a Beijing
        // address, as if one had been picked.
        shadowOf(way).receiveResult(started(way, PostAddressListActivity.class), Activity.RESULT_OK, new Intent().putExtra("addressInfo",
                new PostAddressInfo("北京市", "北京市", "东城区", "东长安街1号", "100000", "钱七", MOBILE)));
        // Lets the result be applied and the fee rows be built before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup fees = way.findViewById(R.id.group_price);
        for (int i = 0; i < fees.getChildCount(); i++) {
            AppRun.assertOnScreen(fees.getChildAt(i)); // each fee row under the one before
        }
        assertTrue(next.isClickable());
        AppRun.assertOnScreen(next);
        next.performClick();

        // The map is fetched once and then polled, so the test relies on the server writing the
        // status into this same map.
        Map<String, Object> row = store.get("applyOrders", order.orderNo);
        AppRun.waitFor("submitted", () -> "TO_PAY".equals(row.get("status")));
        assertEquals("POST", ((Map<?, ?>) row.get("order")).get("installWay"));
        // After submit the app goes to the main screen, whose extra asks it to show the order
        // list.
        assertTrue(started(way, MainActivity.class).getBooleanExtra("EXTAR_SWITCH_ORDER_LIST", false));
    }

    /** Own application of a truck, channel promotion: a code under 4 characters and an unknown one are refused; a known one names its hall, then the order is submitted. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void channelCodeNamesItsHallBeforeSubmit() {
        BatchApplyCardOrderInfo order = order("1");
        // The vehicle type changes after order() stored the order, so the order is set again for
        // the service to carry a truck.
        order.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.TRUCK;
        ApplyCardService.setOrderInfo(order);
        store.put("channelCodes", "QD2026", Reply.map("code", "QD2026", "agentName", "速通海淀营业厅"));
        SharedPrefsUtils.putInt(RuntimeEnvironment.getApplication(), "carType", 1); // 卡车, as the type step leaves it
        ApplyCardInstallWayConfigInfo[] config = new ApplyCardInstallWayConfigInfo[1];
        // Loads the install-way config as the app does before this screen. onFailure does nothing,
        // so a failed load shows only as the wait below timing out.
        ApplyCardService.getInstallWay(RuntimeEnvironment.getApplication(),
                new ResponseObjectCallback<ApplyCardInstallWayConfigInfo>(ApplyCardInstallWayConfigInfo.class) {
                    @Override
                    public void onFailure(int status, Header[] headers, byte[] body, Throwable e) {
                    }

                    @Override
                    public void handleResponse(int status, Header[] headers, ErrorInfo error, ApplyCardInstallWayConfigInfo info) {
                        config[0] = info;
                    }
                });
        AppRun.waitFor("the install ways", () -> config[0] != null);
        ApplyCardInstallWayActivity way = open(ApplyCardInstallWayActivity.class,
                ApplyCardInstallWayActivity.newIntent(RuntimeEnvironment.getApplication(), config[0], false));
        AppRun.settle(300);
        way.findViewById(R.id.group_install_way).performClick();
        AppRun.waitFor("ways", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Scans the ways dialog and clicks each touchable view whose texts include 渠道推广.
        for (View row : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (AppRun.texts(row).contains("渠道推广")) {
                row.performClick();
            }
        }
        EditText code = way.findViewById(R.id.et_channel_code);
        assertEquals(View.VISIBLE, way.findViewById(R.id.ll_channel_code).getVisibility());
        assertTrue(AppRun.texts(way.findViewById(R.id.ll_channel_code)).contains("渠道号码"));
        assertFalse(way.findViewById(R.id.et_tuijian).isShown()); // a truck's recommend code is hidden with its row
        assertFalse(way.findViewById(R.id.tv_obu_fee).isShown());

        AppRun.assertOnScreen(code);
        // QD1 has three characters, under the four required, and is refused without a lookup.
        // QD9999 has the length but no channelCodes row. QD2026 has a row whose agentName appears
        // in the confirm dialog.
        code.setText("QD1");
        way.findViewById(R.id.btn_next).performClick();
        toast("请输入正确的渠道码!");
        code.setText("QD9999");
        // Idling hands the new text to the screen before next is tapped again.
        shadowOf(Looper.getMainLooper()).idle();
        way.findViewById(R.id.btn_next).performClick();
        toast("渠道码不存在，请核对后重新输入");
        code.setText("QD2026");
        shadowOf(Looper.getMainLooper()).idle();
        way.findViewById(R.id.btn_next).performClick();
        AppRun.waitFor("the hall", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的营业厅为：速通海淀营业厅"));
        // Confirming the hall dialog submits the order. The stored order then carries the channel
        // code and the CHANNEL_OPERATER way.
        ShadowDialog.getLatestDialog().findViewById(R.id.BTN_SURE).performClick();

        Map<String, Object> row = store.get("applyOrders", order.orderNo);
        AppRun.waitFor("submitted", () -> "TO_PAY".equals(row.get("status")));
        assertEquals("QD2026", ((Map<?, ?>) row.get("order")).get("channelNumber"));
        assertEquals("CHANNEL_OPERATER", ((Map<?, ?>) row.get("order")).get("installWay"));
    }
}
