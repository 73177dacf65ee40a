/*
 * Extends ETCCardInfo with a plate-number string, cph, and a boolean, isCheck, that starts false.
 */
package com.ralvano.etc2mobile.data.entity;

public class EtcCardChangeInfo extends ETCCardInfo {

    public String cph;// 车牌号
    public boolean isCheck;
}
