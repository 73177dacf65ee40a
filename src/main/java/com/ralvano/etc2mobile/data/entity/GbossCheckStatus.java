/*
 * Result flags for the document and face checks of a transaction, one boolean for each check that
 * GbossSwitchStatus can turn on, plus a bank card check.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class GbossCheckStatus implements Serializable {
	public boolean vehicleLicenseRecognitionCheckStatus;
	public boolean vehicleLicenseCheckCheckStatus;
	public boolean identitycardRecognitioinCheckStatus;
	public boolean identitycardCheckCheckStatus;
	public boolean faceMobileCheckCheckStatus;

	/**
	 * Has no matching switch in GbossSwitchStatus.
	 */
	public boolean unionpayCheckStatus;

	@Override
	public String toString() {
		return "GbossCheckStatus{" +
				"vehicleLicenseRecognitionCheckStatus=" + vehicleLicenseRecognitionCheckStatus +
				", vehicleLicenseCheckCheckStatus=" + vehicleLicenseCheckCheckStatus +
				", identitycardRecognitioinCheckStatus=" + identitycardRecognitioinCheckStatus +
				", identitycardCheckCheckStatus=" + identitycardCheckCheckStatus +
				", faceMobileCheckCheckStatus=" + faceMobileCheckCheckStatus +
				'}';
	}
}
