package com.ralvano.etc2mobile.data.entity;

/**
 * 功能：检查标签回调(用于状态 toupload 时使用)
 */
public class WriteDeviceResultSubmit{

    /*"cardNo": "string",
    "obuNo": "string",
    "orderNo": "string",
    "result": true*/
    public String orderNo;
    /**
     * A Boolean wrapper, so it may be null as well as true or false.
     */
    public Boolean result;
    public String cardNo;
    public String obuNo;
}
