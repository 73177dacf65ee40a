/*
 * Holds one row of an order menu: an id, an int resId, a title and a flag for showing an unread
 * marker. The constructor sets all four, and plain getters and setters follow.
 */
package com.ralvano.etc2mobile.data.entity;

public class OrderMenuListEntity {

    private int    id;
    private int    resId;
    private String orderTitle;
    private boolean isShowUnRead;
    /**
     * Candidate values for id; nothing in this class checks id against them, so any int is
     * accepted.
     */
    public static final int ORDER_ETC = 1;
    public static final int ORDER_RECHARGE = 2;

    public OrderMenuListEntity(int id, int resId, String orderTitle, boolean isShowUnRead) {
        this.id = id;
        this.resId = resId;
        this.orderTitle = orderTitle;
        this.isShowUnRead = isShowUnRead;
    }

    public int getId() {
        return id;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public int getResId() {
        return resId;
    }

    public boolean isShowUnRead() {
        return isShowUnRead;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setResId(int resId) {
        this.resId = resId;

    }

    /**
     * Bean tools read this setter and isShowUnRead as the property showUnRead, not isShowUnRead.
     */
    public void setShowUnRead(boolean showUnRead) {
        isShowUnRead = showUnRead;
    }

    /**
     * Leaves out the unread flag, so two rows that differ only in that flag print the same.
     */
    @Override
    public String toString() {
        return "OrderMenuListEntity{" + "id=" + id + ", resId=" + resId + ", orderTitle='"
                + orderTitle + '\'' + '}';
    }
}
