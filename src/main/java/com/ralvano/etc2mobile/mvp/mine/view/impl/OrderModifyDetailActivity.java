/*
 * Shows a vehicle-number modification order and lets the user go on to the upload screen to change
 * it. On creation the intent picks the source. When "isLocal" is true, the order arrives
 * serialized in the extras and is rendered at once. Otherwise the order number goes to the
 * presenter, and its onOrderDetailLoaded callback stores the order and renders it. The stored
 * order is shared state: the action-bar click with code 4 needs it before it requests
 * configuration through ModifyVehicleNoApi. When the reply carries error code 0, the same order is
 * handed to ModifyVehicleNoUploadActivity.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import app.http.ResponseObjectCallback;
import presenter2.ModifyOrderDetailPresenter;
import app.presenter5.CommonOrderDetailPresenter;
import app.ui.listener.OrderDetailCallback;
import app.util.ChineseTextUtils;
import app.util.DateUtil;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ModifyVehicleNoConfigInfo;
import com.ralvano.etc2mobile.data.entity.ModifyVehicleNoOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.special.model.ModifyVehicleNoApi;
import com.ralvano.etc2mobile.mvp.special.view.impl.ModifyVehicleNoUploadActivity;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import org.apache.http.Header;

public class OrderModifyDetailActivity extends BaseMvpActivity<ModifyOrderDetailPresenter> implements OrderDetailCallback {
    @BindView(R.id.tv_license_image_a)
    TextView       mTvLicenseImageA;
    @BindView(R.id.tv_license_image_b)
    TextView       mTvLicenseImageB;
    @BindView(R.id.tv_license_num)
    TextView       mTvLicenseNum;
    @BindView(R.id.tv_car_color)
    TextView       mTvCarColor;
    @BindView(R.id.tv_orderNo)
    TextView       mTvOrderNo;
    @BindView(R.id.tv_create_time)
    TextView       mTvCreateTime;
    @BindView(R.id.action_bar)
    MyActionBar	   myActionBar;

    /**
     * The order being shown. It stays null until the intent or the presenter supplies one, and
     * while it is null, click code 4 is ignored.
     */
    private ModifyVehicleNoOrderInfo modifyOrderInfo;
    /**
     * Read from the intent with a default of false. It decides whether the order comes from the
     * extras or from the presenter.
     */
    private boolean         isLocal;
    /**
     * Copied from the order in showOrderDetail and only read there to choose whether the right
     * action-bar text appears.
     */
    private OrderStatus orderStatus;

    @Override
    public void onActionBarClick(View v, int which) {
        // The base handling runs for every click code, and code 4 additionally starts the
        // configuration request.
        super.onActionBarClick(v, which);
        if (which == 4) {
            // Without a loaded order there is nothing to pass on to the upload screen.
            if (modifyOrderInfo == null) {
                return;
            }
            requestConfigInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses between rendering the intent's order and asking the presenter for it.
        initFromIntent();
    }

    /**
     * 展示订单详情
     */
    private void showOrderDetail() {

        // Both callers can reach here with no order, and then nothing is drawn and no click
        // listener is set.
        if (modifyOrderInfo == null)
            return;
        try {
            orderStatus = modifyOrderInfo.orderStatus;
            // Only LOCAL and MODIFY_VEHICLENO_UNAPPROVED show the right-hand "修改" text. Any other
            // status leaves the right item as the layout defines it.
            if (orderStatus == OrderStatus.LOCAL) {
                myActionBar.setRightText("修改");
                myActionBar.setRightVisibility(View.VISIBLE);
            } else if (orderStatus == OrderStatus.MODIFY_VEHICLENO_UNAPPROVED) {
                myActionBar.setRightText("修改");
                myActionBar.setRightVisibility(View.VISIBLE);
            }

            // Only whether each license side is present is shown, as a submitted or unsubmitted
            // string. A null vehicleInfo or vehicleLicense throws here and ends in the catch
            // below.
            if (ChineseTextUtils.isNotBlank(modifyOrderInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideA)) {
                mTvLicenseImageA.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvLicenseImageA.setText(getResources().getString(R.string.apply_card_unsubmit));
            }
            if (ChineseTextUtils.isNotBlank(modifyOrderInfo.vehicleInfo.vehicleLicense.vehicleLicenseSideB)) {
                mTvLicenseImageB.setText(getResources().getString(R.string.apply_card_submit));
            } else {
                mTvLicenseImageB.setText(getResources().getString(R.string.apply_card_unsubmit));
            }

            if (ChineseTextUtils.isNotBlank(modifyOrderInfo.vehicleInfo.vehicleLicense.licensePlateNumber)) {
                mTvLicenseNum.setText(modifyOrderInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
            }
            // getVehicleColorName returns "" for a null or unlisted color, so the blank check
            // leaves the color view unchanged in that case.
            if (ChineseTextUtils.isNotBlank(getVehicleColorName(modifyOrderInfo.vehicleInfo.vehicleColor))) {
                mTvCarColor.setText(getVehicleColorName(modifyOrderInfo.vehicleInfo.vehicleColor));
            }
            if (ChineseTextUtils.isNotBlank(modifyOrderInfo.orderNo)) {
                mTvOrderNo.setText(modifyOrderInfo.orderNo);
            }
            // The cast reads createTime as declared on OrderInfo. The string must parse as a long.
            // For example, "abc" throws NumberFormatException, which lands in the catch.
            if (ChineseTextUtils.isNotBlank(((OrderInfo) modifyOrderInfo).createTime)) {
                mTvCreateTime.setText(DateUtil.formatMinuteLong(Long.parseLong(((OrderInfo) modifyOrderInfo).createTime)));
            }
        } catch (Exception e) {
            ToastUtil.showLong(this, "订单异常！");
        }

        // This sits outside the try, so the click listener is still registered after a partial
        // render.
        myActionBar.setOnActionBarClickListener(this);
    }

    /**
     * Maps the six known colors to display names. Any other value, including null, gives "".
     */
    private String getVehicleColorName(VehicleInfo.VehicleColor color) {
        String colorName = "";
        if (VehicleInfo.VehicleColor.BLUE == color) {
            colorName = "蓝色";
        } else if (VehicleInfo.VehicleColor.YELLOW == color) {
            colorName = "黄色";
        } else if (VehicleInfo.VehicleColor.WHITE == color) {
            colorName = "白色";
        } else if (VehicleInfo.VehicleColor.BLACK == color) {
            colorName = "黑色";
        } else if (VehicleInfo.VehicleColor.GREENWHITE == color) {
            colorName = "绿白";
        } else if (VehicleInfo.VehicleColor.GREENYELLOW == color) {
            colorName = "绿黄";
        }
        return colorName;

    }

    /**
     * Shows the loading state, and both callbacks hide it again. The returned configuration object
     * is not read; only the error code decides what happens next.
     */
    private void requestConfigInfo() {
        showLoading();
        ModifyVehicleNoApi.initConfigInfo(this, new ResponseObjectCallback<ModifyVehicleNoConfigInfo>(ModifyVehicleNoConfigInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                OrderModifyDetailActivity.this.hideLoading();
                ToastUtil.showLong(OrderModifyDetailActivity.this, "获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, ModifyVehicleNoConfigInfo response) {
                OrderModifyDetailActivity.this.hideLoading();
                // Error code 0 opens the upload page. Any other code shows the server's message
                // text as a toast.
                if (errorInfo.errorCode == 0) {
                    OrderModifyDetailActivity.this.openUploadPage(true);
                } else {
                    ToastUtil.showLong(OrderModifyDetailActivity.this, errorInfo.errorInfo);
                }
            }
        });
    }

    @Override
    public void onOrderDetailLoaded(OrderInfo order) {
        // The cast requires the presenter to deliver a ModifyVehicleNoOrderInfo.
        modifyOrderInfo = (ModifyVehicleNoOrderInfo) order;

        showOrderDetail();
    }

    private void initFromIntent() {
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        if (isLocal) {
            // The order is read from the "modifyVehicleNoOrderInfo" extra. A missing extra leaves
            // the screen empty.
            modifyOrderInfo = (ModifyVehicleNoOrderInfo) getIntent().getExtras().getSerializable("modifyVehicleNoOrderInfo");
            if (modifyOrderInfo == null) {
                return;
            }
            showOrderDetail();
        } else {
            String orderNo = getIntent().getStringExtra("orderNo");
            // A blank or missing order number loads nothing, and the screen stays unfilled.
            if (ChineseTextUtils.isNotBlank(orderNo)) {
                presenter.loadOrderDetail(orderNo);
            }

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_modify_detail;
    }

    @Override
    protected ModifyOrderDetailPresenter createPresenter() {
        // The activity is typed on ModifyOrderDetailPresenter, and CommonOrderDetailPresenter is
        // the instance it works with.
        return new CommonOrderDetailPresenter();
    }

    /**
     * Only a true argument starts the upload screen, and requestConfigInfo always passes true. It
     * sends the currently stored order.
     */
    public void openUploadPage(boolean isLocal) {
        if (isLocal) {
            startActivity(ModifyVehicleNoUploadActivity.newIntent(this, modifyOrderInfo));
        }
    }

}
