/*
 * Lets the user give a vehicle's photo, type and plate colour for a card application order, then
 * moves on to the licence screen. The order arrives as a serialized intent extra and is registered
 * with OrderInfoCache. Its first vehicle entry supplies the starting type and colour labels. Each
 * choice opens an ActionSheet keyed by a type code, and the pick goes to the presenter.
 * getSheetItem and getPhotoUrl write results back into the labels and photoUrl, and checkNext runs
 * after each change. On next, saveVehicleInfo turns the labels back into enum values and saves the
 * cache.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.PlateCheckResult;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import com.ralvano.etc2mobile.mvp.service.presenter.ApplyCardPresenter2;
import com.ralvano.etc2mobile.mvp.service.presenter.impl.ApplyCardPresenter2Impl;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardView3;
import com.ralvano.etc2mobile.util.PopupUtil;
import com.ralvano.etc2mobile.util.PreferenceUtil;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 申请电子卡-车辆信息页面
 */
@Deprecated
public class ApplyCardVehicleActivity extends BaseMvpActivity<ApplyCardPresenter2> implements ApplyCardView3 {


    @BindView(R.id.group_content) ViewGroup mViewGroup;
    @BindView(R.id.next) Button mNext;
    @BindView(R.id.textview_uploadimage_title) TextView mHint;
    @BindView(R.id.rlayout_uploadimage) RelativeLayout mLayout;
    @BindView(R.id.imageview_uploadimage_photo) SimpleDraweeView mPhoto;
    @BindView(R.id.car_type) LinearLayout mLayoutCarType;
    @BindView(R.id.text_car_type) TextView mCarType;
    @BindView(R.id.car_color) LinearLayout mLayoutCarColor;
    /**
     * Shows the plate-colour icon, taken from ApplyCardPresenter2.vehicleColorImages at the same
     * index as the colour text in vehicleColors.
     */
    @BindView(R.id.iv_silence_color) ImageView mCarSilence;
    @BindView(R.id.text_car_color) TextView mCarColor;
    /**
     * Hidden in onCreate for the partner card method, where the vehicle type is fixed.
     */
    @BindView(R.id.iv_silence_type) ImageView iv;
    /**
     * Last URI shown in the preview; onResume re-applies it because onStop clears the image view,
     * and null means there is nothing to restore.
     */
    private Uri photoUri;

    /**
     * Rebuilt on every showActionSheet call, so it only refers to the most recently opened sheet.
     */
    private ActionSheet actionSheet;
    /**
     * The same object is handed to OrderInfoCache in onCreate; saveVehicleInfo changes it in place
     * before calling OrderInfoCache.saveOrderInfo.
     */
    private BatchApplyCardOrderInfo orderInfo;
    private OrderStatus orderStatus;
    //办证来源
    private String cardMethod;

    //办证来源key值
    private final String cardMethodKey = "cardMethod";
    /**
     * When cardMethod equals this value, the vehicle type is locked to the first option and the
     * type sheet never opens.
     */
    private final String partnerCardMethod = "huaXiaMethod";

    @Override
    protected ApplyCardPresenter2 createPresenter() {
        return new ApplyCardPresenter2Impl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The posted task runs after onCreate has returned, so orderInfo and the labels below are
        // already set when the presenter loads.
        mViewGroup.post(new Runnable() {
            @Override
            public void run() {
                presenter.loadData();
            }
        });

        // The extra must be present and hold a non-null applyCardInfo with at least one
        // vehicleInfoList entry, or the lines below throw.
        orderInfo = (BatchApplyCardOrderInfo) getIntent()
                .getSerializableExtra("batchApplyCardOrderInfo");
        // Fills in an empty PlateCheckResult so the cached order never carries a null one.
        if (orderInfo.applyCardInfo.plateCheckResult == null) {
            orderInfo.applyCardInfo.plateCheckResult = new PlateCheckResult();
        }
        OrderInfoCache.setOrderInfo(orderInfo);

        orderStatus = orderInfo.orderStatus;
        if (orderStatus != OrderStatus.LOCAL) {
            // 只有本地保存的订单可编辑车辆类型
            mLayoutCarType.setClickable(false);
        }
        mHint.setText(getResources().getText(R.string.online_apply_card_car_title));

        // A previously uploaded image fills photoUrl, which already counts toward enabling next in
        // checkNext.
        photoUrl = orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleImage;
        if (StringUtil.isNotEmpty(photoUrl)) {
            // A stored image is shown through a fixed resource URI; keeping it in photoUri lets
            // onResume restore it.
            photoUri = Uri.parse("res://com.ralvano.etc2mobile/2131231573");
            mPhoto.setImageURI(photoUri);
        }

        // Only TRUCK and PASSENGER_CAR set a label; any other type leaves the text empty, which
        // keeps next disabled.
        if (VehicleInfo.VehicleType.TRUCK == orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleType)
            mCarType.setText("货车");
        else if (VehicleInfo.VehicleType.PASSENGER_CAR == orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleType)
            mCarType.setText("客车");

        // Sets the colour icon and label from the order before checkNext reads the colour text.
        updateColorDisplay();

        // Runs after the labels are filled so the button matches the loaded order.
        checkNext();

        //特定来源的用户直接锁定车辆类型为第一项并且不可再编辑
        cardMethod = PreferenceUtil.getString(this, cardMethodKey);
        // For the partner source, the first vehicleTypes entry goes through the presenter as if
        // picked from the type sheet at position 0 with type 1002.
        if (!TextUtils.isEmpty(cardMethod) && partnerCardMethod.equals(cardMethod)) {
            presenter.onOptionSelected(getItemsForType(1002)[0], 0, 1002);
            iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps the first vehicle's colour to an index into the parallel arrays: BLUE 0, YELLOW 1,
     * BLACK 2, WHITE 3, GREENWHITE 4, GREENYELLOW 5. The if-chain checks them in a different order
     * from the indices. A null or unlisted colour leaves both views as they were.
     */
    private void updateColorDisplay() {
        if(VehicleInfo.VehicleColor.BLUE == orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.vehicleColorImages[0]);
            mCarColor.setText(ApplyCardPresenter2.vehicleColors[0]);
        } else  if(VehicleInfo.VehicleColor.YELLOW == orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.vehicleColorImages[1]);
            mCarColor.setText(ApplyCardPresenter2.vehicleColors[1]);
        } else  if(VehicleInfo.VehicleColor.WHITE == orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.vehicleColorImages[3]);
            mCarColor.setText(ApplyCardPresenter2.vehicleColors[3]);
        } else  if(VehicleInfo.VehicleColor.BLACK == orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.vehicleColorImages[2]);
            mCarColor.setText(ApplyCardPresenter2.vehicleColors[2]);
        } else  if(VehicleInfo.VehicleColor.GREENWHITE == orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.vehicleColorImages[4]);
            mCarColor.setText(ApplyCardPresenter2.vehicleColors[4]);
        } else  if(VehicleInfo.VehicleColor.GREENYELLOW == orderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleColor) {
            mCarSilence.setImageResource(ApplyCardPresenter2.vehicleColorImages[5]);
            mCarColor.setText(ApplyCardPresenter2.vehicleColors[5]);
        }

    }

    /**
     * The extra key must match the one read in onCreate. The object must be a
     * BatchApplyCardOrderInfo at runtime, because onCreate casts it.
     */
    public static Intent getLaunchIntent(Context context, OrderInfo orderInfo) {
        return new Intent(context, ApplyCardVehicleActivity.class)
                .putExtra("batchApplyCardOrderInfo", orderInfo);
    }

    // 1001: 上传图片, 1002: 车辆类型, 1003: 车牌颜色
    @OnClick({R.id.rlayout_uploadimage, R.id.car_type, R.id.car_color, R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_type:
                // Partner-source users have a fixed type, so the type sheet does not open for
                // them.
                if (!TextUtils.isEmpty(cardMethod) && partnerCardMethod.equals(cardMethod)){
                    return;
                }
                showActionSheet(1002);
                break;
            case R.id.car_color:
                showActionSheet(1003);
                break;
            case R.id.rlayout_uploadimage:
                showActionSheet(1001);
                break;
            case R.id.next:
                // Saving first means the cache holds the updated order before the licence screen
                // starts.
                saveVehicleInfo();
                ApplyCardVehicleActivity.this.startActivity(new Intent(ApplyCardVehicleActivity.this, ApplyCardLicenseActivity.class));
                break;

        }
    }

    /**
     * Reverses the display mapping, from label text back to enums. Any non-empty type text other
     * than 客车 becomes TRUCK. Colour text that matches none of the six names leaves vehicleColor
     * unchanged.
     */
    private void saveVehicleInfo() {
        if (StringUtil.isNotEmpty(photoUrl))
            orderInfo.applyCardInfo.vehicleInfo.vehicleImage = photoUrl;
        if (StringUtil.isNotEmpty(mCarType.getText().toString())) {
            if (mCarType.getText().equals("客车"))
                orderInfo.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
            else
                orderInfo.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.TRUCK;
        }

        String colorText = mCarColor.getText().toString();
        if (StringUtil.isNotEmpty(colorText)) {
            if ("黄色".equals(colorText))
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.YELLOW;
            if ("蓝色".equals(colorText))
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLUE;
            if ("白色".equals(colorText))
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.WHITE;
            if ("黑色".equals(colorText))
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.BLACK;
            if ("绿白".equals(colorText))
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.GREENWHITE;
            if ("绿黄".equals(colorText))
                orderInfo.applyCardInfo.vehicleInfo.vehicleColor = VehicleInfo.VehicleColor.GREENYELLOW;
        }
        OrderInfoCache.saveOrderInfo(this);
    }

    @Override
    public void onActionBarClick(View view, int position) {
        super.onActionBarClick(view, position);
        // Position 5 runs the same presenter.loadData that onCreate schedules.
        if (position == 5) {
            presenter.loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the presenter together with the order number.
        presenter.handleActivityResult(requestCode, resultCode, data,orderInfo.orderNo);
    }

    @Override
    public void getSheetItem(String text, int position, int type) {
        switch (type) {
            case 1001:
                presenter.choosePhoto(this, text);
                break;
            case 1002:
                mCarType.setText(text);
                checkNext();
                break;
            case 1003:
                // Entries 3 and 2 (WHITE and BLACK in updateColorDisplay) are refused with a
                // toast. The label, icon and button stay as they were.
                if (text.equals(ApplyCardPresenter2.vehicleColors[3])) {
                    ToastUtil.show(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                    return;
                }
                if (text.equals(ApplyCardPresenter2.vehicleColors[2])) {
                    ToastUtil.show(this, "该类型车牌颜色的车辆暂不支持线上办理，请您前往营业厅办理。");
                    return;
                }
                mCarColor.setText(text);
                // The position can index vehicleColorImages because the colour sheet was built
                // from both arrays in the same order.
                mCarSilence.setImageResource(ApplyCardPresenter2.vehicleColorImages[position]);
                checkNext();
                break;
            default:
                break;
        }
    }

    @Override
    public void showHelpView() {
        PopupUtil.createPopup(app, R.layout.shade_apply_card_car)
                .showAtLocation(mLayout, Gravity.LEFT, 0, 0);
    }

    @Override
    public void showPhoto(final Uri uri) {
        this.photoUri = uri;
        mPhoto.setImageURI(uri);
    }

    /**
     * Uploaded photo URL. Empty means no photo: next stays disabled and the photo sheet offers
     * photoOptionsWithoutPhoto.
     */
    private String photoUrl = "";

    @Override
    public void getPhotoUrl(String url) {
        // Receiving the URL is what counts for next; showPhoto only changes the preview.
        photoUrl = url;
        checkNext();
    }

    /**
     * 底部选择
     */
    private void showActionSheet(final int type) {
        actionSheet = new ActionSheet(this);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        // 车辆类型和车辆颜色展示有所不一致，提前处理
        if (type == 1003) {
            // The colour sheet pairs each icon with its text by index, using the same arrays that
            // updateColorDisplay and getSheetItem read.
            actionSheet.addItems(ApplyCardPresenter2.vehicleColorImages, getItemsForType(type));
        } else {
            actionSheet.addItems(getItemsForType(type));
        }
        actionSheet.setItemClickListener(new ActionSheet.MenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The item text is looked up again when clicked, so for type 1001 the list
                // reflects whatever photoUrl holds at that moment.
                presenter.onOptionSelected(getItemsForType(type)[position], position, type);
            }
        });
        actionSheet.showMenu();
    }


    /**
     * Returns null for any type code other than 1001, 1002 or 1003.
     */
    private String[] getItemsForType(int type) {
        String[] items = null;
        switch (type) {
            case 1001:
                // The photo menu differs depending on whether a photo URL is already set.
                items = StringUtil.isEmpty(photoUrl) ? ApplyCardPresenter2.photoOptionsWithoutPhoto : ApplyCardPresenter2.photoOptionsWithPhoto;
                break;
            case 1002:
                items = ApplyCardPresenter2.vehicleTypes;
                break;
            case 1003:
                items = ApplyCardPresenter2.vehicleColors;
                break;
        }
        return items;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void checkNext() {
        // Enabling needs all three: type label, colour label and photoUrl, each non-empty.
        if (StringUtil.isNotEmpty(mCarType.getText().toString())
                && StringUtil.isNotEmpty(mCarColor.getText().toString())
                && StringUtil.isNotEmpty(photoUrl)) {
            mNext.setEnabled(true);
            mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        } else {
            mNext.setEnabled(false);
            mNext.setBackground(getResources().getDrawable(R.drawable.selector_button_green_gray));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the preview that onStop cleared.
        if (photoUri != null) {
            mPhoto.setImageURI(photoUri);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the image while the screen is not visible; onResume sets it again from photoUri.
        mPhoto.setImageURI((Uri) null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_card_vehicle_with_car_photo;
    }
}
