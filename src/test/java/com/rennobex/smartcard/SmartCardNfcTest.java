package com.rennobex.smartcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.util.BitConverter;
import com.rennobex.smartcard.util.SuTongSmart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import etcdevice.EtcCard;

/** Over NFC: the SDK's NfcTerminal takes the tag from the activity's intent and reads the card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SmartCardNfcTest.CardIsoDep.class)
public class SmartCardNfcTest {

    /** The host's IsoDep, answered by the stand-in card that is in the field. */
    @Implements(IsoDep.class)
    public static class CardIsoDep extends ShadowIsoDep {
        static EtcCard card;

        @Implementation
        @Override
        protected byte[] transceive(byte[] command) {
            return card.process(command);
        }
    }

    private SuTongSmart smartCard;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        CardIsoDep.card = new EtcCard("1201", "2101000000004321", "津A54321", 2500);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuTongSmart.init(app);
        smartCard = new SuTongSmart(activity);
        smartCard.setTerminalModel(SmartCardConstants.TerminalModel.NFC);
        smartCard.onResume(activity);
    }

    @Test
    public void readsTheCardOnTheTag() {
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[]{TagTechnology.ISO_DEP}),
                ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
                ClassParameter.from(long.class, 0L));
        assertEquals(true, smartCard.onNewIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)));

        ServiceResult info = call(true);
        assertEquals(0xAA00, info.getServiceCode());
        byte[] balance = (byte[]) call(false).getServiceObject();
        assertEquals(2500, BitConverter.toLong(Arrays.copyOf(balance, 4)));
    }

    @Test
    public void reportsNoCardBeforeATagArrives() {
        assertEquals(43522, call(false).getServiceCode());
    }

    /** Reads the card info (true) or the balance, and waits for the result on the main thread. */
    private ServiceResult call(boolean cardInfo) {
        AtomicReference<ServiceResult> result = new AtomicReference<>();
        if (cardInfo) {
            smartCard.getCardInfo(result::set);
        } else {
            smartCard.getBalance(result::set);
        }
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
