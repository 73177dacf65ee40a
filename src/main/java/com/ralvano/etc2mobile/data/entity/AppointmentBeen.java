/*
 * Branch info plus booking capacity text, a status, and an image held both as bytes and as a URL.
 */
package com.ralvano.etc2mobile.data.entity;

public class AppointmentBeen extends OaBranchInfo {
    public String canOrderPerson;
    public String status;
    public byte[] image;
    public String imageUrl;

}
