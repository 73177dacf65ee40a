/*
 * Public, mutable model for a settings row with an icon int, a name, and either a content string
 * or a boolean show flag. The two four-argument constructors differ only in the type of their last
 * argument: a String sets content, and a boolean sets showFlag.
 */
package com.ralvano.etc2mobile.data.entity;

public class ViewSettingItemInfo {
    /**
     * Only the four-argument constructors set Id; the others leave it 0.
     */
    public int Id;
    public int icon;
    public String name;
    public String content;
    public boolean showFlag;
    public ViewSettingItemInfo(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public ViewSettingItemInfo(int icon, String name, boolean showFlag) {
        this.icon = icon;
        this.name = name;
        this.showFlag = showFlag;
    }

    public ViewSettingItemInfo(int id, int icon, String name, String content) {
        Id = id;
        this.icon = icon;
        this.name = name;
        this.content = content;
    }

    public ViewSettingItemInfo(int id, int icon, String name, boolean showFlag) {
        Id = id;
        this.icon = icon;
        this.name = name;
        this.showFlag = showFlag;
    }

    public ViewSettingItemInfo() {

    }

}
