/*
 * Switch flags that say which checks are turned on: vehicle licence recognition and verification,
 * identity card recognition and verification, and the face check.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class GbossSwitchStatus implements Serializable {
	/**
	 * Each switch pairs by name with a CheckStatus field in GbossCheckStatus, which holds that
	 * check's result.
	 */
	public boolean vehicleLicenseRecognitionSwitchStatus;
	public boolean vehicleLicenseCheckSwitchStatus;
	public boolean identitycardRecognitioinSwitchStatus;
	public boolean identitycardCheckSwitchStatus;
	public boolean faceMobileCheckSwitchStatus;

	@Override
	public String toString() {
		return "GbossSwitchStatus{" +
				"vehicleLicenseRecognitionSwitchStatus=" + vehicleLicenseRecognitionSwitchStatus +
				", vehicleLicenseCheckSwitchStatus=" + vehicleLicenseCheckSwitchStatus +
				", identitycardRecognitioinSwitchStatus=" + identitycardRecognitioinSwitchStatus +
				", identitycardCheckSwitchStatus=" + identitycardCheckSwitchStatus +
				", faceMobileCheckSwitchStatus=" + faceMobileCheckSwitchStatus +
				'}';
	}
}
