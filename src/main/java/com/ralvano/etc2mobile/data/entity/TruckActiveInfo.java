/*
 * Tracks one plate number's write-back state, a failure count and a success flag. The fields can
 * be set one by one after the no-arg constructor or all at once through the three-argument
 * constructor.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class TruckActiveInfo implements Serializable {

    //车牌号
    private String plateNo;
    //回写失败次数
    private int writeFailureCount;
    //是否回写成功
    private boolean isWriteSuccess;

    public TruckActiveInfo() {
    }

    public String getPlateNo() {
        return plateNo;
    }

    /**
     * The count is only stored; nothing here increments it or rejects negative values.
     */
    public int getWriteFailureCount() {
        return writeFailureCount;
    }

    public boolean isWriteSuccess() {
        return isWriteSuccess;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setWriteFailureCount(int writeFailureCount) {
        this.writeFailureCount = writeFailureCount;
    }

    public void setWriteSuccess(boolean writeSuccess) {
        // The parameter name differs from the field, so assigning without this still sets the
        // field.
        isWriteSuccess = writeSuccess;
    }

    public TruckActiveInfo(String plateNo,int writeFailureCount, boolean writeSuccess) {
        this.plateNo = plateNo;
        this.writeFailureCount=writeFailureCount;
        isWriteSuccess = writeSuccess;
    }
}
