/*
 * Binds the order detail activity's views. The constructor looks up each layout id in the source
 * view and assigns the result to a field of the activity. It also wires three views to the
 * activity's onClick: the courier table, the message detail layout and the navigation icon. unbind
 * reverses this: it clears every field it set, removes the three listeners, and then lets the base
 * binding clear its own fields. The constructor runs once with the inflated layout, and unbind may
 * run only once after it.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity_ViewBinding;
import com.ixvedor.mobile.R;

public class OrderRfidDetailActivity_ViewBinding extends BaseMvpActivity_ViewBinding {
    /**
     * The bound activity is kept so unbind can clear its fields. unbind sets it to null, so a
     * second call can be detected.
     */
    private OrderRfidDetailActivity target;
    /**
     * The three click sources are kept here because the activity has no field for the message
     * detail layout or the navigation icon. mTlCourier is nulled before the listeners are removed,
     * so unbind needs these copies to reach all three views.
     */
    private View courierView;
    private View messageDetailView;
    private View navigationView;

    @UiThread
    public OrderRfidDetailActivity_ViewBinding(OrderRfidDetailActivity target, View source) {
        // Base bindings are set first, so the base activity's views exist before this subclass's
        // are assigned.
        super(target, source);
        this.target = target;
        // A required lookup throws IllegalStateException naming the field when the id is missing
        // from the layout. The AsType variants also fail when the view is not of the given class.
        target.tlBooking = Utils.findRequiredView(source, R.id.tl_booking, "field 'tlBooking'");
        target.tvBookingHall = Utils.findRequiredViewAsType(source, R.id.tv_booking_hall, "field 'tvBookingHall'", TextView.class);
        target.tvBookingTime = Utils.findRequiredViewAsType(source, R.id.tv_booking_time, "field 'tvBookingTime'", TextView.class);
        target.tlWay = Utils.findRequiredView(source, R.id.tl_way, "field 'tlWay'");
        target.tvWayInstall = Utils.findRequiredViewAsType(source, R.id.tv_way_install, "field 'tvWayInstall'", TextView.class);
        target.tlAddress = Utils.findRequiredView(source, R.id.tl_address, "field 'tlAddress'");
        target.trWayCode = Utils.findRequiredView(source, R.id.tr_way_code, "field 'trWayCode'");
        target.tvWayCode = Utils.findRequiredViewAsType(source, R.id.tv_way_code, "field 'tvWayCode'", TextView.class);
        target.trWayAddress = Utils.findRequiredView(source, R.id.tr_way_address, "field 'trWayAddress'");
        target.tvWayAddress = Utils.findRequiredViewAsType(source, R.id.tv_way_address, "field 'tvWayAddress'", TextView.class);
        target.trWayLink = Utils.findRequiredView(source, R.id.tr_way_link, "field 'trWayLink'");
        target.tvWayLink = Utils.findRequiredViewAsType(source, R.id.tv_way_link, "field 'tvWayLink'", TextView.class);
        target.trWayPhone = Utils.findRequiredView(source, R.id.tr_way_phone, "field 'trWayPhone'");
        target.tvWayPhone = Utils.findRequiredViewAsType(source, R.id.tv_way_phone, "field 'tvWayPhone'", TextView.class);
        target.tlPay = Utils.findRequiredView(source, R.id.tl_pay, "field 'tlPay'");
        target.trPayWay = Utils.findRequiredView(source, R.id.tr_pay_way, "field 'trPayWay'");
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
        target.tvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tvPayCount'", TextView.class);
        target.mLlNotify = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'mLlNotify'", LinearLayout.class);
        // One view serves both a field and a click handler. It is looked up once as a plain View,
        // cast to TableLayout for the field, and kept as a View for the listener.
        View view = Utils.findRequiredView(source, R.id.tl_courier, "field 'mTlCourier' and method 'onClick'");
        target.mTlCourier = Utils.castView(view, R.id.tl_courier, "field 'mTlCourier'", TableLayout.class);
        courierView = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still
        // pending. It then passes the clicked view to the activity's onClick, which all three
        // listeners share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvCourierCompany = Utils.findRequiredViewAsType(source, R.id.tv_courier_company, "field 'mTvCourierCompany'", TextView.class);
        target.mTvCourierNumber = Utils.findRequiredViewAsType(source, R.id.tv_courier_number, "field 'mTvCourierNumber'", TextView.class);
        target.bookingCv = Utils.findRequiredViewAsType(source, R.id.cv_booking, "field 'bookingCv'", CardView.class);
        target.courierCv = Utils.findRequiredViewAsType(source, R.id.cv_courier, "field 'courierCv'", CardView.class);
        target.payCv = Utils.findRequiredViewAsType(source, R.id.cv_pay, "field 'payCv'", CardView.class);
        target.wayCv = Utils.findRequiredViewAsType(source, R.id.cv_way, "field 'wayCv'", CardView.class);
        target.addressCv = Utils.findRequiredViewAsType(source, R.id.cv_address, "field 'addressCv'", CardView.class);
        // This layout is only a click source, so no field of the activity receives it.
        view = Utils.findRequiredView(source, R.id.layout_message_detail, "method 'onClick'");
        messageDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_navigation, "method 'onClick'");
        navigationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        OrderRfidDetailActivity target = this.target;
        // Clearing this.target before touching the fields makes a repeated call fail here instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views after unbinding.
        target.tlBooking = null;
        target.tvBookingHall = null;
        target.tvBookingTime = null;
        target.tlWay = null;
        target.tvWayInstall = null;
        target.tlAddress = null;
        target.trWayCode = null;
        target.tvWayCode = null;
        target.trWayAddress = null;
        target.tvWayAddress = null;
        target.trWayLink = null;
        target.tvWayLink = null;
        target.trWayPhone = null;
        target.tvWayPhone = null;
        target.tlPay = null;
        target.trPayWay = null;
        target.tvPayWay = null;
        target.tvPayCount = null;
        target.mLlNotify = null;
        target.mTlCourier = null;
        target.mTvCourierCompany = null;
        target.mTvCourierNumber = null;
        target.bookingCv = null;
        target.courierCv = null;
        target.payCv = null;
        target.wayCv = null;
        target.addressCv = null;

        // Each listener captures the activity, so removing the listeners drops the views'
        // references to it.
        courierView.setOnClickListener(null);
        courierView = null;
        messageDetailView.setOnClickListener(null);
        messageDetailView = null;
        navigationView.setOnClickListener(null);
        navigationView = null;

        // Base fields are cleared last, after this class has released its own.
        super.unbind();
    }
}
