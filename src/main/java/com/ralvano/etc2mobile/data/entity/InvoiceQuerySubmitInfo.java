/*
 * Request body for the invoice status query: an app user number plus a status code string, both
 * null until their setters run.
 */
package com.ralvano.etc2mobile.data.entity;

/**
 * invoice：发票状态查询提交的BEAN类
 *
 */

public class InvoiceQuerySubmitInfo {

	/**	APP用户编号	 */
	private String AppUserNo;
	
	/**	发票状态	 */
	private String InvoiceStatusCodeStr;

	public String getAppUserNo() {
		return AppUserNo;
	}

	public String getInvoiceStatusCodeStr() {
		return InvoiceStatusCodeStr;
	}

	public void setAppUserNo(String appUserNo) {
		AppUserNo = appUserNo;
	}

	public void setInvoiceStatusCodeStr(String invoiceStatusCodeStr) {
		InvoiceStatusCodeStr = invoiceStatusCodeStr;
	}
	
}
