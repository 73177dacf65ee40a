package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * One traffic or consumption record of a card. provider says which kind of record it is.
 */
public class TrafficDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String provider;
    public String cardNo;
    public String plazaID;
    public String enPlazaID;
    public String dealTimeStr;
    public String chargeTimeStr;
    public double amount;
    public String accountStatus;
}
