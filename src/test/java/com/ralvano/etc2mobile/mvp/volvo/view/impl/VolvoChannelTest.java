package com.ralvano.etc2mobile.mvp.volvo.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.click;
import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;
import com.ralvano.etc2mobile.data.entity.ApplyCardConfigInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.IdentityCardInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VolvoChangeCardOrderInfo;
import com.ralvano.etc2mobile.mvp.chinamobile.view.impl.ChinaMobileEditCarActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.mvp.service.model.ApplyCardService;
import com.ralvano.etc2mobile.mvp.volvo.adapter.NewApplyCardSelChannelAdapter;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.http.ResponseObjectCallback;

import stubserver.Reply;
import stubserver.Store;


/** C15: the Volvo / China Mobile channels: apply (channel, user type, terms, a new order, the vehicle step) and change a card. */
@RunWith(RobolectricTestRunner.class)
public class VolvoChannelTest {

    /** The terms screen of a channel, as the channel list and the user-type screen open it for a personal holder. */
    private static Activity terms(String channelOrder) {
        Activity channels = Robolectric.buildActivity(VolvoApplyCardSelectChannelActivity.class).setup().get();
        RecyclerView list = channels.findViewById(R.id.recyclerView_apply_card_sel_list);
        NewApplyCardSelChannelAdapter adapter = (NewApplyCardSelChannelAdapter) list.getAdapter();
        AppRun.waitFor("the channels", () -> adapter.getItemCount() >= 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(adapter.getItemCount(), list.getChildCount());
        for (int c = 0; c < list.getChildCount(); c++) {
            View row = list.getChildAt(c);
            if (channelOrder.equals(adapter.getData().get(list.getChildAdapterPosition(row)).getChannelOrder())) {
                row.performClick();
            }
        }
        Activity userType = Robolectric.buildActivity(VolvoUserTypeActivity.class, shadowOf(channels).getNextStartedActivity())
                .setup().get();
        click(userType, R.id.volvo_user_type_personal);
        return Robolectric.buildActivity(VolvoApplyCardAttentionActivity.class, shadowOf(userType).getNextStartedActivity())
                .setup().get();
    }

    private static Intent nextScreen(Activity from) {
        Intent[] next = new Intent[1];
        AppRun.waitFor("the vehicle step", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void opensTheVehicleStepOfItsChannel() {
        ShadowChoreographer.setPaused(true);
        AppRun.signIn("G-C15", "13800000015");
        Store store = AppRun.server().store();
        store.put("volvoChannels", "1", Reply.map("channelOrder", "1", "channelName", "移动智能终端", "status", "1"));
        store.put("volvoChannels", "2", Reply.map("channelOrder", "2", "channelName", "行车记录仪", "status", "1"));
        Activity dashcam = terms("2");
        assertFalse(dashcam.findViewById(R.id.btn_next).isEnabled()); // until the terms are accepted
        click(dashcam, R.id.group_accept);
        click(dashcam, R.id.btn_next);
        assertEquals(VolvoEditCarActivity.class.getName(), nextScreen(dashcam).getComponent().getClassName());
        BatchApplyCardOrderInfo order = OrderInfoCache.getOrderInfo();
        assertEquals("5", order.cardTypeNew);

        // a China Mobile terminal (channel 14): the shop hint first, then its own vehicle step
        Activity terminal = terms("1");
        click(terminal, R.id.group_accept);
        click(terminal, R.id.btn_next);
        AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = hint.getButton(which);
            if (button != null && "继续".contentEquals(button.getText())) {
                button.performClick();
            }
        }
        assertEquals(ChinaMobileEditCarActivity.class.getName(), nextScreen(terminal).getComponent().getClassName());
        assertEquals("14", OrderInfoCache.getOrderInfo().channelType);
    }

    @Test
    public void changeCardChecksThePlate() {
        ShadowChoreographer.setPaused(true);
        VolvoChangeCardOrderInfo order = new VolvoChangeCardOrderInfo();
        order.orderNo = "VCC-15";
        order.vehicleColor = VehicleInfo.VehicleColor.BLUE;
        Activity edit = Robolectric.buildActivity(VolvoChangeCardEditCarInfoActivity.class,
                VolvoChangeCardEditCarInfoActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), order)).setup().get();
        type(edit, R.id.edit_car_no, "冀AD00015");
        click(edit, R.id.next);
        assertEquals("车牌颜色和车牌号不符！", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edit_car_no, "冀A00015");
        click(edit, R.id.next);
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(VolvoChangeCardAccountActivity.class.getName(), next.getComponent().getClassName());
        VolvoChangeCardOrderInfo carried = (VolvoChangeCardOrderInfo) next.getSerializableExtra("volvoChangeCardOrderInfo");
        assertEquals("冀A00015", carried.licensePlateNumber);

        // the holder step: the apply configuration is loaded, the ID card's sides were taken on an earlier visit (the
        // capture needs a picture the host's camera does not give); a wrong ID number is refused, then the order goes in
        AppRun.signIn("G-C15C", "13800000151");
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication()); // as AppInitializer does once the terms are accepted
        }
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
        carried.identityCard = new IdentityCardInfo();
        carried.identityCard.identityCardSideA = "IMG-15A";
        carried.identityCard.identityCardSideB = "IMG-15B";
        Activity holder = Robolectric.buildActivity(VolvoChangeCardAccountActivity.class,
                new Intent(next).putExtra("volvoChangeCardOrderInfo", carried)).setup().get();
        type(holder, R.id.et_user_user, "吴九");
        type(holder, R.id.et_user_idcode, "130102199003071234");
        AppRun.settle(600); // past the screen's own fast-click guard (half a second of wall time)
        click(holder, R.id.next);
        assertEquals("身份证号码填写有误，请重新填写！", ShadowToast.getTextOfLatestToast());
        type(holder, R.id.et_user_idcode, "130102199003071233");
        AppRun.settle(600);
        click(holder, R.id.next);
        assertEquals(VolvoSubmitSuccessActivity.class.getName(), nextScreen(holder).getComponent().getClassName());
        Map<String, Object> stored = AppRun.server().store().get("orders", "VCC-15");
        assertEquals("吴九", stored.get("name"));
        assertEquals("130102199003071233", ((Map<?, ?>) stored.get("identityCard")).get("identityNo"));
        AppRun.settle(600); // the fast-click guard is static: the next test's first tap must not fall within it
    }
}
