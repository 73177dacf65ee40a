package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * One section of the about page: its heading and text.
 */
public class AboutUs implements Serializable {
    private static final long serialVersionUID = 1L;
    private String contentStyle;
    private String content;

    public String getContentStyle() {
        return contentStyle;
    }

    public String getContent() {
        return content;
    }
}
