package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * An apply channel on the new-card page: title, text, icon path, issuer, state and channel type.
 */
public class ApplyCardTypeInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String describe;
    private String icon;
    private String publisher;
    private String state;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getIcon() {
        return icon;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }
}
