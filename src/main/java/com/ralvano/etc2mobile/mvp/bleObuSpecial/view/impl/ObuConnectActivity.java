/*
 * Runs a Bluetooth card read followed by an OBU read, then hands the results to a confirmation
 * screen. A tap on the connect button checks location permission. It then either scans for devices
 * or, when smartCard.isOpenBle() is true, resets the card. A scan that finds one device connects
 * to it directly, several devices open a chooser, and a successful connection loops back into the
 * same entry point. After a successful card reset the presenter reads the card, and showCardInfo
 * starts the ESAM reset, the OBU read and finally showBindResult. The loadingPop field is shared
 * by every step: showError opens it, dismissLoading closes it, and touches are blocked while it
 * shows.
 */
package com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.smartcard.callback.ScanDeviceResultCallBack;
import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.service.ServiceResult;
import com.ralvano.etc2mobile.data.entity.BatchApplyCardOrderInfo;
import com.ralvano.etc2mobile.data.entity.OBUBaseInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.SuTongCardInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.ralvano.etc2mobile.mvp.base.view.acitvity.BaseMvpActivity;
import com.ralvano.etc2mobile.view.ui.LoadingViewPop;
import com.ralvano.etc2mobile.view.ui.MyActionBar;
import com.ixvedor.mobile.R;

import app.etc.card.ObuCardPresenter;
import app.obu.ObuBindView;
import app.session.ApiUrls;
import permission.AppLog;
import app.util.PrefsHelper;
import app.util.ToastUtil;
import permission.PermissionTips;
import app.util.PermissionUtils;
import dialog.DeviceChooseDialog;
import ui.order.ProgressView;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class ObuConnectActivity extends BaseMvpActivity<ProgressView> implements ObuBindView {

    @BindView(R.id.btn_connect)
    Button mBtnConnect;
    @BindView(R.id.action_bar)
    MyActionBar myActionBar;


    /**
     * Created on the first scan that returns several devices and reused afterwards, so its item
     * listener is registered only once.
     */
    private DeviceChooseDialog deviceDialog;
    /**
     * Holds the popup most recently opened by showError; dismissLoading and dispatchTouchEvent
     * both read it.
     */
    private LoadingViewPop loadingPop;
    /**
     * Taken from the "batchApplyCardOrderInfo" extra in onCreate and may be null; it only decides
     * which connection hint is toasted.
     */
    private OrderInfo orderInfo;



    /**
     * Second stage after a card read. For device type "01" it resets the ESAM and continues in
     * onEsamResetResult. A reader that is not an ACS Bluetooth reader gets a toast asking for
     * Bluetooth card mode, and if isOpenBle() is false nothing is shown and the sequence stops.
     * Type "00" only toasts a connection hint: cardTypeNew "5" on a BatchApplyCardOrderInfo picks
     * its own message. Any other type toasts an unknown-device message.
     */
    private void resetEsamByDeviceType() {
        String deviceType =  smartCard.getBluetoothDeviceType();
        if("01".equals(deviceType)){
            if(smartCard.isBluetoothAcsReader()){
                if(smartCard.isOpenBle()){
                    showError("正在查询，请稍后！");
                    smartCard.esamReset(this::onEsamResetResult);
                }
            }else{
                ToastUtil.showShort(context, "请选择蓝牙读卡模式！");
            }
        }else if("00".equals(deviceType)){
            if(orderInfo instanceof BatchApplyCardOrderInfo){
                if ("5".equals(((BatchApplyCardOrderInfo) orderInfo).cardTypeNew)){
                    ToastUtil.showLong(this, "请您核实是否正确连接到您的沃尔沃行车记录仪");
                }else{
                    ToastUtil.showLong(this, "请您核实是否正确连接到您的智能终端");
                }
            }else{
                ToastUtil.showLong(this, "请您核实是否正确连接到您的智能终端");
            }
        }else{
            ToastUtil.showLong(this,"未知设备");
        }

    }
    //连接设备
    private void connectDevice(BluetoothDevice device) {
        // The popup is opened before connect so that onBleConnectResult has something to dismiss.
        showError(getString(R.string.ble_connecting));
        smartCard.connect(device, this::onBleConnectResult);
    }
    //蓝牙已开启则读卡，否则扫描设备
    private void connectBleDevice() {
        if (smartCard.isOpenBle()) {
            resetPicc();
        } else {
            scanBleDevices();
        }
    }

    //static function
    public static void start(Context context, String key, boolean start) {
        // Attaches just one boolean extra, under the key the caller supplies.
        Intent starter = new Intent(context, ObuConnectActivity.class);
        starter.putExtra(key, start);
        context.startActivity(starter);
    }

    // 获取车牌颜色方法
    private String getPlateColorName(String PlateColor){
        // Maps the four-digit plate colour code to a display name; for example "0001" returns 黄色.
        // Null, or any code outside "0000" to "0005", returns the empty string.
        String colorName = "";
        if("0000".equals(PlateColor)){
            colorName = "蓝色";
        }else if("0001".equals(PlateColor)){
            colorName = "黄色";
        }else if("0002".equals(PlateColor)){
            colorName = "黑色";
        }else if("0003".equals(PlateColor)){
            colorName = "白色";
        }else if("0004".equals(PlateColor)){
            colorName = "绿白";
        }else if("0005".equals(PlateColor)){
            colorName = "绿黄";
        }
        return colorName;
    }
    //读卡
    public void resetPicc(){

        // Same device-type branching as resetEsamByDeviceType, except that type "01" goes straight
        // to piccReset without the ACS-reader or isOpenBle checks.
        String deviceType =  smartCard.getBluetoothDeviceType();
        if("01".equals(deviceType)){
            showError("正在查询，请稍后！");
            smartCard.piccReset(this::onPiccResetResult);
        }else if("00".equals(deviceType)){
            if(orderInfo instanceof BatchApplyCardOrderInfo){
                if ("5".equals(((BatchApplyCardOrderInfo) orderInfo).cardTypeNew)){
                    ToastUtil.showLong(this, "请您核实是否正确连接到您的沃尔沃行车记录仪");
                }else{
                    ToastUtil.showLong(this, "请您核实是否正确连接到您的智能终端");
                }
            }else{
                ToastUtil.showLong(this, "请您核实是否正确连接到您的智能终端");
            }
        }else{
            ToastUtil.showLong(this,"未知设备");
        }
    }
    //读卡回调
    private void onPiccResetResult(ServiceResult result) {
        // Both branches close the popup opened in resetPicc; only success moves on to
        // presenter.readCard, while failure ends the sequence with a toast.
        if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
            dismissLoading();
            AppLog.error("------------开始读卡----------------");
            presenter.readCard();
        } else {
            dismissLoading();
            ToastUtil.showShort(context,"读卡失败，请检查卡片是否放置正确或读卡器连接是否正确！");
        }
    }
    //OBU复位回调
    private void onEsamResetResult(ServiceResult result) {
        // Success moves on to presenter.readObu(false); failure only closes the popup and logs,
        // with no toast to the user.
        if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
            dismissLoading();
            AppLog.error("obu复位成功");
            AppLog.error("------------开始读obu----------------");
            presenter.readObu(false);
        } else {
            // The try block keeps an exception thrown while dismissing the popup from escaping the
            // callback.
            try {
                dismissLoading();
                AppLog.error("OBU复位不成功");
            } catch (Exception e) {
                AppLog.error(e.getMessage());
            }
        }
    }
    //连接设备回调
    private void onBleConnectResult(ServiceResult result) {
        // The service info is toasted for both outcomes. On success connectBleDevice runs again
        // and re-checks isOpenBle to choose between reading the card and scanning again.
        dismissLoading();
        ToastUtil.showShort(activity,result.getServiceInfo());
        if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
            connectBleDevice();
        }
    }

    /**
     * Starts the connection before closing the chooser, so the connecting popup is already up when
     * the dialog goes away.
     */
    private void onDeviceChosen(BluetoothDevice device) {
        connectDevice(device);
        if (deviceDialog != null && deviceDialog.isShowing()) {
            deviceDialog.dismiss();
        }
    }


    //扫描设备
    private void scanBleDevices() {
        showError(getString(R.string.ble_scan_ing));
        smartCard.scanBle(new ScanDeviceResultCallBack() {
            @Override
            public void onIsEnable(boolean isEnable) {
                // If scanning reports the adapter disabled, the system enable-Bluetooth prompt is
                // launched with request code 9999.
                if (!isEnable) {
                    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableIntent, 9999);
                }
            }


            @Override
            public void onScanResult(ArrayList<BluetoothDevice> arrayListBluetoothDevice) {
                dismissLoading();
                // Exactly one device is connected without asking; two or more go to the chooser;
                // an empty list only toasts.
                if (arrayListBluetoothDevice.size() == 1) {
                    connectDevice(arrayListBluetoothDevice.get(0));
                } else if (arrayListBluetoothDevice.size() > 1) {
                    //显示列表
                    showDeviceChooser(arrayListBluetoothDevice);
                } else {
                    ToastUtil.showLong(ObuConnectActivity.this.activity,"未扫描到附近的蓝牙设备");
                }
            }

            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            }
        });
    }

    private void showDeviceChooser(ArrayList<BluetoothDevice> devices) {
        if (deviceDialog == null) {
            deviceDialog = new DeviceChooseDialog(activity);
            deviceDialog.setOnItemSelectedListener(this::onDeviceChosen);
        }
        // The device list is replaced on every call, so a reused dialog shows only the latest
        // scan.
        deviceDialog.setDevices(devices);
        deviceDialog.show();
    }



    //设置弹窗
    @Override
    public void showError(String error) {
        // Shows a loading popup with the given text rather than an error, offset 150 px above the
        // centre, and dims the window to half opacity. Each call builds a new popup and replaces
        // loadingPop.
        loadingPop = new LoadingViewPop(this, error);
        View rootview = getWindow().getDecorView();
        loadingPop.setFocusable(false);
        loadingPop.setOutsideTouchable(false);
        loadingPop.showAtLocation(rootview, Gravity.CENTER, 0, -150);
        setWindowAlpha(0.5f);
    }

    //关闭弹窗
    @Override
    public void dismissLoading() {
        // Opacity is restored only when a popup is actually showing, so a call with nothing open
        // changes nothing.
        if (loadingPop != null && loadingPop.isShowing()) {
            loadingPop.dismiss();
            setWindowAlpha(1f);
        }
    }
    // 设置窗口透明度
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
    // 禁止点击
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false while the popup is visible swallows every touch, so the connect button
        // cannot restart the sequence mid-operation.
        if (loadingPop != null && loadingPop.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volvo_re_activate_connect;
    }

    @Override
    protected ProgressView createPresenter() {
        // The presenter is given this activity's smartCard, so it works on the same device
        // connection object.
        return new ObuCardPresenter(smartCard);
    }


    @Override
    public void showCardInfo(SuTongCardInfo cardInfo) {
        AppLog.error("------------读卡成功----------------"+ "卡号=" + cardInfo.file0015Content.file0015Friendly.cardNumber);
        // The card info is only logged here; reaching this callback is what starts the ESAM/OBU
        // stage.
        resetEsamByDeviceType();
    }

    @Override
    public void showBindResult(OBUBaseInfo obuInfo, SuTongCardInfo cardInfo, String carNo, String colorOfPlate) {
        AppLog.error("------------读取obu成功----------------");
        AppLog.error("标签号=======" + obuInfo.labelNo);
        AppLog.error("速通卡号=======" + cardInfo.file0015Content.file0015Friendly.cardNumber);
        AppLog.error("车牌号=======" + carNo);
        AppLog.error("车牌颜色" + colorOfPlate);
        AppLog.error("车牌颜色" + getPlateColorName(colorOfPlate));
        // The colour is passed as its display name rather than the raw code, so an unknown code
        // arrives as an empty string.
        Intent intent = new Intent(ObuConnectActivity.this, MessageConfirmActivity.class);
        intent.putExtra("cardInfo", cardInfo);
        intent.putExtra("obuInfo",obuInfo);
        intent.putExtra("carNo", carNo);
        intent.putExtra("colorOfPlate", getPlateColorName(colorOfPlate));
        // The reactivation order is forwarded only when onCreate found one.
        if (reActiveOrderInfo != null) {
            intent.putExtra("key_re_active_order", reActiveOrderInfo);
        }
        startActivity(intent);
    }

    @Override
    public void finish() {
        // Disconnecting before super.finish() drops the Bluetooth link whenever the activity
        // closes through finish().
        smartCard.disconnectDevice();
        super.finish();
    }

    @OnClick({R.id.btn_connect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_connect:
                //定位权限
                boolean checked = PermissionUtils.checkAndRequest(activity, 9998, ApiUrls.PermissionType.LOCATION);
                if (!checked) {
                    // 未授权，等待授权结果
                    return;
                }
                AppLog.errorWithTag(className, "=============> connectBleDevice bluetooth is connected !!!");
                connectBleDevice();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private VolvoReActivateOrderInfo reActiveOrderInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra yields null, which the instanceof checks in resetPicc and
        // resetEsamByDeviceType and the null check in showBindResult both tolerate.
        orderInfo = (OrderInfo) intent.getSerializableExtra("batchApplyCardOrderInfo");
        reActiveOrderInfo = (VolvoReActivateOrderInfo) intent.getSerializableExtra("key_re_active_order");

        //记录终端模式
        smartCard.setTerminalModel(SmartCardConstants.TerminalModel.BLUETOOTH);

        // The Bluetooth terminal model is set on smartCard above and persisted here as 1 under
        // "terminalModel".
        PrefsHelper.putInt("terminalModel", 1);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Resumes the flow only for request code 9998 with the permission granted; a denial, or
        // any other request code, shows the location-permission tip instead.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限获取以后业务流程
        if (requestCode == 9998 && PermissionUtils.isGranted(context,permissions, grantResults)) {
            connectBleDevice();
        } else {
            PermissionTips.show(ObuConnectActivity.this,"请开启定位权限，否则无法扫描到蓝牙设备！");
        }
    }
}
