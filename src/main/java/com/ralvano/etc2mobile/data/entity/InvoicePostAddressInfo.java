/*
 * Delivery address entry with public fields, whose identity is defined only by addressId.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * @ 类名(中文名)：	地址管理中的配送地址BEAN类
 * @ 功能说明：			封装配送地址BEAN
 */
public class InvoicePostAddressInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**	地址ID	 */
	public String addressId;
	
	/**	用户账号 */
	public String accountNo;
	
	/**	用户账号下唯一标识用户卡的标识*/
	public String cardNo;
	
	/**	用户编号 */
	public String userNo;
	
	/**	联系人		 */
	public String linkman;
	
	/**	地址详情	 */
	public String address;
	
	/**	联系电话	 */
	public String telephoneNo;
	
	/**	邮编	 */
	public String postCode;
	
	/**	注册日期	 */
	public String registeDate;

	/**	发票抬头	 */
	public String invoice_header;
	
	/**	是否为默认地址	 */
	public String is_default;

	public InvoicePostAddressInfo()
	{
		super();
	}

	/**
	 * 判断是否为同一个地址
	 *
	 * @see Object#equals(Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj instanceof InvoicePostAddressInfo) {
			InvoicePostAddressInfo other = (InvoicePostAddressInfo) obj;
			// A null id equals only another null id; otherwise String.equals compares the text.
			return (addressId == null ? other.addressId == null : addressId.equals(other.addressId));
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Uses the same single field as equals, returning 0 when the id is null.
		return addressId == null ? 0 : addressId.hashCode();
	}

	/**
	 * Leaves every field except addressId null. Because equals and hashCode read only that id,
	 * such an instance matches a fully filled entry with the same id in contains, indexOf, remove
	 * or a HashSet.
	 */
	public InvoicePostAddressInfo(String addressId) {
		this.addressId = addressId;
	}
}
