/*
 * Refund items plus a total that is stored as given, not summed from the list.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

public class RefundList implements Serializable {
    public List<RefundItem> resultModel;
    public int totalRefundCash;
}
