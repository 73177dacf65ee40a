/*
 * Serializable holder of five public strings: a phone value, an order number, an error code, an
 * error message and a flag name.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class TJGHBankFirstValidate implements Serializable {
    public String phoneBack;
    public String orderNo;
    public String errorCode;
    public String errorMessage;
    public String flagName;
}
