package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * One push-notification switch: its type and whether it is on.
 */
public class PushSettingsData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String type;
    private boolean onOff;

    public String getType() {
        return type;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }
}
