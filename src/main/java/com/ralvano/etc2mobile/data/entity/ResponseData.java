package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * The common part of every server answer: {"error": {"errorCode": 0, "errorInfo": ""}, ...}.
 */
public class ResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    public ErrorInfo error;
}
