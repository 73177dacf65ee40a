/*
 * Runs the vehicle step of a card application in Robolectric against the stub server. It loads the
 * apply config, builds a new order and opens the screen. It then feeds a licence scan result and a
 * second photo straight into onActivityResult and fixes the form until the server's vehicle check
 * passes. The store entry for the plate gives the owner the check compares against, so the failing
 * and passing submissions differ only in the typed owner name. It ends by reading the order handed
 * to the holder step.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.ApplyCardConfigInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import app.http.ResponseObjectCallback;
import constant.IntentExtras;
import stubserver.Reply;

/** The licence photos (front recognised), the plate and owner, the check, on to the holder step. */
@RunWith(RobolectricTestRunner.class)
public class ApplyEditCarInfoActivityTest {

    /**
     * Writes a five-byte file under the app's external Pictures folder and returns it, so the
     * photo results below carry a real path the screen can read.
     */
    private static File photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), name);
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        return f;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void checkedVehicleGoesOnToTheHolder() throws Exception {
        ShadowChoreographer.setPaused(true);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does once the terms are accepted
        }
        AppRun.signIn("G-P3", "13800000203");
        // The stub check for this plate holds owner 赵六, so a submission naming 赵七 fails and one
        // naming 赵六 passes.
        AppRun.server().store().put("vehicleChecks", "冀A00203", Reply.map("owner", "赵六", "vin", "LSVAB00000000P203"));
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda
        // reads, because captured locals must be effectively final.
        boolean[] config = new boolean[1];
        ApplyCardService.initConfigInfo(RuntimeEnvironment.getApplication(), null, new ResponseObjectCallback<ApplyCardConfigInfo>(ApplyCardConfigInfo.class) {
            @Override
            public void handleResponse(int s, org.apache.http.Header[] h, com.ralvano.etc2mobile.data.entity.ErrorInfo e, ApplyCardConfigInfo c) {
                config[0] = true;
            }

            @Override
            public void onFailure(int s, org.apache.http.Header[] h, byte[] b, Throwable t) {
            }
        });
        // Only a response sets the flag, so if the config request fails this wait never ends.
        AppRun.waitFor("the apply config", () -> config[0]);
        BatchApplyCardOrderInfo order = ApplyCardService.createNewOrder("AC-P3", "2026-01-01 10:00:00");
        ApplyEditCarInfoActivity screen = Robolectric.buildActivity(ApplyEditCarInfoActivity.class,
                ApplyEditCarInfoActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), order)).setup().get();

        // the licence front through the scanner: its plate and owner are offered to the form
        AppRun.assertOnScreen(screen.findViewById(R.id.rlayout_uploadimage_cardpositive));
        click(screen, R.id.rlayout_uploadimage_cardpositive);
        // Every scanner key starts out empty and only plate and owner get values, like a scan that
        // read just those two fields.
        HashMap<String, String> fields = new HashMap<>();
        for (String key : IntentExtras.RESULT_KEYS) {
            fields.put(key, "");
        }
        fields.put("号牌号码", "冀A00203");
        fields.put("所有人", "赵六");
        // Request code 2003 with result code 0 is delivered as the licence-front scan, with the
        // field map and the cropped image path; the screen answers with a dialog offering the
        // recognised fields.
        screen.onActivityResult(2003, Activity.RESULT_OK, new Intent().putExtra(IntentExtras.RESULT_CODE, 0)
                .putExtra(IntentExtras.RESULT_MAP, fields).putExtra(IntentExtras.CROP_IMAGE_PATH, photo("p3a.jpg").getPath()));
        Dialog[] offer = new Dialog[1];
        AppRun.waitFor("the recognised fields", () -> (offer[0] = ShadowDialog.getLatestDialog()) != null && offer[0].isShowing());
        // Accepting the offer fills the plate field, which the plate assertion below checks.
        offer[0].findViewById(R.id.button_p).performClick();
        // Request 2007 delivers the second photo as a file Uri. The next button turns on only
        // after both uploads finish.
        screen.onActivityResult(2007, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("p3b.jpg"))));
        AppRun.waitFor("both photos uploaded", () -> screen.findViewById(R.id.next).isEnabled());
        AppRun.assertPhotoShown(screen.findViewById(R.id.iiv_uploadimage_photopositive));
        assertEquals("冀A00203", ((TextView) screen.findViewById(R.id.edit_car_no)).getText().toString());

        // A plate one digit short is rejected with the message the test waits for after pressing
        // next.
        type(screen, R.id.edit_car_no, "冀A0203");
        assertEquals(screen.findViewById(R.id.car_color), screen.findViewById(R.id.text_car_color).getParent()); // the colour beside its label
        AppRun.assertOnScreen(screen.findViewById(R.id.next));
        click(screen, R.id.next);
        waitShown("车牌号填写有误，请重新填写！");
        // the owner must be the licence's
        type(screen, R.id.edit_car_no, "冀A00203");
        type(screen, R.id.edit_car_user, "赵七");
        click(screen, R.id.next);
        // Searches all shown dialogs for the failure text instead of taking only the latest one.
        AppRun.waitFor("the failed check", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.tv_code) != null && "车辆信息校验未通过，请核对车牌号、车主和车辆识别代号"
                .equals(((TextView) d.findViewById(R.id.tv_code)).getText().toString())));

        type(screen, R.id.edit_car_user, "赵六");
        click(screen, R.id.next);
        Intent[] next = new Intent[1];
        AppRun.waitFor("the holder step", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ApplyCardAccountActivity.class.getName(), next[0].getComponent().getClassName());
        // The order arrives as a Serializable extra, and its side-A image now holds an uploaded id
        // beginning with IMG instead of a local file path.
        BatchApplyCardOrderInfo saved = (BatchApplyCardOrderInfo) next[0].getSerializableExtra("batchApplyCardOrderInfo");
        assertEquals("冀A00203", saved.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
        assertTrue(saved.applyCardInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA.startsWith("IMG"));
        screen.finish();
    }
}
