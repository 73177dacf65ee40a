/*
 * Runs the ETC label write-up flow as a chain of asynchronous steps, reporting progress and the
 * outcome through two LiveData streams. start() reads the label's base info and the vehicle-info
 * ciphertext from the card, and the server decides whether the stored vehicle data differs. If it
 * differs, the server returns a write command, the card executes it, the server is notified, and
 * the vehicle data is read back and decrypted for display. Each card callback or HTTP callback
 * starts the next step and passes one shared WriteUpState along. Every failure ends in
 * dispatchResult, which clears the running flag.
 */
package com.ralvano.etc2mobile.module.writeup.vm;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.util.BitConverter;
import com.rennobex.smartcard.util.Hex;
import com.rennobex.smartcard.util.SuTongSmart;
import com.ralvano.etc2mobile.core.BizViewModel;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OBUBaseInfo;
import com.ralvano.etc2mobile.data.entity.ObuActivieOneRequestInfo;
import com.ralvano.etc2mobile.data.entity.ObuOrCardWriteUpBean;
import com.ralvano.etc2mobile.data.entity.VehicleInfoOfDecrypt;
import com.ralvano.etc2mobile.data.entity.VolvoWriteVehicleInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;

import app.session.ApiUrls;
import app.session.AppSession;

import java.util.Arrays;

import app.http.HttpRequestDao;
import app.http.HttpRequestParams;
import app.http.ResponseObjectCallback;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import app.util.Base642;
import app.util.ByteUtils;
import app.util.DebugLog;
import app.util.LxLog;
import app.util.DesCipher;
import app.util.ObuParser;
import app.util.NetworkUtils;
import app.util.CardRechargeFlow;

/**
 * OBU 补写 ViewModel，负责处理业务流程监听逻辑（补写核心ViewModel）
 */
public class EtcDeviceWriteUpViewModel extends BizViewModel {
    /**
     * Each LoadingState carries a visibility flag, a progress fraction and a message. postValue is
     * used so that card and HTTP callbacks can report from any thread.
     */
    public final MutableLiveData<LoadingState> progressLiveData = new MutableLiveData<>();
    /**
     * Each step mutates the same WriteUpState instance and posts it here, so observers always get
     * that one object with its latest fields.
     */
    public final MutableLiveData<WriteUpState> stateLiveData = new MutableLiveData<>();

    /**
     * setSmartCard must be called before start(), because every card read and write goes through
     * this field. Its results arrive as ServiceResult callbacks.
     */
    private SuTongSmart smartCard;

    //是否补写中
    private boolean running = false;

    public EtcDeviceWriteUpViewModel(Application application) {
        super(application);
    }

    /**
     * 显示进度
     */
    private void postProgress(double progress, String message) {
        // Callers pass fractions from 0.1 to 1 to mark how far the chain has advanced.
        progressLiveData.postValue(new LoadingState(true, progress, message));
    }

    /**
     * 读取OBU信息
     */
    private synchronized void readObuInfo(WriteUpState state) {
        // Ignores a second start() while a flow is active, so two card sessions never interleave.
        if (running) {
            return;
        }
        // This flag is cleared only by dispatchResult for a completion or an error. A type 1
        // dispatch leaves it set.
        running = true;
        postProgress(0.1f, "正在读取卡签基本信息");
        // The lambda hands the same state to onObuInfoResult, which continues the chain.
        smartCard.getObuInfo(result -> onObuInfoResult(state, result));
    }

    /**
     * Reached only after the base info has been parsed into state.obuInfo.
     */
    private synchronized void readCarInfo(WriteUpState state) {
        postProgress(0.3f, "正在检查是否需要补写标签");

        // Only versions 0x10 and 0x40 go on to the ciphertext read. Any other version ends the
        // flow with error 110.
        if(state.obuInfo.obuVersion == 0x10 || state.obuInfo.obuVersion == 0x40){
            LxLog.error("读取车辆信息密文");
            // This random is kept and later sent as randomOfTrans in checkObuState, so it is
            // threaded through each callback rather than regenerated.
            String transRandomHex = ObuParser.randomHex(8);
            smartCard.getCarInfo(state.obuInfo.obuVersion, transRandomHex, result -> onCarInfoResult(transRandomHex, state, result));
        }else {
            LxLog.error("当前标签既不是客车标签也不是货车标签");
            dispatchResult(state, 3, "读取失败(110)", "当前标签既不是客车标签也不是货车标签");
        }
    }

    /**
     * 初始化
     */
    public void setSmartCard(SuTongSmart smartCard) {
        // Stores the card client used by every later step. It is not checked for null.
        this.smartCard = smartCard;
    }

    /**
     * 开始
     */
    public void start() {
        // Each run starts from a fresh WriteUpState, so no results from an earlier run carry over.
        readObuInfo(new WriteUpState());
    }

    /**
     * Called only when the server reports a mismatch. It asks the server for a write command bound
     * to the card random obtained earlier.
     */
    private void activateObu(WriteUpState state, String obuRandomHex) {
        postProgress(0.4f, "正在补写ETC标签信息");

        // Checks connectivity before building the request, so an offline device fails fast with
        // code 130.
        if(!NetworkUtils.isConnected(getApplication())) {
            dispatchResult(state, 3, "网络异常(130)", "网络未连接，请检查网络");
            return;
        }

        HttpRequestParams params = new HttpRequestParams();
        ObuActivieOneRequestInfo orderInfo = new ObuActivieOneRequestInfo();
        // Unlike checkObuState, which sends the plain label number, this request sends it
        // DES-encrypted with the key from NativeUtils.
        orderInfo.obuNo = DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), state.obuInfo.labelNo);
        // postSN must be decimal text, because Integer.parseInt throws NumberFormatException
        // before any request is sent otherwise.
        orderInfo.posTSN = Integer.parseInt(state.obuInfo.postSN);
        orderInfo.posID = AppSession.adminAccountInfo.operatorNo;
        // The card random from onVehicleInfoCipherResult is shortened by ObuParser.truncateSeed
        // before it is sent as the MAC seed.
        orderInfo.randomForMAC = ObuParser.truncateSeed(obuRandomHex);
        params.setJsonBody(orderInfo, "application/json");

        // The session key and city_type travel as query parameters instead of in the JSON body.
        String url = ApiUrls.OBU_ACTIVATE + "?city_type=3&session=" + AppSession.adminAccountInfo.sessionKey;
        HttpRequestDao.post(getApplication(), url, params, new ResponseObjectCallback<VolvoWriteVehicleInfo>(VolvoWriteVehicleInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                LxLog.error("statusCode=" + statusCode + "; error=" + Log.getStackTraceString(error));
                dispatchResult(state, 3, "请求失败(132)", "系统繁忙，请您稍后重试！\n注意：请不要更换卡片和设备。");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, VolvoWriteVehicleInfo model) {
                // Any missing level of the nested response is treated the same as a server error
                // code and reported as 131 with the server's errorInfo text.
                if (errorInfo.errorCode != 0 || model == null || model.DataOfResponseForWriteVehicleInfo == null
                        || model.DataOfResponseForWriteVehicleInfo.cmdOfWriteVehicleInfo == null) {
                    LxLog.error("cmdOfWriteVehicleInfo args is null");
                    dispatchResult(state, 3, "请求失败(131)", errorInfo.errorInfo);
                    return;
                }
                VolvoWriteVehicleInfo.DataOfResponseForWriteVehicleInfo subModel = model.DataOfResponseForWriteVehicleInfo;
                // The command is a Base64 string, which writeCarInfo decodes before sending it to
                // the card.
                writeCarInfo(state, subModel.cmdOfWriteVehicleInfo);
            }
        });
    }

    private void hideProgress() {
        // Progress 0.0 with visibility false tells observers to hide the loading indicator.
        progressLiveData.postValue(new LoadingState(false, 0.0, ""));
    }

    /**
     * 分发结果（type：1 初始化，2 完成，其他为错误）
     */
    private void dispatchResult(WriteUpState state, int type, String title, String message) {
        // Every path, success or failure, ends here, and this call is the only place that
        // publishes state.
        LxLog.warn("dispatchResult({ type=" + type + ", changed=" + state.changed + ", title=" + title + ", message=" + message + "})");
        // On completion the progress is pushed to 1 and then hidden. The wording depends on
        // changed: true yields 补写完成, false yields 无需补写.
        if (type == 2) {
            running = false;
            postProgress(1, "标签补写完成！");
            state.type = 2;
            state.title = state.changed ? "补写完成" : "无需补写";
            state.message = state.changed ? "所有信息补写完成，您的设备已经可以正常使用" : "您的设备正常，无需补写";
            hideProgress();
        } else if (type == 1) {
            // Type 1 only resets the text and does not stop the flow.
            state.type = 1;
            state.title = "";
            state.message = "";
        } else {
            // Every other type, and 3 is used throughout, is an error: the title and message are
            // shown as given and the flag is cleared so start() can run again.
            running = false;
            hideProgress();
            state.type = type;
            state.title = title;
            state.message = message;
        }


        // The post happens after the fields are set, so observers never see a half-updated type,
        // title or message.
        stateLiveData.postValue(state);
    }

    private void onObuInfoResult(WriteUpState state, ServiceResult result) {
        // Every card callback treats 43520 as success. Any other code is turned into a message by
        // CardRechargeFlow.getErrorMessage.
        if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
            LxLog.error("读标签基本信息和随机数成功");
            // The service object is the raw byte array of the label's base info, which is
            // hex-encoded for ObuParser.parseObuInfo.
            byte[] obuInfoByte = (byte[]) result.getServiceObject();
            String obuInfo = Hex.toHexString(obuInfoByte);
            state.obuInfo = ObuParser.parseObuInfo(obuInfo);

            // obuInfo must be set before readCarInfo runs, because that method checks obuVersion.
            readCarInfo(state);
        } else {
            dispatchResult(state, 3, "读取失败(100)", CardRechargeFlow.getErrorMessage(result.getServiceCode()));
        }
    }

    /**
     * transRandomHex is the random generated in readCarInfo, and it is carried along for the
     * server check.
     */
    private void onCarInfoResult(String transRandomHex, WriteUpState state, ServiceResult result) {
        if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
            byte[] vehicleInfoOfEncryptByte = (byte[]) result.getServiceObject();
            // The ciphertext is kept as hex text because it is later placed in the JSON body.
            String vehicleInfoOfEncrypt = ByteUtils.toHexString(vehicleInfoOfEncryptByte);

            // A second card read fetches the CAR_RANDOM value. The ciphertext and the transaction
            // random ride along in the lambda.
            smartCard.getObuRandom(SmartCardConstants.CAR_RANDOM, randomResult -> onVehicleInfoCipherResult(vehicleInfoOfEncrypt, transRandomHex, state, randomResult));
        } else {
            dispatchResult(state, 3, "读取失败(111)", CardRechargeFlow.getErrorMessage(result.getServiceCode()));
        }
    }

    private void onVehicleInfoCipherResult(String vehicleInfoOfEncrypt, String transRandomHex, WriteUpState state, ServiceResult result) {
        if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
            byte[] obuRandomForMacByte = (byte[]) result.getServiceObject();
            String obuRandomForMac = ByteUtils.toHexString(obuRandomForMacByte);

            // If either hex string is empty the server check cannot be formed, so the flow stops
            // with 112.
            if (TextUtils.isEmpty(obuRandomForMac) || TextUtils.isEmpty(vehicleInfoOfEncrypt)) {
                LxLog.error("---------------获取车辆信息密文 -----------------" + "vehicleInfoOfEncrypt or obuRandomForMac is null");
                dispatchResult(state, 3, "读取失败(112)", "无法读取车辆信息密文");
                return;
            }

            LxLog.error("hexTransRandom:" + transRandomHex);
            LxLog.error("hexVehicleInfo:" + vehicleInfoOfEncrypt);
            LxLog.error("hexVehicleRandom:" + obuRandomForMac);

            // The flow now holds the three values it needs: the transaction random, the
            // ciphertext, and the card random that activateObu may later use.
            checkObuState(state, transRandomHex, vehicleInfoOfEncrypt, obuRandomForMac);
        } else {
            dispatchResult(state, 3, "读取失败(111)", CardRechargeFlow.getErrorMessage(result.getServiceCode()));
        }
    }

    /**
     * 检测是否需要补写
     */
    public void checkObuState(WriteUpState state, String randomOfTrans, String vehicleInfoOfEncrypt, String obuRandomForMac) {
        // Progress stays at 0.3, the same level readCarInfo posted, because this is the same
        // visible stage.
        postProgress(0.3f, "正在检查是否需要补写标签");

        if(!NetworkUtils.isConnected(getApplication())) {
            dispatchResult(state, 3, "网络异常(120)", "网络未连接，请检查网络");
            return;
        }

        HttpRequestParams params = new HttpRequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // getLabelNo returns "" when obuInfo or labelNo is missing, so the JSON never holds
            // null here.
            jsonObject.put("obuNo", state.getLabelNo());
            jsonObject.put("randomOfTrans", ObuParser.removeSpaces(randomOfTrans));
            // ObuParser.stripChecksum trims the card response before it is sent to the server.
            jsonObject.put("vehicleInfoOfEncrypt", ObuParser.stripChecksum(vehicleInfoOfEncrypt));
            jsonObject.put("cityType", "3");
            String jsonString = jsonObject.toString();
            StringEntity stringEntity = new StringEntity(jsonString, "UTF-8");
            params.setEntity(stringEntity, "application/json");
            LxLog.info(("jsonString: " + jsonString));
        } catch (Exception e) {
            // A failure while building the JSON is only logged, and the request below is still
            // posted with whatever params already hold.
            DebugLog.error("e -- " + e.getMessage());
        }

        HttpRequestDao.post(getApplication(), ApiUrls.CHECK_WRITE_UP, params, new ResponseObjectCallback<ObuOrCardWriteUpBean>(ObuOrCardWriteUpBean.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                dispatchResult(state, 3, "请求失败(121)", "系统繁忙，请您稍后重试！\n注意：请不要更换卡片和设备。");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, ObuOrCardWriteUpBean model) {
                if (errorInfo.errorCode != 0 || model == null) {
                    dispatchResult(state, 3, "请求失败(122)", errorInfo.errorInfo);
                    return;
                }

                // A mismatch (isTheSame false) leads to the write step. A match ends the flow at
                // once as 无需补写.
                if (!model.isTheSame) {
                    activateObu(state, obuRandomForMac);
                    return;
                }

                // This marks that nothing was written, so dispatchResult picks the no-write-needed
                // wording.
                state.changed = false;
                dispatchResult(state, 2, "", "");
            }
        });
    }

    /**
     * 补写车辆信息
     */
    public void writeCarInfo(WriteUpState state, String base64String) {
        // Progress advances to 0.5 once a write command is in hand.
        postProgress(0.5, "正在补写ETC标签信息");

        // Base64 text becomes raw bytes, then hex, which is the form SuTongSmart.writeCarInfo
        // accepts.
        final String instruction = Hex.toHexString(Base642.decode(base64String));
        LxLog.error("车辆信息" + instruction);
        smartCard.writeCarInfo(instruction, result -> onWriteCarInfoResult(state, result));
    }

    private void onWriteCarInfoResult(WriteUpState state, ServiceResult result) {
        if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
            LxLog.error("---------------补写车辆信息 成功----------");
            state.changed = true;
            // changed is set before the server call, so a later failure does not reset it. After
            // the write succeeds, the server is told with fillType "0", and only its success
            // triggers the read-back.
            notifyFill(state, "0", () -> reReadVehicleInfo(state));
        } else {
            LxLog.error("---------------补写车辆信息 失败-----------errorCode=" + result.getServiceCode());
            dispatchResult(state, 3, "写入失败(140)", CardRechargeFlow.getErrorMessage(result.getServiceCode()));
        }
    }

    /**
     * This wrapper is passed as the notifyFill callback so that the read-back starts only after
     * the server confirms.
     */
    private void reReadVehicleInfo(WriteUpState state) {
        readVehicleInfo(state);
    }

    /**
     * 读取车辆信息
     */
    public void readVehicleInfo(WriteUpState state) {
        postProgress(0.6f, "正在补写ETC标签信息");

        // This check uses OBUBaseInfo.checkVehicleObu instead of the inline version test in
        // readCarInfo. A label it rejects ends with 150.
        if (!state.obuInfo.checkVehicleObu()) {
            LxLog.error("当前标签既不是客车标签也不是货车标签");
            dispatchResult(state, 3, "读取失败(150)", "当前标签既不是客车标签也不是货车标签");
            return;
        }
        LxLog.error("补写标签车辆信息成功，查询车辆信息密文");
        // A new random is generated for the read-back, and it must match the one sent to the
        // decrypt endpoint.
        String transRandomHex = ObuParser.randomHex(8);
        smartCard.getCarInfo(state.obuInfo.obuVersion, transRandomHex, result -> onVehicleInfoResult(state, transRandomHex, result));
    }

    private void onVehicleInfoResult(WriteUpState state, String transRandomHex, ServiceResult result) {
        if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
            byte[] itemData = (byte[]) result.getServiceObject();
            LxLog.error("返回的obu--VEHICLE_BASE_INFO_CIPHERTEXT指令串======getItemData" + Hex.toHexString(itemData));
            LxLog.error("读取基本信息、车辆信息密文成功");
            // The raw ciphertext bytes are handed to the server for decryption together with this
            // read's random.
            decryptVehicleInfo(state, itemData, transRandomHex);
        } else {
            dispatchResult(state, 3, "读取失败(151)", CardRechargeFlow.getErrorMessage(result.getServiceCode()));
        }
    }

    /**
     * 解密车辆信息
     */
    public void decryptVehicleInfo(WriteUpState state, byte[] itemData, String transRandomHex) {
        // Progress advances to 0.7, the last step before completion.
        postProgress(0.7f, "正在补写ETC标签信息");

        if(!NetworkUtils.isConnected(getApplication())) {
            dispatchResult(state, 3, "网络异常(160)", "网络未连接，请检查网络");
            return;
        }

        HttpRequestParams params = new HttpRequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // Hex text of the read-back ciphertext, trimmed by stripChecksum as in checkObuState.
            String vehicleInfoOfEncrypt = Hex.toHexString(itemData);
            jsonObject.put("VehicleInfoOfEncrypt", ObuParser.stripChecksum(vehicleInfoOfEncrypt));
            jsonObject.put("random", ObuParser.removeSpaces(transRandomHex));
            // The label number is encrypted the same way as in activateObu.
            jsonObject.put("obuNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), state.obuInfo.labelNo));
            // obuVersion is sent as a number, and the same value later selects the byte layout of
            // the plaintext.
            jsonObject.put("obuVersion", state.obuInfo.obuVersion);
            String jsonString = jsonObject.toString();

            StringEntity stringEntity = new StringEntity(jsonString, "UTF-8");
            params.setEntity(stringEntity, "application/json");
            LxLog.info(("jsonString: " + jsonString));
        } catch (Exception e) {
            DebugLog.error("e -- " + e.getMessage());
        }

        HttpRequestDao.post(getApplication(), ApiUrls.DECRYPT_VEHICLE_INFO, params, new ResponseObjectCallback<VehicleInfoOfDecrypt>(VehicleInfoOfDecrypt.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                dispatchResult(state, 3, "请求失败(161)", "系统繁忙，请您稍后重试！\n注意：请不要更换卡片和设备。");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, VehicleInfoOfDecrypt model) {
                try {
                    if (errorInfo.errorCode != 0 || model == null) {
                        // Each failure below is thrown so that one catch reports it as 162, with
                        // the message prefixed by "e -- ".
                        throw new Exception("系统繁忙，请您稍后重试！\n注意：请不要更换卡片和设备。");
                    }

                    if (model.vehicleInfoOfDecrypt == null || model.vehicleInfoOfDecrypt.isEmpty()) {
                        throw new Exception("获取车辆明文失败，请稍后重试！");
                    }

                    LxLog.debug("NumOfPlate======" + model.vehicleInfoOfDecrypt);
                    // The plaintext arrives as Base64 and is sliced by fixed offsets into plate,
                    // colour and one version-specific field.
                    byte[] Base64bytes = Base642.decode(model.vehicleInfoOfDecrypt);
                    LxLog.debug("NumOfPlate===Base64==byte[]decode" + Base64bytes);
                    LxLog.debug(("NumOfPlate===HEX===" + Hex.toHexString(Base64bytes)));

                    // Bytes 0 to 11 hold the plate text and bytes 12 to 13 the colour. For
                    // example, colour bytes 00 01 become "0001", which getPlateColorName maps to
                    // 黄色.
                    byte[] bytePlate = Arrays.copyOfRange(Base64bytes, 0, 12);
                    byte[] byteColor = Arrays.copyOfRange(Base64bytes, 12, 14);
                    byte[] byteWeightOrLocation;
                    // Version 0x10 takes the three bytes 24 to 26, version 0x40 takes the single
                    // byte 31, and any other version is rejected.
                    if (0x10 == state.obuInfo.obuVersion) {
                        byteWeightOrLocation = Arrays.copyOfRange(Base64bytes, 24, 27);
                    } else if (0x40 == state.obuInfo.obuVersion) {
                        byteWeightOrLocation = Arrays.copyOfRange(Base64bytes, 31, 32);
                    } else {
                        throw new Exception("车辆类型异常！");
                    }

                    // The plate is decoded as GBK and then trimmed, which drops the padding around
                    // the plate text.
                    state.plateNumber = new String(bytePlate, "GBK").trim();
                    state.plateColor = ByteUtils.toHexString(byteColor);
                    // The field is converted with BitConverter.toInt and stored as decimal text.
                    state.weightOrSeats = String.valueOf(BitConverter.toInt(byteWeightOrLocation));

                    LxLog.debug("车辆信息明文--车牌号===========GBK" + state.plateNumber);
                    LxLog.debug("车辆信息明文--车牌颜色===========" + state.plateColor);
                    LxLog.debug("车辆信息明文--载重/座位数===========" + state.weightOrSeats);

                    // changed is already true on this path, so the result reads 补写完成.
                    dispatchResult(state, 2, "", "");
                } catch (Exception e) {
                    LxLog.error("statusCode=" + statusCode + "; errorInfo=" + errorInfo);
                    dispatchResult(state, 3, "请求失败(162)", "e -- " + e.getMessage());
                }
            }
        });
    }

    /**
     * 通知补写结果，成功后执行 onSuccess
     */
    public void notifyFill(WriteUpState state, String fillType, Runnable onSuccess) {
        // Shared by the write path. onSuccess runs only after the server accepts the notification.
        if(!NetworkUtils.isConnected(getApplication())) {
            dispatchResult(state, 3, "网络异常(010)", "网络未连接，请检查网络");
            return;
        }

        HttpRequestParams params = new HttpRequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // The label number is sent in plain text here, together with a fixed city type and
            // channel id.
            jsonObject.put("obuNo", state.getLabelNo());
            jsonObject.put("fillType", fillType);
            jsonObject.put("cityType", "3");
            jsonObject.put("channelId", "913");
            String jsonString = jsonObject.toString();
            StringEntity stringEntity = new StringEntity(jsonString, "UTF-8");
            params.setEntity(stringEntity, "application/json");
            LxLog.debug(("jsonString: " + jsonString));
        } catch (Exception e) {
            DebugLog.error("e -- " + e.getMessage());
        }

        HttpRequestDao.post(getApplication(), ApiUrls.NOTIFY_FILL, params, new ResponseObjectCallback<Object>(Object.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                dispatchResult(state, 3, "请求失败(011)", "系统繁忙，请您稍后重试！\n注意：请不要更换卡片和设备。");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, Object model) {
                // An error code of 0 alone is not enough: a null body is also treated as failure
                // and reported as 012.
                if (errorInfo.errorCode == 0 && model != null) {
                    onSuccess.run();
                } else {
                    dispatchResult(state, 3, "请求失败(012)", "系统繁忙，请您稍后重试！\n注意：请不要更换卡片和设备。");
                }
            }
        });
    }

    /**
     * 补写流程状态
     */
    public static class WriteUpState {
        /**
         * These are filled only by decryptVehicleInfo, so they stay null when the flow ends as
         * 无需补写 or with an error.
         */
        public String plateNumber;
        public String plateColor;
        public String weightOrSeats;
        public OBUBaseInfo obuInfo;
        /**
         * This stays 0 until the first dispatchResult, which sets it to 1, 2 or the error type.
         */
        public int type = 0;
        /**
         * Set to true after a successful card write and to false when the server reports a match.
         * dispatchResult reads it to choose the wording.
         */
        public boolean changed = false;
        public String title = "";
        public String message = "";

        /**
         * Safe to call before obuInfo is parsed, because it falls back to "" instead of throwing.
         */
        public String getLabelNo() {
            OBUBaseInfo obuInfo = this.obuInfo;
            if (obuInfo != null) {
                String labelNo = obuInfo.labelNo;
                if (labelNo != null) {
                    return labelNo;
                }
            }
            return "";
        }

        /**
         * Matches only the exact four-digit codes "0000" to "0005". Any other value, including
         * null, yields an empty name.
         */
        public String getPlateColorName() {
            if ("0000".equals(plateColor)) {
                return "蓝色";
            }
            if ("0001".equals(plateColor)) {
                return "黄色";
            }
            if ("0002".equals(plateColor)) {
                return "黑色";
            }
            if ("0003".equals(plateColor)) {
                return "白色";
            }
            if ("0004".equals(plateColor)) {
                return "渐变绿";
            }
            if ("0005".equals(plateColor)) {
                return "绿黄";
            }
            return "";
        }
    }
}
