/*
 * Serializable boolean switches for identity-card and vehicle-licence recognition and checks, plus
 * a face/mobile check; each is false until set.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

public class VolvoAccountCleanConfigInfo implements Serializable {

    public boolean identityCardRecognition;

    public boolean faceMobileCheck;

    public boolean identityCardCheck;

    public boolean vehicleLicenseCheck;

    public boolean vehicleLicenseRecognition;
}
