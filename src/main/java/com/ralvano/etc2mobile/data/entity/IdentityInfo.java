/*
 * Pairs recognised identity card data with the transaction it belongs to.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class IdentityInfo implements Serializable {
    public String transactionId;
    public IdentityCardInfoOfRecon identityCardInfo;
}
