/*
 * Holds the plate number and color as plain strings, with the color not parsed into any type.
 */
package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;

/**
 * 牌照验证结果
 */
public class PlateCheckResult implements Serializable {
    public String plateNumber;
    public String plateColor;
}
