package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * A channel of the partner apply page: its name, order code and open state ("1" open).
 */
public class ApplyVolvoCardTypeInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String channelName;
    private String channelOrder;
    private String status;

    public String getChannelName() {
        return channelName;
    }

    public String getChannelOrder() {
        return channelOrder;
    }

    public String getStatus() {
        return status;
    }
}
