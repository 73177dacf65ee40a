package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * The server's answer to a prize order: successCode "0" ordered, "1" refused with a message.
 */
public class PrizeOrderResponseInfo implements Serializable {
    private String successCode;
    private String message;

    public String getSuccessCode() {
        return successCode;
    }

    public void setSuccessCode(String successCode) {
        this.successCode = successCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
