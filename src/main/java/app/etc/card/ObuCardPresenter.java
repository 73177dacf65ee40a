/*
 * Reads an ETC card and an OBU tag through SuTongSmart and reports each result to the bound view.
 * The card path runs readCard, getCardInfo and onCardInfoResult, which parses file 0015 into
 * cardInfo. The OBU path runs readObu, getObuInfo and onObuInfoResult, which parses obuBaseInfo,
 * saves tag identifiers and makes a random value. It then runs requestCarInfo, getCarInfo and
 * onCarInfoResult, after which decryptVehicleInfo posts the ciphertext to the server. The decoded
 * plate number and colour reach showBindResult together with the stored obuBaseInfo and cardInfo.
 * onCarInfoResult reads obuBaseInfo.labelNo, so it depends on onObuInfoResult having stored that
 * field first in the same chain.
 */
package app.etc.card;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.util.BleSharedPreferUtil;
import com.rennobex.smartcard.util.Hex;
import com.rennobex.smartcard.util.SuTongSmart;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.File0015Content;
import com.ralvano.etc2mobile.data.entity.OBUBaseInfo;
import com.ralvano.etc2mobile.data.entity.SuTongCardInfo;
import com.ralvano.etc2mobile.data.entity.VehicleInfoOfDecrypt;
import com.ralvano.etc2mobile.jni.NativeUtils;

import app.obu.ObuBindView;
import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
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

import java.util.Arrays;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import ui.order.ProgressView;

import app.base.BasePresenter2;

/**
 * Drives two separate reads through SuTongSmart: the card read, started by readCard, and the OBU
 * read, started by readObu. The OBU read chains into a vehicle ciphertext read and then a
 * server decrypt. cardReading and obuReading each block a second start of their own read while one
 * is pending.
 */
public class ObuCardPresenter extends BasePresenter2<ObuBindView> implements ProgressView {


    private final SuTongSmart suTongSmart;
    private boolean cardReading, obuReading;
    /**
     * Set only by a successful card read and later passed to showBindResult, so it is null there
     * if no card read has succeeded yet.
     */
    private SuTongCardInfo cardInfo;
    /**
     * Written by onObuInfoResult before the car-info request starts; onCarInfoResult reads its
     * labelNo and the decrypt callback passes it on.
     */
    private OBUBaseInfo obuBaseInfo;

    public ObuCardPresenter(SuTongSmart suTongSmart) {
        this.suTongSmart = suTongSmart;
    }


    /**
     * randomHex and obuVersion come through the lambda in requestCarInfo, so the decrypt request
     * carries the same random value and version that were sent to the device.
     */
    private void onCarInfoResult(String randomHex, byte obuVersion, ServiceResult baseServiceResult) {
        if (baseServiceResult.getServiceCode() != SmartCardConstants.SUCCESS) {
            obuReading = false;
            if (getView() != null) {
                getView().showToast(CardRechargeFlow.getErrorMessage(baseServiceResult.getServiceCode()));
                getView().dismissLoading();
            }
        } else {
            // The flag is cleared in both branches so a later readObu can start a new read.
            obuReading = false;
            if (getView() == null) return;
            getView().dismissLoading();
            // On success the service object is the raw vehicle ciphertext, which is forwarded
            // untouched apart from hex conversion in decryptVehicleInfo.
            byte[] data = (byte[]) baseServiceResult.getServiceObject();
            LxLog.error("返回的obu--CAR_BASEINFO_CIPHERTEXT指令串======getItemData" + Hex.toHexString(data));
            LxLog.error("读取基本信息、车辆信息密文成功");
            decryptVehicleInfo(data, randomHex, obuBaseInfo.labelNo, obuVersion);
        }
    }

    private void onCardInfoResult(ServiceResult serviceResult) {
        if (serviceResult.getServiceCode() != SmartCardConstants.SUCCESS) {
            cardReading = false;
            if (getView() != null) {
                getView().dismissLoading();
                getView().showToast(CardRechargeFlow.getErrorMessage(serviceResult.getServiceCode()));
            }
        } else {
            if (getView() == null) return;
            cardReading = false;
            getView().dismissLoading();
            cardInfo = new SuTongCardInfo();
            // The raw bytes returned for the card read are parsed as file 0015, and its friendly
            // view supplies the card type checked below.
            cardInfo.file0015Content = new File0015Content((byte[]) serviceResult.getServiceObject());
            // Only a card whose type name matches this system's card name is shown. Any other type
            // gets a toast, and cardInfo is still kept.
            if ("低碳畅行卡".equals(CardUtils.getCardTypeName(cardInfo.file0015Content.file0015Friendly.cardType))) {
                getView().showCardInfo(cardInfo);
            } else {
                getView().showToast("您的卡非本系统卡，无法使用此功能");
            }
        }
    }

    private void onObuInfoResult(ServiceResult serviceResult) {
        if (serviceResult.getServiceCode() != SmartCardConstants.SUCCESS) {
            obuReading = false;
            if (getView() != null) {
                getView().showToast(CardRechargeFlow.getErrorMessage(serviceResult.getServiceCode()));
                getView().dismissLoading();
            }
        } else {
            obuReading = false;
            if (getView() == null) return;

            getView().dismissLoading();
            byte[] data = (byte[]) serviceResult.getServiceObject();
            // The parser works on the hex string form of the response, not on the raw bytes.
            obuBaseInfo = ObuParser.parseObuInfo(Hex.toHexString(data));
            // The byte at index 9 of the raw response is taken as the OBU version, so the response
            // must be at least 10 bytes long. The version is later sent both to the device and to
            // the server.
            byte obuVersion = data[9];
            //客户端生成的16进制8字节byte数组
            String randomHex = ObuParser.randomHex(8);
            LxLog.error("返回的obu指令串======getItemData " + Hex.toHexString(data));
            LxLog.error("obuBaseInfo====" + obuBaseInfo.toString());
            LxLog.error("客户端生成的16进制8字节byte数组 ====" + randomHex);

            SharedPrefsUtils.putString(context, "postSN", obuBaseInfo.postSN);
            // etcNo is built from characters 4 and 5 of the label number plus "01". For example, a
            // label starting "ABCD12" gives "1201", which means labelNo must be at least 6
            // characters.
            BleSharedPreferUtil.putString("etcNo", obuBaseInfo.labelNo.substring(4, 6) + "01");
            BleSharedPreferUtil.putString("channelType", "8");
            BleSharedPreferUtil.putString("deviceID", obuBaseInfo.labelNo);
            // Chains straight into the encrypted vehicle read; the OBU flow has no other entry
            // into requestCarInfo.
            requestCarInfo(randomHex, obuVersion);

        }
    }

    public void requestCarInfo(String randomHex, byte obuVersion) {
        DebugLog.error("obuVersion -- " + obuVersion);

        // The lambda keeps randomHex and obuVersion so that onCarInfoResult can pass them to the
        // server step.
        suTongSmart.getCarInfo(obuVersion, randomHex, serviceResult -> onCarInfoResult(randomHex, obuVersion, serviceResult));
    }

    /**
     * 获取车辆信息解密接口
     *
     * @param encodeData 　返回的车辆密文
     * @param randomHex  客户端生成的随机数
     * @param obuNo      OBU标签号
     * @param obuVersion 　obu版本号
     */
    public void decryptVehicleInfo(byte[] encodeData, String randomHex, String obuNo, byte obuVersion) {
        // Without a network the method returns before building the request; the view's loading
        // state is left to the caller.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            getView().showToast("网络未连接，请检查网络");
            return;

        }
        getView().showError("正在加载，请稍后！");
        RequestParams params = new RequestParams();
        JSONObject jsonobj = new JSONObject();
        try {
            // The ciphertext goes as a hex string with its checksum removed. The random value is
            // sent without spaces, and the OBU number is DES-encrypted with the key from
            // NativeUtils.
            jsonobj.put("VehicleInfoOfEncrypt", ObuParser.stripChecksum(Hex.toHexString(encodeData)));
            jsonobj.put("random", ObuParser.removeSpaces(randomHex));
            jsonobj.put("obuNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), obuNo));
            jsonobj.put("obuVersion", obuVersion);

            String jsonStr = jsonobj.toString();
            params.setEntity(new StringEntity(jsonStr, "UTF-8"), "application/json");
            LxLog.info("jsonString: " + jsonStr);
        } catch (Exception e) {
            LxLog.error(e.getMessage());
        }

        HttpRequestDao.post(context, ApiUrls.DECRYPT_VEHICLE_INFO, params,
                new ResponseObjectCallback<VehicleInfoOfDecrypt>(VehicleInfoOfDecrypt.class) {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBodys, Throwable failureCause) {

                        if (getView() == null) return;
                        getView().dismissLoading();
                        getView().showToast("获取数据失败，请稍后重试！");

                    }

                    @Override
                    public void handleResponse(int statusCode, Header[] headers, ErrorInfo error,
                                               VehicleInfoOfDecrypt result) {
                        if (getView() == null) return;
                        getView().dismissLoading();
                        // Success needs both errorCode 0 and a parsed body. A success with a null
                        // vehicleInfoOfDecrypt falls to the toast of error.errorInfo below.
                        if (error.errorCode == 0 && result != null) {
                            try {
                                LxLog.error("NumOfPlate======" + result.vehicleInfoOfDecrypt);
                                String vehicleInfoOfEncrypt = result.vehicleInfoOfDecrypt;
                                if (vehicleInfoOfEncrypt != null) {
                                    // The server returns Base64, which decodes to at least 14
                                    // bytes of plaintext vehicle data.
                                    byte[] vehicleInfoBytes = Base642.decode(vehicleInfoOfEncrypt);

                                    LxLog.error("NumOfPlate===HEX===" + Hex.toHexString(vehicleInfoBytes));
                                    //前12字节为车牌号(GBK)，其后2字节为车牌颜色
                                    byte[] vehicleNumBytes = Arrays.copyOfRange(vehicleInfoBytes, 0, 12);
                                    byte[] plateColorBytes = Arrays.copyOfRange(vehicleInfoBytes, 12, 14);
                                    // copyOfRange pads with zero bytes if the plaintext is
                                    // shorter, and trim removes trailing spaces and zero bytes
                                    // from the 12-byte GBK plate.
                                    String vehicleNumGBK = new String(vehicleNumBytes, "GBK").trim();
                                    String plateColorStr = ByteUtils.toHexString(plateColorBytes);
                                    LxLog.error("车辆信息明文--车牌号===========GBK" + vehicleNumGBK);
                                    LxLog.error("车辆信息明文--车牌颜色===========" + plateColorStr);
                                    // Completes the bind flow with tag, card and plate data;
                                    // cardInfo is null here unless a card was read successfully
                                    // before.
                                    getView().showBindResult(obuBaseInfo, cardInfo, vehicleNumGBK, plateColorStr);
                                } else
                                    getView().showToast(error.errorInfo);
                            } catch (Exception e) {
                                LxLog.error(e.getMessage());
                            }

                        } else {
                            // Both branches show the same generic message, so a server errorInfo
                            // is never displayed here.
                            if (error.errorInfo != null) {
                                getView().showToast("获取数据失败，请稍后重试！");
                            } else {
                                getView().showToast("获取数据失败，请稍后重试！");
                            }
                        }
                    }
                });

    }


    @Override
    public void readObu(boolean enabled) {
        // The prompt is shown before the pending check, so a repeat call during a read only
        // re-shows the text and starts nothing new.
        getView().showError("正在读取标签，请稍候！");
        if (obuReading) return;
        obuReading = true;
        suTongSmart.getObuInfo(serviceResult -> onObuInfoResult(serviceResult));
    }

    @Override
    public void readCard() {
        // The flag is set before the view check, and only onCardInfoResult clears it.
        if (cardReading) return;
        cardReading = true;
        if (getView() == null) return;
        getView().showError("正在读卡，请稍候！");
        suTongSmart.getCardInfo(serviceResult -> onCardInfoResult(serviceResult));
    }

}
