/*
 * Serializable description of a toll station channel with its contact details and a dealNoRule
 * string, all kept as text.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class RoadDebtChannelInfo implements Serializable {
    public String id;
    public String name; //收费站名称
    public String address; //地址
    public String desc; //描述
    public String editTime;  //编辑时间
    public String telNo;  //电话号
    public String dealNoRule;
}
