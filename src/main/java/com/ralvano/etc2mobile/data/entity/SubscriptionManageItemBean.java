/*
 * Wraps one page of route subscriptions in a read-only list field, which stays null if it is never
 * filled.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of route subscriptions.
 */
public class SubscriptionManageItemBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<SubmitSubscriptionBean> content;

    public List<SubmitSubscriptionBean> getContent() {
        return content;
    }
}
