/*
 * Models a traffic event as a serializable record. It holds an id, a title and content, severity,
 * status and category as nested enums, validity and times as strings, a list of coordinate points,
 * an area, and the display flag isShowContent. Each nested class implements Serializable, and
 * enums and ArrayList are serializable too, so a whole instance can pass through Java
 * serialization. Values are stored as given, with no parsing or checks, so callers must read the
 * time and coordinate strings themselves.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <b>文件描述</b>：交通事件
 */
public class TrafficStatusInfo implements Serializable {
    //事件id
    public String id;
    //事件区间
    public AreaForRestrict area;
    //事件标题
    public String title;
    //内容或描述
    public String content;
    //紧急度
    public OrderOfSeverity orderOfSeverity;
    //事件状态
    public StatusOfRoadNew statusOfRoadNew;
    //事件类型
    public EventOfCategory eventOfCategory;
    //事件有效时间
    public String validity;
    //发布时间
    public String createOrUpdateTime;
    //事件的坐标串集合
    public ArrayList<Coordinate> coordinateList;
    //是否置顶
    public boolean isTop;
    //路段和桩号以及方向，格式：S97高速（魏山线）K31.000处-往第四管理所
    public String highWayName;
    //事件的类型名称，例如：交通事故
    public String eventOfCategoryName;


    //路段和桩号以及方向，格式：S97高速（魏山线）
    public String directionName;

    /**
     * Start and end times are plain strings, stored without any format check.
     */
    public String startTime;
    public String endTime;
    //类型为"其它"的时候，显示事件来源
    public String source;

    //UI
    public boolean isShowContent;

    /**
     * Declaring the title constructor removes the implicit no-arg one, so this one is written out
     * explicitly.
     */
    public TrafficStatusInfo() {
    }

    /**
     * Sets only the title; every other field stays null or false.
     */
    public TrafficStatusInfo(String title) {
        this.title = title;
    }

    /**
     * Ordinals start at 0, so if the constants follow the numbered list above in order, each
     * ordinal is one less than its listed number; for example TRAFFICCONTROL has ordinal 1 against
     * number 2.
     */
    public enum EventOfCategory {

        /*特情
        1-交通事故
        2-交通管制(车辆限行)
        3-交通拥堵
        4-道路施工
        5-通告
        6-超限
        7-故障车禁停
        8-道路封闭
        */

        TRAFFICACCIDENT,
        TRAFFICCONTROL,
        TRAFFICCONGESTION,
        ROADCONSTRUCTION,
        ANNUNCIATE,
        HEAVYTRAFFIC,
        TROUBLETRUCK,
        ROADCLOSURE
    }

    /**
     * 事件状态
     */
    public enum StatusOfRoadNew {
        /**
         * Nothing here limits which status may follow which.
         */
        NEW,
        PUBLISH,
        REVOCATION
    }

    /**
     * 紧急度
     */
    public enum OrderOfSeverity {
        //普通
        ORDINARY,
        //紧急
        SEVERITY
    }

    /**
     * Coordinates are strings, so any math needs parsing first, and coordinateSystem says which
     * system x and y belong to.
     */
    public static class Coordinate implements Serializable {
        public String x;
        public String y;
        //86/80 ,   (百度/高德)
        public String coordinateSystem;

        /**
         * Leaves out coordinateSystem, so the same x and y in two systems print identically.
         */
        @Override
        public String toString() {
            return "Coordinate{" +
                    "x='" + x + '\'' +
                    ", y='" + y + '\'' +
                    '}';
        }
    }

    /**
     * Has no toString of its own, so TrafficStatusInfo.toString prints it as a class name and hash
     * code.
     */
    public static class AreaForRestrict implements Serializable {
        //限行日期和类型
        public String day;
        //限行内容
        public String restrict;
        //区域
        public Coordinate area;
    }

    @Override
    public String toString() {
        // Prints every field; each point in coordinateList goes through Coordinate.toString, while
        // area falls back to Object.toString.
        return "TrafficStatusInfo{" +
                "isShowContent=" + isShowContent +
                ", id='" + id + '\'' +
                ", area=" + area +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", orderOfSeverity=" + orderOfSeverity +
                ", statusOfRoadNew=" + statusOfRoadNew +
                ", eventOfCategory=" + eventOfCategory +
                ", validity='" + validity + '\'' +
                ", createOrUpdateTime='" + createOrUpdateTime + '\'' +
                ", coordinateList=" + coordinateList +
                ", isTop=" + isTop +
                ", highWayName='" + highWayName + '\'' +
                ", eventOfCategoryName='" + eventOfCategoryName + '\'' +
                ", directionName='" + directionName + '\'' +
                ", source='" + source + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }
}
