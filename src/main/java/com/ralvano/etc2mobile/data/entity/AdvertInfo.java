package com.ralvano.etc2mobile.data.entity;

public class AdvertInfo {

    /**
     * 广告渠道类型
     */
    public enum ChannelType {
        /**
         * All covers every channel. The other three constants each name a single one.
         */
        All,     // 全指定
        iOS,     // 指定iOS
        Android, // 指定Android
        Web      // 指定Web
    }

    /**
     * 广告类型
     */
    public enum AdvertType {
        InnerWebSite,      // 内部网站
        OutWebSite,        // 外部网站
        SelfCustom,        // 自定义
        Dum,               // 虚拟
        WeahterAndRestrict,// 天气预报和限行
        Event              // 活动
    }

    ///////////////////////////////////////////////////////////////////////////
    // 成员变量
    ///////////////////////////////////////////////////////////////////////////

    public ChannelType channelType; // 发布渠道
    /**
     * ordinal() follows declaration order in both enums. Reordering constants changes any value
     * that was stored by position.
     */
    public AdvertType type; // 广告类型

    public String fileName;    // 文件名称
    public String uri;         // 访问路径
    public String description; // 简单描述
}
