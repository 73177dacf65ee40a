/*
 * Reads two things from the device and shows them together. One is an OBU's base info plus its
 * encrypted vehicle info, which the server decrypts into a plate and colour. The other is a card's
 * File0015Content, transaction proof and load initialisation. Each chain starts from readObu or
 * readCard and advances callback by callback, with obuReading and cardReading blocking a second
 * start. obuInfo and cardInfo hold the latest results; the final vehicle reply passes both to
 * showBindResult, so the card part is whatever the card chain last built, or null.
 */
package app.obu.presenter;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.util.Hex;
import com.rennobex.smartcard.util.SuTongSmart;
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
import app.util.Base642;
import app.util.ByteUtils;
import app.util.CardRechargeFlow;
import app.util.CardUtils;
import app.util.DesCipher;
import app.util.LxLog;
import app.util.NetworkUtils;
import app.util.ObuParser;
import app.util.SharedPrefsUtils;
import app.view.CardViewCallback;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import contract.CardReadContract;
import app.base.BasePresenter2;

/**
 * 描述：读取OBU和卡信息
 */
public class ObuCardReadPresenter extends BasePresenter2<CardViewCallback> implements CardReadContract {

    private final SuTongSmart smartCard;
    /**
     * Set by readCard and cleared only at the end of the card chain or on any failure in it; stays
     * true across the intermediate transaction-proof step.
     */
    private boolean cardReading;
    /**
     * Set by readObu and cleared in the OBU info callback, so it does not cover the later
     * ciphertext read or server request.
     */
    private boolean obuReading;
    /**
     * Replaced with a new object each time the card file is read successfully; later card steps
     * fill in its fields.
     */
    private SuTongCardInfo cardInfo;
    /**
     * Parsed from the OBU info reply; its labelNo identifies the OBU in the decrypt request, and
     * the whole object goes to showBindResult.
     */
    private OBUBaseInfo obuInfo;

    public ObuCardReadPresenter(SuTongSmart smartCard) {
        super();
        this.smartCard = smartCard;
    }

    /**
     * randomHex and obuVersion are the values captured by requestCarInfo, so the decrypt request
     * carries the same random that was sent to the device.
     */
    private void onCarInfoCiphertext(byte[] randomHex, byte obuVersion, ServiceResult serviceResult) {
        if (serviceResult.getServiceCode() == SmartCardConstants.SUCCESS) {
            obuReading = false;
            getView().onRefresh();
            byte[] carInfo = (byte[]) serviceResult.getServiceObject();
            LxLog.error("返回的obu--CAR_BASEINFO_CIPHERTEXT指令串======getItemData" + Hex.toHexString(carInfo));
            LxLog.error("读取基本信息、车辆信息密文成功");
            requestVehicleInfo(carInfo, randomHex, obuInfo.labelNo, obuVersion);
        } else {
            obuReading = false;
            getView().showMessage(CardRechargeFlow.getErrorMessage(serviceResult.getServiceCode()));
            getView().onRefresh();
        }
    }

    /**
     * Last step of the card chain: stores the load-initialisation reply and shows the completed
     * card info.
     */
    private void onCardInitializeResult(ServiceResult serviceResult) {
        if (serviceResult.getServiceCode() == SmartCardConstants.SUCCESS) {
            cardReading = false;
            getView().onRefresh();
            cardInfo.cardInitializeForLoad = new SuTongCardInfo.CardInitializeForLoad((byte[]) serviceResult.getServiceObject());
            getView().showCardInfo(cardInfo);
        } else {
            cardReading = false;
            if (getView() != null) {
                getView().onRefresh();
                getView().showMessage(CardRechargeFlow.getErrorMessage(serviceResult.getServiceCode()));
            }
        }
    }

    /**
     * Middle step: stores the transaction proof, then calls getCreditGetMac1 with the card version
     * from the card file; cardReading stays set until onCardInitializeResult.
     */
    private void onTransactionProveResult(ServiceResult serviceResult) {
        if (serviceResult.getServiceCode() == SmartCardConstants.SUCCESS) {
            cardInfo.cardTransactionProve = new SuTongCardInfo.CardTransactionProve((byte[]) serviceResult.getServiceObject());
            smartCard.getCreditGetMac1(cardInfo.file0015Content.CardVersionNo, this::onCardInitializeResult);
        } else {
            cardReading = false;
            if (getView() != null) {
                getView().onRefresh();
                getView().showMessage(CardRechargeFlow.getErrorMessage(serviceResult.getServiceCode()));
            }
        }
    }

    /**
     * Only cards whose type name maps to 低碳畅行卡 continue to the transaction proof; any other type
     * ends the chain with a not-supported message.
     */
    private void onCardInfoResult(ServiceResult serviceResult) {
        if (serviceResult.getServiceCode() == SmartCardConstants.SUCCESS) {
            cardInfo = new SuTongCardInfo();
            cardInfo.file0015Content = new File0015Content((byte[]) serviceResult.getServiceObject());
            String cardType = CardUtils.getCardTypeName(cardInfo.file0015Content.file0015Friendly.cardType);
            LxLog.error("cardType:" + cardType);
            if ("低碳畅行卡".equals(cardType)) {//低碳畅行卡
                smartCard.getTransactionProve(this::onTransactionProveResult);
            } else {
                cardReading = false;
                if (getView() != null) {
                    getView().onRefresh();
                    getView().showMessage("您的卡非本系统卡，无法使用此功能");
                }
            }
        } else {
            cardReading = false;
            if (getView() != null) {
                getView().onRefresh();
                getView().showMessage(CardRechargeFlow.getErrorMessage(serviceResult.getServiceCode()));
            }
        }
    }

    /**
     * Takes the OBU version from byte index 9 of the raw reply and generates a fresh random with
     * ObuParser.randomHex(8). It stores postSN in shared preferences under "postSN", then asks the
     * device for the vehicle ciphertext.
     */
    private void onObuInfoResult(ServiceResult serviceResult) {
        if (serviceResult.getServiceCode() == SmartCardConstants.SUCCESS) {//读obu
            obuReading = false;
            if (getView() == null) {
                return;
            }
            getView().onRefresh();
            byte[] obuBytes = (byte[]) serviceResult.getServiceObject();
            obuInfo = ObuParser.parseObuInfo(Hex.toHexString(obuBytes));
            byte version = obuBytes[9];
            String hexString = ObuParser.randomHex(8);
            SharedPrefsUtils.putString(context, "postSN", obuInfo.postSN);
            requestCarInfo(hexString, version);
        } else {
            obuReading = false;
            if (getView() != null) {
                getView().showMessage(CardRechargeFlow.getErrorMessage(serviceResult.getServiceCode()));
                getView().onRefresh();
            }
        }
    }

    /**
     * The random is kept both as the hex string sent to the device and as bytes, which are
     * captured for the later decrypt request.
     */
    public void requestCarInfo(String random, byte obuVersion) {
        final byte[] randomHex = ByteUtils.hexStringToBytes(random);
        smartCard.getCarInfo(obuVersion, random, serviceResult -> onCarInfoCiphertext(randomHex, obuVersion, serviceResult));
    }

    /**
     * Returns with a message when offline. The JSON body carries the ciphertext hex passed through
     * stripChecksum, the random as hex without spaces, the label encrypted with the native key,
     * and the version byte, all sent as UTF-8 application/json.
     */
    public void requestVehicleInfo(byte[] carinfo, byte[] randomHex, String label, byte obuVersion) {
        if (!NetworkUtils.isConnected(context)) {
            getView().showMessage("网络未连接，请检查网络");
            return;
        }
        getView().showCardError("正在加载，请稍后！");
        RequestParams params = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("VehicleInfoOfEncrypt", ObuParser.stripChecksum(Hex.toHexString(carinfo)));
            jsonObject.put("random", ObuParser.removeSpaces(Hex.toHexString(randomHex)));
            jsonObject.put("obuNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), label));
            jsonObject.put("obuVersion", obuVersion);
            String vehicleJson = jsonObject.toString();
            params.setEntity(new StringEntity(vehicleJson, "UTF-8"), "application/json");
            LxLog.info("jsonString: " + vehicleJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpRequestDao.post(context, ApiUrls.VEHICLE_INFO_DECRYPT, params, new ResponseObjectCallback<VehicleInfoOfDecrypt>(VehicleInfoOfDecrypt.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (getView() == null) {
                    return;
                }
                getView().onRefresh();
                getView().showMessage("获取数据失败，请稍后重试！");
            }

            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errInfo, VehicleInfoOfDecrypt vehicleInfo) {
                if (getView() == null) {
                    return;
                }
                getView().onRefresh();
                // A non-zero error code, a null body or a null vehicleInfoOfDecrypt all end in the
                // same try-again-later message.
                if (errInfo.errorCode != 0 || vehicleInfo == null) {
                    getView().showMessage("获取数据失败，请稍后重试！");
                    return;
                }
                try {
                    LxLog.error("NumOfPlate======" + vehicleInfo.vehicleInfoOfDecrypt);
                    String originalStr = vehicleInfo.vehicleInfoOfDecrypt;
                    if (originalStr != null) {
                        // The decoded bytes hold the plate as GBK text in the first 12 bytes and
                        // the colour in the next 2, shown as hex. copyOfRange pads a short array
                        // with zero bytes, which trim strips from the plate. Fewer than 12 bytes
                        // throws, which the catch below only prints, so no result or message
                        // appears.
                        byte[] contentByte = Base642.decode(originalStr);
                        LxLog.error("NumOfPlate===Base64==byte[]decode" + contentByte);
                        LxLog.error("NumOfPlate===HEX===" + Hex.toHexString(contentByte));
                        byte[] NumOfPlate = Arrays.copyOfRange(contentByte, 0, 12);
                        byte[] PlateType = Arrays.copyOfRange(contentByte, 12, 14);
                        String carPlate = new String(NumOfPlate, "GBK").trim();
                        String carColor = ByteUtils.toHexString(PlateType);
                        LxLog.error("车辆信息明文--车牌号===========GBK" + carPlate);
                        LxLog.error("车辆信息明文--车牌颜色===========" + carColor);
                        getView().showBindResult(obuInfo, cardInfo, carPlate, carColor);
                    } else {
                        getView().showMessage("获取数据失败，请稍后重试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 读取OBU信息
     */
    @Override
    public void readObu(boolean flag) {
        // The loading message is shown before the guard, so it appears even when a read is already
        // running; the guard then drops the repeat call.
        getView().showCardError("正在读取标签，请稍候！");
        if (obuReading) {
            return;
        }
        obuReading = true;
        smartCard.getObuInfo(serviceResult -> onObuInfoResult(serviceResult));
    }

    /**
     * Unlike readObu, a repeat call during a card read returns before any message, and a missing
     * view returns before the flag is set, so the flag cannot stay stuck.
     */
    @Override
    public void readCard() {
        if (cardReading) {
            return;
        }
        // The flag is set after the view check and before the device call.
        if (getView() == null) {
            return;
        }
        cardReading = true;
        getView().showCardError("正在读卡，请稍候！");
        smartCard.getCardInfo(serviceResult -> onCardInfoResult(serviceResult));
    }

}
