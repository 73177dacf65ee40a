package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * One push-notification switch: which kind of message it is for and whether it is on.
 */
public class PushSettingsData implements Serializable {
    private static final long serialVersionUID = 1L;
    private SwitchType type;
    private boolean onOff;

    public SwitchType getType() {
        return type;
    }

    public boolean isOnOff() {
        return onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

    /** The kind of message: the code sent to the server and the name shown. */
    public static class SwitchType implements Serializable {
        private static final long serialVersionUID = 1L;
        private String switchCode;
        private String switchName;

        public String getSwitchCode() {
            return switchCode;
        }

        public String getSwitchName() {
            return switchName;
        }
    }
}
