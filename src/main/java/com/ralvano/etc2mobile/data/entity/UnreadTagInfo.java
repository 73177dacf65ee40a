/*
 * Holds, for one gid and one menu type, a set of boolean markers for the mine, card, order,
 * coupon, message, version and account sections. Each field has a plain getter and setter, the
 * booleans are false and menuType is 0 until set. No method here combines the markers, so any
 * roll-up, such as showing a badge when any one is true, is left to callers.
 */
package com.ralvano.etc2mobile.data.entity;

public class UnreadTagInfo {

    private String gid;
    /**
     * An int with no range check; any value can be stored.
     */
    private int menuType;
    private boolean mineStatus;
    private boolean cardStatus;
    private boolean orderStatus;
    private boolean couponStatus;
    private boolean messageStatus;
    private boolean versionStatus;
    private boolean accountStatus;

    public String getGid() {
        return gid;
    }

    public int getMenuType() {
        return menuType;
    }

    /**
     * Boolean getters use the is prefix, so under JavaBeans naming the properties are
     * accountStatus, cardStatus and so on.
     */
    public boolean isAccountStatus() {
        return accountStatus;
    }

    public boolean isCardStatus() {
        return cardStatus;
    }

    public boolean isCouponStatus() {
        return couponStatus;
    }

    public boolean isMessageStatus() {
        return messageStatus;
    }

    public boolean isMineStatus() {
        return mineStatus;
    }

    public boolean isOrderStatus() {
        return orderStatus;
    }

    public boolean isVersionStatus() {
        return versionStatus;
    }

    public void setAccountStatus(boolean accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setCardStatus(boolean cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCouponStatus(boolean couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public void setMessageStatus(boolean messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setMineStatus(boolean mineStatus) {
        this.mineStatus = mineStatus;
    }

    public void setOrderStatus(boolean orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setVersionStatus(boolean versionStatus) {
        this.versionStatus = versionStatus;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, gid first, for logging.
        return "UnreadTagInfo{" +
                "gid='" + gid + '\'' +
                ", menuType=" + menuType +
                ", mineStatus=" + mineStatus +
                ", cardStatus=" + cardStatus +
                ", orderStatus=" + orderStatus +
                ", couponStatus=" + couponStatus +
                ", messageStatus=" + messageStatus +
                ", versionStatus=" + versionStatus +
                ", accountStatus=" + accountStatus +
                '}';
    }
}
