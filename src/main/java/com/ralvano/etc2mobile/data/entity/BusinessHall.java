package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * 营业厅: a business hall where an order can be picked up.
 */
public class BusinessHall implements Serializable {
    public String id;
    /** 营业厅名称 */
    public String name;
}
