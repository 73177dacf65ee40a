/*
 * Drives a Bluetooth card reader to read a smart card and then an OBU for a batch card-application
 * order, and forwards the results to a confirmation screen. The connect button, after the
 * Bluetooth permission check, calls startConnection: if isOpenBle reports true it resets the card,
 * otherwise it scans, connects and then calls startConnection again. A successful card reset asks
 * the presenter to read the card; showCardInfo then resets the ESAM, a successful ESAM reset reads
 * the OBU, and showBindResult opens the confirmation screen with card, OBU, plate and order.
 * loadingPop is the shared waiting popup that dims the window and blocks touches until onRefresh
 * dismisses it.
 */
package com.ralvano.etc2mobile.module.orderissue.reactive.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.rennobex.smartcard.callback.ScanDeviceResultCallBack;
import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.service.ServiceResult;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OBUBaseInfo;
import com.ralvano.etc2mobile.data.entity.SuTongCardInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.LoadingViewPop;
import com.ixvedor.mobile.R;

import app.view.CardViewCallback;

import contract.CardReadContract;

import dialog.DeviceChooseDialog;

import app.obu.presenter.ObuCardReadPresenter;

import app.util.PermissionUtils;

import app.session.ApiUrls;

import com.ralvano.etc2mobile.util.LogUtil;
import app.util.PrefsHelper;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class ApplyCardReActivateConnectActivity extends BaseMvpActivity<CardReadContract> implements CardViewCallback {
    private DeviceChooseDialog deviceDialog;
    private LoadingViewPop loadingPop;
    /**
     * Read from the intent in onCreate and passed on unchanged to the confirmation screen; null if
     * the extra was absent.
     */
    private BatchApplyCardOrderInfo batchOrderInfo;
    //读卡 公共方法
    private void readCard() {
        String terminalModel = smartCard.getBluetoothDeviceType();
        // Device type "01" is the only one that proceeds; "00" and any other value just show a
        // message.
        if ("01".equals(terminalModel)) {
            // Despite its name, showCardError here only shows the waiting popup; onRefresh in the
            // reset callback dismisses it.
            showCardError("正在查询，请稍后！");
            smartCard.piccReset(serviceResult -> onPiccResetResult(serviceResult));
        } else if ("00".equals(terminalModel)) {
            ToastUtil.showLong(this, "请您核实是否正确连接到您的沃尔沃行车记录仪");
        } else {
            ToastUtil.showLong(this, "未知设备");
        }
    }

    private void resetEsam() {
        String terminalModel = smartCard.getBluetoothDeviceType();
        if ("01".equals(terminalModel)) {
            // Besides type "01", the reader must pass isBluetoothAcsReader, otherwise the user is
            // asked to choose Bluetooth reading mode.
            if (smartCard.isBluetoothAcsReader()) {
                if (smartCard.isOpenBle()) {
                    showCardError("正在查询，请稍后！");
                    smartCard.esamReset(serviceResult -> onEsamResetResult(serviceResult));
                }
            } else {
                ToastUtil.showShort(activity, "请选择蓝牙读卡模式！");
            }
        } else if ("00".equals(terminalModel)) {
            ToastUtil.showLong(this, "请您核实是否正确连接到您的沃尔沃行车记录仪");
        } else {
            ToastUtil.showLong(this, "未知设备");
        }
    }

    private void connectDevice(BluetoothDevice get) {
        showProgress(getString(R.string.ble_connecting), false);
        // The progress dialog stays until onConnectResult, which dismisses it whether or not the
        // connection succeeded.
        smartCard.connect(get, serviceResult -> onConnectResult(serviceResult));
    }

    private void startConnection() {
        // After a successful connect, onConnectResult calls this again, so when isOpenBle is then
        // true the second pass goes to readCard instead of scanning.
        if (smartCard.isOpenBle()) {
            readCard();
        } else {
            scanDevices();
        }
    }

    private String colorName(String type) {
        String typeName = "";
        // Maps the four-digit plate colour code to its display name, for example "0001" gives 黄色;
        // codes outside 0000 to 0005, and null, give an empty string.
        if ("0000".equals(type)) {
            typeName = "蓝色";
        } else if ("0001".equals(type)) {
            typeName = "黄色";
        } else if ("0002".equals(type)) {
            typeName = "黑色";
        } else if ("0003".equals(type)) {
            typeName = "白色";
        } else if ("0004".equals(type)) {
            typeName = "渐变绿";
        } else if ("0005".equals(type)) {
            typeName = "绿黄";
        }
        return typeName;
    }

    // 读卡回调
    private void onPiccResetResult(ServiceResult serviceResult) {
        // 43520 is the service code for a successful call
        if (serviceResult.getServiceCode() == SmartCardConstants.SUCCESS) {//成功
            // The popup is dismissed on both outcomes, before the card read or before the failure
            // toast.
            onRefresh();
            LogUtil.error("------------开始读卡----------------");
            presenter.readCard();
        } else {
            onRefresh();
            ToastUtil.showShort(activity, "读卡失败，请检查卡片是否放置正确或读卡器连接是否正确！");
        }
    }

    //obu复位返回
    private void onEsamResetResult(ServiceResult serviceResult) {
        // On failure the popup is only dismissed and the failure logged; the user sees no message
        // and the OBU is not read.
        if (serviceResult.getServiceCode() == SmartCardConstants.SUCCESS) {//成功
            onRefresh();
            LogUtil.error("obu复位成功");
            LogUtil.error("------------开始读obu----------------");
            presenter.readObu(false);
        } else {
            try {
                onRefresh();
                LogUtil.error("OBU复位不成功");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // onConnectResult 连接
    private void onConnectResult(ServiceResult serviceResult) {
        dismissProgress();
        // The reader's own service info is shown as a toast for both success and failure.
        ToastUtil.showShort(activity, serviceResult.getServiceInfo());
        if (serviceResult.getServiceCode() == SmartCardConstants.SUCCESS) {
            startConnection();
        }
    }

    private void onDeviceSelected(BluetoothDevice device) {
        connectDevice(device);
        // Only the multi-device path shows the dialog, so it is null or hidden when a single
        // device was connected directly.
        if (deviceDialog != null && deviceDialog.isShowing()) {
            deviceDialog.dismiss();
        }
    }

    private void scanDevices() {
        showProgress(getString(R.string.ble_scan_ing), false);
        //扫描
        smartCard.scanBle(new ScanDeviceResultCallBack() {

            @Override
            public void onLeScan(BluetoothDevice bluetoothDevice, int i, byte[] bytes) {
            }

            @Override
            public void onIsEnable(boolean isEnable) {
                // When Bluetooth is off, the system prompt to enable it is started with request
                // code 9999.
                if (!isEnable) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, 9999);
                }
            }

            @Override
            public void onScanResult(ArrayList<BluetoothDevice> arrayList) {
                dismissProgress();
                // One device is connected at once, several open the chooser, and none ends with a
                // toast.
                if (arrayList.size() == 1) {
                    connectDevice(arrayList.get(0));
                } else if (arrayList.size() > 1) {
                    showDeviceList(arrayList);
                } else {
                    dismissProgress();
                    ToastUtil.showLong(activity, "未扫描到附近的蓝牙设备");
                }
            }
        });
    }

    private void showDeviceList(ArrayList<BluetoothDevice> arrayList) {
        // The dialog and its listener are created once and reused; later scans only replace its
        // device list.
        if (deviceDialog == null) {
            deviceDialog = new DeviceChooseDialog(activity);
            deviceDialog.setOnItemSelectedListener(this::onDeviceSelected);
        }

        deviceDialog.setDevices(arrayList);
        deviceDialog.show();
    }

    @Override
    public void onRefresh() {
        // Restores full window alpha only when a popup was actually showing, so calling it with no
        // popup has no effect.
        if (loadingPop != null && loadingPop.isShowing()) {
            loadingPop.dismiss();
            setWindowAlpha(1f);
        }

    }

    @Override
    protected CardReadContract createPresenter() {
        return new ObuCardReadPresenter(smartCard);
    }

    @Override
    public void showBindResult(OBUBaseInfo infoModel, SuTongCardInfo cardInfo, String text, String colorOfPlate) {
        LogUtil.error("------------读取obu成功----------------");
        LogUtil.error("标签号=======" + infoModel.labelNo);
        LogUtil.error("速通卡号=======" + Arrays.toString(cardInfo.challengeNumber));
        LogUtil.error("车牌号=======" + text);
        LogUtil.error("车牌颜色" + colorOfPlate);
        LogUtil.error("车牌颜色" + colorName(colorOfPlate));
        Intent intent = new Intent(this, ApplyCardReadMessageConfirmActivity.class);
        intent.putExtra("cardInfo", cardInfo);
        intent.putExtra("obuInfo", infoModel);
        intent.putExtra("carNo", text);
        intent.putExtra("colorOfPlate", colorName(colorOfPlate));
        intent.putExtra("batchApplyCardOrderInfo", batchOrderInfo);
        startActivity(intent);


    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the popup shows, every touch is swallowed, so the user cannot start a second
        // operation mid-read.
        if (loadingPop != null && loadingPop.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // Disconnects the reader whenever the screen closes through finish, before the base class
        // runs.
        smartCard.disconnectDevice();
        super.finish();
    }

    @OnClick(R.id.btn_connect)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_connect) {
            // If the permission still has to be requested, the connection resumes in
            // onRequestPermissionsResult under code 9998.
            if (!PermissionUtils.checkAndRequest(activity, 9998, ApiUrls.PermissionType.bluetooth))
                return;
            startConnection();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        batchOrderInfo = (BatchApplyCardOrderInfo) getIntent().getSerializableExtra("batchApplyCardOrderInfo");
        // Fixes the reader to Bluetooth mode and stores 1 under terminalModel in preferences.
        smartCard.setTerminalModel(SmartCardConstants.TerminalModel.BLUETOOTH);
        PrefsHelper.putInt("terminalModel", 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        if (9998 == requestCode) {
            if (PermissionUtils.isGranted(this, permissions, grantResults)) {
                startConnection();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volvo_re_activate_connect;
    }


    @Override
    public void showCardInfo(SuTongCardInfo suTongCardInfo) {
        // A successful card read starts the ESAM reset, the second half of the chain.
        resetEsam();
        LogUtil.error("------------读卡成功----------------" + "卡号=" + suTongCardInfo.file0015Content.file0015Friendly.cardNumber);
    }

    @Override
    public void showCardError(String message) {
        // Each call creates a new popup and overwrites loadingPop, so onRefresh dismisses only the
        // latest one.
        loadingPop = new LoadingViewPop(ApplyCardReActivateConnectActivity.this, message);
        View rootview = getWindow().getDecorView();
        loadingPop.setFocusable(false);
        loadingPop.setOutsideTouchable(false);
        loadingPop.showAtLocation(rootview, Gravity.CENTER, 0, -150);
        // Dims the window to half alpha; onRefresh sets it back to 1.
        setWindowAlpha(0.5f);
    }
}
