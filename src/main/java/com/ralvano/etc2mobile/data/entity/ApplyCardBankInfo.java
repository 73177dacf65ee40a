/*
 * A Serializable description of one bank option: its logo, the co-branded card's cover and name, a
 * business mode string and descriptive text.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class ApplyCardBankInfo implements Serializable {

    /**
     *  银行图标
     */
    public String bankLogo;

    /**
     *  联名卡卡面
     */
    public String coBrandedCardCover;

    /**
     *  联名卡名称
     */
    public String coBrandedCardName;

    /**
     *   业务类型
     */
    public String businessMode;

    /**
     *   说明
     */
    public String businessDesc;

}
