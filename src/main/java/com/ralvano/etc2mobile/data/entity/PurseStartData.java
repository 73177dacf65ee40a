package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * Answer of a purse-load start: the purse order and the two amounts (fen) the load checks.
 */
public class PurseStartData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String purseOrderNo;
    private int amount1;
    private int amount2;

    public String getPurseOrderNo() {
        return purseOrderNo;
    }

    public int getAmount1() {
        return amount1;
    }

    public int getAmount2() {
        return amount2;
    }
}
