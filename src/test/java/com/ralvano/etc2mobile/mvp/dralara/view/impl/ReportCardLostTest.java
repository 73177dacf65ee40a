/*
 * Reports a card lost, starting from FillCardNumActivity opened with "reportCard", with the user
 * signed in and one default card seeded for them. The @Before step waits until that card's full
 * number shows and taps the terms, leaving the form ready to submit. The main test runs the SMS
 * step and hands its result back by hand, then goes through MessageCheckActivity and its confirm
 * dialog, and checks that the card row is marked lost. The other test checks that a too-short
 * number and unticked terms both stop the submit.
 */
package com.ralvano.etc2mobile.mvp.dralara.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.tap;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity;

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

import java.util.List;
import java.util.Map;

import stubserver.Reply;
import stubserver.Store;

/** Report a card lost: card number, the SMS step's token, the holder's details, the order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ReportCardLostTest {

    /**
     * Set by open before each test and used by both tests.
     */
    private Activity fill;

    @Before
    public void open() {
        ShadowChoreographer.setPaused(true);
        AppRun.signIn("G-C14", "13800000014");
        // cardNetNo 1301 and cardNo 2300000000000014 combine into 13012300000000000014, the number
        // the form is waited for.
        AppRun.server().store().put("cards", "C14", Reply.map("gid", "G-C14", "cardNetNo", "1301", "cardNo", "2300000000000014",
                "mobileNo", "13800000014", "userName", "李四", "bindPlateNumber", "冀A00014", "defaultCard", true));
        fill = Robolectric.buildActivity(FillCardNumActivity.class,
                FillCardNumActivity.newIntent(RuntimeEnvironment.getApplication(), "reportCard")).setup().get();
        TextView number = fill.findViewById(R.id.input_card_no);
        // The field may show the number split by spaces, so spaces are removed before comparing.
        AppRun.waitFor("the user's cards", () -> number.getText().toString().replace(" ", "").equals("13012300000000000014"));
        // A single tap ticks the terms. The main test expects the tick selected; the short-number
        // test taps again to untick it.
        tap(fill, R.id.group_accept);
    }

    @Test
    public void reportsTheCardLost() {
        // the cards loaded, no loading dial stays over the form; the terms' tick sits beside its words, above 提交
        assertFalse(fill.findViewById(R.id.abnormal_view).isShown());
        View tick = fill.findViewById(R.id.iv_accept), words = fill.findViewById(R.id.group_accept), submit = fill.findViewById(R.id.btn_submit);
        AppRun.assertOnScreen(tick);
        AppRun.assertOnScreen(submit);
        int[] at = new int[2], wordsAt = new int[2], submitAt = new int[2];
        tick.getLocationOnScreen(at);
        words.getLocationOnScreen(wordsAt);
        submit.getLocationOnScreen(submitAt);
        // The tick's top and bottom must lie within the words' vertical span, and the words must
        // start above the submit button.
        assertTrue(at[1] >= wordsAt[1] && at[1] + tick.getHeight() <= wordsAt[1] + words.getHeight() && wordsAt[1] < submitAt[1]);
        assertTrue(tick.isSelected());
        click(fill, R.id.btn_submit);
        IntentForResult[] sms = new IntentForResult[1];
        AppRun.waitFor("the SMS step", () -> (sms[0] = shadowOf(fill).getNextStartedActivityForResult()) != null);
        assertEquals(VerifySmsCodeActivity.class.getName(), sms[0].intent.getComponent().getClassName());
        // The SMS step is opened for a result, with businessType 2001 in its intent.
        assertEquals(2001, sms[0].intent.getIntExtra("businessType", 0));
        // the SMS step: a code to the card's phone, typed and checked
        Activity verify = Robolectric.buildActivity(VerifySmsCodeActivity.class, sms[0].intent).setup().get();
        Store store = AppRun.server().store();
        click(verify, R.id.text_status);
        AppRun.waitFor("the SMS code", () -> store.smsCode("13800000014") != null);
        // The code the store issued for the card's phone is typed back, so it is the right one.
        type(verify, R.id.edit_code, store.smsCode("13800000014"));
        click(verify, R.id.btn_submit);
        AppRun.waitFor("the code checked", verify::isFinishing);
        // The verify screen's result intent is delivered to fill by hand, since the two activities
        // were built separately.
        shadowOf(fill).receiveResult(sms[0].intent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        // The started queue still holds the SMS step's own intent; taking it off lets the next
        // wait see only what fill starts after the result.
        shadowOf(fill).getNextStartedActivity(); // the SMS step itself
        Intent[] next = new Intent[1];
        AppRun.waitFor("the message check", () -> (next[0] = shadowOf(fill).getNextStartedActivity()) != null);
        assertEquals(MessageCheckActivity.class.getName(), next[0].getComponent().getClassName());

        Activity check = Robolectric.buildActivity(MessageCheckActivity.class, next[0]).setup().get();
        assertEquals("李四", ((TextView) check.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(List.of("车牌号", "冀A00014"), AppRun.texts(check.findViewById(R.id.layout_licenseNum)));
        click(check, R.id.next);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog names the card by its last four digits, 0014 from 2300000000000014.
        assertEquals("您确定要为尾号0014的速通卡办理预挂失吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Map<String, Object> card = AppRun.server().store().get("cards", "C14");
        // The card row's lost flag turns true once the dialog's positive button is pressed.
        AppRun.waitFor("the card reported lost", () -> Boolean.TRUE.equals(card.get("lost")));
        AppRun.waitFor("the order list", () -> shadowOf(check).getNextStartedActivity() != null);
    }

    @Test
    public void refusesAShortCardNumber() {
        ((TextView) fill.findViewById(R.id.input_card_no)).setText("1301230000000000001");
        click(fill, R.id.btn_submit);
        waitShown("请选择合适的卡号");
        // settle lets pending work run, so an SMS step started late would still be caught by the
        // next assertion.
        AppRun.settle(300);
        assertEquals(null, shadowOf(fill).getNextStartedActivityForResult());
        // the terms unticked: 提交 greys, and its word still reads on the grey
        tap(fill, R.id.group_accept);
        TextView submit = fill.findViewById(R.id.btn_submit);
        assertFalse(submit.isEnabled());
        // Background and text colour must differ so 提交 stays legible on the grey. The cast also
        // requires the background to be a plain ColorDrawable.
        assertNotEquals(((ColorDrawable) submit.getBackground()).getColor(), submit.getCurrentTextColor());
    }
}
