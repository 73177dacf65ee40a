/*
 * AES-encrypts text into Base64 with a key taken straight from a string, and maps numeric payment
 * and discount codes to display labels. The label methods return an empty string for any code they
 * do not list.
 */
package app.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PaymentCodes {
    /**
     * AES/ECB encryption, returned as Base64 text.
     *
     * @param input plain text
     * @param key   key
     * @return encrypted text
     */
    public static String encryptAes(String input, String key) {
        byte[] crypted = null;
        try {
            // The key bytes come from key.getBytes() in the platform charset, so the key must
            // encode to 16, 24 or 32 bytes or init throws.
            SecretKeySpec skey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skey);
            crypted = cipher.doFinal(input.getBytes());
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
        return new String(Base642.encode(crypted));
    }

    public static String getPayTypeName(String payType) {
        // Codes are matched as exact strings, so "01" or " 1" fall to the default; a null code
        // throws NullPointerException in the switch.
        switch (payType) {
            case "1": {
                return "\u73b0\u91d1";
            }
            case "2": {
                return "ETC";
            }
            case "3": {
                return "\u5fae\u4fe1";
            }
            case "4": {
                return "\u652f\u4ed8\u5b9d";
            }
            case "5": {
                return "\u957f\u79df\u8f66";
            }
            case "6": {
                return "\u767e\u5ea6\u94b1\u5305";
            }
            case "7": {
                return "\u6df7\u5408\u652f\u4ed8";
            }
            case "8": {
                return "\u4f18\u60e0\u5238";
            }
            case "9": {
                return "\u767d\u540d\u5355";
            }
            case "10": {
                return "\u7279\u6b8a\u653e\u884c";
            }
            case "99": {
                return "\u5176\u5b83";
            }
            default:
                return "";
        }
    }

    public static String getDiscountTypeName(String discountCode) {
        // Six codes, "1" to "6", are recognised; anything else yields "".
        switch (discountCode) {
            case "1": {
                return "\u7ea2\u5305";
            }
            case "2": {
                return "\u79ef\u5206";
            }
            case "3": {
                return "\u4f18\u60e0\u5238-\u6298\u6263";
            }
            case "4": {
                return "\u8d39\u7387\u6298\u6263";
            }
            case "5": {
                return "\u4f18\u60e0\u5238-\u91d1\u989d";
            }
            case "6": {
                return "\u4f18\u60e0\u5238-\u65f6\u95f4";
            }
            default:
                return "";
        }
    }
}
