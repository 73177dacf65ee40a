package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * The sort or filter state of a list header tab.
 */
public class TrafficNewStatus implements Serializable {
    private static final long serialVersionUID = 1L;
    private int currentStatus;

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }
}
