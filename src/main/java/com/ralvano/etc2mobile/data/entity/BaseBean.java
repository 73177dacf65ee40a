package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * Common part of the invoice-platform answers: a result code and its message.
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String code;
    public String msg;
}
