/*
 * Robolectric tests that drive the card recharge screens against a stub server. The NFC card is
 * emulated through the CardIsoDep shadow, which answers every IsoDep.transceive from the static
 * EtcCard in its card field. Each NFC test sets that field before delivering a tag intent, so the
 * app's card commands reach that EtcCard and change its balance; setting the field to null makes
 * the card leave the reader. payAndLay stores a paid, unloaded order, opens the load screen into
 * the shared controller field and lays the card; the first two tests then poll the returned live
 * order map. The other tests walk reader, amount and payment screens by taking each started intent
 * from the shadow and building that activity by hand.
 */
package com.ralvano.etc2mobile.view.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.RechargeInfo;
import com.ralvano.etc2mobile.mvp.mine.OrderRun;
import com.ralvano.etc2mobile.mvp.other.view.impl.PaymentActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.PaymentResultActivity;
import com.rennobex.smartcard.client.SmartCardClient;
import com.rennobex.smartcard.client.SmartCardConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import etcdevice.EtcCard;
import payment.PaymentService;
import stubserver.Reply;
import stubserver.StubServer;

/**
 * A paid recharge is loaded onto the card on the NFC reader, with the MAC2 the server computes; only onto the paid card.
 * The recharge screen's read checks the card and opens the amount screen, loading what is paid first; what is paid
 * from there is loaded onto the card after the payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardRechargeLoadTest.CardIsoDep.class)
public class CardRechargeLoadTest {

    /** The host's IsoDep, answered by the stand-in card in the field (none: the card has left the reader). */
    @Implements(IsoDep.class)
    public static class CardIsoDep extends ShadowIsoDep {
        /**
         * Static so the shadow, which Robolectric creates per IsoDep, and the tests see the same
         * card; each NFC test assigns it before laying a tag, replacing whatever an earlier test
         * left.
         */
        static EtcCard card;

        @Implementation
        @Override
        protected byte[] transceive(byte[] command) throws IOException {
            // A null card means nothing is in the field; throwing TagLostException, as a real
            // IsoDep does when the tag leaves, sends the app down its lost-card path.
            if (card == null) {
                throw new TagLostException();
            }
            // The command bytes go to the EtcCard unchanged and its reply is returned as the
            // card's response, so load commands alter the balance that the tests read back with
            // getBalance.
            return card.process(command);
        }
    }

    @Test
    public void paidOrderIsLoadedOntoTheCard() {
        // The order's amount is 10000 and the card starts at 2500, so a completed load leaves 2500
        // + 10000 = 12500; the order's card number matches the card's.
        Map<String, Object> stored = payAndLay("R-C1", "2101000000004321", new EtcCard("1201", "2101000000004321", "津A54321", 2500));
        // stored is the store's live record, so the poll sees the loaded flag once the app reports
        // the load to the server.
        AppRun.waitFor("the load to be reported", () -> Boolean.TRUE.equals(stored.get("loaded")));
        assertEquals(12500, CardIsoDep.card.getBalance());
        String shown = ((TextView) controller.get().findViewById(R.id.card_balance)).getText().toString();
        // 12500 is shown in yuan, so the text carries 125 rather than 12500.
        assertTrue(shown, shown.contains("125"));
        // The balance row holds exactly its label and the same balance text, nothing more.
        assertEquals(List.of("卡内余额", shown), AppRun.texts(controller.get().findViewById(R.id.ll_account_balance)));
        controller.pause().stop().destroy();
    }

    @Test
    public void anotherCardOnTheReaderIsNotLoaded() {
        // The order is for card 2101000000004322 but the card in the field reports
        // 2101000000009999, so the app must refuse before loading.
        Map<String, Object> stored = payAndLay("R-C1B", "2101000000004322", new EtcCard("1201", "2101000000009999", "津A59999", 700));
        AppRun.waitFor("the card check", () -> "读到的卡片与充值卡片不符！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The unchanged 700 shows that no load command reached the card, and the order stays
        // unloaded on the server.
        assertEquals(700, CardIsoDep.card.getBalance());
        assertEquals(false, stored.get("loaded"));
        controller.pause().stop().destroy();
    }

    @Test
    public void readCardGoesToPaymentAfterLoadingWhatIsPaid() {
        StubServer server = AppRun.server();
        AppRun.signIn("G-C1R", "13800000012");
        Application app = RuntimeEnvironment.getApplication();
        // The package manager reports NFC, and below the default adapter is enabled, so the NFC
        // terminal model can be used.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        AppRun.startWithLocation(38.04, 114.51);
        // The bound card matches the emulated card's net number 1301, card number and plate.
        server.store().put("cards", "c1-read", Reply.map("gid", "G-C1R", "cardNo", "2101220000004323", "cardNetNo", "1301",
                "accountNo", "A-C1R", "bindPlateNumber", "津A54323"));
        // 3300 is the starting balance; 50 yuan are loaded per step below, giving 8300 and then
        // 13300.
        CardIsoDep.card = new EtcCard("1301", "2101220000004323", "津A54323", 3300);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        SmartCardClient.setTerminalModel(SmartCardConstants.TerminalModel.NFC);
        ActivityController<CardRechargeActivity> reader = Robolectric.buildActivity(CardRechargeActivity.class,
                new Intent(app, CardRechargeActivity.class)).setup();
        assertEquals(2, AppRun.texts(reader.get().findViewById(R.id.layout_read_card_mode)).size()); // the mode beside its label

        // a stored-value card of this system (type 22), nothing waiting to be loaded: the card is checked and the
        // amount screen opens with what was read
        reader.newIntent(tagIntent());
        // A one-element array lets the lambda keep the intent it polls for; getNextStartedActivity
        // removes the intent it returns, so it must be kept rather than fetched twice.
        Intent[] next = new Intent[1];
        AppRun.waitFor("the amount screen", () -> (next[0] = shadowOf(reader.get()).getNextStartedActivity()) != null);
        assertEquals(CardRechargePayActivity.class.getName(), next[0].getComponent().getClassName());
        Bundle read = next[0].getBundleExtra("bundle");
        // The read card number is the net number followed by the card number: 1301 +
        // 2101220000004323.
        assertEquals("13012101220000004323", read.getString("cardNumber"));
        assertEquals(3300, read.getLong("cardBalance"));

        // a paid order not yet loaded: the read loads it onto the card first
        server.store().put("rechargeOrders", "R-C1R", Reply.map("orderNo", "R-C1R", "userNo", "G-C1R",
                "cardNo", "2101220000004323", "rechargeFee", "50.00", "amount", 5000L, "paid", true, "loaded", false));
        // With a paid, unloaded order of 5000 now stored, the second tap loads it before opening
        // the amount screen: 3300 + 5000 = 8300.
        reader.newIntent(tagIntent());
        AppRun.waitFor("the amount screen", () -> (next[0] = shadowOf(reader.get()).getNextStartedActivity()) != null);
        assertEquals(CardRechargePayActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(8300, CardIsoDep.card.getBalance());
        // The load is reported to the server after the card is credited, so the flag is polled
        // rather than checked at once.
        AppRun.waitFor("the load to be reported", () -> Boolean.TRUE.equals(server.store().get("rechargeOrders", "R-C1R").get("loaded")));

        // 50 yuan recharged on the amount screen, paid (the provider's report), loaded onto the card after the payment
        ActivityController<CardRechargePayActivity> amount = Robolectric.buildActivity(CardRechargePayActivity.class, next[0]).setup();
        ((EditText) amount.get().findViewById(R.id.input_balance)).setText("50");
        amount.get().findViewById(R.id.btn_next).performClick();
        OrderRun.positive();
        AppRun.waitFor("the payment screen", () -> (next[0] = shadowOf(amount.get()).getNextStartedActivity()) != null);
        ActivityController<PaymentActivity> payment = Robolectric.buildActivity(PaymentActivity.class, next[0]).setup();
        // The order created by the amount screen is found by the number handed to the payment
        // screen; the live record lets the test mark it paid.
        Map<String, Object> order = server.store().get("rechargeOrders", ((RechargeInfo) next[0].getSerializableExtra("EXTRA_ORDER_INFO")).orderNo);
        // Installing a package under this name makes the payment app look installed, so the
        // default payment way can start.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app.getPackageManager()).installPackage(alipay);
        payment.get().findViewById(R.id.btn_next).performClick(); // Alipay, the default way
        AppRun.waitFor("the provider's pay request", () -> PaymentService.getInstance(app).getLastRequest() != null);
        // The order is marked paid on the server before the return link, so the app's status check
        // finds it paid.
        order.put("paid", true);
        // The card is laid on the payment screen before the return, so it is in the field for the
        // load that follows the success dialog.
        payment.newIntent(tagIntent());
        // errCode=0000 in the return link reports a successful payment.
        payment.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("examplepay://backfromalipay?errCode=0000")));
        OrderRun.await("the pay status", () -> OrderRun.dialogText().contains("支付成功！"));
        OrderRun.positive();
        // Two seconds of main-looper time let delayed work after the dialog run before the load is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        AppRun.waitFor("the load after the payment", () -> Boolean.TRUE.equals(order.get("loaded")));
        // The second 50 yuan is loaded after the payment: 8300 + 5000 = 13300.
        assertEquals(13300, CardIsoDep.card.getBalance());
        assertEquals(PaymentResultActivity.class.getName(), shadowOf(payment.get()).getNextStartedActivity().getComponent().getClassName());
        amount.pause().stop().destroy();
        payment.pause().stop().destroy();
        reader.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cardNotReadAfterPaymentLeavesTheReadBalanceForTheManualLoad() {
        StubServer server = AppRun.server();
        AppRun.signIn("G-C1M", "13800000013");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        AppRun.startWithLocation(38.04, 114.51);
        server.store().put("cards", "c1-manual", Reply.map("gid", "G-C1M", "cardNo", "2101220000004324", "cardNetNo", "1301",
                "accountNo", "A-C1M", "bindPlateNumber", "津A54324"));
        // 1230 is in fen; the amount screen shows it as ¥ 12.30 and the manual load screen as
        // 12.30元.
        CardIsoDep.card = new EtcCard("1301", "2101220000004324", "津A54324", 1230);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        SmartCardClient.setTerminalModel(SmartCardConstants.TerminalModel.NFC);
        ActivityController<CardRechargeActivity> reader = Robolectric.buildActivity(CardRechargeActivity.class,
                new Intent(app, CardRechargeActivity.class)).setup();
        reader.newIntent(tagIntent());
        Intent[] next = new Intent[1];
        AppRun.waitFor("the amount screen", () -> (next[0] = shadowOf(reader.get()).getNextStartedActivity()) != null);

        // 50 yuan paid, but the card is not on the reader after the payment: the automatic load fails
        ActivityController<CardRechargePayActivity> amount = Robolectric.buildActivity(CardRechargePayActivity.class, next[0]).setup();
        // the balance read beside its word; the amount typed, then 下一步 below it
        assertEquals(List.of("卡内余额", "¥ 12.30"), AppRun.texts((android.view.View) amount.get().findViewById(R.id.card_balance).getParent()));
        AppRun.assertOnScreen(amount.get().findViewById(R.id.input_balance));
        ((EditText) amount.get().findViewById(R.id.input_balance)).setText("50");
        AppRun.assertOnScreen(amount.get().findViewById(R.id.btn_next));
        amount.get().findViewById(R.id.btn_next).performClick();
        OrderRun.positive();
        AppRun.waitFor("the payment screen", () -> (next[0] = shadowOf(amount.get()).getNextStartedActivity()) != null);
        ActivityController<PaymentActivity> payment = Robolectric.buildActivity(PaymentActivity.class, next[0]).setup();
        Map<String, Object> order = server.store().get("rechargeOrders", ((RechargeInfo) next[0].getSerializableExtra("EXTRA_ORDER_INFO")).orderNo);
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app.getPackageManager()).installPackage(alipay);
        payment.get().findViewById(R.id.btn_next).performClick();
        AppRun.waitFor("the provider's pay request", () -> PaymentService.getInstance(app).getLastRequest() != null);
        order.put("paid", true);
        // Removing the card after paying makes every transceive throw TagLostException, so the
        // automatic load fails and the manual-load dialog appears.
        CardIsoDep.card = null;
        payment.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("examplepay://backfromalipay?errCode=0000")));
        OrderRun.await("the pay status", () -> OrderRun.dialogText().contains("支付成功！"));
        OrderRun.positive();
        OrderRun.await("the failed load", () -> OrderRun.dialogText().contains("自动圈存失败，请手动圈存！"));

        // 确定 opens the manual load screen, which shows the balance read from the card
        AppRun.assertOnScreen(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        OrderRun.positive();
        ActivityController<CardRechargeLoadActivity> load = Robolectric.buildActivity(CardRechargeLoadActivity.class,
                OrderRun.next(payment.get(), CardRechargeLoadActivity.class)).setup();
        // The manual load screen shows the balance read at the start, 1230 → 12.30元, since the
        // card could not be read again.
        assertEquals("12.30元", ((TextView) load.get().findViewById(R.id.card_balance)).getText().toString());
        load.pause().stop().destroy();
        amount.pause().stop().destroy();
        reader.pause().stop().destroy();
    }

    /**
     * Set by payAndLay and used by the first two tests to reach and destroy the load screen.
     */
    private ActivityController<CardRechargeLoadActivity> controller;

    private static Intent tagIntent() {
        // The hidden Tag.createMockTag builds a tag with a four-byte id and ISO-DEP as its only
        // technology, with one empty extras bundle to match, so the app can get an IsoDep for it
        // and reach the shadow.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[]{TagTechnology.ISO_DEP}),
                ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
                ClassParameter.from(long.class, 0L));
        // A tech-discovered intent carrying the tag in EXTRA_TAG is what newIntent hands the
        // screen, as NFC dispatch would.
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    /** A Bluetooth reader whose link drops while connecting: the connecting dialog closes and the screen can read again. */
    @Test
    public void failedReaderLinkClosesTheConnectingDialog() {
        com.rennobex.smartcard.util.BleEngine.INSTANCE.tryBleDisconnected();
        AppRun.signIn("G-C1B", "13800000013");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        AppRun.startWithLocation(38.04, 114.51);
        // Bluetooth, location and scan permissions are granted so the screen can start a
        // low-energy scan.
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN);
        android.bluetooth.BluetoothAdapter adapter = ((android.bluetooth.BluetoothManager) app.getSystemService(android.content.Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        android.bluetooth.BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:77");
        shadowOf(device).setName("ETC-READER");
        SmartCardClient.setTerminalModel(SmartCardConstants.TerminalModel.BLUETOOTH);
        ActivityController<CardRechargeActivity> reader = Robolectric.buildActivity(CardRechargeActivity.class,
                new Intent(app, CardRechargeActivity.class)).setup();

        reader.get().findViewById(R.id.read_card).performClick();
        // The scan callback is registered asynchronously, so the test waits for it before
        // delivering the device with signal -40 and an empty scan record.
        AppRun.waitFor("the scan", () -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(device, -40, new byte[0]);
        AppRun.waitFor("the connecting dialog", () -> OrderRun.dialogText().contains("正在连接蓝牙设备…"));
        // A GATT failure reported as disconnected drops the link while the connecting dialog is
        // open.
        shadowOf(device).simulateGattConnectionChange(android.bluetooth.BluetoothGatt.GATT_FAILURE, android.bluetooth.BluetoothProfile.STATE_DISCONNECTED);
        AppRun.waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A paid order of cardNo on the load screen, and the card laid on the phone's NFC reader. */
    private Map<String, Object> payAndLay(String orderNo, String cardNo, EtcCard card) {
        StubServer server = AppRun.server();
        AppRun.signIn("G-C1", "13800000011");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        AppRun.startWithLocation(38.04, 114.51);
        // The bound card carries the order's card number, so the check can only fail when the card
        // in the field differs.
        server.store().put("cards", "c1-" + cardNo, Reply.map("gid", "G-C1", "cardNo", cardNo, "cardNetNo", "1201",
                "accountNo", "A-C1", "bindPlateNumber", "津A54321"));
        // Paid but not loaded is the state the load screen acts on; amount 10000 fen matches the
        // 100.00 yuan fee.
        server.store().put("rechargeOrders", orderNo, Reply.map("orderNo", orderNo, "userNo", "G-C1",
                "cardNo", cardNo, "rechargeFee", "100.00", "amount", 10000L, "paid", true, "loaded", false));
        // The card is set before the screen opens so the tag laid at the end finds it.
        CardIsoDep.card = card;

        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        SmartCardClient.setTerminalModel(SmartCardConstants.TerminalModel.NFC);

        RechargeInfo order = new RechargeInfo();
        order.orderNo = orderNo;
        order.cardNo = cardNo;
        order.rechargeFee = 100;
        Bundle bundle = new Bundle();
        // The screen receives the card number as the reader screen passes it: net number 1201
        // followed by the card number.
        bundle.putString("cardNumber", "1201" + cardNo);
        bundle.putLong("cardBalance", card.getBalance());
        controller = Robolectric.buildActivity(CardRechargeLoadActivity.class,
                new Intent(app, CardRechargeLoadActivity.class).putExtra("bundle", bundle).putExtra("orderInfo", order)).setup();

        // Delivering the tag starts the read and load; the method returns without waiting, and
        // callers poll the returned record.
        controller.newIntent(tagIntent());
        // The live record is returned so the caller sees the loaded flag when the app updates it.
        return server.store().get("rechargeOrders", orderNo);
    }
}
