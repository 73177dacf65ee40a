/*
 * A Serializable record of one agent outlet: its number and name, its short type and status codes,
 * and its province, city, district and detailed address.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class AgentAddressInfo implements Serializable {

    @Override
    public String toString() {
        // Prints every field. The two short codes appear unquoted and the strings appear quoted,
        // e.g. agentType=1, status=0, city='x'; a null string prints as 'null'.
        return "AgentAddressInfo{" +
                "agentNo='" + agentNo + '\'' +
                ", agentName='" + agentName + '\'' +
                ", agentType=" + agentType +
                ", status=" + status +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", address='" + address + '\'' +
                '}';
    }

    /**
     * 代理商会员编号
     */
    public String agentNo;
    /**
     * 代理商名称
     */
    public String agentName;
    /**
     * 代理商类型
     */
    public short agentType;
    /**
     * 状态
     */
    public short status;
    /**
     * 所在省份
     */
    public String province;
    /**
     * 所在城市
     */
    public String city;
    /**
     * 所在区域
     */
    public String district;
    /**
     * 详细地址
     */
    public String address;
}
