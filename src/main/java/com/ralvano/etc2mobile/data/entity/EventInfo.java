/*
 * A serializable record of an event's id, title, stratTime, endTime, image and content, all kept
 * as unparsed public strings.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class EventInfo implements Serializable  {

    public String id; // 活动ID
    public String title;// 活动名称
    public String stratTime;// 活动开始时间
    public String endTime;// 活动结束时间
    public String image; // 活动banner图
    public String content;// 活动内容
}
