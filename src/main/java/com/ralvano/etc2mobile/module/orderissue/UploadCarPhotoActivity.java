/*
 * Lets the user attach a photo to each vehicle of an order and then submit them. onCreate reads
 * the order and asks the presenter to load vehicles, and showVehicles builds the list adapter and
 * an empty map from plate number to photo result. Tapping a row records selectedIndex and opens a
 * menu; the chosen option goes to the presenter, whose result comes back through showPlateNumber
 * and is stored under that row's plate. Commit checks that every row is marked, then uploads
 * through one of two presenter calls, or, when nothing changed, goes straight to the card
 * connection screen.
 */
package com.ralvano.etc2mobile.module.orderissue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.module.orderissue.reactive.view.ApplyCardReActivateConnectActivity;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ixvedor.mobile.R;

import vehiclephoto.VehicleImageAdapter;

import presenter.UploadCarPhotoPresenter;

import app.presenter2.OrderUploadPresenter;

import app.util.ToastUtil;

import apply.ApplyVehiclePresenter;

import view.VehicleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class UploadCarPhotoActivity extends BaseMvpActivity<UploadCarPhotoPresenter> implements VehicleView, VehicleImageAdapter.OnItemClickListener {

    @BindView(R.id.lv_car_list)
    ListView mCarListView;
    @BindView(R.id.tv_vehicle_commit)
    TextView mCommitBtn;
    /**
     * Row that the last opened menu belongs to; onItemClick sets it and showPlateNumber reads it
     * when the presenter reports a result.
     */
    private int selectedIndex;
    private VehicleImageAdapter adapter;
    /**
     * Keyed by license plate, so two vehicles with the same plate share one entry and the later
     * photo replaces the earlier one.
     */
    private Map<String, String> photoMap;
    private OrderInfo orderInfo;

    public static Intent newIntent(Context context, OrderInfo info) {
        return new Intent(context, UploadCarPhotoActivity.class)
                .putExtra("orderInfo", info);
    }

    @Override
    public void showPlateNumber(String s) {
        // adapter is created in showVehicles, so a result must not arrive before the vehicle list
        // has been shown.
        if (adapter.getItem(selectedIndex) != null) {
            String licensePlateNumber = ((VehicleInfo) adapter.getItem(selectedIndex)).vehicleLicense.licensePlateNumber;
            photoMap.put(licensePlateNumber, s);
            adapter.markSelected(selectedIndex);
        }
    }

    @Override
    public void showVehicles(List<VehicleInfo> vehicles) {
        photoMap = new HashMap<>();
        adapter = new VehicleImageAdapter(this);
        mCarListView.setAdapter(adapter);
        adapter.setItems(vehicles);
    }

    @Override
    public void showVehicleStatus(String action, int index, int type) {
        // 1001 is the request code that showPhotoMenu uses for vehicle photos; any other type is
        // ignored.
        if (type == 1001) {
            presenter.onPermissionAction(this, action);
        }
    }

    @Override
    public void showImage(Uri imgUri) {
    }

    /**
     * Here true opens the connection screen and false does nothing; commitPhotos calls it directly
     * when no photo changed.
     */
    @Override
    public void setLoading(boolean show) {
        if (show) {
            openConnectActivity(orderInfo);
        }
    }

    private void openConnectActivity(OrderInfo info) {
        // Only a batch card-application order can continue; any other order, or null, shows a
        // failure toast and stays on this screen.
        if ((info instanceof BatchApplyCardOrderInfo) && info.orderType == OrderType.BATCH_APPLY_CARD) {
            BatchApplyCardOrderInfo applyCardOrderInfo = (BatchApplyCardOrderInfo) info;
            Intent intent = new Intent(this, ApplyCardReActivateConnectActivity.class);
            intent.putExtra("batchApplyCardOrderInfo", applyCardOrderInfo);
            startActivity(intent);
        } else {
            Toast.makeText(app, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, whatever its request code, goes to the presenter together with
        // the order number.
        presenter.handleImagePickResult(requestCode, resultCode, data, orderInfo.orderNo);
    }

    private void commitPhotos(View view) {
        // Checks run in order: every row needs a photo first; then only changed data is uploaded,
        // and an unchanged set skips the upload and opens the connection screen directly.
        if (adapter.isAllSelected()) {
            if (adapter.isChanged()) {
                // A non-empty mobile number selects the batch upload, which receives the whole
                // order; otherwise only the order number is sent.
                if (!TextUtils.isEmpty(orderInfo.mobile)) {
                    presenter.uploadBatchVehicleInfo(this, orderInfo, photoMap);
                } else {
                    presenter.uploadVehicleInfo(this, orderInfo.orderNo, photoMap);
                }
            } else {
                setLoading(true);
            }
        } else {
            ToastUtil.showShortResId(this, R.string.pls_upload_vehicle_photo);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
        // Without an order no vehicles load and the commit button gets no listener, so tapping it
        // does nothing.
        if (orderInfo != null) {
            presenter.loadVehicles(orderInfo);
            mCommitBtn.setOnClickListener(this::commitPhotos);
        }
    }

    @Override
    public void onItemClick(int index) {
        selectedIndex = index;
        showPhotoMenu(1001);
    }

    /**
     * 显示选择图片菜单
     */
    private void showPhotoMenu(final int requestCode) {
        ActionSheet menuView = new ActionSheet(this);
        menuView.setCancelableOnTouchMenuOutside(true);
        menuView.setCancelButtonTitle("取消");

        // For 1003 the items are shown with plate colour icons; the only code passed in from this
        // class is 1001, so the plain list is used.
        if (requestCode == 1003)
            menuView.addItems(ApplyVehiclePresenter.PLATE_COLOR_ICONS, getMenuItems(requestCode));
        else
            menuView.addItems(getMenuItems(requestCode));
        menuView.setItemClickListener(p -> onPhotoChosen(requestCode, p));
        menuView.showMenu();
    }

    /**
     * 菜单包含的item
     */
    private String[] getMenuItems(int requestCode) {
        if (requestCode == 1001) {
            // The options depend on whether the row already has a photo, so the same menu index
            // can mean a different action on a fresh row than on a marked one.
            if (!adapter.isSelected(selectedIndex)) {
                return ApplyVehiclePresenter.NO_IMAGE_OPTIONS;
            } else {
                return ApplyVehiclePresenter.WITH_IMAGE_OPTIONS;
            }
        } else {
            return null;
        }
    }

    private void onPhotoChosen(int requestCode, int index) {
        // Rebuilds the list by the same rules as when the menu was shown, so items[index] is the
        // label the user tapped as long as the row's marked state has not changed in between.
        String[] items = getMenuItems(requestCode);
        presenter.forwardImageSelected(items[index], index, requestCode);
    }

    @Override
    protected UploadCarPhotoPresenter createPresenter() {
        return new OrderUploadPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_car_photo;
    }
}
