/*
 * Fills in the settings' suggestion form. It checks the hints and radio labels, that the two
 * radios exclude each other, and that a submit with no type is refused. A type is then picked from
 * a dialog through clickText, and the test checks the row the server store keeps. clickText
 * searches a view tree for a text view with that exact text and clicks the nearest clickable view
 * at or above it.
 */
package com.ralvano.etc2mobile.mvp.setting.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.shown;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.Store;

/** The settings' suggestion form: a missing type is refused, a full form reaches the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /** Clicks the clickable row holding the text, under a view. */
    private static boolean clickText(View v, String text) {
        // On a match, the walk climbs from the text view through its parents and clicks the first
        // one with a click listener, returning performClick's result. If none has a listener, the
        // search goes on below.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // The walk ends when a parent is not a View, as at the top of a window.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) {
                    return p.performClick();
                }
            }
        }
        // Children are searched depth-first in order, so the first match found that way is the one
        // clicked.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False means no matching text under v led to a click.
        return false;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void suggestionFormChecksAndSubmits() {
        AppRun.signIn("U4001", "13800000007");
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals(java.util.List.of("请输入姓名", "请输入手机号码", "请输入意见内容", "男", "女"),
                AppRun.words(form, R.id.et_name, R.id.et_phone, R.id.et_feed, R.id.rb_man, R.id.rb_woman));
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_phone, "13800000007");
        type(form, R.id.et_feed, "充值后余额没有变化");
        // 男 then 女: the two radios are one group, so only 女 stays ticked
        form.findViewById(R.id.rb_man).performClick();
        form.findViewById(R.id.rb_woman).performClick();
        assertTrue(!((android.widget.RadioButton) form.findViewById(R.id.rb_man)).isChecked());
        // Submitting from the bar's right text with no type picked is refused with 请选择意见类型.
        form.findViewById(R.id.action_bar).findViewById(R.id.right_text).performClick();
        assertEquals("请选择意见类型", shown());

        click(form, R.id.cv_type);
        // 在线充值 is clicked through its clickable row in the type dialog, and the form's type field
        // must then show it.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "在线充值"));
        assertEquals("在线充值", ((TextView) form.findViewById(R.id.tv_suggestion_type)).getText().toString());
        AppRun.assertOnScreen(form.findViewById(R.id.cv_type).findViewById(R.id.tv_suggestion_type)); // in its tapped row
        form.findViewById(R.id.action_bar).findViewById(R.id.right_text).performClick();
        waitShown("提交成功，感谢您的意见！");
        Store store = AppRun.server().store();
        // The first stored suggestion is taken as this one: 在线充值 is expected as category
        // RECHARGE_CLASS and the ticked 女 as gender 2.
        Map<String, Object> row = store.rows("suggestions").get(0);
        assertEquals("RECHARGE_CLASS", row.get("category"));
        assertEquals("U4001", row.get("gid"));
        assertEquals("充值后余额没有变化", row.get("detail"));
        assertEquals("2", row.get("gender"));
    }
}
