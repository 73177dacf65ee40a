package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * The state of a bank card application, as its flag name.
 */
public class HuaXiaCardStatus implements Serializable {
    private static final long serialVersionUID = 1L;
    private String flagName;

    public String getFlagName() {
        return flagName;
    }
}
