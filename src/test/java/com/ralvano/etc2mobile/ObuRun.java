package com.ralvano.etc2mobile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;

import com.ralvano.etc2mobile.data.entity.AdminAccountInfo;
import com.rennobex.smartcard.util.BleEngine;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.charset.Charset;
import java.util.Arrays;

import app.session.AppSession;
import etcdevice.EtcCard;
import etcdevice.EtcDeviceCrypto;
import etcdevice.EtcObu;

/** What the OBU jobs' tests share: a card of this system, an OBU with it near the phone over Bluetooth LE, the scan and link. */
public final class ObuRun {

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final boolean[] linked = {false};

    /**
     * A signed-in user (with the admin session of the login), the app started, Bluetooth on, and the OBU (card inside)
     * in reach as "ETC-OBU". No link is left from an earlier test.
     */
    public ObuRun(EtcObu obu, String gid, String mobile) {
        ShadowChoreographer.setPaused(true);
        BleEngine.INSTANCE.tryBleDisconnected();
        AppRun.signIn(gid, mobile);
        AdminAccountInfo admin = new AdminAccountInfo();
        admin.sessionKey = "SK-" + gid;
        admin.operatorNo = "APP";
        AppSession.adminAccountInfo = admin;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        AppRun.startWithLocation(38.04, 114.51);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(device).setName("ETC-OBU");
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
            shadowGatt.addDiscoverableService(obu.gattService());
            shadowGatt.setGattCallback(obu.attach(shadowGatt.getGattCallback()));
            linked[0] = true;
        });
    }

    /** After a screen's connect button: the scan finds the OBU, and the link to it comes up. */
    public void scanAndLink() {
        AppRun.waitFor("the scan", () -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(device, -40, new byte[0]);
        AppRun.waitFor("the connection", () -> linked[0]);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    /** An OBU of a car (version 0x10) holding the plate, with the card in its slot. */
    public static EtcObu obu(EtcCard card, String labelNo, String plate) {
        EtcObu obu = new EtcObu((byte) 0x10, labelNo, plate);
        obu.insertCard(card);
        return obu;
    }

    /** A card of this system's issuer (0015 bytes 0-3 "河北" in GBK, written as the issuer's secured update). */
    public static EtcCard hebeiCard(String cardNo, String plate) {
        EtcCard card = new EtcCard("1301", cardNo, plate, 0);
        card.process(new byte[]{0, (byte) 0xA4, 0, 0, 2, 0x10, 0x01});
        byte[] challenge = Arrays.copyOf(card.process(new byte[]{0, (byte) 0x84, 0, 0, 4}), 4);
        card.process(EtcDeviceCrypto.securedUpdate(0x95, 0, "河北".getBytes(Charset.forName("GBK")), challenge));
        return card;
    }
}
