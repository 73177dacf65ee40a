package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class RefundItem implements Serializable {
    /**
     * Status and refund path each come as a code with a description; keep each pair consistent.
     */
    public String refundStatusDesc;// 审批状态
    public String refundStatusCode;// 审批状态
    public String exTransTime; //行程时间
    public String enTransTime; //行程时间
    public String etcCardNo; //卡号
    public String enStationName; //入口站名称
    public String exStationName; //出口站名称
    public String bankName;// 银行名称
    public String remark; //备注
    public String vehiclePlateNo; //车牌号
    public String etcCardType; //卡类别
    /**
     * Both cash and refundCash are ints.
     */
    public int cash; //办卡待退款
    public int refundCash;//退款金额
    public String etcCardDesc; //卡描述
    public String accountName; //账户名称
    public String accountId;// 银行账号
    public String depositDesc;// 押金描述
    public String depositType; //押金类型
    public String refundPathTypeCode;//退款方式标记
    public String refundPathTypeDesc;//退款方式
    public String operationTime; // 退款时间
}
