/*
 * Reads and loads a stored-value card through a chain of asynchronous smartCard callbacks, and
 * reports each outcome to the caller's Handler as a Message. startRecharge checks that the card on
 * the reader matches the expected number. It then reads the transaction proof, MAC1 init-for-load
 * data and balance, asks the server for the amounts to load, and loads them through
 * SuTongCardLoader. readCardInfo screens out some card kinds, reads balance, proof and
 * init-for-load data, then queries the server and may load the first amount. A step continues only
 * when the service code equals 0x0000AA00; any other code ends its chain with an error message.
 * The recharge chain collects its results in the shared resultBundle.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.util.Hex;
import com.rennobex.smartcard.util.SuTongSmart;
import com.ralvano.etc2mobile.LeSuTongApplication;
import com.ralvano.etc2mobile.data.entity.File0015Content;
import com.ralvano.etc2mobile.data.entity.PurseStartData;
import com.ralvano.etc2mobile.data.entity.PurseStartParams;
import com.ralvano.etc2mobile.data.entity.RechargeInfo;
import com.ralvano.etc2mobile.data.entity.SuTongCardInfo;
import com.ralvano.etc2mobile.http.data.SvipParams;

import app.api.RetrofitFactory;
import app.config.AppConfig;
import app.http.callback.OkCallback;
import app.session.AppSession;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class CardRechargeFlow {
    private final Activity activity;
    private final SuTongSmart smartCard;
    private RechargeInfo rechargeInfo;
    /**
     * Shared by every step of the recharge chain and sent as the Message object for what 104 and
     * 105. Keys added by one run stay until the next startRecharge clears them.
     */
    private final Bundle resultBundle = new Bundle();

    public CardRechargeFlow(Activity activity, SuTongSmart smartCard) {
        this.activity = activity;
        this.smartCard = smartCard;
    }

    /**
     * The read card's number must equal cardId, or the chain stops with 104. Clearing first drops
     * keys such as msg or payBalanceType that a previous run left behind.
     */
    public void startRecharge(Handler handler, String cardId, RechargeInfo rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
        resultBundle.clear();
        smartCard.getCardInfo(result -> onCardNumberMatch(cardId, handler, result));
    }

    /**
     * Failures arrive as what 101 carrying a String. Results arrive as 102 or 103 carrying a fresh
     * Bundle, never resultBundle.
     */
    public void readCardInfo(Handler handler) {
        smartCard.getCardInfo(result -> onCardInfoResult(handler, result));
    }

    public static boolean hasNfcFeature(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.nfc");
    }

    /**
     * Message.obtain takes a pooled Message. The Handler delivers it on its own looper thread, not
     * on the smartCard callback thread.
     */
    private static void sendResult(Handler handler, int what, Object obj) {
        Message msg = Message.obtain();
        msg.obj = obj;
        msg.what = what;
        handler.sendMessage(msg);
    }

    /**
     * Second recharge step. It keeps the proof both parsed and raw; the raw copy is only logged
     * later. It then asks for MAC1 using the card version read from file 0015.
     */
    private void onTransactionProveForMac(final SuTongCardInfo cardInfo, final Handler handler, ServiceResult result) {
        if (result.getServiceCode() == 0x0000AA00) {
            byte[] data = (byte[]) result.getServiceObject();
            cardInfo.cardTransactionProve = new SuTongCardInfo.CardTransactionProve(data);
            cardInfo.transactionProve = data;
            smartCard.getCreditGetMac1(cardInfo.file0015Content.CardVersionNo, macResult -> onInitializeForLoadResult(cardInfo, handler, macResult));
        } else {
            resultBundle.putString("msg", getErrorMessage(result.getServiceCode()));
            sendResult(handler, 104, resultBundle);
        }
    }

    /**
     * Third recharge step. The init-for-load data supplies isss and MAC1 for the server request
     * built later.
     */
    private void onInitializeForLoadResult(final SuTongCardInfo cardInfo, final Handler handler, ServiceResult result) {
        if (result.getServiceCode() == 0x0000AA00) {
            byte[] raw = (byte[]) result.getServiceObject();
            cardInfo.initializeForLoad = raw;
            cardInfo.cardInitializeForLoad = new SuTongCardInfo.CardInitializeForLoad(raw);
            smartCard.getBalance(balResult -> onBalanceForPurse(cardInfo, handler, balResult));
        } else {
            resultBundle.putString("msg", getErrorMessage(result.getServiceCode()));
            sendResult(handler, 104, resultBundle);
        }
    }

    /**
     * Fourth recharge step. It puts balance, card number and plate into resultBundle before the
     * server call, so these keys also reach the handler with a later 104 or 105.
     */
    private void onBalanceForPurse(final SuTongCardInfo cardInfo, final Handler handler, ServiceResult result) {
        if (result.getServiceCode() == 0x0000AA00) {
            byte[] raw = (byte[]) result.getServiceObject();
            cardInfo.cardBalance = new SuTongCardInfo.CardBalance(raw);
            LxLog.info("lastTac: " + Arrays.toString(cardInfo.transactionProve));
            resultBundle.putBoolean("readCard", true);
            resultBundle.putLong("cardBalance", cardInfo.cardBalance.f_cardBalance);
            resultBundle.putString("cardNumber", cardInfo.file0015Content.file0015Friendly.cardNumber);
            try {
                // Plate bytes are decoded as GBK and trimmed. If that charset is unsupported, the
                // key is left out and the flow still goes on.
                resultBundle.putString("carPlateNumber", new String(cardInfo.file0015Content.NumOfPlate, "GBK").trim());
            } catch (UnsupportedEncodingException e) {
                LxLog.error(e.getMessage());
            }
            queryPurseCardInfoSimple(handler, cardInfo);
        } else {
            resultBundle.putString("msg", getErrorMessage(result.getServiceCode()));
            sendResult(handler, 104, resultBundle);
        }
    }

    private void queryPurseCardInfoSimple(final Handler handler, final SuTongCardInfo cardInfo) {
        PurseStartParams params = new PurseStartParams();
        // The isss bytes are reversed before ByteUtil turns them into a short, so the card's byte
        // order is flipped before conversion.
        params.setIctsn(String.valueOf(ByteUtil.bytesToShort(reverseBytes(cardInfo.cardInitializeForLoad.isss))));
        params.setMAC(cardInfo.cardInitializeForLoad.MAC1);
        params.setUserNo(AppSession.accountInfo.gid);
        params.setAmount(String.valueOf(cardInfo.cardBalance.f_cardBalance));
        params.setCardNetNo(cardInfo.file0015Content.file0015Friendly.cardNetNo);
        // The card number is sent triple-DES encrypted with AppConfig.tokenKey, and the last TAC
        // is sent as hex with the spaces removed.
        params.setCardNo(TripleDesUtils.encrypt(cardInfo.file0015Content.file0015Friendly.cardNo.getBytes(), AppConfig.tokenKey));
        params.setLastTAC(Hex.toHexString(cardInfo.cardTransactionProve.tac).replace(" ", ""));

        RetrofitFactory.defaultApi.getPurseCardInfo(new SvipParams<>(params))
                .enqueue(new OkCallback<PurseStartData>() {
            @Override
            public void onSuccess(PurseStartData data) {
                LxLog.error("预圈存接口purseCardInfo2：/purse-card-info-sd success:" + data);
                if (data != null) {
                    int money1 = data.getAmount1();
                    int money2 = data.getAmount2();
                    // amount1 is loaded first and amount2 second. false means a zero/zero answer
                    // is reported as 104 "no amount", not as 105.
                    checkPayBalance(handler, money1, money2, data.getPurseOrderNo(), false);
                } else {
                    resultBundle.putString("msg", "数据异常，请重试！");
                    resultBundle.putBoolean("payBalanceType", true);
                    sendResult(handler, 104, resultBundle);
                }
            }

            @Override
            public void onError(int code, String msg) {
                LxLog.error("预圈存接口purseCardInfo2：/purse-card-info-sd failure:" + code);
                // payBalanceType is set only when the network is up, so an offline failure carries
                // just msg.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    resultBundle.putString("msg", "网络未连接，请检查网络");
                } else {
                    resultBundle.putString("msg", msg);
                    resultBundle.putBoolean("payBalanceType", true);
                }
                sendResult(handler, 104, resultBundle);
            }
        });
    }

    /**
     * Builds the same request as queryPurseCardInfoSimple. It also saves cardNetNo followed by
     * cardNo under "queryCardNo" in shared preferences.
     */
    private void queryPurseCardInfo(final Handler handler, final SuTongCardInfo cardInfo) {
        PurseStartParams params = new PurseStartParams();
        params.setIctsn(String.valueOf(ByteUtil.bytesToShort(reverseBytes(cardInfo.cardInitializeForLoad.isss))));
        params.setMAC(cardInfo.cardInitializeForLoad.MAC1);
        params.setAmount(String.valueOf(cardInfo.cardBalance.f_cardBalance));
        params.setCardNetNo(cardInfo.file0015Content.file0015Friendly.cardNetNo);
        params.setUserNo(AppSession.accountInfo.gid);
        params.setCardNo(TripleDesUtils.encrypt(cardInfo.file0015Content.file0015Friendly.cardNo.getBytes(), AppConfig.tokenKey));
        params.setLastTAC(Hex.toHexString(cardInfo.cardTransactionProve.tac).replace(" ", ""));
        SharedPrefsUtils.putString(LeSuTongApplication.d(), "queryCardNo", cardInfo.file0015Content.file0015Friendly.cardNetNo +
                cardInfo.file0015Content.file0015Friendly.cardNo);

        RetrofitFactory.defaultApi.getPurseCardInfo(new SvipParams<>(params))
                .enqueue(new OkCallback<PurseStartData>() {
            @Override
            public void onSuccess(PurseStartData data) {
                if (data != null) {
                    int money1 = data.getAmount1();
                    int money2 = data.getAmount2();
                    final Bundle bundle = new Bundle();
                    bundle.putLong("maxRecharge", CommonUtils.getDefaultLimit(cardInfo.file0015Content.CardVersionNo));
                    // Three cases. If money1 > 0, it is loaded first and the loader's answer
                    // decides the message. If only money2 > 0, 103 is sent without loading
                    // anything. With neither, 102 is sent.
                    if (money1 > 0) {
                        SuTongCardLoader loader = new SuTongCardLoader(activity, smartCard);
                        loader.startLoad(money1, data.getPurseOrderNo(), (j, msg) -> {
                            // When the load succeeds and money2 is 0, 102 is sent. Otherwise 103
                            // is sent, and money1 is added only when the load failed. payBalance
                            // is always money1 + money2: with money1=500, money2=200 and a
                            // successful load, the bundle holds money2=200 and payBalance=700 and
                            // no money1.
                            if (j == 0 && money2 == 0) {
                                bundle.putString("cardNumber", cardInfo.file0015Content.file0015Friendly.cardNumber);
                                try {
                                    bundle.putString("carPlateNumber", new String(cardInfo.file0015Content.NumOfPlate, "GBK").trim());
                                } catch (UnsupportedEncodingException e) {
                                    LxLog.debug(e.getMessage());
                                }
                                // cardBalance is the balance read before any load in this method.
                                bundle.putLong("cardBalance", cardInfo.cardBalance.f_cardBalance);
                                sendResult(handler, 102, bundle);
                            } else {
                                if (j != 0) {
                                    bundle.putLong("money1", money1);
                                }
                                bundle.putLong("money2", money2);
                                bundle.putLong("payBalance", money1 + money2);
                                bundle.putString("cardNumber", cardInfo.file0015Content.file0015Friendly.cardNumber);
                                try {
                                    bundle.putString("carPlateNumber", new String(cardInfo.file0015Content.NumOfPlate, "GBK").trim());
                                } catch (UnsupportedEncodingException e) {
                                    LxLog.error(e.getMessage());
                                }
                                bundle.putLong("cardBalance", cardInfo.cardBalance.f_cardBalance);
                                bundle.putBoolean("readCard", true);
                                sendResult(handler, 103, bundle);
                            }
                        });
                    } else if (money2 > 0) {
                        bundle.putLong("payBalance", money2);
                        bundle.putString("cardNumber", cardInfo.file0015Content.file0015Friendly.cardNumber);
                        try {
                            bundle.putString("carPlateNumber", new String(cardInfo.file0015Content.NumOfPlate, "GBK").trim());
                        } catch (UnsupportedEncodingException e) {
                            LxLog.error(e.getMessage());
                        }
                        bundle.putLong("cardBalance", cardInfo.cardBalance.f_cardBalance);
                        bundle.putBoolean("readCard", true);
                        sendResult(handler, 103, bundle);
                    } else {
                        bundle.putString("cardNumber", cardInfo.file0015Content.file0015Friendly.cardNumber);
                        try {
                            bundle.putString("carPlateNumber", new String(cardInfo.file0015Content.NumOfPlate, "GBK").trim());
                        } catch (UnsupportedEncodingException e) {
                            LxLog.error(e.getMessage());
                        }
                        bundle.putLong("cardBalance", cardInfo.cardBalance.f_cardBalance);
                        sendResult(handler, 102, bundle);
                    }
                } else {
                    // This path and onError send a plain String with what 101, not a Bundle.
                    sendResult(handler, 101, "获取数据异常，请稍后重试！");
                }
            }

            @Override
            public void onError(int code, String msg) {
                String errorMsg = !NetworkUtils.isNetworkConnected(activity) ? "网络未连接，请检查网络" : msg;
                sendResult(handler, 101, errorMsg);
                LxLog.error("预圈存接口purseCardInfo：/purse-card-info-sd failure:" + code);
            }
        });
    }

    /**
     * Loads circle first. On success, onCircleRechargeResult calls back in with circle=0 and
     * clearPayBalance=true, so pay is loaded next under the same orderNo. For circle=300 and
     * pay=200: load 300, then load 200, then 105 with payBalance 200. For circle=300 and pay=0,
     * the second pass sends 105 with payBalance 0.
     */
    private void checkPayBalance(final Handler handler, final int circle, final int pay, final String orderNo, final boolean clearPayBalance) {
        if (circle > 0) {
            SuTongCardLoader loader = new SuTongCardLoader(activity, smartCard);
            loader.startLoad(circle, orderNo, (j, msg) -> onCircleRechargeResult(handler, pay, orderNo, j, msg));
        } else if (pay > 0) {
            SuTongCardLoader loader = new SuTongCardLoader(activity, smartCard);
            loader.startLoad(pay, orderNo, (j, msg) -> onPayBalanceResult(circle, pay, handler, j, msg));
        } else if (clearPayBalance) {
            resultBundle.putLong("payBalance", circle + pay);
            sendResult(handler, 105, resultBundle);
        } else {
            resultBundle.putString("msg", "暂无圈存金额，请稍后重试！");
            resultBundle.putBoolean("payBalanceType", true);
            sendResult(handler, 104, resultBundle);
        }
    }

    /**
     * A nonzero j from the loader is mapped through getErrorMessage. The pay step instead passes
     * on the loader's own msg.
     */
    private void onCircleRechargeResult(final Handler handler, final int pay, final String orderNo, final int j, final String msg) {
        if (j == 0) {
            checkPayBalance(handler, 0, pay, orderNo, true);
        } else {
            resultBundle.putString("msg", getErrorMessage(j));
            sendResult(handler, 104, resultBundle);
        }
    }

    /**
     * Reached only with circle already 0 when it follows a circle load, so payBalance then equals
     * pay alone.
     */
    private void onPayBalanceResult(final int circle, final int pay, final Handler handler, final int j, final String msg) {
        if (j == 0) {
            resultBundle.putLong("payBalance", circle + pay);
            sendResult(handler, 105, resultBundle);
        } else {
            resultBundle.putString("msg", msg);
            sendResult(handler, 104, resultBundle);
        }
    }

    /**
     * First read-chain step. It rejects unreadable file data, cards whose kind code is 3 and
     * type-23 cards, each with what 101 and a String message.
     */
    private void onCardInfoResult(Handler handler, ServiceResult result) {
        final String cardId;
        if (result.getServiceCode() == 0x0000AA00) {
            final SuTongCardInfo cardInfo = new SuTongCardInfo();
            cardInfo.file0015Content = new File0015Content((byte[]) result.getServiceObject());
            File0015Content.File0015Friendly f = cardInfo.file0015Content.file0015Friendly;
            if (f == null) {
                sendResult(handler, 101, "读卡失败，请检查卡片是否放置正确或读卡器连接是否正确！");
                return;
            }
            cardId = f.cardNumber;
            if (3 == CardUtils.getCardKindCode(cardId)) {
                sendResult(handler, 101, "非本系统卡不能进行充值操作！");
                return;
            }
            if (CardUtils.isTypeCode23Card(cardId)) {
                sendResult(handler, 101, "您是记账卡用户，不能使用APP进行充值操作！ ");
                return;
            }
            // Returning here keeps the shared error send below from also running.
            smartCard.getBalance(result1 -> onBalanceResult(cardInfo, handler, result1));
            return;
        }
        String errorCode = getErrorMessage(result.getServiceCode());
        sendResult(handler, 101, errorCode);
    }

    /**
     * Second read-chain step. It must come before the proof and MAC1 steps, because
     * queryPurseCardInfo sends this balance as the amount.
     */
    private void onBalanceResult(final SuTongCardInfo cardInfo, final Handler handler, ServiceResult result) {
        if (result.getServiceCode() == 0x0000AA00) {
            byte[] raw = (byte[]) result.getServiceObject();
            cardInfo.cardBalance = new SuTongCardInfo.CardBalance(raw);
            requestTransactionProve(handler, cardInfo);
            return;
        }
        String errorCode = getErrorMessage(result.getServiceCode());
        sendResult(handler, 101, errorCode);
    }

    /**
     * First recharge step. file0015Friendly is null when the card data could not be parsed; that
     * case and a number mismatch both end with 104.
     */
    private void onCardNumberMatch(String cardId, Handler handler, ServiceResult result) {
        if (result.getServiceCode() == 0x0000AA00) {
            SuTongCardInfo cardInfo = new SuTongCardInfo();
            cardInfo.file0015Content = new File0015Content((byte[]) result.getServiceObject());
            if (cardInfo.file0015Content.file0015Friendly == null) {
                resultBundle.putString("msg", "读卡失败，请检查卡片是否放置正确或读卡器连接是否正确！");
                sendResult(handler, 104, resultBundle);
                return;
            }
            if (!cardId.equals(cardInfo.file0015Content.file0015Friendly.cardNumber)) {
                resultBundle.putString("msg", "读到的卡片与充值卡片不符！");
                sendResult(handler, 104, resultBundle);
                return;
            }
            smartCard.getTransactionProve(result1 -> onTransactionProveForMac(cardInfo, handler, result1));
        } else {
            resultBundle.putString("msg", getErrorMessage(result.getServiceCode()));
            sendResult(handler, 104, resultBundle);
        }
    }

    private void requestTransactionProve(Handler handler, SuTongCardInfo cardInfo) {
        smartCard.getTransactionProve(result -> onTransactionProveResult(cardInfo, handler, result));
    }

    /**
     * Third read-chain step. Unlike onTransactionProveForMac, it does not keep the raw proof
     * bytes.
     */
    private void onTransactionProveResult(final SuTongCardInfo cardInfo, final Handler handler, ServiceResult result) {
        if (result.getServiceCode() == 0x0000AA00) {
            byte[] data = (byte[]) result.getServiceObject();
            cardInfo.cardTransactionProve = new SuTongCardInfo.CardTransactionProve(data);
            smartCard.getCreditGetMac1(cardInfo.file0015Content.CardVersionNo, result1 -> onInitForLoadResult(cardInfo, handler, result1));
        } else {
            String errorCode = getErrorMessage(result.getServiceCode());
            sendResult(handler, 101, errorCode);
        }
    }

    /**
     * Last read-chain card step. Only the parsed init-for-load data is kept before the server
     * query.
     */
    private void onInitForLoadResult(final SuTongCardInfo cardInfo, final Handler handler, ServiceResult result) {
        if (result.getServiceCode() == 0x0000AA00) {
            byte[] data = (byte[]) result.getServiceObject();
            cardInfo.cardInitializeForLoad = new SuTongCardInfo.CardInitializeForLoad(data);
            queryPurseCardInfo(handler, cardInfo);
        } else {
            String errorCode = getErrorMessage(result.getServiceCode());
            sendResult(handler, 101, errorCode);
        }
    }

    /**
     * Returns a new reversed array and leaves the input untouched; for example {1,2,3} becomes
     * {3,2,1}, and an empty array gives an empty one.
     */
    private static byte[] reverseBytes(byte[] bytes) {
        byte[] copy = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            copy[i] = bytes[(bytes.length - i) - 1];
        }
        return copy;
    }

    /**
     * Codes not listed, including nonzero loader results passed in by onCircleRechargeResult, fall
     * back to the generic reader-failure text.
     */
    public static String getErrorMessage(int errorCode) {
        String errorMsg = "读卡失败，请检查卡片是否放置正确或读卡器连接是否正确！";
        switch (errorCode) {
            case SmartCardConstants.CARD_ECPECTION:
                return "卡异常！";
            case SmartCardConstants.NO_OPEN_NFC_ERROR:
                return "请打开NFC开关！";
            case SmartCardConstants.NO_CARD_ERROR:
                return "读卡失败，请检查卡片是否放置正确！";
            case SmartCardConstants.NO_TERMINAL_ERROR:
                return "没有可用的读写卡工具！";
            case SmartCardConstants.NO_OPEN_BLUETOOTH_ERROR:
                return "请打开蓝牙开关！";
            case SmartCardConstants.READ_CARD_TIMEOUT:
                return "读卡超时！";
            case SmartCardConstants.MOVE_CARD_ERROR:
                return "电子标签安装异常，请联系厂家重新安装设备。";
            default:
                return errorMsg;
        }
    }
}
