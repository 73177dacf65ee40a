/*
 * Static entry point for smart card and OBU operations. init, or its one-argument form, must run
 * first: it sets the isInit flag and initialises MoblieTerminalManager and BleSharedPreferUtil's
 * SharedPreferences, and destory clears the flag again. Each card or OBU method checks that flag
 * and its arguments on the caller's thread, wraps them in a request object and passes it to
 * submitRequest. submitRequest records a RequestHandle and queues the request on one shared worker
 * thread, so requests execute one at a time in submission order. cancelAllRequests marks every
 * recorded request cancelled, and the activity lifecycle hooks forward straight to
 * MoblieTerminalManager.
 */
package com.rennobex.smartcard.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rennobex.smartcard.client.SmartCardConstants.ReaderModel;
import com.rennobex.smartcard.client.SmartCardConstants.TerminalModel;
import com.rennobex.smartcard.client.request.BalanceRequest;
import com.rennobex.smartcard.client.request.CarInfoRequest;
import com.rennobex.smartcard.client.request.CardCommandRequest;
import com.rennobex.smartcard.client.request.CardInfoRequest;
import com.rennobex.smartcard.client.request.CardRandomRequest;
import com.rennobex.smartcard.client.request.CardUserRequest;
import com.rennobex.smartcard.client.request.CreditForLoadRequest;
import com.rennobex.smartcard.client.request.CreditGetMacRequest;
import com.rennobex.smartcard.client.request.ObuRandomRequest;
import com.rennobex.smartcard.client.request.ObuWriteRequest;
import com.rennobex.smartcard.client.request.SystemRequest;
import com.rennobex.smartcard.client.request.TransactionProveRequest;
import com.rennobex.smartcard.client.request.TransactionRecordsRequest;
import com.rennobex.smartcard.transport.MoblieTerminalManager;
import com.rennobex.smartcard.util.BleSharedPreferUtil;
import com.rennobex.smartcard.util.LoggerUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartCardClient {

    private static final String LOG_TAG = "SmartCardClient";
    /**
     * Ten seconds in milliseconds; it is both the starting read timeout and the value
     * setReadTimeout falls back to for inputs below 1000.
     */
    private static final int DEFAULT_RW_TIMEOUT = 10000;
    /**
     * One worker thread shared by all callers: each submitted request waits until the previous one
     * returns from run, so a slow card exchange delays everything queued behind it.
     */
    private static ExecutorService threadPool = Executors.newSingleThreadExecutor();
    /**
     * Handles for submitted requests; the list is only read or changed inside static synchronized
     * methods, so the class lock guards it.
     */
    private static final List<RequestHandle> requestHandles = new ArrayList<RequestHandle>();

    /**
     * In milliseconds; because setReadTimeout replaces anything below 1000, the stored value is
     * never below one second.
     */
    private static long readTimeout = DEFAULT_RW_TIMEOUT;

    /**
     * Gate for the request methods and the terminal model accessors: it is true between init and
     * destory, and while it is false those methods throw RuntimeException.
     */
    private static boolean isInit = false;

    public static ReaderModel mReaderModel;


    /**
     * @param context
     */
    public static synchronized void init(Context context) {
        // Delegates with a null TerminalModel; the two-argument init concatenates the model into
        // its log line, so that line then reads "model: null".
        init(context, null);
    }

    /**
     * Call this method on activity's onPause().
     *
     * @param activity
     */
    public static void onPause(final Activity activity) {
        // These three lifecycle hooks only forward to MoblieTerminalManager and, unlike the
        // request methods, do not check isInit.
        MoblieTerminalManager.onPause(activity);
    }

    /**
     * Call this method on activity's onResume().
     *
     * @param activity
     */
    public static void onResume(final Activity activity) {
        MoblieTerminalManager.onResume(activity);
    }

    /**
     * Call this method on activity's onNewIntent().
     *
     * @param intent
     * @return
     */
    public static boolean onNewIntent(final Intent intent) {
        return MoblieTerminalManager.onNewIntent(intent);
    }

    /**
     * @param context
     * @param model
     */
    public static synchronized void init(Context context, TerminalModel model) {
        // The flag, the terminal manager and the SharedPreferences are all set up under the class
        // lock, so this sequence cannot interleave with a request submission or with destory.
        isInit = true;
        MoblieTerminalManager.init(context, model);
        //初始化SharedPreference
        BleSharedPreferUtil.initSharedPreference(context);
        LoggerUtils.i(LOG_TAG, "SmartCardService init. model: " + model);
    }

    public static synchronized void destory() {
        // Clearing the flag first makes later request calls throw; requests already queued are not
        // touched here, and cancelAllRequests is the separate call that marks them cancelled.
        isInit = false;
        MoblieTerminalManager.destory();
        LoggerUtils.i(LOG_TAG, "SmartCardService destory.");
    }

    /**
     * setReadTimeout.
     *
     * @param value - millisecond, 默认10秒
     */
    public static void setReadTimeout(long value) {
        // Values below one second, including zero and negatives, are reset to the default rather
        // than raised to 1000: 500 becomes 10000, while 1000 is kept as 1000.
        if (value < 1000) {
            value = DEFAULT_RW_TIMEOUT;
        }
        readTimeout = value;
    }

    /**
     * getReadTimeout.
     */
    public static long getReadTimeout() {
        return readTimeout;
    }

    private static synchronized void submitRequest(SmartCardRequest request) {
        // The handle is listed before the request is queued, so cancelAllRequests, which takes the
        // same lock, can reach it even if the worker has not started the request yet.
        RequestHandle requestHandle = new RequestHandle(request);
        requestHandles.add(requestHandle);
        // The returned Future is discarded; cancellation goes through the request's own flag via
        // RequestHandle instead.
        threadPool.submit(request);
        // Each submission also prunes the list: a handle whose request is cancelled or done is
        // removed, and shouldBeGarbageCollected drops its request reference. For example, after
        // three quick calls with the first already finished, only the second and third handles
        // remain.
        for (Iterator<RequestHandle> iterator = requestHandles.iterator(); iterator.hasNext(); ) {
            RequestHandle handle = iterator.next();
            if (handle.shouldBeGarbageCollected()) {
                iterator.remove();
            }
        }
    }

    /**
     * Cancels all pending or running requests and clears the list of handles.
     *
     * @param mayInterruptIfRunning passed on to each request's cancel method
     */
    public static synchronized void cancelAllRequests(boolean mayInterruptIfRunning) {
        // RequestHandle.cancel always returns false, so the result is not checked. Clearing the
        // list afterwards leaves the queued Runnables in the executor with their cancelled flag
        // set.
        for (RequestHandle requestHandle : requestHandles) {
            requestHandle.cancel(mayInterruptIfRunning);
        }
        requestHandles.clear();
    }

    /**
     * 读取卡片随机数
     *
     * @param proto
     * @param handle
     */
    public static synchronized void readCardRandom(final int proto,
                                                   final SmartResponseHandle handle) {
        // These are the same two guards used by every request method below: a RuntimeException
        // before init or after destory, and an IllegalArgumentException for a null handle, so a
        // bad call is rejected before anything is queued.
        if (!isInit) {
            throw new RuntimeException("SmartCardClient not init before used.");
        }
        if (handle == null) {
            throw new IllegalArgumentException("Argument not null.");
        }
        // proto is passed through without any range check.
        submitRequest(new CardRandomRequest(proto, handle));
    }

    /**
     * 执行卡指令
     *
     * @param apduCommand
     * @param handle
     */
    public static synchronized void executeCommand(final String apduCommand,
                                                   final SmartResponseHandle handle) {
        if (!isInit) {
            throw new RuntimeException("SmartCardClient not init before used.");
        }
        // An empty command string is rejected as well as null; its content is not checked.
        if (handle == null || apduCommand == null || apduCommand.length() == 0) {
            throw new IllegalArgumentException("Argument not null.");
        }

        submitRequest(new CardCommandRequest(apduCommand, handle));
    }

    /**
     * 执行OBU指令
     *
     * @param handle
     */
    public static synchronized void executeOBUCommand(final String apduCommand,
                                                      final SmartResponseHandle handle) {
        if (!isInit) {
            throw new RuntimeException("SmartCardClient not init before used.");
        }
        if (handle == null || apduCommand == null || apduCommand.length() == 0) {
            throw new IllegalArgumentException("Argument not null.");
        }

        // This uses the same checks as executeCommand, but the command is wrapped in an
        // ObuWriteRequest instead.
        submitRequest(new ObuWriteRequest(apduCommand, handle));
    }

    /**
     * 读卡用户信息
     *
     * @param handle .
     */
    public static synchronized void readUserInfo(
            final SmartResponseHandle handle) {
        if (!isInit) {
            throw new RuntimeException("SmartCardClient not init before used.");
        }
        if (handle == null) {
            throw new IllegalArgumentException("Argument not null.");
        }

        submitRequest(new CardUserRequest(handle));
    }


    /**
     * 充值初始化
     */
    public static synchronized void initializeForLoad(byte keyIndex, Integer defKeyVersion, String refKey,
                                                      final SmartResponseHandle handle) {
        if (!isInit) {
            throw new RuntimeException("SmartCardClient not init before used.");
        }
        if (handle == null) {
            throw new IllegalArgumentException("Argument not null.");
        }
        // Only the handle is checked; keyIndex, the boxed defKeyVersion (which may be null) and
        // refKey reach CreditGetMacRequest unchecked.
        submitRequest(new CreditGetMacRequest(keyIndex, defKeyVersion, refKey, handle));
    }

    /**
     * 加载人民币钱包 充值
     */
    public static synchronized void creditForLoad(byte[] defKeyCipherText,
                                                  byte[] serialNumberBytes, final SmartResponseHandle handle) {
        if (!isInit) {
            throw new RuntimeException("SmartCardClient not init before used.");
        }
        // Both arrays must be non-null and non-empty; their lengths are otherwise not checked.
        if (handle == null || defKeyCipherText == null
                || defKeyCipherText.length == 0 || serialNumberBytes == null
                || serialNumberBytes.length == 0) {
            throw new IllegalArgumentException("Argument not null.");
        }
        submitRequest(new CreditForLoadRequest(defKeyCipherText,
                serialNumberBytes, handle));
    }

    /**
     * 加载人民币钱包 充值
     */
    public static synchronized void creditForLoad(byte[] defKeyCipherText,
                                                  byte[] serialNumberBytes, byte[] tac, final SmartResponseHandle handle) {
        if (!isInit) {
            throw new RuntimeException("SmartCardClient not init before used.");
        }
        // This overload adds tac under the same non-empty rule, and both overloads build a
        // CreditForLoadRequest.
        if (handle == null || defKeyCipherText == null
                || defKeyCipherText.length == 0 || serialNumberBytes == null
                || serialNumberBytes.length == 0 || tac == null
                || tac.length == 0) {
            throw new IllegalArgumentException("Argument not null.");
        }
        submitRequest(new CreditForLoadRequest(defKeyCipherText,
                serialNumberBytes, tac, handle));
    }

    /**
     * 获取余额
     */
    public static synchronized void readBalance(
            final SmartResponseHandle handle) {
        if (!isInit) {
            throw new RuntimeException("SmartCardClient not init before used.");
        }
        if (handle == null) {
            throw new IllegalArgumentException("Argument not null.");
        }
        submitRequest(new BalanceRequest(handle));
    }

    /**
     * 读取系统信息
     *
     * @param handle
     */
    public static synchronized void readObuInfo(final SmartResponseHandle handle) {
        if (!isInit) {
            throw new RuntimeException("SmartCardClient not init before used.");
        }
        if (handle == null) {
            throw new IllegalArgumentException("Argument not null.");
        }
        submitRequest(new SystemRequest(handle));
    }

    /**
     * 读取OBU随机数
     *
     * @param len
     * @param handle
     */
    public static synchronized void readObuRandom(int len, final SmartResponseHandle handle) {
        if (!isInit) {
            throw new RuntimeException("SmartCardClient not init before used.");
        }
        if (handle == null) {
            throw new IllegalArgumentException("Argument not null.");
        }
        // len is not checked, so zero or a negative value reaches ObuRandomRequest as given.
        submitRequest(new ObuRandomRequest(len, handle));
    }

    /**
     * 读取车辆信息
     *
     * @param handle
     */
    public static synchronized void readCarInfo(final byte CPUOBUFileList,
                                                final String CPUOBUindextf6951, final SmartResponseHandle handle) {
        if (!isInit) {
            throw new RuntimeException("SmartCardClient not init before used.");
        }
        if (handle == null) {
            throw new IllegalArgumentException("Argument not null.");
        }
        submitRequest(new CarInfoRequest(CPUOBUFileList, CPUOBUindextf6951, handle));
    }


    /**
     * 读卡信息
     */
    public static synchronized void readCardInfo(
            final SmartResponseHandle handle) {
        if (!isInit) {
            throw new RuntimeException("SmartCardClient not init before used.");
        }
        if (handle == null) {
            throw new IllegalArgumentException("Argument not null.");
        }

        submitRequest(new CardInfoRequest(handle));
    }

    /**
     * 获取交易证明
     */
    public static synchronized void readTransactionProve(
            final SmartResponseHandle handle) {
        if (!isInit) {
            throw new RuntimeException("SmartCardClient not init before used.");
        }
        if (handle == null) {
            throw new IllegalArgumentException("Argument not null.");
        }
        submitRequest(new TransactionProveRequest(handle));
    }

    /**
     * 获取交易记录
     */
    public static synchronized void readTransactionRecords(
            final int recordNumber, final SmartResponseHandle handle) {
        if (!isInit) {
            throw new RuntimeException("SmartCardClient not init before used.");
        }
        if (handle == null) {
            throw new IllegalArgumentException("Argument not null.");
        }

        // The constructor takes the handle first and recordNumber second, the reverse of this
        // method's parameters; recordNumber is not range-checked.
        submitRequest(new TransactionRecordsRequest(handle, recordNumber));
    }

    /**
     * 设置终端类型
     */
    public static synchronized void setTerminalModel(TerminalModel terminalModel) {
        if (!isInit) {
            throw new RuntimeException("SmartCardClient not init before used.");
        }

        // This is not a queued request: it runs at once on the caller's thread under the class
        // lock, so it is not ordered behind requests still waiting on the worker thread.
        MoblieTerminalManager.setTerminalModel(terminalModel);
    }

    /**
     * 返回基本终端类型
     */
    public static synchronized TerminalModel getTerminalModel() {
        if (!isInit) {
            throw new RuntimeException("SmartCardClient not init before used.");
        }

        return MoblieTerminalManager.getTerminalModel();
    }

}
