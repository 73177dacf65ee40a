/*
 * Builds the request for an invoice application: a title object, a total amount, application
 * groups typed as InvoiceExpandnableListInfo.DataBean, a list of transaction entries and a card
 * list. TransInfo is an inner class, so each entry is created through an existing
 * InvoiceSubmitInfo and carries a hidden reference to it.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 设置用来传到后台的数据BEAN
 */
public class InvoiceSubmitInfo implements Serializable {

	/**
	 * Because it is non-static, a TransInfo is created as submit.new TransInfo(), and serializing
	 * it also writes its enclosing InvoiceSubmitInfo.
	 */
	public class TransInfo implements Serializable{
		
		/**	是否需要抵扣0：不抵扣 1：抵扣	 */
		private String DepositType;
		
		/**	开票总金额	 */
		private String InvoicingAmount;
		
		/**	交易金额	 */
		private String TransAmount;
		
		/**	开票时间	 */
		private String TransDate;
		
		/**	开票月份	 */
		private String TransMonth;
		
		/**	交易编号，通行：trasNo，圈存：tradeNo	 */
		private String TransNo;
		
		/**	类型，1-圈存，2-通行	 */
		private String TransSourceType;

		public String getDepositType() {
			return DepositType;
		}

		public String getInvoicingAmount() {
			return InvoicingAmount;
		}

		public String getTransAmount() {
			return TransAmount;
		}

		public String getTransDate() {
			return TransDate;
		}

		public String getTransMonth() {
			return TransMonth;
		}

		public String getTransNo() {
			return TransNo;
		}

		public String getTransSourceType() {
			return TransSourceType;
		}

		public void setDepositType(String depositType) {
			DepositType = depositType;
		}

		public void setInvoicingAmount(String invoicingAmount) {
			InvoicingAmount = invoicingAmount;
		}

		public void setTransAmount(String transAmount) {
			TransAmount = transAmount;
		}

		public void setTransDate(String transDate) {
			TransDate = transDate;
		}

		public void setTransMonth(String transMonth) {
			TransMonth = transMonth;
		}

		public void setTransNo(String transNo) {
			TransNo = transNo;
		}

		public void setTransSourceType(String transSourceType) {
			TransSourceType = transSourceType;
		}
		
		
	}
	
	/**
	 * Package-private inner class holding one total amount string; only code in this package can
	 * name it.
	 */
	class TotalMoney implements Serializable{
		private String TotalAmount;

		public String getTotalAmount() {
			return TotalAmount;
		}

		public void setTotalAmount(String totalAmount) {
			TotalAmount = totalAmount;
		}
		
	}

	/**	APP用户编号 */
	private String AppUserNo;

	/**
	 * Serializing the whole request requires this NewInvoiceTitleInfo instance, and every element
	 * of the lists below, to be serializable at runtime; otherwise writing fails with
	 * NotSerializableException. Null fields are written without that check.
	 */
	private NewInvoiceTitleInfo InvoiceBean;
	
	/**	开票总金额 */
	private String InvoicingAmount;

	/**	申请开票列表中勾选的项 */
	private List<InvoiceExpandnableListInfo.DataBean> ApplicationList;

	/**	交易 */
	private List<TransInfo> TransList;
	
	/**	设备号集合 */
	private List<InoviceCardInfo> CardList;

	public String getAppUserNo() {
		return AppUserNo;
	}

	public NewInvoiceTitleInfo getInvoiceBean() {
		return InvoiceBean;
	}
	
	public String getInvoicingAmount() {
		return InvoicingAmount;
	}

	/**
	 * Returns the same list object that was set, so changes made through it show up in this
	 * request.
	 */
	public List<InvoiceExpandnableListInfo.DataBean> getApplicationList() {
		return ApplicationList;
	}

	public List<TransInfo> getTransList() {
		return TransList;
	}

	public List<InoviceCardInfo> getCardList() {
		return CardList;
	}

	public void setAppUserNo(String appUserNo) {
		AppUserNo = appUserNo;
	}

	public void setInvoiceBean(NewInvoiceTitleInfo invoiceBean) {
		InvoiceBean = invoiceBean;
	}
	
	public void setInvoicingAmount(String invoicingAmount) {
		InvoicingAmount = invoicingAmount;
	}

	public void setApplicationList(List<InvoiceExpandnableListInfo.DataBean> applicationList) {
		ApplicationList = applicationList;
	}

	public void setTransList(List<TransInfo> transList) {
		TransList = transList;
	}

	public void setCardList(List<InoviceCardInfo> cardList) {
		CardList = cardList;
	}

	
}
