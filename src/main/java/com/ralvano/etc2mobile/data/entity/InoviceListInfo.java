/*
 * Bean holding an app user number and a query type string together with two lists, one of card
 * records and one of vehicle records. It implements Serializable, so the lists must hold
 * serializable elements for the object to be written.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

public class InoviceListInfo implements Serializable {

    private String AppUserNo;
    private String QueryType;
    /**
     * Both lists keep whatever reference the setter receives and stay null until set; no code here
     * requires either list to be non-empty.
     */
    private List<InoviceCardInfo> CardList;
    private List<VehicleListInfo> VehicleList;

    public String getAppUserNo() {
        return AppUserNo;
    }

    public List<InoviceCardInfo> getCardList() {
        return CardList;
    }

    public String getQueryType() {
        return QueryType;
    }

    public List<VehicleListInfo> getVehicleList() {
        return VehicleList;
    }

    public void setAppUserNo(String AppUserNo) {
        this.AppUserNo = AppUserNo;
    }

    public void setCardList(List<InoviceCardInfo> CardList) {
        this.CardList = CardList;
    }

    public void setQueryType(String QueryType) {
        this.QueryType = QueryType;
    }

    public void setVehicleList(List<VehicleListInfo> VehicleList) {
        this.VehicleList = VehicleList;
    }
}
