package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * Whether the system is being upgraded, and the notice to show meanwhile.
 */
public class MaintenanceUpgradeResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean isUpgrade;
    private String markedWords;

    public boolean isIsUpgrade() {
        return isUpgrade;
    }

    public String getMarkedWords() {
        return markedWords;
    }
}
