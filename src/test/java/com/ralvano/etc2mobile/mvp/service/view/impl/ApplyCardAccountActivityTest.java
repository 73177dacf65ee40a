package com.ralvano.etc2mobile.mvp.service.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.ApplyCardConfigInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.view.activity.mine.UnionPayApproveWebViewActivity;
import com.valnofen.landscapevideocapture.VideoCaptureActivity;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.http.ResponseObjectCallback;
import app.util.SharedPrefsUtils;
import stubserver.Reply;
import stubserver.Store;

/**
 * The holder's data and ID photos, the front side recognised (the app keeps the ID-number
 * check of this flow off); with face and bank-card checks on, the holder picks the check: the
 * bank card (UnionPay registration) or the face, which refuses a name that does not fit the ID
 * number.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardAccountActivityTest {

    /** Sets the ID recognition, face and bank-card switches on the server and loads the config as the apply start does. */
    static void checks(boolean on) {
        Store store = AppRun.server().store();
        store.setSetting("identityCardRecognition", on);
        store.setSetting("faceMobileCheck", on);
        store.setSetting("bankCardCheck", on);
        boolean[] loaded = new boolean[1];
        ApplyCardService.initConfigInfo(RuntimeEnvironment.getApplication(), null, new ResponseObjectCallback<ApplyCardConfigInfo>(ApplyCardConfigInfo.class) {
            @Override
            public void handleResponse(int s, Header[] h, ErrorInfo e, ApplyCardConfigInfo c) {
                loaded[0] = true;
            }

            @Override
            public void onFailure(int s, Header[] h, byte[] b, Throwable t) {
            }
        });
        AppRun.waitFor("the apply config", () -> loaded[0]);
    }

    static Uri photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), name);
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6});
        return Uri.fromFile(f);
    }

    /** Picks a gallery photo ("照片" in the sheet of the tile, seen on the screen) for a side of the ID card. */
    static void pickPhoto(Activity screen, int side, String name) throws Exception {
        AppRun.assertOnScreen(screen.findViewById(side));
        click(screen, side);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(photo(name)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void holderGoesOnToTheVerificationChoice() throws Exception {
        ShadowChoreographer.setPaused(true);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does once the terms are accepted
        }
        AppRun.signIn("G-P4", "13800000204");
        // the ID register: the holder's card, and a card of someone else
        Store store = AppRun.server().store();
        store.put("persons", "130102199001011237", Reply.map("identityCardNo", "130102199001011237", "name", "孙八",
                "gid", "G-P4", "address", "石家庄市长安区1号"));
        store.put("persons", "130102198505052345", Reply.map("identityCardNo", "130102198505052345", "name", "周九"));
        checks(true);
        try {
            // the order as the vehicle step leaves it
            BatchApplyCardOrderInfo order = ApplyCardService.createNewOrder("AC-P4", "2026-01-01 10:00:00");
            store.put("applyOrders", "AC-P4", Reply.map("orderNo", "AC-P4", "gid", "G-P4", "orderType", "APPLY_CARD"));
            order.cardTypeNew = "1";
            order.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber = "冀A00204";
            order.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner = "孙八";
            order.applyCardInfo.vehicleInfoList.add(order.applyCardInfo.vehicleInfo);
            order.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType.PERSONAL;
            ApplyCardService.setOrderInfo(order);
            SharedPrefsUtils.putInt(RuntimeEnvironment.getApplication(), "accountHolderType", 0); // as ApplyCardTypeActivity leaves it
            ApplyCardAccountActivity screen = Robolectric.buildActivity(ApplyCardAccountActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ApplyCardAccountActivity.class)
                            .putExtra("batchApplyCardOrderInfo", order)).setup().get();
            AppRun.closeShade();
            // the bar's help image brings the guide back
            View help = screen.findViewById(R.id.right_image);
            AppRun.assertOnScreen(help);
            help.performClick();
            AppRun.closeShade();
            // the agreement's tick shows whether it is accepted (the code accepts it on entry), beside its words, above
            // 下一步; a tap unticks it and another ticks it again
            ImageView tick = screen.findViewById(R.id.iv_accept);
            AppRun.assertTick(tick, screen.findViewById(R.id.tv_look_group_accept), screen.findViewById(R.id.next));
            assertTrue(tick.isSelected() && tick.getDrawable() != null);
            click(screen, R.id.iv_accept);
            assertFalse(tick.isSelected());
            click(screen, R.id.iv_accept);
            assertTrue(tick.isSelected());

            // both ID photos, picked from the gallery and uploaded; the front side is recognised
            // and its name and number taken into the form
            pickPhoto(screen, R.id.rlayout_uploadimage_cardpositive, "p4a.jpg");
            AppRun.waitFor("the recognised ID card", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.button_p) != null);
            assertEquals("姓名：孙八\n身份号码：130102199001011237",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_code)).getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.button_p).performClick();
            pickPhoto(screen, R.id.rlayout_uploadimage_cardreverse, "p4b.jpg");
            AppRun.assertPhotoShown(screen.findViewById(R.id.iv_uploadimage_cardreverse));
            type(screen, R.id.et_user_address, "石家庄市长安区1号");
            type(screen, R.id.et_user_phone, "13800000204");
            type(screen, R.id.et_user_invoice, "孙八");
            AppRun.waitFor("the photos uploaded", () -> screen.findViewById(R.id.next).isEnabled());
            assertEquals("孙八", ((EditText) screen.findViewById(R.id.et_user_user)).getText().toString());
            // a person: the enterprise contact and taxpayer rows are hidden with their inputs
            assertFalse(screen.findViewById(R.id.et_user_contact).isShown());
            assertFalse(screen.findViewById(R.id.et_user_taxpayerNo).isShown());
            assertEquals("130102199001011237", ((EditText) screen.findViewById(R.id.et_user_idcode)).getText().toString());

            type(screen, R.id.et_user_idcode, "1301");
            AppRun.assertOnScreen(screen.findViewById(R.id.next));
            click(screen, R.id.next);
            waitShown("身份证号码填写有误，请重新填写！");

            // another person's number: the holder goes on, but the face check finds that the name
            // does not fit the number
            type(screen, R.id.et_user_idcode, "130102198505052345");
            click(screen, R.id.next);
            Intent wrong = shadowOf(screen).getNextStartedActivityForResult().intent;
            ApplyCardVerificationModeActivity refused = Robolectric.buildActivity(ApplyCardVerificationModeActivity.class, wrong).setup().get();
            refused.onFaceImageCaptured(photo("p4face0.jpg").getPath());
            AppRun.waitFor("the face check refused", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.button_review) != null);
            refused.finish();

            type(screen, R.id.et_user_idcode, "130102199001011237");
            click(screen, R.id.next);
            IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(ApplyCardVerificationModeActivity.class.getName(), next.intent.getComponent().getClassName());
            BatchApplyCardOrderInfo sent = (BatchApplyCardOrderInfo) next.intent.getSerializableExtra("batchApplyCardOrderInfo");
            assertEquals("130102199001011237", sent.applyCardInfo.accountHolderInfo.identityCard.identityNo);
            assertEquals(true, sent.applyCardInfo.gbossInfo.gbossCheckStatus.identitycardRecognitioinCheckStatus);

            ApplyCardVerificationModeActivity mode = Robolectric.buildActivity(ApplyCardVerificationModeActivity.class, next.intent).setup().get();
            AppRun.assertBar(mode, "选择验证方式"); // the step's bar: its name and a way back
            // the bank-card check: the holder's phone is registered with UnionPay, whose page opens for the holder
            click(mode, R.id.rl_union_pay_check);
            IntentForResult[] bank = new IntentForResult[1];
            AppRun.waitFor("the UnionPay page", () -> (bank[0] = shadowOf(mode).getNextStartedActivityForResult()) != null);
            assertEquals(UnionPayApproveWebViewActivity.class.getName(), bank[0].intent.getComponent().getClassName());
            assertEquals("130102199001011237", bank[0].intent.getStringExtra("bankCardId"));
            assertEquals("孙八", bank[0].intent.getStringExtra("bankCardName"));

            // the face check on the chosen screen, with the image the face SDK hands back
            mode.onFaceImageCaptured(photo("p4face.jpg").getPath());
            AppRun.waitFor("the face check passed", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.buttom) != null);
            // the checked order is submitted without an install way: the server takes it to audit
            ShadowDialog.getLatestDialog().findViewById(R.id.buttom).performClick();
            AppRun.waitFor("the order submitted", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_code) != null && "申请已提交，请在订单中查看审核进度。"
                    .equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_code)).getText().toString()));
            assertEquals("APPLY_CARD_TO_AUDIT", store.get("applyOrders", "AC-P4").get("status"));
            mode.finish();
            screen.finish();
        } finally {
            checks(false);
        }
    }

    /**
     * The holder's video (ApplyCardVideoActivity, which no screen of the app opens: started by its intent): recorded with
     * the capture screen (stopped at once it has recorded nothing), uploaded, on to the install way.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void videoIsRecordedAndUploaded() throws Exception {
        ShadowChoreographer.setPaused(true);
        AppRun.signIn("G-P4V", "13800000205");
        BatchApplyCardOrderInfo order = ApplyCardService.createNewOrder("AC-P4V", "2026-01-01 10:00:00");
        order.cardTypeNew = "1";
        order.applyCardInfo.accountHolderInfo.linkMan = "孙八";
        order.applyCardInfo.vehicleInfoList.add(order.applyCardInfo.vehicleInfo);
        ApplyCardService.setOrderInfo(order);
        ApplyCardVideoActivity screen = Robolectric.buildActivity(ApplyCardVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyCardVideoActivity.class)).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.text_record_content)).getText().toString().startsWith("\"孙八，"));
        // the video's agreement opens the notice screen, named in its bar
        AppRun.assertOnScreen(screen.findViewById(R.id.group_protocol));
        click(screen, R.id.group_protocol);
        Activity notice = Robolectric.buildActivity(ApplyCardProtocolActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        AppRun.assertBar(notice, "办理须知");
        notice.finish();
        click(screen, R.id.btn_next); // no video yet: the capture screen opens
        IntentForResult record = shadowOf(screen).getNextStartedActivityForResult();
        VideoCaptureActivity capture = Robolectric.buildActivity(VideoCaptureActivity.class, record.intent).setup().get();
        SurfaceView surface = capture.findViewById(R.id.my_surfaceView);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        click(capture, R.id.vc_iv_record);
        click(capture, R.id.vc_iv_record);
        assertEquals("录像时间太短，请重新录制", ShadowToast.getTextOfLatestToast());
        click(capture, R.id.vc_iv_record);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(capture, R.id.vc_iv_record);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(screen).receiveResult(record.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());

        click(screen, R.id.btn_next);
        Intent[] next = new Intent[1];
        AppRun.waitFor("the install way", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                && ApplyCardInstallWayActivity.class.getName().equals(next[0].getComponent().getClassName()));
        String video = ApplyCardService.getOrderInfo().applyCardInfo.identificationVideo;
        assertEquals("AC-P4V.mp4", AppRun.server().store().get("files", video).get("name"));
        screen.finish();
    }
}
