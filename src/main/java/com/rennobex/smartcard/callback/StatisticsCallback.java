/*
 * Listener that receives a StatisticsInfo object through its single method.
 */
package com.rennobex.smartcard.callback;

import com.rennobex.smartcard.client.entity.StatisticsInfo;

public interface StatisticsCallback {

    void onStatistcsResult(StatisticsInfo info);
}
