/*
 * Payment request values: merchant id, order number and money as text.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class STPayInfo implements Serializable
{
    public String merId;
    public String orderNo;
    public String money;
}
