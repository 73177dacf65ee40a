/*
 * Serializable holder tying a user name to a card number and a plate number.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class DralaRaInfo implements Serializable {
    public String userName;
    public String etcCardNo;//etc卡号
    public String vehicleNumber;//车牌号
}
