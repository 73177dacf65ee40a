package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Describes one promotion with several price tiers and a validity window; identity rests on id
 * alone, so equals and hashCode agree and hash collections treat records with the same id as one
 * entry.
 */
public class PromotionInfo implements Serializable {
    public int id;
    public String name;//促销名称
    public PromotionType promotionType;//促销类型
    public String describe;//描述
    public int price;//通用价格
    public int priceInSixthRing;//六环内价格
    public int priceOutSixthRing;//六环外价格
    public int priceOutBeiJing;//京外
    public int leastAmount;//首次充值最少金额
    public String reserve;//预留字段
    public String validOfBeginTime;
    public String validOfEndTime;
    public boolean couponFlag;//代金券标识
    /**
     * Jackson skips both flags, so they are filled on the client and never read from or written to
     * JSON.
     */
    @JsonIgnore public boolean isAvailable;
    @JsonIgnore public String unavailableReason;

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (!(o instanceof PromotionInfo)) return false;
        // Only id is compared: two records with id 7 but different prices are equal.
        if (this.id == ((PromotionInfo) o).id) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * 促销类型
     */
    public enum PromotionType {
        OBU, //OBU优惠
        RECHARGE, //充值优惠
        COURIE, //速递优惠
        HOME_SERVICE //上门服务优惠
    }
}
