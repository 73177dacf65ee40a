package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * Answer of an account check: the registration token and the card user it belongs to.
 */
public class RegistAccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String registTokenId;
    public String remark;
    public EtcUserInfo etcUserInfo;

    public static class EtcUserInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String mobileNo;
        public String userName;
    }
}
