/*
 * Runs the card recharge reading screen. The user picks NFC or a Bluetooth reader, the card is
 * read through CardRechargeFlow, and the read outcome arrives as messages on uiHandler. For a
 * Bluetooth reader, a button press checks permissions, then resetCardReader either resets the card
 * over an open connection or scans, lets the user pick a device, connects and calls
 * resetCardReader again; a successful reset starts the read. A card number from the read is
 * validated through the remote API, and on success the bundle, with channel details added, opens
 * CardRechargePayActivity. A card that still has an amount to load is sent to
 * CardRechargeLoadActivity instead. readCardButton's clickable state keeps reads from overlapping.
 */
package com.ralvano.etc2mobile.view.activity.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.rennobex.smartcard.callback.ScanDeviceResultCallBack;
import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.client.SmartCardConstants.ReaderModel;
import com.rennobex.smartcard.client.SmartCardConstants.TerminalModel;
import com.rennobex.smartcard.service.ServiceResult;
import com.ralvano.etc2mobile.data.entity.ValidCardParams;
import com.ralvano.etc2mobile.http.data.SvipParams;
import com.ralvano.etc2mobile.view.activity.base.BaseActivity;
import com.ralvano.etc2mobile.view.ui.HelpViewDialog;
import com.ixvedor.mobile.R;

import app.api.RetrofitFactory;
import app.http.callback.OkCallback;
import app.util.CardRechargeFlow;
import app.util.CardUtils;
import util.DialogHelper;
import permission.AppLog;
import app.util.PrefsHelper;
import app.util.ToastUtil;
import app.session.ApiUrls.PermissionType;
import dialog.DeviceChooseDialog;
import app.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值圈存
 */

public class CardRechargeActivity extends BaseActivity {

    private View groupContent;
    private TextView statusText;
    private TextView readModeText;
    private Button readCardButton;
    /**
     * Created on the first scan that finds several devices and reused after that.
     */
    private DeviceChooseDialog deviceListDialog;
    private CardRechargeFlow cardFlow;
    /**
     * Request codes for the system enable-Bluetooth screen and the Bluetooth permission request.
     */
    private final static int REQUEST_ACTION_ENABLE_BLUETOOTH = 9999;
    /**
     * Message codes handled by uiHandler, which is the handler given to cardFlow.readCardInfo.
     */
    private final static int MSG_PAY_CARD = 101;
    private final static int MSG_VALIDCARD = 102;
    private final static int MSG_VALIDCARD_UNDONE = 103;
    private static final int PERMISSION_CODE_BLUTOOTOH = 9998;
    /**
     * Package name passed by the launching screen. When it equals the app's own package, the pay
     * bundle gets channelType "4", unless the reader type is "01".
     */
    private String channelPackage;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The flow shares the activity's smartCard, so terminal model changes made here apply to
        // its reads.
        cardFlow = new CardRechargeFlow(this, smartCard);

        // 检查是否第一次进入圈存页面
        groupContent.post(CardRechargeActivity.this::checkFirstRecharge);
        // Falls back to Bluetooth when NFC is the saved mode but the phone has no NFC. The stored
        // 1 matches BLUETOOTH's index in showTerminalModelDialog's list.
        if (SmartCardConstants.TerminalModel.NFC == smartCard.getTerminalModel()
                && !CardRechargeFlow.hasNfcFeature(this)){
            smartCard.setTerminalModel(SmartCardConstants.TerminalModel.BLUETOOTH);
            PrefsHelper.putInt("terminalModel", 1);
        }
        readModeText.setText(CardUtils.getTerminalModelName(smartCard.getTerminalModel()));
    }

    @Override
    public void finish() {
        // The reader is disconnected on every finish, whatever path led there.
        smartCard.disconnectDevice();
        super.finish();
    }

    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            // Every message first returns the screen to idle: the progress dialog closes and the
            // button becomes clickable again, which is what lets startCardRead run next time.
            dismissProgress();
            readCardButton.setClickable(true);
            statusText.setText(R.string.recharge_read_hint);
            switch (msg.what) {
                case MSG_PAY_CARD:
                    ToastUtil.showLong(app, msg.obj.toString());
                    break;
                case MSG_VALIDCARD:
                    Bundle bundle = (Bundle) msg.obj;
                    // The bundle carries the card data read by the flow; validateCardAndPay reads
                    // cardNumber from it and adds more keys to it.
                    validateCardAndPay(bundle);
                    break;
                case MSG_VALIDCARD_UNDONE:
                    final Bundle bundle1= (Bundle) msg.obj;
                    // This dialog's only button opens the load page with the same card bundle.
                    DialogHelper.createFullAlertDialog(CardRechargeActivity.this, "提示",
                            "有可圈存金额，请先进行圈存！", false,"确定",
                            (dialog1, which1) -> openLoadActivity(bundle1, dialog1, which1),
                            null, null, null).show();
                    break;
                default:
                    break;
            }
        }

        private void openLoadActivity(Bundle bundle, DialogInterface dialog, int which) {
            Intent loadIntent = new Intent(app, CardRechargeLoadActivity.class);
            loadIntent.putExtra("bundle",bundle);
            startActivity(loadIntent);
        }
    };

    @Override
    public void onActionBarClick(View v, int type) {
        // Action bar item type 5 opens help, and other types get the base handling.
        if (type == 5) {
            showHelpDialog();
        } else {
            super.onActionBarClick(v, type);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AppLog.info("requestCode: " + requestCode + ", resultCode: " + resultCode);
        super.onActivityResult(requestCode, resultCode, intent);
        // 返回成功后打开金额输入页面
        if (requestCode == 101 && resultCode== RESULT_OK){
            startActivity(new Intent(app, CardRechargeInputActivity.class));
        } else if (requestCode == REQUEST_ACTION_ENABLE_BLUETOOTH) {
            // After Bluetooth is switched on, the reset path runs again, and with no open
            // connection that means scanning.
            if (resultCode == RESULT_OK) {
                ToastUtil.showShort(activity, "蓝牙已经打开！");
                // 重新复位读卡器
                resetCardReader();
            } else if (resultCode == RESULT_CANCELED) {
                ToastUtil.showShort(activity, "蓝牙打开失败！");
            }
        }


    }

    @Override
    public void onCardStatusChange(TerminalModel terminalModel, ReaderModel readerModel, int status, Intent intent) {
        // Status 0 starts a read; startCardRead ignores it while a read is still running.
        if (status == 0) {
            startCardRead();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.read_card:
                // 是否为蓝牙读卡器
                if (smartCard.isBluetoothAcsReader()) {
                    // If permissions are not yet granted, the flow continues from
                    // onRequestPermissionsResult once they are.
                    if (PermissionUtils.checkPermissions(activity, PERMISSION_CODE_BLUTOOTOH,
                            PermissionType.PERMISSIONS))
                        resetCardReader();
                } else {
                    startCardRead();
                }
                break;
            case R.id.layout_read_card_mode:
                // 选择读卡器方式
                showTerminalModelDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        progressDialog = null;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,@NonNull final int[] grantResults) {
        if (requestCode == PERMISSION_CODE_BLUTOOTOH &&
                PermissionUtils.verifyPermissions(activity,PermissionType.PERMISSIONS,grantResults)){
            resetCardReader();
        }
    }

    /**
     * 连接蓝牙
     */
    private void connectBleDevice(BluetoothDevice bluetoothDevice){
        // The connection result continues in onBleConnectResult, which resets the card on success.
        showProgress(getString(R.string.ble_connecting),false);
        // 连接到智能读卡器
        smartCard.connect(bluetoothDevice, this::onBleConnectResult);
    }
    /**
     * 检查是否第一次进入圈存页面
     */
    private void checkFirstRecharge(){
        boolean isFist = PrefsHelper.getBooleanOrDefault("isFirstCardRecharge", false);
        if (isFist){
            PrefsHelper.putBoolean("isFirstCardRecharge", false);
            showHelpDialog();
        }
    }
    private void onCardResetResult(ServiceResult serviceResult){
        // 复位成功后开始读卡
        if (serviceResult.getServiceCode()== SmartCardConstants.SUCCESS){
            startCardRead();
            return;
        }
        ToastUtil.showShort(this,"读卡失败，请检查卡片是否放置正确或读卡器连接是否正确！");
        dismissProgress();
    }
    /**
     * 重置读卡器
     */
    private void resetCardReader(){
        // 已连接智能读卡器
        if (smartCard.isOpenBle()){
            showProgressFor(this,"正在读卡，请稍候！", false);
            smartCard.piccReset(this::onCardResetResult);
            return;
        }
        // 未连接，当前操作是连接
        scanBleDevices();
    }
    private void onTerminalModelSelected(List<TerminalModel> terminalModels,
                                         TerminalModel[] smartCardTerminals, String[] smartCardTerminalStrings,
                                         DialogInterface dialog, int which){
        // Index 0 is NFC and is checked separately below. For index 1 (Bluetooth), the model must
        // be in smartCard's supported list, or a toast is shown and the dialog stays open.
        if (which != 0 && !terminalModels.contains(smartCardTerminals[which])){
            showToast("该手机不支持" + smartCardTerminalStrings[which]);
            return;
        }

        // Bluetooth reading is refused on API 17 and lower.
        if (smartCardTerminals[which] == TerminalModel.BLUETOOTH
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DialogHelper.createSimpleDialog(this,"您的系统版本过低,无法进行蓝牙读卡",
                    "确定", (dialog1, which1) -> cancelDialog(dialog1, which1)).show();
            return;
        }
        if (which == 0 && !CardRechargeFlow
                .hasNfcFeature(this)) {
            Toast.makeText(this, "该手机不支持NFC读卡！",
                    Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }
        smartCard.onPause(this);
        smartCard.onResume(this);

        readModeText.setText(CardUtils.getTerminalModelName(smartCardTerminals[which]));
        // 保存设置
        PrefsHelper.putInt("terminalModel", which);
        // 设置模式
        smartCard.setTerminalModel(smartCardTerminals[which]);
        dialog.dismiss();
    }
    private void onBleConnectResult(ServiceResult serviceResult) {
        if (serviceResult.getServiceCode()==SmartCardConstants.SUCCESS){
            resetCardReader();
            return;
        }
        dismissProgress();
        ToastUtil.showShort(this,"蓝牙读卡器连接失败，请重试！");
    }
    private void onDeviceSelected(BluetoothDevice dev) {
        connectBleDevice(dev);
        // 关闭设备选择对话框
        if (deviceListDialog!=null && deviceListDialog.isShowing()){
            deviceListDialog.dismiss();
        }
    }
    /**
     * 电子标签操作
     */
    private synchronized void startCardRead() {
        // The button is disabled for the whole read and only enabled again by uiHandler. Together
        // with synchronized, this makes repeated clicks or status events start at most one read.
        if (readCardButton.isClickable()) {
            readCardButton.setClickable(false);
            showProgress(getString(R.string.loading), false);
            statusText.setText(R.string.recharge_read_carding);
            // 开始读卡
            cardFlow.readCardInfo(uiHandler);
        }
    }
    /**
     * 取消对话框
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * 扫描设备
     */
    private void scanBleDevices(){
        showProgress(getString(R.string.ble_scan_ing), false);
        // If Bluetooth is off, onIsEnable launches the system enable request, and its answer
        // arrives in onActivityResult under REQUEST_ACTION_ENABLE_BLUETOOTH.
        smartCard.scanBle(new ScanDeviceResultCallBack() {
            @Override
            public void onIsEnable(boolean isOpen) {
                if (!isOpen){
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ACTION_ENABLE_BLUETOOTH);
                }
            }

            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

            }

            @Override
            public void onScanResult(ArrayList<BluetoothDevice> devices) {
                // 关闭进度框
                dismissProgress();
                // 找到智能读卡器,进行连接
                if (devices.size() == 1){
                    connectBleDevice(devices.get(0));
                } else if (devices.size() > 1){
                    showDeviceList(devices);
                } else {
                    dismissProgress();
                    ToastUtil.showLong(CardRechargeActivity.this,"未扫描到附近的蓝牙设备");
                }
            }
        });
    }
    /**
     * 蓝牙设备列表
     * @param devices 设备数组
     */
    private void showDeviceList(ArrayList<BluetoothDevice> devices){
        // The listener is set only once, when the dialog is first created; later scans just swap
        // in the new device list.
        if (deviceListDialog == null){
            deviceListDialog = new DeviceChooseDialog(activity);
            deviceListDialog.setOnItemSelectedListener(this::onDeviceSelected);
        }
        deviceListDialog.setDevices(devices);
        deviceListDialog.show();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_card_recharge);
        groupContent = findViewById(R.id.group_content);
        statusText = findViewById(R.id.read_card_status);
        readCardButton = findViewById(R.id.read_card);
        readCardButton.setOnClickListener(this);
        readModeText = findViewById(R.id.tv_read_card_mode);

        findViewById(R.id.read_card_map).setOnClickListener(this);
        findViewById(R.id.layout_read_card_mode).setOnClickListener(this);
        setActionBarTitle("充值圈存");
        channelPackage = getIntent().getStringExtra("channelgeAppPackge");
    }
    /**
     * 终端模式选择对话框
     */
    private void showTerminalModelDialog() {
        // The saved index preselects the current mode; it defaults to 0, which is NFC.
        final int number = PrefsHelper.getIntOrDefault("terminalModel", 0);
        final List<SmartCardConstants.TerminalModel> terminalModels =
                smartCard.getSupportTerminalModels();

        final SmartCardConstants.TerminalModel[] smartCardTerminals = {
                TerminalModel.NFC,
                TerminalModel.BLUETOOTH};
        final String[] smartCardTerminalStrings = {"手机自带NFC",
                "蓝牙设备读卡"};


        new AlertDialog.Builder(this)
                .setTitle("请选择读卡模式")
                .setSingleChoiceItems(smartCardTerminalStrings, number,
                        (dialog, which) -> onTerminalModelSelected(terminalModels, smartCardTerminals,
                                smartCardTerminalStrings, dialog, which))
                .setNegativeButton("取消", null).show();
    }

    /**
     * 显示帮助对话框
     */
    private void showHelpDialog() {
        new HelpViewDialog(this).show();
    }

    /**
     * Validation must succeed before the pay page opens; on error only the server message is
     * shown.
     */
    private void validateCardAndPay(Bundle bundle) {
        String cardId = bundle.getString("cardNumber");
        ValidCardParams validCardParams = new ValidCardParams(cardId);
        SvipParams<ValidCardParams> svipParams = new SvipParams<>(validCardParams);
        RetrofitFactory.defaultApi
                .validEtcCard(svipParams)
                .enqueue(new OkCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        Intent intent = new Intent(app, CardRechargePayActivity.class);
                        AppLog.error("cardNumber:" + bundle.getString("cardNumber"));
                        // A reader of type "01" marks the bundle with rechargeType "2", the device
                        // ID and the reader's channel type. Otherwise the own-package case adds
                        // channelType "4", and any other case leaves the bundle as it was.
                        if ("01".equals(smartCard.getBluetoothDeviceType())) {
                            bundle.putString("rechargeType", "2");
                            bundle.putString("deviceID", smartCard.getDeviceId());
                            String channelType = smartCard.getChannelType();
                            bundle.putString("channelType", channelType);
                        } else if ("com.ralvano.etc2mobile".equals(channelPackage)) {
                            // 自有渠道
                            bundle.putString("channelType", "4");
                        }
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        ToastUtil.showLong(activity, message);
                    }
                });
    }



}
