/*
 * Request fields confirming an OBU system write, including POS identity, dates and removal state.
 */
package com.ralvano.etc2mobile.data.entity;

public class WriteObuSysComfirmSubmitInfo {

    public String obuNo;
    public String posID;
    public String posTSN;
    public String expiredDate;
    public String signedDate; //签发日期
    public String disassemblyState;   //拆卸状态:1已拆卸;0没拆卸
}
