/*
 * Holds the one link to the reader, and all its state, in a single enum constant. connect opens
 * GATT, finds the service, enables notifications, then asks the device for its identity on the
 * worker thread. Only that answer sets isConnected, and it ends the connect with one callback.
 * writeFrame sends a length-prefixed frame in PACKET_SIZE writes, each waiting for
 * onCharacteristicWrite through the writeDone semaphore, while receive gathers notification
 * packets until a whole frame is present and queues it for readFrame. Device operations and file
 * commands run one at a time on a single-thread executor, and their results, plus a statistics
 * report when a callback is registered, are posted to the main looper.
 */
package com.rennobex.smartcard.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.rennobex.smartcard.callback.ResultCallback;
import com.rennobex.smartcard.callback.ScanDeviceResultCallBack;
import com.rennobex.smartcard.callback.SmartChangeCallback;
import com.rennobex.smartcard.callback.StatisticsCallback;
import com.rennobex.smartcard.client.SmartCardClient;
import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.client.SmartResponseHandle;
import com.rennobex.smartcard.client.entity.StatisticsInfo;
import com.rennobex.smartcard.protocal.BleProtocolSwitcher;
import com.rennobex.smartcard.service.Result.Result4Item;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.service.SuTongSmartCardService;
import com.rennobex.smartcard.transport.MoblieTerminalManager;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The Bluetooth LE link to the card reader / OBU. It connects through the system's GATT client,
 * writes frames to the device's write characteristic in packets of at most 20 bytes and reads
 * answers from its notify characteristic. Each link packet sequence starts with the frame length
 * (2 bytes, big-endian). Card and OBU operations go through SmartCardClient (whose reader,
 * BluetoothAcsReader, calls writeFrame/readFrame); the device's own operations (resets, version,
 * battery, identity) use the device channel of BleProtocolSwitcher. Results reach the callbacks on
 * the main thread.
 */
public enum BleEngine {
    /**
     * The only instance, so every caller shares the same GATT connection, queues and callbacks.
     */
    INSTANCE;

    private static final String TAG = "BleEngine";

    public static final UUID SERVICE_UUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor; writing the enable value to it
     * turns notifications on at the device.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * A link frame is cut into writes of this many bytes: a 45-byte frame plus its 2-byte prefix
     * is 47 bytes, sent as 20, 20 and 7.
     */
    private static final int PACKET_SIZE = 20;
    /**
     * If identify has not set isConnected within this many milliseconds of connectGatt,
     * connectTimeout drops the link and reports READ_CARD_TIMEOUT.
     */
    private static final long CONNECT_TIMEOUT = 15000;
    /**
     * Used for both the write and the read of one device-channel exchange, so one operation can
     * wait up to about twice this long.
     */
    private static final long DEVICE_TIMEOUT = 10000;

    /**
     * Operation codes placed in the second byte of a device-channel request by getDeviceChannel.
     */
    static final int OP_PICC_RESET = 1;
    static final int OP_ESAM_RESET = 2;
    static final int OP_VERSION = 3;
    static final int OP_BATTERY = 4;
    static final int OP_IDENTITY = 5;

    /**
     * Whether OBU information may be read with no card in the OBU; kept for the device's callers.
     */
    public static boolean isNoCardReadOBU;

    /**
     * Every callback, the connect timeout and terminal status changes are posted here, so user
     * code runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so identify, device operations and file commands queued here run one after
     * another; their blocking waits stay off the main thread.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * onCharacteristicWrite releases one permit per confirmed packet. writeFrame drains it before
     * each packet, so a stale confirmation is not taken for the current one.
     */
    private final Semaphore writeDone = new Semaphore(0);
    /**
     * Whole frames produced by receive, taken by readFrame.
     */
    private final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<byte[]>();
    /**
     * Holds partial notification data until the length prefix is satisfied; touched only while
     * holding this object's monitor.
     */
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();

    private Context mContext;
    private Activity mActivity;
    private BluetoothAdapter mAdapter;
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic mWriteCharacteristic;
    /**
     * Volatile because GATT callback threads, the worker and the main thread all read and write
     * it.
     */
    private volatile boolean isConnected;
    /**
     * Written by onCharacteristicWrite before it releases writeDone, and read by writeFrame after
     * acquiring it.
     */
    private volatile int lastWriteStatus;
    /**
     * Held until finishConnect, which clears it, so a connect attempt gets one result.
     */
    private ResultCallback connectCallback;
    private StatisticsCallback statisticsCallback;
    private BroadcastReceiver gattReceiver;
    private BroadcastReceiver smartReceiver;

    /**
     * Must run before connect: connect and the receivers do nothing useful while mContext is null.
     * Preferences are initialized only once.
     */
    public void init(Activity activity) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        if (BleSharedPreferUtil.bleShardPre == null) {
            BleSharedPreferUtil.initSharedPreference(mContext);
        }
        BleScanUtil.getInstance().initialize(activity);
    }

    /**
     * Takes the system's Bluetooth adapter for the link.
     */
    public void bindService() {
        // Without init there is no context and mAdapter stays null, which makes connect skip its
        // Bluetooth-enabled check.
        if (mContext == null) {
            return;
        }
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mAdapter = manager == null ? null : manager.getAdapter();
    }

    /**
     * Closes the link and releases the adapter.
     */
    public void unbindService() {
        // The link is closed before the adapter is dropped.
        tryBleDisconnected();
        mAdapter = null;
    }

    /**
     * Follows the adapter's state: switching Bluetooth off drops the link.
     */
    public void registerGattReceiver() {
        // A second call while a receiver is registered does nothing.
        if (mContext == null || gattReceiver != null) {
            return;
        }
        gattReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Bluetooth turning off while the link is not up is ignored.
                if (state == BluetoothAdapter.STATE_OFF && isConnected) {
                    tryBleDisconnected();
                }
            }
        };
        register(gattReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void unregisterGattReceiver() {
        if (mContext != null && gattReceiver != null) {
            mContext.unregisterReceiver(gattReceiver);
        }
        // The field is cleared even when there was no context to unregister from.
        gattReceiver = null;
    }

    /**
     * True while a device is connected and its characteristics are found.
     */
    public boolean isBleOpen() {
        return isConnected;
    }

    public void scanBleDevices(ScanDeviceResultCallBack callBack) {
        // The scanner is re-initialized with the activity given to init on every scan.
        BleScanUtil.getInstance().initialize(mActivity);
        BleScanUtil.getInstance().scanBle(callBack);
    }

    /**
     * Connects and asks the device who it is; the callback gets 0xAA00 with the identity text, or
     * an error code.
     */
    public void connect(BluetoothDevice device, ResultCallback callback) {
        // Any earlier GATT object is closed first, so only one connection exists at a time.
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
        isConnected = false;
        mWriteCharacteristic = null;
        connectCallback = callback;
        StatisticsInfo.getInstance().setEvent("connect_device");
        // Missing device or missing init: the callback gets NO_TERMINAL_ERROR through
        // finishConnect, posted to the main thread.
        if (device == null || mContext == null) {
            finishConnect(new ServiceResult(SmartCardConstants.NO_TERMINAL_ERROR));
            return;
        }
        // Skipped when mAdapter is null, that is, when bindService was not called.
        if (mAdapter != null && !mAdapter.isEnabled()) {
            finishConnect(new ServiceResult(SmartCardConstants.NO_OPEN_BLUETOOTH_ERROR));
            return;
        }
        // autoConnect false makes a direct attempt; events arrive on gattCallback, off the main
        // thread.
        mGatt = device.connectGatt(mContext, false, gattCallback);
        mainHandler.postDelayed(connectTimeout, CONNECT_TIMEOUT);
    }

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            // isConnected turns true only in identify, so the timeout covers connection, discovery
            // and the identity exchange together.
            if (!isConnected) {
                tryBleDisconnected();
                finishConnect(new ServiceResult(SmartCardConstants.READ_CARD_TIMEOUT));
            }
        }
    };

    private void finishConnect(final ServiceResult result) {
        // Cancelled first, so the timeout cannot fire after a result has been delivered.
        mainHandler.removeCallbacks(connectTimeout);
        // Take-and-clear: only the first finishConnect of an attempt reaches the callback, and
        // later ones, such as a disconnect after success, find null.
        final ResultCallback callback = connectCallback;
        connectCallback = null;
        if (callback != null) {
            deliver(callback, result);
        }
    }

    public void tryBleDisconnected() {
        // PLUGOUT is reported only if the link had been fully up; a repeated call finds mGatt null
        // and wasConnected false, and does nothing more.
        boolean wasConnected = isConnected;
        isConnected = false;
        mWriteCharacteristic = null;
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }
        if (wasConnected) {
            terminalStatus(SmartCardConstants.TERMINAL_STATUS_PLUGOUT);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A connected state with a failure status takes neither branch and is left to the
            // connect timeout.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean wasConnected = isConnected;
                isConnected = false;
                mWriteCharacteristic = null;
                // mGatt is cleared only when the event belongs to the current connection object.
                if (gatt == mGatt) {
                    mGatt = null;
                }
                gatt.close();
                // During a connect, the pending callback gets BLE_DISCONNRECT; once connected
                // there is none pending and this delivers nothing.
                finishConnect(new ServiceResult(SmartCardConstants.BLE_DISCONNRECT));
                if (wasConnected) {
                    terminalStatus(SmartCardConstants.TERMINAL_STATUS_PLUGOUT);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            BluetoothGattCharacteristic write = service == null ? null : service.getCharacteristic(WRITE_UUID);
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
            // Fails when discovery failed or either characteristic is absent; both are required.
            if (status != BluetoothGatt.GATT_SUCCESS || write == null || notify == null) {
                tryBleDisconnected();
                finishConnect(new ServiceResult(SmartCardConstants.NO_TERMINAL_ERROR));
                return;
            }
            // Stored before identify runs, because writeFrame needs it.
            mWriteCharacteristic = write;
            // This enables delivery only on the phone's side; the device also needs the descriptor
            // write below.
            gatt.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG_UUID);
            if (config != null) {
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // Once the write has started, identify waits for onDescriptorWrite. With no
                // descriptor, or a write that did not start, identify is queued at once.
                if (gatt.writeDescriptor(config)) {
                    // identify once the descriptor write completes
                    return;
                }
            }
            // Queued on the worker because identify blocks on writeFrame and readFrame.
            worker.execute(BleEngine.this::identify);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // identify is queued whatever the descriptor write's status was.
            if (CLIENT_CONFIG_UUID.equals(descriptor.getUuid())) {
                worker.execute(BleEngine.this::identify);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The status is set before the release, so the waiter reads the status of this packet.
            lastWriteStatus = status;
            writeDone.release();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (NOTIFY_UUID.equals(characteristic.getUuid())) {
                receive(characteristic.getValue());
            }
        }
    };

    /**
     * Reads the device identity ("type|deviceID|etcNo|channelType"), keeps it for the SDK's
     * getters and ends the connect.
     */
    private void identify() {
        // Runs on the worker and blocks for up to both device timeouts.
        ServiceResult result = deviceOperation(OP_IDENTITY);
        if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
            // The split limit -1 keeps trailing empty fields: "T1|D9|E7|" gives T1, D9, E7 and an
            // empty channelType. The bytes are decoded with the default charset.
            String[] fields = new String((byte[]) result.getServiceObject()).split("\\|", -1);
            String[] keys = {"deviceType", "deviceID", "etcNo", "channelType"};
            // With fewer fields than keys only the present ones are stored; extra fields are
            // ignored.
            for (int i = 0; i < keys.length && i < fields.length; i++) {
                BleSharedPreferUtil.putString(keys[i], fields[i]);
            }
            // The only place the link is marked up, after the device has identified itself.
            isConnected = true;
            terminalStatus(SmartCardConstants.TERMINAL_STATUS_RECOGNIZED);
        } else {
            // A device that does not say who it is is not the reader.
            tryBleDisconnected();
        }
        // The connect ends here whether or not the device identified itself; on success the
        // callback's object is the raw identity bytes.
        finishConnect(result);
        reportStatistics();
    }

    private void terminalStatus(final int status) {
        // With no terminal model set there is nobody to tell, so nothing is posted.
        if (MoblieTerminalManager.getTerminalModel() == null) {
            return;
        }
        mainHandler.post(() -> MoblieTerminalManager.onTerminalStateChange(SmartCardConstants.TerminalModel.BLUETOOTH,
                MoblieTerminalManager.getActiveReader(), status));
    }

    /**
     * Synchronized with the clearing block in writeFrame. Example: prefix 00 17 announces 23
     * bytes; a 20-byte packet leaves 2 + 18 buffered, the next 5 bytes make 25 = 23 + 2, and the
     * 23-byte frame is queued.
     */
    private synchronized void receive(byte[] packet) {
        if (packet == null) {
            return;
        }
        incoming.write(packet, 0, packet.length);
        byte[] buffer = incoming.toByteArray();
        if (buffer.length >= 2) {
            int length = ((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF);
            if (buffer.length >= length + 2) {
                frames.offer(Arrays.copyOfRange(buffer, 2, length + 2));
                // Emptied after each queued frame, so the next frame starts with its own length
                // prefix.
                incoming.reset();
            }
        }
    }

    /**
     * Sends one frame; false when there is no link or a packet is not confirmed in time.
     */
    public boolean writeFrame(byte[] frame, long timeoutMs) throws InterruptedException {
        // Copied into locals because other threads can null these fields while the write is in
        // progress.
        BluetoothGatt gatt = mGatt;
        BluetoothGattCharacteristic characteristic = mWriteCharacteristic;
        if (gatt == null || characteristic == null || frame == null) {
            return false;
        }
        // Stale frames and partial data are dropped before sending, so readFrame sees only the
        // answer to this frame.
        synchronized (this) {
            frames.clear();
            incoming.reset();
        }
        // Example: the 3-byte device frame A0 05 00 becomes 00 03 A0 05 00 and goes out as one
        // packet.
        byte[] link = new byte[frame.length + 2];
        link[0] = (byte) (frame.length >> 8);
        link[1] = (byte) frame.length;
        System.arraycopy(frame, 0, link, 2, frame.length);
        // One deadline for the whole frame, not one per packet.
        long deadline = System.currentTimeMillis() + timeoutMs;
        for (int offset = 0; offset < link.length; offset += PACKET_SIZE) {
            writeDone.drainPermits();
            characteristic.setValue(Arrays.copyOfRange(link, offset, Math.min(link.length, offset + PACKET_SIZE)));
            // False when the stack refuses to start the write.
            if (!gatt.writeCharacteristic(characteristic)) {
                return false;
            }
            long left = deadline - System.currentTimeMillis();
            // Math.max keeps the wait non-negative; once the deadline has passed, only an
            // already-released permit succeeds.
            if (!writeDone.tryAcquire(Math.max(left, 0), TimeUnit.MILLISECONDS)
                    || lastWriteStatus != BluetoothGatt.GATT_SUCCESS) {
                return false;
            }
        }
        return true;
    }

    /**
     * Waits for the next whole frame from the device.
     */
    public byte[] readFrame(long timeoutMs) throws InterruptedException, TimeoutException {
        byte[] frame = frames.poll(timeoutMs, TimeUnit.MILLISECONDS);
        if (frame == null) {
            throw new TimeoutException("no frame within " + timeoutMs + " ms");
        }
        return frame;
    }

    /**
     * One operation of the device itself; 0xAA00 with its data, 0xAA02 when the card is out.
     */
    private ServiceResult deviceOperation(int operation) {
        try {
            if (!writeFrame(BleProtocolSwitcher.getDeviceChannel(operation).param1, DEVICE_TIMEOUT)) {
                // Separates "no link" (mGatt null) from a write that failed or was not confirmed.
                return new ServiceResult(mGatt == null ? SmartCardConstants.NO_TERMINAL_ERROR : SmartCardConstants.RW_CARD_ERROR);
            }
            // The unpack gives null for a frame of another channel or with lengths that do not add
            // up, reported below as RW_CARD_ERROR.
            BleProtocolSwitcher.ResultInfo info = BleProtocolSwitcher.deviceChannelRespUnpack(readFrame(DEVICE_TIMEOUT));
            if (info == null) {
                return new ServiceResult(SmartCardConstants.RW_CARD_ERROR);
            }
            if (info.status != 0) {
                // Status EE maps to NO_CARD_ERROR; any other non-zero status maps to
                // RW_CARD_ERROR.
                return new ServiceResult(info.status == (byte) 0xEE ? SmartCardConstants.NO_CARD_ERROR : SmartCardConstants.RW_CARD_ERROR);
            }
            ServiceResult result = new ServiceResult(SmartCardConstants.SUCCESS);
            // The first response item, or an empty array when the frame carried none.
            result.setServiceObject(info.paramArr.isEmpty() ? new byte[0] : info.paramArr.get(0));
            return result;
        } catch (InterruptedException e) {
            return new ServiceResult(SmartCardConstants.RW_CARD_ERROR);
        } catch (TimeoutException e) {
            return new ServiceResult(SmartCardConstants.READ_CARD_TIMEOUT);
        }
    }

    /**
     * The statistics event is set on the calling thread, before the work is queued.
     */
    private void runDevice(final String event, final int operation, final ResultCallback callback) {
        StatisticsInfo.getInstance().setEvent(event);
        worker.execute(() -> {
            deliver(callback, deviceOperation(operation));
            reportStatistics();
        });
    }

    /**
     * Selects a file with one of the service's selections, then sends the command there.
     */
    private interface Selection {
        Result4Item select(SuTongSmartCardService service);
    }

    /**
     * Each call builds a new SuTongSmartCardService on the worker, so directory state from a
     * previous command is not carried over.
     */
    private void runInFile(final String event, final Selection selection, final String cmd, final boolean obu,
                           final ResultCallback callback) {
        StatisticsInfo.getInstance().setEvent(event);
        worker.execute(() -> {
            SuTongSmartCardService service = new SuTongSmartCardService();
            Result4Item selected = selection.select(service);
            ServiceResult result;
            // A failed selection returns its own code and bytes, and the command is not sent.
            if (selected.code != SmartCardConstants.SUCCESS) {
                result = new ServiceResult(selected.code);
                result.setServiceObject(selected.data);
            } else if (obu) {
                // cmd is a hex string converted to bytes; obu picks the OBU path or the card path.
                result = service.executeOBUCommand(Hex.toByteArray(cmd));
            } else {
                result = service.executeCommand(Hex.toByteArray(cmd));
            }
            deliver(callback, result);
            reportStatistics();
        });
    }

    private void deliver(final ResultCallback callback, final ServiceResult result) {
        // Always posted to the main thread; callback must not be null.
        mainHandler.post(() -> callback.onResult(result));
    }

    private void reportStatistics() {
        // A local copy, so an unregister between the check and the post cannot null it.
        final StatisticsCallback callback = statisticsCallback;
        if (callback != null) {
            mainHandler.post(() -> callback.onStatistcsResult(StatisticsInfo.getInstance()));
        }
    }

    /**
     * The event is recorded when the request is made; the handle relays the result and then
     * reports statistics.
     */
    private SmartResponseHandle handle(String event, final ResultCallback callback) {
        StatisticsInfo.getInstance().setEvent(event);
        return new SmartResponseHandle() {
            @Override
            protected void onResult(ServiceResult serviceResult) {
                callback.onResult(serviceResult);
                reportStatistics();
            }
        };
    }

    public void readObuInfo(ResultCallback callback) {
        // Each SmartCardClient method below records its own event name and passes its arguments
        // through unchanged, in the same order.
        SmartCardClient.readObuInfo(handle("read_obu_info", callback));
    }

    public void readCarInfo(byte flag, String rsuRandom, ResultCallback callback) {
        SmartCardClient.readCarInfo(flag, rsuRandom, handle("read_car_info", callback));
    }

    public void readCardRandom(int number, ResultCallback callback) {
        SmartCardClient.readCardRandom(number, handle("read_card_random", callback));
    }

    public void readTransactionRecords(int count, ResultCallback callback) {
        SmartCardClient.readTransactionRecords(count, handle("read_transaction_records", callback));
    }

    public void readTransactionProve(ResultCallback callback) {
        SmartCardClient.readTransactionProve(handle("read_transaction_prove", callback));
    }

    public void readCardInfo(ResultCallback callback) {
        SmartCardClient.readCardInfo(handle("read_card_info", callback));
    }

    public void readBalance(ResultCallback callback) {
        SmartCardClient.readBalance(handle("read_balance", callback));
    }

    public void readObuRandom(int number, ResultCallback callback) {
        SmartCardClient.readObuRandom(number, handle("read_obu_random", callback));
    }

    public void executeCommand(String cmd, ResultCallback callback) {
        SmartCardClient.executeCommand(cmd, handle("execute_command", callback));
    }

    public void creditForLoad(byte[] dateTime, byte[] mac2, ResultCallback callback) {
        SmartCardClient.creditForLoad(dateTime, mac2, handle("credit_for_load", callback));
    }

    public void creditForLoad(byte[] date, byte[] time, byte[] mac2, ResultCallback callback) {
        SmartCardClient.creditForLoad(date, time, mac2, handle("credit_for_load", callback));
    }

    public void executeOBUCommand(String cmd, ResultCallback callback) {
        SmartCardClient.executeOBUCommand(cmd, handle("execute_obu_command", callback));
    }

    public void readUserInfo(ResultCallback callback) {
        SmartCardClient.readUserInfo(handle("read_user_info", callback));
    }

    public void initializeForLoad(int keyIndex, Integer amount, String terminalNo, ResultCallback callback) {
        // Only the low 8 bits of keyIndex survive the cast: 257 becomes 1.
        SmartCardClient.initializeForLoad((byte) keyIndex, amount, terminalNo, handle("initialize_for_load", callback));
    }

    /**
     * The device answers its version as one byte, which the SDK's callers read as a Byte.
     */
    public void readSystemVersion(final ResultCallback callback) {
        runDevice("read_system_version", OP_VERSION, result -> {
            // The wrapper runs on the main thread through deliver. A failed operation has no
            // object, so the version comes out null; otherwise it is the first byte, boxed.
            byte[] answer = (byte[]) result.getServiceObject();
            result.setServiceObject(answer == null || answer.length == 0 ? null : answer[0]);
            callback.onResult(result);
        });
    }

    public void piccReset(ResultCallback callback) {
        runDevice("picc_reset", OP_PICC_RESET, callback);
    }

    public void esamReset(ResultCallback callback) {
        runDevice("esam_reset", OP_ESAM_RESET, callback);
    }

    public void readDevBatteryCapacity(ResultCallback callback) {
        runDevice("read_battery", OP_BATTERY, callback);
    }

    /**
     * A card answers the reset: 0xAA00; anything else counts as no card (0xAA02).
     */
    public void checkHasCPU(final ResultCallback callback) {
        runDevice("check_card", OP_PICC_RESET, result -> {
            // Any failure of the reset (timeout, device error, no link) is reported as
            // NO_CARD_ERROR; the reset's data is kept.
            ServiceResult hasCard = new ServiceResult(result.getServiceCode() == SmartCardConstants.SUCCESS
                    ? SmartCardConstants.SUCCESS : SmartCardConstants.NO_CARD_ERROR);
            hasCard.setServiceObject(result.getServiceObject());
            callback.onResult(hasCard);
        });
    }

    /**
     * Vehicle file of the OBU (directory DF01).
     */
    public void executeCarCommand(String cmd, ResultCallback callback) {
        runInFile("write_car_info", SuTongSmartCardService::readCarInfoCatalog, cmd, true, callback);
    }

    /**
     * System file of the OBU (directory 3F00).
     */
    public void executeSystemCommand(String cmd, ResultCallback callback) {
        runInFile("write_system_info", SuTongSmartCardService::readOSCatalog, cmd, true, callback);
    }

    /**
     * Card file 0015, in the application directory 1001.
     */
    public void execute0015Command(String cmd, ResultCallback callback) {
        // The command goes to the card (obu false) after the service's selectRootDir step.
        runInFile("write_0015", SuTongSmartCardService::selectRootDir, cmd, false, callback);
    }

    /**
     * Card file 0016, in the master file 3F00.
     */
    public void execute0016Command(String cmd, ResultCallback callback) {
        // The command goes to the card (obu false) after the service's selectAppDir step.
        runInFile("write_0016", SuTongSmartCardService::selectAppDir, cmd, false, callback);
    }

    public void registerSmartReceiver(final SmartChangeCallback callback) {
        if (mContext == null) {
            return;
        }
        // Registering again replaces the earlier receiver and callback.
        unregisterSmartReceiver();
        smartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing extras give a null model or reader and a status of -1.
                SmartCardConstants.TerminalModel model = (SmartCardConstants.TerminalModel) intent.getSerializableExtra(SmartCardConstants.KEY_TERMINAL_MODE);
                SmartCardConstants.ReaderModel reader = (SmartCardConstants.ReaderModel) intent.getSerializableExtra(SmartCardConstants.KEY_TERMINAL_READER);
                int status = intent.getIntExtra(SmartCardConstants.KEY_CURRENT_STATUS, -1);
                // The filter admits only the two actions, so anything but a terminal status change
                // is a card status change.
                if (SmartCardConstants.ACTION_TERMINAL_STATUS_CHANGE.equals(intent.getAction())) {
                    callback.onTerminalStatusChange(model, reader, status, intent);
                } else {
                    callback.onCardStatusChange(model, reader, status, intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter(SmartCardConstants.ACTION_TERMINAL_STATUS_CHANGE);
        filter.addAction(SmartCardConstants.ACTION_CARD_STATUS_CHANGE);
        register(smartReceiver, filter);
    }

    public void unregisterSmartReceiver() {
        if (mContext != null && smartReceiver != null) {
            mContext.unregisterReceiver(smartReceiver);
        }
        smartReceiver = null;
    }

    public void registerStatisticsCallback(StatisticsCallback callback) {
        // Only one statistics callback is kept; a new one replaces the old.
        statisticsCallback = callback;
    }

    public void unregisterStatisticsCallback() {
        statisticsCallback = null;
    }

    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        // Android 13 and later need an export flag for runtime receivers. RECEIVER_NOT_EXPORTED
        // keeps other apps from sending to them, while system broadcasts such as adapter state
        // changes still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }
}
