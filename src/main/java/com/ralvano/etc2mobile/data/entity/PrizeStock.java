/*
 * Prize stock for one service hall: an id, a name, a notApply count and a list of PrizeNum
 * entries, one per prize. Every field is private and set and read through plain getters and
 * setters, and the counts stay strings as in the sample. Each PrizeNum works out its own remaining
 * count, so this class only groups the entries under the hall.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

public class PrizeStock implements Serializable{
    /**
     * hallId : 330102_1
     * hallName : 示例服务大厅
     * notApply : 100
     * prizeList : [{"id":"1","prizeName":"一等奖","totalNum":"100","applyNum":"99","receiveNum":"100"},{"id":"2","prizeName":"二等奖","totalNum":"600","applyNum":"98","receiveNum":"0"},{"id":"3","prizeName":"三等奖","totalNum":"599","applyNum":"18","receiveNum":"99"}]
     */

    private String hallId;
    private String hallName;
    /**
     * A string like the other counts, so callers parse it before doing arithmetic.
     */
    private String notApply;
    private List<PrizeNum> prizeList;

    public String getHallId() {
        return hallId;
    }

    public String getHallName() {
        return hallName;
    }

    public String getNotApply() {
        return notApply;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<PrizeNum> getPrizeList() {
        return prizeList;
    }

    public void setHallId(String hallId) {
        this.hallId = hallId;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public void setNotApply(String notApply) {
        this.notApply = notApply;
    }

    public void setPrizeList(List<PrizeNum> prizeList) {
        this.prizeList = prizeList;
    }
}
