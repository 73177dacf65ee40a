package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * Flat row of the invoice tree: TreeHelper reads these fields by name (id, pId, name, money,
 * type) to build the nodes.
 */
public class MyNodeBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private int pId;
    private String name;
    private String money;
    private int type;

    public MyNodeBean(int id, int pId, String name, String money, int type) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.money = money;
        this.type = type;
    }
}
