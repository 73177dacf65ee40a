/*
 * Pairs an order number with a free-form map from string keys to string values.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.Map;

public class UploadVehicleInfo {

    public String orderNo;
    public Map<String,String> dataMap;
}
