/*
 * Carries one event as an int type code plus a payload of two result flags and two number strings,
 * each field behind a plain get and set pair. Nothing ties eventType to the three constants, so
 * any int is accepted, and an unset eventType stays 0, which matches none of them.
 */
package com.ralvano.etc2mobile.data.entity;

public class EventBusInfo {
    public static final int CONTINUE_ISSUE_APPLYCARD = 1;//继续发行协议卡
    public static final int SEND_PARAMS_TO_H5 = 2;//发送参数到h5
    public static final int SEND_RESULT_TO_H5 = 3;//发送结果到h5

    /**
     * Both booleans default to false, so a result that was never set reads the same as one
     * explicitly set to false.
     */
    private boolean secondReleaseResult;
    private String obuNum;
    private String cardNum;
    private boolean result;
    private int eventType;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getObuNum() {
        return obuNum;
    }

    public void setObuNum(String obuNum) {
        this.obuNum = obuNum;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public boolean isSecondReleaseResult() {
        return secondReleaseResult;
    }

    public void setSecondReleaseResult(boolean secondReleaseResult) {
        this.secondReleaseResult = secondReleaseResult;
    }
}
