/*
 * Converts between byte arrays and hex text, and makes random hex strings. toHexString writes
 * uppercase pairs separated by spaces, and toByteArray reads such text back by skipping every
 * character that is not a hex digit.
 */
package com.rennobex.smartcard.util;

import java.util.Locale;
import java.util.Random;

public class Hex {
    /**
     * Builds count random lowercase two-digit pairs joined by single spaces, such as "3f 0a c1"
     * for count 3. A count of zero or less gives an empty string.
     */
    public static String getHexByte(int count) {
        Random random = new Random();
        char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < count; index++) {
            StringBuilder pair = new StringBuilder();
            pair.append("");
            pair.append(hexChars[random.nextInt(16)]);
            pair.append(hexChars[random.nextInt(16)]);
            sb.append(pair.toString());
            if (index != count - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Two passes: the first counts hex digits to size the array, and the second packs two digits
     * per byte. With an odd digit count, the last byte holds only a high nibble; for example, "1A
     * 2" gives {0x1A, 0x20}. A null input returns null.
     */
    public static byte[] toByteArray(String str) {
        byte[] bytes;
        if (str != null) {
            int i = 0;
            boolean highNibble = true;
            int digitCount = 0;
            for (int index = 0; index < str.length(); index++) {
                char charAt = str.charAt(index);
                if ((charAt >= '0' && charAt <= '9') || (charAt >= 'A' && charAt <= 'F')) {
                    digitCount++;
                } else {
                    // Lowercase a–f are counted here as well, so this count matches the characters
                    // the second pass accepts and byteIndex stays inside the array.
                    if (charAt >= 'a') {
                        if (charAt <= 'f') {
                            digitCount++;
                        }
                    }
                }
            }
            bytes = new byte[((digitCount + 1) / 2)];
            int byteIndex = 0;
            int nibble = -1;
            while (i < str.length()) {
                char current = str.charAt(i);
                if (current >= '0' && current <= '9') {
                    nibble = current - '0';
                } else if (current >= 'A' && current <= 'F') {
                    nibble = (current - 'A') + 10;
                } else if (current >= 'a' && current <= 'f') {
                    nibble = (current - 'a') + 10;
                } else {
                    // non-hex characters are skipped
                    nibble = -1;
                }
                if (nibble >= 0) {
                    // A high nibble starts a new byte value. The following low nibble is ORed into
                    // that byte, and only then does byteIndex advance.
                    if (highNibble) {
                        bytes[byteIndex] = (byte) (nibble << 4);
                    } else {
                        bytes[byteIndex] = (byte) (((byte) nibble) | bytes[byteIndex]);
                        byteIndex++;
                    }
                    highNibble = !highNibble;
                }
                i++;
            }
        } else {
            bytes = null;
        }
        return bytes;
    }

    /**
     * Masking with 255 turns negative bytes into 0..255, so -1 becomes "FF". Single digits are
     * zero-padded, so {0x0A, (byte) 0xFF} gives "0A FF". A null or empty array gives "".
     */
    public static String toHexString(byte[] bytes) {
        String str = "";
        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                String hexString = Integer.toHexString(bytes[i] & 255);
                if (hexString.length() == 1) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("0");
                    sb.append(hexString);
                    hexString = sb.toString();
                }
                StringBuilder line = new StringBuilder();
                line.append(str);
                line.append(i == 0 ? "" : " ");
                line.append(hexString.toUpperCase(Locale.US));
                str = line.toString();
            }
        }
        return str;
    }
}
