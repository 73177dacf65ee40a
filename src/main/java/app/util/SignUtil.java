/*
 * Computes HMAC-SHA256 over the UTF-8 bytes of the content, keyed with the UTF-8 bytes of the
 * secret, and writes it as 64 lower-case hex characters. Any failure, a null argument included,
 * surfaces as IllegalStateException.
 */
package app.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a request body with the client secret: HMAC-SHA256 of the text, in lower-case hex.
 */
public class SignUtil {
    public static String sign(String content, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive and two digits long: byte -1
                // becomes 255 and prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
