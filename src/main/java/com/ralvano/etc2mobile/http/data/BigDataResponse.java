/*
 * Plain response holder: public fields carry a return code and message, an untyped result list
 * with its count, and untyped totals and page count.
 */
package com.ralvano.etc2mobile.http.data;

public class BigDataResponse {

    public Object TotalTransCount;
    public Object TotalTransAmount;
    public Object TotalPage;

    /**
     * 大数据返回返回码
     */
    public String ReturnCode;

    /**
     * 大数据返回返回消息
     */
    public String ReturnMsg;

    /**
     * 大数据返回result集合
     */
    public Object DataList;
    /**
     * 大数据返回result集合数量
     */
    public Object DataListNum;
}
