package com.rennobex.smartcard.util;

/**
 * Big-endian conversions between numbers and bytes.
 */
public class BitConverter {

    /**
     * Four bytes, most significant first: 0xAA04 gives 00 00 AA 04.
     */
    public static byte[] fromInt(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * Reads up to four bytes as an unsigned big-endian number; one byte 0x05 gives 5.
     */
    public static int toInt(byte[] bytes) {
        return (int) toLong(bytes);
    }

    public static long toLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static String bytesToHexString(byte[] bytes) {
        return Hex.toHexString(bytes);
    }
}
