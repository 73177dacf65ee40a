/*
 * Covers four steps of changing an account's vehicle. Each builds its order in code and opens its
 * screen directly. The edit screen refuses an owner who is not the holder, then sends a plate
 * check that moves the order to audit. The install-way screen needs a way and an address before it
 * creates a payment order. The personal holder screen reads an uploaded ID card, checks the name
 * against the number and submits. A company holder keeps its saved invoice title. The ID-card
 * switches one test turns on are turned off in its finally block.
 */
package com.ralvano.etc2mobile.mvp.special.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.CarMsgChangeInstallWayConfigInfo;
import com.ralvano.etc2mobile.data.entity.CarMsgInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.data.entity.VolvoChangeCarMsgOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateConfigInfo;
import com.ralvano.etc2mobile.mvp.special.model.CarMsgChangeApi;
import com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.model.ChangeCarMsgModel;
import com.ralvano.etc2mobile.mvp.volvo.changeCarMsg.view.impl.ChangeCarMsgPersonalAccountActivity;

import org.apache.http.Header;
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
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import app.http.ResponseObjectCallback;
import app.util.SharedPrefsUtils;
import stubserver.Reply;
import stubserver.Store;

/**
 * Change the vehicle of an account: the edited vehicle (owner, plate) and, once approved, the install way;
 * the holder step of a Volvo plate-info change (ID card recognised, name and number checked).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CarMsgChangeTest {

    @Before
    public void signIn() {
        ShadowChoreographer.setPaused(true);
        // hasBeenInitialized guards the call, so tests after the first do not initialise Fresco
        // again.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does once the terms are accepted
        }
        AppRun.signIn("G-C9", "13800000009");
    }

    @Test
    public void submitsTheVehicleChange() {
        // The order's holder name differs from the licence owner set below, which the first press
        // of next must refuse.
        CarMsgInfo order = new CarMsgInfo();
        order.orderNo = "VC-9";
        order.orderType = OrderType.VEHICLE_CHANGE;
        order.name = "赵六";
        order.vehicleInfo = new VehicleInfo();
        order.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
        order.vehicleInfo.vehicleImage = "IMG-9";
        order.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
        order.vehicleInfo.vehicleLicense.licensePlateNumber = "冀A00009";
        order.vehicleInfo.vehicleLicense.vehicleLicenseSideA = "IMG-9A";
        order.vehicleInfo.vehicleLicense.vehicleLicenseSideB = "IMG-9B";
        order.vehicleInfo.vehicleLicense.vehicleOwner = "孙七";
        // createIntent puts the order into the intent the screen reads during setup.
        Activity screen = Robolectric.buildActivity(CarMsgChangeEditCarInfoActivity.class,
                CarMsgChangeEditCarInfoActivity.createIntent(RuntimeEnvironment.getApplication(), order)).setup().get();
        AppRun.closeShade();
        // The screen's configuration arrives after it opens, so the rows are read only once
        // CarMsgChangeApi holds it.
        AppRun.waitFor("the configuration", () -> CarMsgChangeApi.getConfigInfo() != null);
        assertEquals(List.of("填写车辆信息"), AppRun.texts(screen.findViewById(R.id.action_bar)));
        View swatch = screen.findViewById(R.id.iv_silence_color); // the plate colour's swatch and name in its row, after its label
        AppRun.assertOnScreen(swatch);
        assertEquals(screen.findViewById(R.id.car_color), swatch.getParent());
        assertEquals(List.of("车牌颜色", "蓝色"), AppRun.texts(screen.findViewById(R.id.car_color)));
        assertEquals(List.of("车牌号码", "冀A00009"), AppRun.texts((View) screen.findViewById(R.id.edit_car_no).getParent())); // plate and owner beside their labels
        assertEquals(List.of("车辆所有人", "孙七"), AppRun.texts((View) screen.findViewById(R.id.edit_car_user).getParent()));
        // Each licence tile offers the same three choices. The sheet is dismissed without
        // choosing, so the order's licence images stay.
        for (int tile : new int[]{R.id.rlayout_uploadimage_cardpositive, R.id.rlayout_uploadimage_cardreverse}) {
            AppRun.assertOnScreen(screen.findViewById(tile)); // the licence tiles, scrolled to
            click(screen, tile);
            assertEquals(List.of("更换照片", "重新拍摄", "取消"), AppRun.texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.content)));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The reverse side's view must show the IMG-9B image the order already holds.
        AppRun.assertPhotoShown(screen.findViewById(R.id.iv_uploadimage_photoreverse)); // the licence the order holds, seen

        AppRun.assertOnScreen(screen.findViewById(R.id.next));
        click(screen, R.id.next);
        // Owner 孙七 against holder 赵六 gives the toast, and no screen is started.
        assertEquals("变更车辆所有人须与原开户人一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, R.id.edit_car_user, "赵六");
        // The plate is typed with a lower-case letter but is expected in the stored check result
        // as 冀A00019, so it is upper-cased before it is sent.
        type(screen, R.id.edit_car_no, "冀a00019");
        AppRun.assertOnScreen(screen.findViewById(R.id.next));
        click(screen, R.id.next);
        // The one-slot array lets the lambda keep the started intent, since getNextStartedActivity
        // removes it on read.
        Intent[] next = new Intent[1];
        AppRun.waitFor("the result screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(CarMsgChangeResultActivity.class.getName(), next[0].getComponent().getClassName());
        // Submission moves stored order VC-9 to VEHICLE_MESSAGE_CHANGE_TO_AUDIT and records the
        // upper-cased plate in plateCheckResult.
        Map<String, Object> stored = AppRun.server().store().get("orders", "VC-9");
        assertEquals("VEHICLE_MESSAGE_CHANGE_TO_AUDIT", stored.get("orderStatus"));
        assertEquals("冀A00019", ((Map<?, ?>) stored.get("plateCheckResult")).get("plateNumber"));
        // the result screen says the change is sent, and offers only what it handles
        Activity result = Robolectric.buildActivity(CarMsgChangeResultActivity.class, next[0]).setup().get();
        // The whole decor view, read in layout order, holds only the title, the status and the two
        // buttons.
        assertEquals(List.of("支付结果", "提交成功", "查看订单", "返回首页"), AppRun.texts(result.getWindow().getDecorView()));
        // the order's vehicle details (nothing starts them: by their intent) show each value beside its word
        order.cardNo = "13012200000009";
        // The detail screen reads the order from the CarMsgOrderInfo extra; cardNo is set first so
        // the card row has a value.
        Activity detail = Robolectric.buildActivity(CarMsgChangeDetailyActivity.class, new Intent().putExtra("CarMsgOrderInfo", order)).setup().get();
        assertEquals(List.of("卡号", "13012200000009"), AppRun.texts((ViewGroup) detail.findViewById(R.id.tv_carmsg_card_no).getParent()));
    }

    @Test
    public void paysTheHomeServiceOfAnApprovedChange() {
        // The one-slot array takes the loaded configuration out of the anonymous callback, whose
        // captured locals must be effectively final.
        CarMsgChangeInstallWayConfigInfo[] config = new CarMsgChangeInstallWayConfigInfo[1];
        // the order list's step: the install ways are loaded before the screen opens
        CarMsgChangeApi.getInstallWay(RuntimeEnvironment.getApplication(), VehicleInfo.VehicleType.PASSENGER_CAR,
                new ResponseObjectCallback<CarMsgChangeInstallWayConfigInfo>(CarMsgChangeInstallWayConfigInfo.class) {
                    // Failure is ignored, so a failed load shows only as the wait below never
                    // being met.
                    @Override
                    public void onFailure(int status, Header[] headers, byte[] body, Throwable e) {
                    }

                    @Override
                    public void handleResponse(int status, Header[] headers, ErrorInfo error, CarMsgChangeInstallWayConfigInfo info) {
                        config[0] = info;
                    }
                });
        AppRun.waitFor("the install ways", () -> config[0] != null);
        CarMsgInfo order = new CarMsgInfo();
        order.orderNo = "VC-9W";
        order.orderType = OrderType.VEHICLE_CHANGE;
        // The order is marked approved, the state in which the install-way screen is reached.
        order.orderStatus = OrderStatus.VEHICLE_MESSAGE_CHANGE_APPROVED;
        Activity screen = Robolectric.buildActivity(CarMsgChangeInstallWayActivity.class,
                CarMsgChangeInstallWayActivity.newIntent(RuntimeEnvironment.getApplication(), config[0], order)).setup().get();
        // Next checks the way first and then the address, with a toast for each one missing.
        click(screen, R.id.btn_next);
        assertEquals("请选择办理方式", ShadowToast.getTextOfLatestToast());

        // The way dialog's options are reached by position; the second is taken as home service.
        click(screen, R.id.group_install_way);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick(); // 上门服务
        click(screen, R.id.btn_next);
        assertEquals("请选择收件地址", ShadowToast.getTextOfLatestToast());

        // The address row starts a picker for a result. The test answers that request with
        // RESULT_OK and a PostAddressInfo under addressInfo, and the picker is never opened.
        click(screen, R.id.group_address);
        PostAddressInfo address = new PostAddressInfo();
        address.province = "河北省";
        address.linkman = "赵六";
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("addressInfo", address));
        click(screen, R.id.btn_next);
        // With both chosen, next creates a payment order under VC-9W and moves the order to
        // TO_PAY; the amount is stored as the string 5000.
        AppRun.waitFor("the payment order", () -> AppRun.server().store().get("payOrders", "VC-9W") != null);
        assertEquals("TO_PAY", AppRun.server().store().get("orders", "VC-9W").get("orderStatus"));
        assertEquals("5000", AppRun.server().store().get("payOrders", "VC-9W").get("orderAmt"));
    }

    @Test
    public void checksTheHolderOfAVolvoPlateInfoChange() throws Exception {
        // The first person shares the signed-in gid and is the one the uploaded card should be
        // read as; the second only supplies a number that does not belong to the first name.
        Store store = AppRun.server().store();
        store.put("persons", "130102197002021235", Reply.map("identityCardNo", "130102197002021235", "name", "钱十",
                "gid", "G-C9", "address", "石家庄市桥西区9号"));
        store.put("persons", "130102198505052345", Reply.map("identityCardNo", "130102198505052345", "name", "周九"));
        // Both ID-card switches are on only for this test; the finally block turns them off again
        // so later tests do not see them.
        store.setSetting("identityCardRecognition", true);
        store.setSetting("identityCardCheck", true);
        try {
            // the order list's step: the switches are loaded before the holder screen opens
            boolean[] loaded = new boolean[1];
            // The switches reach the holder screen through the model's loaded configuration, so
            // they are loaded and waited for before it opens.
            ChangeCarMsgModel.initConfigInfo(RuntimeEnvironment.getApplication(), new ResponseObjectCallback<VolvoReActivateConfigInfo>(VolvoReActivateConfigInfo.class) {
                @Override
                public void onFailure(int status, Header[] headers, byte[] body, Throwable e) {
                }

                @Override
                public void handleResponse(int status, Header[] headers, ErrorInfo error, VolvoReActivateConfigInfo info) {
                    loaded[0] = true;
                }
            });
            AppRun.waitFor("the change's switches", () -> loaded[0]);
            // the order as the vehicle step leaves it
            VolvoChangeCarMsgOrderInfo order = ChangeCarMsgModel.createChangeCarMsgOrder("PC-9", "2026-01-01 10:00:00", "3");
            order.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
            order.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner = "钱十";
            order.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType = VehicleLicenseInfo.OwnerType.PERSONAL;
            // The single vehicle is also put into vehicleInfoList.
            order.applyCardInfo.vehicleInfoList.add(order.applyCardInfo.vehicleInfo);
            order.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType.PERSONAL;
            order.applyCardInfo.accountHolderInfo.mobileNo = "13800000009";
            ChangeCarMsgModel.setOrderInfo(order);
            // accountHolderType 0 in shared preferences goes with the personal holder here; the
            // company test writes 1.
            SharedPrefsUtils.putInt(RuntimeEnvironment.getApplication(), "accountHolderType", 0);
            Activity screen = Robolectric.buildActivity(ChangeCarMsgPersonalAccountActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ChangeCarMsgPersonalAccountActivity.class)).setup().get();
            AppRun.closeShade();

            // the ID card's front, picked and uploaded, is recognised and taken into the form
            pickPhoto(screen, R.id.rlayout_uploadimage_cardpositive, "c9a.jpg");
            // After the front uploads, a dialog with button_p is expected; pressing it takes the
            // recognised card details into the form.
            AppRun.waitFor("the recognised ID card", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.button_p) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.button_p).performClick();
            // The back side is picked the same way, and next is expected to enable only once both
            // sides are uploaded.
            pickPhoto(screen, R.id.rlayout_uploadimage_cardreverse, "c9b.jpg");
            AppRun.assertPhotoShown(screen.findViewById(R.id.iv_uploadimage_cardreverse));
            AppRun.waitFor("both sides uploaded", () -> screen.findViewById(R.id.next).isEnabled());
            // The recognised number is the one registered with the signed-in gid.
            assertEquals("130102197002021235", ((EditText) screen.findViewById(R.id.et_user_idcode)).getText().toString());

            // another person's number: the register refuses the name with it
            type(screen, R.id.et_user_idcode, "130102198505052345");
            AppRun.assertOnScreen(screen.findViewById(R.id.next));
            // The second person's number is paired with the recognised name, so the check refuses
            // the pair.
            click(screen, R.id.next);
            waitShown("姓名与身份证号码不一致，请核实后重新填写！");

            // With the recognised number back, submission stores PC-9 in audit with that number
            // under applyCardInfo.accountHolderInfo.identityCard.identityNo.
            type(screen, R.id.et_user_idcode, "130102197002021235");
            click(screen, R.id.next);
            AppRun.waitFor("the submitted change", () -> store.get("orders", "PC-9") != null);
            AppRun.waitFor("its answer (else it lands in a later test)", () -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .contains("变更申请已提交，请在订单中查看办理进度。"));
            assertEquals("VEHICLE_MESSAGE_CHANGE_TO_AUDIT", store.get("orders", "PC-9").get("orderStatus"));
            assertEquals("130102197002021235", ((Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) store.get("orders", "PC-9").get("applyCardInfo"))
                    .get("accountHolderInfo")).get("identityCard")).get("identityNo"));
            screen.finish();
        } finally {
            store.setSetting("identityCardRecognition", false);
            store.setSetting("identityCardCheck", false);
        }
    }

    @Test
    public void aCompanyKeepsItsSavedInvoiceTitle() {
        // A company order: both the owner type and the holder type are ENTERPRISE, and the holder
        // already has an invoice title.
        VolvoChangeCarMsgOrderInfo order = ChangeCarMsgModel.createChangeCarMsgOrder("PC-9E", "2026-01-01 10:00:00", "3");
        order.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        order.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwner = "河北九号物流有限公司";
        order.applyCardInfo.vehicleInfo.vehicleLicense.vehicleOwnerType = VehicleLicenseInfo.OwnerType.ENTERPRISE;
        order.applyCardInfo.vehicleInfoList.add(order.applyCardInfo.vehicleInfo);
        order.applyCardInfo.accountHolderInfo.type = AccountHolderInfo.AccountHolderType.ENTERPRISE;
        order.applyCardInfo.accountHolderInfo.invoiceTitle = "河北九号物流有限公司石家庄分公司"; // typed on the first pass
        order.applyCardInfo.accountHolderInfo.mobileNo = "13800000009";
        ChangeCarMsgModel.setOrderInfo(order);
        // accountHolderType 1 goes with the company holder, whose invoice field must show the
        // title the order already holds.
        SharedPrefsUtils.putInt(RuntimeEnvironment.getApplication(), "accountHolderType", 1);
        Activity screen = Robolectric.buildActivity(ChangeCarMsgPersonalAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeCarMsgPersonalAccountActivity.class)).setup().get();
        assertEquals("河北九号物流有限公司石家庄分公司", ((EditText) screen.findViewById(R.id.et_user_invoice)).getText().toString());
        screen.finish();
    }

    /** Picks a photo from the gallery ("照片" in the screen's sheet) for the side behind the view. */
    private static void pickPhoto(Activity screen, int side, String name) throws Exception {
        // The side's view must be on screen before it is tapped; its sheet opens as the latest
        // dialog, and its first option (the first child of the content's first child) is the
        // gallery choice.
        AppRun.assertOnScreen(screen.findViewById(side));
        click(screen, side);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        // A small file in the app's external Pictures directory answers the picker's request with
        // RESULT_OK and its file URI.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), name);
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6});
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(f)));
    }
}
