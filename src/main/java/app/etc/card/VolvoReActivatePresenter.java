/*
 * Runs a second activation of a vehicle's on-board label (OBU) as a chain of asynchronous steps,
 * where each reader callback or HTTP response starts the next step. showNoOrders starts the chain.
 * It reads the label's base info and a random, gets a vehicle info write command from the server
 * and sends it to the label, reads back the encrypted vehicle info and a fresh random and submits
 * them, writes the system info command the server returns, then reads the label again so the
 * server can confirm it, which sets obuActivated. The busy flag keeps label reads from
 * overlapping, and retryCount is shared by the server and card steps for their three-attempt
 * retries. The other OrderView methods check the card and label against an order, create or start
 * orders, and report the final device result.
 */
package app.etc.card;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.util.Hex;
import com.rennobex.smartcard.util.SuTongSmart;
import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.AdminAccountInfo;
import com.ralvano.etc2mobile.data.entity.ErrorInfo;
import com.ralvano.etc2mobile.data.entity.OBUBaseInfo;
import com.ralvano.etc2mobile.data.entity.ObuActivieOneRequestInfo;
import com.ralvano.etc2mobile.data.entity.OrderInfo;
import com.ralvano.etc2mobile.data.entity.OrderType;
import com.ralvano.etc2mobile.data.entity.VehicleInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateInfo;
import com.ralvano.etc2mobile.data.entity.VolvoReActivateOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoRfidReplaceOrderInfo;
import com.ralvano.etc2mobile.data.entity.VolvoWriteVehicleInfo;
import com.ralvano.etc2mobile.data.entity.WriteDeviceResultSubmit;
import com.ralvano.etc2mobile.data.entity.WriteObuSysComfirmSubmitInfo;
import com.ralvano.etc2mobile.data.entity.WriteObuSysSubmitInfo;
import com.ralvano.etc2mobile.jni.NativeUtils;
import com.ralvano.etc2mobile.mvp.bleObuSpecial.view.impl.ObuReActiveEditCarInfoActivity;
import com.ralvano.etc2mobile.mvp.volvo.model.VolvoOrderModel;
import com.ixvedor.mobile.R;

import app.http.HttpRequestDao;
import app.http.RequestParams;
import app.http.ResponseObjectCallback;
import app.session.ApiUrls;
import app.session.AppSession;
import app.session.CityConfig;
import app.util.Base642;
import app.util.DesCipher;
import app.util.LxLog;
import app.util.ObuParser;
import app.util.SharedPrefsUtils;
import com.ralvano.etc2mobile.util.StringUtil;
import app.util.ToastUtil;
import app.view.FeeViewCallback;
import permission.AppLog;
import ui.order.OrderView;
import app.base.BasePresenter2;

import org.apache.http.Header;

import java.util.HashMap;

/**
 * 沃尔沃标签二次激活的Presenter
 */
public class VolvoReActivatePresenter extends BasePresenter2<FeeViewCallback> implements OrderView
{


    /**
     * Static, so every instance of this presenter shares it and it keeps its value from one run to
     * the next; setSubmitEnabled reads it together with obuActivated to build the reported result.
     */
    public static boolean cardActivated = false;
    /**
     * Cleared when showNoOrders starts a run and set only when confirmObuCarInfo gets a good
     * server reply; setSubmitEnabled sends it as the device result.
     */
    public static boolean obuActivated = false;

    /**
     * Reader used for every card and label command; each call answers through a callback that
     * continues the chain.
     */
    private final SuTongSmart smartCard;
    /**
     * Server reply kept by fetchVehicleWriteData; readCarInfoCipher and submitWriteVehicleInfo
     * both read its randomOfTrans, so neither may run before it is set.
     */
    private VolvoWriteVehicleInfo.DataOfResponseForWriteVehicleInfo writeVehicleData;
    /**
     * Parsed label info, replaced by onObuInfoRead at the start of a run and by onObuBaseInfoRead
     * at the end; its labelNo and obuVersion feed the later card calls and requests.
     */
    private OBUBaseInfo obuBaseInfo;
    /**
     * One counter is shared by the other steps of the chain. Each step resets it on success and after
     * its third failure, so each step gets three attempts in total: failures take it to 1 and 2
     * (retry) and then 3 (give up).
     */
    private int retryCount = 0;
    /**
     * Counts failed vehicle info writes across restarts, which the server step does not reset.
     */
    private int vehicleWriteRetryCount = 0;
    /**
     * True while a label read is pending; readCarInfoCipher and readObuInfo return at once while
     * it is set, and the read callbacks clear it before moving on.
     */
    private boolean busy;
    /**
     * Set by showOrderInfo from its first string argument and sent, encrypted, as the card number
     * by setSubmitEnabled.
     */
    private String cardNo;

    /**
     * Only stores the reader; getView() and context come from BasePresenter2.
     */
    public VolvoReActivatePresenter(SuTongSmart smartCard)
    {
        this.smartCard = smartCard;
    }

    /**
     * Handles the random read: on success the random goes to fetchVehicleWriteData along with the
     * stored labelNo and the saved postSN. The branch follows randomResult's own code, while
     * errorCode is the code of the preceding info read and is only logged.
     */
    private void onObuRandomRead(int errorCode, ServiceResult randomResult)
    {
        if (randomResult.getServiceCode() == SmartCardConstants.SUCCESS) {
            byte[] obuRandomForMac = (byte[]) randomResult.getServiceObject();
            // postSN is kept as a string in shared preferences, but this request takes it as an
            // int, so it is parsed here.
            fetchVehicleWriteData(Integer.parseInt(SharedPrefsUtils.getStringWithDefault(context, "postSN", "")), obuBaseInfo.labelNo, obuRandomForMac);
        } else {
            // busy is cleared here only on failure, because on success onObuInfoRead already
            // cleared it.
            busy = false;
            LxLog.error("读标签基本信息和随机数失败======errorCode======" + errorCode);
            if (getView() != null){
                // A MOVE_CARD_ERROR from the reader is shown as result 4 and any other failure as
                // result 3; the card callbacks below use the same split.
                if (randomResult.getServiceCode() == SmartCardConstants.MOVE_CARD_ERROR){
                    getView().showResult(4);
                }else {
                    getView().showResult(3);
                }
            }
        }
    }


    /**
     * First card step of a run: on success it parses the reply into obuBaseInfo and asks for a
     * CAR_RANDOM random, which onObuRandomRead handles; on failure it shows result 4 or 3 with no
     * retry.
     */
    private void onObuInfoRead(ServiceResult serviceResult)
    {
        final int errorCode = serviceResult.getServiceCode();
        if (errorCode == SmartCardConstants.SUCCESS) {
            busy = false;
            LxLog.error("读取标签基本信息和随机数成功");
            // The reply bytes are hex encoded for ObuParser; later steps use labelNo and
            // obuVersion from the result.
            obuBaseInfo = ObuParser.parseObuInfo(Hex.toHexString((byte[]) serviceResult.getServiceObject()));
            // The info read's errorCode is captured by the lambda only so onObuRandomRead can log
            // it.
            smartCard.getObuRandom(SmartCardConstants.CAR_RANDOM, randomResult -> {
                onObuRandomRead(errorCode, randomResult);
            });
        } else {
            busy = false;
            LxLog.error("读标签基本信息和随机数失败======errorCode======" + errorCode);
            if (getView() != null){
                if (errorCode == SmartCardConstants.MOVE_CARD_ERROR){
                    getView().showResult(4);
                }else {
                    getView().showResult(3);
                }
            }
        }
    }

    /**
     * Last card step: after the system info write it reads the label again and hands the parsed
     * info to confirmObuCarInfo. It clears busy first, returns if there is no view, and shows
     * result 3 on a failed read without retrying.
     */
    private void onObuBaseInfoRead(ServiceResult serviceResult)
    {
        busy = false;
        if (getView() == null)
            return;
        if (serviceResult.getServiceCode() != SmartCardConstants.SUCCESS) {
            LxLog.error("--------读obu基本信息失败-------");
            getView().showResult(3);
            return;
        }else {
            byte[] obuInfo = (byte[]) serviceResult.getServiceObject();
            String obuInfoHex = Hex.toHexString(obuInfo);
            // Replaces obuBaseInfo with the info read after the system write, so the confirm
            // request carries the current dates and dismantle state.
            obuBaseInfo = ObuParser.parseObuInfo(obuInfoHex);
            LxLog.error("obuBaseInfo===" + obuBaseInfo.toString());
            // 确认obu写入信息
            confirmObuCarInfo(obuBaseInfo);

        }
    }

    /**
     * 确认OBU写入信息，失败时最多重试三次
     */
    private void confirmObuCarInfo(final OBUBaseInfo obuBaseInfo)
    {
        // Sends the encrypted label number, postSN, the label's start and end dates, its dismantle
        // state and the operator number. An error code, a null body or an HTTP failure counts
        // against retryCount, and the same info is resent until the third failure, which shows an
        // error and resets the count. On success the label is marked activated and the view shows
        // the details.
        RequestParams params = new RequestParams();
        WriteObuSysComfirmSubmitInfo writeObuSysComfirmSubmitInfo = new WriteObuSysComfirmSubmitInfo();
        // Card and label numbers are sent encrypted with DesCipher.encryptUrlSafe under
        // NativeUtils.getSecretKey(), here and in every other request of this class that carries
        // them.
        writeObuSysComfirmSubmitInfo.obuNo = DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), obuBaseInfo.labelNo);
        writeObuSysComfirmSubmitInfo.posTSN = SharedPrefsUtils.getStringWithDefault(context, "postSN", "");
        writeObuSysComfirmSubmitInfo.signedDate = obuBaseInfo.labelStartDate;
        writeObuSysComfirmSubmitInfo.expiredDate = obuBaseInfo.labelEndDate;
        writeObuSysComfirmSubmitInfo.disassemblyState = obuBaseInfo.dismantle;
        writeObuSysComfirmSubmitInfo.posID = AppSession.adminAccountInfo.operatorNo;

        params.setJsonBody(writeObuSysComfirmSubmitInfo, "application/json");
        // city_type goes in the query string and everything else in the JSON body; the write and
        // submit requests below build their URLs the same way.
        HttpRequestDao.post(context, ApiUrls.URL_VOLVO_CONFIRM_OBU_SYS_INFO + "?city_type=" + CityConfig.INSTANCE.getCityType(), params, new ResponseObjectCallback<HashMap>(HashMap.class)
        {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap data)
            {
                if (getView() == null)
                    return;
                // A zero error code with an empty body counts as a failure too.
                if (errorInfo.errorCode != 0 || data == null) {
                    LxLog.errorWithTag("confirmObuCarInfo===", errorInfo.errorInfo);
                    ++retryCount;
                    if (retryCount < 3) {
                        confirmObuCarInfo(obuBaseInfo);
                    } else {
                        retryCount = 0;
                        getView().showError(errorInfo.errorInfo);
                    }
                } else {
                    // Only this path sets obuActivated to true, and setSubmitEnabled later reports
                    // that value.
                    obuActivated = true;
                    getView().showDetails();

                    // Reset after success so the next step that uses the shared counter starts
                    // with three fresh attempts.
                    retryCount = 0;
                }
                LxLog.error("volvoRetryThreeTimes===" + retryCount);

            }

            // Network or HTTP failures follow the same three-attempt rule, but the final message
            // is a fixed string resource because onFailure gets no ErrorInfo.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                if (getView() == null)
                    return;

                ++retryCount;
                if (retryCount < 3) {
                    confirmObuCarInfo(obuBaseInfo);
                } else {
                    retryCount = 0;
                    getView().showError(context.getResources().getString(R.string.volvo_obu_interface_error));
                }
                LxLog.error("volvoRetryThreeTimes===" + retryCount);

            }
        });
    }

    /**
     * 基本信息和随机数读取完毕，向服务器请求写标签车辆信息所需的数据
     */
    private void fetchVehicleWriteData(final int posTsn, final String labelNo, byte[] obuRandomForMac)
    {
        // Asks the server for the command that writes vehicle info into the label. It sends the
        // encrypted label number, postSN, the operator number when someone is logged in, and the
        // label random. On success it keeps the reply in writeVehicleData and sends the command to
        // the label. On an error or failure it resends the same arguments, up to three attempts in
        // total, and then shows result 3.
        RequestParams params = new RequestParams();

        ObuActivieOneRequestInfo obuActivieOneRequestInfo = new ObuActivieOneRequestInfo();
        obuActivieOneRequestInfo.obuNo = DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), labelNo);
        obuActivieOneRequestInfo.posTSN = posTsn;

        // 取得当前登录的管理员账号
        final AdminAccountInfo adminAccountInfo = AppSession.adminAccountInfo;
        // posID is left unset when no admin is logged in, and the request is still sent.
        if (adminAccountInfo != null) {
            obuActivieOneRequestInfo.posID = adminAccountInfo.operatorNo;
        }

        // The CAR_RANDOM bytes are hex encoded and passed through ObuParser.truncateSeed before
        // they go out as randomForMAC.
        obuActivieOneRequestInfo.randomForMAC =ObuParser.truncateSeed(Hex.toHexString(obuRandomForMac));
        params.setJsonBody(obuActivieOneRequestInfo, "application/json");
        HttpRequestDao.post(context, ApiUrls.URL_VOLVO_WRITE_VEHICLE_INFO + "?city_type=" + CityConfig.INSTANCE.getCityType(), params, new ResponseObjectCallback<VolvoWriteVehicleInfo>(VolvoWriteVehicleInfo.class)
        {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, VolvoWriteVehicleInfo data)
            {
                if (getView() == null)
                    return;
                final VolvoWriteVehicleInfo.DataOfResponseForWriteVehicleInfo dataOfResponseForWriteVehicleInfo;
                // The assignment inside the condition captures the nested reply, so a missing
                // DataOfResponseForWriteVehicleInfo counts as a failure just like a nonzero code
                // or a null body.
                if (errorInfo.errorCode != 0 || data == null || (dataOfResponseForWriteVehicleInfo = data.DataOfResponseForWriteVehicleInfo) == null) {
                    LxLog.error("cmdOfWriteVehicleInfo args is null");
                    ++retryCount;
                    if (retryCount < 3) {
                        fetchVehicleWriteData(posTsn, labelNo, obuRandomForMac);
                    } else {
                        // Giving up here shows result 3, as a failed card read does, not a server
                        // error message.
                        getView().showResult(3);

                        retryCount = 0;
                    }
                    LxLog.error("volvoRetryThreeTimes===" + retryCount);
                    return;
                }
                // Stored before the command is sent, because readCarInfoCipher and
                // submitWriteVehicleInfo read randomOfTrans from it later in the chain.
                writeVehicleData = dataOfResponseForWriteVehicleInfo;
                sendObuCommand(writeVehicleData.cmdOfWriteVehicleInfo);
                // sendObuCommand only starts the asynchronous card call, so the count is already
                // zero when that step's callbacks run.
                retryCount = 0;
                LxLog.error("volvoRetryThreeTimes===" + retryCount);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                if (getView() == null)
                    return;

                // This toast appears on every failed attempt, including the ones that are retried.
                ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                ++retryCount;
                if (retryCount < 3) {
                    fetchVehicleWriteData( posTsn, labelNo, obuRandomForMac);
                } else {
                    getView().showResult(3);
                    retryCount = 0;
                }
                LxLog.error("volvoRetryThreeTimes===" + retryCount);
            }
        });
    }

    /**
     * 读取车辆信息密文
     */
    public synchronized void readCarInfoCipher()
    {
        // Needs obuBaseInfo and writeVehicleData from the earlier steps: it passes the label
        // version and the server's randomOfTrans, Base64-decoded and hex encoded, to the reader.
        // Being synchronized, the busy check and set happen as one step against other synchronized
        // callers, so a call made while a read is pending just returns.
        LxLog.error("读取车辆信息密文");
        if (busy)
            return;
        busy = true;
        smartCard.getCarInfo(obuBaseInfo.obuVersion,
                Hex.toHexString((Base642.decode(writeVehicleData.randomOfTrans))),
                serviceResult -> {
                    onCarInfoRequested(serviceResult);
                });
    }


    /**
     * Takes two reads: the ciphertext arrives here from getCarInfo, then an OBU_RANDOM random is
     * read and its callback gets the ciphertext through the lambda.
     */
    private void onCarInfoRequested(ServiceResult serviceResult)
    {
        busy = false;
        if (getView() == null)
            return;
        int errorCode = serviceResult.getServiceCode();
        if (errorCode == SmartCardConstants.SUCCESS) {
            final byte[] vehicleInfoOfEncrypt = (byte[]) serviceResult.getServiceObject();
            // Set again right after being cleared, so readCarInfoCipher and readObuInfo stay
            // blocked until onCarInfoCiphertext clears it.
            busy = true;
            smartCard.getObuRandom(SmartCardConstants.OBU_RANDOM, randomResult -> {
                onCarInfoCiphertext(vehicleInfoOfEncrypt, randomResult);
            });
        } else {
            LxLog.error("---------------获取车辆信息密文 失败-----------errorCode=" + errorCode);
            if (errorCode == SmartCardConstants.MOVE_CARD_ERROR) {
                getView().showResult(4);
            } else {
                getView().showResult(3);
            }
        }
    }

    /**
     * Needs both the ciphertext and the random before submitting; if either is null it shows
     * result 3 and does not retry.
     */
    private void onCarInfoCiphertext(byte[] vehicleInfoOfEncrypt, ServiceResult randomResult)
    {
        busy = false;
        if (getView() == null)
            return;
        int errorCode = randomResult.getServiceCode();
        if (errorCode == SmartCardConstants.SUCCESS) {
            byte[] obuRandomForMac = (byte[]) randomResult.getServiceObject();

            if (vehicleInfoOfEncrypt == null || obuRandomForMac == null) {
                LxLog.error("---------------获取车辆信息密文 -----------------vehicleInfoOfEncrypt or obuRandomForMac is null");
                getView().showResult(3);
            } else {
                submitWriteVehicleInfo(vehicleInfoOfEncrypt, obuRandomForMac);
                LxLog.error("---------------获取车辆信息密文 success-----------");
            }
        } else {
            LxLog.error("---------------获取车辆信息密文 失败-----------errorCode=" + errorCode);
            if (errorCode == SmartCardConstants.MOVE_CARD_ERROR) {
                getView().showResult(4);
            } else {
                getView().showResult(3);
            }

        }
    }

    /**
     * 发送功能命令
     */
    public void sendObuCommand(final String downCommand)
    {
        // The server sends commands as Base64; this one is decoded and handed to the reader as a
        // hex string, and the result is handled by onVehicleInfoWritten.
        final String cmd = Hex.toHexString(Base642.decode(downCommand));
        LxLog.error("车辆信息" + cmd);
        smartCard.obuCommand(cmd, serviceResult -> {
            onVehicleInfoWritten(serviceResult);
        });
    }

    /**
     * On success it clears both counters and moves on to reading the ciphertext. CARD_ECPECTION
     * ends the run with result 2 and reports the outcome through setSubmitEnabled, and
     * MOVE_CARD_ERROR shows result 4 and stops. Other failures restart the whole run through
     * showNoOrders, so a new random and a new server command are fetched. Nothing happens if there
     * is no view.
     */
    private void onVehicleInfoWritten(ServiceResult serviceResult)
    {
        int errorCode = serviceResult.getServiceCode();
        if (errorCode == SmartCardConstants.SUCCESS) {
            LxLog.error("---------------写车辆信息 成功-----------");
            vehicleWriteRetryCount = 0;
            readCarInfoCipher();
            retryCount = 0;
            LxLog.error("volvoRetryThreeTimes===" + retryCount);

        } else if (getView() != null) {
            LxLog.error("---------------写车辆信息 失败-----------errorCode=" + errorCode);
            if (SmartCardConstants.CARD_ECPECTION == errorCode) {
                getView().showResult(2);
                setSubmitEnabled(true);
                return;
            }
            if (errorCode == SmartCardConstants.MOVE_CARD_ERROR) {
                getView().showResult(4);
                return;
            }
            // Example: the first failure makes it 1 and restarts, the second makes it 2 and
            // restarts, and the third makes it 3, resets it to 0 and reports the failure.
            ++vehicleWriteRetryCount;
            if (vehicleWriteRetryCount < 3) {
                // This restarts from reading label info and a fresh random.
                showNoOrders();
            } else {
                vehicleWriteRetryCount = 0;
                getView().showResult(2);
                setSubmitEnabled(true);
            }
            LxLog.error("volvoRetryThreeTimes===" + retryCount);
        } else {
            return;
        }

    }

    /**
     * Does the same Base64-to-hex step as sendObuCommand, for the system info command that
     * submitWriteVehicleInfo received.
     */
    private void writeSystemInfo(String downCommand)
    {
        final String cmd = Hex.toHexString(Base642.decode(downCommand));
        LxLog.error("系统信息" + cmd);
        smartCard.writeSystem(cmd, serviceResult -> {
            onSystemInfoWritten(serviceResult);
        });
    }

    /**
     * On success the label is read again so its info can be confirmed. CARD_ECPECTION and
     * MOVE_CARD_ERROR are handled as in onVehicleInfoWritten. Other failures count against the
     * shared retryCount, which is zero here because submitWriteVehicleInfo reset it on success.
     */
    private void onSystemInfoWritten(ServiceResult serviceResult)
    {
        if (getView() == null)
            return;
        int errorCode = serviceResult.getServiceCode();
        if (errorCode == SmartCardConstants.SUCCESS) {
            LxLog.error("---------------写系统信息 success-----------");
            // readObuInfo does nothing while busy is set; on this path onCarInfoCiphertext has
            // already cleared it.
            readObuInfo();
            retryCount = 0;
            LxLog.error("volvoRetryThreeTimes===" + retryCount);
        } else {
            LxLog.error("---------------写系统信息 fail-----------errorCode=" + errorCode);
            if (SmartCardConstants.CARD_ECPECTION == errorCode) {
                getView().showResult(2);
                setSubmitEnabled(true);
                return;
            }
            if (errorCode == SmartCardConstants.MOVE_CARD_ERROR) {
                getView().showResult(4);
                return;
            }
            ++retryCount;
            if (retryCount < 3) {
                // This restarts at readCarInfoCipher and skips the vehicle write.
                readCarInfoCipher();
            } else {
                // Reports the outcome through setSubmitEnabled while obuActivated is still false
                // for this run.
                getView().showResult(2);
                setSubmitEnabled(true);
                retryCount = 0;
            }
            LxLog.error("volvoRetryThreeTimes===" + retryCount);
        }

    }

    /**
     * 读取标签基本信息
     */
    private void readObuInfo()
    {
        // Unlike readObuBaseAndRandom, this checks for a view and for busy, and it reads only the
        // base info, not a random, for the confirm step.
        if (getView() == null)
            return;
        if (busy)
            return;

        busy = true;
        smartCard.getObuInfo(serviceResult -> {
            onObuBaseInfoRead(serviceResult);
        });
    }


    private VehicleInfo.VehicleColor parseVehicleColor(String colorName)
    {
        // Maps six color names to VehicleColor constants. The blank check also keeps a null name
        // out of the string switch, which would throw NullPointerException; a blank or unmatched
        // name returns null.
        if (StringUtil.isNotBlank(colorName)) {
            switch (colorName) {
                case "白色":
                    return VehicleInfo.VehicleColor.WHITE;
                case "绿白":
                    return VehicleInfo.VehicleColor.GREENWHITE;
                case "绿黄":
                    return VehicleInfo.VehicleColor.GREENYELLOW;
                case "蓝色":
                    return VehicleInfo.VehicleColor.BLUE;
                case "黄色":
                    return VehicleInfo.VehicleColor.YELLOW;
                case "黑色":
                    return VehicleInfo.VehicleColor.BLACK;
            }
        }
        return null;
    }

    /**
     * 校验订单中的卡号和标签号与读取到的是否一致
     */
    private boolean checkCardAndObuMatch(OrderInfo orderInfo, String cardNo, String obuNo)
    {
        // Checks only the two Volvo order types, and any other OrderInfo passes. On a mismatch the
        // view shows a message and the method returns false, so the caller stops.
        if (orderInfo instanceof VolvoReActivateOrderInfo) {
            VolvoReActivateOrderInfo volvoReActivateOrderInfo = (VolvoReActivateOrderInfo) orderInfo;
            AppLog.debug("test", "volvoReActivateOrderInfo.cardNo=" + volvoReActivateOrderInfo.cardNo);
            AppLog.debug("test", "cardNo=" + cardNo);
            AppLog.debug("test", "volvoReActivateOrderInfo.labelNo=" + volvoReActivateOrderInfo.labelNo);
            AppLog.debug("test", "obuNo=" + obuNo);
            LxLog.error("order - cardNo:" + volvoReActivateOrderInfo.cardNo);
            LxLog.error("order - obuNo:" + volvoReActivateOrderInfo.labelNo);
            LxLog.error("cardNo:" + cardNo);
            LxLog.error("obuNo:" + obuNo);
            // 订单卡号为16位时，与读取卡号的第4到20位比较
            if (volvoReActivateOrderInfo.cardNo.length() == 16) {
                // Example: a 16-character order card number is compared with characters 4 to 19 of
                // the read number, so for a 20-character read number it must equal the last 16
                // characters. A read number shorter than 20 characters throws
                // StringIndexOutOfBoundsException.
                if (!cardNo.substring(4, 20).equals(volvoReActivateOrderInfo.cardNo) || !volvoReActivateOrderInfo.labelNo.equals(obuNo)) {
                    getView().showMessage("读取标签信息与卡片不一致");
                    return false;
                }
            } else {
                if (!volvoReActivateOrderInfo.cardNo.equals(cardNo) || !volvoReActivateOrderInfo.labelNo.equals(obuNo)) {
                    getView().showMessage("读取标签信息与卡片不一致");
                    return false;
                }
            }
        } else if (orderInfo instanceof VolvoRfidReplaceOrderInfo) {
            // Replacement orders need both numbers to match exactly, with no 16-character case.
            VolvoRfidReplaceOrderInfo volvoRfidReplaceOrderInfo = (VolvoRfidReplaceOrderInfo) orderInfo;
            if (!volvoRfidReplaceOrderInfo.cardNo.equals(cardNo) || !volvoRfidReplaceOrderInfo.labelNo.equals(obuNo)) {
                getView().showMessage("读取标签信息与卡片不一致");
                return false;
            }
        }
        return true;
    }

    /**
     * Submits what the label returned so the server can build the system info command. It sends
     * the encrypted label number, postSN, randomOfTrans as hex with spaces removed, and the random
     * and ciphertext after ObuParser.stripChecksum. On an error it retries with the same bytes, up
     * to three attempts in total, then shows an error; on success it writes the returned command
     * to the label.
     */
    private void submitWriteVehicleInfo(byte[] vehicleInfoOfEncrypt, byte[] obuRandomForMac)
    {

        RequestParams params = new RequestParams();
        WriteObuSysSubmitInfo writeObuSysSubmitInfo = new WriteObuSysSubmitInfo();
        writeObuSysSubmitInfo.obuNo = DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), obuBaseInfo.labelNo);
        writeObuSysSubmitInfo.posTSN = SharedPrefsUtils.getStringWithDefault(context, "postSN", "");
        // This is the same randomOfTrans value that readCarInfoCipher passed to the reader when it
        // read the ciphertext.
        writeObuSysSubmitInfo.RandomOfTrans = Hex.toHexString(Base642.decode(writeVehicleData.randomOfTrans)).replace(" ", "");
        writeObuSysSubmitInfo.randomForMAC = ObuParser.stripChecksum(Hex.toHexString(obuRandomForMac));
        writeObuSysSubmitInfo.vehicleInfoOfEncrypt = ObuParser.stripChecksum(Hex.toHexString(vehicleInfoOfEncrypt));
        writeObuSysSubmitInfo.posID = AppSession.adminAccountInfo.operatorNo;

        params.setGsonBody(writeObuSysSubmitInfo, "application/json");
        HttpRequestDao.post(context, ApiUrls.URL_VOLVO_WRITE_SYSTEM_INFO + "?city_type=" + CityConfig.INSTANCE.getCityType(), params, new ResponseObjectCallback<VolvoWriteVehicleInfo>(VolvoWriteVehicleInfo.class)
        {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, VolvoWriteVehicleInfo data)
            {
                if (getView() == null)
                    return;
                final VolvoWriteVehicleInfo.DataOfResponseForWriteSystemInfo dataOfResponseForWriteSystemInfo;
                // The reply also counts as a failure when the nested object exists but has no
                // cmdOfWriteSystemInfo.
                if (errorInfo.errorCode != 0 || data == null || (dataOfResponseForWriteSystemInfo = data.DataOfResponseForWriteSystemInfo) == null || dataOfResponseForWriteSystemInfo.cmdOfWriteSystemInfo == null) {
                    LxLog.error("---------------请求写标签内系统信息指令 cmdOfWriteSystemInfo is null--------" + data);
                    ++retryCount;
                    if (retryCount < 3) {
                        submitWriteVehicleInfo(vehicleInfoOfEncrypt, obuRandomForMac);
                    } else {
                        getView().showError(errorInfo.errorInfo);
                        retryCount = 0;
                    }
                    LxLog.error("volvoRetryThreeTimes===" + retryCount);
                    return;
                }
                LxLog.error("---------------请求写标签内系统信息指令 success-----------response=" + data);

                // writeSystemInfo only starts the card write, so retryCount is already zero when
                // onSystemInfoWritten counts its failures.
                writeSystemInfo(data.DataOfResponseForWriteSystemInfo.cmdOfWriteSystemInfo);
                retryCount = 0;
                LxLog.error("volvoRetryThreeTimes===" + retryCount);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                if (getView() == null)
                    return;
                LxLog.error("---------------请求写标签内系统信息指令 fail-----------statusCode=" + statusCode);
                ++retryCount;
                if (retryCount < 3) {
                    submitWriteVehicleInfo(vehicleInfoOfEncrypt, obuRandomForMac);
                } else {
                    getView().showError(context.getResources().getString(R.string.volvo_obu_interface_error));
                    retryCount = 0;
                }
                LxLog.error("volvoRetryThreeTimes===" + retryCount);
            }
        });
    }

    /**
     * Checks the two numbers against the order, then, if the order number and both numbers are
     * present, starts the order on the server. The first string argument is compared with the
     * order's card number and sent as cardNo; the second is compared with its label number and
     * sent as obuNo. The request also carries the reader's ETC number, device id and channel type,
     * and orderType2 only when simCardType is 1. Success calls onSubmit; errors are shown and not
     * retried.
     */
    @Override
    public void showOrderInfo(OrderInfo orderInfo, String labelNo, String cardNo, int simCardType)
    {
        if (!checkCardAndObuMatch(orderInfo, labelNo, cardNo)) {
            return;
        }
        // Stored before the blank check, so setSubmitEnabled uses this value even when no request
        // is sent.
        this.cardNo = labelNo;
        if ((!StringUtil.isBlank(orderInfo.orderNo))
                && (!StringUtil.isBlank(labelNo))
                && (!StringUtil.isBlank(cardNo))
        ) {
            getView().showLoading();
            RequestParams params = new RequestParams();
            params.put("orderNo", orderInfo.orderNo);
            params.put("cardNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), labelNo));
            params.put("obuNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), cardNo));
            params.put("etcNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), smartCard.getEtcNo()));
            params.put("deviceID", smartCard.getDeviceId());
            params.put("orderType", simCardType);
            if (1 == simCardType) {
                params.put("orderType2", orderInfo.sorce);
            }
            params.put("readCardType", "BTH");
            params.put("channelType", smartCard.getChannelType());
            // Logs the etcNo saved in preferences, while the request itself uses
            // smartCard.getEtcNo().
            LxLog.error("etcNo==" + SharedPrefsUtils.getString2(LeSuTongApplication.getAppContext(), "etcNo"));
            HttpRequestDao.post(context, ApiUrls.URL_VOLVO_START_ORDER_SD, params, new ResponseObjectCallback<HashMap>(HashMap.class)
            {
                @Override
                public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap data)
                {
                    if (getView() == null)
                        return;

                    getView().hideLoading();

                    if (errorInfo.errorCode == 0) {
                        getView().onSubmit();
                        retryCount = 0;
                    } else {
                        getView().showError(errorInfo.errorInfo);
                    }
                    LxLog.error("volvoRetryThreeTimes===" + retryCount);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
                {
                    if (getView() == null)
                        return;
                    getView().hideLoading();

                    getView().showError(context.getResources().getString(R.string.volvo_obu_interface_error));
                    LxLog.error("volvoRetryThreeTimes===" + retryCount);
                }
            });
        } else {
            // Blank input is only logged: no message is shown and loading is never started.
            LxLog.error("URL_VOLVO_START_ORDER_SD接口参数异常");
        }
    }

    /**
     * Asks the server whether the card and label can be issued for this order type. As in
     * showOrderInfo, the first argument goes out as cardNo and the second as obuNo. If isIssue is
     * true the progress is hidden; otherwise the server's reason is shown, or the error text when
     * there is no reason. Blank numbers are only logged.
     */
    @Override
    public void showOrderTypeDetail(String labelNo, String cardNo, OrderType orderType)
    {
        if (StringUtil.isBlank(labelNo) || StringUtil.isBlank(cardNo)) {
            LxLog.error("URL_BLE_OBU_CHECK_OBU_AND_CARD接口参数异常");
            return;
        }
        getView().showLoading();
        LxLog.error("checkCardandObu - 二次激活");
        RequestParams params = new RequestParams();
        LxLog.error("checkCardandObu - 二次激活" + "cardNo=" + labelNo + ",obuNo=" + cardNo);
        params.put("cardNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), labelNo));
        params.put("obuNo", DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), cardNo));
        params.put("orderType", orderType);
        HttpRequestDao.post(context, ApiUrls.URL_BLE_OBU_CHECK_OBU_AND_CARD, params, new ResponseObjectCallback<HashMap>(HashMap.class)
        {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap data)
            {
                if (getView() == null)
                    return;
                getView().hideLoading();
                if (errorInfo.errorCode == 0 && data != null) {
                    if ((Boolean) data.get("isIssue")) {
                        getView().hideProgress();
                    } else {
                        if (data.get("reason") != null) {
                            getView().showMessage((String) data.get("reason"));
                        } else {
                            getView().showMessage(errorInfo.errorInfo);
                        }
                    }
                } else {
                    getView().showMessage(errorInfo.errorInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showMessage("获取数据失败，请稍后重试！");
                }
            }
        });
    }

    /**
     * Gets a new re-activation order number from VolvoOrderModel, fills a VolvoReActivateOrderInfo
     * with the vin, iccid, label number, plate, color and the account gid, and opens
     * ObuReActiveEditCarInfoActivity with it. Errors are only toasted and not retried.
     */
    @Override
    public void showOrderItem(String vin, String iccid, String obuNo, String licenseNo, String vehicleColor, String extraObj)
    {
        getView().showLoading();
        LxLog.error("createVolvoActivateOrder - 二次激活" + "cardNo=" + iccid + ",labelNo=" + obuNo + ",vehicleNo车牌号=" + licenseNo);
        VolvoOrderModel.createVolvoReActivateOrderNo(context, new ResponseObjectCallback<HashMap>(HashMap.class)
        {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap data)
            {
                if (getView() == null)
                    return;
                getView().hideLoading();
                if (errorInfo.errorCode == 0 && data != null) {

                    final VolvoReActivateOrderInfo orderInfo = VolvoOrderModel.createNewOrder(data.get("orderNo").toString(), data.get("createTime").toString());
                    orderInfo.phone= vin;
                    orderInfo.cardNo= iccid;
                    orderInfo.labelNo= obuNo;
                    // The cast expects createNewOrder to have put a VolvoReActivateInfo in
                    // volvoLabelTwoReleaseInfo; any other type throws ClassCastException.
                    VolvoReActivateInfo volvoReActivateInfo = (VolvoReActivateInfo) orderInfo.volvoLabelTwoReleaseInfo;
                    VehicleInfo vehicleInfo = volvoReActivateInfo.vehicleInfo;
                    vehicleInfo.vehicleLicense.licensePlateNumber = licenseNo;
                    // A blank or unmatched color name leaves the vehicle color null.
                    vehicleInfo.vehicleColor = parseVehicleColor(vehicleColor);
                    orderInfo.gid = AppSession.accountInfo.gid;
                    ObuReActiveEditCarInfoActivity.start(context, 3, orderInfo);
                } else {
                    ToastUtil.showLong(context, errorInfo.errorInfo);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                if (getView() != null) {
                    getView().hideLoading();
                    ToastUtil.showLong(context, "获取数据失败，请稍后重试！");
                }
            }
        });
    }

    /**
     * Reports the final activation outcome, with cardNo and the label number of the shared
     * OBUBaseInfo instance, not the obuBaseInfo field, both encrypted into the query string.
     * Failed responses retry through the shared retryCount, three attempts in total. A SUCCESS
     * resultContent clears the input when the result is true, and otherwise shows the error and
     * result 6.
     */
    @Override
    public void setSubmitEnabled(final boolean submitEnabled)
    {
        getView().showLoading();
        final WriteDeviceResultSubmit writeDeviceResultSubmit = new WriteDeviceResultSubmit();
        LxLog.error("cardNo" + cardNo);
        LxLog.error("obuNo" + OBUBaseInfo.getInstanceOBUBaseInfo().labelNo);
        writeDeviceResultSubmit.cardNo = DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), cardNo);
        writeDeviceResultSubmit.obuNo = DesCipher.encryptUrlSafe(NativeUtils.getSecretKey(), OBUBaseInfo.getInstanceOBUBaseInfo().labelNo);
        // Both branches leave result equal to obuActivated. For example, cardActivated false and
        // obuActivated true gives true, and obuActivated false gives false whatever cardActivated
        // is.
        if (cardActivated && obuActivated) {
            writeDeviceResultSubmit.result = true;
        } else {
            writeDeviceResultSubmit.result = obuActivated;
        }
        HttpRequestDao.postWithoutParams(context, ApiUrls.URL_VOLVO_WRITE_DEVICE_RESULT + "?cardNo=" + writeDeviceResultSubmit.cardNo + "&obuNo=" + writeDeviceResultSubmit.obuNo + "&result=" + writeDeviceResultSubmit.result, new ResponseObjectCallback<HashMap>(HashMap.class)
        {
            @Override
            public void handleResponse(int statusCode, Header[] headers, ErrorInfo errorInfo, HashMap data)
            {
                if (getView() == null)
                    return;
                getView().hideLoading();
                if (errorInfo.errorCode != 0 || data == null) {
                    retryCount++;
                    if (retryCount < 3) {
                        setSubmitEnabled(submitEnabled);
                    } else {
                        retryCount = 0;
                        // Giving up calls showResult with 3 and then with 6.
                        getView().showResult(3);
                        getView().showResult(6);
                    }
                } else {
                    String resultContent = (String) data.get("resultContent");
                    if ("SUCCESS".equals(resultContent)) {
                        retryCount = 0;
                        if (writeDeviceResultSubmit.result) {
                            getView().clearInput();
                        } else {
                            getView().showError(errorInfo.errorInfo);
                            getView().showResult(6);
                        }
                    } else {
                        // When resultContent is not SUCCESS, a message appears only for a false
                        // result; a true result shows nothing more after hideLoading.
                        if (!writeDeviceResultSubmit.result) {
                            getView().showError(context.getResources().getString(R.string.volvo_obu_result_failure));
                            getView().showResult(6);
                            return;
                        }
                    }
                }
                LxLog.error("volvoRetryThreeTimes===" + retryCount);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                if (getView() == null)
                    return;
                getView().hideLoading();
                retryCount++;
                if (retryCount < 3) {
                    setSubmitEnabled(submitEnabled);
                } else {
                    retryCount = 0;
                    getView().showError(context.getResources().getString(R.string.volvo_obu_interface_error));
                }
                LxLog.error("volvoRetryThreeTimes===" + retryCount);
            }
        });
    }

    /**
     * Starts the activation chain, and onVehicleInfoWritten calls it again to restart.
     * obuActivated is cleared first, so a restarted run cannot report an earlier success.
     */
    @Override
    public void showNoOrders()
    {
        LxLog.error("=======================开始激活obu=========================");
        obuActivated = false;
        readObuBaseAndRandom();
    }

    /**
     * 读取标签基本信息和随机数
     */
    private synchronized void readObuBaseAndRandom(){
        // Sets busy without checking it, so a start or restart always issues the read, even if
        // busy was left set by an earlier step.
        LxLog.error("读取标签基本信息和随机数");
        busy = true;
        smartCard.getObuInfo(this::onObuInfoRead);
    }

}
