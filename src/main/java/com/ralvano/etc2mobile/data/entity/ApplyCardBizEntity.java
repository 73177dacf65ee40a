/*
 * One row in a list of card-application steps: an icon resource id, a title and subtitle, a jump
 * flag, a business type and a position in the list. The first three constants are business type
 * codes and the last three are row-position styles. Both sets use the values 1 to 3, so which set
 * a number belongs to depends only on the field it is stored in.
 */
package com.ralvano.etc2mobile.data.entity;

public class ApplyCardBizEntity {
    /**
     * 添加账户信息
     */
    public final static int SUBMIT_INFO = 1;

    /**
     * 选择发卡业务
     */
    public final static int START_ISSUE = 2;

    /**
     * 提示信息
     */
    public final static int HINT_INFO = 3;

    /**
     * 第一项样式
     */
    public final static int START = 1;

    /**
     * 中间添加项样式
     */
    public final static int MIDDLE = 2;

    /**
     * 最后一项添加项样式
     */
    public final static int END = 3;



    /**
     * 标题前面的icon
     */
    private int iconResId;

    /**
     * 标题
     */
    private String bizTitle;

    /**
     * 第二标题
     */
    private String secondTitle;

    /**
     * 是否直接跳转业务界面
     */
    private boolean isJump;

    /**
     * 业务类型
     */
    private int bizType;

    /**
     * 列表所在的条目位置
     */
    private int itemLocation;

    /**
     * Stores each argument unchecked, so any int is accepted for bizType and itemLocation; for
     * example, passing START_ISSUE and END gives a last-row entry with business type 2.
     */
    public ApplyCardBizEntity(int iconResId, String bizTitle, String secondTitle, boolean isJump, int bizType ,int itemLocaton) {
        this.iconResId = iconResId;
        this.bizTitle = bizTitle;
        this.secondTitle = secondTitle;
        this.isJump = isJump;
        this.bizType = bizType;
        this.itemLocation=itemLocaton;
    }

    public String getBizTitle() {
        return bizTitle;
    }

    public int getBizType() {
        return bizType;
    }

    /**
     * A plain int resource id; this class never resolves it to a drawable.
     */
    public int getIconResId() {
        return iconResId;
    }

    public int getItemLocation() {
        return itemLocation;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    /**
     * Named isJump for the isJump field, with setJump as its setter, so bean mappers see the
     * property as jump.
     */
    public boolean isJump() {
        return isJump;
    }

    public void setBizTitle(String bizTitle) {
        this.bizTitle = bizTitle;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setItemLocation(int itemLocation) {
        this.itemLocation = itemLocation;
    }

    public void setJump(boolean jump) {
        isJump = jump;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    @Override
    public String toString() {
        // Prints all six fields; the two strings are quoted, while the ints and the flag are not.
        return "ApplyCardBizEntity{" +
                "iconResId=" + iconResId +
                ", bizTitle='" + bizTitle + '\'' +
                ", secondTitle='" + secondTitle + '\'' +
                ", isJump=" + isJump +
                ", bizType=" + bizType +
                ", itemLocation=" + itemLocation +
                '}';
    }
}
