/*
 * Lets the user pick one vehicle/OBU entry for an exchange-card order. `onCreate` reads the order
 * and any vehicle info from the intent, sets up the list and the disabled next button, and asks
 * the presenter to load vehicle info when none was passed. `showVehicleInfo` fills the adapter and
 * installs a listener. That listener keeps exactly one entry selected and enables the next button
 * once the adapter reports a bound selection. Pressing next shows a confirmation dialog.
 * Confirming copies the selected entry's plate colour, plate number and OBU number into
 * `orderInfo`, then opens the edit-car-info activity with it.
 */
package com.ralvano.etc2mobile.mvp.service.view.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardVehicleInfo;
import com.ralvano.etc2mobile.data.entity.ExchangeCardVehicleObuInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderStatus;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VehicleLicenseInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.mvp.service.adapter.ExchangeCardVehicleInfoAdapter;
import com.ralvano.etc2mobile.view.ui.FullyLinearLayoutManager;
import com.ralvano.etc2mobile.view.ui.dialog.CustomIconNewDialog;
import com.ixvedor.mobile.R;

import java.util.ArrayList;
import java.util.List;

import q2.ExchangeCardIDCheckPresenter;

import app.presenter3.ExchangeCardPresenter2;

import app.view3.ExchangeVehicleView;

import permission.AppLog;
import app.util.ClickThrottle;
import app.util.DebugLog;
import app.util.DialogUtils;

public class ExchangeCardVehicleActivity extends BaseMvpActivity<ExchangeCardIDCheckPresenter> implements ExchangeVehicleView, View.OnClickListener {

    private static final String[] COLOR_NAMES = {"蓝牌", "黄牌", "黑牌", "白牌", "绿白牌", "绿黄牌", "绿色牌"};

    private CustomIconNewDialog confirmDialog;
    @BindView(R.id.btn_next)
    TextView btn_next;
    private RecyclerView recyclerView;
    private LinearLayout onlineCarLayout;
    private FullyLinearLayoutManager layoutManager;
    private ExchangeCardVehicleInfoAdapter adapter;

    private ExchangeCardOrderInfo orderInfo;
    private ExchangeCardVehicleInfo vehicleInfo = null;
    private boolean fromOrderChange;
    private RadioGroup colorGroup = null;
    List<ExchangeCardVehicleObuInfo> obuInfoList = new ArrayList<>();

    /**
     * The positive button runs `onConfirmEdit`; the negative button only dismisses the dialog and
     * leaves `orderInfo` unchanged.
     */
    private void showConfirmDialog() {

        confirmDialog = DialogUtils.createCustomIconNewDialog(this, "提示：", getResources().getString(R.string.card_exchange_notes), 0, false,
                "继续", R.color.green07, (dialog, which) -> onConfirmEdit(dialog,which), "取消", R.color.new_assist_text_color_tj,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        confirmDialog.show();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        onlineCarLayout = findViewById(R.id.online_car_linearLayout);
        layoutManager = new FullyLinearLayoutManager(this);
        recyclerView = findViewById(R.id.recyclerView_exchange_card_list);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new ExchangeCardVehicleInfoAdapter(this);

        recyclerView.setAdapter(adapter);

        btn_next.setOnClickListener(this);
        // The next button stays disabled until `onDataBound` finds a selected entry.
        btn_next.setClickable(false);
        btn_next.setEnabled(false);
    }


    /**
     * The extra keys must match those read in `onCreate`. No change flag is added here, so
     * `fromOrderChange` reads false for intents built this way.
     */
    public static Intent newIntent(Context context, OrderInfo orderInfo, ExchangeCardVehicleInfo vehicleInfo) {
        Intent intent = new Intent(context, ExchangeCardVehicleActivity.class);
        intent.putExtra("ExchangeCardOrderInfo", orderInfo);
        intent.putExtra("ExchangeCardVehicleInfo", vehicleInfo);
        return intent;
    }

    /**
     * Maps a numeric colour code string to a `VehicleColor` through the local table. The table's
     * index order differs from the switch order: "1" gives YELLOW, "2" gives BLACK, "3" gives
     * WHITE. Any code outside 0–6, such as "9", falls back to index 0, which is BLUE. A
     * non-numeric string makes `Integer.valueOf` throw.
     */
    private VehicleInfo.VehicleColor parseVehicleColor(String vehicleColorCode) {
        String[] VEHICLE_COLOR = {"蓝色", "黄色", "黑色", "白色", "绿白", "绿黄", "绿色"};
        int nVehicleColorCode = Integer.valueOf(vehicleColorCode);
        String vehicleColor;

        // The range check keeps the array lookup in bounds.
        if (nVehicleColorCode >= 0 && nVehicleColorCode <= 6) {
            vehicleColor = VEHICLE_COLOR[nVehicleColorCode];
        } else {
            vehicleColor = VEHICLE_COLOR[0];
        }

        switch (vehicleColor) {
            case "蓝色":
                return VehicleInfo.VehicleColor.BLUE;
            case "黄色":
                return VehicleInfo.VehicleColor.YELLOW;
            case "白色":
                return VehicleInfo.VehicleColor.WHITE;
            case "黑色":
                return VehicleInfo.VehicleColor.BLACK;
            case "绿白":
                return VehicleInfo.VehicleColor.GREENWHITE;
            case "绿黄":
                return VehicleInfo.VehicleColor.GREENYELLOW;
            case "绿色":
                return VehicleInfo.VehicleColor.GREEN;
            default:
                return VehicleInfo.VehicleColor.BLUE;
        }
    }

    /**
     * Every entry marked selected is copied in order, so if several were selected the last one
     * would win. The item-click listener normally leaves exactly one selected. The edit activity
     * is started even if no entry is selected.
     */
    private void onConfirmEdit(DialogInterface dialog, int which) {
        dialog.dismiss();
        for(int i=0;i<adapter.getData().size();i++) {

            if (adapter.getData().get(i).isSelected){
                AppLog.debug("=====VehicleInfo==="+adapter.getData().get(i).ObuNo);
                AppLog.debug("=====VehicleInfo==="+adapter.getData().get(i));
                // For these two order statuses, the existing licence object is kept and only its
                // plate number is overwritten. In all other statuses, a fresh `VehicleLicenseInfo`
                // replaces it, so its other fields start empty. Both paths require
                // `orderInfo.vehicleInfo` to be non-null.
                if(orderInfo.orderStatus== OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_AUDITFAIL||orderInfo.orderStatus== OrderStatus.CHANGE_FIRST_TO_SECOND_CARD_REFUND_UNAUDIT)
                {

                    orderInfo.vehicleInfo.vehicleColor = parseVehicleColor(adapter.getData().get(i).VehplateColorCode);
                    orderInfo.vehicleInfo.vehicleLicense.licensePlateNumber = adapter.getData().get(i).VehplateNo;
                    orderInfo.obuNo = adapter.getData().get(i).ObuNo;
                }
                else
                {
                    orderInfo.vehicleInfo.vehicleColor = parseVehicleColor(adapter.getData().get(i).VehplateColorCode);
                    orderInfo.vehicleInfo.vehicleLicense = new VehicleLicenseInfo();
                    orderInfo.vehicleInfo.vehicleLicense.licensePlateNumber = adapter.getData().get(i).VehplateNo;
                    orderInfo.obuNo= adapter.getData().get(i).ObuNo;

                }

            }
        }



        Intent intent = new Intent(this, ExchangeCardEditCarInfoActivity.class);
        intent.putExtra("ExchangeCardOrderInfo",orderInfo);
        startActivity(intent);
    }
    @Override
    public void showVehicleInfo(ExchangeCardVehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
        onlineCarLayout.setVisibility(View.VISIBLE);
        AppLog.debug("=====mOrderInfo.obuNo====="+orderInfo.obuNo);
        adapter.updateData(vehicleInfo,orderInfo.obuNo);
        adapter.setOnItemClickListener(new ExchangeCardVehicleInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            // Out-of-range positions return without changing any selection.
            if(position>adapter.getData().size())
            {
                return;
            }
                else
            {
                // Radio-style selection: the clicked entry is marked and every other non-null
                // entry is cleared.
                for(int i=0;i<adapter.getData().size();i++) {
                    ExchangeCardVehicleObuInfo info =adapter.getData().get(i);
                   if(info!=null)
                   {
                       if(i==position)
                       {
                           info.isSelected=true;
                           AppLog.debug("=====VehicleInfo==="+info.ObuNo);
                           AppLog.debug("=====VehicleInfo==="+info.VehplateNo);
                       }
                       else
                       {
                           info.isSelected=false;
                       }

                   }


                }

                // Redraws every row so the changed selection marks are shown.
                adapter.notifyDataSetChanged();
            }
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }

            @Override
            public void onDataBound() {
                // Enables the next button when any entry is selected. Nothing here disables it
                // again.
                for(int i=0;i<adapter.getData().size();i++) {

                    if (adapter.getData().get(i).isSelected){
                        btn_next.setClickable(true);
                        btn_next.setEnabled(true);
                        btn_next.setSelected(true);
                    }
                }
            }
        });

    }

    @Override
    public void showVehicleError(ErrorInfo errorInfo) {

        DialogUtils.createCustomIconDialog(this, "", errorInfo.errorInfo, 0, false,
                "确定", R.color.green07, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).show();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_next:
                // Throttling stops rapid taps from stacking several confirmation dialogs.
                if (ClickThrottle.isRapidClick()) { return; } //防抖
                showConfirmDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected ExchangeCardIDCheckPresenter createPresenter() {
        // `ExchangeCardPresenter2` is the presenter that `presenter.loadVehicleInfo` calls in
        // `onCreate`.
        return new ExchangeCardPresenter2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_card_vehicle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order extra is required: it is dereferenced right away, including `payItem`, so a
        // missing extra fails here.
        orderInfo = (ExchangeCardOrderInfo) getIntent().getSerializableExtra("ExchangeCardOrderInfo");
        DebugLog.debug("=====ExchangeCardVehicleActivity======"+ orderInfo.toString());
        AppLog.debug("=====rechargeMoney==aa==="+orderInfo.payItem.rechargeMoney);
        vehicleInfo = (ExchangeCardVehicleInfo) getIntent().getSerializableExtra("ExchangeCardVehicleInfo");
        // The flag defaults to false when the extra is absent.
        fromOrderChange = getIntent().getBooleanExtra("ExchangeCardOrderInfoOnChange", false);
        initViews();
        // Vehicle info is loaded through the presenter only when the caller did not pass it in.
        if (vehicleInfo == null) {
                presenter.loadVehicleInfo(orderInfo,fromOrderChange);
        }
        showVehicleInfo(vehicleInfo);

    }
}
