/*
 * Drives the card replacement screens against the app's server store. SubmitInfoActivity takes the
 * card photos and opens ChoiseMethodActivity, which loads prices, takes a way (row 0 a hall, row 1
 * by post) and an address, then submits; ChangeCardOrderInfoActivity keeps the old card's return
 * express. Each test builds its order with order() and either starts a screen with it in an intent
 * or seeds the store directly, then asserts on the store rows the screens write. The helpers
 * choose() and pickWay() wait for the prices and then pick a way from the dialog that the way row
 * opens.
 */
package com.ralvano.etc2mobile.view.activity.special;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.tap;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.ChangeETCCardInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.mvp.main.view.impl.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.Reply;
import stubserver.Store;

/** Replace a card: the way and fees, the submitted order, the old card's return express. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChangeCardTest {

    /**
     * One store is shared by every test, and each test uses its own order number, so any row read
     * back by number was written by that test.
     */
    private final Store store = AppRun.server().store();

    @Before
    public void signIn() {
        // Pauses Robolectric's choreographer before any screen is built in the test.
        ShadowChoreographer.setPaused(true);
        // Fresco keeps its state statically, so it is initialized only when no earlier test in the
        // process has done so; the screens show their photos in SimpleDraweeViews.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does once the terms are accepted
        }
        // Signs in the same user before every test, so every screen opens for that account.
        AppRun.signIn("G-C13", "13800000013");
    }

    /**
     * Builds the minimal order that the screens read from their intents. The tests vary only
     * spoilType, passing "1" or "2".
     */
    private static ChangeETCCardInfo order(String orderNo, String spoilType) {
        ChangeETCCardInfo order = new ChangeETCCardInfo();
        order.orderNo = orderNo;
        order.orderType = OrderType.CHANGE_ETC_CARD;
        order.cardNo = "13012300000000000013";
        order.plateNo = "冀A00013";
        order.spoilType = spoilType;
        return order;
    }

    /** The fee screen, once its prices have come. */
    private static Activity choose(Intent intent, String total) {
        // The screen asks for its prices once it is set up. The wait below compares the whole
        // total line, so a missing or different price never ends it.
        Activity screen = Robolectric.buildActivity(ChoiseMethodActivity.class, intent).setup().get();
        TextView sum = screen.findViewById(R.id.text_total_price);
        AppRun.waitFor("the prices", () -> ("合计支付：" + total + "元").equals(sum.getText().toString()));
        return screen;
    }

    private static void pickWay(Activity screen, int row) {
        // Tapping the way row opens a dialog whose content view holds one group with one child per
        // way; in these tests row 0 is the hall and row 1 is the post.
        tap(screen, R.id.group_transation_way);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        View way = ((ViewGroup) content.getChildAt(0)).getChildAt(row);
        // Checks that the row can be seen before clicking it, so a way hidden off the dialog fails
        // here rather than being clicked unseen.
        AppRun.assertOnScreen(way);
        way.performClick();
    }

    @Test
    public void replacesADamagedCard() throws Exception {
        // With spoilType "1", this order reaches the fee screen at a 20.00 total.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SubmitInfoActivity.class)
                .putExtra("changeETCCardInfo", order("CC-13", "1")).putExtra("isChanged", true);
        Activity submitInfo = Robolectric.buildActivity(SubmitInfoActivity.class, start).setup().get();
        assertEquals(submitInfo.findViewById(R.id.ll_on).getBottom(), submitInfo.findViewById(R.id.imageview_uploadimage_photo_change_card_on).getTop()); // the preview under its row
        // the card's front, taken with the camera: it writes through the content URI it is given, and the photo is uploaded
        tap(submitInfo, R.id.ll_on);
        // The photo dialog's content holds one group of choices: child 1 is the camera choice, and
        // child 0 is the gallery choice used in the two-photo test.
        View shoot = ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("拍摄", ((TextView) shoot).getText().toString());
        AppRun.assertOnScreen(shoot);
        shoot.performClick();
        Intent camera = shadowOf(submitInfo).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        // Writes bytes through the content URI as a camera would, so the upload that follows the
        // result has a file to read.
        try (OutputStream out = submitInfo.getContentResolver().openOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Counts the files before the result, so the new row is the one at index files.
        int files = store.rows("files").size();
        shadowOf(submitInfo).receiveResult(camera, Activity.RESULT_OK, null);
        SimpleDraweeView front = submitInfo.findViewById(R.id.imageview_uploadimage_photo_change_card_on);
        AppRun.waitFor("the photo uploaded and shown", () -> front.getController() != null);
        AppRun.assertPhotoShown(front);
        assertEquals(files + 1, store.rows("files").size());
        assertTrue(String.valueOf(store.rows("files").get(files).get("name")).endsWith("car.jpg"));
        // The camera launch was also queued as a started activity; reading it off here leaves the
        // next read to return what the change button opens.
        shadowOf(submitInfo).getNextStartedActivity(); // the camera itself
        tap(submitInfo, R.id.bt_change_card);
        Intent next = shadowOf(submitInfo).getNextStartedActivity();
        assertEquals(ChoiseMethodActivity.class.getName(), next.getComponent().getClassName());

        Activity screen = choose(next, "20.00");
        pickWay(screen, 0);
        assertEquals("网点办理", ((TextView) screen.findViewById(R.id.text_change_way_info)).getText().toString());
        tap(screen, R.id.btn_next);
        // The pay order row appears only after the submit has stored the order, so this wait also
        // covers the two asserts on orders.
        AppRun.waitFor("the payment order", () -> store.get("payOrders", "CC-13") != null);
        Map<String, Object> stored = store.get("orders", "CC-13");
        assertEquals("BUSINESS_HALL", stored.get("installWay"));
        assertEquals("TO_PAY", stored.get("orderStatus"));
        // The amount is stored in cents, so the 20.00 total becomes "2000".
        assertEquals("2000", store.get("payOrders", "CC-13").get("orderAmt"));
        // the order is paid from the order list (去支付)
        Intent[] list = new Intent[1];
        // After the pay order is made, the screen opens MainActivity with EXTAR_SWITCH_ORDER_LIST
        // set.
        AppRun.waitFor("the order list", () -> (list[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), list[0].getComponent().getClassName());
        assertTrue(list[0].getBooleanExtra("EXTAR_SWITCH_ORDER_LIST", false));
    }

    @Test
    public void aFreeReplacementAtAHallEndsAtTheResult() {
        // spoilType "2" with isExist gives a 0.00 total, so there is nothing to pay.
        ChangeETCCardInfo approved = order("CC-13F", "2");
        approved.createTime = new Date(); // as the order list's 去支付 hands it on: the answer to the submit carries it back
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChoiseMethodActivity.class)
                .putExtra("orderInfo", approved).putExtra("isExist", true);
        Activity screen = choose(start, "0.00");
        pickWay(screen, 0);
        tap(screen, R.id.btn_next);
        Intent[] next = new Intent[1];
        // With nothing to pay, the next screen is ResultSuccess and the order moves to
        // CHANGE_ETCCARD_AUDIT rather than TO_PAY.
        AppRun.waitFor("the result", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ResultSuccess.class.getName(), next[0].getComponent().getClassName());
        assertEquals("CHANGE_ETCCARD_AUDIT", store.get("orders", "CC-13F").get("orderStatus"));
    }

    @Test
    public void theExpressFeeFollowsTheAddress() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChoiseMethodActivity.class)
                .putExtra("orderInfo", order("CC-13P", "1")).putExtra("isExist", true).putExtra("noPass", true);
        // Starts at 20.00. Row 1 is the post way, which adds the express fee for the address
        // picked next.
        Activity screen = choose(start, "20.00");
        pickWay(screen, 1);
        TextView sum = screen.findViewById(R.id.text_total_price);
        // The same PostAddressInfo is handed back twice with only its province changed, so the two
        // totals differ by province alone.
        PostAddressInfo address = new PostAddressInfo();
        address.province = "北京市";
        tap(screen, R.id.post_address_method);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("addressInfo", address));
        // 北京市 adds 10.00: 20.00 + 10.00 = 30.00.
        assertEquals("合计支付：30.00元", sum.getText().toString());
        address.province = "河北省";
        tap(screen, R.id.post_address_method);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("addressInfo", address));
        // 河北省 adds 15.00, shown in the fee row: 20.00 + 15.00 = 35.00. It replaces the 北京市 fee
        // rather than adding to it.
        assertEquals("合计支付：35.00元", sum.getText().toString());
        assertEquals(List.of("快递费", "15.00元"), AppRun.texts(screen.findViewById(R.id.card_change_post_price)));
        tap(screen, R.id.post_address_method); // the list opened again and left with back: the address stands
        // A cancelled pick returns no data, and the screen must keep the last address and its 已选择
        // mark.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("已选择", ((TextView) screen.findViewById(R.id.text_address_change_info)).getText().toString());
        pickWay(screen, 0); // a hall: the post rows go with their words
        List<String> shown = AppRun.texts(screen.findViewById(R.id.change_card_pull));
        // Switching back to the hall must hide every post row; this is checked by their labels
        // anywhere under change_card_pull.
        assertFalse(shown.toString(), shown.contains("收件地址") || shown.contains("快递费") || shown.contains("邮寄领卡"));
    }

    @Test
    public void theWayRowWaitsForThePrices() {
        // Keeps the live network info so it can be restored once the first lookup has failed.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // the screen opens offline: no prices
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChoiseMethodActivity.class)
                .putExtra("orderInfo", order("CC-13N", "1")).putExtra("isExist", true).putExtra("noPass", true);
        Activity screen = Robolectric.buildActivity(ChoiseMethodActivity.class, start).setup().get();
        // Offline, the price lookup fails with this toast.
        AppRun.waitFor("the failed lookup", () -> "获取费用失败，请刷新重试".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back, tapping the way row repeats the lookup, and the wait below shows
        // that the prices arrive.
        tap(screen, R.id.group_transation_way); // asks for the prices again
        TextView sum = screen.findViewById(R.id.text_total_price);
        AppRun.waitFor("the prices", () -> "合计支付：20.00元".equals(sum.getText().toString()));
        pickWay(screen, 0);
        assertEquals("网点办理", ((TextView) screen.findViewById(R.id.text_change_way_info)).getText().toString());
    }

    @Test
    public void bothPhotosStillLetTheChangeOnAfterTheOtherRow() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SubmitInfoActivity.class)
                .putExtra("changeETCCardInfo", order("CC-13B", "2")).putExtra("orderNum", "CC-13B");
        Activity submitInfo = Robolectric.buildActivity(SubmitInfoActivity.class, start).setup().get();
        ListView rows = submitInfo.findViewById(R.id.mlv_change_card);
        // Row 1 is chosen through its sub_info_ll, the view that takes the click.
        AppRun.shownRow(rows, 1).findViewById(R.id.sub_info_ll).performClick(); // 非人为损坏: both photos asked for
        for (int side : new int[]{R.id.ll_on, R.id.ll_back}) {
            tap(submitInfo, side);
            ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick(); // 照片
            // Each side's photo file is named by its view id, so the two sides write different
            // files in the app's external Pictures folder.
            File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), side + ".jpg");
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            // The gallery answer carries a file URI as its data, unlike the camera path, which
            // writes to a content URI and returns no data.
            shadowOf(submitInfo).receiveResult(shadowOf(submitInfo).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(f)));
        }
        View change = submitInfo.findViewById(R.id.bt_change_card);
        // Waits until the change button is enabled after the two uploads.
        AppRun.waitFor("both photos uploaded", change::isEnabled);
        // Picking row 0 and then row 1 again must not lose the two uploaded photos, so the button
        // stays enabled.
        AppRun.shownRow(rows, 0).findViewById(R.id.sub_info_ll).performClick();
        AppRun.shownRow(rows, 1).findViewById(R.id.sub_info_ll).performClick(); // back to the row of the photos
        assertTrue(change.isEnabled());
    }

    @Test
    public void returnsTheOldCard() {
        // Seeds the stored order directly as a mailed (POST) replacement in CHANGE_ETCCARD_UNSEND
        // with an address. The intent below carries only the number and spoilType, so the detail
        // screen takes the rest from the server.
        store.put("orders", "CC-13R", Reply.map("orderNo", "CC-13R", "orderType", "CHANGE_ETC_CARD",
                "orderStatus", "CHANGE_ETCCARD_UNSEND", "createTime", System.currentTimeMillis(), "spoilType", "1", "installWay", "POST", "cardNo", "13012300000000000013",
                "address", Reply.map("province", "河北省", "city", "石家庄市", "region", "长安区", "address", "中山路1号")));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChangeCardOrderInfoActivity.class)
                .putExtra("CHANGEETCCARDINFO", order("CC-13R", "1"));
        Activity detail = Robolectric.buildActivity(ChangeCardOrderInfoActivity.class, start).setup().get();
        TextView number = detail.findViewById(R.id.card_change_order_num);
        // The order number shows once the detail has loaded from the server.
        AppRun.waitFor("the order", () -> "CC-13R".equals(number.getText().toString()));
        // a mailed order not yet sent: its address rows read with their words; the photo rows (a free replacement's) are absent
        List<String> shown = AppRun.texts(detail.findViewById(android.R.id.content));
        // The address text follows its label, so the pair is read starting at the label's index.
        int at = shown.indexOf("收货地址");
        assertEquals(List.of("收货地址", "河北省石家庄市长安区中山路1号"), shown.subList(at, at + 2));
        assertFalse(shown.toString(), shown.contains("卡片正面照片"));
        tap(detail, R.id.btn_submit_old);
        // With no express company typed, submitting stops at this toast.
        assertEquals("请输入快递公司", ShadowToast.getTextOfLatestToast());

        AppRun.assertOnScreen(detail.findViewById(R.id.card_change_post_in_coupon));
        type(detail, R.id.card_change_post_in_coupon, "顺丰");
        AppRun.assertOnScreen(detail.findViewById(R.id.card_change_post_in));
        type(detail, R.id.card_change_post_in, "SF1300013");
        tap(detail, R.id.btn_submit_old);
        // The express number is kept on the stored order under oldExpressSendBackNo.
        AppRun.waitFor("the express kept", () -> "SF1300013".equals(store.get("orders", "CC-13R").get("oldExpressSendBackNo")));
    }
}
