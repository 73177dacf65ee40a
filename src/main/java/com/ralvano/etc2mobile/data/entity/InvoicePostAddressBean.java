/*
 * Wraps an address response: this BaseBean subclass holds one data object, which in turn holds two
 * lists of address entries, the full list and the default address list. Address entries compare
 * equal when their addressId values match, so list lookups and hash-based sets work by id alone.
 * Both nested classes are inner, non-static classes, so each of their instances is tied to an
 * enclosing InvoicePostAddressBean.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

public class InvoicePostAddressBean extends BaseBean {

    private InvoicePostAddressData data;

    public InvoicePostAddressData getData() {
        return data;
    }

    public void setData(InvoicePostAddressData data) {
        this.data = data;
    }

    /**
     * Because this is an inner class, serializing it also writes the hidden reference to its
     * enclosing InvoicePostAddressBean. That outer object must then be serializable at runtime, or
     * writing fails with NotSerializableException.
     */
    public class InvoicePostAddressData implements Serializable {
        private List<InvoicePostAddressInfo> address_list;
        /**
         * Held as a list rather than as one entry, so callers must check it for null and emptiness
         * before taking its first element.
         */
        private List<InvoicePostAddressInfo> default_address;

        public List<InvoicePostAddressInfo> getAddress_list() {
            return address_list;
        }

        public void setAddress_list(List<InvoicePostAddressInfo> address_list) {
            this.address_list = address_list;
        }

        public List<InvoicePostAddressInfo> getDefault_address() {
            return default_address;
        }

        public void setDefault_address(List<InvoicePostAddressInfo> default_address) {
            this.default_address = default_address;
        }
    }

    /**
     * This is a different type from the top-level InvoicePostAddressInfo in this package. Its
     * equals tests instanceof against this nested class, so a top-level instance with the same
     * addressId is never equal to it.
     */
    public class InvoicePostAddressInfo implements Serializable {
        /**
         * A fixed serialVersionUID keeps previously serialized instances readable after compatible
         * changes such as added fields, which a computed default ID would reject.
         */
        private static final long serialVersionUID = 1L;

        private String postCode;
        private String telephoneNo;
        private String invoice_header;
        private String linkman;
        private String addressId;
        private String accountNo;
        private String registeDate;
        private String is_default;
        private String userNo;
        private String address;
        private String cardNo;

        public InvoicePostAddressInfo() {
            super();
        }

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public String getTelephoneNo() {
            return telephoneNo;
        }

        public void setTelephoneNo(String telephoneNo) {
            this.telephoneNo = telephoneNo;
        }

        public String getInvoice_header() {
            return invoice_header;
        }

        public void setInvoice_header(String invoice_header) {
            this.invoice_header = invoice_header;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public String getRegisteDate() {
            return registeDate;
        }

        public void setRegisteDate(String registeDate) {
            this.registeDate = registeDate;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        /**
         * Equality rests on addressId alone: two entries with id "12" but different phone numbers
         * or addresses are equal, and two entries whose ids are both null are also equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof InvoicePostAddressInfo) {
                InvoicePostAddressInfo other = (InvoicePostAddressInfo) obj;
                return addressId == null ? other.getAddressId() == null : addressId.equals(other.getAddressId());
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes only addressId, with 0 for null, matching equals so that equal entries always
            // share a hash code as HashSet and HashMap require.
            return addressId == null ? 0 : addressId.hashCode();
        }

        /**
         * Parameter order differs from the field order, and all eleven parameters are strings, so
         * the compiler cannot catch swapped arguments. Each is assigned by name; for example, the
         * ninth argument lands in registeDate.
         */
        public InvoicePostAddressInfo(String addressId, String accountNo, String cardNo, String userNo, String linkman, String address, String telephoneNo, String postCode, String registeDate, String invoice_header, String is_default) {
            this.postCode = postCode;
            this.telephoneNo = telephoneNo;
            this.invoice_header = invoice_header;
            this.linkman = linkman;
            this.addressId = addressId;
            this.accountNo = accountNo;
            this.registeDate = registeDate;
            this.is_default = is_default;
            this.userNo = userNo;
            this.address = address;
            this.cardNo = cardNo;
        }
    }
}
