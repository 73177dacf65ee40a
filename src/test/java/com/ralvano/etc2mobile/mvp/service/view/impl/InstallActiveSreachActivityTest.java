package com.ralvano.etc2mobile.mvp.service.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.module.orderissue.CheckInstallPosActivity;
import com.ralvano.etc2mobile.module.orderissue.UploadCarPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.Reply;

/** P9: find the install order by plate and phone, then go on to its install step and the vehicle photos. */
@RunWith(RobolectricTestRunner.class)
public class InstallActiveSreachActivityTest {

    @Test
    public void findsTheOrderAndGoesOnToActivate() {
        ShadowChoreographer.setPaused(true);
        AppRun.signIn("G-P9", "13800000209");
        AppRun.server().store().put("installOrders", "IA-P9", Reply.map("orderNo", "IA-P9", "vehPlateNo", "冀A00209",
                "vehPlateNumber", "冀A00209", "vehPlateColor", 0, "mobileNo", "13800000209", "recordTime", "1700000000000"));
        Activity search = Robolectric.buildActivity(InstallActiveSreachActivity.class).setup().get();
        assertEquals(java.util.List.of("请输入车牌号", "请输入办理时预留的手机号"), AppRun.words(search, R.id.ias_et_license_num, R.id.ias_et_phone_num));

        type(search, R.id.ias_et_license_num, "冀A0209");
        type(search, R.id.ias_et_phone_num, "13800000209");
        click(search, R.id.ias_order_sreach_btn);
        waitShown("车牌号格式不正确");
        // a phone number with no order of this plate finds nothing
        type(search, R.id.ias_et_license_num, "冀A00209");
        type(search, R.id.ias_et_phone_num, "13900000209");
        click(search, R.id.ias_order_sreach_btn);
        waitShown("未查询到订单");

        type(search, R.id.ias_et_phone_num, "13800000209");
        click(search, R.id.ias_order_sreach_btn);
        Intent[] next = new Intent[1];
        AppRun.waitFor("the order", () -> (next[0] = shadowOf(search).getNextStartedActivity()) != null);
        Activity detail = Robolectric.buildActivity(InstallActiveOrderDetailActivity.class, next[0]).setup().get();
        assertEquals("IA-P9", ((TextView) detail.findViewById(R.id.iaod_et_order_num)).getText().toString());
        assertEquals("冀A00209", ((TextView) detail.findViewById(R.id.iaod_et_license_num)).getText().toString());

        click(detail, R.id.iaod_order_next);
        Intent install = shadowOf(detail).getNextStartedActivity();
        assertEquals(CheckInstallPosActivity.class.getName(), install.getComponent().getClassName());
        // the install step opens and its button goes on to the vehicle photos
        Activity check = Robolectric.buildActivity(CheckInstallPosActivity.class, install).setup().get();
        click(check, R.id.cip_order_sreach_btn);
        assertEquals(UploadCarPhotoActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        check.finish();
        detail.finish();
        search.finish();
    }
}
