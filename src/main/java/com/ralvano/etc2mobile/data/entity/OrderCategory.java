/*
 * Splits orders into completed and unfinished groups.
 */
package com.ralvano.etc2mobile.data.entity;

public enum OrderCategory {
    COMPLETED,//已完成
    UNFINISHED//未完成
}
