/*
 * Describes one traffic-event category by code and label, both fixed at construction; status alone
 * can change as the user selects or clears the category.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * One traffic-event category: its code, its label and its selection state.
 */
public class TrafficEventBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String eventKey;
    private String eventValue;
    /**
     * A plain int whose values are not limited here; any code may be stored.
     */
    private int status;

    public TrafficEventBean(String eventKey, String eventValue, int status) {
        this.eventKey = eventKey;
        this.eventValue = eventValue;
        this.status = status;
    }

    public String getEventKey() {
        return eventKey;
    }

    public String getEventValue() {
        return eventValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
