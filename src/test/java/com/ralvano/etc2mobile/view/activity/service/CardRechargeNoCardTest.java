/*
 * Robolectric tests of recharging without the card in hand. inputScreen signs in, opens the card
 * number screen, closes the first-visit help popup, types the number and ticks the notice;
 * verifyScreen first stores a card record for that number, then submits and builds the holder
 * check screen from the started intent. The first test goes on through the holder phone to the
 * amount screen and the order it creates; the second checks the refusals at both screens. Numbers
 * are the net number 1301 followed by the 16-digit card number.
 */
package com.ralvano.etc2mobile.view.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.RechargeInfo;
import com.ralvano.etc2mobile.mvp.mine.OrderRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.util.PrefsHelper;
import stubserver.Reply;

/** A recharge without the card: a card number of this system, checked by the server, then the holder's phone, leads to the payment (to the account). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CardRechargeNoCardTest {

    @Test
    public void cardNumberAndHolderPhoneLeadToPayment() {
        // verifyScreen stores the card under number.substring(4), that is without the net number
        // 1301 in front.
        Activity verify = verifyScreen("13010101220000005511");
        ((EditText) verify.findViewById(R.id.input_phone)).setText("13800000012");
        verify.findViewById(R.id.btn_submit).performClick();
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it.
        AppRun.waitFor("the payment screen", () -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent pay = shadowOf(verify).getNextStartedActivity();
        assertEquals(CardRechargePayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("13010101220000005511", pay.getBundleExtra("bundle").getString("cardNumber"));
        // isNoCard tells the amount screen that no card was read.
        assertEquals(true, pay.getBundleExtra("bundle").getBoolean("isNoCard"));

        // the default 100 yuan, within the card's purse limit though the card was not read; paid to the account
        Activity amount = Robolectric.buildActivity(CardRechargePayActivity.class, pay).setup().get();
        // each step's number over its words, the steps side by side
        int[] one = new int[2], words = new int[2], two = new int[2];
        AppRun.assertOnScreen(amount.findViewById(R.id.process_desc_2));
        amount.findViewById(R.id.tv_process_1).getLocationOnScreen(one);
        amount.findViewById(R.id.process_desc_1).getLocationOnScreen(words);
        amount.findViewById(R.id.process_desc_2).getLocationOnScreen(two);
        assertEquals("插卡读卡", ((android.widget.TextView) amount.findViewById(R.id.process_desc_1)).getText().toString());
        // The first step's number lies above its words, the second step's words sit at the same
        // height, and the second step starts right of the first number's right edge.
        assertEquals(true, one[1] < words[1] && two[1] == words[1] && two[0] > one[0] + amount.findViewById(R.id.tv_process_1).getWidth());
        amount.findViewById(R.id.btn_next).performClick();
        OrderRun.positive();
        AppRun.waitFor("the payment screen", () -> shadowOf(amount).peekNextStartedActivity() != null);
        RechargeInfo order = (RechargeInfo) shadowOf(amount).getNextStartedActivity().getSerializableExtra("EXTRA_ORDER_INFO");
        assertEquals(true, order.byCard);
        // The default 100 yuan is stored as 10000, in fen.
        assertEquals(10000L, AppRun.server().store().get("rechargeOrders", order.orderNo).get("amount"));
    }

    @Test
    public void wrongHolderAndForeignCardAreRefused() {
        // The typed phone differs from the card's registered 13800000012, so the holder check
        // refuses.
        Activity verify = verifyScreen("13010101220000005512");
        ((EditText) verify.findViewById(R.id.input_phone)).setText("13800000099");
        verify.findViewById(R.id.btn_submit).performClick();
        AppRun.waitFor("the holder check", () -> "手机号或用户名与卡片登记信息不符".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(verify).getNextStartedActivity());

        // A number starting with 1201 rather than 1301 is refused on the input screen itself; the
        // toast is read at once, without waiting on the server.
        Activity input = inputScreen("12010101220000005512");
        input.findViewById(R.id.btn_submit).performClick();
        assertEquals("非本系统卡不能进行充值操作！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    /** The card number typed on the input screen (notice ticked) and checked by the server: the holder check screen. */
    private static Activity verifyScreen(String number) {
        AppRun.signIn("G-C1N", "13800000012");
        // The card belongs to another user, G-OTHER, so only its registered phone and name tie it
        // to the person recharging.
        AppRun.server().store().put("cards", "c1n-" + number, Reply.map("gid", "G-OTHER", "cardNetNo", "1301",
                "cardNo", number.substring(4), "mobileNo", "13800000012", "userName", "李四"));
        Activity input = inputScreen(number);
        input.findViewById(R.id.btn_submit).performClick();
        AppRun.waitFor("the holder check screen", () -> shadowOf(input).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(CardRechargeVerifyActivity.class, shadowOf(input).getNextStartedActivity()).setup().get();
    }

    private static Activity inputScreen(String number) {
        AppRun.signIn("G-C1N", "13800000012");
        PrefsHelper.putBoolean("isFirstNoCardRecharge", true); // as a sign-in leaves it: the first visit shows the help
        Activity input = Robolectric.buildActivity(CardRechargeInputActivity.class).setup().get();
        // Idling lets the help popup show before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRun.assertOnScreen(help.getContentView().findViewById(R.id.group_content));
        // Tapping the help content closes the popup, which must happen before the screen is used.
        help.getContentView().findViewById(R.id.group_content).performClick();
        assertFalse(help.isShowing());
        ((EditText) input.findViewById(R.id.input_card_no)).setText(number);
        AppRun.assertTick(input.findViewById(R.id.notice), input.findViewById(R.id.tv_notice), input.findViewById(R.id.btn_submit));
        // Tapping the notice group ticks the notice; the idle then runs what the tick posts.
        input.findViewById(R.id.group_notice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return input;
    }
}
