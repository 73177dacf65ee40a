/*
 * Collects the vehicle part of an RFID application: the plate colour and an optional vehicle
 * photo, with the vehicle type fixed to passenger car. onCreate loads the shared order info from
 * ApplyRfidApi and shows the saved colour. Taps open an ActionSheet whose choice goes to the
 * presenter, and the view callbacks handleOption, showImage and showImageName update the labels,
 * the photo and the stored image path. refreshNextButton keeps Next enabled only while a colour
 * label is shown. Pressing Next writes the selections back into orderInfo, saves it and opens
 * ApplyRfidLicenseActivity.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.data.entity.ApplyRfidOrderInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.model.ApplyRfidApi;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvedor.mobile.R;

import apply.ApplyVehiclePresenter;

import app.presenter3.PhotoUploadPresenter;

import app.view3.ImagePickView;

import app.util.ChineseTextUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

public class ApplyRfidVehicleActivity extends BaseMvpActivity<ApplyVehiclePresenter> implements ImagePickView {
    private ActionSheet actionSheet;
    /**
     * Starts empty and is replaced from orderInfo in loadOrderInfo or by showImageName. A blank
     * value means there is no photo: it selects the no-image menu items and stops saveVehicleInfo
     * from overwriting the stored image.
     */
    private String imagePath = "";
    @BindView(R.id.text_car_color)
    TextView mCarColor;
    @BindView(R.id.iv_silence_color)
    ImageView mCarSilence;
    @BindView(R.id.text_car_type)
    TextView mCarType;
    @BindView(R.id.textview_uploadimage_title)
    TextView mHint;
    @BindView(R.id.next)
    Button mNext;
    @BindView(R.id.imageview_uploadimage_photo)
    SimpleDraweeView mPhoto;
    @BindView(R.id.iv_silence_type)
    View mTypeIcon;
    /**
     * The last photo shown; onResume reapplies it because onStop clears the image view.
     */
    private Uri photoUri;
    /**
     * Loaded in onCreate, so it is set before onClick or onActivityResult read it.
     */
    private ApplyRfidOrderInfo orderInfo;

    /**
     * Copies the screen state into orderInfo before persisting. The colour text is compared
     * against six fixed labels with separate ifs. Text that matches none of them, or a blank
     * label, leaves the previous vehicleColor untouched. vehicleType is set to PASSENGER_CAR on
     * every save, whatever the input.
     */
    private void saveVehicleInfo() {
        if (ChineseTextUtils.isNotBlank(this.imagePath)) {
            this.orderInfo.applyRfidInfo.vehicleInfo.vehicleImage = this.imagePath;
        }
        this.orderInfo.applyRfidInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
        String carColor = this.mCarColor.getText().toString();
        if (ChineseTextUtils.isNotBlank(carColor)) {
            if ("黄色".equals(carColor)) {
                this.orderInfo.applyRfidInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.YELLOW;
            }
            if ("蓝色".equals(carColor)) {
                this.orderInfo.applyRfidInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
            }
            if ("白色".equals(carColor)) {
                this.orderInfo.applyRfidInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.WHITE;
            }
            if ("黑色".equals(carColor)) {
                this.orderInfo.applyRfidInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLACK;
            }
            if ("绿白".equals(carColor)) {
                this.orderInfo.applyRfidInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.GREENWHITE;
            }
            if ("绿黄".equals(carColor)) {
                this.orderInfo.applyRfidInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.GREENYELLOW;
            }
        }
        // Persisting here means the order is saved before onClick starts the next screen.
        ApplyRfidApi.saveOrderInfo(this);
    }

    /**
     * For the plate colour menu the icons are passed along with the names, so PLATE_COLOR_ICONS
     * and PLATE_COLOR_NAMES must have the same order and length.
     */
    private void showOptionSheet(final int menuType) {
        this.actionSheet = new ActionSheet(this);
        this.actionSheet.setCancelableOnTouchMenuOutside(true);
        this.actionSheet.setCancelButtonTitle("取消");
        if (menuType == 1003) {
            this.actionSheet.addItems(ApplyVehiclePresenter.PLATE_COLOR_ICONS, getOptionItems(menuType));
        } else {
            this.actionSheet.addItems(getOptionItems(menuType));
        }
        this.actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Items are looked up again at click time, and the chosen label, its index and the
                // menu type are forwarded to the presenter.
                ApplyRfidVehicleActivity.this.presenter.onOptionSelected(ApplyRfidVehicleActivity.this.getOptionItems(menuType)[position], position, menuType);
            }
        });
        this.actionSheet.showMenu();
    }

    private void loadOrderInfo() {
        this.orderInfo = ApplyRfidApi.getOrderInfo();
        this.mTypeIcon.setVisibility(View.GONE);
        this.imagePath = this.orderInfo.applyRfidInfo.vehicleInfo.vehicleImage;
        if (ChineseTextUtils.isNotBlank(this.imagePath)) {
            // When an image path exists, a fixed packaged resource is shown instead of the stored
            // path itself; photoUri is kept so onResume can restore it.
            this.photoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231579");
            this.mPhoto.setImageURI(this.photoUri);
        }
        this.mCarType.setText("客车");
        // Order matters: refreshNextButton reads the colour label that showSelectedColor has just
        // filled in.
        showSelectedColor();
        refreshNextButton();
    }

    /**
     * For the photo menu, the list returned depends on whether imagePath is blank; unknown menu
     * types yield null.
     */
    private String[] getOptionItems(int menuType) {
        switch (menuType) {
            case 1003: // plate colour menu
                return ApplyVehiclePresenter.PLATE_COLOR_NAMES;
            case 1001: // vehicle photo menu
                if (ChineseTextUtils.isBlank(this.imagePath)) {
                    return ApplyVehiclePresenter.NO_IMAGE_OPTIONS;
                }
                return ApplyVehiclePresenter.WITH_IMAGE_OPTIONS;
            default:
                return null;
        }
    }

    /**
     * Maps the stored enum to an index in the presenter's parallel arrays: BLUE 0, YELLOW 1, BLACK
     * 2, WHITE 3, GREENWHITE 4, GREENYELLOW 5. A null or unlisted colour leaves the label and icon
     * as the layout set them, so Next stays disabled if that text is blank.
     */
    private void showSelectedColor() {
        if (VehicleInfo.VehicleColor.BLUE == this.orderInfo.applyRfidInfo.vehicleInfo.vehicleColor) {
            this.mCarSilence.setImageResource(ApplyVehiclePresenter.PLATE_COLOR_ICONS[0]);
            this.mCarColor.setText(ApplyVehiclePresenter.PLATE_COLOR_NAMES[0]);
        } else if (VehicleInfo.VehicleColor.YELLOW == this.orderInfo.applyRfidInfo.vehicleInfo.vehicleColor) {
            this.mCarSilence.setImageResource(ApplyVehiclePresenter.PLATE_COLOR_ICONS[1]);
            this.mCarColor.setText(ApplyVehiclePresenter.PLATE_COLOR_NAMES[1]);
        } else if (VehicleInfo.VehicleColor.WHITE == this.orderInfo.applyRfidInfo.vehicleInfo.vehicleColor) {
            this.mCarSilence.setImageResource(ApplyVehiclePresenter.PLATE_COLOR_ICONS[3]);
            this.mCarColor.setText(ApplyVehiclePresenter.PLATE_COLOR_NAMES[3]);
        } else if (VehicleInfo.VehicleColor.BLACK == this.orderInfo.applyRfidInfo.vehicleInfo.vehicleColor) {
            this.mCarSilence.setImageResource(ApplyVehiclePresenter.PLATE_COLOR_ICONS[2]);
            this.mCarColor.setText(ApplyVehiclePresenter.PLATE_COLOR_NAMES[2]);
        } else if (VehicleInfo.VehicleColor.GREENWHITE == this.orderInfo.applyRfidInfo.vehicleInfo.vehicleColor) {
            this.mCarSilence.setImageResource(ApplyVehiclePresenter.PLATE_COLOR_ICONS[4]);
            this.mCarColor.setText(ApplyVehiclePresenter.PLATE_COLOR_NAMES[4]);
        } else if (VehicleInfo.VehicleColor.GREENYELLOW == this.orderInfo.applyRfidInfo.vehicleInfo.vehicleColor) {
            this.mCarSilence.setImageResource(ApplyVehiclePresenter.PLATE_COLOR_ICONS[5]);
            this.mCarColor.setText(ApplyVehiclePresenter.PLATE_COLOR_NAMES[5]);
        }
    }

    @Override
    public void showTipsShade() {
        PopupHelper.createPopupWindow(this.app, R.layout.shade_apply_card_car_rfid).showAtLocation(this.mNext, Gravity.LEFT, 0, 0);
    }

    @Override
    public void handleOption(String option, int optionId, int menuType) {
        // Choices from the photo menu go to the presenter's image picker; any other menu type
        // besides the colour menu is ignored.
        if (menuType != 1003) {
            if (menuType == 1001) {
                this.presenter.pickImage(this, option);
            }
        } else if (option.equals(ApplyVehiclePresenter.PLATE_COLOR_NAMES[3])) {
            ToastUtil.showLong(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
        } else if (option.equals(ApplyVehiclePresenter.PLATE_COLOR_NAMES[2])) {
            ToastUtil.showLong(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
        } else {
            this.mCarColor.setText(option);
            // optionId is used directly as the icon index, so it must be the item's position in
            // the same array order as the names; for example, choosing index 1 shows
            // PLATE_COLOR_ICONS[1] next to PLATE_COLOR_NAMES[1].
            this.mCarSilence.setImageResource(ApplyVehiclePresenter.PLATE_COLOR_ICONS[optionId]);
            refreshNextButton();
        }
    }

    @Override
    public void showImage(Uri imageUri) {
        this.photoUri = imageUri;
        this.mPhoto.setImageURI(imageUri);
    }

    @Override
    public void showImageName(String imagePath) {
        // Next's state only changes through refreshNextButton, which checks the colour label and
        // not the image.
        this.imagePath = imagePath;
        refreshNextButton();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_card_vehicle;
    }

    @Override
    public void onActionBarClick(View v, int position) {
        super.onActionBarClick(v, position);
        // The base handler runs first for every position; position 5 also asks the presenter for
        // tips.
        if (position == 5) {
            this.presenter.showTips();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the presenter together with the order number, and the base
        // implementation is not called, so the presenter has to check requestCode and resultCode
        // itself.
        this.presenter.onImagePicked(requestCode, resultCode, data, this.orderInfo.orderNo);
    }

    @OnClick({R.id.rlayout_uploadimage, R.id.car_color, R.id.next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // Saving comes first, so the next screen starts only after orderInfo has been
                // written.
                saveVehicleInfo();
                startActivity(new Intent(this, ApplyRfidLicenseActivity.class));
                return;
            case R.id.rlayout_uploadimage:
                showOptionSheet(1001);
                return;
            case R.id.car_color:
                showOptionSheet(1003);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mHint.setText(getResources().getText(R.string.online_apply_card_car_title));
        // Also sets orderInfo, which onClick and onActivityResult read later.
        loadOrderInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.photoUri != null) {
            this.mPhoto.setImageURI(this.photoUri);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the displayed image while the screen is not visible; onResume puts photoUri back.
        this.mPhoto.setImageURI((Uri) null);
    }

    /**
     * Enabled state and background follow one rule: a non-blank colour label means green and
     * enabled, and a blank one means greyed and disabled. It is called after every change to the
     * label or the image path.
     */
    public void refreshNextButton() {
        if (ChineseTextUtils.isNotBlank(this.mCarColor.getText().toString())) {
            this.mNext.setEnabled(true);
            this.mNext.setBackgroundColor(getResources().getColor(R.color.green01));
            return;
        }
        this.mNext.setEnabled(false);
        this.mNext.setBackgroundColor(getResources().getColor(R.color.black20));
    }

    @Override
    protected ApplyVehiclePresenter createPresenter() {
        // The photo picking and upload calls above run through this PhotoUploadPresenter instance.
        return new PhotoUploadPresenter();
    }
}
