/*
 * Checks the road-debt detail screen against orders put in the server store. An unknown order
 * number brings the not-found message. A posted-invoice order shows its deal number, plate,
 * linkman and amount. A pick-up order shows the channel's address in place of the post details.
 * open passes only the order number, so everything shown comes from the lookup.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import static com.ralvano.etc2mobile.mvp.login.view.activity.LoginRegisterTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixvedor.mobile.R;
import com.ralvano.etc2mobile.AppRun;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import stubserver.Reply;

/** Road debt: a toll-arrears order shows its debt, plate and mailing details; an unknown one says so. */
@RunWith(RobolectricTestRunner.class)
public class RoadDebtDetailsActivityTest {

    /**
     * The order number is the only extra; setup runs the screen through create, start and resume
     * before it is returned.
     */
    private static Activity open(String orderNo) {
        return Robolectric.buildActivity(RoadDebtDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoadDebtDetailsActivity.class).putExtra("orderNo", orderNo)).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsTheRoadDebtOrder() {
        ShadowChoreographer.setPaused(true);
        AppRun.signIn("G-P9R", "13800000219");
        // The test expects obtainType 1 to read as 邮寄 and 0, in the later order, as 自取. debtPrice
        // 1250 is expected as 12.50元, so the amount is held in hundredths of a yuan.
        AppRun.server().store().put("orders", "RD-P9", Reply.map("orderNo", "RD-P9", "orderType", "ROAD_DEBT", "createTime", "1700000000000",
                "needInvoice", true, "obtainType", 1, "roadDebt", Reply.map("dealNo", "D-P9", "cardPlateNumber", "冀A00219", "debtPrice", 1250),
                "address", Reply.map("postCode", "050000", "linkman", "周九", "telephoneNo", "13800000219")));

        // RD-NONE is never stored, so its lookup finds nothing and 订单不存在 is expected.
        Activity unknown = open("RD-NONE");
        waitShown("订单不存在");
        unknown.finish();

        Activity screen = open("RD-P9");
        TextView deal = screen.findViewById(R.id.text_deal_no);
        // The fields fill in only once the lookup answers, so the deal number is waited on before
        // the other fields are read.
        AppRun.waitFor("the order", () -> "D-P9".equals(deal.getText().toString()));
        assertEquals("冀A00219", ((TextView) screen.findViewById(R.id.text_car_no)).getText().toString());
        AppRun.assertBar(screen, "订单详情"); // the detail's bar: its name and a way back
        assertEquals("邮寄", ((TextView) screen.findViewById(R.id.text_invoice_type)).getText().toString());
        assertEquals(List.of("联系人", "周九"), AppRun.texts(screen.findViewById(R.id.group_linkman)));
        // For a posted invoice the pickup-address label must be absent from the whole content
        // view.
        assertFalse(AppRun.texts(screen.findViewById(android.R.id.content)).contains("领取地址")); // hidden for post
        assertEquals("12.50元", ((TextView) screen.findViewById(R.id.text_debt_price)).getText().toString());
        screen.finish();

        // picked up: the invoice is collected at the channel's address
        AppRun.server().store().put("orders", "RD-P9S", Reply.map("orderNo", "RD-P9S", "orderType", "ROAD_DEBT", "createTime", "1700000000000",
                "needInvoice", true, "obtainType", 0, "roadDebt", Reply.map("dealNo", "D-P9S", "cardPlateNumber", "冀A00219", "debtPrice", 1250,
                        "roadDebtChannel", Reply.map("name", "石家庄收费站", "address", "石家庄市裕华路9号", "telNo", "031100000219"))));
        Activity pickup = open("RD-P9S");
        // The pickup order names a roadDebtChannel, whose address is expected in the
        // obtain-address row beside its label.
        AppRun.waitFor("the pickup order", () -> "D-P9S".equals(((TextView) pickup.findViewById(R.id.text_deal_no)).getText().toString()));
        assertEquals("自取", ((TextView) pickup.findViewById(R.id.text_invoice_type)).getText().toString());
        assertEquals(List.of("领取地址", "石家庄市裕华路9号"), AppRun.texts(pickup.findViewById(R.id.group_obtain_address)));
        pickup.finish();
    }
}
