package com.ralvano.etc2mobile.mvp.service.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.PayItemInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.special.view.impl.ExSpecialVerifySmsCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Reply;
import stubserver.Store;

/** P8: a first-generation card and its phone, the SMS check, the card's vehicle to swap, on to its licence. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCardIDCheckActivityTest {

    @Test
    public void cardAndSmsCodeLeadToTheVehicles() {
        ShadowChoreographer.setPaused(true);
        AppRun.signIn("G-P8", "13800000208");
        Store store = AppRun.server().store();
        store.put("cards", "P8", Reply.map("gid", "G-P8", "cardNetNo", "1301", "cardNo", "2300000000000208",
                "mobileNo", "13800000208", "userName", "王五", "bindPlateNumber", "冀A00208", "obuNo", "OBU-P8", "plateColor", "1"));
        // the swap order as the order list hands it on
        ExchangeCardOrderInfo order = new ExchangeCardOrderInfo();
        order.payItem = new PayItemInfo();
        order.vehicleInfo = new VehicleInfo();
        Activity check = Robolectric.buildActivity(ExchangeCardIDCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExchangeCardIDCheckActivity.class)
                        .putExtra("ExchangeCardOrderInfo", order)).setup().get();

        type(check, R.id.edit_card_no, "2300000000000208");
        type(check, R.id.edit_phone_number, "13800000208");
        click(check, R.id.btn_next_step);
        waitShown("您输入的低碳畅行卡号无效");

        type(check, R.id.edit_card_no, "13012300000000000208");
        click(check, R.id.btn_next_step);
        Intent[] next = new Intent[1];
        AppRun.waitFor("the SMS step", () -> (next[0] = shadowOf(check).getNextStartedActivity()) != null);
        assertEquals(ExSpecialVerifySmsCodeActivity.class.getName(), next[0].getComponent().getClassName());

        Activity sms = Robolectric.buildActivity(ExSpecialVerifySmsCodeActivity.class, next[0]).setup().get();
        click(sms, R.id.text_status);
        AppRun.waitFor("the SMS code", () -> store.smsCode("13800000208") != null);
        type(sms, R.id.edit_code, store.smsCode("13800000208"));
        click(sms, R.id.btn_submit);
        AppRun.waitFor("the vehicles", () -> (next[0] = shadowOf(sms).getNextStartedActivity()) != null);
        assertEquals(ExchangeCardVehicleActivity.class.getName(), next[0].getComponent().getClassName());

        // the card's vehicle, picked and confirmed, goes on to the licence step
        Activity vehicle = Robolectric.buildActivity(ExchangeCardVehicleActivity.class, next[0]).setup().get();
        RecyclerView rows = vehicle.findViewById(R.id.recyclerView_exchange_card_list);
        AppRun.waitFor("the card's vehicles", () -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        AppRun.waitFor("a vehicle picked", () -> vehicle.findViewById(R.id.btn_next).isEnabled());
        vehicle.findViewById(R.id.btn_next).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor("the licence step", () -> (next[0] = shadowOf(vehicle).getNextStartedActivity()) != null);
        assertEquals(ExchangeCardEditCarInfoActivity.class.getName(), next[0].getComponent().getClassName());
        ExchangeCardOrderInfo chosen = (ExchangeCardOrderInfo) next[0].getSerializableExtra("ExchangeCardOrderInfo");
        assertEquals("冀A00208", chosen.vehicleInfo.vehicleLicense.licensePlateNumber);
        assertEquals(VehicleInfo.VehicleColor.YELLOW, chosen.vehicleInfo.vehicleColor);
        assertEquals("OBU-P8", chosen.obuNo);
        vehicle.finish();
        sms.finish();
        check.finish();
    }
}
