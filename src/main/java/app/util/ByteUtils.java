/*
 * Static helpers for byte arrays: copying a slice, writing bytes as uppercase hex and parsing hex
 * back, decoding bytes to trimmed text, and formatting the current time. The methods share no
 * state and are used independently.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"SimpleDateFormat", "DefaultLocale"})
public class ByteUtils {
    
    /**
     * 截取byte数组   不改变原数组
     * 
     * @param b
     *            原数组
     * @param off
     *            偏差值（索引）
     * @param length
     *            长度
     * @return 截取后的数组
     */
    public static byte[] subBytes(byte[] b, int off, int length) {
        // Copies b[off] through b[off + length - 1] into a new array; length 0 gives an empty
        // array, and a range past b's end throws ArrayIndexOutOfBoundsException.
        byte[] sub = new byte[length];
        int placer = 0;
        for (int i = off; i < off + length; i++) {
            sub[placer] = b[i];
            placer++;
        }
        return sub;
    }

    /**
     * 获取时间戳
     * 
     * @return 时间戳
     */
    public static String currentTimestamp() {
        // Each call builds its own formatter, so none is shared between threads; the default time
        // zone applies.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date(System.currentTimeMillis());
        return df.format(now);
    }

    public static String toHexString(byte[] byteCode) {
        String result = "";
        if (byteCode != null) {
            String hexString;
            for (int i = 0; i < byteCode.length; i++) {
                // Masking with 0xFF first maps a negative byte into 0..255, and a lone digit gets
                // a leading zero, so every byte becomes two characters: -1 gives "FF" and 10 gives
                // "0A". Null input gives "".
                hexString = Integer.toHexString(byteCode[i] & 0xFF);
                if (hexString.length() == 1) {
                    hexString = '0' + hexString;
                }
                result += hexString.toUpperCase();
            }
        }
        return result;
    }

    public static String bytesToString(byte[] input, String encoding) {
        String tmp = "";
        try {
            if (input != null && input.length >= 1) {
                // Null or empty input, or an encoding the platform rejects, leaves an empty
                // string; surrounding whitespace is trimmed.
                tmp = new String(input, encoding).trim();
            }
        } catch (Exception e) {
        }
        return tmp.trim();
    }

    public static byte[] hexStringToBytes(String hexString) {
        int j = 0;
        // The first pass counts only hex digits, so spaces and other separators are skipped, and
        // an odd count rounds the array size up.
        for (int i = 0; i < hexString.length(); i++) {
            char c = hexString.charAt(i);
            if (((c >= '0') && (c <= '9')) || ((c >= 'A') && (c <= 'F')) || ((c >= 'a') && (c <= 'f'))) {
                j++;
            }
        }

        byte[] data = new byte[(j + 1) / 2];

        int value = 0;
        int pos = 1;

        boolean valueOK = false;
        int index = 0;
        for (int i = 0; i < hexString.length(); i++) {
            int byteValue = hexString.charAt(i);

            if ((byteValue >= '0') && (byteValue <= '9')) {
                value = byteValue - '0';
                valueOK = true;
            } else if ((byteValue >= 'A') && (byteValue <= 'F')) {
                value = byteValue + 10 - 'A';
                valueOK = true;
            } else if ((byteValue >= 'a') && (byteValue <= 'f')) {
                value = byteValue + 10 - 'a';
                valueOK = true;
            } else {
                valueOK = false;
            }
            if (valueOK) {
                // pos alternates between high and low nibble. For example, "A1 F" yields {0xA1,
                // 0xF0}, because the final lone digit fills only a high nibble.
                if (pos > 0) {
                    data[index] = (byte) (value << 4);
                } else {
                    data[index] |= (byte) value;
                    index++;
                }
                pos = pos == 0 ? 1 : 0;
            }
        }
        return data;
    }
}
