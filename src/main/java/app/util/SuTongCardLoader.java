/*
 * Runs one card top-up as a chain of asynchronous steps. It fetches postId from the server when it
 * isn't cached, reads the card's file, balance and challenge, and asks the card for MAC1. It then
 * sends MAC1 to purseLoadCredit for MAC2 and a date-time and writes the credit to the card.
 * Finally it re-reads the file and balance, checks the sum, and reports through
 * notifyPurseLoadEnd. Each step starts from the previous step's callback, and only on success.
 * startLoad sets callback and purseOrderNo, which every later step reads, so calling startLoad
 * again on the same instance replaces them.
 */
package app.util;

import android.app.Activity;
import android.util.Log;

import com.rennobex.smartcard.client.SmartCardConstants;
import com.rennobex.smartcard.service.ServiceResult;
import com.rennobex.smartcard.util.BitConverter;
import com.rennobex.smartcard.util.Hex;
import com.rennobex.smartcard.util.SuTongSmart;
import com.ralvano.etc2mobile.data.entity.File0015Content;
import com.ralvano.etc2mobile.data.entity.PurseEndParams;
import com.ralvano.etc2mobile.data.entity.PurseLoadData;
import com.ralvano.etc2mobile.data.entity.PurseLoadParams;
import com.ralvano.etc2mobile.data.entity.SuTongCardInfo;
import com.ralvano.etc2mobile.http.data.SvipParams;

import app.api.RetrofitFactory;
import app.config.AppConfig;
import app.http.callback.OkCallback;

import java.util.Arrays;

public class SuTongCardLoader {

    private final SuTongSmart smartCard;
    private LoadCallback callback;
    private String purseOrderNo;
    /**
     * Static, so once fetched it is shared by every instance for the life of the process, and
     * startLoad skips the server call.
     */
    private static byte[] postId;

    public SuTongCardLoader(Activity context, SuTongSmart smartCard) {
        this.smartCard = smartCard;
    }

    /**
     * money goes unchanged to the card, to the server request and to the final check, which adds
     * it directly to the card's balance reading.
     */
    public void startLoad(int money, String purseOrderNo, LoadCallback callback) {
        this.callback = callback;
        this.purseOrderNo = purseOrderNo;

        if (postId == null) {
            Log.i("SuTongCardLoad", "load--1-- postId is null.");
            // The server call is asynchronous; card access starts only from its success path, and
            // an error ends the load with type 1.
            RetrofitFactory.defaultApi.getPosId(new SvipParams<>(new Object())).enqueue(new OkCallback<String>() {
                @Override
                public void onError(int code, String message) {
                    callback.onFailure(1, message);
                    Log.i("SuTongCardLoad", "load--1-- postId is null. get postId onFailure.");
                }

                @Override
                public void onSuccess(String s) {
                    if (s != null) {
                        // The reply is parsed as a decimal int (a non-numeric reply throws
                        // NumberFormatException) and left-padded with zero bytes to six. For
                        // example, if fromInt gives four bytes, xxx is 2 and two "00 " groups are
                        // prepended before converting back.
                        byte[] tempPostId = BitConverter.fromInt(Integer.parseInt(s));
                        int xxx = 6 - tempPostId.length;
                        if (xxx > 0) {
                            String tempPostIdStr = Hex.toHexString(tempPostId);
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < xxx; i++) {
                                sb.append("00 ");
                            }
                            sb.append(tempPostIdStr);
                            DebugLog.infoWithTag("shine_fire", sb.toString());
                            postId = Hex.toByteArray(sb.toString());
                        } else {
                            postId = tempPostId;
                        }

                        queryCard(money);
                    } else {
                        callback.onFailure(1, "获取数据失败，请稍后重试！");
                    }
                }
            });
        } else {
            Log.i("SuTongCardLoad", "load--1-- postId is not null. postId: " + BitConverter.bytesToHexString(postId));
            queryCard(money);
        }
    }

    private void queryCard(final int money) {
        Log.i("SuTongCardLoad", "load--2-- cardQuery");

        // The balance and challenge reads are nested in this read's callback, so each card command
        // waits for the previous reply.
        smartCard.getCardInfo((ServiceResult result) -> onFileRead(money, result));
    }

    private void onFileRead(int money, ServiceResult result) {
        if (result.getServiceCode() != SmartCardConstants.SUCCESS) {
            Log.i("SuTongCardLoad", "load--2-- cardQuery onFailure.");
            callback.onFailure(2, "读写卡失败，请重试！");
            return;
        }

        final SuTongCardInfo cardInfo = new SuTongCardInfo();
        // The service object is cast to byte[] without a check, so each card step depends on the
        // reader returning a byte array on success.
        cardInfo.file0015Content = new File0015Content((byte[]) result.getServiceObject());

        smartCard.getBalance((ServiceResult res) -> onBalanceRead(cardInfo, money, res));
    }

    private void onBalanceRead(SuTongCardInfo cardInfo, int money, ServiceResult result) {
        if (result.getServiceCode() != SmartCardConstants.SUCCESS) {
            Log.i("SuTongCardLoad", "load--2-- cardQuery onFailure.");
            callback.onFailure(2, "读写卡失败，请重试！");
            return;
        }
        cardInfo.cardBalance = new SuTongCardInfo.CardBalance((byte[]) result.getServiceObject());

        smartCard.getCardRandom(SmartCardConstants.CARD_RANDOM, (ServiceResult res) -> onChallengeRead(cardInfo, money, res));
    }

    private void onChallengeRead(SuTongCardInfo cardInfo, int money, ServiceResult result) {
        if (result.getServiceCode() != SmartCardConstants.SUCCESS) {
            Log.i("SuTongCardLoad", "load--2-- cardQuery onFailure.");
            callback.onFailure(2, "读写卡失败，请重试！");
            return;
        }

        cardInfo.challengeNumber = dropLastTwoBytes((byte[]) result.getServiceObject());

        requestMac1(cardInfo, money);
    }

    private void requestMac1(SuTongCardInfo cardInfo, final int money) {
        Log.i("SuTongCardLoad", "load--3-- initializeForLoad");

        String temp = Hex.toHexString(postId);
        DebugLog.info(temp);
        // The card receives the amount and postId as hex text, and its reply feeds loadPurse.
        smartCard.loadCreditGetMac1(money, temp, (ServiceResult result) -> onInitializeResult(cardInfo, money, result));
    }

    private void onInitializeResult(SuTongCardInfo cardInfo, final int money, ServiceResult result) {
        if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
            Log.i("SuTongCardLoad", "load--3-- initializeForLoad onSuccess");

            cardInfo.initializeForLoad = dropLastTwoBytes((byte[]) result.getServiceObject());

            loadPurse(cardInfo, money);
        } else {
            Log.i("SuTongCardLoad", "load--3-- initializeForLoad onFailure");
            // Unlike the other steps, this failure passes the card's service code as the type, so
            // the callback can see values other than 1, 2, 4 or 5.
            callback.onFailure(result.getServiceCode(), "读写卡失败，请重试！");
        }
    }

    private void loadPurse(SuTongCardInfo cardInfo, final int money) {
        Log.i("SuTongCardLoad", "load--4-- cardPurse");
        PurseLoadParams pp = new PurseLoadParams();
        // Fixed offsets into the trimmed MAC1 reply: bytes 12..15 are sent as MAC1, bytes 4..5 are
        // reversed and read as a short for the counter, and bytes 8..11 are the random value. The
        // hex strings have their spaces removed.
        String mac1Str = Hex.toHexString(ByteUtils.subBytes(cardInfo.initializeForLoad, 12, 4));
        pp.setIctsnStr(ByteConverter.bytesToShort(reverseBytes(ByteUtils.subBytes(cardInfo.initializeForLoad, 4, 2))) + "");
        pp.setMac1Str(mac1Str.replace(" ", ""));
        pp.setAmountBeforeTransaction(cardInfo.cardBalance.f_cardBalance);
        pp.setAmountForTransaction(money);
        // The card number goes to the server encrypted with TripleDesUtils under
        // AppConfig.tokenKey; encrypt returns null if the cipher throws.
        pp.setCardNo(TripleDesUtils.encrypt(cardInfo.file0015Content.file0015Friendly.cardNo.getBytes(), AppConfig.tokenKey));
        pp.setCardNetNo(cardInfo.file0015Content.file0015Friendly.cardNetNo);
        pp.setCardVersion((short) cardInfo.file0015Content.CardVersionNo);
        pp.setRandom(Hex.toHexString(ByteUtils.subBytes(cardInfo.initializeForLoad, 8, 4)).replace(" ", ""));
        pp.setPurseOrderNo(purseOrderNo);

        RetrofitFactory.defaultApi.purseLoadCredit(new SvipParams<>(pp)).enqueue(new OkCallback<PurseLoadData>() {
            @Override
            public void onError(int code, String message) {
                callback.onFailure(4, message);
                Log.i("SuTongCardLoad", "load--3-- cardPurse onFailure");
            }

            @Override
            public void onSuccess(PurseLoadData purseLoadData) {
                // MAC2, the date-time and the timestamp are all used later, so a reply missing any
                // of them ends the load with type 4 before the card is written.
                if (purseLoadData == null || purseLoadData.getPbocdateTime() == null || purseLoadData.getMac2() == null || purseLoadData.getTimeStamp() == null) {
                    callback.onFailure(4, "获取数据失败，请稍后重试！");
                    return;
                }
                byte[] mac2 = Hex.toByteArray(purseLoadData.getMac2());
                startCreditLoad(cardInfo.cardBalance.f_cardBalance, money, purseLoadData.getTimeStamp(), purseLoadData.getPbocdateTime(), mac2);
            }
        });
    }

    private void startCreditLoad(long sourceBalance, int money, String timeStamp, String pbocdateTime, byte[] mac2) {
        // The server's date-time hex text is sent to the card as bytes, together with MAC2.
        byte[] dateTimeByte = Hex.toByteArray(pbocdateTime);

        smartCard.creditForLoad(dateTimeByte, mac2, (ServiceResult result) -> onCreditResult(sourceBalance, money, timeStamp, pbocdateTime, mac2, result));
    }

    private void onCreditResult(long sourceBalance, int money, String timeStamp, String pbocdateTime, byte[] mac2, ServiceResult result) {
        if (result.getServiceCode() == SmartCardConstants.SUCCESS) {
            Log.i("SuTongCardLoad", "load--5-- load onSuccess");

            byte[] tac = (byte[]) result.getServiceObject();
            // LoadCallback has only onFailure, so type 0 with empty text signals a completed
            // credit. It fires before the follow-up checks, whose failures are only logged.
            callback.onFailure(0, "");
            // Only the first four bytes of the credit reply are kept. They travel through the
            // verification chain as the mac2 parameter and are finally reported as the TAC.
            verifyBalanceAfterLoad(sourceBalance, money, timeStamp, pbocdateTime, Arrays.copyOfRange(tac, 0, 4));

        } else {
            Log.e("mac2", "mac2======" + Arrays.toString(mac2));
            callback.onFailure(5, "读写卡失败，请重试！");
            Log.i("SuTongCardLoad", "load--5-- load onFailure");
        }
    }

    private void verifyBalanceAfterLoad(long sourceBalance, long money, String timeStamp, String pbocdateTime, byte[] mac2) {
        smartCard.getCardInfo((ServiceResult cardInfoResult) -> onCardInfoRead(sourceBalance, money, pbocdateTime, mac2, cardInfoResult));

    }

    private void onCardInfoRead(long sourceBalance, long money, String pbocdateTime, byte[] mac2, ServiceResult cardInfoResult) {
        if (cardInfoResult.getServiceCode() != SmartCardConstants.SUCCESS) {
            Log.i("SuTongCardLoad", "load--5-- load onFailure" + cardInfoResult.getServiceCode());
            return;
        }
        final SuTongCardInfo cardInfo = new SuTongCardInfo();
        cardInfo.file0015Content = new File0015Content((byte[]) cardInfoResult.getServiceObject());


        smartCard.getBalance((ServiceResult balanceResult) -> onBalanceVerified(cardInfoResult, cardInfo, sourceBalance, money, pbocdateTime, mac2, balanceResult));
    }

    private void onBalanceVerified(ServiceResult cardInfoResult, SuTongCardInfo cardInfo, long sourceBalance, long money, String pbocdateTime, byte[] mac2, ServiceResult balanceResult) {
        if (balanceResult.getServiceCode() != SmartCardConstants.SUCCESS) {
            Log.i("SuTongCardLoad", "load--5-- load onFailure" + cardInfoResult.getServiceCode());
            return;
        }

        cardInfo.cardBalance = new SuTongCardInfo.CardBalance((byte[]) balanceResult.getServiceObject());

        //前后余额变化对比
        if (sourceBalance + money != cardInfo.cardBalance.f_cardBalance) {
            // A mismatch is logged and the server is never notified. For example, 1000 before plus
            // 500 loaded must read 1500.
            LxLog.error("sourceBalance: " + sourceBalance + ", loadMoney: " + money + ", cardBalance: " + cardInfo.cardBalance.f_cardBalance);
            return;
        }

        smartCard.getCreditGetMac1(cardInfo.file0015Content.CardVersionNo, (ServiceResult creditResult) -> onMac1Result(cardInfoResult, cardInfo, money, pbocdateTime, mac2, creditResult));
    }

    private void onMac1Result(ServiceResult cardInfoResult, SuTongCardInfo cardInfo, long money, String pbocdateTime, byte[] mac2, ServiceResult creditResult) {
        if (creditResult.getServiceCode() != SmartCardConstants.SUCCESS) {
            Log.i("SuTongCardLoad", "load--5-- load onFailure" + cardInfoResult.getServiceCode());
            return;
        }

        // Stored whole, without dropping two bytes, so the offsets in reportLoadResult count from
        // the start of this reply.
        cardInfo.initializeForLoad = (byte[]) creditResult.getServiceObject();
        reportLoadResult(cardInfo, money, pbocdateTime, mac2);
    }

    private void reportLoadResult(SuTongCardInfo cardInfo, long money, String pbocDateTime, byte[] mac2) {
        PurseEndParams pp = new PurseEndParams();
        // The counter comes from bytes 4..5 as in loadPurse but is reduced by one, so the reported
        // value is one less than the card's post-load reading.
        pp.setIctsn(ByteConverter.bytesToShort(reverseBytes(ByteUtils.subBytes(cardInfo.initializeForLoad, 4, 2))) - 1 + "");
        pp.setPBOCDateTime(pbocDateTime);
        // The tac field gets the four bytes kept from the credit reply, as uppercase hex without
        // spaces.
        pp.setTac(ByteUtils.toHexString(mac2));
        pp.setAmountAfterTransaction(cardInfo.cardBalance.f_cardBalance);
        pp.setAmountForTransaction(money);
        pp.setCardID(cardInfo.file0015Content.file0015Friendly.cardNumber);
        pp.setCardNetID(cardInfo.file0015Content.file0015Friendly.cardNetNo);
        pp.setPurseOrderNo(purseOrderNo);

        // The notification outcome is only logged; the caller has already received type 0.
        RetrofitFactory.defaultApi.notifyPurseLoadEnd(new SvipParams<>(pp)).enqueue(new OkCallback<PurseLoadData>() {
            @Override
            public void onError(int code, String message) {
                LxLog.error("通知圈存失败！" + code);
            }

            @Override
            public void onSuccess(PurseLoadData json) {
                LxLog.error("通知圈存成功！");
            }
        });
    }

    /**
     * Receives every outcome of startLoad: type 0 for a completed credit, otherwise a failure type
     * and a message for the user.
     */
    public interface LoadCallback {
        void onFailure(int type, String tips);
    }

    public static byte[] dropLastTwoBytes(byte[] input) {
        // Null input and arrays shorter than two come back as the same reference; a 10-byte reply
        // becomes 8 bytes.
        if (input != null && input.length >= 2) {
            return Arrays.copyOf(input, input.length - 2);
        }
        // 如果数组长度小于2，返回原数组
        return input;
    }

    public static byte[] reverseBytes(byte[] array) {
        // Returns a new reversed array, so {0x01, 0x02} becomes {0x02, 0x01}, and the input is
        // left unchanged.
        byte[] reversedArray = new byte[array.length];
        for (int i = 0; i < array.length; i++) {
            reversedArray[i] = array[array.length - i - 1];
        }
        return reversedArray;
    }
}
