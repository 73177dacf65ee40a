/*
 * Account closing order extending OrderInfo, recording which cards are closed, the refund route
 * and bank details, photos, return shipment data and why a request failed. The constructor sets
 * the inherited orderType to LOG_OUT, and getOrderNo and setOrderNo read and write the inherited
 * orderNo. Every String field except id starts as an empty string.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.List;

/**
 * 注销帐户订单
 */
public class CleanAccountOrderInfo extends OrderInfo {
    /**
     * Write-off type codes 1 to 3, while the writeOffType field starts at 0, which matches none of
     * them until setWriteOffType is called.
     */
    public static final int WRITE_OFF_TYPE_ALL_CARD = 1; // 帐户全部卡办理注销
    public static final int WRITE_OFF_TYPE_PARTIAL_CARD = 2; // 帐户部分卡办理注销
    public static final int WRITE_OFF_TYPE_NO_CARD = 3; // 没有关联卡

    /**
     * Refund path codes 1 and 2, while RefundPath starts at 0, so an order whose path is never set
     * matches neither.
     */
    public static final int REFUND_PATH_BANK = 1; // 退款到银行
    public static final int REFUND_PATH_LESUTONG = 2;

    private String id;
    /**
     * Empty-string defaults mean these getters return non-null text unless a setter is given null.
     */
    private String verifyToken = "";
    private String cardNo = ""; // 卡号
    private String obuNo = ""; // OBU号
    private String cardNetNo = ""; // 卡网络号
    private String card = "";
    /**
     * cardNum starts at -1 until setCardNum runs, so an unset count reads differently from a count
     * of zero.
     */
    private int cardNum = -1;
    private String invoicePhoto = ""; // 发票照片
    private String cardPhoto = ""; // 卡照片
    private int writeOffType; // 帐户注销类型
    private int RefundPath; // 退款途径
    private String RefundAccountNo = ""; // 退款银行账户
    private String RefundBankName = ""; // 退款银行
    private String RefundHolder = ""; // 退款持卡人
    /**
     * selectedCardList is null until set, and the setter stores the caller's list object itself,
     * so later changes to that list show through this order.
     */
    private List<CleanAccountCardInfo> selectedCardList; // 已选中卡列表信息
    /**
     * totalCardCount also starts at -1, and nothing here compares it with the size of
     * selectedCardList.
     */
    private int totalCardCount = -1; // 卡总数
    private String reasonOfFailure = ""; // 不通过原因
    private String expressNo = ""; // 快递单号
    private String expressCompany = ""; // 快递公司
    private String expressInfo = ""; // 所寄物品
    private String holdCard = ""; // 手持身份证

    public CleanAccountOrderInfo() {
        this.orderType = OrderType.LOG_OUT;
    }

    public String getCard() {
        return card;
    }

    public String getCardNetNo() {
        return cardNetNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getCardNum() {
        return cardNum;
    }

    public String getCardPhoto() {
        return cardPhoto;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressInfo() {
        return expressInfo;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public String getHoldCard() {
        return holdCard;
    }

    public String getId() {
        return id;
    }

    public String getInvoicePhoto() {
        return invoicePhoto;
    }

    public String getObuNo() {
        return obuNo;
    }

    /**
     * Reads the orderNo inherited from OrderInfo, because this class declares no field of that
     * name.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public String getReasonOfFailure() {
        return reasonOfFailure;
    }

    public String getRefundAccountNo() {
        return RefundAccountNo;
    }

    public String getRefundBankName() {
        return RefundBankName;
    }

    public String getRefundHolder() {
        return RefundHolder;
    }

    public int getRefundPath() {
        return RefundPath;
    }

    public List<CleanAccountCardInfo> getSelectedCardList() {
        return selectedCardList;
    }

    public int getTotalCardCount() {
        return totalCardCount;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public int getWriteOffType() {
        return writeOffType;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setCardNetNo(String cardNetNo) {
        this.cardNetNo = cardNetNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardPhoto(String cardPhoto) {
        this.cardPhoto = cardPhoto;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public void setExpressInfo(String expressInfo) {
        this.expressInfo = expressInfo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setHoldCard(String holdCard) {
        this.holdCard = holdCard;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoicePhoto(String invoicePhoto) {
        this.invoicePhoto = invoicePhoto;
    }

    public void setObuNo(String obuNo) {
        this.obuNo = obuNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setReasonOfFailure(String reasonOfFailure) {
        this.reasonOfFailure = reasonOfFailure;
    }

    public void setRefundAccountNo(String refundAccountNo) {
        RefundAccountNo = refundAccountNo;
    }

    public void setRefundBankName(String refundBankName) {
        RefundBankName = refundBankName;
    }

    public void setRefundHolder(String refundHolder) {
        RefundHolder = refundHolder;
    }

    /**
     * Any int is stored, and nothing here checks it against REFUND_PATH_BANK or
     * REFUND_PATH_LESUTONG.
     */
    public void setRefundPath(int refundPath) {
        RefundPath = refundPath;
    }

    public void setSelectedCardList(List<CleanAccountCardInfo> selectedCardList) {
        this.selectedCardList = selectedCardList;
    }

    public void setTotalCardCount(int totalCardCount) {
        this.totalCardCount = totalCardCount;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    /**
     * Any int is stored, and nothing here checks it against the WRITE_OFF_TYPE constants.
     */
    public void setWriteOffType(int writeOffType) {
        this.writeOffType = writeOffType;
    }
}
