/*
 * Holds one channel code string, as read by ChannelCodeDao.
 */
package com.ralvano.etc2mobile.mvp.service.model;

public class ChannelCode {

    public String num;

    public ChannelCode(String num) {
        this.num = num;
    }
}
