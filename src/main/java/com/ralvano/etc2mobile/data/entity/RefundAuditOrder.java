/*
 * Selectable refund method with a code, display text and audit reason.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class RefundAuditOrder implements Serializable {
    public String refundTypeCode;// 退款方式Code
    public String refundTypeValue;// 退款方式
    public String refundAuditReason;//审核原因
    public boolean isSelected;
    
    public RefundAuditOrder() {}
    
    /**
     * Sets only the method code and text; refundAuditReason stays null and isSelected false.
     */
    public RefundAuditOrder(String refundTypeCode, String refundTypeValue) {
        this.refundTypeCode = refundTypeCode;
        this.refundTypeValue = refundTypeValue;
    }
}
