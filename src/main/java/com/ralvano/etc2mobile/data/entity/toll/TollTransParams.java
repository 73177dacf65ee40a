/*
 * Paging and account parameters for one query; pageNo and pageSize stay zero until set.
 */
package com.ralvano.etc2mobile.data.entity.toll;

import java.io.Serializable;

/**
 * 通行费补缴：欠费交易分页查询参数。
 */
public class TollTransParams implements Serializable {
    public int pageNo;//页码
    public int pageSize;//一页大小
    public String accountNo;//etc账号
    public String accountType;//etc账号类型
}
