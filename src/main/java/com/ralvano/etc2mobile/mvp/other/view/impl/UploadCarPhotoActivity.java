/*
 * Collects one photo per vehicle of an order before the order moves on. onCreate reads the order
 * and asks the presenter to load its vehicles, and the presenter answers through showVehicles,
 * which rebuilds the list. Tapping a row stores selectedPosition and opens a menu of photo
 * sources. The choice goes to the presenter, pick results come back through onActivityResult, and
 * showPlateNumber then records the value and marks the row. Commit needs every row marked;
 * proceedWithOrder then routes by order type.
 */
package com.ralvano.etc2mobile.mvp.other.view.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import app.presenter2.OrderUploadPresenter;
import app.util.ToastUtil;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.volvo.view.impl.VolvoRfidReActivateConnectActivity;
import com.ralvano.etc2mobile.view.ui.ActionSheet;
import com.ralvano.etc2mobile.view.ui.dialog.CustomIconDialog;
import com.ixvedor.mobile.R;

import presenter.UploadCarPhotoPresenter;

import apply.ApplyVehiclePresenter;

import vehiclephoto.VehicleImageAdapter;

import view.VehicleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadCarPhotoActivity extends BaseMvpActivity<UploadCarPhotoPresenter>
        implements VehicleView, VehicleImageAdapter.OnItemClickListener {

    @BindView(R.id.lv_car_list)
    ListView mCarListView;
    @BindView(R.id.tv_vehicle_commit)
    TextView mCommitBtn;

    /**
     * Set only from the "orderInfo" extra; its orderNo is passed to the upload and image-pick
     * calls, so those paths expect it to be non-null.
     */
    private OrderInfo orderInfo;

    private VehicleImageAdapter adapter;
    private ActionSheet actionSheet;
    private CustomIconDialog dialog;
    /**
     * Keyed by each vehicle's licence plate number; it is replaced with an empty map whenever
     * showVehicles runs, which drops earlier entries.
     */
    private Map<String, String> licensePlatePhotos;
    /**
     * Shared cursor: onItemClick sets it, and getMenuItems and showPlateNumber read it to know
     * which row the menu or result belongs to.
     */
    private int selectedPosition;

    private void commitVehicleInfo(View v) {
        // A vehicle without a marked photo blocks the commit entirely.
        if (!adapter.isAllSelected()) {
            ToastUtil.showShortResId(this, R.string.pls_upload_vehicle_photo);
            return;
        }
        // Only edited rows trigger an upload; otherwise setLoading(true) is used as the direct
        // path to proceedWithOrder.
        if (adapter.isChanged()) {
            presenter.uploadVehicleInfo(this, orderInfo.orderNo, licensePlatePhotos);
        } else {
            setLoading(true);
        }
    }

    private void onPhotoSourceChosen(int menuId, int index) {
        // getMenuItems is called again here, so the list is rebuilt from the row's current
        // selection state rather than captured when the menu opened.
        presenter.forwardImageSelected(getMenuItems(menuId)[index], index, menuId);
    }


    private void showPhotoMenu(int photoTypeCode) {
        actionSheet = new ActionSheet(this);
        actionSheet.setCancelableOnTouchMenuOutside(true);
        actionSheet.setCancelButtonTitle("取消");
        // Code 1003 gets plate-colour icons beside the labels; onItemClick only ever passes 1001.
        if (photoTypeCode == 1003) {
            actionSheet.addItems(ApplyVehiclePresenter.PLATE_COLOR_ICONS, getMenuItems(photoTypeCode));
        } else {
            actionSheet.addItems(getMenuItems(photoTypeCode));
        }
        // item is the tapped index; together with the menu code it lets the presenter find the
        // same label again.
        actionSheet.setItemClickListener(item -> onPhotoSourceChosen(photoTypeCode, item));
        actionSheet.showMenu();
    }

    private void proceedWithOrder(OrderInfo info) {
        // A batch-card order goes to the connect screen only when the object is really a
        // BatchApplyCardOrderInfo; a plain OrderInfo with that type falls through to the later
        // checks.
        if ((info instanceof BatchApplyCardOrderInfo) && info.orderType == OrderType.BATCH_APPLY_CARD) {
            BatchApplyCardOrderInfo batchApplyCardOrderInfo = (BatchApplyCardOrderInfo) info;
            startActivity(new Intent(this, VolvoRfidReActivateConnectActivity.class).
                    putExtra("batchApplyCardOrderInfo", batchApplyCardOrderInfo));
        } else if (info.orderType == OrderType.VOLVO_TWORELEASE) {
            // Returns the order to the caller with RESULT_OK and closes this screen.
            setResult(RESULT_OK, new Intent().putExtra("orderInfo", orderInfo));
            finish();
        } else {
            Toast.makeText(app, "获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    // The offered items depend on whether the selected vehicle already has a photo
    private String[] getMenuItems(int photoType) {
        // Only code 1001 yields options; any other code returns null.
        if (photoType == 1001) {
            if (!adapter.isSelected(selectedPosition)) {
                return ApplyVehiclePresenter.NO_IMAGE_OPTIONS;
            } else {
                return ApplyVehiclePresenter.WITH_IMAGE_OPTIONS;
            }
        }
        return null;
    }

    /**
     * The extra key must match the one onCreate reads back.
     */
    public static Intent getStartIntent(Context context, OrderInfo orderInfo) {
        return new Intent(context, UploadCarPhotoActivity.class).
                putExtra("orderInfo", orderInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_car_photo;
    }

    @Override
    protected UploadCarPhotoPresenter createPresenter() {
        return new OrderUploadPresenter(this);
    }

    @Override
    public void showImage(Uri uri) {

    }

    @Override
    public void showPlateNumber(String plateNumber) {
        // A position with no item records nothing and leaves the row unmarked.
        if (adapter.getItem(selectedPosition) != null) {
            licensePlatePhotos.put(((VehicleInfo) adapter.getItem(selectedPosition))
                    .vehicleLicense.licensePlateNumber, plateNumber);
            adapter.markSelected(selectedPosition);
        }
    }

    @Override
    public void showVehicles(List<VehicleInfo> vehicleInfos) {
        this.licensePlatePhotos = new HashMap<>();
        this.adapter = new VehicleImageAdapter(this);
        mCarListView.setAdapter(adapter);
        adapter.setItems(vehicleInfos);
    }

    @Override
    public void showVehicleStatus(String permission, int orderPlateNum, int menuType) {
        if (menuType == 1001) {
            presenter.onPermissionAction(this, permission);
        }
    }

    @Override
    public void onItemClick(int pos) {
        this.selectedPosition = pos;
        showPhotoMenu(1001);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            proceedWithOrder(orderInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the presenter with the order number, whatever the request
        // code.
        presenter.handleImagePickResult(requestCode, resultCode, data, orderInfo.orderNo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
        dialog = null;
        // Without an order, no vehicles load and the commit button gets no listener.
        if (orderInfo != null) {
            presenter.loadVehicles(orderInfo);
            mCommitBtn.setOnClickListener(v -> commitVehicleInfo(v));
        }
    }
}
