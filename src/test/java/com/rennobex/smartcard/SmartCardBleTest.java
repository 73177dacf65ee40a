/*
 * Connects the SmartCard SDK to a simulated OBU through Robolectric's Bluetooth shadows, then
 * reads the card, runs a load and checks what the SDK reports. The @Before step builds an EtcCard
 * inside an EtcObu and makes each GATT connection to the device expose the OBU's service and pass
 * its callbacks through the OBU. It then connects SuTongSmart, and every test starts from that
 * connection. Each SDK call goes through call(), which passes a callback and runs the main looper
 * until a result arrives; data() then requires code 0xAA00 before reading the returned bytes.
 */
package com.rennobex.smartcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.view.activity.test.TestActivity;
import com.rennobex.smartcard.callback.ResultCallback;
import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.util.BitConverter;
import com.rennobex.smartcard.util.Hex;
import com.rennobex.smartcard.util.SuTongSmart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import etcdevice.EtcCard;
import etcdevice.EtcDeviceCrypto;
import etcdevice.EtcObu;

/** The SDK reads and loads a card in an OBU over Bluetooth LE (device stand-in behind Robolectric's GATT). */
@RunWith(RobolectricTestRunner.class)
public class SmartCardBleTest {

    /**
     * The terminal number that the load passes as "00 00 00 00 00 01"; the expected MACs are
     * computed with these same bytes.
     */
    private static final byte[] TERMINAL = {0, 0, 0, 0, 0, 1};
    /**
     * The date and time sent with the credit; the expected MAC2 and TAC are computed over the same
     * bytes.
     */
    private static final byte[] DATE_TIME = {0x20, 0x26, 0x12, 0x18, 0x10, 0x30, 0x00};

    private EtcCard card;
    private EtcObu obu;
    private SuTongSmart smartCard;

    @Before
    public void connect() {
        Application app = RuntimeEnvironment.getApplication();
        // Reports BLE support and grants the scan and connect permissions before the adapter is
        // enabled.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // The card starts with a balance of 10000, which the load tests read back.
        card = new EtcCard("1301", "2101000000001234", "冀A12345", 10000);
        obu = new EtcObu((byte) 0x10, "1301000000005678", "冀A12345");
        obu.insertCard(card);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        // Runs when a GATT connection is made to this device: it adds the OBU's service for
        // discovery and wraps the SDK's GATT callback with obu.attach, so the OBU sits between the
        // shadow GATT and the SDK.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
            shadowGatt.addDiscoverableService(obu.gattService());
            shadowGatt.setGattCallback(obu.attach(shadowGatt.getGattCallback()));
        });

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init runs on the application before the client is built with an activity.
        SuTongSmart.init(app);
        smartCard = new SuTongSmart(activity);
        smartCard.setTerminalModel(SmartCardConstants.TerminalModel.BLUETOOTH);
        // The connection change is simulated right after connect, inside the same operation, so
        // the callback can fire while call() waits.
        ServiceResult connected = call(cb -> {
            smartCard.connect(device, cb);
            shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        });
        assertEquals(0xAA00, connected.getServiceCode());
        assertEquals("01", smartCard.getBluetoothDeviceType());
    }

    @Test
    public void loadsTheCardWithTheIssuersMac2() {
        byte[] file0015 = data(call(smartCard::getCardInfo));
        // Bytes 10 to 19 of file 0015 hold the "1301" and "2101000000001234" given to EtcCard, one
        // pair of digits per byte.
        assertEquals("13 01 21 01 00 00 00 00 12 34", Hex.toHexString(Arrays.copyOfRange(file0015, 10, 20)));
        assertEquals(10000, balance());

        // The response, less its last two bytes, carries the card's random number at bytes 8 to 11
        // and its MAC1 at bytes 12 to 15.
        byte[] init = dropSw(data(call(cb -> smartCard.loadCreditGetMac1(500, "00 00 00 00 00 01", cb))));
        byte[] random = Arrays.copyOfRange(init, 8, 12);
        // MAC1 is checked against one computed over the 10000 balance, the 500 amount, the
        // terminal and the random number; the final 0 is passed to both mac1 and mac2.
        assertArrayEquals(EtcDeviceCrypto.mac1(10000, 500, TERMINAL, random, 0), Arrays.copyOfRange(init, 12, 16));

        byte[] mac2 = EtcDeviceCrypto.mac2(500, TERMINAL, DATE_TIME, random, 0);
        ServiceResult credited = call(cb -> smartCard.creditForLoad(DATE_TIME, mac2, cb));
        assertEquals(0xAA00, credited.getServiceCode());
        assertArrayEquals(EtcDeviceCrypto.tac(500, TERMINAL, 0, DATE_TIME), dropSw(data(credited)));
        // A load with the matching MAC2 raises 10000 by 500 to 10500.
        assertEquals(10500, balance());
    }

    @Test
    public void refusesAWrongMac2AndKeepsTheBalance() {
        call(smartCard::getCardInfo);
        call(cb -> smartCard.loadCreditGetMac1(500, "00 00 00 00 00 01", cb));
        // Four fresh bytes take the place of the issuer's MAC2: the SDK reports 0x9302, and the
        // card object still holds 10000.
        ServiceResult credited = call(cb -> smartCard.creditForLoad(DATE_TIME, new byte[4], cb));
        assertEquals(0x9302, credited.getServiceCode());
        assertEquals(10000, card.getBalance());
    }

    /** An empty slot is reported; the Bluetooth test bench (nothing starts it: by its intent) shows so, and the OBU's version. */
    @Test
    public void reportsNoCardWhenTheSlotIsEmpty() {
        // null empties the OBU's slot, so the checks that follow run against the OBU alone.
        obu.insertCard(null);
        assertEquals(SmartCardConstants.NO_CARD_ERROR, call(smartCard::checkHasCard).getServiceCode());
        assertEquals(SmartCardConstants.RW_CARD_ERROR, call(smartCard::getCardInfo).getServiceCode());

        TestActivity bench = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals(List.of("是否有卡", String.valueOf(SmartCardConstants.NO_CARD_ERROR)), tap(bench, R.id.btn_has_card).subList(0, 2));
        // The OBU was built with 0x10, which the bench shows as "16".
        assertEquals(List.of("标签版本", String.valueOf(SmartCardConstants.SUCCESS), "16"), tap(bench, R.id.btn_obu_version).subList(0, 3));
    }

    /** Taps a bench button and waits for its result: the panel's item, status and object (the info may be blank). */
    private static List<String> tap(TestActivity bench, int button) {
        TextView item = bench.findViewById(R.id.tv_fun);
        // Cleared first, so any text at all marks the new result rather than an earlier tap's.
        item.setText("");
        AppRun.assertOnScreen(bench.findViewById(button));
        bench.findViewById(button).performClick();
        // Runs up to 500 rounds of the main looper with a 10 ms sleep each, about five seconds,
        // before the asserts read whatever is shown.
        for (int i = 0; i < 500 && item.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        android.graphics.Rect shown = new android.graphics.Rect(); // seen by the tapped button, no scroll
        // The item must be fully visible as laid out, since the bench is never scrolled to it.
        assertTrue("the result is off the screen", item.getGlobalVisibleRect(shown) && shown.height() == item.getHeight());
        return List.of(item.getText().toString(), ((TextView) bench.findViewById(R.id.tv_status)).getText().toString(),
                ((TextView) bench.findViewById(R.id.tv_obj)).getText().toString());
    }

    private long balance() {
        // The first four bytes of the balance response hold the balance, which BitConverter.toLong
        // reads.
        return BitConverter.toLong(Arrays.copyOf(data(call(smartCard::getBalance)), 4));
    }

    private static byte[] data(ServiceResult result) {
        assertEquals(0xAA00, result.getServiceCode());
        return (byte[]) result.getServiceObject();
    }

    /**
     * Drops the response's last two bytes, leaving the data that the MACs and TAC are compared
     * with.
     */
    private static byte[] dropSw(byte[] response) {
        return Arrays.copyOf(response, response.length - 2);
    }

    /** Runs one SDK call and waits for its result on the main thread. */
    private static ServiceResult call(Consumer<ResultCallback> operation) {
        AtomicReference<ServiceResult> result = new AtomicReference<>();
        // The callback stores the result. The loop below runs the main looper until the result is
        // set, and null is returned if 500 rounds pass without one.
        operation.accept(result::set);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return result.get();
    }
}
