package com.example.asus.detectionandalign;

import java.io.Serializable;

/**
 * Settings of one liveness run, handed to StartLiveness as the "LivenessConfiguration" extra:
 * the score a face must pass, and whether the video is returned.
 */
public class FaceConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private float livenessParam = 0.5f;
    private boolean returnType;

    public float getLivenessParam() {
        return livenessParam;
    }

    public void setLivenessParam(float livenessParam) {
        this.livenessParam = livenessParam;
    }

    public boolean getReturnType() {
        return returnType;
    }

    public void setReturnType(boolean returnType) {
        this.returnType = returnType;
    }
}
