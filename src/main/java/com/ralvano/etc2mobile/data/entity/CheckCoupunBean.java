/*
 * Result of a coupon eligibility check, holding whether a coupon is enabled plus the vehicles that
 * are not new ETC card users and their count.
 */
package com.ralvano.etc2mobile.data.entity;

import java.util.List;

/**
 * 是否可以获得优惠券
 */
public class CheckCoupunBean {
	private List<String> notNewETCCardUserVehicleList;
	/**
	 * The count is stored apart from the list and is never derived from it, so the two agree only
	 * if both are set to match.
	 */
	private int notNewETCCardUserVehicleNum;
	/**
	 * couponEnable is false until set.
	 */
	private boolean couponEnable;

	public List<String> getNotNewETCCardUserVehicleList() {
		return notNewETCCardUserVehicleList;
	}

	public int getNotNewETCCardUserVehicleNum() {
		return notNewETCCardUserVehicleNum;
	}

	public boolean isCouponEnable() {
		return couponEnable;
	}

	public void setCouponEnable(boolean couponEnable) {
		this.couponEnable = couponEnable;
	}

	public void setNotNewETCCardUserVehicleList(List<String> notNewETCCardUserVehicleList) {
		this.notNewETCCardUserVehicleList = notNewETCCardUserVehicleList;
	}

	public void setNotNewETCCardUserVehicleNum(int notNewETCCardUserVehicleNum) {
		this.notNewETCCardUserVehicleNum = notNewETCCardUserVehicleNum;
	}
}
