/*
 * Holds one status string, sysStatus, reachable only through its getter and setter.
 */
package com.ralvano.etc2mobile.data.entity;

public class SendOTOOrderResult
{
    private String sysStatus;

    public String getSysStatus()
    {
        return sysStatus;
    }

    public void setSysStatus(String sysStatus)
    {
        this.sysStatus = sysStatus;
    }
}
