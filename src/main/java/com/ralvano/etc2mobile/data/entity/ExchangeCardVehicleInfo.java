/*
 * Wrapper whose data list holds the vehicle and OBU pairs offered for a card change.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

public class ExchangeCardVehicleInfo implements Serializable {

    public List<ExchangeCardVehicleObuInfo> data;

}
