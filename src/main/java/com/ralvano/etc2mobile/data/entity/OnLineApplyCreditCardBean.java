package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * A bank credit-card offer: name, picture and the page it links to.
 */
public class OnLineApplyCreditCardBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String imgUrl;
    private String imgHref;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgHref() {
        return imgHref;
    }
}
