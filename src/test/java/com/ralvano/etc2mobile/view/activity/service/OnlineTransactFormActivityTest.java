package com.ralvano.etc2mobile.view.activity.service;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Reply;
import stubserver.StubServer;

/** C17: a signed-in user's online application form is filled from the profile on the server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTransactFormActivityTest {

    @Test
    public void formIsFilledFromTheProfile() {
        StubServer server = AppRun.server();
        AppRun.signIn("G-C17", "13800000017");
        server.store().put("userBaseInfo", "G-C17", Reply.map("userNo", "U-C17", "userName", "李四", "linkMan", "王五",
                "userType", "0", "identifyType", "0", "identifyNo", "130102199001011234", "mobileNo", "13800000017"));

        OnlineTransactFormActivity activity = Robolectric.setupActivity(OnlineTransactFormActivity.class);
        EditText driver = activity.findViewById(R.id.et_vehicle_license);
        AppRun.waitFor("the profile", () -> "李四".equals(driver.getText().toString()));
        assertEquals("王五", ((EditText) activity.findViewById(R.id.et_orgnaization)).getText().toString());
    }
}
