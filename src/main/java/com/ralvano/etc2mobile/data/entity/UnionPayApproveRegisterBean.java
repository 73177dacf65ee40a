package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * The UnionPay identity registration: the customer id it gives.
 */
public class UnionPayApproveRegisterBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String gid;

    public String getGid() {
        return gid;
    }
}
