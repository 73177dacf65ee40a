/*
 * Invoice title entry holding a title, a tax number and two boolean flags. It can be built empty
 * and filled by setters, or set in one step by the four-argument constructor.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * @ 类名(中文名)：		管理发票抬头BEAN类
 * @ 功能说明：			添加创建发票抬头及创建发票抬头列表的LIST集合
 */
public class InvoiceTitleManagementInfo implements Serializable {

	/**	发票抬头	 */
	private String title;
	
	/**	税号	 */
	private String number;
	
	/**	是否为个人发票	 */
	private boolean isPersonal;
	
	/**	是否为默认发票抬头	 */
	private boolean isDefult;
	
	public InvoiceTitleManagementInfo()
	{
		super();
	}

	/**
	 * The getter isDefult and setter setDefult form a bean property spelled defult; the field name
	 * starting with "is" does not change that.
	 */
	public boolean isDefult() {
		return isDefult;
	}

	public String getNumber() {
		return number;
	}

	public String getTitle() {
		return title;
	}

	public boolean isPersonal() {
		return isPersonal;
	}

	public void setDefult(boolean isDefult) {
		this.isDefult = isDefult;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPersonal(boolean isPersonal) {
		this.isPersonal = isPersonal;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Argument order is title, number, then isPersonal before isDefult. Both flags are booleans,
	 * so swapping them still compiles without error.
	 */
	public InvoiceTitleManagementInfo(String title, String number,
			boolean isPersonal, boolean isDefult) {
		this.title = title;
		this.number = number;
		this.isPersonal = isPersonal;
		this.isDefult = isDefult;
	}

	
}
