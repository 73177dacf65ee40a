package com.ralvano.etc2mobile.data.entity;

/**
 * Kinds of feature usage that statistics reports can name, one constant per feature.
 */
public enum StatisticsType {
    APPLY_CARD_STATISTICS,
    RECHARGE_STATISTICS,
    PURSE_STATISTICS,
    DELAY_CARD_STATISTICS,
    CARD_QUERY_STATISTICS,
    MONTHLY_STATEMENT_STATISTICS,
    TRANSACTION_DETAILS_STATISTICS
}
