/*
 * Process-wide NFC terminal that owns one NfcReader and feeds it the tags its hosting activity
 * receives. init fetches the default adapter and builds the reader. The activity must forward
 * onResume and onPause so foreground dispatch routes tag intents back to itself, then pass each
 * new intent to onNewIntent, which hands any IsoDep tag to the reader. destory tears down the
 * reader and adapter; isInit makes repeated init or destory calls return early.
 */
package com.rennobex.smartcard.transport;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.util.LoggerUtils;

import java.util.ArrayList;

/**
 * 手机NFC终端
 */
public class NfcTerminal extends MobileTerminal {
    private static final String LOG_TAG = "NfcTerminal";

    private Context mContext;
    private NfcAdapter mNfcAdapter;

    /**
     * Single instance; the Context given on the first getNfcTerminal call is kept for its whole
     * life, and contexts passed later are ignored.
     */
    private static NfcTerminal mNfcTerminal;

    /**
     * Guards against double setup and teardown; init and destory flip it while holding the
     * instance lock.
     */
    private boolean isInit;

    private NfcTerminal(Context context) {
        super(context);
        this.mContext = context;
    }

    public static NfcTerminal getNfcTerminal(Context context) {
        // The outer test skips locking once the instance exists, and the inner test stops two
        // threads that both saw null from each building a terminal.
        if (mNfcTerminal == null) {
            synchronized (NfcTerminal.class) {
                if (mNfcTerminal == null) {
                    mNfcTerminal = new NfcTerminal(context);
                }
            }
        }
        return mNfcTerminal;
    }

    @Override
    public synchronized void destory() {
        if (!isInit) {
            LoggerUtils.i(LOG_TAG, "NfcTerminal has destoryed.");
            return;
        }
        isInit = false;
        LoggerUtils.i(LOG_TAG, "NfcTerminal destory.");

        if (mMobileReader != null) {
            mMobileReader.destory();
            mMobileReader = null;
        }

        mNfcAdapter = null;
    }

    @Override
    public synchronized void init() {

        if (isInit) {
            LoggerUtils.i(LOG_TAG, "NfcTerminal has initializationed.");
            return;
        }
        isInit = true;
        LoggerUtils.i(LOG_TAG, "NfcTerminal initialization.");
        NfcManager manager = (NfcManager) mContext.getSystemService(Context.NFC_SERVICE);
        // getDefaultAdapter returns null on hardware without NFC; the reader is still built with
        // that null and answers every command with the open-NFC error, while onPause and onResume
        // skip dispatch.
        mNfcAdapter = manager.getDefaultAdapter();

        mMobileReader = new NfcReader(mContext, mNfcAdapter);
    }

    @Override
    public void onPause(Activity activity) {
        // 设备不支持NFC时没有适配器
        if (!isInit || mNfcAdapter == null) {
            return;
        }

        mNfcAdapter.disableForegroundDispatch(activity);
    }

    @Override
    public void onResume(Activity activity) {
        // 设备不支持NFC时没有适配器
        if (!isInit || mNfcAdapter == null) {
            return;
        }

        // SINGLE_TOP delivers a tapped tag to the running activity through onNewIntent instead of
        // starting a new copy of it.
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);

        // Null filters and tech lists send every tag type to this activity while it is in the
        // foreground; onPause must disable this before the activity leaves the foreground.
        mNfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        if (!isInit) {
            return false;
        }

        Tag detectedTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // Returns true for any intent carrying a tag, even a non-IsoDep tag that is not handed to
        // the reader, so the caller knows the intent was consumed.
        if (detectedTag != null) {
            if (IsoDep.get(detectedTag) != null && mMobileReader != null) {
                ((NfcReader) mMobileReader).setIsoDep(IsoDep.get(detectedTag));
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public ArrayList<SmartCardConstants.ReaderModel> getSupportReaderModels() {
        // Always empty, because the built-in NfcReader is the only reader this terminal uses.
        return new ArrayList<>();
    }
}
