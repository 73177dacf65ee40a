/*
 * Carries the plate number and ID card number checked together for coupon eligibility. The
 * constructor takes both values, and the setters can change them later.
 */
package com.ralvano.etc2mobile.data.entity;

public class CheckCouponByAppointFreeInfo {
	private String plateNo;			//车辆牌照
	private String idCard;			//身份证号

	public CheckCouponByAppointFreeInfo(String plateNo, String idCard) {
		this.plateNo = plateNo;
		this.idCard = idCard;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}
}
