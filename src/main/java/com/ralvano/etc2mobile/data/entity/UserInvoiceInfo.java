package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * NON_NULL inclusion makes the Jackson 1.x serializer skip any field left null, so missing invoice
 * details are absent from the output instead of written as null.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class UserInvoiceInfo implements Serializable {

    public String payerTaxCode; // 纳税人识别号
    public String payerAddress; // 单位地址
    public String payerPhone; // 联系电话
    public String payerBankName;// 开户银行名称
    public String payerBankAccount;// 开户银行账号
    public String userNo; // 客户号

}
