package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * A card of the user's account as the traffic record screens list it.
 */
public class CardAccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String cardNo;
    public String cardNetNo;
    public String bindPlateNumber;
}
