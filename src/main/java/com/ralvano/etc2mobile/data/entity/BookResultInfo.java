/*
 * Serializable booking record for a home service visit. It holds the booking, branch and rule ids,
 * the time, a status flag, a source and an update time as public fields.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * 上门服务预约信息
 */
public class BookResultInfo implements Serializable {
    /**
     * 预约id
     */
    public String id;
    /**
     * 预约网点id
     */
    public String bookHallId;
    /**
     * 预约规则id
     */
    public String bookRuleId;
    /**
     * 预约规则详情id
     */
    public String bookRuleDetailId;
    /**
     * 预约时间
     */
    public String bookTime;
    /**
     * 预约网点
     */
    public String bookHallName;
    /**
     * 是否可预约状态
     */
    public int status;
    /**
     * 备注
     */
    public String content;
    /**
     * 来源
     */
    public String from;
    /**
     * 更新时间
     */
    public String updatetime;

    /**
     * Time slot as text, separate from bookTime. No format is enforced.
     */
    public String timeSlot;
}
