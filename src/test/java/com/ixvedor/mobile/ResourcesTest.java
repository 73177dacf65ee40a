package com.ixvedor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build's resources reach Robolectric: a layout of the app inflates, with the ids the code names by number. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void inflatesPrivacyDialogWithPinnedIds() {
        Application app = RuntimeEnvironment.getApplication();
        View layout = LayoutInflater.from(app).inflate(R.layout.custom_alert_dialog_privacy_btn, null);
        assertTrue(layout.findViewById(R.id.btn_write) instanceof Button);
        assertTrue(layout.findViewById(R.id.web_privacy) instanceof WebView);
        // R$id gives these values; layouts and literal ids in the code rely on them
        assertEquals(0x7f09029c, R.id.et_alreay_apply_card);
        assertEquals(2131231573, R.drawable.photo_uploaded);
    }
}
