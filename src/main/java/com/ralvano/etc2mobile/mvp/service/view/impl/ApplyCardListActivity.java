/*
 * Shows the vehicles of a batch card application order in a list and lets the user add, delete or
 * edit them, save, or move on to the next step. The order arrives as an intent extra.
 * loadOrderInfo runs from onCreate and again from onRestart: it makes the order current in
 * OrderInfoCache, sets button state from the vehicle count, hides adding for two order statuses,
 * stores the first vehicle's type and the holder type in preferences, and binds the list. Adding
 * and the next step are handed to the presenter. Deletions update the cache and save it, while
 * edits open the car editor with the item and its position.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.R;
import com.ralvano.etc2mobile.data.entity.AccountHolderInfo;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.cache.OrderInfoCache;
import adapter.CarListAdapter;
import com.ralvano.etc2mobile.mvp.service.presenter.ApplyCardListPresenter;
import com.ralvano.etc2mobile.mvp.service.presenter.impl.ApplyCardListPresenterImpl;
import com.ralvano.etc2mobile.mvp.service.view.ApplyCardListView;
import com.ralvano.etc2mobile.util.PreferenceUtil;

/**
 * View side of the MVP pair; batchOrderInfo is the one working order that every handler here reads
 * and changes.
 */
public class ApplyCardListActivity extends BaseMvpActivity<ApplyCardListPresenter> implements ApplyCardListView {

    @BindView(R.id.btn_add_car)
    Button         btnAddCar;

    @BindView(R.id.tv_show_add_more_car_title)
    TextView tv_show_add_more_car_title;

    @BindView(R.id.lv_car_list)
    ListView       lvCarList;

    @BindView(R.id.btn_save)
    Button         btnSave;

    @BindView(R.id.btn_next_step)
    Button         btnNextStep;

    @BindView(R.id.activity_apply_card_list)
    LinearLayout activityApplyCardList;

    private CarListAdapter   carAdapter;

    /**
     * Set only by loadOrderInfo; the list adapter wraps this object's vehicleInfoList, so rows and
     * order stay the same data.
     */
    private BatchApplyCardOrderInfo batchOrderInfo;

    /**
     * The order goes under the key that loadOrderInfo reads back and casts to
     * BatchApplyCardOrderInfo, so callers must pass that type; with no isModify extra the flag
     * reads as false.
     */
    public static Intent getLaunchIntent(Context context, OrderInfo orderInfo) {

        return new Intent(context, ApplyCardListActivity.class).putExtra("batchApplyCardOrderInfo", orderInfo);
    }


    /**
     * With isModify true, loadOrderInfo keeps the intent's own order object instead of the one
     * read back from the cache.
     */
    public static Intent getLaunchIntent(Context context, OrderInfo orderInfo, boolean isModify) {

        Intent intent =
                new Intent(context, ApplyCardListActivity.class).putExtra("batchApplyCardOrderInfo", orderInfo).putExtra("isModify", isModify);
        return intent;
    }

    @Override
    protected ApplyCardListPresenter createPresenter() {
        return new ApplyCardListPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_card_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOrderInfo();

    }

    @OnClick({R.id.btn_add_car, R.id.btn_save, R.id.btn_next_step})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_add_car:
                // The presenter receives the current order; what adding does is decided there.
                presenter.addCar(batchOrderInfo);
                break;
            case R.id.btn_save:
                // Save and Next both need at least one vehicle; with an empty list the button is
                // also made unclickable. Save itself only shows a toast here.
                if (batchOrderInfo != null && batchOrderInfo.applyCardInfo.vehicleInfoList.size() != 0) {
                    btnSave.setClickable(true);
                    Toast.makeText(ApplyCardListActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                } else {
                    btnSave.setClickable(false);
                    Toast.makeText(ApplyCardListActivity.this, "请输入车辆信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_next_step:
                if (batchOrderInfo != null && batchOrderInfo.applyCardInfo.vehicleInfoList.size() != 0) {
                    btnNextStep.setClickable(true);
                    // Only a non-empty order reaches the presenter, passed together with this
                    // activity.
                    presenter.goNextStep(this, batchOrderInfo);
                } else {
                    btnNextStep.setClickable(false);
                    Toast.makeText(ApplyCardListActivity.this, "请输入车辆信息", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reloads when returning from another screen, such as the car editor, and rebuilds the
        // buttons and list from the cached order, which holds the edits made there.
        getIntent().putExtra("batchApplyCardOrderInfo", OrderInfoCache.getOrderInfo());
        loadOrderInfo();
    }

    private void loadOrderInfo() {
        batchOrderInfo =
                (BatchApplyCardOrderInfo) getIntent().getSerializableExtra("batchApplyCardOrderInfo");

        // A missing flag reads as false, so plain launches take the cached path below.
        boolean isModify = getIntent().getBooleanExtra("isModify", false);
        // The intent's order becomes the cache's current order first; when not modifying,
        // batchOrderInfo is then whatever the cache returns.
        OrderInfoCache.setOrderInfo(batchOrderInfo);
        if (!isModify) {
            batchOrderInfo = OrderInfoCache.getOrderInfo();
        }

        // Button state follows the count: zero vehicles disables Next and Save, one or more
        // enables them.
        if (batchOrderInfo.applyCardInfo.vehicleInfoList.size() > 0) {
            setNextAndSaveEnabled(true);
        } else {
            setNextAndSaveEnabled(false);
        }

        // Unapproved orders and orders awaiting payment cannot take more vehicles; the add button
        // is hidden but keeps its space (INVISIBLE), while the title leaves the layout (GONE).
        if ((batchOrderInfo.orderStatus == OrderStatus.APPLY_CARD_UNAPPROVED) ||
                (batchOrderInfo.orderStatus == OrderStatus.TO_PAY)) {
            btnAddCar.setVisibility(View.INVISIBLE);
            tv_show_add_more_car_title.setVisibility(View.GONE);
        } else {
            btnAddCar.setVisibility(View.VISIBLE);
            tv_show_add_more_car_title.setVisibility(View.VISIBLE);
        }

        if (batchOrderInfo != null && batchOrderInfo.applyCardInfo.vehicleInfoList.size() > 0) {
            // Only the first vehicle sets carType, so a list that starts with a passenger car
            // stores 0 even if later rows are trucks; other type names, or an empty list, leave
            // the old stored value.
            VehicleInfo.VehicleType vehicleType = batchOrderInfo.applyCardInfo.vehicleInfoList.get(0).vehicleType;

            AccountHolderInfo.AccountHolderType accountHolderType = batchOrderInfo.applyCardInfo.accountHolderInfo.type;

            if ("客车".equals(vehicleType.name)) {
                PreferenceUtil.putInt(LeSuTongApplication.getContext(), "carType", 0);
            } else if ("货车".equals(vehicleType.name)) {
                PreferenceUtil.putInt(LeSuTongApplication.getContext(), "carType", 1);
            }

            if (AccountHolderInfo.AccountHolderType.PERSONAL == accountHolderType) {
                PreferenceUtil.putInt(LeSuTongApplication.getContext(), "accountHolderType", 0);
            } else if (AccountHolderInfo.AccountHolderType.ENTERPRISE == accountHolderType) {
                PreferenceUtil.putInt(LeSuTongApplication.getContext(), "accountHolderType", 1);
            }

        }

        // This is read after the block above stores a new value, so it follows the current list.
        int carType = PreferenceUtil.getInt(LeSuTongApplication.getContext(), "carType");

        // The single vehicleInfo takes its type from carType; a truck first in the list stores 1
        // and sets TRUCK here, while any other stored value leaves the type untouched.
        if (batchOrderInfo.applyCardInfo.vehicleInfo != null) {
            if (carType == 0) {
                batchOrderInfo.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.PASSENGER_CAR;
            } else if (carType == 1) {
                batchOrderInfo.applyCardInfo.vehicleInfo.vehicleType = VehicleInfo.VehicleType.TRUCK;
            }
        }

        // The adapter is built only for a non-empty list and wraps the order's own list, so
        // removing from vehicleInfoList changes the rows it shows.
        if (batchOrderInfo != null && batchOrderInfo.applyCardInfo.vehicleInfoList.size() > 0) {
            carAdapter = new CarListAdapter(batchOrderInfo.applyCardInfo.vehicleInfoList);
            lvCarList.setAdapter(carAdapter);
            carAdapter.setOnItemContentClickListener(new CarListAdapter.OnItemContentClickListener() {
                @Override
                public void onItemContentClick(int position, int action) {
                    if (action == 0) {//delete btn
                        // Removes by the adapter's position; with two vehicles, deleting position
                        // 0 leaves one and keeps Next and Save enabled, and deleting that last one
                        // disables them.
                        batchOrderInfo.applyCardInfo.vehicleInfoList.remove(position);
                        carAdapter.updateData(batchOrderInfo.applyCardInfo.vehicleInfoList);
                        //refresh cache
                        OrderInfoCache.setOrderInfo(batchOrderInfo);
                        // After the changed order is made current, the cache also saves it, with
                        // this activity as context.
                        OrderInfoCache.saveOrderInfo(ApplyCardListActivity.this);

                        if (batchOrderInfo.applyCardInfo.vehicleInfoList.size() == 0) {
                            setNextAndSaveEnabled(false);
                        } else {
                            setNextAndSaveEnabled(true);
                        }

                    } else {//edit item
                        // Any action other than 0 edits: the editor gets the vehicle, its index
                        // and the whole order, and on return onRestart reloads from the cache.
                        VehicleInfo vehicleInfo = batchOrderInfo.applyCardInfo.vehicleInfoList.get(position);
                        Intent intent =
                                new Intent(ApplyCardListActivity.this, ApplyEditCarInfoActivity.class).putExtra("applyVehicleInfo", vehicleInfo)
                                        .putExtra("applyVehiclePosition", position)
                                        .putExtra("batchApplyCardOrderInfo", batchOrderInfo);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Next and Save are always switched together, so whenever they are set here they share one
     * state.
     */
    private void setNextAndSaveEnabled(boolean isEnable) {
        btnNextStep.setEnabled(isEnable);
        btnSave.setEnabled(isEnable);
    }

}
