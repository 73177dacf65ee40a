/*
 * The activity takes "orderNo" from the intent in onCreate and passes it to its
 * OffLabelDetailPresenter. The presenter answers through onOffLabelLoaded. That callback fills the
 * order number, creation time, label number, card number, plate number and color views, and hides
 * the card row when there is no card number. Nothing is written until the order, its vehicleInfo
 * and its vehicleLicense are all present.
 */
package com.ralvano.etc2mobile.mvp.mine.view.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import app.presenter5.OffLabelDetailPresenter;
import app.ui.listener.OffLabelCallback;
import app.util.ChineseTextUtils;
import app.util.DateUtil;
import com.ralvano.etc2mobile.data.entity.OffLabelOrderInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ixvedor.mobile.R;

/**
 * Description: 标签解绑订单详情
 */

public class OrderOffLabelDetailActivity extends BaseMvpActivity<OffLabelDetailPresenter> implements OffLabelCallback {
    @BindView(R.id.tv_orderNo)
    TextView mTvOrderNo;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_label_no)
    TextView mTvLabelNo;
    @BindView(R.id.tv_cardNo)
    TextView mTvCardNo;
    @BindView(R.id.tv_license_num)
    TextView mTvLicenseNum;
    @BindView(R.id.tv_car_color)
    TextView mTvCarColor;
    @BindView(R.id.tr_cardNo)
    TableRow mTrCardNo;

    @Override
    public void onOffLabelLoaded(OffLabelOrderInfo labelOrderInfo) {
        // If any level of the order, vehicle or license is missing, every view keeps its layout
        // text.
        if (labelOrderInfo == null || labelOrderInfo.vehicleInfo == null || labelOrderInfo.vehicleInfo.vehicleLicense == null) {
            return;
        } else {
            if (ChineseTextUtils.isNotBlank(labelOrderInfo.orderNo)) {
                mTvOrderNo.setText(labelOrderInfo.orderNo);
            }
            if (ChineseTextUtils.isNotBlank(labelOrderInfo.createTime)) {
                // createTime is parsed with Long.parseLong, so it must be a numeric string.
                mTvCreateTime.setText(DateUtil.formatMinuteLong(Long.parseLong(labelOrderInfo.createTime)));
            }

            if (ChineseTextUtils.isNotBlank(labelOrderInfo.labelNo)) {
                mTvLabelNo.setText(labelOrderInfo.labelNo);
            }

            if (ChineseTextUtils.isNotBlank(labelOrderInfo.cardNo)) {
                // The check uses the trimmed length, but the untrimmed value is shown. For
                // example, " 1234567890123456" has 16 characters after trimming, so it is shown as
                // is with the suffix appended. A 19-character number is shown without the suffix.
                if (labelOrderInfo.cardNo.trim().length()==16){
                    mTvCardNo.setText(labelOrderInfo.cardNo+"(后16位卡号)");
                }else {
                    mTvCardNo.setText(labelOrderInfo.cardNo);
                }

            } else {
                // With no card number, the whole table row is hidden rather than left empty.
                mTrCardNo.setVisibility(View.GONE);
            }
            if (ChineseTextUtils.isNotBlank(labelOrderInfo.vehicleInfo.vehicleLicense.licensePlateNumber)) {
                mTvLicenseNum.setText(labelOrderInfo.vehicleInfo.vehicleLicense.licensePlateNumber);
            }
            // Only null is skipped here. An unlisted color still sets the text, to "".
            if (labelOrderInfo.vehicleInfo.vehicleColor != null) {
                mTvCarColor.setText(getVehicleColorName(labelOrderInfo.vehicleInfo.vehicleColor));
            }

        }
    }

    /**
     * Maps the six known colors to display names. Any other value gives "".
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderNo = getIntent().getStringExtra("orderNo");
        // The order number is passed as is, without the blank check that the modify-detail screen
        // applies.
        presenter.loadOrderDetail(orderNo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_off_label_detail;
    }

    @Override
    protected OffLabelDetailPresenter createPresenter() {
        return new OffLabelDetailPresenter();
    }

}
