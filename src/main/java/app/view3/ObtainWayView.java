/*
 * Callbacks for choosing how an item is obtained: they show an address, business halls, the list
 * of obtain ways, or a single way.
 */
package app.view3;

import com.ralvano.etc2mobile.data.entity.BusinessHall;
import com.ralvano.etc2mobile.data.entity.EventOrderInfo;
import com.ralvano.etc2mobile.data.entity.PostAddressInfo;

import java.util.ArrayList;

import app.ui.base.BaseView;

public interface ObtainWayView extends BaseView {
    void showObtainAddress(PostAddressInfo selectedAddress);

    void showBusinessHalls(ArrayList<BusinessHall> businessHalls);

    void showObtainWays(ArrayList<EventOrderInfo.ObtainWay> obtainWays);

    /**
     * Takes one way, as opposed to the full list passed to showObtainWays.
     */
    void showObtainWay(EventOrderInfo.ObtainWay way);
}
