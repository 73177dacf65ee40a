/*
 * Wraps an IsoDep link to a contactless card as a MobileReader, so APDU commands from the rest of
 * the SDK travel over the phone's NFC. The terminal hands a freshly tapped IsoDep to setIsoDep,
 * which connects it and reports the card state. transceive then sends each command over that
 * shared link and wraps either the reply or an error code in a ResponseAPDU. destory closes the
 * link and drops it, after which transceive answers with the no-card code until a new IsoDep
 * arrives.
 */
package com.rennobex.smartcard.transport;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.provider.Settings;
import android.util.Log;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.protocal.ResponseAPDU;
import com.rennobex.smartcard.util.BitConverter;
import com.rennobex.smartcard.util.Hex;
import com.rennobex.smartcard.util.LoggerUtils;

/**
 * NFC读卡器
 */
public class NfcReader extends MobileReader {
    private static final String LOG_TAG = "NfcReader";
    private static final SmartCardConstants.TerminalModel MODEL = SmartCardConstants.TerminalModel.NFC;
    private Context mContext;
    /**
     * Current card link; null until setIsoDep runs and again after destory, and transceive reads
     * null as no card present.
     */
    private IsoDep mIsoDep;
    /**
     * May be null on devices without NFC, in which case transceive takes the NFC-disabled branch.
     */
    private NfcAdapter mAdapter;

    public NfcReader(Context context, NfcAdapter adapter) {
        mContext = context;
        mAdapter = adapter;
        mReaderModel = new SmartCardConstants.ReaderModel("手机NFC读卡器", "NFC");
    }

    @Override
    public void destory() {
        // 关闭NFC连接
        try {
            // Only a connected link is closed; the finally clears the field even if close throws,
            // so a failed close still leaves the reader in its no-card state.
            if (mIsoDep != null && mIsoDep.isConnected()) {
                mIsoDep.close();
            }
        } catch (Exception e) {
            LoggerUtils.w(LOG_TAG, "NfcReader destory error." + e.getMessage(), e);
        } finally {
            mIsoDep = null;
        }
    }

    /**
     * 设置Nfc（设置过程中连接）
     *
     * @param isoDep IsoDep
     */
    public void setIsoDep(IsoDep isoDep) {
        mIsoDep = isoDep;

        try {
            // Connecting here rather than per command lets later transceive calls reuse the same
            // session; if connect throws, the state change is not reported and transceive will try
            // connecting once more.
            mIsoDep.connect();
            LoggerUtils.i(LOG_TAG, "NfcReader isoDep connect " + mIsoDep.isConnected());
            MoblieTerminalManager.onCardStateChange(MODEL, this, 0);
        } catch (Exception e) {
            LoggerUtils.e(LOG_TAG, "NfcReader isoDep connect error. " + e.getMessage(), e);
        }
    }

    /**
     * 读卡仪具体读卡过程
     *
     * @param command 指令
     * @return 响应
     */
    @Override
    public ResponseAPDU transceive(byte[] command) {

        ResponseAPDU responseAPDU = null;
        // The order of checks decides the error code: a missing or disabled adapter gives the
        // open-NFC error, no link or a link that still won't connect after one retry gives
        // no-card, and a transport failure gives the read/write error.
        if (mAdapter != null && mAdapter.isEnabled()) {
            if (mIsoDep == null) {
                return new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.NO_CARD_ERROR));
            }

            if (!mIsoDep.isConnected()) {
                // One reconnect attempt covers a session that dropped between commands; failure is
                // only logged and falls through to the no-card reply below.
                try {
                    mIsoDep.connect();
                    Log.i(LOG_TAG, "NfcReader isoDep connect retry.");
                } catch (Exception e) {
                    Log.i(LOG_TAG, "NfcReader isoDep connect retry error.");
                }
            }
            if (mIsoDep.isConnected()) {
                try {
                    // 发送指令
                    LoggerUtils.i(LOG_TAG, "NfcReader transceive cmd " + Hex.toHexString(command));
                    // The card's raw reply bytes are wrapped as they come, without checking the
                    // status words.
                    responseAPDU = new ResponseAPDU(mIsoDep.transceive(command));
                    LoggerUtils.i(LOG_TAG, "NfcReader transceive responseAPDU: " + Hex.toHexString(responseAPDU.getBytes()));

                } catch (Exception e) {
                    LoggerUtils.e(LOG_TAG, "NfcReader transceive error. " + e.getMessage(), e);
                    // A lost tag or timeout thrown by IsoDep.transceive ends here, so the caller
                    // gets an error code packed by BitConverter.fromInt instead of an exception.
                    responseAPDU = new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.RW_CARD_ERROR));
                }
            } else {
                responseAPDU = new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.NO_CARD_ERROR));
            }

        } else {
            // NFC不可用，跳转到NFC设置界面
            Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; each
            // call made while NFC is off opens the settings screen again and returns the open-NFC
            // error without sending the command.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            responseAPDU = new ResponseAPDU(BitConverter.fromInt(SmartCardConstants.NO_OPEN_NFC_ERROR));
        }
        return responseAPDU;
    }

    /**
     * NFC读卡器不支持OBU指令
     *
     * @param command 指令
     * @return null
     */
    @Override
    public ResponseAPDU transceiveOBU(byte[] command) {
        // Callers must handle null here, since OBU commands have no NFC path.
        return null;
    }

    @Override
    public boolean isAvailable() {
        // Reports available whatever the adapter state is; a disabled adapter is only detected in
        // transceive.
        return true;
    }

    @Override
    public int getProtocolType() {
        // The protocol type is a fixed value for this reader and does not depend on the tapped
        // card.
        return 1;
    }
}
