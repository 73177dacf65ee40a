package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * One way to pay in the payment screen's list: its key, name, whether it is recommended ("1") and
 * an optional remark.
 */
public class PaymentType implements Serializable {
    private PayWay nameKey;
    private String name;
    private String isRecommend;
    private String remark;

    public PayWay getNameKey() {
        return nameKey;
    }

    public void setNameKey(PayWay nameKey) {
        this.nameKey = nameKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
