package com.ralvano.etc2mobile.mvp.toll.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.toll.TollAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Reply;
import stubserver.StubServer;

/** C5: overdue tolls are found by plate; a malformed plate is refused before any call. */
@RunWith(RobolectricTestRunner.class)
public class TollActivityTest {

    @Test
    public void plateLeadsToTheAccountsOverdueList() {
        StubServer server = AppRun.server();
        AppRun.signIn("G-C5", "13800000015");
        server.store().put("tollAccounts", "冀A12345|0", Reply.map("accountNo", "ACC-C5", "accountType", "1"));
        TollActivity activity = Robolectric.setupActivity(TollActivity.class);
        TextView color = activity.findViewById(R.id.tv_plate_color);

        ((EditText) activity.findViewById(R.id.et_plate_no)).setText("冀A1234");
        color.setText("蓝色");
        activity.findViewById(R.id.btn_toll_query).performClick();
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle(); // butterknife takes the next click after a looper turn
        ((EditText) activity.findViewById(R.id.et_plate_no)).setText("冀A12345");
        activity.findViewById(R.id.btn_toll_query).performClick();
        AppRun.waitFor("the list screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TollListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ACC-C5", ((TollAccount) next.getSerializableExtra("account")).accountNo);
    }
}
