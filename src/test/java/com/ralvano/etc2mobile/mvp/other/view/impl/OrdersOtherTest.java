/*
 * Robolectric tests on a 360×640 dp screen for order flows outside card issuing: paying a recharge
 * order, editing a postal address, claiming a prize at a hall or by post, uploading a vehicle
 * photo, and the bank SMS and attention steps. The OrderRun rule opens the activities and supplies
 * the intent, next, await, click and dialog helpers. signIn runs before each test, keeps the stub
 * server's Store in a field and signs in user G8, the gid the seeded rows point to. Each test
 * seeds Store rows, walks the screens by reading each started intent, and asserts both on shown
 * texts and on what the Store holds afterwards.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.ralvano.etc2mobile.mvp.mine.OrderRun.await;
import static com.ralvano.etc2mobile.mvp.mine.OrderRun.click;
import static com.ralvano.etc2mobile.mvp.mine.OrderRun.dialogText;
import static com.ralvano.etc2mobile.mvp.mine.OrderRun.intent;
import static com.ralvano.etc2mobile.mvp.mine.OrderRun.next;
import static com.ralvano.etc2mobile.mvp.mine.OrderRun.positive;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Reply.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixvedor.mobile.R;
import com.ixvedor.mobile.wxapi.WXEntryActivity;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.ActivePrizeDetailOrderInfo;
import com.ralvano.etc2mobile.data.entity.BJBankFirstValidate;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.ralvano.etc2mobile.mvp.mine.OrderRun;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivePrizeDetailActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.OrderActivity;
import com.ralvano.etc2mobile.mvp.mine.view.impl.RechargeOrderActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardAccountActivity;
import com.ralvano.etc2mobile.mvp.service.view.impl.ApplyCardInstallWayActivity;
import com.ralvano.etc2mobile.view.activity.mine.PostAddressListActivity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.session.ApiUrls;
import stubserver.Store;
import vehiclephoto.VehicleImageAdapter;

/** Payment, addresses, claim a prize, vehicle photos (with the Beijing-bank SMS and attention steps). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrdersOtherTest {

    /**
     * JUnit rule whose activity helpers are used through run and through the static imports.
     */
    @Rule
    public final OrderRun run = new OrderRun();
    /**
     * The stub server's Store, set fresh before each test; the tests seed rows into it and read
     * them back.
     */
    private Store store;

    @Before
    public void signIn() {
        store = AppRun.server().store();
        AppRun.signIn("G8", "13800008888");
    }

    /**
     * The user's unpaid recharge order is listed with its payment. Alipay returns, the order is still unpaid on the
     * server: no result page; once paid, WeChat (on this host the app asks to install it) answers and the result page opens.
     */
    @Test
    public void paymentStaysUnpaidUntilTheProviderReportsPaid() {
        // An unpaid order of 50 for G8; the result page later shows that amount as 50.00元.
        store.put("rechargeOrders", "R8001", map("orderNo", "R8001", "userNo", "G8", "rechargeFee", 50, "paid", false));
        Activity orders = run.open(RechargeOrderActivity.class, intent(RechargeOrderActivity.class).putExtra("is_from_my_order", true));
        // The list loads asynchronously: wait until some ListView in the window holds order R8001,
        // then look it up again to use it.
        await("recharge orders", () -> OrderRun.listOf(orders.getWindow().getDecorView(), OrderRun.order("R8001")) != null);
        ListView list = OrderRun.listOf(orders.getWindow().getDecorView(), OrderRun.order("R8001"));
        View row = AppRun.shownRow(list, OrderRun.position(list, OrderRun.order("R8001")));
        assertTrue(AppRun.texts(row).containsAll(java.util.Arrays.asList("待支付", "去支付")));
        AppRun.assertOnScreen(row.findViewById(R.id.button_payment));
        row.findViewById(R.id.button_payment).performClick();
        ActivityController<PaymentActivity> controller = run.start(PaymentActivity.class, next(orders, PaymentActivity.class));
        assertTrue(AppRun.texts(controller.get().getWindow().getDecorView()).contains("R8001"));
        // A return link as the pay app would deliver it; the test expects the screen to confirm
        // with the server, where paid is still false, so it shows a pending dialog and starts no
        // result page.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("examplepay://backfromalipay?errCode=0000"));

        // Delivered through newIntent, reaching the payment screen that is already open.
        controller.newIntent(back);
        await("pay status", () -> dialogText().contains("待付款！"));
        positive();
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());

        // The order is marked paid in the Store before the second attempt, so the status check
        // after the mini-program response reports success.
        store.get("rechargeOrders", "R8001").put("paid", true);
        RecyclerView payTypes = controller.get().findViewById(R.id.lv_pay_type_list);
        // Scrolls so that the second pay type gets a view holder; the holder appears only after a
        // layout pass, hence the await before clicking.
        payTypes.scrollToPosition(1);
        await("pay types", () -> payTypes.findViewHolderForAdapterPosition(1) != null);
        AppRun.assertOnScreen(payTypes.findViewHolderForAdapterPosition(1).itemView);
        payTypes.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(controller.get(), R.id.btn_next);
        // The app is not installed on this host, so a prompt shows; the test then sends the
        // response through the entry activity itself.
        assertEquals("温馨提示|请安装微信客户端后使用该支付方式|确定", dialogText());
        positive();
        WXEntryActivity weChat = run.open(WXEntryActivity.class, intent(WXEntryActivity.class));
        // An empty mini-program response; the payment screen then checks the status, and the paid
        // flag set above makes it 支付成功.
        weChat.onResp(new WXLaunchMiniProgram.Resp());
        await("pay status", () -> dialogText().contains("支付成功！"));
        positive();
        Activity paid = run.open(PaymentResultActivity.class, next(controller.get(), PaymentResultActivity.class));
        List<String> shown = AppRun.texts(paid.findViewById(android.R.id.content)); // the result above 查看订单 and 返回首页
        // Only the last five texts of the content view are compared, in order.
        assertEquals(List.of("支付成功！", "充值金额", "50.00元", "查看订单", "返回首页"), shown.subList(shown.size() - 5, shown.size()));
        assertEquals(List.of("1", "填写卡号"), AppRun.texts((View) paid.findViewById(R.id.tv_process_1).getParent())); // each step's name under its number
        AppRun.assertOnScreen(paid.findViewById(R.id.btn_back_home));
        // The payment screen has finished once the result page is started.
        assertTrue(controller.get().isFinishing());
    }

    /**
     * The address list's 管理 turns picking into managing, a row opens its details and their 编辑 the form; saving an
     * unchanged address is refused; a changed one is saved for the user and handed back.
     */
    @Test
    public void addressEditSavesOnlyAChangedAddress() {
        // One default address for G8; its province, city and region are shown joined as one value
        // on the edit form.
        store.put("addresses", "A81", map("id", "A81", "gid", "G8", "province", "河北省", "city", "石家庄市",
                "region", "长安区", "address", "中山路1号", "postCode", "050000", "linkman", "张三", "telephoneNo", "13800008888",
                "is_default", true));
        PostAddressListActivity list = run.open(PostAddressListActivity.class, null);
        View bar = list.findViewById(R.id.action_bar);
        assertEquals(List.of("选择邮寄地址", "管理"), AppRun.texts(bar));
        // In picking mode the add button is hidden; 管理 switches to managing, which retitles the
        // bar to 管理邮寄地址 and shows the button.
        assertFalse(list.findViewById(R.id.add_address).isShown());
        bar.findViewById(R.id.right_text).performClick();
        assertEquals(List.of("管理邮寄地址"), AppRun.texts(bar));
        AppRun.assertOnScreen(list.findViewById(R.id.add_address));
        ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.refresh_listview)).getRefreshableView();
        await("the address", () -> AppRun.texts(rows).toString().contains("中山路1号"));
        assertEquals(List.of("邮编", "050000"), AppRun.texts((View) rows.findViewById(R.id.text_post_code).getParent()));
        rows.performItemClick(null, 1, 1);
        PostAddressDetailsActivity details = run.open(PostAddressDetailsActivity.class, next(list, PostAddressDetailsActivity.class));
        View detailsBar = details.findViewById(R.id.action_bar);
        assertEquals(List.of("默认邮寄地址", "编辑"), AppRun.texts(detailsBar));
        detailsBar.findViewById(R.id.right_text).performClick();
        PostAddressEditActivity activity = run.open(PostAddressEditActivity.class, next(details, PostAddressEditActivity.class));
        View save = activity.findViewById(R.id.action_bar).findViewById(R.id.right_text);
        assertEquals(List.of("默认邮寄地址", "保存"), AppRun.texts(activity.findViewById(R.id.action_bar)));
        assertEquals("详细地址", ((EditText) activity.findViewById(R.id.edit_address)).getHint().toString());
        assertEquals(List.of("收货地址", "河北省石家庄市长安区"), AppRun.texts(activity.findViewById(R.id.group_address)));

        // Saving with no field changed is refused by a toast, and the editor stays open.
        save.performClick();
        assertEquals("未修改任何信息,不能提交！", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit_address)).setText("中山路2号");
        save.performClick();
        await("address saved", activity::isFinishing);
        // The change reaches the server row under the same id, and the editor hands RESULT_OK back
        // to its caller.
        assertEquals("中山路2号", store.get("addresses", "A81").get("address"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** A prize is claimed only at a chosen hall that has it in stock; the claim takes one of the stock and is
     * listed among the user's orders, waiting at that hall. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone: the hall row's values sat 2px below its label
    public void prizeIsClaimedAtAHallWithStock() {
        // One recharge activity with hall pickup (receiveType 1) offering the single prize PZ8,
        // with amountFrom 100; the intent below passes an amount of 200.
        store.put("prizes", "1", map("activeType", "1", "activeId", "AC8", "activityName", "充值有礼", "receiveType", "1",
                "amountFrom", 100, "prizeList", Collections.singletonList(map("id", "PZ8", "prizeName", "雨伞"))));
        // Kept as a variable so applyNum can be read back after the claim: H82's stock list holds
        // this same map object.
        Map<String, Object> stock = map("id", "PZ8", "totalNum", "2", "applyNum", "0");
        // Hall H81 lists the same prize with applyNum equal to totalNum (2 of 2), so its row shows
        // 无库存.
        store.put("prizeStock", "H81", map("hallId", "H81", "hallName", "东站营业厅",
                "prizeList", Collections.singletonList(map("id", "PZ8", "totalNum", "2", "applyNum", "2"))));
        store.put("prizeStock", "H82", map("hallId", "H82", "hallName", "西站营业厅", "prizeList", Collections.singletonList(stock)));
        GetPrizeActivity activity = run.open(GetPrizeActivity.class, intent(GetPrizeActivity.class)
                .putExtra("fromEntrance", true).putExtra("amountFromEntrance", "200").putExtra("typeFromEntrance", "1"));
        await("prizes", () -> "雨伞".equals(((TextView) activity.findViewById(R.id.tv_prize)).getText().toString()));

        assertEquals(java.util.Arrays.asList("确定预约", "选择预约营业厅", "营业厅领取"),
                AppRun.words(activity, R.id.btn_prize_submit_sure, R.id.tv_get_prize_store, R.id.tv2_get_prize));
        for (int post : new int[] {R.id.rb_post, R.id.tv_get_prize_address, R.id.et_get_prize_name, R.id.rb_get_prize_postage}) {
            assertFalse(activity.findViewById(post).isShown()); // this activity allows hall pickup only
        }
        // Keeps the value assertButton returns for the submit button while no hall is chosen; a
        // different value is expected once a hall is picked.
        int noHall = AppRun.assertButton(activity.findViewById(R.id.btn_prize_submit_sure));
        click(activity, R.id.btn_prize_submit_sure);
        assertEquals("请您选择预约营业厅", ShadowToast.getTextOfLatestToast());

        AppRun.assertOnScreen(activity.findViewById(R.id.tv_get_prize_store));
        click(activity, R.id.tv_get_prize_store);
        await("halls", () -> dialogText().contains("西站营业厅"));
        Dialog halls = ShadowDialog.getLatestDialog();
        ListView list = halls.findViewById(R.id.lv_choose_prize_dialog);
        View hall = AppRun.shownRow(list, 1);
        AppRun.assertOnScreen(hall.findViewById(R.id.tv_dialog_lv_item_name));
        // The row must be at least 48 dp tall in pixels, for example 96 px at density 2, and its
        // name must not touch the left edge.
        assertTrue("a hall row of " + hall.getHeight() + " px, its name at the edge", hall.getHeight() >= 48 * hall.getResources()
                .getDisplayMetrics().density && hall.findViewById(R.id.tv_dialog_lv_item_name).getLeft() > 0); // 48dp, a margin
        assertTrue(list.getBottom() <= halls.findViewById(R.id.btn_choose_dialog_cancle).getTop()); // the halls, then 取消
        // Row 0 is built straight from the adapter: H81 with its out-of-stock label.
        assertEquals("[东站营业厅, 无库存]", AppRun.texts(list.getAdapter().getView(0, null, list)).toString());
        // Picking the out-of-stock hall is refused and the dialog stays open; picking H82 closes
        // it and shows the hall on the form.
        list.performItemClick(null, 0, 0);
        assertEquals("当前营业厅库存不足，请更换其他营业厅", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 1, 1);
        assertFalse(halls.isShowing());
        assertEquals(List.of("领取网点", "西站营业厅"), AppRun.texts((View) activity.findViewById(R.id.tv_get_prize_store).getParent()));
        assertNotEquals(noHall, AppRun.assertButton(activity.findViewById(R.id.btn_prize_submit_sure))); // the hall chosen: it turns green

        click(activity, R.id.btn_prize_submit_sure);
        Intent result = next(activity, SubmitOrderResultActivity.class);
        assertEquals("1", result.getStringExtra("receiveType"));
        // The claim took one of H82's stock: applyNum went from 0 to 1 on the shared map.
        assertEquals("1", stock.get("applyNum"));
        Activity done = run.open(SubmitOrderResultActivity.class, result);
        assertEquals(List.of("提交成功", "提交订单成功！", "订单列表"), AppRun.texts(done.getWindow().getDecorView()));
        AppRun.assertOnScreen(done.findViewById(R.id.btn_go_order_list));
        click(done, R.id.btn_go_order_list);
        Activity orders = run.open(OrderActivity.class, next(done, OrderActivity.class));
        // Matches the list item whose data is the prize order for 雨伞.
        java.util.function.Predicate<Object> claim = o -> o instanceof ActivePrizeDetailOrderInfo && "雨伞".equals(((ActivePrizeDetailOrderInfo) o).prize);
        await("the prize order", () -> OrderRun.listOf(orders.getWindow().getDecorView(), claim) != null);
        ListView rows = OrderRun.listOf(orders.getWindow().getDecorView(), claim);
        View row = AppRun.shownRow(rows, OrderRun.position(rows, claim));
        assertTrue(AppRun.texts(row).containsAll(List.of("活动", "待领取", "营业厅自取", "西站营业厅")));
        AppRun.assertOnScreen(row.findViewById(R.id.layout_detail));
        row.findViewById(R.id.layout_detail).performClick();
        Activity detail = run.open(OrderActivePrizeDetailActivity.class, next(orders, OrderActivePrizeDetailActivity.class));
        await("the prize order's detail", () -> detail.findViewById(R.id.tr_active_order_tang).isShown());
        assertEquals(List.of(List.of("奖品名称", "雨伞"), List.of("领取方式", "营业厅自取"), List.of("领取网点", "西站营业厅")), List.of(
                AppRun.texts(detail.findViewById(R.id.tr_active_price_name)), AppRun.texts(detail.findViewById(R.id.tr_active_get_way)),
                AppRun.texts(detail.findViewById(R.id.tr_active_order_tang))));
        // The other detail table is not shown for this hall-pickup claim.
        assertFalse(detail.findViewById(R.id.tl_active_prize_detail).isShown());
    }

    /** A prize by post: the 收货地址 row's value is wholly on the screen (it sat 2px under its baseline-aligned label, clipped). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a phone
    public void prizeByPostShowsTheAddressRow() {
        // receiveType 2 here, where the hall test uses 1; with it the form shows the 收货地址 row.
        store.put("prizes", "1", map("activeType", "1", "activeId", "AC9", "activityName", "充值有礼", "receiveType", "2",
                "amountFrom", 100, "prizeList", Collections.singletonList(map("id", "PZ9", "prizeName", "水杯"))));
        GetPrizeActivity activity = run.open(GetPrizeActivity.class, intent(GetPrizeActivity.class)
                .putExtra("fromEntrance", true).putExtra("amountFromEntrance", "200").putExtra("typeFromEntrance", "1"));
        await("prizes", () -> "水杯".equals(((TextView) activity.findViewById(R.id.tv_prize)).getText().toString()));
        AppRun.assertOnScreen(activity.findViewById(R.id.tv_get_prize_address));
    }

    /** The photo step refuses a commit without a photo; with the uploaded photo it keeps it on the order and returns. */
    @Test
    public void vehiclePhotoIsUploadedBeforeTheOrderGoesOn() throws Exception {
        // The order row that the upload is stored under; the photo is kept by plate number, which
        // the last assertion reads.
        store.put("orders", "V9001", map("orderNo", "V9001", "gid", "G8", "orderType", "VOLVO_TWORELEASE"));
        // Only the order number and the vehicle's plate are set; the upload screen lists that one
        // vehicle.
        VolvoReActivateOrderInfo order = new Gson().fromJson("{orderNo:'V9001',volvoLabelTwoReleaseInfo:"
                + "{vehicleInfo:{vehicleLicense:{licensePlateNumber:'冀A90001'}}}}", VolvoReActivateOrderInfo.class);
        Activity check = run.open(CheckInstallPosActivity.class, intent(CheckInstallPosActivity.class).putExtra("orderInfo", order));
        click(check, R.id.cip_order_sreach_btn);
        Activity activity = run.open(UploadCarPhotoActivity.class, next(check, UploadCarPhotoActivity.class));

        assertEquals(List.of("上传车辆照片"), AppRun.texts(activity.findViewById(R.id.action_bar)));
        assertEquals("提交", ((TextView) activity.findViewById(R.id.tv_vehicle_commit)).getText().toString());
        // A commit before any photo is chosen is refused with a toast.
        click(activity, R.id.tv_vehicle_commit);
        assertEquals("请上传车辆照片", ShadowToast.getTextOfLatestToast());

        // The vehicle's photo icon opens the menu; its first row picks from the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ApiUrls.PermissionType.STORAGE);
        ListView cars = activity.findViewById(R.id.lv_car_list);
        View photoIcon = AppRun.shownRow(cars, 0).findViewById(R.id.upload_vehicle_item_photo);
        AppRun.assertOnScreen(photoIcon);
        photoIcon.performClick();
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(0).performClick();
        // The gallery pick is started for a result and answered with the file URI of a three-byte
        // temporary file.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("car", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload is asynchronous; the adapter reports every row as selected only once the
        // photo is in.
        await("photo uploaded", () -> ((VehicleImageAdapter) cars.getAdapter()).isAllSelected());

        click(activity, R.id.tv_vehicle_commit);
        await("order goes on", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server kept an image name, starting with IMG, under order V9001 for plate 冀A90001.
        assertTrue(String.valueOf(store.get("vehiclePhotos", "V9001").get("冀A90001")).startsWith("IMG"));
    }

    /** An expired code must be sent again; the bank's code is checked (a wrong one is refused), then the attention step. */
    @Test
    public void beijingBankCodeOpensTheAttentionStep() {
        // The bank's card record, keyed by card number; its mobile ends in 8765, the PhoneBack
        // value the screen is opened with.
        store.put("bjBankCards", "6214008", map("mobileNo", "13900008765", "name", "李四", "identityNo", "130101199001018888"));
        BatchApplyCardOrderInfo order = new Gson().fromJson("{orderNo:'B9002',cardTypeNew:'2',applyCardInfo:{accountHolderInfo:"
                + "{name:'李四',identityCard:{identityNo:'130101199001018888'}},vehicleInfoList:[{vehicleType:'PASSENGER_CAR',"
                + "vehicleLicense:{licensePlateNumber:'冀A90002'}}]}}", BatchApplyCardOrderInfo.class);
        ApplyCardService.setOrderInfo(order);
        VerifyBJSmsCodeActivity activity = run.open(VerifyBJSmsCodeActivity.class, intent(VerifyBJSmsCodeActivity.class)
                .putExtra("response", new Gson().fromJson("{PhoneBack:'8765'}", BJBankFirstValidate.class))
                .putExtra("batchApplyCardOrderInfo", order).putExtra("beiJingCardNo", "6214008").putExtra("flagName", "1"));
        // Lets 121 s of main-looper time pass before any code is sent; the submit that follows
        // must ask for a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        ((EditText) activity.findViewById(R.id.edit_code)).setText("1");
        click(activity, R.id.btn_submit);
        assertEquals("请重新获取验证码", ShadowToast.getTextOfLatestToast());

        // A fresh send; the Store records the code sent to the card's mobile.
        click(activity, R.id.text_status);
        await("sms code", () -> store.smsCode("13900008765") != null);
        String code = store.smsCode("13900008765");
        ((EditText) activity.findViewById(R.id.edit_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(activity, R.id.btn_submit);
        // The refusal arrives asynchronously, so its toast is polled for.
        await("refusal", () -> "验证码错误，请重新输入!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.edit_code)).setText(code);
        click(activity, R.id.btn_submit);
        // The holder owns the vehicle (the bank's answer): both attention pages lead to the install ways.
        Activity step = run.open(BJBankAttentionActivity.class, next(activity, BJBankAttentionActivity.class));
        AppRun.assertTick(step.findViewById(R.id.rb_agreement), AppRun.shownWords(step.findViewById(R.id.group_accept), "我已阅读并同意"),
                step.findViewById(R.id.btn_next));
        // the notice, then the tick (then 下一步, checked above)
        View notice = AppRun.shownWords(step.findViewById(R.id.group_accept), step.getString(R.string.bjbank_attention_notice));
        AppRun.assertAbove(notice, step.findViewById(R.id.rb_agreement));
        // The tick starts off; a click on the whole group_accept row, not on the radio itself,
        // sets it.
        assertFalse(step.findViewById(R.id.rb_agreement).isSelected());
        click(step, R.id.group_accept);
        assertTrue(step.findViewById(R.id.rb_agreement).isSelected());
        AppRun.assertButton((TextView) step.findViewById(R.id.btn_next)); // white words on the green of 下一步
        click(step, R.id.btn_next);
        next(step, ApplyCardInstallWayActivity.class);
        // The second attention page is opened on its own from a bare intent, and leads to the same
        // install-way screen.
        step = run.open(BJBankSuTongAttentionActivity.class, intent(BJBankSuTongAttentionActivity.class));
        click(step, R.id.group_accept);
        AppRun.assertTick(step.findViewById(R.id.rb_agreement), AppRun.shownWords(step.findViewById(R.id.group_accept), "我已阅读并同意"),
                step.findViewById(R.id.btn_next));
        assertTrue(step.findViewById(R.id.rb_agreement).isSelected());
        click(step, R.id.btn_next);
        next(step, ApplyCardInstallWayActivity.class);

        // A holder who is not the owner is sent back to the owner's data.
        step = run.open(BJBankAttentionActivity.class, intent(BJBankAttentionActivity.class).putExtra("flagName", "1"));
        click(step, R.id.group_accept);
        click(step, R.id.btn_next);
        positive();
        assertTrue(next(step, ApplyCardAccountActivity.class).getBooleanExtra("isBJCardRep", false));
    }
}
