/*
 * Wraps the list of bank discount rows for a monthly statement.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

public class MonthStatementOtherData implements Serializable {

    public List<MonthStatementOtherInfo> bankDiscount;

}
