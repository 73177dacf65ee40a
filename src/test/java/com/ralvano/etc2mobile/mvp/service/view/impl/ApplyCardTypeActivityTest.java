package com.ralvano.etc2mobile.mvp.service.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.PromotionInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.special.view.impl.SpecialVerifySmsCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.Reply;

/**
 * The three ways to apply (the own application chosen); an add-on card: the user's card
 * and its phone, the card's status, the token, the SMS step; its verified code, and a new card,
 * each go on to the vehicle step with a new order from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardTypeActivityTest {

    /** The vehicle step that the screen opens, with its order; the server holds the order for the user. */
    private static BatchApplyCardOrderInfo vehicleStep(ApplyCardTypeActivity screen) {
        IntentForResult[] next = new IntentForResult[1];
        AppRun.waitFor("the vehicle step", () -> (next[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        assertEquals(ApplyEditCarInfoActivity.class.getName(), next[0].intent.getComponent().getClassName());
        BatchApplyCardOrderInfo order = (BatchApplyCardOrderInfo) next[0].intent.getSerializableExtra("batchApplyCardOrderInfo");
        assertEquals("G-P2", AppRun.server().store().get("applyOrders", order.orderNo).get("gid"));
        return order;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void addOnCardReachesTheSmsStep() {
        ShadowChoreographer.setPaused(true);
        AppRun.signIn("G-P2", "13800000202");
        AppRun.server().store().put("cards", "P2", Reply.map("gid", "G-P2", "cardNetNo", "1301", "cardNo", "2300000000000202",
                "accountNo", "A-P2", "mobileNo", "13800000202", "userName", "李四", "bindPlateNumber", "冀A00202"));
        // the ways to apply, as WebViewActivity opens them: nothing chosen, no next step
        ApplyCardActivity ways = Robolectric.buildActivity(ApplyCardActivity.class).setup().get();
        AppRun.assertBar(ways, "办理方式");
        ListView list = ways.findViewById(R.id.new_car_mlv);
        assertEquals(3, list.getAdapter().getCount());
        assertFalse(ways.findViewById(R.id.new_car_next_step).isEnabled());
        AppRun.waitFor("the three rows", () -> list.getChildCount() == 3);
        View own = list.getChildAt(0).findViewById(R.id.llv);
        AppRun.assertOnScreen(own);
        assertEquals("速通卡自助办理", ((TextView) own.findViewById(R.id.tv_sutong)).getText().toString());
        own.performClick();
        AppRun.assertOnScreen(ways.findViewById(R.id.new_car_next_step));
        click(ways, R.id.new_car_next_step);
        Intent typeStep = shadowOf(ways).getNextStartedActivityForResult().intent;
        assertEquals(ApplyCardTypeActivity.class.getName(), typeStep.getComponent().getClassName());
        ActivityController<ApplyCardTypeActivity> controller = Robolectric.buildActivity(ApplyCardTypeActivity.class, typeStep).setup();
        ApplyCardTypeActivity screen = controller.get();
        EditText card = screen.findViewById(R.id.et_alreay_apply_card);
        EditText phone = screen.findViewById(R.id.et_phone_number);

        click(screen, R.id.rg_add_card);
        AppRun.waitFor("the card and its phone", () -> "13800000202".equals(phone.getText().toString()));
        assertEquals("13012300000000000202", card.getText().toString());

        // a missing phone number leaves the next step grey; the number typed again enables it
        phone.setText("");
        assertFalse(screen.findViewById(R.id.new_car_next_step).isEnabled());

        phone.setText("13800000202");
        assertTrue(screen.findViewById(R.id.new_car_next_step).isEnabled());
        click(screen, R.id.new_car_next_step);
        IntentForResult[] sms = new IntentForResult[1];
        AppRun.waitFor("the SMS step", () -> (sms[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        assertEquals(SpecialVerifySmsCodeActivity.class.getName(), sms[0].intent.getComponent().getClassName());
        assertEquals("13800000202", sms[0].intent.getStringExtra("mobileNo"));
        shadowOf(screen).receiveResult(sms[0].intent, Activity.RESULT_OK, new Intent().putExtra("messagetokenId", "MT-P2"));
        BatchApplyCardOrderInfo addOn = vehicleStep(screen);

        // a new card
        click(screen, R.id.rg_new_account);
        click(screen, R.id.new_car_next_step);
        assertNotEquals(addOn.orderNo, vehicleStep(screen).orderNo);
        controller.pause().stop().destroy();

        // the ways' back arrow, on the screen, closes them
        View back = ways.findViewById(R.id.left_image);
        AppRun.assertOnScreen(back);
        back.performClick();
        assertTrue(ways.isFinishing());
    }

    /** Products screen: the own application opens the type step; one under maintenance takes no tap. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void productsScreenOpensTheOwnApplication() {
        ShadowChoreographer.setPaused(true);
        AppRun.signIn("G-P2N", "13800000222");
        NewApplyCardActivity screen = Robolectric.buildActivity(NewApplyCardActivity.class).setup().get();
        AppRun.assertBar(screen, "在线办理");
        RecyclerView types = screen.findViewById(R.id.recyclerView_apply_card_list);
        AppRun.waitFor("the ways to apply", () -> types.getChildCount() == 3);
        assertEquals("华夏银行", ((TextView) types.getChildAt(2).findViewById(R.id.tv_st_title)).getText().toString());

        AppRun.assertOnScreen(types.getChildAt(2));
        types.getChildAt(2).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        AppRun.assertOnScreen(types.getChildAt(0));
        types.getChildAt(0).performClick();
        assertEquals(ApplyCardTypeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.finish();
    }

    /**
     * The older apply steps show their bar (name and back arrow): the holder form and the vehicle list, which
     * no screen opens (started by their intents), a promotion's details from the promotion list, the enterprise holder's
     * papers with the order the vehicle step caches. Ten vehicles leave the list's 下一步 on the screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void olderApplyStepsShowTheirBar() throws Exception {
        ShadowChoreographer.setPaused(true);
        AppRun.signIn("G-P2B", "13800000223");
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does
        }
        Activity holder = Robolectric.buildActivity(ApplyCardInfoActivity.class).setup().get();
        AppRun.assertBar(holder, "填写开户人信息");
        AppRun.assertOnScreen(holder.findViewById(R.id.edit_email)); // the last of nine fields, scrolled to above 下一步

        BatchApplyCardOrderInfo order = ApplyCardService.createNewOrder("AC-P2B", "2026-01-01 10:00:00");
        order.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        order.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner = "示例物流公司";
        for (int i = 0; i < 10; i++) {
            order.applyCardInfo.vehicleInfoList.add(order.applyCardInfo.vehicleInfo); // a fleet's ten vehicles
        }
        ApplyCardService.setOrderInfo(order);
        Activity cars = Robolectric.buildActivity(ApplyCardListActivity.class,
                ApplyCardListActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), order)).setup().get();
        AppRun.assertBar(cars, "填写车辆信息");
        View next = cars.findViewById(R.id.btn_next_step); // below the rows, at a button's full height
        AppRun.assertOnScreen(next);
        assertTrue(next.getHeight() >= 48 * next.getResources().getDisplayMetrics().density);
        Activity papers = Robolectric.buildActivity(ApplyCardAccount2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApplyCardAccount2Activity.class).putExtra("batchApplyCardOrderInfo", order))
                .setup().get();
        AppRun.assertBar(papers, "填写开户人信息");
        // the company's licence, picked from the gallery, is seen in its preview
        ApplyCardAccountActivityTest.pickPhoto(papers, R.id.rlayout_uploadimage_group, "p2b.jpg");
        AppRun.assertPhotoShown(papers.findViewById(R.id.iv_uploadimage_group));

        PromotionInfo promotion = new PromotionInfo();
        promotion.name = "首充优惠";
        promotion.describe = "首次充值满100元赠10元";
        promotion.leastAmount = 10000;
        promotion.validOfBeginTime = "1767225600000";
        promotion.validOfEndTime = "1798761600000";
        ArrayList<PromotionInfo> promotions = new ArrayList<>(List.of(promotion));
        Activity list = Robolectric.buildActivity(ApplyCardPromotionActivity.class,
                ApplyCardPromotionActivity.newIntent(RuntimeEnvironment.getApplication(), order, promotions)).setup().get();
        ListView rows = list.findViewById(R.id.list_view);
        View row = AppRun.shownRow(rows, 0);
        AppRun.assertOnScreen(row);
        rows.performItemClick(row, 0, 0);
        Activity details = Robolectric.buildActivity(ApplyCardPromotionDetailsActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        AppRun.assertBar(details, "优惠活动");
        assertEquals("首充优惠", ((TextView) details.findViewById(R.id.text_title)).getText().toString());
    }

    /** Older vehicle step: a locally saved order's type row opens the type sheet, and the type picked is shown. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void olderVehicleStepPicksTheType() {
        AppRun.signIn("G-P3V", "13800000243");
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does
        }
        BatchApplyCardOrderInfo order = ApplyCardService.createNewOrder("AC-P3V", "2026-01-01 10:00:00");
        order.applyCardInfo.vehicleInfoList.add(order.applyCardInfo.vehicleInfo);
        Activity vehicle = Robolectric.buildActivity(ApplyCardVehicleActivity.class,
                ApplyCardVehicleActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), order)).setup().get();
        click(vehicle, R.id.car_type);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("the type sheet", sheet != null && sheet.isShowing());
        View truck = sheet.getWindow().getDecorView().getTouchables().stream()
                .filter(row -> AppRun.texts(row).contains("货车")).findFirst().get();
        truck.performClick();
        assertEquals("货车", ((TextView) vehicle.findViewById(R.id.text_car_type)).getText().toString());
    }

    /** The vehicle list takes its car's type, not the one a truck's order left, and shows the car the editor changed. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void vehicleListFollowsItsOrderAndTheEditor() {
        AppRun.signIn("G-P3L", "13800000233");
        com.ralvano.etc2mobile.util.PreferenceUtil.putInt(RuntimeEnvironment.getApplication(), "carType", 1); // a truck's order opened before
        BatchApplyCardOrderInfo order = ApplyCardService.createNewOrder("AC-P3L", "2026-01-01 10:00:00");
        order.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        order.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber = "冀A00233";
        order.applyCardInfo.vehicleInfoList.add(order.applyCardInfo.vehicleInfo);
        ApplyCardService.setOrderInfo(order);
        ActivityController<ApplyCardListActivity> controller = Robolectric.buildActivity(ApplyCardListActivity.class,
                ApplyCardListActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), order)).setup();
        assertEquals(VehicleInfo.VehicleType.PASSENGER_CAR, order.applyCardInfo.vehicleInfo.vehicleType);

        // the editor caches its own copy of the order with the plate changed, then the list comes back
        BatchApplyCardOrderInfo edited = ApplyCardService.createNewOrder("AC-P3L", "2026-01-01 10:00:00");
        edited.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        edited.applyCardInfo.vehicleInfo.vehicleLicense.licensePlateNumber = "冀A00234";
        edited.applyCardInfo.vehicleInfoList.add(edited.applyCardInfo.vehicleInfo);
        controller.pause().stop();
        ApplyCardService.setOrderInfo(edited);
        controller.restart().start().resume();
        ListView cars = controller.get().findViewById(R.id.lv_car_list);
        assertEquals("冀A00234", ((TextView) AppRun.shownRow(cars, 0).findViewById(R.id.tv_car_plate)).getText().toString());
    }
}
