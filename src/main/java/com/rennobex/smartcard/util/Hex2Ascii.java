/*
 * Turns strings of hex digits into text, reading two digits as one character.
 */
package com.rennobex.smartcard.util;

public class Hex2Ascii {

    /**
     * Parses each pair in base 16 as one char, so "4142" gives "AB". A trailing odd digit is
     * ignored, and a non-hex pair throws NumberFormatException.
     */
    public static String convertHexToString(String str) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length() - 1) {
            StringBuilder pair = new StringBuilder();
            int next = i + 2;
            pair.append(str.substring(i, next));
            sb.append((char) Integer.parseInt(pair.toString(), 16));
            i = next;
        }
        return sb.toString();
    }

    /**
     * A pair that fails to parse is printed and left as byte 0. The bytes are decoded as ASCII,
     * and if decoding throws, the original input string is returned unchanged.
     */
    public static String toStringHex1(String str) {
        byte[] bytes = new byte[(str.length() / 2)];
        for (int i = 0; i < bytes.length; i++) {
            int offset = i * 2;
            try {
                bytes[i] = (byte) (Integer.parseInt(str.substring(offset, offset + 2), 16) & 255);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            str = new String(bytes, "ASCII");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
