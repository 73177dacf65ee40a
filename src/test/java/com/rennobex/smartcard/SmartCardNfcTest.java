/*
 * Drives the card SDK through its NFC terminal against a card held in a shadowed IsoDep. setUp
 * enables NFC on the host, builds a fresh card and activity, and resumes the SDK in NFC mode. Each
 * test then either hands the SDK a tag through a tech-discovered intent or leaves it without one.
 * Every SDK call is asynchronous: the call helpers pass a callback that stores the ServiceResult,
 * then pump the main looper until the result arrives. The two static fields of the IsoDep shadow
 * are the state the tests share with the card, and setUp resets both.
 */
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

import com.rennobex.smartcard.callback.ResultCallback;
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
import java.util.function.Consumer;

import etcdevice.EtcCard;

/** Over NFC: the SDK's NfcTerminal takes the tag from the activity's intent and reads the card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SmartCardNfcTest.CardIsoDep.class)
public class SmartCardNfcTest {

    /** The host's IsoDep, answered by the stand-in card that is in the field. */
    @Implements(IsoDep.class)
    public static class CardIsoDep extends ShadowIsoDep {
        /**
         * Static because Robolectric makes a separate shadow for each IsoDep, while every one of
         * them must reach the same card; setUp puts in a new card for each test so balance and
         * state do not carry over.
         */
        static EtcCard card;
        /** When set, the card's answer to VERIFY (a card that needs no PIN answers 0x9403). */
        static byte[] verifyAnswer;

        @Implementation
        @Override
        protected byte[] transceive(byte[] command) {
            // The card processes every command, VERIFY included, so its own state moves on even
            // when the answer below is replaced.
            byte[] answer = card.process(command);
            // The second byte of an APDU is its instruction, and 0x20 is VERIFY in ISO 7816-4;
            // only that answer is swapped, and every other command gets the card's own.
            return verifyAnswer != null && command[1] == 0x20 ? verifyAnswer : answer;
        }
    }

    private SuTongSmart smartCard;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        // The 2500 given here is the value readsTheCardOnTheTag expects back from the balance
        // read.
        CardIsoDep.card = new EtcCard("1201", "2101000000004321", "津A54321", 2500);
        CardIsoDep.verifyAnswer = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuTongSmart.init(app);
        smartCard = new SuTongSmart(activity);
        smartCard.setTerminalModel(SmartCardConstants.TerminalModel.NFC);
        smartCard.onResume(activity);
    }

    @Test
    public void readsTheCardOnTheTag() {
        // Tag.createMockTag is hidden, so it is called by reflection with a four-byte id, one
        // technology (ISO-DEP), an empty extras bundle for that technology, and service handle 0.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[]{TagTechnology.ISO_DEP}),
                ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
                ClassParameter.from(long.class, 0L));
        // onNewIntent must answer true, showing it took the tag from the intent.
        assertEquals(true, smartCard.onNewIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)));

        ServiceResult info = call(true);
        assertEquals(0xAA00, info.getServiceCode());
        // The first four bytes of the balance object are read as a number and must equal the 2500
        // the card was built with.
        byte[] balance = (byte[]) call(false).getServiceObject();
        assertEquals(2500, BitConverter.toLong(Arrays.copyOf(balance, 4)));
    }

    /** Status 0x9403 to VERIFY counts as verified, so the load goes on to MAC1. */
    @Test
    public void loadsWhenTheCardAnswersVerifyWith9403() {
        // Reuses the whole read test to put the tag in place and check it before the load.
        readsTheCardOnTheTag();
        CardIsoDep.verifyAnswer = new byte[]{(byte) 0x94, 0x03};
        assertEquals(0xAA00, call(cb -> smartCard.loadCreditGetMac1(500, "00 00 00 00 00 01", cb)).getServiceCode());
    }

    @Test
    public void reportsNoCardBeforeATagArrives() {
        // With no tag delivered, the balance read ends with this service code instead of the
        // success code 0xAA00.
        assertEquals(43522, call(false).getServiceCode());
    }

    /** Reads the card info (true) or the balance, and waits for the result on the main thread. */
    private ServiceResult call(boolean cardInfo) {
        return call(cardInfo ? smartCard::getCardInfo : smartCard::getBalance);
    }

    /** Runs one SDK call and waits for its result on the main thread. */
    private ServiceResult call(Consumer<ResultCallback> operation) {
        AtomicReference<ServiceResult> result = new AtomicReference<>();
        operation.accept(result::set);
        // Runs at most 500 rounds of 10 ms, about five seconds in all; each round runs what is
        // queued on the main looper and gives other threads time. On timeout the method returns
        // null, so the caller's getServiceCode throws.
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
