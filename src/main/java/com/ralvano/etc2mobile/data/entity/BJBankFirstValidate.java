/*
 * Serializable holder of public string fields: a phone, an order number, an error code and
 * message, and a flag name.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class BJBankFirstValidate implements Serializable {

    public String PhoneBack;
    public String OrderNo;
    public String ErrorCode;
    public String ErrorMessage;
    public String flagName;
}
