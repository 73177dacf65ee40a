package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * The "error" part of every server answer: errorCode 0 means success, errorInfo is the message.
 */
public class ErrorInfo implements Serializable {
    public int errorCode;
    public String errorInfo;

    public ErrorInfo() {
    }

    public ErrorInfo(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }
}
