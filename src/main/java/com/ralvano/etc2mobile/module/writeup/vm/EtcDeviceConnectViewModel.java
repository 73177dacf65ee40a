/*
 * Reads a smart card and an OBU tag step by step through a SuTongSmart reader and publishes the
 * outcome as LiveData. startReading checks the Bluetooth device first. After that, each device
 * callback starts the next step: card reset, card file read, ESAM reset, OBU info read, encrypted
 * vehicle info read, and finally a server POST that returns the vehicle info in plain form. One
 * ReadResult is filled in as the chain advances and is handed to postResult at whichever step ends
 * it. The busy flag keeps a second chain from starting until postResult runs, and loadingState
 * shows a progress message between steps.
 */
package com.ralvano.etc2mobile.module.writeup.vm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.util.BitConverter;
import com.rennobex.smartcard.util.Hex;
import com.rennobex.smartcard.util.SuTongSmart;
import com.ralvano.etc2mobile.core.BizViewModel;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.File0015Content;
import com.ralvano.etc2mobile.data.entity.OBUBaseInfo;
import com.ralvano.etc2mobile.data.entity.SuTongCardInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfoOfDecrypt;
import com.ralvano.etc2mobile.jni.NativeUtils;

import java.util.Arrays;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import app.util.Base642;
import app.util.ByteUtils;
import app.util.CardRechargeFlow;
import app.util.CardUtils;
import app.util.DebugLog;
import app.util.DesCipher;
import app.util.LxLog;
import app.util.NetworkUtils;
import app.util.ObuParser;
import app.util.SharedPrefsUtils;

public class EtcDeviceConnectViewModel extends BizViewModel {

    /**
     * Filled with postValue because the steps run in device and HTTP callbacks; LiveData delivers
     * on the main thread and keeps only the latest value if several arrive before that thread
     * runs.
     */
    public final MutableLiveData<BizViewModel.LoadingState> loadingState = new MutableLiveData<>();
    /**
     * Receives the ReadResult from postResult, which every step calls to end the read, whether it
     * succeeded or failed.
     */
    public final MutableLiveData<EtcDeviceConnectViewModel.ReadResult> readResult = new MutableLiveData<>();
    /**
     * Set by startReading and cleared only in postResult, so calling startReading while a read is
     * in progress does nothing.
     */
    private boolean busy;

    public EtcDeviceConnectViewModel(Application application) {
        super(application);
    }

    /**
     * Runs after the card type has been accepted; the ESAM reset reply decides whether the OBU is
     * read next.
     */
    private void resetEsam(ReadResult readResult, SuTongSmart smartCard) {
        showLoading("\u6b63\u5728\u67e5\u8be2\uff0c\u8bf7\u7a0d\u540e\uff01");
        smartCard.esamReset(serviceResult -> {
            onEsamResetResult(readResult, smartCard, serviceResult);
        });
    }

    /**
     * A reset with service code 0x0000AA00 moves on to reading the card with a new ReadResult; any
     * other code ends the read with the result passed in.
     */
    private void onPiccResetResult(SuTongSmart smartCard, ReadResult readResult, ServiceResult serviceResult) {
        if (serviceResult.getServiceCode() == 0x0000AA00) {
            readCard(new ReadResult(), smartCard);
        } else {
            postResult(false, "\u8bfb\u5361\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5361\u7247\u662f\u5426\u653e\u7f6e\u6b63\u786e\u6216\u8bfb\u5361\u5668\u8fde\u63a5\u662f\u5426\u6b63\u786e\uff01", readResult);
        }
    }

    /**
     * On success, continues to readObuInfo with the same ReadResult, which already holds cardInfo;
     * otherwise ends the read.
     */
    private void onEsamResetResult(ReadResult readResult, SuTongSmart smartCard, ServiceResult serviceResult) {
        if (serviceResult.getServiceCode() == 0x0000AA00) {
            LxLog.error("ESAM\u590d\u4f4d\u6210\u529f------------\u5f00\u59cb\u8bfbobu----------------");
            readObuInfo(readResult, smartCard);
        }else {
            LxLog.error("OBU\u590d\u4f4d\u4e0d\u6210\u529f");
            postResult(false, "OBU\u590d\u4f4d\u4e0d\u6210\u529f", readResult);
        }
    }

    /**
     * rand must be the same value that was sent to getCarInfo, because decryptVehicleInfo passes
     * it to the server along with the ciphertext. Failure codes are turned into a message by
     * CardRechargeFlow.getErrorMessage.
     */
    private void onCarInfoResult(ReadResult readResult, String rand, ServiceResult serviceResult) {
        if (serviceResult.getServiceCode() == SmartCardConstants.SUCCESS) {
            byte[] bytes = (byte[]) serviceResult.getServiceObject();
            LxLog.error("\u8fd4\u56de\u7684obu--CAR_BASEINFO_CIPHERTEXT\u6307\u4ee4\u4e32======getItemData" + Hex.toHexString(bytes));
            LxLog.error("\u8bfb\u53d6\u57fa\u672c\u4fe1\u606f\u3001\u8f66\u8f86\u4fe1\u606f\u5bc6\u6587\u6210\u529f");
            decryptVehicleInfo(readResult, bytes, rand);
        } else {
            postResult(false, CardRechargeFlow.getErrorMessage(serviceResult.getServiceCode()), readResult);
        }
    }

    /**
     * Parses the card's 0015 file bytes, using an empty array when the payload is null. Only one
     * card type name is allowed to continue; any other type ends the read before the ESAM is
     * touched.
     */
    private void onCardInfoResult(ReadResult readResult, SuTongSmart smartCard, ServiceResult serviceResult) {
        if (serviceResult.getServiceCode() == 0x0000AA00) {
            SuTongCardInfo cardInfo = new SuTongCardInfo();
            byte[] bytes = (byte[]) serviceResult.getServiceObject();
            File0015Content content = new File0015Content(bytes != null ? bytes : new byte[0]);
            cardInfo.file0015Content = content;
            String cardTypeName = CardUtils.getCardTypeName(content.file0015Friendly.cardType);
            if (!"\u4f4e\u78b3\u7545\u884c\u5361".equals(cardTypeName)) {
                hideLoading();
                postResult(false, "\u60a8\u7684\u5361\u975e\u672c\u7cfb\u7edf\u5361\uff0c\u65e0\u6cd5\u4f7f\u7528\u6b64\u529f\u80fd", readResult);
                return;
            }
            readResult.cardInfo = cardInfo;
            resetEsam(readResult, smartCard);
        } else {
            postResult(false, CardRechargeFlow.getErrorMessage(serviceResult.getServiceCode()), readResult);
        }
    }

    /**
     * Parses the OBU bytes through their hex string and saves postSN in shared preferences. It
     * then stores obuInfo, which both readCarInfo and decryptVehicleInfo read.
     */
    private void onObuInfoResult(ReadResult readResult, SuTongSmart smartCard, ServiceResult serviceResult) {
        if (serviceResult.getServiceCode() == 0x0000AA00) {
            byte[] bytes = (byte[]) serviceResult.getServiceObject();
            OBUBaseInfo obuInfo = ObuParser.parseObuInfo(Hex.toHexString(bytes));
            SharedPrefsUtils.putString(getApplication(), "postSN", obuInfo.postSN);
            readResult.obuInfo = obuInfo;
            readCarInfo(readResult, smartCard);
        } else {
            postResult(false, CardRechargeFlow.getErrorMessage(serviceResult.getServiceCode()), readResult);
        }
    }

    /**
     * Progress is fixed at 100.0; only the visible flag and the message change between steps.
     */
    private void showLoading(String message) {
        loadingState.postValue(new BizViewModel.LoadingState(true, 100.0, message));
    }

    /**
     * Called through postResult at the end of every read, so the indicator is cleared on failure
     * as well as on success.
     */
    private void hideLoading() {
        loadingState.postValue(new BizViewModel.LoadingState(false, 100.0, ""));
    }

    /**
     * Entry point. busy is set before the device check, and a failed check clears it again through
     * postResult.
     */
    public void startReading(SuTongSmart smartCard) {
        if (busy) return;
        busy = true;
        ReadResult readResult = new ReadResult();
        if (!checkDeviceReady(readResult, smartCard)) return;
        showLoading("\u6b63\u5728\u67e5\u8be2\uff0c\u8bf7\u7a0d\u540e\uff01");
        smartCard.piccReset(serviceResult -> {
            onPiccResetResult(smartCard, readResult, serviceResult);
        });
    }

    /**
     * Only device type "01" can pass, and only when the reader is in Bluetooth reader mode and
     * phone Bluetooth is on. Type "00", any other type and each failed sub-check post a failure
     * and return false.
     */
    private boolean checkDeviceReady(ReadResult readResult, SuTongSmart smartCard) {
        String bluetoothDeviceType = smartCard.getBluetoothDeviceType();
        if ("00".equals(bluetoothDeviceType)) {
            postResult(false, "\u8bf7\u60a8\u6838\u5b9e\u662f\u5426\u6b63\u786e\u8fde\u63a5\u5230\u60a8\u7684\u6c83\u5c14\u6c83\u884c\u8f66\u8bb0\u5f55\u4eea", readResult);
            return false;
        } else if ("01".equals(bluetoothDeviceType)) {
            if (!smartCard.isBluetoothAcsReader()) {
                postResult(false, "\u8bf7\u9009\u62e9\u84dd\u7259\u8bfb\u5361\u6a21\u5f0f", readResult);
                return false;
            } else if (!smartCard.isOpenBle()) {
                postResult(false, "\u8bf7\u5148\u6253\u5f00\u624b\u673a\u84dd\u7259", readResult);
                return false;
            }
        } else {
            postResult(false, "\u672a\u77e5\u8bbe\u5907", readResult);
            return false;
        }
        return true;
    }

    /**
     * Single exit for the chain: hides loading, clears busy so startReading accepts the next call,
     * then publishes the result with its outcome.
     */
    protected void postResult(boolean success, String message, ReadResult readResult) {
        hideLoading();
        busy = false;
        readResult.success = success;
        readResult.message = message;
        this.readResult.postValue(readResult);
    }

    //读取车辆信息密文
    public void readCarInfo(ReadResult readResult, SuTongSmart smartCard) {
        // Only OBUs that pass checkVehicleObu get the ciphertext request; any other tag ends the
        // read here.
        if (!readResult.obuInfo.checkVehicleObu()) {
            LxLog.error("\u5f53\u524d\u6807\u7b7e\u65e2\u4e0d\u662f\u5ba2\u8f66\u6807\u7b7e\u4e5f\u4e0d\u662f\u8d27\u8f66\u6807\u7b7e");
            postResult(false, "\u5f53\u524d\u6807\u7b7e\u65e2\u4e0d\u662f\u5ba2\u8f66\u6807\u7b7e\u4e5f\u4e0d\u662f\u8d27\u8f66\u6807\u7b7e", readResult);
            return;
        }
        // The random value is generated once and captured by the callback, so the device request
        // and the later server request use the same value.
        String rand = ObuParser.randomHex(8);
        smartCard.getCarInfo(readResult.obuInfo.obuVersion, rand, result -> {
            onCarInfoResult(readResult, rand, result);
        });
    }

    public void readCard(ReadResult readResult, SuTongSmart smartCard) {
        showLoading("\u6b63\u5728\u8bfb\u5361\uff0c\u8bf7\u7a0d\u5019\uff01");
        // The reply goes to onCardInfoResult, which continues to the ESAM reset only for the
        // accepted card type.
        smartCard.getCardInfo(serviceResult -> {
            onCardInfoResult(readResult, smartCard, serviceResult);
        });
    }

    //读取OBU基本信息
    public void readObuInfo(ReadResult readResult, SuTongSmart smartCard) {
        showLoading("\u6b63\u5728\u8bfb\u53d6\u6807\u7b7e\uff0c\u8bf7\u7a0d\u5019\uff01");
        // The reply goes to onObuInfoResult, which stores the parsed OBU info and continues to
        // readCarInfo.
        smartCard.getObuInfo(serviceResult -> {
            onObuInfoResult(readResult, smartCard, serviceResult);
        });
    }

    //解密并获取车辆信息明文
    public void decryptVehicleInfo(ReadResult readResult, byte[] bytes, String rand) {
        // Without a network connection no request is sent, and the read ends with a failure.
        if (!NetworkUtils.isNetworkConnected(getApplication())) {
            postResult(false, "\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", readResult);
            return;
        }
        showLoading("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u540e\uff01");
        RequestParams params = new RequestParams();
        JSONObject jsonParams = new JSONObject();
        try {
            // The ciphertext is sent as hex with its checksum removed by ObuParser.stripChecksum,
            // and the random value is sent with its spaces removed.
            jsonParams.put("VehicleInfoOfEncrypt", ObuParser.stripChecksum(Hex.toHexString(bytes)));
            jsonParams.put("random", ObuParser.removeSpaces(rand));
            // The OBU label number is sent encrypted by DesCipher.encryptUrlSafe, using the key
            // returned by NativeUtils.getSecretKey.
            jsonParams.put("obuNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), readResult.obuInfo.labelNo));
            jsonParams.put("obuVersion", readResult.obuInfo.obuVersion);
            String jsonString = jsonParams.toString();
            params.setEntity(new StringEntity(jsonString, "UTF-8"), "application/json");
            LxLog.info("jsonString: " + jsonString);
        } catch (Exception e) {
            DebugLog.error("e -- " + e.getMessage());
        }

        HttpRequestDao.post(getApplication(), ApiUrls.DECRYPT_VEHICLE_INFO, params, new ResponseObjectCallback<VehicleInfoOfDecrypt>(VehicleInfoOfDecrypt.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport or HTTP failure ends the read with the generic failure message.
                postResult(false, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", readResult);
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, VehicleInfoOfDecrypt dataObject) {
                try {
                    // A non-zero errorCode from the server counts as failure even when a data
                    // object is present.
                    if (errorInfo.errorCode != 0) {
                        postResult(false, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", readResult);
                        return;
                    }

                    if (dataObject != null) {
                        LxLog.error("NumOfPlate======" + dataObject.vehicleInfoOfDecrypt);
                        String vehicleInfoOfDecrypt = dataObject.vehicleInfoOfDecrypt;
                        if (vehicleInfoOfDecrypt == null) {
                            postResult(false, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", readResult);
                            return;
                        }
                        //车辆信息Base64解码
                        byte[] base64Byte = Base642.decode(vehicleInfoOfDecrypt);
                        LxLog.error("NumOfPlate===Base64==byte[]decode" + base64Byte);
                        LxLog.error("NumOfPlate===HEX===" + Hex.toHexString(base64Byte));

                        // Bytes 0 to 11 hold the plate number, which is decoded as GBK and trimmed
                        // below; bytes 12 and 13 hold the colour code.
                        byte[] plateNoBys = Arrays.copyOfRange(base64Byte, 0, 12);     // 车牌号
                        byte[] cproTypeBys = Arrays.copyOfRange(base64Byte, 12, 14);   // 车牌颜色
                        byte[] axlesOrLoadbys = null;            // 载重或座位数

                        // The offset of the load or seat field depends on obuVersion: for 0x10 it
                        // is the three bytes 24 to 26, and for 0x40 it is the single byte 31.
                        if (0x10 == readResult.obuInfo.obuVersion) {
                            axlesOrLoadbys = Arrays.copyOfRange(base64Byte, 24, 27);
                        } else if (0x40 == readResult.obuInfo.obuVersion) {
                            axlesOrLoadbys = Arrays.copyOfRange(base64Byte, 31, 32);
                        } else {
                            postResult(false, "\u8f66\u8f86\u7c7b\u578b\u5f02\u5e38\uff01", readResult);
                        }
                        readResult.plateNumber = new String(plateNoBys, "GBK").trim();
                        // The two colour bytes become a hex string, which plateColorName matches
                        // against the codes 0000 to 0005.
                        readResult.plateColorCode = ByteUtils.toHexString(cproTypeBys);
                        // BitConverter.toInt turns the load or seat bytes into a number, which is
                        // stored as text.
                        readResult.axleCount = String.valueOf(BitConverter.toInt(axlesOrLoadbys));
                        LxLog.error("\u8f66\u8f86\u4fe1\u606f\u660e\u6587--\u8f66\u724c\u53f7===========GBK" + readResult.plateNumber);
                        LxLog.error("\u8f66\u8f86\u4fe1\u606f\u660e\u6587--\u8f66\u724c\u989c\u8272===========" + readResult.plateColorName());
                        LxLog.debug("\u8f66\u8f86\u4fe1\u606f\u660e\u6587--\u8f7d\u91cd/\u5ea7\u4f4d\u6570===========" + readResult.axleCount);
                        postResult(true, "", readResult);
                    } else {
                        postResult(false, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", readResult);
                    }
                } catch (Exception e) {
                    DebugLog.error("e -- " + e.getMessage());
                    postResult(false, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", readResult);
                }
            }
        });
    }

    /**
     * Carries everything gathered by one read. Card and OBU info are added as the chain advances,
     * the outcome fields are set by postResult, and the plate and load/seat fields are set only
     * after a successful server reply.
     */
    public static class ReadResult {
        public SuTongCardInfo cardInfo;
        public OBUBaseInfo obuInfo;
        public boolean success;
        public String message;
        public String plateNumber; // 车牌号
        public String plateColorCode; // 车牌颜色
        /**
         * Maps the colour code to a display name for codes 0000 to 0005; any other value,
         * including null before a successful read, gives an empty string.
         */
        public String plateColorName() {
            if ("0000".equals(plateColorCode)) return "\u84dd\u8272";
            if ("0001".equals(plateColorCode)) return "\u9ec4\u8272";
            if ("0002".equals(plateColorCode)) return "\u9ed1\u8272";
            if ("0003".equals(plateColorCode)) return "\u767d\u8272";
            if ("0004".equals(plateColorCode)) return "\u6e10\u53d8\u7eff";
            if ("0005".equals(plateColorCode)) return "\u7eff\u9ec4";
            return "";
        }
        public String axleCount; // 载重或座位数

        /**
         * A new result starts as failed with an empty message until postResult sets both.
         */
        public ReadResult() {
            success = false;
            message = "";
        }
    }
}
