package com.ralvano.etc2mobile.data.entity.toll;

import java.io.Serializable;

/**
 * 通行费补缴：按车牌查到的 ETC 账户。
 */
public class TollAccount implements Serializable {
    public String accountNo;//ETC帐号
    public String accountType;//ETC帐号类型
}
