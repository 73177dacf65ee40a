/*
 * Postal address record holding the region parts, contact name, phone, postcode, registration time
 * and a default flag. getDetailsDetails joins the parts into one line, and clone returns a shallow
 * copy.
 */
package com.ralvano.etc2mobile.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 地址邮寄信息
 */
public class PostAddressInfo implements Serializable, Cloneable {
    // ---- 个人邮寄信息 ----
    public String id;
    public String gid;
    public String province; // 省
    public String city;     // 市
    public String region;   // 区

    public String linkman;       // 联系姓名
    public String address;       // 详细地址
    public String telephoneNo; // 联系电话
    public String postCode;      // 邮编
    public String registeDate; // 注册时间
    /**
     * Primitive, so it reads as false unless set.
     */
    public boolean is_default;

    public PostAddressInfo() {
    }

    /**
     * Leaves id, gid, registeDate and is_default unset; note the parameter order differs from the
     * field order.
     */
    public PostAddressInfo(String province, String city, String region,
                           String address, String postCode, String linkman, String telephoneNo) {
        this.province = province;
        this.city = city;
        this.region = region;
        this.address = address;
        this.postCode = postCode;
        this.linkman = linkman;
        this.telephoneNo = telephoneNo;
    }

    /**
     * Shallow copy from Object.clone; fields are Strings and a boolean, so the copy shares only
     * immutable values. The null return is reached only if cloning throws, and implementing
     * Cloneable keeps it from throwing.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Example: province "P", city "P", region "R", address "A" gives "PRA"; with city "C" it gives
     * "PCRA". A null or empty province returns address alone, and a null city or region is joined
     * as the text null.
     */
    public String getDetailsDetails(){
        if (TextUtils.isEmpty(province)) {
            return address;
        }
        if (province.equals(city)) {
            return province + region + address;
        } else {
            return province + city + region + address;

        }
    }
    @Override
    public String toString() {
        return "PostAddressInfo{" +
                "id='" + id + '\'' +
                ", gid='" + gid + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", region='" + region + '\'' +
                ", linkman='" + linkman + '\'' +
                ", address='" + address + '\'' +
                ", telephoneNo='" + telephoneNo + '\'' +
                ", postCode='" + postCode + '\'' +
                ", registeDate='" + registeDate + '\'' +
                ", is_default=" + is_default +
                '}';
    }
}
