package com.ralvano.etc2mobile.data.entity;

/**
 * A page kept in the StaticPageInfo table: its JSON content and when the server last changed it.
 */
public class StaticPageInfo {
    public String content;
    public String alternate1;
    public String alternate2;
    public String alternate3;
    public long lastUpdateTime;

    public StaticPageInfo(String content, long lastUpdateTime) {
        this.content = content;
        this.lastUpdateTime = lastUpdateTime;
    }

    public StaticPageInfo(String content, String alternate1, String alternate2, String alternate3, long lastUpdateTime) {
        this.content = content;
        this.alternate1 = alternate1;
        this.alternate2 = alternate2;
        this.alternate3 = alternate3;
        this.lastUpdateTime = lastUpdateTime;
    }
}
