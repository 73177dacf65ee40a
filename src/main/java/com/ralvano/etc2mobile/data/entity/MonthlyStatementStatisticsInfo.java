/*
 * Adds a query-result flag to StatisticsBaseInfo.
 */
package com.ralvano.etc2mobile.data.entity;

public class MonthlyStatementStatisticsInfo extends StatisticsBaseInfo {

    private boolean queryResult;

    public boolean isQueryResult() {
        return queryResult;
    }

    public void setQueryResult(boolean queryResult) {
        this.queryResult = queryResult;
    }

    /**
     * Prints only queryResult, not any inherited StatisticsBaseInfo fields.
     */
    @Override
    public String toString() {
        return "MonthlyStatementStatisticsInfo{" +
                "queryResult=" + queryResult +
                '}';
    }
}
