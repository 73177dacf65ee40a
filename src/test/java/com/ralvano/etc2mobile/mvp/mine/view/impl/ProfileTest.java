/*
 * Robolectric tests that drive the profile-edit screen from start to finish against the server's
 * store: renaming the user, rebinding the phone through two SMS checks, and uploading an avatar
 * through the pick and crop steps. Each test signs in with SecurityTest.signedIn, which returns
 * the Store the assertions read. Each following screen is built from the intent the previous
 * screen started. Its result is then handed back with receiveResult, because a built activity does
 * not return results by itself. nextForResult, smsStep and tapText are the shared steps that let
 * every hop wait for asynchronous work.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.shown;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.waitShown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.mvp.login.view.activity.ChangeUserNameActivity;
import com.ralvano.etc2mobile.mvp.other.view.impl.VerifySmsCodeActivity;
import com.ralvano.etc2mobile.mvp.setting.view.impl.AccountManageActivity;
import com.ralvano.etc2mobile.mvp.setting.view.impl.AccountMobileNoActivity;
import com.ralvano.etc2mobile.mvp.setting.view.impl.AccountUpdateMobileNoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import app.session.ApiUrls;
import app.session.AppSession;
import app.util.SharedPrefsUtils;
import stubserver.Store;

/** Edit the profile: the user name, the bound phone through two SMS steps, the avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Polls because the next screen is started after asynchronous work. A one-slot array carries
     * the value out of the lambda, which can only capture effectively final locals. Each call
     * takes the next queued for-result intent, so calls must follow the order in which the screen
     * starts activities.
     */
    private static IntentForResult nextForResult(Activity from) {
        IntentForResult[] next = new IntentForResult[1];
        AppRun.waitFor("next screen", () -> (next[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    /** The shared SMS step: asks the stand-in for a code for the number, types it and hands the token back. */
    private static void smsStep(Activity from, IntentForResult step, String mobile) {
        // The step must target the SMS screen; otherwise the test fails here rather than later
        // with a confusing result.
        assertEquals(VerifySmsCodeActivity.class.getName(), step.intent.getComponent().getClassName());
        Activity verify = Robolectric.buildActivity(VerifySmsCodeActivity.class, step.intent).setup().get();
        Store store = AppRun.server().store();
        // Tapping the status text is what makes the server record a code for this mobile; the wait
        // below polls the store until it appears.
        click(verify, R.id.text_status);
        AppRun.waitFor("SMS code", () -> store.smsCode(mobile) != null);
        AppRun.settle(200);
        type(verify, R.id.edit_code, store.smsCode(mobile));
        click(verify, R.id.btn_submit);
        AppRun.waitFor("code accepted", verify::isFinishing);
        // Returns the verify screen's result intent to the caller, as the framework would on
        // finish, so the caller can move on to its next step.
        shadowOf(from).receiveResult(step.intent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void changeUserNameAndBoundPhone() {
        // Seeds and signs in a user with an ID, a name and a bound mobile, and returns the store
        // that later assertions read.
        Store store = SecurityTest.signedIn("U3001", "zhaoliu01", "13800000004");
        Activity mine = Robolectric.buildActivity(MineInfoEditActivity.class).setup().get();
        click(mine, R.id.ll_user_name);
        IntentForResult nameStep = nextForResult(mine);
        ChangeUserNameActivity name = Robolectric.buildActivity(ChangeUserNameActivity.class, nameStep.intent).setup().get();
        View bar = name.findViewById(R.id.action_bar);
        assertEquals(List.of("修改用户名", "保存"), AppRun.texts(bar));
        View save = bar.findViewById(R.id.right_text);
        save.performClick();
        // Saving an unchanged name is rejected locally, so the toast is already showing and
        // shown() can be asserted without waiting.
        assertEquals("您未作修改！", shown());
        type(name, R.id.et_edit_username, "zhangsan01");
        save.performClick();
        // A name already held by another user is rejected only after a server round trip, hence
        // waitShown instead of shown().
        waitShown("用户名已经存在！");
        type(name, R.id.et_edit_username, "zhaoliu02");
        save.performClick();
        AppRun.waitFor("name saved", name::isFinishing);
        assertEquals("zhaoliu02", store.get("users", "U3001").get("userName"));
        // Passing the name screen's result back is what updates the name label checked on the next
        // line.
        shadowOf(mine).receiveResult(nameStep.intent, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("zhaoliu02", ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());

        click(mine, R.id.ll_phone);
        // The phone row starts a plain activity, not one for result, so the intent is taken with
        // getNextStartedActivity.
        Activity manage = Robolectric.buildActivity(AccountManageActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        ListView list = manage.findViewById(R.id.list_actions);
        // Index 1 is the second list action, which opens the current-number screen for result.
        shadowOf(list).performItemClick(1);
        IntentForResult mobileStep = nextForResult(manage);
        Activity mobile = Robolectric.buildActivity(AccountMobileNoActivity.class, mobileStep.intent).setup().get();
        click(mobile, R.id.btn_next);
        // The first SMS step proves ownership of the number already bound to the account.
        smsStep(mobile, nextForResult(mobile), "13800000004");

        // Only after the first SMS result is delivered does the current-number screen start the
        // update screen.
        IntentForResult updateStep = nextForResult(mobile);
        Activity update = Robolectric.buildActivity(AccountUpdateMobileNoActivity.class, updateStep.intent).setup().get();
        // Ten digits fail the local format check, so the error toast appears at once and no
        // request is sent.
        type(update, R.id.edit_mobile_no, "1380000000");
        click(update, R.id.btn_next);
        assertEquals("请输入正确的手机号码！", shown());
        type(update, R.id.edit_mobile_no, "13800000005");
        AppRun.assertAtEnd(update.findViewById(R.id.edit_mobile_no), update.findViewById(R.id.image_mobile_no_delete)); // the clear icon beside the number
        click(update, R.id.btn_next);
        // The second SMS step verifies the new number; the store and the session change only after
        // it succeeds.
        smsStep(update, nextForResult(update), "13800000005");
        AppRun.waitFor("phone changed", () -> "13800000005".equals(store.get("users", "U3001").get("mobile")));
        waitShown("手机号修改成功");
        assertEquals("13800000005", AppSession.accountInfo.mobile);
        // Dismissing the success dialog keeps it from being returned by a later getLatestDialog
        // lookup.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** A gallery photo, cropped, goes up to the file centre (a cancelled crop sends nothing); the profile then gets its path back. */
    @Test
    public void avatarUploadedThenFetched() throws Exception {
        Store store = SecurityTest.signedIn("U3002", "zhaoliu03", "13800000006");
        // Storage permission is granted up front so the gallery pick is not blocked by a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ApiUrls.PermissionType.STORAGE);
        MineInfoEditActivity mine = Robolectric.buildActivity(MineInfoEditActivity.class).setup().get();
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "face.jpg");
        picture.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // A real 64x48 JPEG is inserted into MediaStore so the picked uri resolves to readable
        // image bytes.
        Uri picked = mine.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        try (OutputStream out = mine.getContentResolver().openOutputStream(picked)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        IntentForResult crop = null;
        // Two rounds: the first cancels the crop and checks that nothing was uploaded, the second
        // goes on. After the loop, crop holds the second round's intent.
        for (int attempt = 0; attempt < 2; attempt++) {
            AppRun.settle(600);
            click(mine, R.id.ll_avatar);
            AppRun.waitFor("photo menu", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("照片"));
            // The option is found by its text because the menu dialog's views have no IDs this
            // test relies on.
            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "照片");
            IntentForResult pick = nextForResult(mine);
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            // Answers the gallery request with the inserted picture's uri, which the screen then
            // forwards to the crop request.
            shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
            crop = nextForResult(mine);
            assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
            assertEquals(picked, crop.intent.getData());
            if (attempt == 0) {
                shadowOf(mine).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
                AppRun.settle(200);
                assertNull("a cancelled crop uploads nothing", store.get("avatars", "U3002"));
            }
        }
        // The crop app, in its own process, writes its square through the app's content uri it is granted.
        Uri output = crop.intent.getParcelableExtra("output");
        int grant = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        assertEquals("content", output.getScheme());
        // Masks the flags so the check passes only when both the read and the write grant bits are
        // set.
        assertEquals(grant, crop.intent.getFlags() & grant);
        // The output uri is also carried in ClipData, the place where the platform looks for uris
        // to grant to the receiving app.
        assertEquals(output, crop.intent.getClipData().getItemAt(0).getUri());
        ByteArrayOutputStream square = new ByteArrayOutputStream();
        // An 8x8 JPEG stands for the cropped square; its bytes are compared byte for byte with the
        // upload and with the saved file.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, square);
        try (OutputStream out = mine.getContentResolver().openOutputStream(output)) {
            out.write(square.toByteArray());
        }
        // The result intent is empty: the screen must read the cropped image from the output uri,
        // not from the result data.
        shadowOf(mine).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitShown("上传成功");
        assertArrayEquals(square.toByteArray(), (byte[]) store.get("avatars", "U3002").get("image"));
        // A fresh screen reloads the profile, which is what fills in avatarUrl for the next wait.
        Robolectric.buildActivity(MineInfoEditActivity.class).setup();
        AppRun.waitFor("avatar path", () -> AppSession.accountInfo.avatarUrl != null);
        assertTrue(AppSession.accountInfo.avatarUrl.endsWith("/v5/avatar/U3002.jpg"));
        // The image fetched from that path is kept as the avatar file.
        AppRun.waitFor("avatar file", () -> !SharedPrefsUtils.getStringWithDefault(mine, "avatarpath", "").isEmpty());
        // The downloaded file must match the uploaded bytes exactly, proving the image went up and
        // came back unchanged.
        assertArrayEquals(square.toByteArray(),
                Files.readAllBytes(new File(SharedPrefsUtils.getStringWithDefault(mine, "avatarpath", "")).toPath()));
    }

    /**
     * Walks the tree depth first and clicks every TextView whose text matches exactly, not only
     * the first. If none matches, nothing is clicked and the following wait fails.
     */
    private static void tapText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
